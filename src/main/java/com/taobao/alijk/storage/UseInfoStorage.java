package com.taobao.alijk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.alijk.GlobalConfig;

/**
 * Per-user flags of the profile (new red packet, new item to rate), kept in SharedPreferences
 * under the user's nick.
 */
public class UseInfoStorage {

    private static final String PREF_NAME = "use_info";
    private static final String KEY_HAS_NEW_RED_PACKET = "_last_has_new_red_packet";
    private static final String KEY_HAS_NEW_UNRATE = "_last_has_new_unrate";

    private static UseInfoStorage sInstance;

    private final SharedPreferences mPrefs;

    private UseInfoStorage(Context context) {
        mPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized UseInfoStorage getInstance() {
        if (sInstance == null) {
            sInstance = new UseInfoStorage(GlobalConfig.getApplication());
        }
        return sInstance;
    }

    /** Drops the instance; the next getInstance() opens the preferences again. */
    public static synchronized void onDestroy() {
        sInstance = null;
    }

    public void setLastHasNewRedPacket(String nick, boolean hasNew) {
        mPrefs.edit().putBoolean(nick + KEY_HAS_NEW_RED_PACKET, hasNew).apply();
    }

    public void setLastHasNewUnrate(String nick, boolean hasNew) {
        mPrefs.edit().putBoolean(nick + KEY_HAS_NEW_UNRATE, hasNew).apply();
    }
}
