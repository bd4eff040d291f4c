/*
 * Opens the portal's "order" tab and checks which mall address its WebView loads and how the back
 * key behaves there. The address comes from the FilterConditionStorage singleton or, when nothing
 * is stored, from the JSON file named by the "config.file" system property. tearDown resets both
 * and destroys the last activity, so no test sees another's setting.
 */
package com.taobao.alijk.webview;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TabHost;

import com.taobao.alijk.activity.PortalActivity;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.storage.FilterConditionStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The portal's "order" tab: the mall page and back inside it. */
@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentTest {

    private ActivityController<PortalActivity> controller;

    @After
    public void tearDown() {
        System.clearProperty("config.file");
        FilterConditionStorage.getInstance().saveTmallUrl(null);
        if (controller != null) {
            controller.destroy();
        }
    }

    /**
     * Builds a fresh portal on each call and overwrites controller, so a caller that opens the tab
     * twice must destroy the first activity itself. Idling the main looper for 3 seconds runs
     * posted and delayed work before the fragment's WebView is looked up.
     */
    private WebView openOrderTab() {
        controller = Robolectric.buildActivity(PortalActivity.class).setup();
        PortalActivity activity = controller.get();
        ((TabHost) activity.findViewById(R.id.main_tabhost)).setCurrentTabByTag("order");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return (WebView) activity.getSupportFragmentManager().findFragmentByTag("order").getView()
                .findViewById(R.id.browser_webview);
    }

    @Test
    public void loadsStoredElseConfiguredMallAddress() throws Exception {
        FilterConditionStorage.getInstance().saveTmallUrl(null);
        File config = File.createTempFile("config", ".json");
        config.deleteOnExit();
        // The key holds an array, and the expected load is its single element.
        Files.write(config.toPath(), "{\"tmall_yao_url\":[\"https://example.com/mall\"]}".getBytes("UTF-8"));
        System.setProperty("config.file", config.getPath());
        assertEquals("https://example.com/mall", shadowOf(openOrderTab()).getLastLoadedUrl());
        controller.destroy();

        // The config file is still named, so this shows that a stored address is preferred over
        // it.
        FilterConditionStorage.getInstance().saveTmallUrl("https://example.com/stored");
        assertEquals("https://example.com/stored", shadowOf(openOrderTab()).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInPageBeforeExitByTwoPresses() {
        FilterConditionStorage.getInstance().saveTmallUrl("https://example.com/stored");
        WebView webView = openOrderTab();
        // the page moved on to a second page
        shadowOf(webView).pushEntryToHistory("https://example.com/stored");
        shadowOf(webView).pushEntryToHistory("https://example.com/stored/item");
        PortalActivity activity = controller.get();

        int toasts = ShadowToast.shownToastCount();
        // The first press is spent on the page's history: one goBack and no exit toast.
        back(activity);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        // The second press gets the exit prompt, which alone does not finish the activity.
        back(activity);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次返回键退出"));
        assertFalse(activity.isFinishing());
        // lets the exit flag reset for later tests
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Calls onKeyDown directly with a back key-down event stamped now and a repeat count of 0,
     * skipping normal key dispatch.
     */
    private static void back(PortalActivity activity) {
        long now = SystemClock.uptimeMillis();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
    }
}
