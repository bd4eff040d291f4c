/* Stand-in for the speech SDK: its log helper. */
package com.alibaba.idst.nls.internal.utils;

import android.util.Log;

public class L {
    private static final String TAG = "NlsClient";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
