/*
 * Drives RedPacketRainProvider.getItemView on a single row view through a countdown, the switch to
 * the active button, and hiding the row. The countdown is read back by joining the hour, minute
 * and second text views, and HomeFragmentEvents are collected by a registered Events object. The
 * timer runs on wall-clock time, so the test sleeps real time while it advances the main looper.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.alijk.business.out.RedPacketRainOutData;
import com.taobao.alijk.eventBus.HomeFragmentEvent;
import com.taobao.alijk.portal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The red-packet row: countdown (in seconds) to the active button, then a reload of the home page. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketRainProviderTest {
    /**
     * A separate public subscriber, so EventBus can find its onEvent method; it is unregistered
     * after the test.
     */
    public static class Events {
        final List<HomeFragmentEvent.EventType> types = new ArrayList<>();

        public void onEvent(HomeFragmentEvent event) {
            types.add(event.getEventType());
        }
    }

    private final Events events = new Events();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    private static String shown(View row) {
        StringBuilder s = new StringBuilder();
        for (int id : new int[] {R.id.selvodor_portal_red_packet_countdown_hour, R.id.selvodor_portal_red_packet_countdown_minute,
                R.id.selvodor_portal_red_packet_countdown_second}) {
            // Joins the fields with colons and no leading colon, giving for example 01:01:02.
            s.append(s.length() == 0 ? "" : ":").append(((TextView) row.findViewById(id)).getText());
        }
        return s.toString();
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void countsDownSecondsThenShowsTheButtonAndAsksForReload() throws Exception {
        EventBus.getDefault().register(events);
        Context c = RuntimeEnvironment.getApplication();
        RedPacketRainProvider provider = new RedPacketRainProvider();
        RedPacketRainOutData data = new RedPacketRainOutData();
        data.validTag = true;
        data.countdownFlag = true;
        // 3661 s is 1 h 1 min 1 s, which the row shows as 01:01:02.
        data.countDown = 3661;
        data.buttonText = "go";
        View row = provider.getItemView(c, null, LayoutInflater.from(c), data, 0);
        assertEquals("01:01:02", shown(row)); // one second more than given
        // Changing countDown on the same data object and row does not restart the timer, so the
        // display stays the same.
        data.countDown = 5;
        provider.getItemView(c, row, LayoutInflater.from(c), data, 0); // a plain rebind keeps counting
        assertEquals("01:01:02", shown(row));

        // A new data object with no countDown set.
        RedPacketRainOutData soon = new RedPacketRainOutData();
        soon.validTag = true;
        soon.countdownFlag = true;
        provider.getItemView(c, row, LayoutInflater.from(c), soon, 0); // 0 s: one second (wall clock)
        // Polls at most 40 rounds of 100 ms, about 4 s, sleeping for the timer and idling the
        // looper for the same span, and stops as soon as the reload event arrives.
        for (int i = 0; i < 40 && events.types.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.GONE, visibility(row, R.id.selvodor_portal_red_packet_countdown_layout));
        assertEquals(View.VISIBLE, visibility(row, R.id.selvodor_portal_red_packet_active_button));
        // Exactly one reload request is posted when the countdown ends.
        assertEquals("[NotifyToRequestAtOnce]", events.types.toString());

        // With validTag false, the row's whole parent layout is hidden.
        soon.validTag = false;
        provider.getItemView(c, row, LayoutInflater.from(c), soon, 0);
        assertEquals(View.GONE, visibility(row, R.id.selvodor_portal_red_packet_parent_layout));
    }
}
