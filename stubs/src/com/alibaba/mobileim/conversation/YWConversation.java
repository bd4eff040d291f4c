/* Stand-in for the instant-messaging SDK: one conversation (see lib.presenter.conversation.Conversation for the working one). */
package com.alibaba.mobileim.conversation;

public abstract class YWConversation {
    public abstract String getConversationId();

    public abstract YWMessageLoader getMessageLoader();

    /** The conversation's unread counter: unread messages when loaded; 0 after YWChannel.markReaded. */
    public abstract int getUnreadCount();

    /** Marks this conversation's message with that id read (kept across restarts); callers pass the conversation itself. */
    public abstract void updateMessageReadStatus(YWConversation conversation, long msgId);
}
