/* Stand-in for the helper library's screen switcher: starts the named activity of this app. */
package com.taobao.mobile.dipei.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taobao.diandian.util.TaoLog;

public class ActivityJumpUtil {
    private static final ActivityJumpUtil INSTANCE = new ActivityJumpUtil();

    public static ActivityJumpUtil getInstance() {
        return INSTANCE;
    }

    public boolean switchPanel(Context context, Class<?> clazz, Bundle bundle) {
        return switchPanel(context, clazz.getName(), bundle);
    }

    public boolean switchPanel(Context context, String className) {
        return switchPanel(context, className, null);
    }

    /** @return false when the app has no such activity; nothing starts then */
    public boolean switchPanel(Context context, String className, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            TaoLog.Loge("ActivityJumpUtil", "no activity " + className);
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
