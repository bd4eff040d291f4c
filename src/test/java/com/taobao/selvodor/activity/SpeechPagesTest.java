package com.taobao.selvodor.activity;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.taobao.selvodor.assistant.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeechPagesTest {

    @After
    public void tearDown() {
        System.clearProperty("asr.text");
        System.clearProperty("asr.uds");
    }

    /**
     * Half a second of main-looper time runs the callbacks NlsClient posts after start() and
     * stop().
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A press-and-hold gesture at (5,5): down, settle, then up with an event time 500 ms later,
     * then settle again.
     */
    private static void hold(View button) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        settle();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
    }

    /**
     * For pages with separate start and stop buttons: click one, settle, click the other, settle.
     */
    private static void startAndStop(Activity activity, int start, int stop) {
        activity.findViewById(start).performClick();
        settle();
        activity.findViewById(stop).performClick();
        settle();
    }

    @Test
    public void eachPageShowsTheRecognisedText() {
        System.setProperty("asr.text", "帮我记录体重");
        Activity weight = Robolectric.buildActivity(RecordWeightActivity.class).setup().get();
        hold(weight.findViewById(R.id.button));
        assertEquals("帮我记录体重", text(weight, R.id.editText));

        // With asr.uds set, NlsClient fills both result.out and results.smartr_out.uds_out, so the
        // page can show the intent name.
        System.setProperty("asr.uds", "{\"intent\":\"record_weight\"}");
        Activity uds = Robolectric.buildActivity(PublicUdsActivity.class).setup().get();
        startAndStop(uds, R.id.button_nlu, R.id.button2_nlu);
        assertTrue(text(uds, R.id.editText_nlu).contains("帮我记录体重"));
        assertTrue(text(uds, R.id.editText2_nlu).contains("record_weight"));

        // no understanding answer: the NLU page says which part is missing
        System.clearProperty("asr.uds");
        Activity nlu = Robolectric.buildActivity(PublicNluActivity.class).setup().get();
        startAndStop(nlu, R.id.button, R.id.button2);
        assertTrue(text(nlu, R.id.editText).contains("帮我记录体重"));
        // NlsClient leaves result.out null when asr.uds is unset, and this toast names that field.
        assertEquals("result.out为空", ShadowToast.getTextOfLatestToast());

        // nothing heard: the weight page shows a toast
        System.clearProperty("asr.text");
        // The weight page is reused; with asr.text cleared, NlsClient answers status 4 with an
        // empty result.
        hold(weight.findViewById(R.id.button));
        assertEquals(weight.getString(R.string.selvodor_assistant_no_clear), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingTheNluPageWhileRecordingEndsTheRecognition() {
        System.setProperty("asr.text", "帮我记录体重");
        ActivityController<PublicNluActivity> nlu = Robolectric.buildActivity(PublicNluActivity.class).setup();
        nlu.get().findViewById(R.id.button).performClick();
        settle();
        nlu.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // past the longest recording
        // Had the recognition still been running, NlsClient's auto-stop would have delivered a
        // result to the page; the recording message staying in place shows that none arrived.
        assertEquals("正在录音，请稍候！", text(nlu.get(), R.id.editText));
    }
}
