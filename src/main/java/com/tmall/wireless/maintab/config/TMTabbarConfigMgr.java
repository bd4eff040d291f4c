/*
 * Singleton holding the current skin's "moduleTabbar" object. The constructor loads it once and
 * logs the time taken, and getConfig tries again while it is still null. HomeConfigMgr calls
 * updateWebConfigData after each config-center update.
 */
package com.tmall.wireless.maintab.config;

import com.taobao.diandian.util.TaoLog;
import com.tmall.wireless.common.configcenter.TMConfigCenterManager;
import com.tmall.wireless.config.BaseConfig;
import com.tmall.wireless.skin.TMSkinResMgr;

import java.util.ArrayList;

import org.json.JSONObject;

public class TMTabbarConfigMgr {

    public static final String TAG = "tm_skin_tabbar";
    private JSONObject mJsonObj;


    public static TMTabbarConfigMgr getInstance() {
        return TMSingletonHolder.INSTANCE;
    }

    private static final class TMSingletonHolder {
        public static final TMTabbarConfigMgr INSTANCE = new TMTabbarConfigMgr();
    }

    public JSONObject getConfig() {
        if (mJsonObj == null) {
            updateWebConfigData();
        }
        return mJsonObj;
    }

    private TMTabbarConfigMgr() {
        long startTime = System.currentTimeMillis();

        updateWebConfigData();
        if (BaseConfig.printLog) {
            TaoLog.Loge(TAG, "webConfig init, updateWebConfigData finish!" +
                                                                       " costTime= " + (System.currentTimeMillis() - startTime) + "ms");
        }
    }

    public void updateWebConfigData() {
        ArrayList<String> configValues = TMConfigCenterManager.getInstance().getAllConfigDataByName("AKAtmosphere");
        // The tabbar module is read only when the config center has "AKAtmosphere" data, although
        // the object itself comes from the skin manager. Without that data, or if the lookup or
        // cast throws, mJsonObj keeps its previous value.
        if (configValues != null) {
            try {
                mJsonObj = (JSONObject) TMSkinResMgr.getInstance().getRes("moduleTabbar");
            } catch (Exception e) {
                TaoLog.Loge(TAG, "conjunction maintab json exception");
                e.printStackTrace();
            }

        }
    }

}
