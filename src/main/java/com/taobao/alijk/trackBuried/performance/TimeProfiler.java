package com.taobao.alijk.trackBuried.performance;

import android.os.Process;
import android.os.SystemClock;

import com.taobao.diandian.util.TaoLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Measures named stages (event id, page, stage) and logs how long each took.
 */
public class TimeProfiler {
    private static final String TAG = "TimeProfiler";
    private static final Map<String, Long> sStarts = new HashMap<String, Long>();

    private static String key(int eventId, String page, String stage) {
        return eventId + "/" + page + "/" + stage;
    }

    public static void start(int eventId, String page, String stage) {
        sStarts.put(key(eventId, page, stage), SystemClock.uptimeMillis());
    }

    /**
     * Logs the time since the matching start; a stage that was never started is ignored.
     */
    public static void end(int eventId, String page, String stage) {
        Long start = sStarts.remove(key(eventId, page, stage));
        if (start != null) {
            TaoLog.Logd(TAG, key(eventId, page, stage) + " took " + (SystemClock.uptimeMillis() - start) + " ms");
        }
    }

    /**
     * Logs the time from the start of the process to the end of the launch.
     */
    public static void finishLaunch() {
        TaoLog.Logd(TAG, "launch took " + (SystemClock.uptimeMillis() - Process.getStartUptimeMillis()) + " ms");
    }
}
