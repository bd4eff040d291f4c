/*
 * Adapts a HomeBannerDTO to the banner template interface. The template provider pulls the banner
 * list, aspect value, placeholder, scale type and indicator setup from it, and calls onBannerClick
 * when a slide is tapped. Each tap is logged first. It then goes to the toSeekPills flow when the
 * link starts with a drug-search URL prefix, and to the generic URL opener otherwise.
 */
package com.taobao.alijk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.alijk.business.out.HomeBannerDTO;
import com.taobao.alijk.model.DeliveryAddress;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.reslocator.Util;
import com.taobao.alijk.storage.FilterConditionStorage;
import com.taobao.alijk.template.provider.BannerTemplateProvider;
import com.taobao.alijk.uihelper.AddressHelper;
import com.taobao.alijk.uihelper.JKSeekPillsHelper;
import com.taobao.alijk.utHelper.UTHelper;
import com.taobao.alijk.utils.JKOrangeUrlUtil;
import com.taobao.alijk.view.HomeBannerIndicator;
import com.taobao.alijk.view.banner.Banner;
import com.taobao.alijk.view.banner.IIndicator;

import java.util.List;

/**
 * Banner Template Data Adapter
 */

public class BannerTemplateDataAdapter implements BannerTemplateProvider.BannerTemplateInterface {
    /**
     * Set once at construction; getBanners dereferences it on every call, so it must not be null.
     */
    private HomeBannerDTO mBannerDTO;
    private static final String DRUG_SEARCH_URL="drug_search_url";

    public BannerTemplateDataAdapter(HomeBannerDTO mBannerDTO) {
        this.mBannerDTO = mBannerDTO;
    }

    @Override
    public List<? extends Banner.IBannerData> getBanners() {
        return mBannerDTO.getBanners();
    }

    @Override
    public float getRadio() {
        // The float multiply runs first, so the division is done in floating point and gives about
        // 0.2667; the integer expression 64/240 would give 0.
        return (1.0f * 64/240);
    }

    @Override
    public void onBannerClick(Context context, Banner.IBannerData data) {
        // The cast requires data to be com.taobao.alijk.model.Banner; any other IBannerData
        // implementation throws ClassCastException here.
        com.taobao.alijk.model.Banner bannerData = (com.taobao.alijk.model.Banner) data;
        // Logging comes before the link check, so taps on banners without a link are still
        // recorded with their index and url.
        UTHelper.ctrlClicked("Page_Selvodor_Home", "Banner_Button", new String[]{
                "index=" + bannerData.getIndex(),
                "url=" + bannerData.getActionLink()
        });

        String actionUrl = bannerData.getActionLink();
        if (actionUrl == null || actionUrl.equals("")) {
            return;
        }

            // The prefix is read from stored filter conditions first; only when that is null or
            // empty is it fetched from JKOrangeUrlUtil under the drug_search_url key.
            String drug_search_url = FilterConditionStorage.getInstance().getDrugSearchUrl();
            if(TextUtils.isEmpty(drug_search_url)){
                drug_search_url = JKOrangeUrlUtil.getInstance().getUrl(DRUG_SEARCH_URL);
            }
            if (actionUrl.startsWith(drug_search_url)) {
                /**
                 * 跳转到配药
                 */
                DeliveryAddress address = AddressHelper.i().getAddress();
                // Without a saved address the flow still starts, with a latitude and longitude of
                // 0.
                if (address != null) {
                    new JKSeekPillsHelper(context).toSeekPills("", address.getLatitude(), address.getLongitude(), "home");
                }else{
                    new JKSeekPillsHelper(context).toSeekPills("", 0, 0, "home");
                }

            } else {
                // Any link that does not match the prefix is opened through the generic opener.
                Util.openSelvodor(context, actionUrl, false);
            }
    }

    @Override
    public int getBannerPlaceHoldResId() {
        return R.drawable.selvodor_index_banner;
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return ImageView.ScaleType.FIT_XY;
    }

    @Override
    public FrameLayout.LayoutParams getIndicatorLayoutParams(Context context) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        // Converts 9 dp to pixels and truncates: density 2.0 gives 18 px, and density 1.5 gives
        // 13.5, which is cast down to 13.
        int margin= (int)(9 * context.getResources().getDisplayMetrics().density);
        params.bottomMargin = margin;
        params.leftMargin = margin;
        return params;
    }

    @Override
    public IIndicator getCustomIndicator(Context context) {
        return new HomeBannerIndicator(context);
    }

    @Override
    public boolean isHeightQualityMode() {
        return true;
    }
}
