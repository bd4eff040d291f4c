/*
 * Checks that shaking opens the assistant dialog on the most recently started activity and
 * vibrates it. An accelerometer is added to the shadow sensor manager, the shared AssistantShaker
 * is reset, and an AssistantFloatingView is built on a first activity. A second activity is then
 * started, and five samples alternating between +20 and -20 on the x axis are fed in. tearDown
 * destroys the shaker singleton so its state does not carry over.
 */
package com.taobao.alijk.assistant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;

import com.taobao.alijk.view.AssistantFloatingView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssistantShakerTest {

    @After
    public void tearDown() {
        AssistantShaker.getInstance().destroy();
    }

    @Test
    public void fiveStrongShakesVibrateAndOpenTheDialogOnTheForegroundActivity() throws Exception {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        SensorManager sensors = (SensorManager) first.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        // Added first, so getDefaultSensor below returns an accelerometer.
        shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        AssistantShaker.getInstance().destroy();
        new AssistantFloatingView(first);
        Activity foreground = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < 5; i++) {
            // The dialog must not appear before the fifth sample has been handled.
            assertNull(ShadowDialog.getLatestDialog());
            shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[]{i % 2 == 0 ? 20f : -20f, 0f, 0f}).build());
            shadowOf(Looper.getMainLooper()).idle();
            // the handler reads the wall clock and skips samples closer than 50 ms
            Thread.sleep(60);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's context wraps the foreground activity, not the one the floating view was
        // built with.
        assertSame(foreground, ((ContextWrapper) dialog.getContext()).getBaseContext());
        // A 200 ms vibration, on the foreground activity's vibrator.
        assertEquals(200, shadowOf((Vibrator) foreground.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }
}
