/* Stand-in for the instant-messaging SDK: one conversation (see lib.presenter.conversation.Conversation for the working one). */
package com.alibaba.mobileim.conversation;

public abstract class YWConversation {
    public abstract String getConversationId();

    public abstract YWMessageLoader getMessageLoader();

    /** The conversation's unread counter: unread messages when loaded; 0 after YWChannel.markReaded. */
    public abstract int getUnreadCount();

    /** Marks the message with this id of the given conversation read (kept across restarts). */
    public abstract void updateMessageReadStatus(YWConversation conversation, long msgId);
}
