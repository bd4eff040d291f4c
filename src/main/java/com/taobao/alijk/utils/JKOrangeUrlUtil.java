package com.taobao.alijk.utils;

import com.tmall.wireless.common.configcenter.TMConfigCenterManager;

import java.util.ArrayList;

/**
 * Page addresses from the config centre, one entry per key (its first value); null when not
 * configured.
 */
public class JKOrangeUrlUtil {

    private static JKOrangeUrlUtil sInstance;

    private JKOrangeUrlUtil() {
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
        return null;
    }
}
