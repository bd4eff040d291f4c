/*
 * List item holding live video entries and reporting HomeLiveVideoProvider as its view provider
 * class.
 */
package com.taobao.alijk.model;

import com.taobao.alijk.adapter.provider.HomeLiveVideoProvider;
import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.business.out.LiveVideoDTO;

import java.util.List;

public class HomeLiveVideoData implements IItemBean {

	/**
	 * Null until a caller assigns it.
	 */
	public List<LiveVideoDTO> liveVideoDTOs;
	
	@Override
	public Class<? extends IViewProvider> getViewProviderClass() {
		return HomeLiveVideoProvider.class;
	}

}
