/*
 * Drives the portal's tab bar by clicking TabWidget children and checks how TabManager hands each
 * switch to its change listener. The listener wraps PortalActivity.change and logs each tab id
 * with "new" when the tab has no fragment yet, or "old" when it has one, so the final list shows
 * which switches reached it.
 */
package com.taobao.alijk.view.widget;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TabWidget;

import com.taobao.alijk.activity.PortalActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** TabManager switching the portal's tabs. */
@RunWith(RobolectricTestRunner.class)
public class TabManagerTest {

    private ActivityController<PortalActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void changeRunsBeforeCreationAndMissingClassLeavesTabEmptyAndReselectIsNoOp() {
        controller = Robolectric.buildActivity(PortalActivity.class).setup();
        final PortalActivity activity = controller.get();
        TabManager manager = activity.mTabManager;
        final List<String> calls = new ArrayList<String>();
        manager.setOnTabChangListener(new TabManager.OnTabChangListener() {
            @Override
            public boolean change(String tabId, TabManager.TabInfo tabInfo) {
                calls.add(tabId + (tabInfo.fragment == null ? " new" : " old"));
                return activity.change(tabId, tabInfo);
            }
        });
        TabWidget tabs = (TabWidget) activity.findViewById(android.R.id.tabs);

        // Index 3 is the profile tab; on its first visit the listener sees no fragment and logs
        // "profile new", and afterwards a fragment is present.
        tabs.getChildTabViewAt(3).performClick();
        Fragment profile = manager.getCurrentTab().fragment;
        assertNotNull(profile.getArguments().getParcelable("userinfo")); // args that change() set

        tabs.getChildTabViewAt(1).performClick();
        assertEquals("plus", manager.getCurrentTab().tag);
        // The plus tab becomes current with no fragment, yet the switch still detached the profile
        // fragment.
        assertNull(manager.getTab("plus").fragment);
        assertTrue(profile.isDetached());

        // Reselecting the current tab must not reach the listener; the expected log below holds a
        // single "plus" entry.
        manager.onTabChanged("plus");
        tabs.getChildTabViewAt(3).performClick();
        // Running the main looper lets the pending fragment transaction commit, so the
        // reattachment shows in isAdded and isDetached.
        shadowOf(Looper.getMainLooper()).idle();
        // The same instance comes back, which is why the log ends in "profile old".
        assertSame(profile, manager.getCurrentTab().fragment);
        assertTrue(profile.isAdded() && !profile.isDetached());
        assertEquals(Arrays.asList("profile new", "plus new", "profile old"), calls);
    }
}
