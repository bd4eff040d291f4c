/*
 * Drives the portal activity through its tabs, the back key and config-centre updates, and checks
 * tab colours, titles, background and title bar. start() keeps the controller so tearDown can hand
 * it to cleanUp. Skins arrive through updateConfig, which writes JSON to a file, points
 * config.file at it and sends the update broadcast. tearDown sends a skin whose time window has
 * passed whenever a test set that property, so no skin leaks into later tests.
 */
package com.taobao.alijk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.taobao.alijk.fragment.HomeFragment;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.webview.BrowserFragment;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.taobao.alijk.PortalTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The portal with its skinned tab bar (tabs: home, plus, order, profile). */
@RunWith(RobolectricTestRunner.class)
public class PortalActivityTest {

    /**
     * Default focused and unfocused title colours with no server skin; they must come back once a
     * skin is out of its window or switched off.
     */
    private static final int FOCUS = Color.parseColor("#1DB37F");
    private static final int UNFOCUS = Color.parseColor("#666666");

    /**
     * Stays null if a test never calls start(), and cleanUp receives it either way.
     */
    private ActivityController<PortalActivity> controller;

    @After
    public void tearDown() throws Exception {
        if (System.getProperty("config.file") != null) {
            updateConfig("{\"AKAtmosphere\":[{\"endTime\":1}]}"); // the skin singletons drop the test skin
        }
        cleanUp(controller);
    }

    private PortalActivity start() {
        controller = startPortal();
        return controller.get();
    }

    /**
     * Tab views are children of the framework TabWidget and are indexed in the order the class
     * comment lists.
     */
    private static TabWidget tabs(PortalActivity activity) {
        return (TabWidget) activity.findViewById(android.R.id.tabs);
    }

    private static TextView title(PortalActivity activity, int tab) {
        return (TextView) tabs(activity).getChildTabViewAt(tab).findViewById(R.id.tab_title);
    }

    /**
     * Clicks the tab view itself, so the activity's own click handling runs, including the login
     * checks; idle(0) follows before the caller asserts.
     */
    private static void tap(PortalActivity activity, int tab) {
        tabs(activity).getChildTabViewAt(tab).performClick();
        idle(0);
    }

    @Test
    public void startsWithFourSkinnedTabsAndTapsSwitchAndReskin() {
        PortalActivity activity = start();
        assertEquals(4, tabs(activity).getTabCount());
        assertEquals("home", activity.mTabManager.getCurrentTab().tag);
        assertTrue(activity.mTabManager.getCurrentTab().fragment instanceof HomeFragment);
        assertEquals(FOCUS, title(activity, 0).getCurrentTextColor());
        assertEquals(UNFOCUS, title(activity, 2).getCurrentTextColor());
        View titleBar = activity.findViewById(R.id.portal_actionbar);
        // Hidden on home; the later steps expect it shown with a title on order and hidden again
        // back on home.
        assertEquals(View.GONE, titleBar.getVisibility());

        tap(activity, 2);
        assertEquals("order", activity.mTabManager.getCurrentTab().tag);
        assertTrue(activity.mTabManager.getCurrentTab().fragment instanceof BrowserFragment);
        assertEquals(FOCUS, title(activity, 2).getCurrentTextColor());
        assertEquals(UNFOCUS, title(activity, 0).getCurrentTextColor());
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        assertEquals("健康商城", ((TextView) activity.findViewById(R.id.portal_actionbar_title)).getText().toString());

        tap(activity, 0);
        assertEquals(View.GONE, titleBar.getVisibility());
        assertEquals(FOCUS, title(activity, 0).getCurrentTextColor());
    }

    @Test
    public void plusAndProfileAskForLoginWhenLoggedOut() {
        // getNick stays null until a login prompt signs in with this nick; tapping order must not
        // prompt, while tapping plus must.
        System.setProperty("login.nick", "tester");
        PortalActivity activity = start();
        tap(activity, 2);
        assertNull(Login.getNick());
        tap(activity, 1);
        assertEquals("tester", Login.getNick());
        // After logout, the nick only comes back if the profile tap prompts again.
        Login.logout();
        tap(activity, 3);
        assertEquals("tester", Login.getNick());
    }

