/*
 * Stand-in for the instant-messaging SDK: entry point. There is no IM server; a conversation's
 * messages come from the JSON file named by the system property "im.messages" (see Conversation
 * for the format). Without the setting every conversation is empty.
 */
package com.alibaba.mobileim;

import android.app.Application;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.lib.presenter.conversation.Conversation;

import java.util.HashMap;
import java.util.Map;

public class YWChannel {
    private static Application sApplication;
    private static final Map<String, Conversation> sConversations = new HashMap<String, Conversation>();

    /** Must be called once (Application.onCreate) before the SDK is used; a new application starts with no conversation open. */
    public static synchronized void prepare(Application application) {
        sApplication = application;
        sConversations.clear();
    }

    public static Application getApplication() {
        return sApplication;
    }

    /** Returns the conversation with this id, creating it (messages read from the file) on first use. */
    public static synchronized YWConversation getConversation(String conversationId) {
        Conversation conversation = sConversations.get(conversationId);
        if (conversation == null) {
            conversation = new Conversation(conversationId);
            sConversations.put(conversationId, conversation);
        }
        return conversation;
    }

    /** Marks every message of the conversation read and clears its unread counter. */
    public static void markReaded(YWConversation conversation) {
        if (conversation instanceof Conversation) {
            ((Conversation) conversation).markAllRead();
        }
    }
}
