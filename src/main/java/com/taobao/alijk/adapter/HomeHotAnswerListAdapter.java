/*
 * Feeds a list of diagnosis records into a list view and opens a record's detail page when its row
 * is tapped. getView inflates a row or reuses one, and ListItemViewHolder binds the record to it.
 * On a tap, the adapter logs a TBS click event and fills a configured URL template with the
 * record's session, patient and listen-status fields. Outside the ONLINE environment it switches
 * the scheme to http, then hands the URL to Util.openSelvodor. getItem and getCount both accept a
 * null list.
 */
package com.taobao.alijk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.alijk.GlobalConfig;
import com.taobao.alijk.business.out.DiagRecordDTO;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.reslocator.Util;
import com.taobao.alijk.utils.JKOrangeUrlUtil;
import com.taobao.alijk.view.ListItemViewHolder;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.List;

public class HomeHotAnswerListAdapter extends DdtBaseAdapter<DiagRecordDTO> {
	private static final String HOT_ANSWER_DETAIL_URL = "hot_answer_detail_url";
	private  static final float LARGER_NUM = 14.0f ;
	private List<DiagRecordDTO> mDatas;
	private Context mContext;
	private OnGridItemClickListener mListener;

	public void setOnRecyclerItemClickListener(
			OnGridItemClickListener listener){
		mListener = listener;
	}

	public HomeHotAnswerListAdapter(Context context, List<DiagRecordDTO> mDatas){
		this.mDatas = mDatas;
		mContext = context;
	}

	public void setData(List<DiagRecordDTO> data){
		this.mDatas = data;
		this.notifyDataSetChanged();
	}

	@Override
	public DiagRecordDTO getItem(int position) {
		// Returns null instead of throwing when the list is null or the position is outside
		// 0..size-1.
		return mDatas!=null && position>=0 && position<mDatas.size() ? mDatas.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not kept for an item when setData changes the
		// list.
		return position;
	}

	@Override
	public int getCount() {
		return mDatas==null ? 0:mDatas.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemViewHolder holder ;
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row layout params from the parent
            // without adding it to the parent yet.
            convertView = LayoutInflater.from(GlobalConfig.getApplication()).inflate(R.layout.selvodor_home_hot_answer_list_item, parent, false);
            holder = ListItemViewHolder.onCreateViewHolder(mContext,convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder stored under setTag at creation, so the views are
            // not looked up again.
            holder = (ListItemViewHolder) convertView.getTag();
        }
        if(holder != null) {
            holder.onBindViewHolder(mDatas,position);
            final int index = position;
			// The record is captured when the row is bound, so a later tap opens the record bound
			// here, not whatever sits at that position then.
			final DiagRecordDTO mVO = mDatas.get(position);
			holder.setLayoutClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TBS.Adv.ctrlClicked(CT.Button, "HealthQuestion_Button",
							"questionIndex=" + index);
					String detailUrl = creatDetailUrl(mVO);
					if(!TextUtils.isEmpty(detailUrl)){
						if(GlobalConfig.APP_ENVIRONMENT != GlobalConfig.AppEnvironment.ONLINE) {
							detailUrl = detailUrl.replaceFirst("https", "http");
						}
						Util.openSelvodor(mContext, detailUrl, false);
					}
				}
			});
        }
		return convertView;
	}

	private String creatDetailUrl(DiagRecordDTO dto) {
		// The template comes from JKOrangeUrlUtil under HOT_ANSWER_DETAIL_URL and receives
		// sessionId, patientUserId and listenShowStatus in that order.
		return String.format(JKOrangeUrlUtil.getInstance().getUrl(HOT_ANSWER_DETAIL_URL),dto.sessionId,dto.patientUserId,dto.listenShowStatus);
	}

	public interface OnGridItemClickListener {
		public void onGridItemClick(View view, int position);
	}

	/**
	 * Drops the stored listener reference.
	 */
	public void destroy() {
		if (mListener != null) {
			mListener = null;
		}
	}
}
