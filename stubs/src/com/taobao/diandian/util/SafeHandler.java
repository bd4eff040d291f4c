/* Stand-in for the helper library's handler: a Handler on the current thread's looper that hands
 * messages to a callback. */
package com.taobao.diandian.util;

import android.os.Handler;
import android.os.Looper;

public class SafeHandler extends Handler {
    public SafeHandler(Handler.Callback callback) {
        super(Looper.myLooper(), callback);
    }
}
