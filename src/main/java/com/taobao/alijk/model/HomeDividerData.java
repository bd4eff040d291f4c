/*
 * Represents a divider list item whose view is supplied by HomeDividerProvider; its public mIsShow
 * flag starts out true.
 */
package com.taobao.alijk.model;

import com.taobao.alijk.adapter.provider.HomeDividerProvider;
import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;

public class HomeDividerData implements IItemBean {
    public boolean mIsShow = true;

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return HomeDividerProvider.class;
    }
}
