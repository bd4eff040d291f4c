/*
 * Robolectric test of the portal's profile tab, answered from the fixed /profile/gateway resource
 * folder. It opens the tab signed out and checks the no-login page. Then it sets login.nick, taps
 * the login button, and pauses and resumes the portal before checking the signed-in page and the
 * intents its entries start. tap() empties the started-activity queue before each click, so the
 * returned intent comes from that click alone.
 */
package com.taobao.alijk.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.taobao.alijk.activity.MoreActivity;
import com.taobao.alijk.activity.PortalActivity;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.webview.BrowserActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static com.taobao.alijk.PortalTesting.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The profile tab: no-login page, then the user's page from the gateway, and its entries. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    /**
     * Handed to cleanUp in tearDown.
     */
    private ActivityController<PortalActivity> controller;

    @After
    public void tearDown() {
        cleanUp(controller);
    }

    private int visibility(int id) {
        return controller.get().findViewById(id).getVisibility();
    }

    private Intent tap(int id) {
        // The empty body only drains intents started earlier, such as during portal start-up; the
        // method returns null if the click starts nothing.
        while (shadowOf(controller.get()).getNextStartedActivity() != null) {
        }
        controller.get().findViewById(id).performClick();
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void noLoginPageThenLoginShowsTheUsersPageAndEntriesOpenTheirTargets() throws Exception {
        // A fixed resource folder rather than a temporary one; the test writes nothing to it.
        System.setProperty("gateway.dir", new File(getClass().getResource("/profile/gateway").toURI()).getPath());
        controller = startPortal();
        ((TabHost) controller.get().findViewById(R.id.main_tabhost)).setCurrentTabByTag("profile");
        idle(1000);
        assertEquals(View.VISIBLE, visibility(R.id.ddt_order_nologin_error_page_wrapper));
        assertEquals(View.GONE, visibility(R.id.my_info_data));
        assertEquals(View.GONE, visibility(R.id.ddt_user_name));

        System.setProperty("login.nick", "tester");
        // login.nick is set first so the tap signs in as "tester", the name checked below.
        tap(R.id.ddt_nologin_button);
        // The stand-in signs in without a login screen; a real one covers the portal, which pauses
        // and resumes it: the tab swaps its pages on resume.
        controller.pause().resume();
        idle(1000);
        assertEquals(View.GONE, visibility(R.id.ddt_order_nologin_error_page_wrapper));
        assertEquals(View.VISIBLE, visibility(R.id.my_info_data));
        assertEquals("tester", ((TextView) controller.get().findViewById(R.id.ddt_user_name)).getText().toString());
        assertEquals(View.VISIBLE, visibility(R.id.floating_guahongbao_view)); // the portal's profile: 3 prizes
        assertEquals("3", ((TextView) controller.get().findViewById(R.id.floating_fuahongbao_count)).getText().toString());
        assertEquals(View.VISIBLE, visibility(R.id.selvodor_vip_core)); // points: joined
        assertEquals(View.VISIBLE, visibility(R.id.health_profile)); // base info: an archive
        assertEquals(View.VISIBLE, visibility(R.id.my_custom_card)); // my info: a coupon page

        // Each entry is tapped through tap(), so a click that starts nothing fails as a
        // NullPointerException on the returned intent.
        Intent more = tap(R.id.actionbar_mysetting);
        assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("https://example.com/c", more.getStringExtra("BROWSER_COPYRIGHT_URL"));
        assertEquals("https://example.com/p", more.getStringExtra("BROWSER_PROTOCOL_URL"));
        Intent card = tap(R.id.my_custom_card);
        assertEquals(BrowserActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("https://example.com/coupon", card.getStringExtra("BROWSER_INIT_URL"));
        Intent call = tap(R.id.my_custom_wrap);
        // The service-phone entry uses ACTION_DIAL with a tel: URI built from the
        // profile_server_phone string.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + controller.get().getString(R.string.profile_server_phone), call.getDataString());
    }
}
