/* Stand-in for the instant-messaging SDK: pages a conversation's messages in, newest page first. */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface YWMessageLoader {
    /**
     * Loads the newest {@code count} messages. The callback gets onSuccess(List<YWMessage>) in time
     * order (oldest first), on the main thread.
     */
    void loadMessage(int count, IWxCallback callback);

    /**
     * Loads the next older page (same size as the first load). With no older message left the
     * callback gets onError.
     */
    void loadMoreMessage(IWxCallback callback);

    void addMessageListener(IYWMessageListener listener);

    void removeMessageListener(IYWMessageListener listener);
}
