/*
 * Starts the test activity and checks that its window has the translucent-status flag and that the
 * first child of its layout shows the portal_test_text string.
 */
package com.taobao.alijk.activity;

import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.taobao.alijk.portal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PortalTestActivityTest {

    @Test
    public void showsItsLayoutUnderTranslucentStatusBar() {
        PortalTestActivity activity = Robolectric.setupActivity(PortalTestActivity.class);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        // The layout root is the first child under android.R.id.content.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.portal_test_text), ((TextView) layout.getChildAt(0)).getText().toString());
    }
}
