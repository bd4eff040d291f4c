package com.taobao.alijk.adapter.provider;

/**
 * A row of a ProviderAdapter list: it names the provider class that draws it.
 */
public interface IItemBean {
    Class<? extends IViewProvider> getViewProviderClass();
}
