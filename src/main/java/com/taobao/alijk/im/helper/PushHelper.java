package com.taobao.alijk.im.helper;

import android.app.NotificationManager;
import android.content.Context;

import com.taobao.alijk.GlobalConfig;

/**
 * The user's push channel.
 */
public class PushHelper {
    private static final PushHelper sInstance = new PushHelper();

    public static PushHelper getInstance() {
        return sInstance;
    }

    /**
     * On logout: the pushes shown to the user who leaves are taken down.
     */
    public void loginOutAction() {
        NotificationManager manager = (NotificationManager) GlobalConfig.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
