/*
 * Shows the store information header through a HomeStoreInfoView that serves as the whole row.
 * getItemView creates or reuses that view, and bindData either fills it or hides its parent view,
 * depending on the data's locatedFlag.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.alijk.business.out.HomeStoreInfoOutData;
import com.taobao.alijk.view.HomeStoreInfoView;

public class HomeStoreInfoProvider implements IViewProvider {

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {

        // bindData casts a recycled convertView to HomeStoreInfoView, so this provider must get
        // back only views it created.
        if (convertView == null) {
            convertView = new HomeStoreInfoView(context);
        }

        HomeStoreInfoOutData storeInfoOutData = (HomeStoreInfoOutData)data;
        // With null data, the view keeps whatever an earlier bind put in it.
        if (storeInfoOutData != null) {
            bindData((HomeStoreInfoView) convertView, storeInfoOutData);
        }
        return convertView;
    }


    private void bindData(HomeStoreInfoView convertView, HomeStoreInfoOutData data) {
            if (!data.locatedFlag.equals("2")) {
                convertView.fillView(data);
            } else {
                convertView.setParentViewVisible(View.GONE);
            }
    }
}
