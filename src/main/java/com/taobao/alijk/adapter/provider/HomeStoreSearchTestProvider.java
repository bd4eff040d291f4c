/*
 * Builds a row with two entry buttons, one for finding scarce drugs and one for medicine
 * verification, each opening a URL from the bound data. getItemView inflates or recycles the row,
 * then replaces both click listeners on every bind so they capture the current data object. A
 * click with an empty URL does nothing. Otherwise the click opens the page and then logs a click
 * event that carries the URL.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.alijk.model.HomeStoreSearchTestViewData;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.reslocator.Util;
import com.taobao.alijk.utHelper.UTHelper;

public class HomeStoreSearchTestProvider implements IViewProvider {
    /**
     * Overwritten on each getItemView call and read inside the listeners when a button is clicked,
     * so pages open with the latest bound context.
     */
    private Context mContext ;
    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        ViewHolder holder = null;
        mContext = context;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.selvodor_store_search_test_view,null,false);
            holder = new ViewHolder();
            holder.findCareDrugView = convertView.findViewById(R.id.find_scare_drug_view);
            holder.medicineVerifyView = convertView.findViewById(R.id.medicine_verify_view);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final HomeStoreSearchTestViewData searchTestViewData = (HomeStoreSearchTestViewData) data;
        // When data is null the listeners are not replaced, so a reused row keeps the listeners of
        // its previous data.
        if(searchTestViewData != null){
            holder.findCareDrugView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!TextUtils.isEmpty(searchTestViewData.findScareDrugUrl)){
                        Util.openSelvodor(mContext,searchTestViewData.findScareDrugUrl,false,new Bundle());
                        UTHelper.ctrlClicked(null, "FindScarceDrug_Button",
                            "url=" + searchTestViewData.findScareDrugUrl);
                    }
                }
            });
            holder.medicineVerifyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!TextUtils.isEmpty(searchTestViewData.medicineVerifyUrl)){
                        Util.openSelvodor(mContext,searchTestViewData.medicineVerifyUrl,false,new Bundle());
                        UTHelper.ctrlClicked(null, "DrugTrace_Button",
                            "url=" + searchTestViewData.medicineVerifyUrl);
                    }
                }
            });
        }


        return convertView;
    }

    /**
     * Held as the row's tag so a recycled row finds its two buttons without lookups.
     */
    static class  ViewHolder{
        View findCareDrugView;
        View medicineVerifyView;
    }
}
