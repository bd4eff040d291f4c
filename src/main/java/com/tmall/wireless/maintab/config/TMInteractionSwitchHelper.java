/*
 * Holds the "funInteraction" switch read from the config center's "funSwitch" entries. Against
 * server time, it answers whether the switch is active now and how long remains until its window
 * starts or ends. update builds a fresh switch each time, so values from an earlier call are
 * dropped; the singleton calls update once when created.
 */
package com.tmall.wireless.maintab.config;

import android.text.TextUtils;

import com.tmall.wireless.common.configcenter.TMConfigCenterManager;
import com.tmall.wireless.common.util.TMTimeUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TMInteractionSwitchHelper {

    /**
     * Replaced on each update, so a reference a caller keeps holds the old values.
     */
    public InteractionSwitch mFunInteractionSwitch;

    private static TMInteractionSwitchHelper sInstance;

    private TMInteractionSwitchHelper() {
        update();
    }

    public static TMInteractionSwitchHelper getInstance() {
        if (sInstance == null) {
            sInstance = new TMInteractionSwitchHelper();
        }
        return sInstance;
    }

    public void update() {
        mFunInteractionSwitch = new InteractionSwitch();
        ArrayList<String> content = TMConfigCenterManager.getInstance().getAllConfigDataByName("funSwitch");
        initSwitch(content);
    }

    private void initSwitch(ArrayList<String> content) {
        // With no entries the switch stays off. Otherwise entries are scanned in order, and the
        // first with key "funInteraction" fills every field and ends the scan; entries that fail
        // to parse or lack a key are skipped. If nothing matches, the fresh switch keeps enable
        // false.
        if (content == null || content.size() == 0) {
            mFunInteractionSwitch.enable = false;
        } else {
            int size = content.size();
            for (int i = 0; i < size; i++) {
                JSONObject o = null;

                try {
                    o = new JSONObject(content.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (o != null) {
                    String tempKey = o.optString("key");
                    if (TextUtils.isEmpty(tempKey)) {
                        continue;
                    } else if (tempKey.equals("funInteraction")) {
                        mFunInteractionSwitch.key = tempKey;
                        // The opt calls return false, empty or 0 for missing fields, so a missing
                        // endTime of 0 makes isEnabled return false.
                        mFunInteractionSwitch.enable = o.optBoolean("enable");
                        mFunInteractionSwitch.contentUrl = o.optString("contentUrl");
                        mFunInteractionSwitch.tabIconUrl = o.optString("tabIconUrl");
                        mFunInteractionSwitch.maxDuration = o.optLong("maxDuration");
                        mFunInteractionSwitch.type = o.optInt("type");
                        mFunInteractionSwitch.startTime = o.optLong("startTime");
                        mFunInteractionSwitch.endTime = o.optLong("endTime");
                        return;
                    }
                }
            }

        }
    }

    public boolean isEnabled() {
        boolean enable = false;
        if (mFunInteractionSwitch.enable) {
            long curTime = TMTimeUtil.getServerTimestamp();
            // Active only inside the half-open window [startTime, endTime) and only when a tab
            // icon URL is set. With start 1000 and end 2000, time 1999 is active and 2000 is not.
            if (mFunInteractionSwitch.startTime <= curTime && curTime < mFunInteractionSwitch.endTime && !TextUtils.isEmpty(mFunInteractionSwitch.tabIconUrl)) {
                enable = true;
            }
        }
        return enable;
    }

    public long getOffset(){
        // -1 means the switch is off or its window is over. Before the window this returns the
        // time until the start, and inside it the time until the end; start 1000, end 2000, now
        // 1500 gives 500. Unlike isEnabled, it ignores tabIconUrl.
        long offset = -1;
        if (mFunInteractionSwitch.enable) {
            long curTime = TMTimeUtil.getServerTimestamp();
            if (mFunInteractionSwitch.startTime > curTime) {
                offset = mFunInteractionSwitch.startTime - curTime;
            } else if (mFunInteractionSwitch.startTime <= curTime && curTime < mFunInteractionSwitch.endTime) {
                offset = mFunInteractionSwitch.endTime - curTime;
            }
        }
        return offset;
    }

    public class InteractionSwitch {
        public String key;
        public boolean enable;
        public String contentUrl;
        public String tabIconUrl;
        public long maxDuration;
        public int type;
        public long startTime;
        public long endTime;
    }

}
