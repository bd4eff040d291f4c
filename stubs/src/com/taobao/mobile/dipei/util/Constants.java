/* Stand-in for the shared constants of the helper library: screen measures the app fills in. */
package com.taobao.mobile.dipei.util;

public class Constants {
    public static int statusBarHeight;
    public static int screen_height;
}
