/*
 * A serializable list row that carries the health service entries and names HomeFamilyInfoProvider
 * as the view provider that draws it.
 */
package com.taobao.alijk.business;

import com.taobao.alijk.adapter.provider.HomeFamilyInfoProvider;
import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.business.out.HealthServiceData;

import java.io.Serializable;
import java.util.List;

/**
 * The home page's health service module (MainPageOutData.homePageDTO), drawn as the family info
 * row.
 */
public class HealthServiceInfo implements IItemBean, Serializable {
    private static final long serialVersionUID = -8469437791524093620L;

    public List<HealthServiceData> measureList;

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return HomeFamilyInfoProvider.class;
    }

    @Override
    public String toString() {
        // Prints only the entry count, not the entries: three entries give
        // "HealthServiceInfo{measureList=3}", an absent list gives
        // "HealthServiceInfo{measureList=null}".
        return "HealthServiceInfo{measureList=" + (measureList == null ? "null" : String.valueOf(measureList.size())) + "}";
    }
}