    @Test
    public void backPressedTwiceWithinTwoSecondsExits() {
        PortalActivity activity = start();
        idle(1000); // a back press right after resume is swallowed
        back(activity);
        assertEquals("再按一次返回键退出阿里健康", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // 2100 ms is past the two-second window, so this press only shows the toast again; the
        // press right after it falls inside the window and finishes.
        idle(2100);
        back(activity);
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
        idle(2100);
    }

    private static void back(PortalActivity activity) {
        // A key-down event stamped with the current uptime, passed straight to onKeyDown rather
        // than dispatched through the window.
        long now = SystemClock.uptimeMillis();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
    }

    @Test
    public void configUpdateMergesServerSkinOverDefaultWhileEnabled() throws Exception {
        PortalActivity activity = start();
        // Server tabs are matched by tag: home overrides only its focus colour and order only its
        // title, while every other field keeps its default.
        String tabs = "\"tabs\":[{\"tag\":\"home\",\"focusColor\":\"#D32F2F\"},{\"tag\":\"order\",\"title\":\"年货\"}]";
        updateConfig("{\"AKAtmosphere\":[{\"endTime\":1,\"moduleTabbar\":{\"status\":true,\"background\":\"#FFF3E0\"," + tabs + "}}]}");
        assertEquals(FOCUS, title(activity, 0).getCurrentTextColor()); // skin out of its time window

        // Without endTime the skin applies: home's colour changes but its title does not, and
        // order's title changes but its unfocused colour does not.
        updateConfig("{\"AKAtmosphere\":[{\"moduleTabbar\":{\"status\":true,\"background\":\"#FFF3E0\"," + tabs + "}}]}");
        assertEquals(Color.parseColor("#D32F2F"), title(activity, 0).getCurrentTextColor());
        assertEquals("首页", title(activity, 0).getText().toString());
        assertEquals("年货", title(activity, 2).getText().toString());
        assertEquals(UNFOCUS, title(activity, 2).getCurrentTextColor());
        assertEquals(Color.parseColor("#FFF3E0"), ((ColorDrawable) tabs(activity).getBackground()).getColor());

        // status false switches the whole skin off even though tabs are still given.
        updateConfig("{\"AKAtmosphere\":[{\"moduleTabbar\":{\"status\":false," + tabs + "}}]}");
        assertEquals(FOCUS, title(activity, 0).getCurrentTextColor());
        assertEquals("商城", title(activity, 2).getText().toString());

        // no tab list and a health-day entrance without entrances: the default tabs stay
        updateConfig("{\"AKAtmosphere\":[{\"moduleTabbar\":{\"status\":true},\"moduleHealthDayHomeEntrance\":{}}]}");
        // An enabled skin with no tab list keeps the titles, and an empty health-day entrance
        // object is accepted.
        assertEquals("商城", title(activity, 2).getText().toString());

        // a drawable icon shows as the tab's image, not as icon-font text
        updateConfig("{\"AKAtmosphere\":[{\"moduleTabbar\":{\"status\":true,\"tabs\":[{\"tag\":\"home\",\"focusIcon\":\"drawable://portal_tab_hint_dot\"}]}}]}");
        View home = tabs(activity).getChildTabViewAt(0);
        assertEquals(View.GONE, home.findViewById(R.id.tab_icon_title).getVisibility());
        assertNotNull(((ImageView) home.findViewById(R.id.img_icon_top)).getDrawable());
    }

    /** Writes the config centre's file and sends its update broadcast, as the config centre does. */
    private static void updateConfig(String json) throws Exception {
        File file = File.createTempFile("config", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("config.file", file.getPath());
        // Any AsyncTask the broadcast starts runs inline, so the config is applied before idle(0)
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        LocalBroadcastManager.getInstance(com.taobao.alijk.GlobalConfig.getApplication())
                .sendBroadcast(new Intent("com.tmall.wireless.config.center.action.update"));
        idle(0);
    }
}
