package com.taobao.alijk.utils;

import com.taobao.alijk.GlobalConfig;
import com.taobao.alijk.portal.R;
import com.tmall.wireless.common.configcenter.TMConfigCenterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Page addresses from the config centre, one entry per key (its first value). Keys that callers
 * use as a prefix or a format get a default from string resources; the others give null when not
 * configured.
 */
public class JKOrangeUrlUtil {

    private static JKOrangeUrlUtil sInstance;

    private final Map<String, Integer> mDefaults = new HashMap<String, Integer>();

    private JKOrangeUrlUtil() {
        mDefaults.put("drug_search_url", R.string.orange_default_drug_search_url);
        mDefaults.put("hot_answer_detail_url", R.string.orange_default_hot_answer_detail_url);
    }

    public static synchronized JKOrangeUrlUtil getInstance() {
        if (sInstance == null) {
            sInstance = new JKOrangeUrlUtil();
        }
        return sInstance;
    }

    public String getUrl(String key) {
        ArrayList<String> values = TMConfigCenterManager.getInstance().getAllConfigDataByName(key);
        if (values != null && !values.isEmpty() && values.get(0) != null) {
            return values.get(0);
        }
        Integer def = mDefaults.get(key);
        return def == null ? null : GlobalConfig.getApplication().getString(def);
    }
}
