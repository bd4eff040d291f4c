/*
 * Holds a list of HomeSuperiorServiceOutData entries as one list row and names
 * HomeDoctorSuperiorServiceProvider as its renderer.
 */
package com.taobao.alijk.model;

import com.taobao.alijk.adapter.provider.HomeDoctorSuperiorServiceProvider;
import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.business.out.HomeSuperiorServiceOutData;

import java.util.List;

public class HomeSuperiorServiceViewData implements IItemBean {

    public List<HomeSuperiorServiceOutData> services;

    public HomeSuperiorServiceViewData(List<HomeSuperiorServiceOutData> services) {
        // Keeps the caller's list reference, so edits to it are visible through this row.
        this.services = services;
    }

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return HomeDoctorSuperiorServiceProvider.class;
    }
}
