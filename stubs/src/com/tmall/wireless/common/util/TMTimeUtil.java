/* Stand-in for the server clock helper: there is no server, so server time is the device clock. */
package com.tmall.wireless.common.util;

public class TMTimeUtil {
    /** @return the time in ms */
    public static long getServerTimestamp() {
        return System.currentTimeMillis();
    }
}
