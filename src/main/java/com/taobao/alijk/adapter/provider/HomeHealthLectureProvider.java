/*
 * Builds a home-page row that shows health lectures as a horizontal strip of cards, reusing the
 * row and its cards across binds. getItemView inflates or recycles the row, stores the context in
 * mContext, then hands the lecture list to bindData. bindData has to run after that assignment,
 * because it uses mContext to size cards and to open links. It reuses existing child cards by
 * position, inflates only the missing ones, fills each card from its lecture, and trims children
 * beyond the list length. An empty or null list hides the strip instead of clearing it.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.alijk.business.out.HealthLectureDTO;
import com.taobao.alijk.model.HomeHealthLectureItemBean;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.reslocator.Util;
import com.taobao.alijk.utHelper.UTHelper;
import com.taobao.alijk.utils.Utils;
import com.taobao.alijk.view.widget.JKUrlImageView;

import java.util.List;

public class HomeHealthLectureProvider implements IViewProvider {

    private static final String TAG = "HomeHealthLectureProvider";

    /**
     * Card width and left margin in dp. bindData converts them to pixels with Utils.dip2px, so
     * each card is 150dp wide and sits 15dp from its left neighbour or from the strip edge.
     */
    private static final int ITEM_WIDTH = 150;
    private static final int ITEM_MARGIN = 15;

    /**
     * Set on every getItemView call and read both by bindData and by the click listeners at click
     * time, so a click uses the context of the latest bind.
     */
    private Context mContext;


    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {

        mContext = context;

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.selvodor_home_health_lecture_view, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // data must be a HomeHealthLectureItemBean or the cast throws; a null docLecture list is
        // handled in bindData by hiding the strip.
        HomeHealthLectureItemBean healthLectureData = (HomeHealthLectureItemBean)data;
        bindData(holder, healthLectureData.docLecture, inflater);
        return convertView;
    }

    private void bindData(ViewHolder holder, List<HealthLectureDTO> healthLectureList, LayoutInflater inflater) {

        if (mContext != null) {
            int width = Utils.dip2px(mContext, ITEM_WIDTH);
            int margin = Utils.dip2px(mContext, ITEM_MARGIN);

            if (healthLectureList != null && healthLectureList.size() > 0) {
                // Child count before this bind; after the loop it is compared with viewCount to
                // find surplus cards left over from a longer earlier list.
                int hasViewCount = holder.horizontalLinearView.getChildCount();
                int viewCount = healthLectureList.size();

                for (int i = 0; i < viewCount; i++) {
                    // Reuses the card already at slot i, so rebinding the same row builds no new
                    // views. getChildAt returns null past the last child, and that null triggers
                    // inflation.
                    View imageView = holder.horizontalLinearView.getChildAt(i);
                    if (imageView == null) {
                        imageView = inflater.inflate(R.layout.selvodor_home_health_lecture_item, null);
                        // New cards get a fixed width and wrapped height; the left margin applies
                        // to every card, including the first.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.leftMargin = margin;
                        holder.horizontalLinearView.addView(imageView, layoutParams);
                    }

                    final HealthLectureDTO healthLectureDTO = healthLectureList.get(i);
                    // A null entry hides card i; a later entry for that slot shows it again.
                    imageView.setVisibility(healthLectureDTO == null ? View.GONE : View.VISIBLE);
                    if (healthLectureDTO != null) {
                        JKUrlImageView healthLecturePicIV = (JKUrlImageView)imageView.findViewById(R.id.selvodor_home_lecture_pic_iv);

                        healthLecturePicIV.setImageUrl(healthLectureDTO.lecturePic);
                        View itemView = imageView.findViewById(R.id.selvodor_lecture_item_view);

                        TextView lectureTitle = (TextView)imageView.findViewById(R.id.selvodor_lecture_name_title);
                        // An empty field clears that text, so a reused card shows nothing of the
                        // earlier lecture.
                        lectureTitle.setText(TextUtils.isEmpty(healthLectureDTO.lectureTitle) ? "" : healthLectureDTO.lectureTitle);

                        TextView lecturePrice = (TextView)imageView.findViewById(R.id.selvodor_lecture_price_title);
                        lecturePrice.setText(TextUtils.isEmpty(healthLectureDTO.lecturePrice) ? "" : "¥" + healthLectureDTO.lecturePrice);

                        TextView lectureBuyNumber = (TextView)imageView.findViewById(R.id.selvodor_lecture_number_title);
                        lectureBuyNumber.setText(TextUtils.isEmpty(healthLectureDTO.purchasedCount) ? "" : healthLectureDTO.purchasedCount + "人已买");

                        // Copied into a final local so the listener reports this card's zero-based
                        // slot as its rank, e.g. rank=0 for the first lecture.
                        final int position = i;
                        View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UTHelper.ctrlClicked(null, "CoursePlaceClick",
                                        "place_name=" + healthLectureDTO.lectureTitle,
                                        "rank=" + position,
                                        "url=" + healthLectureDTO.actionUrl);
                                Util.openSelvodor(mContext, healthLectureDTO.actionUrl, false);
                            }
                        };

                        // The listener goes on the inner item view and replaces any listener a
                        // reused card had, so clicks on a reused card use the lecture bound last.
                        itemView.setOnClickListener(onClickListener);
                    }
                }

                // Removes surplus cards starting from the end. With 5 children and 3 lectures,
                // count is 2 and indices 4 then 3 are removed; going from the end keeps the lower
                // indices valid while views are removed.
                if (hasViewCount > viewCount) {
                    int count = hasViewCount - viewCount;
                    for (int i = 1; i <= count; i++) {
                        int index = hasViewCount - i;
                        View view = holder.horizontalLinearView.getChildAt(index);
                        if (view != null) {
                            holder.horizontalLinearView.removeView(view);
                        }
                    }
                }
                holder.horizontalLinearView.setVisibility(View.VISIBLE);
            } else {
                // Hiding leaves the old cards attached, so a later non-empty bind reuses them.
                holder.horizontalLinearView.setVisibility(View.GONE);
            }
        }
    }

    private class ViewHolder {
        LinearLayout horizontalLinearView;
        ViewHolder(View view) {
            horizontalLinearView = (LinearLayout)view.findViewById(R.id.selvodor_home_health_lecture_horizontal_layout);
        }
    }
}
