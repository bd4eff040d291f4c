/*
 * Row model whose docLecture list of HealthLectureDTO items is drawn by HomeHealthLectureProvider.
 */
package com.taobao.alijk.model;

import com.taobao.alijk.adapter.provider.HomeHealthLectureProvider;
import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.business.out.HealthLectureDTO;

import java.util.List;

public class HomeHealthLectureItemBean implements IItemBean {

    /**
     * Set directly by callers; null until assigned.
     */
    public List<HealthLectureDTO> docLecture;

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return HomeHealthLectureProvider.class;
    }
}
