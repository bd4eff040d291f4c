/*
 * Converts a dp length to pixels for the context's screen, through Utils.dip2px.
 */
package com.tmall.wireless.maintab.common;

import android.content.Context;

import com.taobao.alijk.utils.Utils;

public class TMDimenUtil {

    public static int dp2px(Context context, int dp) {
        return Utils.dip2px(context, dp);
    }
}
