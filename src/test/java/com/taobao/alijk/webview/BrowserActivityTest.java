/*
 * Starts BrowserActivity with an address in the BROWSER_INIT_URL extra and checks, through the
 * WebView shadow's record of the last loaded address, that browser_webview loads exactly that
 * address during setup.
 */
package com.taobao.alijk.webview;

import android.content.Intent;
import android.webkit.WebView;

import com.taobao.alijk.portal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void loadsTheHandedAddress() {
        Intent intent = new Intent().putExtra("BROWSER_INIT_URL", "https://example.com/page");
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        WebView webView = (WebView) controller.get().findViewById(R.id.browser_webview);
        assertEquals("https://example.com/page", shadowOf(webView).getLastLoadedUrl());
        // There is no teardown here, so the activity is destroyed inside the test.
        controller.destroy();
    }
}
