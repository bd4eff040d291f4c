/*
 * List item bundling hot-answer title data, a diagnosis record list, a refresh flag and a link for
 * more dialogs, rendered through HomeHotAnswerProvider.
 */
package com.taobao.alijk.model;

import com.taobao.alijk.adapter.provider.HomeHotAnswerProvider;
import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.business.out.DiagRecordListResponseDTO;
import com.taobao.alijk.business.out.HotAnswerTitleOutData;

public class HomeHotAnswerData implements IItemBean {

    /**
     * Defaults to false; nothing in this class sets it.
     */
    public boolean isNeedRefresh;
    public HotAnswerTitleOutData mTitleOutData;
    public DiagRecordListResponseDTO mDiagRecordListOutData;
    public String moreDialogsJumpUrl;

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return HomeHotAnswerProvider.class;
    }
}
