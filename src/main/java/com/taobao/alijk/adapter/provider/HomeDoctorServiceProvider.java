/*
 * Renders one list row that holds a horizontal strip of doctor service cards. getItemView inflates
 * or recycles the row, then createActionsView matches the strip's children to the service list.
 * Existing cards are rebound in place, missing ones are appended and extra ones are removed from
 * the end, so a recycled row keeps its cards instead of rebuilding them.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.alijk.business.out.HomeDoctorServiceOutData;
import com.taobao.alijk.model.HomeDoctorServiceViewData;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.view.HomeDoctorServiceCardView;

import java.util.List;

public class HomeDoctorServiceProvider implements IViewProvider {

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        // data must be a HomeDoctorServiceViewData or null; with null, or with a null services
        // list, a recycled row keeps showing its previous cards.
        HomeDoctorServiceViewData homeServiceData = (HomeDoctorServiceViewData) data;
        HomeServiceHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent means the inflater does not apply layout params from
            // the row's root XML.
            convertView = inflater.inflate(R.layout.selvodor_home_doctor_divider_item, null, false);

            holder = new HomeServiceHolder();
            holder.parentLayout = (LinearLayout) convertView.findViewById(R.id.parent_layout);

            convertView.setTag(holder);
        } else {
            holder = (HomeServiceHolder) convertView.getTag();
        }

        if (holder != null && homeServiceData !=null) {
            if (homeServiceData.services != null) {
                List<HomeDoctorServiceOutData> datas = homeServiceData.services;
                createActionsView(holder.parentLayout, homeServiceData.services, context);
            }
        }
        return convertView;
    }


    private void createActionsView(LinearLayout actionsLayout,
                                   List<HomeDoctorServiceOutData> dataList, Context context) {
        int childCount = actionsLayout.getChildCount();
        int count = dataList != null ? dataList.size() : 0;
        for (int i = 0; i < count; i++) {
            HomeDoctorServiceOutData data = dataList.get(i);
            // Each item's index is overwritten with its list position before binding, so the data
            // object carries its current place in the strip.
            data.index = i;
            View view = actionsLayout.getChildAt(i);
            if (view == null) {
                final HomeDoctorServiceCardView labelView = new HomeDoctorServiceCardView(context);
                labelView.setData(data);
                if (labelView != null) {
                    // WRAP_CONTENT width with weight 1 on every card spreads the leftover row
                    // width evenly across the cards.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    labelView.setLayoutParams(params);
                    actionsLayout.addView(labelView);
                }
            } else {
                if (view instanceof HomeDoctorServiceCardView) {
                    HomeDoctorServiceCardView labelView = (HomeDoctorServiceCardView) view;
                    labelView.setData(data);
                }
            }
        }

        // 如果发现此时actions的数量少于之前的，需要将多余已创建的view进行清理
        if (childCount > count) {
            // Example: 4 existing children and 2 services give diffNum 2, which removes the child
            // at index 3 and then the one at index 2. Taking from the end keeps each remaining
            // index valid after the removal above it.
            int diffNum = childCount - count;
            for (int i = 1; i <= diffNum; i++) {
                View view = actionsLayout.getChildAt(childCount - i);
                if (view != null) {
                    actionsLayout.removeView(view);
                }
            }
        }
    }


    private static class HomeServiceHolder {
        LinearLayout parentLayout;
    }
}
