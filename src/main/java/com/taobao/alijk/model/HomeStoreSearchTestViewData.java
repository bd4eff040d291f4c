/*
 * Row model carrying two URL strings, medicineVerifyUrl and findScareDrugUrl, for
 * HomeStoreSearchTestProvider to render; both stay null until a caller sets them.
 */
package com.taobao.alijk.model;

import com.taobao.alijk.adapter.provider.HomeStoreSearchTestProvider;
import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;

/**
 * Home search and test url help info.
 *
 */
public class HomeStoreSearchTestViewData implements IItemBean {
	
	public String medicineVerifyUrl;
	public String findScareDrugUrl;

	@Override
	public Class<? extends IViewProvider> getViewProviderClass() {
		return HomeStoreSearchTestProvider.class;
	}

	
}
