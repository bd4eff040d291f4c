/*
 * Walks AudioRouterSwitch.isShow through its checks in order: the hidden-settings preference flag,
 * then the user whitelist, then the switch value, then the exposure percentage. Each config call
 * writes JSON to a temporary file and points config.file at it. isShow is read straight
 * afterwards, with no broadcast sent.
 */
package com.taobao.alijk.assistant;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.alijk.GlobalConfig;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.taobao.alijk.PortalTesting.cleanUp;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AudioRouterSwitchTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        cleanUp(null);
    }

    private void config(String json) throws Exception {
        File file = tmp.newFile();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("config.file", file.getPath());
    }

    @Test
    public void hiddenFlagThenWhitelistThenSwitchThenExposure() throws Exception {
        AudioRouterSwitch routerSwitch = AudioRouterSwitch.getInstance();
        SharedPreferences hidden = GlobalConfig.getApplication()
                .getSharedPreferences(AudioRouterSwitch.HIDDEN_SETTINGS_SP_NAME, Context.MODE_PRIVATE);
        // The switch is false and the whitelist holds bob and alice, yet the hidden-settings flag
        // alone makes isShow true.
        config("{\"audio_router_switch\":[\"false\"],\"audio_router_white_list\":[\"bob,alice\"]}");
        hidden.edit().putBoolean(AudioRouterSwitch.KEY_BOOLEAN_SHOW_HIDDEN_SETTINGS, true).commit();
        assertTrue(routerSwitch.isShow());
        hidden.edit().clear().commit();
        assertFalse(routerSwitch.isShow());
        // With the flag cleared, only a signed-in nick on the comma-separated whitelist shows the
        // switch: alice does and carol does not.
        System.setProperty("login.nick", "alice");
        Login.signIn();
        assertTrue(routerSwitch.isShow());
        System.setProperty("login.nick", "carol");
        Login.signIn();
        assertFalse(routerSwitch.isShow());
        // The switch value is matched after trimming and ignoring case.
        config("{\"audio_router_switch\":[\" TRUE \"]}");
        assertTrue(routerSwitch.isShow());
        // no switch: one draw per exposure value; 100% always wins, and a shown state is kept
        config("{\"audio_router_exposure\":[\"100\"]}");
        assertTrue(routerSwitch.isShow());
        config("{\"audio_router_exposure\":[\"0\"]}");
        assertTrue(routerSwitch.isShow());
        // "false" forgets the state; the exposure already drawn for (100) gives no new draw
        config("{\"audio_router_switch\":[\"false\"]}");
        assertFalse(routerSwitch.isShow());
        config("{\"audio_router_exposure\":[\"100\"]}");
        assertFalse(routerSwitch.isShow());
    }
}
