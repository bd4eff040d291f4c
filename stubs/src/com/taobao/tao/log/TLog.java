/* Stand-in for the remote log SDK: writes to the Android log. */
package com.taobao.tao.log;

import android.util.Log;

public class TLog {
    public static void logi(String tag, String msg) {
        Log.i(tag, msg);
    }
}
