/* Stand-in for the app update SDK: there is no update server, so a check finds no update. */
package com.taobao.update;

import android.util.Log;

public class UpdateManager {
    public static void checkUpdate(boolean background, Object listener) {
        Log.i("UpdateManager", "no update");
    }
}
