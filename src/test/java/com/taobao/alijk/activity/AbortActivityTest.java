/*
 * Walks from settings to About and checks that each About entry opens BrowserActivity with the
 * address given to settings. byText finds an entry by its visible label, and opened clicks it and
 * reads the address out of the started intent. The addresses go into settings' intent, and the
 * intent settings starts is used to build About, so the test also shows that they travel along
 * that way.
 */
package com.taobao.alijk.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.alijk.portal.R;
import com.taobao.alijk.webview.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** About, opened from settings: its two entries open the copyright and protocol pages. */
@RunWith(RobolectricTestRunner.class)
public class AbortActivityTest {

    /**
     * Depth-first; the whole text must equal the label, so a label inside a longer text does not
     * match.
     */
    private static View byText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = byText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Clicking starts nothing for real; the shadow records the intent, and the address is read
     * under the key whose name is the browser_init_url string.
     */
    private static String opened(android.app.Activity activity, int entry) {
        byText(activity.getWindow().getDecorView(), activity.getString(entry)).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(activity.getString(R.string.browser_init_url));
    }

    @Test
    public void entriesOpenTheCopyrightAndProtocolPages() {
        Intent settings = new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class)
                .putExtra("BROWSER_COPYRIGHT_URL", "https://example.com/c")
                .putExtra("BROWSER_PROTOCOL_URL", "https://example.com/p");
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, settings).setup().get();
        more.findViewById(R.id.about_introduce_text).performClick();
        Intent about = shadowOf(more).getNextStartedActivity();
        assertEquals(AbortActivity.class.getName(), about.getComponent().getClassName());

        // About is built with the intent settings started, not a new one, so it sees whatever
        // settings put into it.
        AbortActivity activity = Robolectric.buildActivity(AbortActivity.class, about).setup().get();
        assertEquals("https://example.com/c", opened(activity, R.string.about_copyright));
        assertEquals("https://example.com/p", opened(activity, R.string.about_protocol));
    }
}
