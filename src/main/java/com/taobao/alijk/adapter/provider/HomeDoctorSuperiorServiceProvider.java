/*
 * Renders one list row of superior service cards in a horizontal strip and reuses the row and its
 * cards across binds. createActionsView rebinds existing cards by position, appends new ones and
 * trims extras from the end. Unlike the plain doctor service row, the whole row is hidden when
 * there is no data or the service list is empty.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.alijk.business.out.HomeSuperiorServiceOutData;
import com.taobao.alijk.model.HomeSuperiorServiceViewData;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.view.HomeSuperiorServiceCardView;

import java.util.List;

public class HomeDoctorSuperiorServiceProvider implements IViewProvider {

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        // A null data argument is accepted; binding is skipped and the row is hidden below.
        HomeSuperiorServiceViewData homeServiceData = (HomeSuperiorServiceViewData) data;
        HomeServiceHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.selvodor_home_superior_service_item, null, false);

            holder = new HomeServiceHolder();
            holder.parentLayout = (LinearLayout) convertView.findViewById(R.id.parent_layout);

            convertView.setTag(holder);
        } else {
            holder = (HomeServiceHolder) convertView.getTag();
        }

        if (holder != null && homeServiceData !=null) {
            if (homeServiceData.services != null) {
                List<HomeSuperiorServiceOutData> datas = homeServiceData.services;
                createActionsView(holder.parentLayout, homeServiceData.services, context);
            }
        }

        // Visibility is set after binding on every call, because a recycled row may have been
        // hidden for an earlier empty item. An empty list first removes all cards through
        // createActionsView and then hides the row. A null list keeps the old cards but hides
        // them.
        if(data!=null && homeServiceData.services != null && homeServiceData.services.size()>0){
            convertView.setVisibility(View.VISIBLE);
        }else{
            convertView.setVisibility(View.GONE);
        }

        return convertView;
    }


    private void createActionsView(LinearLayout actionsLayout,
                                   List<HomeSuperiorServiceOutData> dataList, Context context) {
        int childCount = actionsLayout.getChildCount();
        int count = dataList != null ? dataList.size() : 0;
        for (int i = 0; i < count; i++) {
            HomeSuperiorServiceOutData data = dataList.get(i);
            // The position is written into the data before binding, so each item carries its
            // current place in the strip.
            data.index = i;
            View view = actionsLayout.getChildAt(i);
            if (view == null) {
                final HomeSuperiorServiceCardView labelView = new HomeSuperiorServiceCardView(context);
                labelView.setData(data);
                if (labelView != null) {
                    // Weight 1 with WRAP_CONTENT width shares the leftover row width evenly among
                    // the cards.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    labelView.setLayoutParams(params);
                    actionsLayout.addView(labelView);
                }
            } else {
                if (view instanceof HomeSuperiorServiceCardView) {
                    HomeSuperiorServiceCardView labelView = (HomeSuperiorServiceCardView) view;
                    labelView.setData(data);
                }
            }
        }

        // 如果发现此时actions的数量少于之前的，需要将多余已创建的view进行清理
        if (childCount > count) {
            // Example: 3 existing children and 1 service give diffNum 2, which removes the child
            // at index 2 and then the one at index 1, leaving only the rebound first card.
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
