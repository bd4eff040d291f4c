/*
 * Checks the settings screen while signed in: the version line, clearing the caches and logging
 * out. start signs in and builds the activity, and tearDown undoes that after each test. cleanUp
 * destroys the activity, signs out and clears the system properties, and the sticky events are
 * dropped so that the logout event does not reach a later test.
 */
package com.taobao.alijk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.alijk.GlobalConfig;
import com.taobao.alijk.eventBus.SelvodorLogOutEventMessage;
import com.taobao.alijk.portal.R;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import de.greenrobot.event.EventBus;

import static com.taobao.alijk.PortalTesting.cleanUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: version, clear cache, logout. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
    /**
     * Kept so tearDown can destroy the activity; it stays null if a test fails before start.
     */
    private ActivityController<MoreActivity> controller;

    @After
    public void tearDown() {
        cleanUp(controller);
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * The nick property is set before Login.signIn, so the screen opens signed in as "tester".
     */
    private MoreActivity start() {
        System.setProperty("login.nick", "tester");
        Login.signIn();
        controller = Robolectric.buildActivity(MoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class)).setup();
        return controller.get();
    }

    @Test
    public void clearCacheEmptiesTheCachesAndHidesTheProgressWhenDone() throws Exception {
        MoreActivity activity = start();
        // The line is the version label followed directly by GlobalConfig.getVersion().
        assertEquals(activity.getString(R.string.about_title_version) + GlobalConfig.getVersion(),
                ((TextView) activity.findViewById(R.id.more_version)).getText().toString());
        // One file in a cache subfolder, one home data file and one default preference are seeded,
        // so each kind of clearing has something to remove.
        File cache = activity.getCacheDir();
        File image = new File(cache, "images/a.png");
        image.getParentFile().mkdirs();
        assertTrue(image.createNewFile());
        File home = new File(cache, "HomeData_V4.dat");
        assertTrue(home.createNewFile());
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("k", "v").commit();

        // This view is the clear-cache entry; its click shows a progress dialog at once.
        activity.findViewById(R.id.about_license_block).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // At most 200 rounds of 10 ms, about 2 seconds of real time; each round runs the main
        // looper so the done callback posted there can hide the dialog.
        for (int i = 0; i < 200 && progress.isShowing(); i++) { // the images go on a worker thread
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
        assertFalse(image.exists());
        assertFalse(home.exists());
        assertNull(PreferenceManager.getDefaultSharedPreferences(activity).getString("k", null));
    }

    /**
     * The first child of the account block is the logout entry; after the looper runs, the nick is
     * gone, the screen finishes and a sticky logout event is posted.
     */
    @Test
    public void logoutSignsOutAndFinishes() {
        MoreActivity activity = start();
        ((ViewGroup) activity.findViewById(R.id.my_account_wrap)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Login.getNick());
        assertTrue(activity.isFinishing());
        assertNotNull(EventBus.getDefault().getStickyEvent(SelvodorLogOutEventMessage.class));
    }
}
