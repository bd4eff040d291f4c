/*
 * Robolectric test of the care-reminder row in the portal's home list. The im.messages property
 * points at a messages.json resource, and the user is signed in as tester before the portal
 * starts. row() idles for 1000 ms and then returns the CareReminderView only while its root is
 * visible. Each button press moves the row to the next message, so the test walks from "plain" to
 * "call" to "web" and ends with the row hidden.
 */
package com.taobao.alijk.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taobao.alijk.activity.PortalActivity;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.webview.BrowserActivity;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static com.taobao.alijk.PortalTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home list's care-reminder row, fed by the messaging stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CareReminderViewTest {
    private ActivityController<PortalActivity> controller;

    @Before
    public void setUp() {
        // resetMessaging from the shared helpers runs before each test, so every test starts from
        // a reset messaging state.
        resetMessaging();
    }

    @After
    public void tearDown() {
        cleanUp(controller);
    }

    /** The shown row, null when the row is hidden. */
    private CareReminderView row() {
        idle(1000);
        // Searched from the decor view, so the row is found wherever it sits in the window; null
        // if no such view exists.
        CareReminderView view = find(controller.get().getWindow().getDecorView(), CareReminderView.class);
        return view != null && view.findViewById(R.id.care_reminder_root).getVisibility() == View.VISIBLE ? view : null;
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.selvodor_home_care_reminder_description)).getText().toString();
    }

    @Test
    public void rowStepsThroughUnreadUnexpiredMessagesNewestFirstThenHides() throws Exception {
        System.setProperty("login.nick", "tester");
        System.setProperty("im.messages", new File(getClass().getResource("/carereminder/messages.json").toURI()).getPath());
        // Signed in before startPortal, so the portal starts with a valid session.
        Login.signIn();
        controller = startPortal();
        PortalActivity activity = controller.get();

        CareReminderView row = row();
        assertEquals("plain", text(row)); // newest of its conversation, a plain-text message
        row.findViewById(R.id.selvodor_home_care_reminder_btn_right).performClick(); // "got it"
        row = row();
        assertEquals("call", text(row));
        assertEquals("b4", ((TextView) row.findViewById(R.id.selvodor_home_care_reminder_btn_left_text)).getText().toString());
        // Drains earlier starts, so the next getNextStartedActivity returns the intent from the
        // left button.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        row.findViewById(R.id.selvodor_home_care_reminder_btn_left).performClick(); // the action: a phone call
        Intent call = shadowOf(activity).getNextStartedActivity();
        // This call action uses ACTION_VIEW, unlike the profile tab's phone entry, which uses
        // ACTION_DIAL.
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:10086", call.getDataString());
        row = row();
        assertEquals("web", text(row)); // the expired one is skipped
        row.findViewById(R.id.selvodor_home_care_reminder_btn_left).performClick(); // the action: a web page
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/2", page.getStringExtra("BROWSER_INIT_URL"));
        assertNull(row()); // the rest is read or expired
    }
}
