package com.taobao.alijk.controller;

import android.os.Looper;

import com.alibaba.mobileim.conversation.YWMessage;
import com.taobao.alijk.im.helper.ImManager;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.mobile.dipei.login.LoginEvent;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.taobao.alijk.PortalTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The message rules of the care reminder: unread, unexpired, newest first, paged in, marked read. */
@RunWith(RobolectricTestRunner.class)
public class CareReminderMsgHelperTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        resetMessaging();
    }

    @After
    public void tearDown() {
        cleanUp(null);
    }

    /** Asks until a message is handed out; each answer may first start the IM login or a load. */
    private static YWMessage latest(CareReminderMsgHelper helper) {
        YWMessage message = null;
        for (int i = 0; i < 6 && message == null; i++) {
            message = helper.getLatestUnreadMsg();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return message;
    }

    @Test
    public void findsTheOnlyValidMessageBeyondTheFirstPageAndMarksItRead() throws Exception {
        // 12 unread messages: the oldest is valid, the 11 newer ones expired; the first load brings 10
        StringBuilder json = new StringBuilder("[");
        for (int id = 1; id <= 12; id++) {
            json.append(id > 1 ? "," : "").append("{\"id\":").append(id).append(",\"time\":").append(id)
                    .append(",\"conversationId\":\"[d]demo_reminder_account\",\"content\":{\"content\":\"m").append(id)
                    .append("\",\"attributes\":{\"msgType\":\"t\",\"expireTime\":").append(id == 1 ? 0 : 1000).append("}}}");
        }
        File file = tmp.newFile("messages.json");
        Files.write(file.toPath(), json.append("]").toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("im.messages", file.getPath());
        CareReminderMsgHelper helper = CareReminderMsgHelper.getInstance();
        assertNull(helper.getLatestUnreadMsg()); // logged out: nothing is loaded
        System.setProperty("login.nick", "tester");
        Login.signIn();

        YWMessage message = latest(helper);
        assertEquals(1, message.getMsgId());
        helper.markMsgReadJK(message);
        assertNull(latest(helper));
    }

    @Test
    public void aLoadAnsweredAfterLogoutIsDroppedAndTheNextUserLoadsAnew() throws Exception {
        File file = tmp.newFile("messages.json");
        Files.write(file.toPath(), ("[{\"id\":1,\"time\":1,\"conversationId\":\"[d]demo_reminder_account\","
                + "\"content\":{\"content\":\"m1\",\"attributes\":{\"msgType\":\"t\",\"expireTime\":0}}}]").getBytes(StandardCharsets.UTF_8));
        System.setProperty("im.messages", file.getPath());
        System.setProperty("login.nick", "tester");
        Login.signIn();
        CareReminderMsgHelper helper = CareReminderMsgHelper.getInstance();
        helper.setCallBackListener(null); // no screen of an earlier test asks along
        ImManager.getInstance().ensureLogin(); // the IM login
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(helper.getLatestUnreadMsg()); // the first load, still unanswered when the user logs out
        Login.logout();
        EventBus.getDefault().post(new LoginEvent(LoginAction.NOTIFY_LOGOUT));
        shadowOf(Looper.getMainLooper()).idle();

        System.setProperty("login.nick", "other");
        Login.signIn();
        assertNull(helper.getLatestUnreadMsg()); // not the old account's message: a new load starts
        assertEquals(1, latest(helper).getMsgId());
    }
}
