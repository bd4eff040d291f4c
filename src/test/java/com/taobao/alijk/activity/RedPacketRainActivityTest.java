/*
 * Tests the full-screen red-packet page activity. It must load the URL passed as BROWSER_INIT_URL,
 * hide the action bar, show a mask between page start and finish, and post a home-refresh event
 * when destroyed. It must also finish when no URL is given, and when the page script calls
 * popWindow or goToUrl through the SelvodorRedPacketRain interface; goToUrl first opens the
 * browser activity with the new URL. The test object subscribes to EventBus itself and is
 * unregistered after each test.
 */
package com.taobao.alijk.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taobao.alijk.eventBus.HomeFragmentEvent;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.webview.BrowserActivity;
import com.tmall.wireless.webview.uccore.view.TMUCWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RedPacketRainActivityTest {

    private static final String URL = "https://example.com/wow/yao/15995/alijkredenve";

    /**
     * Filled by onEvent only while this test object is registered on the default bus.
     */
    private final List<HomeFragmentEvent> homeEvents = new ArrayList<HomeFragmentEvent>();

    /**
     * Public and named onEvent so this greenrobot EventBus can find it by reflection.
     */
    public void onEvent(HomeFragmentEvent event) {
        homeEvents.add(event);
    }

    @After
    public void tearDown() {
        // The default bus is process-wide, so the subscriber must be removed before the next test.
        EventBus.getDefault().unregister(this);
    }

    private static ActivityController<RedPacketRainActivity> start(String url) {
        Intent intent = new Intent();
        // With a null url the extra is left out entirely, and the activity answers by finishing.
        if (url != null) {
            intent.putExtra("BROWSER_INIT_URL", url);
        }
        return Robolectric.buildActivity(RedPacketRainActivity.class, intent).setup();
    }

    private static TMUCWebView webView(RedPacketRainActivity activity) {
        // The web view is expected to be the first child of the content root.
        return (TMUCWebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Calls the page script's window.SelvodorRedPacketRain.execute(action, params). */
    private static void callBridge(RedPacketRainActivity activity, String action, String params) throws Exception {
        // Looks up the object added with addJavascriptInterface under that name and invokes its
        // execute method reflectively, as the page script would; setAccessible covers a declaring
        // class that is not public.
        Object bridge = shadowOf((WebView) webView(activity)).getJavascriptInterface("SelvodorRedPacketRain");
        Method execute = bridge.getClass().getMethod("execute", String.class, String.class);
        execute.setAccessible(true);
        execute.invoke(bridge, action, params);
        // Runs the main-looper work the bridge posted before the caller checks finishing or
        // started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsPageFullScreenWithMaskWhileLoading() {
        ActivityController<RedPacketRainActivity> controller = start(URL);
        RedPacketRainActivity activity = controller.get();
        TMUCWebView webView = webView(activity);
        assertEquals(URL, shadowOf((WebView) webView).getLastLoadedUrl());
        assertFalse(activity.getActionBar().isShowing());

        WebViewClient client = shadowOf((WebView) webView).getWebViewClient();
        client.onPageStarted(webView, URL, null);
        assertTrue(activity.findViewById(R.id.mask_layout).isShown());
        client.onPageFinished(webView, URL);
        assertFalse(activity.findViewById(R.id.mask_layout).isShown());

        // Registered only now, so exactly the event posted while destroying is counted.
        EventBus.getDefault().register(this);
        controller.destroy();
        assertEquals(1, homeEvents.size());
        assertEquals(HomeFragmentEvent.EventType.NotifyToRequestAtOnce, homeEvents.get(0).getEventType());
    }

    @Test
    public void closesWithoutAddressAndOnScriptRequests() throws Exception {
        ActivityController<RedPacketRainActivity> controller = start(null);
        assertTrue(controller.get().isFinishing());
        controller.destroy();

        controller = start(URL);
        callBridge(controller.get(), "popWindow", "{}");
        assertTrue(controller.get().isFinishing());
        controller.destroy();

        controller = start(URL);
        // goToUrl must both start the browser with the given url and finish this activity.
        callBridge(controller.get(), "goToUrl", "{\"url\":\"https://example.com/next\"}");
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.com/next", next.getStringExtra("BROWSER_INIT_URL"));
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }
}
