/*
 * Holds a list of HomeStoreHotAdvertisesOutData entries as one list row, rendered by
 * HomeStoreHotAdvertisesProvider.
 */
package com.taobao.alijk.model;

import com.taobao.alijk.adapter.provider.HomeStoreHotAdvertisesProvider;
import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.business.out.HomeStoreHotAdvertisesOutData;

import java.util.List;

public class HomeStoreAdvertisesViewData implements IItemBean {

	public List<HomeStoreHotAdvertisesOutData> advertises;
	
	public HomeStoreAdvertisesViewData(List<HomeStoreHotAdvertisesOutData> advertises) {
		// Stores the given list reference, not a copy.
		this.advertises = advertises;
	}
	/**
	 * Leaves advertises null, for callers that assign the field after construction.
	 */
	public HomeStoreAdvertisesViewData() {
	}

	@Override
	public Class<? extends IViewProvider> getViewProviderClass() {
		return HomeStoreHotAdvertisesProvider.class;
	}
}
