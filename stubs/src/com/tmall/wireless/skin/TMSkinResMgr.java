/* Stand-in for the mall skin library. A skin is the JSON of the config centre's "AKAtmosphere"
 * value: {"startTime":ms, "endTime":ms, "imgDir":"folder of the skin's PNG files",
 * "moduleTabbar":{...}, "moduleQuickEntrance":{...}, ...}. The skin that the config centre holds
 * at first use is loaded at once; init loads a new one. No skin: getRes null, isValid false,
 * getImgPath null. */
package com.tmall.wireless.skin;

import android.content.Context;

import com.taobao.diandian.util.TaoLog;
import com.tmall.wireless.common.configcenter.TMConfigCenterManager;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

public class TMSkinResMgr {
    private static TMSkinResMgr sInstance;

    private JSONObject mSkin;
    private long mStartTime;
    private long mEndTime;
    private File mImgDir;

    public static synchronized TMSkinResMgr getInstance() {
        if (sInstance == null) {
            sInstance = new TMSkinResMgr();
            ArrayList<String> skins = TMConfigCenterManager.getInstance().getAllConfigDataByName("AKAtmosphere");
            if (skins != null) {
                sInstance.init(null, skins.get(0));
            }
        }
        return sInstance;
    }

    /** @return false, keeping the skin held before, when the JSON is no skin */
    public synchronized boolean init(Context context, String skinJson) {
        try {
            JSONObject skin = new JSONObject(skinJson);
            mStartTime = skin.optLong("startTime", 0);
            mEndTime = skin.optLong("endTime", Long.MAX_VALUE);
            String dir = skin.optString("imgDir", "");
            mImgDir = dir.length() > 0 ? new File(dir) : null;
            mSkin = skin;
            return true;
        } catch (Exception e) {
            TaoLog.Loge("TMSkinResMgr", "no skin: " + e);
            return false;
        }
    }

    /** @return the skin's module of that name (an org.json.JSONObject), or null */
    public synchronized Object getRes(String name) {
        return mSkin == null ? null : mSkin.optJSONObject(name);
    }

    /** @return the path of the skin's image file of that name, null when the skin has none */
    public synchronized String getImgPath(String name) {
        if (mSkin == null || mImgDir == null) {
            return null;
        }
        File file = new File(mImgDir, name);
        return file.isFile() ? file.getAbsolutePath() : null;
    }

    /** @return whether a skin is held and the time (ms) lies in [startTime, endTime) */
    public synchronized boolean isValid(long time) {
        return mSkin != null && mStartTime <= time && time < mEndTime;
    }
}
