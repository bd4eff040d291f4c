/* Stand-in for the config centre's preference helper: clears the app's default SharedPreferences. */
package com.tmall.wireless.common.configcenter.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class TMConfigPerferenceUtils {
    public static void cleanAllPreference(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();
    }
}
