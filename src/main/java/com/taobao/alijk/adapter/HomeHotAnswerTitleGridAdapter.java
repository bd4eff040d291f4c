/*
 * Shows topic tiles for hot answers in a grid, one tile per block entry. getView creates a
 * TitleItemViewHolder for each new view and keeps it in the view's tag for reuse. onBindViewHolder
 * then writes the block's name and, when attributes exist, its background color and the visibility
 * of the hot icon. A tap on a tile logs a TBS event with the tile's index and title and opens the
 * block's href through Util.openSelvodor when it is not empty. The data list is shared between
 * setData, getItem, getCount and the binding step.
 */
package com.taobao.alijk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.alijk.GlobalConfig;
import com.taobao.alijk.business.out.HotAnswerBlockData;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.reslocator.Util;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.List;

public class HomeHotAnswerTitleGridAdapter extends DdtBaseAdapter<HotAnswerBlockData> {
	private  static final float LARGER_NUM = 14.0f ;
	private List<HotAnswerBlockData> mDatas;
	private Context mContext;
	private OnGridItemClickListener mListener;

	public void setOnRecyclerItemClickListener(
			OnGridItemClickListener listener){
		mListener = listener;
	}

	public HomeHotAnswerTitleGridAdapter(Context context,List<HotAnswerBlockData> mDatas){
		this.mDatas = mDatas;
		mContext = context;
	}

	public void setData(List<HotAnswerBlockData> data){
		this.mDatas = data;
		this.notifyDataSetChanged();
	}

	@Override
	public HotAnswerBlockData getItem(int position) {
		return mDatas!=null && position>=0 && position<mDatas.size() ? mDatas.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return mDatas==null ? 0:mDatas.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TitleItemViewHolder holder ;
        if (convertView == null) {
            convertView = LayoutInflater.from(GlobalConfig.getApplication()).inflate(R.layout.selvodor_home_hot_answer_title_item, parent, false);
            holder = onCreateViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TitleItemViewHolder) convertView.getTag();
        }
        // Binding runs on every call, new or reused, so each call also replaces the tile's click
        // listener with one for the current position.
        onBindViewHolder(holder ,position);
		return convertView;
	}
	public TitleItemViewHolder onCreateViewHolder(View itemView) {

		TitleItemViewHolder mHolder = new TitleItemViewHolder(itemView);
		return mHolder;
	}

	public void onBindViewHolder( final TitleItemViewHolder viewHolder, final int i) {
		// With a null or empty list nothing is bound and the view keeps what it showed before.
		if(mDatas == null || mDatas.isEmpty()){
			return ;
		}
		final HotAnswerBlockData mVO = mDatas.get(i);
		viewHolder.mTitle.setText(mVO.name);
		// Without attributes the background and icon are left in whatever state the view already
		// has.
		if(mVO.attribute != null){
			// Color.parseColor throws on a null or badly formed color string, for example "#12".
			// Catching it keeps the rest of the tile bound, with only the background left
			// unchanged.
			try{
				viewHolder.mLayout.setBackgroundColor(Color.parseColor(mVO.attribute.color));
			}catch (Exception e){
				e.printStackTrace();
			}
			if(mVO.attribute.hot){
				viewHolder.mImg.setVisibility(View.VISIBLE);
			}else {
				viewHolder.mImg.setVisibility(View.GONE);
			}
		}
		viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TBS.Adv.ctrlClicked(CT.Button, "HealthTab_Button",
						"tabIndex=" + i + ",tabName=" + viewHolder.mTitle.getText());
				// A tile with an empty or null href is still logged but opens nothing.
				if (!TextUtils.isEmpty(mVO.href)) {
					Util.openSelvodor(mContext, mVO.href, false);
				}
			}
		});

	}

	public interface OnGridItemClickListener {
		public void onGridItemClick(View view, int position);
	}

	public void destroy() {
		if (mListener != null) {
			mListener = null;
		}
	}

	/**
	 * Inner holder that looks up the title, background layout and hot icon once per inflated view.
	 */
	public class TitleItemViewHolder {
		private TextView mTitle;
		private RelativeLayout mLayout;
		private ImageView mImg;

		public TitleItemViewHolder(View itemView) {
			mTitle =  (TextView) itemView.findViewById(R.id.selvodor_hot_answer_title_text);
			mLayout = (RelativeLayout) itemView.findViewById(R.id.selvodor_hot_answer_title_bg);
			mImg = (ImageView) itemView.findViewById(R.id.selvodor_hot_answer_title_img);

			setWidthHeight(itemView);
		}

		private void setWidthHeight(View view) {
		}
	}

}
