/*
 * Row model whose liveVideoDTOs list of LiveVideoDTO items is rendered by HomeVideoClipsProvider.
 */
package com.taobao.alijk.model;

import com.taobao.alijk.adapter.provider.HomeVideoClipsProvider;
import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.business.out.LiveVideoDTO;

import java.util.List;

public class HomeVideoClipsData implements IItemBean {

    /**
     * Assigned directly by callers; null until then.
     */
    public List<LiveVideoDTO> liveVideoDTOs;
    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return HomeVideoClipsProvider.class;
    }
}
