package com.taobao.alijk;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadows replace the framework's tab code: tab buttons land in the TabHost instead of
 * its TabWidget and the first tab is never selected. These empty shadows (named in robolectric.properties) let the
 * real TabHost run, as on a device.
 */
public class TabHostShadows {

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
