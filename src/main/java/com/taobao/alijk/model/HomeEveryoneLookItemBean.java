/*
 * Row model whose hotDiseaseList of HomeEveryoneLookData items is drawn by
 * HomeEveryoneLookProvider.
 */
package com.taobao.alijk.model;

import com.taobao.alijk.adapter.provider.HomeEveryoneLookProvider;
import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.business.out.HomeEveryoneLookData;

import java.util.List;

public class HomeEveryoneLookItemBean implements IItemBean {

    /**
     * No constructor fills this; it stays null until a caller assigns it.
     */
    public List<HomeEveryoneLookData> hotDiseaseList;

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return HomeEveryoneLookProvider.class;
    }
}
