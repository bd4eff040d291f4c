/*
 * Maps a VaccineItem's fields onto the vaccine card template: the title, the adaptive text as
 * subtitle, the description as content and the button text. onAction opens the item's action URL.
 */
package com.taobao.alijk.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.alijk.adapter.provider.TemplateVaccineCardProvider;
import com.taobao.alijk.business.out.VaccineItem;
import com.taobao.alijk.reslocator.Util;
import com.taobao.alijk.utHelper.UTHelper;

public class VaccineItemTemplateDataAdapter implements TemplateVaccineCardProvider.TemplateVaccineCardDataInterface {
    private VaccineItem mVaccineItem;

    public VaccineItemTemplateDataAdapter(VaccineItem data) {
        this.mVaccineItem = data;
    }

    @Override
    public String getTitle() {
        return mVaccineItem.title;
    }

    @Override
    public String getSubTitle() {
        return mVaccineItem.adaptive;
    }

    @Override
    public String getContent() {
        return mVaccineItem.desc;
    }

    @Override
    public String getActionButtonName() {
        return mVaccineItem.btnText;
    }

    @Override
    public void onAction(Context context) {
        if(!TextUtils.isEmpty(mVaccineItem.actionUrl)) {
            Util.openSelvodor(context, mVaccineItem.actionUrl, false);
        }
        // The click is logged even when no URL was opened; string concatenation logs a null
        // actionUrl as the text url=null.
        UTHelper.ctrlClicked(null, "HPVAppointmentClick", new String[]{
                "url="+mVaccineItem.actionUrl
        });
    }
}
