/*
 * Shows sale items in a grid. Each cell has a picture, a price whose middle part is drawn at 14dp,
 * a name and a struck-through original price. New cells get a SalesItemViewHolder, which sizes its
 * children from the screen width; recycled cells reuse the holder stored in their tag. Taps go to
 * an outside OnGridItemClickListener with the cell's position, but only if one was set before the
 * cell was bound. destroy clears each item's picture URL, empties the list and drops the listener.
 */
package com.taobao.alijk.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.alijk.GlobalConfig;
import com.taobao.alijk.business.out.EverydaySalesVO;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.utils.Utils;
import com.taobao.alijk.view.widget.JKUrlImageView;
import com.taobao.diandian.util.StringUtils;

import java.util.List;

public class HomeSalesGridAdapter extends DdtBaseAdapter<EverydaySalesVO> {
	private static final float LARGER_NUM = 14.0f;
	private List<EverydaySalesVO> mDatas;
	private OnGridItemClickListener mListener;

	public void setOnRecyclerItemClickListener(
			OnGridItemClickListener listener) {
		mListener = listener;
	}

	public HomeSalesGridAdapter(List<EverydaySalesVO> mDatas) {
		this.mDatas = mDatas;
	}

	public void setData(List<EverydaySalesVO> data) {
		this.mDatas = data;
		this.notifyDataSetChanged();
	}

