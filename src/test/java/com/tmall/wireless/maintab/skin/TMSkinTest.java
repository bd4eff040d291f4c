package com.tmall.wireless.maintab.skin;

import android.graphics.Color;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TMSkinTest {

    @Test
    public void titleSkinReadsTitleAndColourAndLeavesBadColourUnset() throws Exception {
        TMMainTabTitleSkin skin = new TMMainTabTitleSkin(new JSONObject("{\"title\":\"首页\",\"titleColor\":\"#ff5000\"}"));
        assertEquals("首页", skin.getTitle());
        assertEquals(Color.parseColor("#ff5000"), skin.getTitleColor());

        TMMainTabTitleSkin bad = new TMMainTabTitleSkin(new JSONObject("{\"title\":\"我的\",\"titleColor\":\"orange-ish\"}"));
        assertEquals(0, bad.getTitleColor());

        assertNull(new TMMainTabTitleSkin(null).getTitle());
    }
}
