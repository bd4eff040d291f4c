package com.taobao.alijk.reslocator;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.taobao.alijk.activity.AbortActivity;
import com.taobao.alijk.webview.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void webAddressesOpenBrowserOthersTheNamedScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        Bundle extras = new Bundle();
        extras.putString("preTitle", "Mall");

        // The scheme is upper case, so the web check does not depend on letter case.
        Util.openSelvodor(app, "HTTPS://example.com/page", true, extras);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("HTTPS://example.com/page", intent.getStringExtra("BROWSER_INIT_URL"));
        assertTrue(intent.getBooleanExtra("OPEN_IN_NEW", false));
        assertEquals("Mall", intent.getStringExtra("preTitle"));

        Util.openSelvodor(app, "com.taobao.alijk.activity.AbortActivity", false, extras);
        intent = shadow.getNextStartedActivity();
        assertEquals(AbortActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Mall", intent.getStringExtra("preTitle"));

        // an address no screen of the app handles opens nothing and says so
        Util.openSelvodor(app, "selvodor://page.selvodor/unknown", false);
        assertNull(shadow.getNextStartedActivity());
        // The toast count accumulates through the test: the first failure makes it 1, the second
        // 2.
        assertEquals(1, ShadowToast.shownToastCount());

        // a class name that is not in the manifest likewise
        Util.openSelvodor(app, "com.taobao.alijk.activity.SearchActivity", false);
        assertNull(shadow.getNextStartedActivity());
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
