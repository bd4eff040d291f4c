package com.taobao.alijk.utHelper;

import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

/**
 * Logs button clicks to the analytics service, on a named page or on the current one.
 */
public class UTHelper {

    public static void ctrlClicked(String control) {
        TBS.Adv.ctrlClicked(CT.Button, control);
    }

    public static void ctrlClicked(String page, String control, String... args) {
        if (page == null) {
            TBS.Adv.ctrlClicked(CT.Button, control, args);
            return;
        }
        String[] values = new String[args.length + 1];
        values[0] = control;
        System.arraycopy(args, 0, values, 1, args.length);
        TBS.Adv.ctrlClicked(page, CT.Button, values);
    }
}
