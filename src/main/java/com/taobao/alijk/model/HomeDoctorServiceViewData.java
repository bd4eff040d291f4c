/*
 * Holds a list of HomeDoctorServiceOutData entries as one list row and names
 * HomeDoctorServiceProvider as the class that renders it.
 */
package com.taobao.alijk.model;

import com.taobao.alijk.adapter.provider.HomeDoctorServiceProvider;
import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.business.out.HomeDoctorServiceOutData;

import java.util.List;

public class HomeDoctorServiceViewData implements IItemBean {

    public List<HomeDoctorServiceOutData> services;

    public HomeDoctorServiceViewData(List<HomeDoctorServiceOutData> services) {
        // Keeps the caller's list reference itself, so later edits to that list are seen by the
        // row.
        this.services = services;
    }

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return HomeDoctorServiceProvider.class;
    }
}
