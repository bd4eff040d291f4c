/*
 * Returns the tabbar config, logging its JSON, only when its "status" flag is true. Returns null
 * otherwise, or when the manager has no JSON object.
 */
package com.tmall.wireless.maintab.config;

import android.util.Log;

import org.json.JSONObject;

public class TMTabbarConfigHelper {
    public static JSONObject getTabbarConfig() {
        JSONObject config = null;
        Object obj = TMTabbarConfigMgr.getInstance().getConfig();
        if (obj != null && obj instanceof JSONObject) {
            config = (JSONObject) obj;
            boolean status = config.optBoolean("status");
            if (!status) {
                Log.d("maintab", "tabbar config status=false");
                config = null;
            } else {
                Log.d("maintab", config.toString());
            }
        }
        return config;
    }
}
