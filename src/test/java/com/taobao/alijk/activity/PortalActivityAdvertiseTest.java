/*
 * Drives the portal's floating advertise through sticky AdvertiseEvents of type 1 and the
 * "advertise_preference" file. That file keeps the day of the last show and how many times it
 * showed on that day, and each event's days sets how many shows a day allow. A tap on the image
 * opens RedPacketRainActivity for RED_PACKET_URL and BrowserActivity for other addresses, and
 * either tap or close removes the overlay. An event that arrives after a tab change, or 2 seconds
 * after start, shows nothing.
 */
package com.taobao.alijk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;

import com.taobao.alijk.business.out.AdvertiseInfo;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.utils.AdvertiseEvent;
import com.taobao.alijk.webview.BrowserActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The floating advertise over the portal, shown on a sticky AdvertiseEvent of type 1. */
@RunWith(RobolectricTestRunner.class)
public class PortalActivityAdvertiseTest {

    /**
     * The action the portal sends to RedPacketRainActivity instead of the browser.
     */
    private static final String RED_PACKET_URL = "https://pages.tmall.com/wow/yao/15995/alijkredenve?x=1";

    private ActivityController<PortalActivity> controller;

    /**
     * Sticky events stay on the default bus, so they are removed here; otherwise a later portal
     * would receive the last one on start.
     */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Starts the portal; the one before closes (one portal at a time). */
    private PortalActivity start() {
        if (controller != null) {
            controller.destroy();
        }
        controller = Robolectric.buildActivity(PortalActivity.class).setup();
        return controller.get();
    }

    /** Posts the advertise as its (absent) loader would, and returns the overlay if it shows. */
    private static View post(PortalActivity activity, int days, String action) {
        AdvertiseInfo info = new AdvertiseInfo();
        info.days = days;
        info.action = action;
        AdvertiseEvent event = new AdvertiseEvent(1);
        event.info = info;
        event.bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // Posted sticky and delivered on the main thread, so the looper must run before the
        // overlay is looked up.
        EventBus.getDefault().postSticky(event);
        shadowOf(Looper.getMainLooper()).idle();
        View overlay = activity.findViewById(R.id.aljk_floating_advertise);
        return overlay != null && overlay.getVisibility() == View.VISIBLE ? overlay : null;
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("advertise_preference", Context.MODE_PRIVATE);
    }

    /**
     * The same yyyy-MM-dd form the portal stores, in the default time zone.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Test
    public void showsOnEventAndTapOpensRedPacketRainCountingTheDay() {
        // An old day with 5 shows: the new day starts the count again, so the advertise still
        // shows with days 2.
        prefs().edit().putString("last_advertise_day", "2000-01-01").putInt("advertise_shown_times", 5).commit();
        PortalActivity activity = start();
        View overlay = post(activity, 2, RED_PACKET_URL);
        overlay.findViewById(R.id.aljk_floating_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RedPacketRainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(RED_PACKET_URL, next.getStringExtra("BROWSER_INIT_URL"));
        // The tap removes the overlay from the view tree, not just hides it.
        assertNull(activity.findViewById(R.id.aljk_floating_advertise));
        // a new day's count starts again
        assertEquals(today(), prefs().getString("last_advertise_day", null));
        // Reset to 1 for the new day, not 6.
        assertEquals(1, prefs().getInt("advertise_shown_times", 0));
        // shown once of twice today: it shows again
        assertTrue(post(start(), 2, RED_PACKET_URL) != null);
    }

    @Test
    public void otherAddressOpensThroughUtilAndCloseRemoves() {
        PortalActivity activity = start();
        post(activity, 3, "https://example.com/promo").findViewById(R.id.aljk_floating_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.com/promo", next.getStringExtra("BROWSER_INIT_URL"));

        activity = start();
        post(activity, 3, "https://example.com/promo").findViewById(R.id.aljk_close_advertise).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.aljk_floating_advertise));
        // Closing opens nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, prefs().getInt("advertise_shown_times", 0));
    }

    @Test
    public void notShownAfterDailyCountTabChangeOrTwoSeconds() {
        // Already 2 shows today with days 2, so a third is refused.
        prefs().edit().putString("last_advertise_day", today()).putInt("advertise_shown_times", 2).commit();
        assertNull(post(start(), 2, RED_PACKET_URL));
        prefs().edit().clear().commit();

        PortalActivity activity = start();
        ((TabHost) activity.findViewById(R.id.main_tabhost)).setCurrentTabByTag("profile");
        assertNull(post(activity, 2, RED_PACKET_URL));

        activity = start();
        // Two simulated seconds after start, the event comes too late to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(post(activity, 2, RED_PACKET_URL));
    }
}
