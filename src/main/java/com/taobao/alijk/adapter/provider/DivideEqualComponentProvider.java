/*
 * Builds a horizontal strip of equally wide banner images for a SeaViewRoomOutData, one image per
 * banner with 1px gaps between them. getItemView rebuilds the strip when there is no recycled view
 * or when the banner count differs from the recycled one. It then calls bindData to set each
 * image's URL and click target. The strip's children alternate image, gap, image, so image i sits
 * at child index i * 2 and a strip of n images has 2n - 1 children.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.alijk.business.out.SeaViewRoomBlockData;
import com.taobao.alijk.business.out.SeaViewRoomOutData;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.reslocator.Util;
import com.taobao.alijk.view.JkImageGifView;

public class DivideEqualComponentProvider implements IViewProvider {
    /**
     * Reference picture size; each image's height keeps this 750:140 ratio against the full screen
     * width.
     */
    private static final int PIC_MODEL_WIDTH_PX = 750;
    private static final int PIC_MODEL_HEIGHT_PX = 140;
    private static final int DIVIDER_WIDTH_PX = 1;
    private static final int BOTTOM_DIVIDER_HEIGHT_PX = 1;

    @Override
    public View getItemView(final Context context, View convertView, LayoutInflater inflater, Object data, final int position) {
        SeaViewRoomOutData seaViewRoomOutData = (SeaViewRoomOutData) data;
        LinearLayout view = (LinearLayout)convertView;
        // A recycled strip is kept when the new data has no banners, because isItemSizeChanged
        // then reports no change.
        if (view == null || isItemSizeChanged(seaViewRoomOutData, view)) {
            view = createDivideEqualComponentView(context, seaViewRoomOutData);
        }
        bindData(context, view, seaViewRoomOutData);
        return view;
    }

    private void bindData(final Context context, LinearLayout divideEqualComponentView, SeaViewRoomOutData data) {
        // Binds only as many images as there are banners; with none, the strip keeps whatever it
        // showed before.
        int size = data.banners == null ? 0 : data.banners.size();
        for (int i = 0; i < size; i++) {
            final SeaViewRoomBlockData itemData = data.banners.get(i);
            // Images occupy the even child indexes and the gaps the odd ones.
            JkImageGifView jkImageGifView = (JkImageGifView) divideEqualComponentView.getChildAt(i * 2);
            jkImageGifView.setUrlOrPath(itemData.bgUrl);
            jkImageGifView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.openSelvodor(context, itemData.href, false);
                }
            });
        }
    }

    private LinearLayout createDivideEqualComponentView(Context context, SeaViewRoomOutData data) {
        LinearLayout divideEqualComponent = new LinearLayout(context);
        LinearLayout.LayoutParams childLayoutParams;
        // Without banners the strip is returned empty, with no background or padding.
        if (data.banners == null || data.banners.size() <= 0) {
            return divideEqualComponent;
        }
        int itemSize = data.banners.size();
        childLayoutParams = getChildLayoutParams(context, itemSize);

        for (int i = 0; i < itemSize ; i++) {
            addImageView(context, divideEqualComponent, childLayoutParams);

            if (i < itemSize - 1) {
                addDividerView(context, divideEqualComponent);
            }
        }

        // The gap views carry no background, so this gray shows through them and through the 1px
        // bottom padding as divider lines.
        divideEqualComponent.setBackgroundColor(context.getResources().getColor(R.color.selvodor_ui_color_gray_eeeeee));
        divideEqualComponent.setPadding(0, 0, 0, 1);
        return divideEqualComponent;
    }

    private void addImageView(Context context, LinearLayout divideEqualComponent, LinearLayout.LayoutParams childLayoutParams) {
        JkImageGifView jkImageGifView = new JkImageGifView(context);
        jkImageGifView.setScaleType(ImageView.ScaleType.FIT_XY);
        jkImageGifView.setPlaceHoldImageResId(R.drawable.selvodor_portal_sea_view_room_default_bg);
        jkImageGifView.setErrorImageResId(R.drawable.selvodor_portal_sea_view_room_default_bg);
        divideEqualComponent.addView(jkImageGifView, childLayoutParams);
    }

    private void addDividerView(Context context, LinearLayout divideEqualComponent) {
        View view = new View(context);
        LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(DIVIDER_WIDTH_PX, ViewGroup.LayoutParams.MATCH_PARENT);
        divideEqualComponent.addView(view, dividerLayoutParams);
    }

    public LinearLayout.LayoutParams getChildLayoutParams(Context context, int itemSize) {
        LinearLayout.LayoutParams childLayoutParams;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: widthPixels 1080 and 3 items give (1080 - 2) / 3 = 359 px per image, and the
        // pixel lost to integer division stays unused. The height uses the whole screen width:
        // 1080 * 140 / 750 = 201 px.
        int actualWidth = (dm.widthPixels - ((itemSize - 1) * DIVIDER_WIDTH_PX)) / itemSize;
        int actualHeight = (dm.widthPixels * PIC_MODEL_HEIGHT_PX) / PIC_MODEL_WIDTH_PX;
        childLayoutParams = new LinearLayout.LayoutParams(actualWidth, actualHeight);
        return childLayoutParams;
    }

    public boolean isItemSizeChanged(SeaViewRoomOutData data, LinearLayout divideEqualComponentView) {
        // Converts the child count back to an image count: 5 children give (5 + 1) / 2 = 3, and an
        // empty strip gives 0.
        int itemSize = (divideEqualComponentView.getChildCount() + 1) / 2;
        int outDataSize = data.banners == null ? 0 : data.banners.size();
        // Zero new banners never counts as a change.
        return (outDataSize > 0) && (outDataSize != itemSize);
    }
}
