package com.taobao.alijk.utils;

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
        return JKOrangeConfigCenterUtil.getInstance().getCommonConfig(key);
    }
}
