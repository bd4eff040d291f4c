/* Stand-in for the gateway client SDK's log: writes to the Android log. */
package mtopsdk.common.util;

import android.util.Log;

public class TBSdkLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
