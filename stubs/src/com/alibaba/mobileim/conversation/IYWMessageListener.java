/* Stand-in for the instant-messaging SDK: listener told when a conversation's messages change. */
package com.alibaba.mobileim.conversation;

public interface IYWMessageListener {
    void onItemComing();

    void onItemUpdated();

    void onInputStatus(byte status);
}