	@Override
	public EverydaySalesVO getItem(int position) {
		return mDatas!=null && position>=0 && position<mDatas.size() ? mDatas.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SalesItemViewHolder mSalesItemViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(GlobalConfig.getApplication()).inflate(R.layout.jk_home_salesgrid_item, parent, false);
			mSalesItemViewHolder = onCreateViewHolder(convertView);
			convertView.setTag(mSalesItemViewHolder);
		} else {
			mSalesItemViewHolder = (SalesItemViewHolder) convertView.getTag();
		}
		// Binding runs on every call, so a recycled cell is refilled with the current position's
		// item.
		onBindViewHolder(mSalesItemViewHolder, position);
		return convertView;
	}

	public SalesItemViewHolder onCreateViewHolder(View itemView) {

		SalesItemViewHolder mHolder = new SalesItemViewHolder(itemView);
		return mHolder;
	}

	public void onBindViewHolder(final SalesItemViewHolder viewHolder, final int i) {
		if (mDatas == null || mDatas.isEmpty()) {
			return;
		}
		final EverydaySalesVO mVO = mDatas.get(i);
		// The image URL is set only when it differs from the one already shown, so a recycled cell
		// showing the same picture does not load it again. A null old URL always triggers loading.
		String oldUrl = viewHolder.mSalesImage.getImageUrl();
		if(oldUrl == null || !oldUrl.equals(mVO.getPicUrl())){
			viewHolder.mSalesImage.setImageUrl(mVO.getPicUrl());
		}
		if(!TextUtils.isEmpty(mVO.getPrice())){
			setDetailPrice(viewHolder.mSalesPrice, mVO.getPrice(), LARGER_NUM);
		}else {
			// An empty or null price passes "", which setDetailPrice turns into empty text.
			setDetailPrice(viewHolder.mSalesPrice, "", LARGER_NUM);
		}
		if(!TextUtils.isEmpty(mVO.getName())){
			viewHolder.mSalesName.setText(mVO.getName());
		}else {
			viewHolder.mSalesName.setText("");
		}
		if(!TextUtils.isEmpty(mVO.getOriPrice())){
			viewHolder.mOriSalesPrice.setText(mVO.getOriPrice());
		}else {
			viewHolder.mOriSalesPrice.setText("");
		}
		// Without a listener no click handler is set, and a recycled cell keeps any handler it was
		// given earlier. A listener set later affects only cells bound after that.
		if (mListener != null) {
			viewHolder.mSalesLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Passes the position captured at bind time.
					mListener.onGridItemClick(view, i);
				}
			});
		}
	}
	/**
	 * Enlarges the part of the price from the second character up to the first "." and leaves the
	 * first character and the decimals at the view's own size. For "¥12.50", index is 3, so the
	 * span covers "12". For "¥12" there is no dot, so the span runs from 1 to the end and again
	 * covers "12".
	 */
	private void setDetailPrice(TextView priceTv ,String priceAll ,float sizePrice){
		if(StringUtils.isEmpty(priceAll)){
			priceTv.setText("");
		}else {
			SpannableString sp = new SpannableString(priceAll);
			int index = priceAll.indexOf(".");
			if( index != -1) {
				// SPAN_INCLUSIVE_EXCLUSIVE makes the span grow with text inserted at its start but
				// not at its end.
				sp.setSpan(new AbsoluteSizeSpan(Utils.dpToPx(GlobalConfig.getApplication(), sizePrice)), 1, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}else {
				sp.setSpan(new AbsoluteSizeSpan(Utils.dpToPx(GlobalConfig.getApplication(), sizePrice)), 1, priceAll.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			priceTv.setText(sp);
		}
	}
	public class SalesItemViewHolder {
		private JKUrlImageView mSalesImage;
		private TextView mOriSalesPrice;
		private TextView mSalesPrice;
		private TextView mSalesName;
		private RelativeLayout mSalesLayout;
		@SuppressLint("NewApi")
		public SalesItemViewHolder(View itemView) {
			mOriSalesPrice = (TextView) itemView.findViewById(R.id.ori_sales_price);
			// Paint.setFlags replaces the paint's whole flag set with the strike-through flag
			// instead of adding to it.
			mOriSalesPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			mSalesImage = (JKUrlImageView) itemView.findViewById(R.id.sales_image);
			// The same drawable serves as placeholder while loading and as the image when loading
			// fails.
			mSalesImage.setPlaceHoldImageResId(R.drawable.selvodor_default_no_bg);
			mSalesImage.setErrorImageResId(R.drawable.selvodor_default_no_bg);
			mSalesPrice = (TextView) itemView.findViewById(R.id.sales_price);
			mSalesName = (TextView) itemView.findViewById(R.id.sales_name);
			mSalesLayout = (RelativeLayout) itemView.findViewById(R.id.everyday_sales_layout);

			setSalesWidthHeight(itemView);
		}

		/**
		 * Each width is a share of the full screen width, not of the grid cell: 30% for each text
		 * view and 20% for the image. On a 1080px screen that is 1080*3/10 = 324 and 1080*2/10 =
		 * 216. Multiplying before dividing keeps integer rounding to a single step. The casts
		 * require each of these views to sit inside a RelativeLayout.
		 */
		private void setSalesWidthHeight(View view) {
			if (view == null) {
				return;
			}
			int width = Utils.getScreenSize().widthPixels;
			
			RelativeLayout.LayoutParams oriRl = (RelativeLayout.LayoutParams) mOriSalesPrice.getLayoutParams();
			oriRl.width = width * 3 / 10;
			mOriSalesPrice.setLayoutParams(oriRl);
			
			RelativeLayout.LayoutParams priceRp = (RelativeLayout.LayoutParams) mSalesPrice.getLayoutParams();
			priceRp.width = width * 3 / 10;
			mSalesPrice.setLayoutParams(priceRp);

			RelativeLayout.LayoutParams nameRp = (RelativeLayout.LayoutParams) mSalesName.getLayoutParams();
			nameRp.width = width * 3 / 10;
			mSalesName.setLayoutParams(nameRp);

			RelativeLayout.LayoutParams imageRp = (RelativeLayout.LayoutParams) mSalesImage.getLayoutParams();
			imageRp.width = width * 2 / 10;
			mSalesImage.setLayoutParams(imageRp);

		}
	}


	public interface OnGridItemClickListener {
		public void onGridItemClick(View view, int position);
	}

	/**
	 * mDatas is the same list object the caller passed in, so clearing it also empties the
	 * caller's list. Afterwards getCount returns 0 until setData provides a new list.
	 */
	public void destroy() {
		if (mDatas != null) {
			for (int i = 0; i < mDatas.size(); i++) {
					EverydaySalesVO mEverydaySalesVO = mDatas.get(i);
					mEverydaySalesVO.setPicUrl(null);
			}
			mDatas.clear();
			mDatas = null;
		}
		if (mListener != null) {
			mListener = null;
		}

	}
}
