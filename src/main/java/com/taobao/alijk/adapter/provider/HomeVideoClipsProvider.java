/*
 * Builds a home-page strip of short-video cards, each showing a picture and a title and opening
 * the video's link when tapped. getItemView inflates or recycles a row 143dp tall, stores the
 * context in mContext and passes the video list to bindData. bindData reuses cards by position and
 * inflates missing ones at 152 by 143 dp. It rebinds the image, title and click handling of each
 * card, then removes cards beyond the list length. An empty or null list hides the strip, leaving
 * its cards attached for later reuse.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.alijk.business.out.LiveVideoDTO;
import com.taobao.alijk.model.HomeVideoClipsData;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.reslocator.Util;
import com.taobao.alijk.utHelper.UTHelper;
import com.taobao.alijk.utils.Utils;
import com.taobao.alijk.view.widget.JKUrlImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class HomeVideoClipsProvider implements IViewProvider {

    private static final String TAG = "HomeVideoClipsProvider";

    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Set in getItemView before bindData runs, since bindData does nothing while it is null; the
     * listeners read it at click time.
     */
    private Context mContext;

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        mContext = context;

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.selvodor_home_video_clips_view, null);
            // The row height is set only when the row is created; a recycled row keeps the params
            // it was given then.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.dip2px(mContext, 143));
            convertView.setLayoutParams(params);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // data must be a HomeVideoClipsData or the cast throws.
        HomeVideoClipsData videoClipsData = (HomeVideoClipsData) data;
        bindData(holder, videoClipsData.liveVideoDTOs, inflater);
        return convertView;
    }

    private void bindData(ViewHolder holder, List<LiveVideoDTO> liveVideoDTOs, LayoutInflater inflater) {

        if (mContext != null) {
            if (liveVideoDTOs != null && liveVideoDTOs.size() > 0) {

                int hasViewCount = holder.horizontalLinearView.getChildCount();
                int viewCount = liveVideoDTOs.size();

                for (int i = 0; i < viewCount; i++) {
                    // One-based slot used in the click event name, so the first card logs
                    // ShortVideo_Banner1_Button and the third logs ShortVideo_Banner3_Button.
                    final int index = i + 1;
                    // Reuses the existing card at slot i. getChildAt gives null past the last
                    // child, so only missing cards are inflated.
                    View view = holder.horizontalLinearView.getChildAt(i);
                    if (view == null) {
                        view = inflater.inflate(R.layout.selvodor_home_video_clips_item, null);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dip2px(mContext, 152), Utils.dip2px(mContext, 143));
                        holder.horizontalLinearView.addView(view, layoutParams);
                    }

                    final LiveVideoDTO liveVideoDTO = liveVideoDTOs.get(i);
                    JKUrlImageView videoClipImage = (JKUrlImageView) view.findViewById(R.id.selvodor_home_video_clips_item_pic);
                    videoClipImage.setImageUrl(liveVideoDTO.picture);
                    TextView videoClipText = (TextView) view.findViewById(R.id.selvodor_home_video_clips_item_text);
                    videoClipText.setText(liveVideoDTO.title);

                    View clickView = view.findViewById(R.id.selvodor_home_video_clips_item_flag);

                    // One listener is shared by the picture and the flag view, so both open the
                    // same link and log the same event. It replaces any listener left from an
                    // earlier bind of a reused card.
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Util.openSelvodor(mContext, liveVideoDTO.link, false);

                            UTHelper.ctrlClicked("Page_Selvodor_Home",
                                    "ShortVideo_Banner" + index + "_Button",
                                    "url=" + liveVideoDTO.link);
                        }
                    };
                    videoClipImage.setOnClickListener(onClickListener);
                    clickView.setOnClickListener(onClickListener);
                }

                // Removes surplus cards from the end. With 4 children and 2 videos, count is 2 and
                // indices 3 then 2 are removed; going from the end keeps the lower indices in
                // place.
                if (hasViewCount > viewCount) {
                    int count = hasViewCount - viewCount;
                    for (int i = 1; i <= count; i++) {
                        int index = hasViewCount - i;
                        View imageView = holder.horizontalLinearView.getChildAt(index);
                        if (imageView != null) {
                            holder.horizontalLinearView.removeView(imageView);
                        }
                    }
                }
                holder.horizontalLinearView.setVisibility(View.VISIBLE);
            } else {
                // Hiding leaves the cards attached, so a later non-empty list reuses them.
                holder.horizontalLinearView.setVisibility(View.GONE);
            }

        }
    }


    private class ViewHolder {
        LinearLayout horizontalLinearView;

        ViewHolder(View view) {
            horizontalLinearView = (LinearLayout) view.findViewById(R.id.selvodor_home_video_clips_horizontal);

        }
    }
}
