/* Stand-in for the app monitoring SDK: records nothing. */
package com.alibaba.mtl.appmonitor;

public class AppMonitor {
    public static class Stat {
        public static void begin(String module, String monitorPoint, String measureName) {
        }
    }
}
