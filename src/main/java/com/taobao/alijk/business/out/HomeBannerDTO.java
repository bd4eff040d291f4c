/*
 * List row item holding the home page banners; it names HomeBannerProvider as the view provider
 * that draws it, and the banner list is stored and returned as is, so null stays null.
 */
package com.taobao.alijk.business.out;

import com.taobao.alijk.adapter.provider.HomeBannerProvider;
import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.model.Banner;

import java.util.List;

/**
 * The banner row at the top of the home list.
 */
public class HomeBannerDTO implements IItemBean {
    private List<Banner> banners;

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return HomeBannerProvider.class;
    }
}
