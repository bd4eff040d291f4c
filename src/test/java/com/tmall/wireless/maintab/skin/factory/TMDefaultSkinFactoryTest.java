/*
 * Merges a server tab-bar description with the factory's built-in default skin and checks that
 * values the server gives win, while missing or unreadable ones come from the default.
 */
package com.tmall.wireless.maintab.skin.factory;

import android.graphics.Color;

import com.tmall.wireless.maintab.skin.TMMainTabStateSkins;
import com.tmall.wireless.maintab.skin.TMTabbarSkin;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TMDefaultSkinFactoryTest {

    /**
     * These are the colours the merged Order tab is expected to fall back to when the server gives
     * none it can use.
     */
    private static final int FOCUS = Color.parseColor("#1DB37F");
    private static final int UNFOCUS = Color.parseColor("#666666");

    @Test
    public void serverSkinKeepsItsValuesAndTakesTheRestFromTheDefault() throws Exception {
        TMDefaultSkinFactory factory = TMDefaultSkinFactory.getInstance();
        TMTabbarSkin backup = factory.getDefaultTabbarSkin(RuntimeEnvironment.getApplication());
        JSONObject server = new JSONObject("{\"tabs\":[{\"tag\":\"Order\",\"title\":\"年货\","
                + "\"unfocusTitleColor\":\"#8D6E63\",\"focusColor\":\"red-ish\"}]}");
        TMTabbarSkin merged = factory.createWithBackup(server, backup);
        // The server gives no background, so the whole-bar background is the default's.
        assertEquals("#FFFFFF", merged.getWholeSkin().getBackground());
        TMMainTabStateSkins order = merged.getTabsSkin().get(0);
        assertEquals("年货", order.getSelectedSkin().getTitle());
        assertEquals(Color.parseColor("#8D6E63"), order.getUnselectedSkin().getTitleColor());
        assertEquals(UNFOCUS, order.getUnselectedSkin().getIconColor());
        assertEquals(FOCUS, order.getSelectedSkin().getTitleColor()); // an unreadable colour is unset
        // The icon matches the default's third tab although the server lists Order first, so tabs
        // are paired by something other than list position.
        assertEquals(backup.getTabsSkin().get(2).getSelectedSkin().getIcon(), order.getSelectedSkin().getIcon());
    }
}
