/* Stand-in for the helper library's string helpers. */
package com.taobao.diandian.util;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
