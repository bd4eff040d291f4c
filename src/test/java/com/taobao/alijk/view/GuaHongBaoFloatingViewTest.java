/*
 * Robolectric test of the red-packet badge on the profile tab. gateway() points gateway.dir at a
 * subfolder of the /profile resource folder, so each scenario swaps replies by folder name:
 * "gateway" with prizes, "none" with no reply, and "noprize". tap() sends a down and an up at the
 * same point 50 ms apart, idles, asserts the mask layout is gone and returns the next started
 * intent.
 */
package com.taobao.alijk.view;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.taobao.alijk.GlobalConfig;
import com.taobao.alijk.activity.PortalActivity;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.webview.BrowserActivity;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.taobao.alijk.PortalTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The red-packet badge of the profile tab. */
@RunWith(RobolectricTestRunner.class)
public class GuaHongBaoFloatingViewTest {
    private ActivityController<PortalActivity> controller;

    @After
    public void tearDown() {
        cleanUp(controller);
    }

    private void gateway(String folder) throws Exception {
        // The path is the resource folder, a "/" and the folder name.
        System.setProperty("gateway.dir", new File(getClass().getResource("/profile").toURI()).getPath() + "/" + folder);
    }

    /** A tap (touch down and up in place, no drag); returns the screen it opened, if any. */
    private Intent tap() {
        PortalActivity activity = controller.get();
        View badge = activity.findViewById(R.id.floating_fuahongbao_view);
        long t = SystemClock.uptimeMillis();
        // Same coordinates for down and up, so the touch counts as a tap and not a drag of the
        // floating badge.
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(1000);
        // Every tap, whether it opens a prize or not, must leave mask_layout hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.mask_layout).getVisibility());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tapOpensTheFirstPrizeOrShowsTheError() throws Exception {
        gateway("gateway");
        System.setProperty("login.nick", "tester");
        Login.signIn();
        controller = startPortal();
        ((TabHost) controller.get().findViewById(R.id.main_tabhost)).setCurrentTabByTag("profile");
        idle(1000);
        // Kept across all three taps to check the remaining count and, at the end, the badge's
        // visibility.
        View view = controller.get().findViewById(R.id.floating_guahongbao_view);
        // Drains starts made while the tab opened, so tap() returns only what the badge started.
        while (shadowOf(controller.get()).getNextStartedActivity() != null) {
        }

        Intent prize = tap();
        assertEquals(BrowserActivity.class.getName(), prize.getComponent().getClassName());
        // The prize URL gets env= followed by the placeholder of GlobalConfig.APP_ENVIRONMENT.
        assertEquals("https://example.com/prize1?env=" + GlobalConfig.APP_ENVIRONMENT.placeholder,
                prize.getStringExtra("BROWSER_INIT_URL"));
        assertEquals("2", ((TextView) view.findViewById(R.id.floating_fuahongbao_count)).getText().toString()); // of the profile's 3

        gateway("none"); // no gateway: the error is shown
        assertNull(tap());
        // Without a reply, the toast shows the fixed network-error text.
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());

        gateway("noprize");
        assertNull(tap());
        // With no prize left, the toast uses selvodor_hongbao_is_empty and the whole badge view is
        // hidden.
        assertEquals(controller.get().getString(R.string.selvodor_hongbao_is_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view.getVisibility());
    }
}
