/*
 * Supplies the home banner carousel row, backed by one IndexBanner that the provider creates once
 * and keeps for every row it builds. When no recycled view is given, getItemView sets the banner's
 * ratio, initialises it and attaches click handling; bindData then passes on the banner list.
 * Clicks are logged to statistics and routed either to the pill search or to Util.openSelvodor.
 * onResume and onPause reach the banner through the holder from the latest getItemView call, so
 * they act only after a row has been built.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.alijk.business.out.HomeBannerDTO;
import com.taobao.alijk.model.Banner;
import com.taobao.alijk.model.DeliveryAddress;
import com.taobao.alijk.reslocator.Util;
import com.taobao.alijk.storage.FilterConditionStorage;
import com.taobao.alijk.uihelper.AddressHelper;
import com.taobao.alijk.uihelper.JKSeekPillsHelper;
import com.taobao.alijk.utils.JKOrangeUrlUtil;
import com.taobao.alijk.view.banner.IndexBanner;
import com.taobao.diandian.util.TaoLog;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

public class HomeBannerProvider implements IViewProvider,LifeCycleListener {

    private class ViewHolder {
        IndexBanner banner;
    }

    /**
     * Overwritten on every getItemView call; the lifecycle callbacks use it to reach the banner.
     */
    ViewHolder holder;

    private IndexBanner banner;

    public HomeBannerProvider() {

    }

    @Override
    public View getItemView(final Context c, View v, LayoutInflater inflater, Object data, int position) {

        if (v == null) {
            holder = new ViewHolder();
            // The same IndexBanner is reused when another fresh row is requested, and it is given
            // its ratio, init and listener again each time.
            if (banner == null) {
                banner = new IndexBanner(c);
            }
            holder.banner = banner;
            holder.banner.setRatio(getRatio());
            holder.banner.initBanner();
            holder.banner.setOnBannerClickListener(new IndexBanner.OnBannerClickListener() {
                public boolean onBannerClick(View view, Banner item) {
                    // Records the click with the banner's index and link before any navigation,
                    // even when the link is empty.
                    TBS.Adv.ctrlClicked(CT.Button, "Banner_Button","index="
                            + item.getIndex(),"url="+ item.getActionLink());
                    String url = item.getActionLink();

                    // Links starting with the drug search URL open the pill search with the saved
                    // address's coordinates, or 0,0 when no address is stored. All other links go
                    // through Util.openSelvodor.
                    if(url != null && !url.equals("")) {
                        // The stored search URL wins; the configured value is used only when none
                        // is stored.
                        String searchUrl = FilterConditionStorage.getInstance().getDrugSearchUrl();
                        if(TextUtils.isEmpty(searchUrl)) {
                            searchUrl = JKOrangeUrlUtil.getInstance().getUrl(DRUG_SEARCH_URL);  // fall back to the configured URL
                        }
                        if(url.startsWith(searchUrl)) {
                            DeliveryAddress address = AddressHelper.i().getAddress();
                            if(address != null ) {
                                new JKSeekPillsHelper(c).toSeekPills("",address.getLatitude(),address.getLongitude(),"home");
                            } else {
                                new JKSeekPillsHelper(c).toSeekPills("",0,0,"home");
                            }
                        } else {
                            Util.openSelvodor(c, url, false);
                        }

                    }

                    // Returns true whether or not a link was opened.
                    return true;
                }
            });
            v = holder.banner;
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        bindData(holder, (HomeBannerDTO) data);
        return v;
    }

    private void bindData(final ViewHolder viewHolder, final HomeBannerDTO data) {
        if (viewHolder != null && viewHolder.banner != null) {
            // Null or empty banner lists are skipped, so the banner keeps showing its previous
            // items.
            if (data != null && data.getBanners() != null && !data.getBanners().isEmpty()) {
                viewHolder.banner.setData(data.getBanners());
            }
        }
    }

    private float getRatio() {
        // The cast applies to 380 first, so this is float division: 380 / 750 ≈ 0.507.
        return (float) 380/750;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {
        if (holder != null && holder.banner != null) {
            TaoLog.Logd(TAG, "banner onResume()");
            holder.banner.onResume();
        }
    }

    @Override
    public void onPause() {
        if (holder != null && holder.banner != null) {
            TaoLog.Logd(TAG, "banner onStop()");
            // Pausing the host stops the banner through onStop.
            holder.banner.onStop();
        }
    }

    private static final String TAG = "HomeBannerProvider";
    private static final String DRUG_SEARCH_URL = "drug_search_url";
}
