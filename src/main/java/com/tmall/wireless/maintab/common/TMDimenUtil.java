package com.tmall.wireless.maintab.common;

import android.content.Context;

public class TMDimenUtil {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
