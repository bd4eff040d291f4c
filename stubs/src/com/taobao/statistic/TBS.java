/* Stand-in for the analytics SDK: records nothing. */
package com.taobao.statistic;

public class TBS {
    public static class Page {
        public static void ctrlClicked(CT type, String control) {
        }

        public static void buttonClicked(String control) {
        }

        public static void goBack() {
        }
    }

    public static class Adv {
        public static void ctrlClicked(CT type, String control, String... args) {
        }

        public static void ctrlClicked(String page, CT type, String... controls) {
        }
    }

    public static class Ext {
        public static void commitEvent(String page, int eventId, Object... args) {
        }
    }
}
