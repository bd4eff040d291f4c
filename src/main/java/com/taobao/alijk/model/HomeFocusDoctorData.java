/*
 * Holds the followed doctors and a fallback add-doctor URL for one home-page row, and names
 * HomeFocusDoctorProvider as its renderer.
 */
package com.taobao.alijk.model;

import com.taobao.alijk.adapter.provider.HomeFocusDoctorProvider;
import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.business.out.FocusDoctorDTO;

import java.util.List;

public class HomeFocusDoctorData implements IItemBean {
    public List<FocusDoctorDTO> followedDocList;
    public String addDocUrl;

    /**
     * 首页关注容器最多展示的关注医生数
     */
    public static final int MAX_DOCTOR_NUM = 10;

    /**
     * Links this bean type to HomeFocusDoctorProvider, which binds it.
     */
    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {return HomeFocusDoctorProvider.class; }
}
