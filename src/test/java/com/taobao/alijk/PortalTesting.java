package com.taobao.alijk;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.alijk.activity.PortalActivity;
import com.taobao.alijk.controller.CareReminderMsgHelper;
import com.taobao.alijk.im.helper.ImManager;
import com.taobao.login4android.Login;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests that run the portal: start it as the app does, run the main looper, clear what tests leave. */
public final class PortalTesting {
    private PortalTesting() {
    }

    public static ActivityController<PortalActivity> startPortal() {
        ActivityController<PortalActivity> controller = Robolectric.buildActivity(PortalActivity.class).setup();
        idle(0);
        return controller;
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The first view of that type in the tree, or null. */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The messaging singletons keep their state between tests. */
    public static void resetMessaging() {
        CareReminderMsgHelper.getInstance().reset();
        ImManager.getInstance().loginOutIm(null);
    }

    /** Closes the activity (if any), signs out and clears the stand-ins' settings. */
    public static void cleanUp(ActivityController<?> controller) {
        if (controller != null) {
            controller.destroy();
        }
        resetMessaging();
        Login.logout();
        for (String p : new String[] {"gateway.dir", "gateway.delayMs", "login.nick", "config.file", "im.messages"}) {
            System.clearProperty(p);
        }
    }
}
