/*
 * Wraps one private preferences file named filter_condition as a lazily created singleton. Each
 * save writes its keys in a single editor and applies it in the background; the getters read the
 * stored strings back, returning null when nothing was saved.
 */
package com.taobao.alijk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.alijk.GlobalConfig;

/**
 * Addresses and search conditions that the home page hands out (mall, drug search, drug talk),
 * kept in SharedPreferences.
 */
public class FilterConditionStorage {

    private static final String PREF_NAME = "filter_condition";
    private static final String KEY_TMALL_URL = "tmall_url";
    private static final String KEY_DRUG_SEARCH_URL = "drug_search_url";
    private static final String KEY_QUERY_CONDITION = "query_condition";
    private static final String KEY_CART_FROM = "cart_from";
    private static final String KEY_B2C_DETAIL_DOMAIN = "b2c_detail_domain";
    private static final String KEY_ALI_CARE_URL = "ali_care_url";

    /**
     * Built from the application context on first getInstance(), so it holds no activity.
     */
    private static FilterConditionStorage sInstance;

    private final SharedPreferences mPrefs;

    private FilterConditionStorage(Context context) {
        mPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that threads racing on the first call cannot create two instances.
     */
    public static synchronized FilterConditionStorage getInstance() {
        if (sInstance == null) {
            sInstance = new FilterConditionStorage(GlobalConfig.getApplication());
        }
        return sInstance;
    }

    public void saveTmallUrl(String url) {
        // apply() writes to disk in the background, but a following get in the same process
        // already sees the new value.
        mPrefs.edit().putString(KEY_TMALL_URL, url).apply();
    }

    public String getTmallUrl() {
        // Null when never saved; JKSeekPillsHelper then falls back to the configured address.
        return mPrefs.getString(KEY_TMALL_URL, null);
    }

    public void saveDrugSearchUrl(String url) {
        mPrefs.edit().putString(KEY_DRUG_SEARCH_URL, url).apply();
    }

    public String getDrugSearchUrl() {
        return mPrefs.getString(KEY_DRUG_SEARCH_URL, null);
    }

    public void saveQueryCondition(String queryCondition, String cartFrom, String b2cDetailDomain) {
        // The three keys go in one edit, so they are applied together; a null value removes that
        // key.
        mPrefs.edit()
                .putString(KEY_QUERY_CONDITION, queryCondition)
                .putString(KEY_CART_FROM, cartFrom)
                .putString(KEY_B2C_DETAIL_DOMAIN, b2cDetailDomain)
                .apply();
    }

    public void saveAliCareUrl(String url) {
        mPrefs.edit().putString(KEY_ALI_CARE_URL, url).apply();
    }
}
