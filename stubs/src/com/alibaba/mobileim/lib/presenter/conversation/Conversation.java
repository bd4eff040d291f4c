/*
 * Stand-in for the instant-messaging SDK: the working conversation. Its messages come from the
 * JSON file named by the system property "im.messages": an array of messages, e.g.
 *   [{"id": 1, "conversationId": "[d]demo_reminder_account", "time": 1700000000000,
 *     "read": false, "content": {...} or "text", "summary": "text"}]
 * "id" (number) and "conversationId" are required; "time" (ms, default 0) orders the messages;
 * "read" defaults to false; "content" may be a string or a JSON object (kept as its JSON text);
 * "summary" defaults to "". Only the entries whose conversationId equals this conversation's id
 * belong to it. No setting: no messages. Read marks are kept in the application's
 * SharedPreferences ("mobileim_read"), so they last across restarts.
 */
package com.alibaba.mobileim.lib.presenter.conversation;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWMessageListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.alibaba.mobileim.conversation.YWMessageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Conversation extends YWConversation {
    private static final String PROPERTY_MESSAGES = "im.messages";
    /** onError code: the message file could not be read or parsed. */
    private static final int ERROR_LOAD = 1;
    /** onError code of loadMoreMessage: no older message left. */
    private static final int ERROR_NO_MORE = 2;
    private static final String PREFS = "mobileim_read";

    private final String mConversationId;
    /** All messages of the conversation, oldest first. */
    private final List<YWMessage> mAllMessages = new ArrayList<YWMessage>();
    private String mLoadError;
    private int mUnreadCount;
    /** How many of the newest messages have been loaded so far. */
    private int mLoadedCount;
    private int mPageSize;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final MessageList mMessageList = new MessageList();
    private final YWMessageLoader mLoader = new Loader();

    public Conversation(String conversationId) {
        mConversationId = conversationId;
        readMessages();
    }

    private void readMessages() {
        String path = System.getProperty(PROPERTY_MESSAGES);
        if (path == null || path.length() == 0) {
            return;
        }
        try {
            String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            JSONArray array = new JSONArray(text);
            Set<String> readIds = readIds();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                if (!mConversationId.equals(item.getString("conversationId"))) {
                    continue;
                }
                long id = item.getLong("id");
                Object content = item.opt("content");
                YWMessageBody body = new YWMessageBody(content == null || content == JSONObject.NULL ? null : content.toString(),
                        item.optString("summary", ""));
                boolean read = item.optBoolean("read", false) || readIds.contains(String.valueOf(id));
                mAllMessages.add(new YWMessage(id, mConversationId, item.optLong("time", 0), body, read));
            }
        } catch (Exception e) {
            mLoadError = "cannot read " + path + ": " + e;
            mAllMessages.clear();
            return;
        }
        Collections.sort(mAllMessages, new Comparator<YWMessage>() {
            @Override
            public int compare(YWMessage a, YWMessage b) {
                return Long.compare(a.getTime(), b.getTime());
            }
        });
        for (YWMessage message : mAllMessages) {
            if (message.getMsgReadStatus() == YWMessage.STATUS_UNREAD) {
                mUnreadCount++;
            }
        }
    }

    private SharedPreferences prefs() {
        Application application = YWChannel.getApplication();
        return application == null ? null : application.getSharedPreferences(PREFS, 0);
    }

    private Set<String> readIds() {
        SharedPreferences prefs = prefs();
        return prefs == null ? new HashSet<String>()
                : new HashSet<String>(prefs.getStringSet(mConversationId, new HashSet<String>()));
    }

    private void saveRead(List<YWMessage> messages) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        Set<String> ids = readIds();
        for (YWMessage message : messages) {
            ids.add(String.valueOf(message.getMsgId()));
        }
        prefs.edit().putStringSet(mConversationId, ids).apply();
    }

    @Override
    public String getConversationId() {
        return mConversationId;
    }

    @Override
    public YWMessageLoader getMessageLoader() {
        return mLoader;
    }

    @Override
    public synchronized int getUnreadCount() {
        return mUnreadCount;
    }

    @Override
    public synchronized void updateMessageReadStatus(YWConversation conversation, long msgId) {
        for (YWMessage message : mAllMessages) {
            if (message.getMsgId() == msgId && message.getMsgReadStatus() != YWMessage.STATUS_READ) {
                message.setMsgReadStatus(YWMessage.STATUS_READ);
                saveRead(Collections.singletonList(message));
            }
        }
    }

    /** Marks every message read and clears the unread counter. */
    public synchronized void markAllRead() {
        for (YWMessage message : mAllMessages) {
            message.setMsgReadStatus(YWMessage.STATUS_READ);
        }
        mUnreadCount = 0;
        saveRead(mAllMessages);
    }

    /** The messages loaded so far. */
    public MessageList getMessageList() {
        return mMessageList;
    }

    public class MessageList {
        /** The loaded messages, oldest first (a copy). */
        public List<YWMessage> getList() {
            synchronized (Conversation.this) {
                return new ArrayList<YWMessage>(mAllMessages.subList(mAllMessages.size() - mLoadedCount, mAllMessages.size()));
            }
        }
    }

    private class Loader implements YWMessageLoader {
        @Override
        public void loadMessage(int count, IWxCallback callback) {
            List<YWMessage> page = null;
            synchronized (Conversation.this) {
                if (mLoadError == null) {
                    mPageSize = Math.max(count, 1);
                    mLoadedCount = Math.min(count, mAllMessages.size());
                    page = mMessageList.getList();
                }
            }
            deliver(callback, page, ERROR_LOAD, mLoadError);
        }

        @Override
        public void loadMoreMessage(IWxCallback callback) {
            List<YWMessage> page = null;
            synchronized (Conversation.this) {
                int size = mAllMessages.size();
                if (mLoadError == null && mLoadedCount < size) {
                    int newCount = Math.min(size, mLoadedCount + Math.max(mPageSize, 1));
                    page = new ArrayList<YWMessage>(mAllMessages.subList(size - newCount, size - mLoadedCount));
                    mLoadedCount = newCount;
                }
            }
            deliver(callback, page, mLoadError != null ? ERROR_LOAD : ERROR_NO_MORE,
                    mLoadError != null ? mLoadError : "no more messages");
        }

        private void deliver(final IWxCallback callback, final List<YWMessage> page, final int code, final String info) {
            if (callback == null) {
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (page != null) {
                        callback.onSuccess(page);
                    } else {
                        callback.onError(code, info);
                    }
                }
            });
        }

        /** No message arrives after the file is read, so listeners are never told anything. */
        @Override
        public void addMessageListener(IYWMessageListener listener) {
        }

        @Override
        public void removeMessageListener(IYWMessageListener listener) {
        }
    }
}
