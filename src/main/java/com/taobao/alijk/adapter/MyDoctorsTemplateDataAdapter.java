/*
 * Adapts followed-doctor data to the my-doctors template: a fixed Chinese label, up to five doctor
 * avatar URLs and a default avatar placeholder. A tap opens the full followed-doctor page.
 */
package com.taobao.alijk.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.alijk.business.out.FocusDocModuleResponseDTO;
import com.taobao.alijk.eventBus.HomeFragmentEvent;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.reslocator.Util;
import com.taobao.alijk.template.provider.MyDoctorsTemplateProvider;
import com.taobao.alijk.utHelper.UTHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Template My Doctors Data Adapter
 */
public class MyDoctorsTemplateDataAdapter implements MyDoctorsTemplateProvider.TemplateMyDoctorsDataInterface {
    private FocusDocModuleResponseDTO mDoctorData;

    public MyDoctorsTemplateDataAdapter(FocusDocModuleResponseDTO data) {
        this.mDoctorData = data;
    }

    @Override
    public String getName() {
        return "我的医生";
    }

    @Override
    public List<String> getUserHeaders() {
        List<String> headerList = new ArrayList<>();
        // The break runs after the add, so at most five avatars are returned: with eight doctors,
        // indices 0 to 4 are added and the loop stops when i is 4.
        for (int i = 0; i < mDoctorData.followedDocList.size(); i++) {
            headerList.add(mDoctorData.followedDocList.get(i).doctorPic);
            if (i >= 4) {
                break;
            }
        }
        return headerList;
    }

    @Override
    public void onItemClick(Context context) {
        // Navigation, logging and the event post all happen only when a more-doctors URL exists.
        // The sticky post keeps the last NotifyToRequest event in EventBus, so a subscriber that
        // registers later still receives it.
        if (!TextUtils.isEmpty(mDoctorData.moreFollowedDocUrl)) {
            Util.openSelvodor(context, mDoctorData.moreFollowedDocUrl, false);
            UTHelper.ctrlClicked("Page_Selvodor_Home", "Home_Mydoc_Doc", new String[]{

            });
            EventBus.getDefault().postSticky(new HomeFragmentEvent(HomeFragmentEvent.EventType.NotifyToRequest));
        }

    }

    @Override
    public int getPlaceHolderId() {
        return R.drawable.selvodor_portal_preson_head_default;
    }
}
