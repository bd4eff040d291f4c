/*
 * Builds a row of hot store advertisements as equally weighted cards inside one horizontal layout,
 * with a separator line shown or hidden together with it. getItemView inflates or recycles the row
 * and its holder. When there are no advertisements it hides both layouts; otherwise it passes the
 * list to createActionsView. createActionsView reuses cards by position, creates missing ones,
 * writes a one-based index into each advertisement, and removes cards left over from a longer
 * earlier list.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.alijk.business.out.HomeStoreHotAdvertisesOutData;
import com.taobao.alijk.model.HomeStoreAdvertisesViewData;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.view.HomeStoreHotAdvertiseCardView;

import java.util.List;

public class HomeStoreHotAdvertisesProvider implements IViewProvider {
    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        HotAdvertisesHolder hotHolder = null;
        HomeStoreAdvertisesViewData hotAdvertisesData = (HomeStoreAdvertisesViewData) data;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.selvodor_store_hot_advertise_item, null, false);
            hotHolder = new HotAdvertisesHolder();
            hotHolder.parentLayout = (LinearLayout) convertView.findViewById(R.id.parent_layout);
            hotHolder.parentLine = (LinearLayout) convertView.findViewById(R.id.hot_advertise_line);
            convertView.setTag(hotHolder);
        } else {
            hotHolder = (HotAdvertisesHolder) convertView.getTag();
        }
        if (hotHolder == null || hotAdvertisesData == null || hotAdvertisesData.advertises == null || hotAdvertisesData.advertises.size() <= 0) {
            hotHolder.parentLine.setVisibility(View.GONE);
            hotHolder.parentLayout.setVisibility(View.GONE);
        } else {
            List<HomeStoreHotAdvertisesOutData> dataList = hotAdvertisesData.advertises;
            createActionsView(hotHolder.parentLayout, hotAdvertisesData.advertises, context);
            hotHolder.parentLine.setVisibility(View.VISIBLE);
            hotHolder.parentLayout.setVisibility(View.VISIBLE);
        }
        return convertView;

    }

    /**
     * Caches the two layouts as the row's tag so recycled rows skip findViewById.
     */
    private static class HotAdvertisesHolder {
        LinearLayout parentLayout;
        LinearLayout parentLine;
    }

    private void createActionsView(LinearLayout currentView, List<HomeStoreHotAdvertisesOutData> dataList, Context context) {
        int hasViewCount = currentView.getChildCount();
        int viewCount = dataList.size();
        for (int i = 0; i < viewCount; i++) {
            HomeStoreHotAdvertisesOutData advertisesOutData = dataList.get(i);
            // Stores the card's one-based position on the advertisement object itself before any
            // card reads it, so the first advertisement gets index 1.
            advertisesOutData.index = i+1;
            View selvodorView  = currentView.getChildAt(i);
            if (selvodorView == null) {
                HomeStoreHotAdvertiseCardView  advertiseView = new HomeStoreHotAdvertiseCardView(context);
                advertiseView.setData(advertisesOutData);
                if(advertiseView!=null){
                    // Zero width with weight 1 gives every new card an equal share of the row
                    // width, e.g. a third each for three cards.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1);
                    advertiseView.setLayoutParams(lp);
                    currentView.addView(advertiseView);
                }
            }else {
                // A reused child that is not an advertisement card is left without new data.
                if(selvodorView instanceof HomeStoreHotAdvertiseCardView){
                    HomeStoreHotAdvertiseCardView  nowView = (HomeStoreHotAdvertiseCardView)selvodorView;
                    nowView.setData(advertisesOutData);
                }
            }

        }
        // Surplus children are removed from the last index downward; for example, 4 children and 2
        // advertisements remove indices 3 then 2.
        if (hasViewCount > viewCount) {
            int count = hasViewCount - viewCount;
            for (int i = 1; i <= count; i++) {
                int index = hasViewCount - i;
                View view = currentView.getChildAt(index);
                if (view != null) {
                    currentView.removeView(view);
                }
            }
        }
    }
}
