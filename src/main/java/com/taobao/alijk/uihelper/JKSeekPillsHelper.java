/*
 * Resolves a search address, first from FilterConditionStorage and then from the configured value
 * under drug_search_url. It appends the keyword, position and source as query parameters and
 * passes the result to Util.openSelvodor without a new window.
 */
package com.taobao.alijk.uihelper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.alijk.reslocator.Util;
import com.taobao.alijk.storage.FilterConditionStorage;
import com.taobao.alijk.utils.JKOrangeUrlUtil;

/**
 * Opens the drug search page (the address the main page stored, or the configured one) for a
 * keyword near a position.
 */
public class JKSeekPillsHelper {
    private static final String DRUG_SEARCH_URL = "drug_search_url";

    private Context mContext;

    public JKSeekPillsHelper(Context context) {
        mContext = context;
    }

    public void toSeekPills(String keyword, double latitude, double longitude, String from) {
        String searchUrl = FilterConditionStorage.getInstance().getDrugSearchUrl();
        if (TextUtils.isEmpty(searchUrl)) {
            searchUrl = JKOrangeUrlUtil.getInstance().getUrl(DRUG_SEARCH_URL);
        }
        // Neither source gives an address, so the method returns without opening anything or
        // telling the user.
        if (TextUtils.isEmpty(searchUrl)) {
            return;
        }
        // Appends after any existing query and encodes each value; for example, a stored address
        // ending in ?a=1 with keyword aspirin becomes
        // ?a=1&keyword=aspirin&latitude=30.5&longitude=120.2&from=home.
        String url = Uri.parse(searchUrl).buildUpon()
                .appendQueryParameter("keyword", keyword)
                .appendQueryParameter("latitude", String.valueOf(latitude))
                .appendQueryParameter("longitude", String.valueOf(longitude))
                .appendQueryParameter("from", from)
                .build().toString();
        // openSelvodor routes by scheme, so a stored address that is not http(s) opens through
        // whichever screen handles it.
        Util.openSelvodor(mContext, url, false);
    }
}
