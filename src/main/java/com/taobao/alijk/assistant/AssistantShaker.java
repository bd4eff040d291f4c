/*
 * Watches the accelerometer. Five sharp changes within three seconds trigger a 200 ms vibration
 * and an AssistantAudioDialog. init registers the sensor listener once and installs activity
 * lifecycle callbacks. These re-register the listener on each resume, using the resumed activity
 * as the dialog context, and unregister it on each pause. destroy unregisters the listener and
 * nulls the fields, after which the lifecycle callbacks do nothing and init can run again.
 */
package com.taobao.alijk.assistant;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;

import com.taobao.alijk.GlobalConfig;
import com.taobao.alijk.view.AssistantAudioDialog;

import java.util.ArrayList;

public class AssistantShaker {

    private Vibrator vibrator;
    private SensorManager sensorManager;
    private AssistantSensorEventListener sensorEventListener;
    private boolean inited = false;

    /**
     * A shake fires when SHAKE_COUNT readings at or above SHAKE_SPEED fall within the last
     * SHAKE_TIME milliseconds.
     */
    private long SHAKE_TIME = 3000l;
    private int SHAKE_SPEED = 3000;
    private int SHAKE_COUNT = 5;

    private static AssistantShaker instance = new AssistantShaker();

    private AssistantShaker(){}

    public static AssistantShaker getInstance() {
        return instance;
    }

    public void init(final Context context) {
        // The flag keeps repeated init calls from registering the listener and lifecycle callbacks
        // again. destroy resets it.
        if (!inited) {
            inited = true;
            initShaker(context);
        }
    }

    private void initShaker(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Service.SENSOR_SERVICE);
        vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
        sensorEventListener = new AssistantSensorEventListener(context);
        sensorManager.unregisterListener(sensorEventListener);
        sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (sensorManager != null) {
                    sensorManager.unregisterListener(sensorEventListener);
                    // The dialog is built from the resumed activity rather than the context that
                    // was passed to init.
                    sensorEventListener.setContext(activity);
                    sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                            , SensorManager.SENSOR_DELAY_NORMAL);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // The sensor listener stays unregistered while no activity is resumed.
                if (sensorManager != null) {
                    sensorManager.unregisterListener(sensorEventListener);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
        GlobalConfig.getApplication().registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }

    private void showDialog(Context context) {
        AssistantAudioDialog assistantAudioDialog = new AssistantAudioDialog(context);
        assistantAudioDialog.show();
    }

    public void destroy() {
        // Nulling sensorManager makes the lifecycle callbacks, which stay registered, skip all
        // sensor work.
        inited = false;
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener);
        }
        sensorManager = null;
        vibrator = null;
        sensorEventListener = null;
    }


    public class AssistantSensorEventListener implements SensorEventListener {
        // 上次检测时间
        private long LastTime;

        private Context context;

        // 检测间隔（毫秒）
        private  int mInterval = 50;

        // 三个方向上的坐标
        private float LastX, LastY, LastZ;

        private ArrayList<Long> shakeTimeList = new ArrayList<Long>();

        public AssistantSensorEventListener(Context context) {
            setContext(context);
        }

        public void setContext(Context context) {
            this.context = context;
        }


        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event == null || event.values == null || event.values.length < 3) {
                return;
            }
            // 当前时间
            long NowTime = System.currentTimeMillis();

            // Readings that arrive less than 50 ms after the last accepted one are dropped and
            // leave all state unchanged.
            if (NowTime - LastTime >= mInterval)
            {
                LastTime = NowTime;
                float NowX = event.values[0];
                float NowY = event.values[1];
                float NowZ = event.values[2];

                // 当前方向坐标减去上次方向坐标
                float DeltaX = NowX - LastX;
                // The Last fields start at 0, so the first accepted reading's delta equals the raw
                // values.
                float DeltaY = NowY - LastY;
                float DeltaZ = NowZ - LastZ;

                LastX = NowX;
                LastY = NowY;
                LastZ = NowZ;

                // 求解变化速度
                double NowSpeed = Math.sqrt(DeltaX * DeltaX + DeltaY * DeltaY
                        + DeltaZ * DeltaZ) / mInterval * 10000;

                // The speed is the length of the change divided by 50 and multiplied by 10000, so
                // it is the length times 200. A threshold of 3000 therefore means a change of at
                // least 15 in sensor units between accepted readings. Elapsed time does not enter,
                // because mInterval is a constant.
                if (NowSpeed >= SHAKE_SPEED) {
                    shakeTimeList.add(NowTime);

                }

                // Timestamps older than 3000 ms are gathered first and removed afterwards, because
                // removing them during the for-each loop would throw
                // ConcurrentModificationException.
                ArrayList<Long> delShakeTimeList = new ArrayList<Long>();
                for (Long shakeTime : shakeTimeList ) {
                    if (NowTime - shakeTime > SHAKE_TIME) {
                        delShakeTimeList.add(shakeTime);
                    }
                }
                shakeTimeList.removeAll(delShakeTimeList);
                // Clearing the list means the next dialog needs five new qualifying readings. For
                // example, hits at 0, 100, 200, 300 and 400 ms fire at 400, and the count then
                // starts again from zero.
                if (shakeTimeList.size() >= SHAKE_COUNT) {
                    shakeTimeList.clear();
                    vibrator.vibrate(200);
                    showDialog(context);
                }
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

    }
}
