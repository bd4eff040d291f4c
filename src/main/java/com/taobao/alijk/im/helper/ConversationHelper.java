package com.taobao.alijk.im.helper;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.conversation.YWConversation;
import com.taobao.alijk.im.base.ImPushListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the conversations of the message centre and keeps the listeners of P2P pushes (nothing
 * in this build delivers pushes).
 */
public class ConversationHelper {
    private static final ConversationHelper sInstance = new ConversationHelper();

    private final List<YWConversation> mConversations = new ArrayList<YWConversation>();
    private final List<ImPushListener> mPushListeners = new ArrayList<ImPushListener>();

    public static ConversationHelper getInstance() {
        return sInstance;
    }

    /**
     * The conversation with the account partnerId of the app appKey; the messaging channel creates
     * it on first use.
     */
    public synchronized YWConversation getConversationOrCreate(String partnerId, String appKey) {
        YWConversation conversation = YWChannel.getConversation(partnerId);
        if (conversation != null && !mConversations.contains(conversation)) {
            mConversations.add(conversation);
        }
        return conversation;
    }

    public void markReaded(YWConversation conversation) {
        YWChannel.markReaded(conversation);
    }

    /**
     * Marks every conversation of the message centre read.
     */
    public synchronized void markMCReaded() {
        for (YWConversation conversation : mConversations) {
            markReaded(conversation);
        }
    }

    public synchronized void addP2PPushListener(ImPushListener listener) {
        if (listener != null && !mPushListeners.contains(listener)) {
            mPushListeners.add(listener);
        }
    }

    public synchronized void removeP2PPushListener(ImPushListener listener) {
        mPushListeners.remove(listener);
    }
}
