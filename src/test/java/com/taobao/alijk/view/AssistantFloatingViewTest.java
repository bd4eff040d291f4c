/*
 * Robolectric tests of the voice assistant's floating view on a bare Activity. The asr.text
 * property sets the recognized text. gateway() writes a prediction reply whose top class points at
 * RecordWeightActivity with a chosen probability. openAndSpeak taps a new floating view, then
 * presses and releases the record button of the dialog it opens, letting 500 ms of main-looper
 * time pass after each step. The AssistantShaker singleton is destroyed and the properties are
 * cleared around each test, so no test sees another's state.
 */
package com.taobao.alijk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.alijk.assistant.AssistantShaker;
import com.taobao.alijk.assistant.R;
import com.taobao.alijk.business.AudioRouterBusiness;
import com.taobao.selvodor.activity.RecordWeightActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssistantFloatingViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Activity activity;

    @Before
    public void setUp() {
        // Destroyed before as well as after, in case an earlier test left the singleton set up.
        AssistantShaker.getInstance().destroy();
        System.setProperty("asr.text", "帮我记录体重");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AssistantShaker.getInstance().destroy();
        System.clearProperty("asr.text");
        System.clearProperty("gateway.dir");
    }

    /** A gateway answering the prediction API: top result RecordWeightActivity with the given probability. */
    private void gateway(double top) throws Exception {
        // Each call uses a new folder, so calling it again within a test switches the reply just
        // by moving gateway.dir.
        File dir = tmp.newFolder();
        // Three classes: routerId 1 with probability top and a routerUrl, routerId 2 at 0.01 and
        // routerId 3 at 0.
        String json = "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"dataId\":42,\"splitWords\":[{\"word\":\"体重\"}],\"classes\":["
                + "{\"routerId\":1,\"routerMessage\":\"记录体重\",\"routerUrl\":\"" + RecordWeightActivity.class.getName()
                + "\",\"routerDemo\":\"帮我记录体重\",\"probability\":" + top + "},"
                + "{\"routerId\":2,\"routerMessage\":\"血糖统计\",\"probability\":0.01},"
                + "{\"routerId\":3,\"routerMessage\":\"绑定血压计\",\"probability\":0}]}}";
        Files.write(new File(dir, AudioRouterBusiness.API_GET_VOICE_ROUTER_PREDICT + ".json").toPath(),
                json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("gateway.dir", dir.getPath());
    }

    /**
     * Advances the main looper's clock by 500 ms and runs every message due in that span,
     * including delayed ones.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Taps a new floating view, then holds and releases the record button of the dialog it opens. */
    private Dialog openAndSpeak() {
        new AssistantFloatingView(activity).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        settle();
        View record = dialog.findViewById(R.id.selvodor_assistant_dialog_record);
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, with the up stamped 800 ms later, stand for holding the
        // button and letting go.
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        settle();
        record.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 10, 10, 0));
        settle();
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Takes only one intent from the queue and returns its class name, or null when nothing was
     * started.
     */
    private String started() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void tapOpensDialogAndSpeechListsPredictionsThatOpenTheirPage() throws Exception {
        gateway(0.7);
        Dialog dialog = openAndSpeak();
        assertEquals("帮我记录体重", text(dialog, R.id.selvodor_assistant_dialog_text));
        assertEquals(activity.getString(R.string.selvodor_assistant_you_wish), text(dialog, R.id.selvodor_assistant_dialog_title));
        ListView list = (ListView) dialog.findViewById(R.id.selvodor_assistant_dialog_list_view);
        // the two results with a positive probability, then "none of these"
        assertEquals(3, list.getAdapter().getCount());
        // At probability 0.7 nothing opens on its own; only the click on the first row starts the
        // page and closes the dialog.
        assertNull(started());
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.selvodor_assistant_dialog_list_text);
        assertEquals("记录体重", row.getText().toString());
        row.performClick();
        assertEquals(RecordWeightActivity.class.getName(), started());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void onlyATopPredictionOver098OpensAtOnceAndAGatewayErrorAsksAgain() throws Exception {
        // 0.98 does not open the page, while 0.99 does, and the list still shows all three rows.
        gateway(0.98);
        openAndSpeak();
        assertNull(started());

        gateway(0.99);
        Dialog dialog = openAndSpeak();
        assertEquals(RecordWeightActivity.class.getName(), started());
        assertEquals(3, ((ListView) dialog.findViewById(R.id.selvodor_assistant_dialog_list_view)).getAdapter().getCount());

        // With gateway.dir cleared there is no reply: nothing opens, the title asks to speak again
        // and the list has four rows, one more than with predictions.
        System.clearProperty("gateway.dir");
        dialog = openAndSpeak();
        assertNull(started());
        assertEquals(activity.getString(R.string.selvodor_assistant_say_again), text(dialog, R.id.selvodor_assistant_dialog_title));
        assertEquals(4, ((ListView) dialog.findViewById(R.id.selvodor_assistant_dialog_list_view)).getAdapter().getCount());
    }
}
