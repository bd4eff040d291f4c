/*
 * Lays out health topic images two per row inside a vertical container and opens a topic's action
 * when its image is clicked. getItemView binds only when the data is new or no images have been
 * built yet. createItemViews grows or trims the list of image views to match the topic count, and
 * addToContainer rebuilds the rows from that list. bindData sets each image's URL and stores the
 * topic, with its index, as the view tag, which onClick reads to log and navigate. The provider is
 * the click listener for every image it creates.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.alijk.business.out.HealthTopicData;
import com.taobao.alijk.model.HomeHealthTopicsData;
import com.taobao.alijk.reslocator.Util;
import com.taobao.alijk.view.widget.JKUrlImageView;
import com.taobao.diandian.util.TaoLog;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.List;

public class HomeHealthTopicsProvider implements IViewProvider, View.OnClickListener {
    private static final String TAG = "HomeHealthTopicsProvider";

    private static final int ROW_ITEM_COUNT = 2;
    private static final int LEFT_MARGIN_DP = 9;
    private static final int CENTER_SPACE_DP = 7;
    private static final int CONTAINER_BOTTOM_PADDING_DP = 10;

    @Override
    public View getItemView(Context c, View v, LayoutInflater inflater, Object data, int position) {
        ViewHolder viewHolder;
        if (v == null) {
            viewHolder = new ViewHolder();
            LinearLayout container = new LinearLayout(c);
            container.setOrientation(LinearLayout.VERTICAL);
            v = container;
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)v.getTag();
        }

        // Cast without a null check; getHealthTopicList is also read without one.
        HomeHealthTopicsData topicsData = (HomeHealthTopicsData) data;

        // Views are bound only when the data is flagged as newly loaded or the view has no items
        // yet. The flag is cleared here, so later calls for the same data just return the view.
        if (topicsData.isNewDataFromNet() || viewHolder.itemViews.isEmpty()) {
            topicsData.setNewDataFromNet(false);
            // The layout is rebuilt only when the count changes; an equal count just rebinds URLs
            // into the existing images.
            if (viewHolder.itemViews.size() != topicsData.getHealthTopicList().size()) {
                createItemViews(c, (LinearLayout)v, viewHolder, topicsData.getHealthTopicList().size());
            }
            bindData(viewHolder, topicsData.getHealthTopicList());
        }

        return v;
    }

    private void bindData(ViewHolder viewHolder, List<HealthTopicData> topics) {
        int itemCount = topics.size();
        for (int i = 0; i < itemCount; i++) {
            HealthTopicData data = topics.get(i);
            JKUrlImageView imageView = viewHolder.itemViews.get(i);
            imageView.setRawImageUrl(data.getImgUrl());
            // The index is saved on the topic so onClick can report it in the log and the
            // statistics event.
            data.setPosition(i);
            // The tag links the image to its topic for onClick.
            imageView.setTag(data);
        }
    }

    private void createItemViews(Context c, LinearLayout container, ViewHolder viewHolder, int itemCount) {
        // A negative diff means images are missing and a positive one means there are extra; for
        // example 3 images and 5 topics give -2, and two new images are appended.
        int diff = viewHolder.itemViews.size() - itemCount;
        if (diff < 0) {
            for (int i = viewHolder.itemViews.size(); i < itemCount; i++) {
                JKUrlImageView imageView = new JKUrlImageView(c);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setOnClickListener(this);
                viewHolder.itemViews.add(imageView);
            }
        } else if (diff > 0) {
            // Removes from the tail down to itemCount so the earlier images keep their indexes.
            for (int i = viewHolder.itemViews.size() - 1; i >= itemCount; i--) {
                viewHolder.itemViews.remove(i);
            }
        }

        // Every row is rebuilt from the trimmed or extended list.
        addToContainer(c, container, viewHolder.itemViews);
    }

    private void addToContainer(Context c, LinearLayout container, List<JKUrlImageView> itemViews) {
        container.removeAllViews();
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        int centerSpace = (int) (dm.density * CENTER_SPACE_DP);
        int leftMargin = (int) (dm.density * LEFT_MARGIN_DP);

        // Two outer margins and one center space are subtracted. Example: density 3.0 and
        // widthPixels 1080 give leftMargin 27 and centerSpace 21, so (1080 - 54 - 21) / 2 = 502 px
        // per image.
        int actualWidth = (dm.widthPixels - leftMargin * ROW_ITEM_COUNT - centerSpace) / ROW_ITEM_COUNT;
        int bottomPadding = (int) (dm.density * CONTAINER_BOTTOM_PADDING_DP);
        final int PIC_MODEL_WIDTH = 350;
        final int PIC_MODEL_HEIGHT = 126;
        // Keeps the 350:126 picture ratio: 502 * 126 / 350 = 180 px.
        int actualHeight = actualWidth * PIC_MODEL_HEIGHT / PIC_MODEL_WIDTH;

        int itemCount = itemViews.size();
        container.setPadding(0, 0, 0, bottomPadding);

        LinearLayout row = null;
        for (int i = 0; i < itemCount; i++) {

            // A new row starts at every even index; with an odd count the last row holds a single
            // image on the left.
            if (i % ROW_ITEM_COUNT == 0) {
                row = new LinearLayout(c);
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        actualHeight);
                // centerSpace also separates rows vertically, the same gap as between two images
                // in a row.
                rowParams.bottomMargin = centerSpace;
                container.addView(row, rowParams);
            }

            JKUrlImageView itemView = itemViews.get(i);
            // Clearing the container leaves each image inside its old row, and Android rejects
            // adding a view that still has a parent, so the image is detached first.
            ViewParent viewParent = itemView.getParent();
            if (viewParent != null) {
                ((ViewGroup)viewParent).removeView(itemView);
            }
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                    actualWidth,
                    actualHeight);
            // The first image in a row gets the outer margin and the second the center space,
            // which leaves one outer margin of free space on the right.
            if (i % ROW_ITEM_COUNT == 0) {
                itemParams.leftMargin = leftMargin;
            } else {
                itemParams.leftMargin = centerSpace;
            }

            row.addView(itemView, itemParams);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            HealthTopicData data = (HealthTopicData) v.getTag();
            // A missing tag or empty action only logs an error; the exception handler also catches
            // a tag that is not a HealthTopicData.
            if (data != null && !TextUtils.isEmpty(data.getAction())) {
                TaoLog.Logi(TAG, "onClick: position=" + data.getPosition() + " action=" + data.getAction());
                    TBS.Adv.ctrlClicked(CT.Button, "HealthTopic_Button",
                            "index=" + data.getPosition(), "url="+data.getAction());
                    Util.openSelvodor(v.getContext(), data.getAction(), false);
            } else {
                TaoLog.Loge(TAG, "onClick action=" + data);
            }
        } catch (Exception e) {
            TaoLog.Loge(TAG, "onClick exception");
        }
    }

    private class ViewHolder {
        List<JKUrlImageView> itemViews = new ArrayList<JKUrlImageView>();
    }

    private static final int TAG_KEY_POSITION = 1048577;
}
