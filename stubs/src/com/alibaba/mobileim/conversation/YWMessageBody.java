/* Stand-in for the instant-messaging SDK: the body of one message (content text, summary) plus a slot for the app's parsed form. */
package com.alibaba.mobileim.conversation;

public class YWMessageBody {
    private final String mContent;
    private final String mSummary;
    private Object mExtraData;

    public YWMessageBody(String content, String summary) {
        mContent = content;
        mSummary = summary;
    }

    public String getContent() {
        return mContent;
    }

    public String getSummary() {
        return mSummary;
    }

    public Object getExtraData() {
        return mExtraData;
    }

    public void setExtraData(Object extraData) {
        mExtraData = extraData;
    }
}
