/*
 * Decides whether the audio router is shown by checking four sources in order. First a locally
 * stored manual flag, then a config white list of nicks for a valid login, then a global config
 * switch, and finally a percentage rollout whose outcome is saved in SharedPreferences. The first
 * source that says show returns true, and each true result logs an "AudioRouterShow" click through
 * UTHelper.
 */
package com.taobao.alijk.assistant;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taobao.alijk.GlobalConfig;
import com.taobao.alijk.utHelper.UTHelper;
import com.taobao.alijk.utils.JKOrangeConfigCenterUtil;
import com.taobao.diandian.util.TaoLog;
import com.taobao.login4android.Login;

import java.util.Random;

public class AudioRouterSwitch {

    public static final String TAG = "AudioRouterSwitch";

    public static final String AUDIO_ROUTER_SP_NAME = "AUDIO_ROUTER_SP_NAME";
    public static final String AUDIO_ROUTER_SWITCH = "AUDIO_ROUTER_SWITCH";
    public static final String AUDIO_ROUTER_SWITCH_LAST_EXPOSURE = "AUDIO_ROUTER_SWITCH_LAST_EXPOSURE";
    public static final String HIDDEN_SETTINGS_SP_NAME = "HIDDEN_SETTINGS_SP";
    public static final String KEY_BOOLEAN_SHOW_HIDDEN_SETTINGS = "KEY_BOOLEAN_SHOW_HIDDEN_SETTINGS";
    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_SHOW = 1;
    public static final int STATE_HIDDEN = 2;

    private SharedPreferences sp;

    /**
     * Cached in memory. It is loaded from SharedPreferences only while still unknown, and it is
     * written back whenever the rollout or the "false" switch changes it.
     */
    private int state = STATE_UNKNOWN;

    private static AudioRouterSwitch instance = new AudioRouterSwitch();

    private AudioRouterSwitch(){
        sp = GlobalConfig.getApplication().getSharedPreferences(AUDIO_ROUTER_SP_NAME, Context.MODE_PRIVATE);
    }

    public static AudioRouterSwitch getInstance() {
        return instance;
    }

    public boolean isShow() {
        //手动开关
        SharedPreferences hiddenSP = GlobalConfig.getApplication().getSharedPreferences(HIDDEN_SETTINGS_SP_NAME, Context.MODE_PRIVATE);
        boolean isManual = hiddenSP.getBoolean(KEY_BOOLEAN_SHOW_HIDDEN_SETTINGS, false);
        if (isManual) {
            UTHelper.ctrlClicked("AudioRouterShow");
            return true;
        }
        //白名单开关
        if (Login.checkSessionValid()) {
            String audio_router_white_list = JKOrangeConfigCenterUtil.getInstance().getCommonConfig("audio_router_white_list");
            if (audio_router_white_list != null) {
                // Entries are compared exactly, with no trimming. A list of "a, b" therefore
                // matches nick "a" but not "b", because the second entry is " b".
                String[] whiteList = audio_router_white_list.split(",");
                if (whiteList.length > 0) {
                    for (String white: whiteList) {
                        if (Login.getNick() != null && Login.getNick().equals(white)) {
                            UTHelper.ctrlClicked("AudioRouterShow");
                            return true;
                        }
                    }
                }
            }
        }
        //全局开关
        String audio_router_switch = JKOrangeConfigCenterUtil.getInstance().getCommonConfig("audio_router_switch");
        if (!TextUtils.isEmpty(audio_router_switch)) {
            // The value is trimmed and compared case-insensitively. "false" hides the router and
            // resets the stored state to unknown. Any other non-empty value falls through to the
            // rollout.
            if (audio_router_switch.trim().equalsIgnoreCase("true")) {
                UTHelper.ctrlClicked("AudioRouterShow");
                return true;
            } else if (audio_router_switch.trim().equalsIgnoreCase("false")) {
                state = STATE_UNKNOWN;
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt(AUDIO_ROUTER_SWITCH, state);
                editor.apply();
                return false;
            }
        }
        //调节随机
        if (state == STATE_UNKNOWN) {
            state = sp.getInt(AUDIO_ROUTER_SWITCH, STATE_UNKNOWN);
        }
        // Every state other than show is evaluated again on each call. Only a true draw from
        // random can change it, and once it is show it stays show.
        if (state == STATE_UNKNOWN || state == STATE_HIDDEN) {
            boolean showFlag = random();
            if (showFlag) {
                state = STATE_SHOW;
            } else {
                state = STATE_HIDDEN;
            }
            TaoLog.Logi(TAG,"audio router state:" + state);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(AUDIO_ROUTER_SWITCH, state);
            editor.apply();
        }
        if (state == STATE_SHOW) {
            UTHelper.ctrlClicked("AudioRouterShow");
            return true;
        }
        return false;
    }

    private boolean random() {
        // Returns true with a chance of exposure percent, but only when the configured exposure
        // differs from the last one stored. The new value is stored first, so a repeat call with
        // the same exposure returns false. For example, with a stored 0 and a configured 30, it
        // stores 30 and shows if a draw from 0 to 99 is below 30. A missing or non-numeric config
        // counts as 0.
        int lastExposure = sp.getInt(AUDIO_ROUTER_SWITCH_LAST_EXPOSURE, 0);
        String audio_router_exposure = JKOrangeConfigCenterUtil.getInstance().getCommonConfig("audio_router_exposure");
        int exposure = 0;
        try {
            exposure = Integer.parseInt(audio_router_exposure);
        } catch (NumberFormatException nfe) {
        }
        if (exposure != lastExposure) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(AUDIO_ROUTER_SWITCH_LAST_EXPOSURE, exposure);
            editor.apply();
            int r = new Random().nextInt(100);
            if (r < exposure) {
                return true;
            }
        }
        return false;
    }

}
