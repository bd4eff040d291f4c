package com.taobao.alijk.im.base;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWMessage;

/**
 * Told of a message pushed to the logged-in user by a single contact (P2P).
 */
public interface ImPushListener {
    void onPushMessage(IYWContact fromContact, YWMessage message);
}
