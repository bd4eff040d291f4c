/*
 * List item holding home actions, reporting HomeActionsProvider as the view provider class that
 * renders it.
 */
package com.taobao.alijk.model;

import com.taobao.alijk.adapter.provider.HomeActionsProvider;
import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;

import java.util.List;

public class HomeActionsViewData implements IItemBean {
	
	/**
	 * Public and never set here, so it stays null until a caller assigns it.
	 */
	public List<HomeActionDTO> actions;

	@Override
	public Class<? extends IViewProvider> getViewProviderClass() {
		return HomeActionsProvider.class;
	}

}
