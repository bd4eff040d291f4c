package com.taobao.alijk.utils;

import com.tmall.wireless.common.configcenter.TMConfigCenterManager;

import java.util.ArrayList;

/**
 * Plain values (switches, lists, percentages) from the config centre, one value per name.
 */
public class JKOrangeConfigCenterUtil {

    private static JKOrangeConfigCenterUtil instance = new JKOrangeConfigCenterUtil();

    private JKOrangeConfigCenterUtil() {
    }

    public static JKOrangeConfigCenterUtil getInstance() {
        return instance;
    }

    /**
     * @return the first value configured under key, or null when there is none
     */
    public String getCommonConfig(String key) {
        ArrayList<String> values = TMConfigCenterManager.getInstance().getAllConfigDataByName(key);
        if (values == null || values.isEmpty()) {
            return null;
        }
        return values.get(0);
    }
}
