/* Stand-in for the instant-messaging SDK: one message of a conversation (id, time, read status, body). */
package com.alibaba.mobileim.conversation;

public class YWMessage {
    /** getMsgReadStatus(): not read yet. */
    public static final int STATUS_UNREAD = 0;
    /** getMsgReadStatus(): read. */
    public static final int STATUS_READ = 1;

    private final long mMsgId;
    private final String mConversationId;
    private final long mTime;
    private final YWMessageBody mBody;
    private int mReadStatus;

    public YWMessage(long msgId, String conversationId, long time, YWMessageBody body, boolean read) {
        mMsgId = msgId;
        mConversationId = conversationId;
        mTime = time;
        mBody = body;
        mReadStatus = read ? STATUS_READ : STATUS_UNREAD;
    }

    public long getMsgId() {
        return mMsgId;
    }

    public String getConversationId() {
        return mConversationId;
    }

    /** Send time in ms; the conversation keeps its messages in this order. */
    public long getTime() {
        return mTime;
    }

    public YWMessageBody getMessageBody() {
        return mBody;
    }

    public int getMsgReadStatus() {
        return mReadStatus;
    }

    public void setMsgReadStatus(int status) {
        mReadStatus = status;
    }
}
