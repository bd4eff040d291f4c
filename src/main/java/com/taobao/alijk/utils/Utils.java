/*
 * Holds static helpers for screen sizes and running services.
 */
package com.taobao.alijk.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class Utils {

    /**
     * Height of the system status bar in pixels, 0 when the system defines none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A lookup result of 0 means the platform has no such dimension, and that case returns 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 10 dp at density 2.75 is
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static List<ActivityManager.RunningServiceInfo> getServiceList(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service with no cap.
        return am.getRunningServices(Integer.MAX_VALUE);
    }

    public static boolean isServiceStarted(List<ActivityManager.RunningServiceInfo> services, String className) {
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                // Matches the full class name; a null list or a service with no component gives
                // false.
                if (info.service != null && className.equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
