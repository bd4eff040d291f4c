/*
 * Keeps an in-memory list of messages from one IM conversation and hands out the first unread,
 * unexpired one as a care reminder. The first getLatestUnreadMsg call only starts a load. Later
 * calls scan the list and ask for another page when the scan nears its end. Load results, pushed
 * messages and loader updates all feed mMessageList and then notify the weakly held
 * MsgLoadCallBack on the main thread after 100 ms, so the caller can call getLatestUnreadMsg
 * again. loadStatus moves IDLE → LOADING → LOADED ⇄ LOADING_MORE, and reset (on logout) or destroy
 * returns it to IDLE and drops the conversation and its listeners.
 */
package com.taobao.alijk.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWMessageListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.alibaba.mobileim.conversation.YWMessageLoader;
import com.alibaba.mobileim.lib.presenter.conversation.Conversation;
import com.taobao.alijk.im.base.ImPushListener;
import com.taobao.alijk.im.helper.ConversationHelper;
import com.taobao.alijk.im.helper.ImLoginHelper;
import com.taobao.alijk.im.helper.ImManager;
import com.taobao.alijk.im.unit.DdtMessageBody;
import com.taobao.alijk.model.UserInfo;
import com.taobao.diandian.util.TaoLog;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.mobile.dipei.login.LoginEvent;
import com.tmall.wireless.common.util.TMTimeUtil;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CareReminderMsgHelper {
    private final static String TAG = "CareReminderMsgHelper";
    /**
     * Page size for the first loadMessage call only; later pages come from loadMoreMessage, which
     * takes no size here.
     */
    private final static int SIZE_MSG_LOAD = 10;
    /**
     * IDLE means nothing has been requested yet or state was reset; LOADING covers the first page,
     * LOADED any state after a page arrived, and LOADING_MORE a further page in flight. preLoadMsg
     * starts a request only from LOADED, so at most one further page is requested at a time.
     */
    private final static byte LOAD_STATUS_IDLE = 0;
    private final static byte LOAD_STATUS_LOADING = 1;
    private final static byte LOAD_STATUS_LOADED = 2;
    private final static byte LOAD_STATUS_LOADING_MORE = 3;
    private byte loadStatus = LOAD_STATUS_IDLE;
    /**
     * Created eagerly when the class loads, so the constructor's registrations need
     * YWChannel.getApplication() to be ready by then.
     */
    private static CareReminderMsgHelper sInstance = new CareReminderMsgHelper();
    private Handler mHandler;
    /**
     * Held weakly so this process-long helper does not keep a UI listener alive; callers must keep
     * their own strong reference.
     */
    private WeakReference<MsgLoadCallBack> mMsgLoadCallBack;
    private YWConversation mConversation;
    private YWMessageLoader mYWMessageLoader;
    private ImLoginStatusReceiver mImLoginStatusReceiver = null;
    /**
     * One callback serves both the first load and loadMoreMessage, and it tells them apart only
     * through loadStatus.
     */
    private IWxCallback mIWxCallback = new IWxCallback() {
        @Override
        public void onSuccess(final Object... objects) {
            // A result without a message list is only logged, and loadStatus stays as it was. A
            // result that arrives after reset or destroy (status IDLE) belongs to the old account
            // and is dropped.
            if (objects != null && objects[0] != null && loadStatus != LOAD_STATUS_IDLE) {
                loadStatus = LOAD_STATUS_LOADED;
                // For a Conversation the whole list is rebuilt from the conversation's own message
                // list, so earlier pages stay included. Clearing first means convertData's
                // duplicate check sees an empty list and keeps every message.
                if (mConversation instanceof Conversation) {
                    mMessageList.clear();
                    mMessageList.addAll(convertData(((Conversation) mConversation).getMessageList().getList()));
                } else {
                    mMessageList.addAll(convertData((List<YWMessage>) objects[0]));
                }
                // The delay puts the notification on the main looper 100 ms after the list
                // changed.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mMsgLoadCallBack != null && mMsgLoadCallBack.get() != null) {
                            mMsgLoadCallBack.get().onSuccess();
                        }
                    }
                }, 100);
            } else {
                TaoLog.Loge(TAG, "Invalid message, null!");
            }
        }

        @Override
        public void onError(int code, String info) {
            // A failed first load goes back to IDLE, so the next getLatestUnreadMsg retries. A
            // failed load-more goes back to LOADED, so preLoadMsg may ask again. After reset
            // (IDLE) it stays IDLE.
            if (loadStatus == LOAD_STATUS_LOADING) {
                loadStatus = LOAD_STATUS_IDLE;
            } else if (loadStatus != LOAD_STATUS_IDLE) {
                loadStatus = LOAD_STATUS_LOADED;
            }
        }

        @Override
        public void onProgress(int i) {
        }
    };
    private ImPushListener mImPushListener = new ImPushListener() {
        @Override
        public void onPushMessage(IYWContact fromContact, YWMessage message) {
            // Only messages of the loaded conversation whose id is not yet in the list are taken;
            // they go to index 0, the end the scan reads first.
            if (message.getConversationId().equals(mConversation.getConversationId()) && !isDuplicate(message)) {
                mMessageList.add(0, message);
                if (mMsgLoadCallBack != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The weak reference is read again when the runnable runs, because
                            // destroy may have nulled it during the 100 ms delay.
                            MsgLoadCallBack callBack = mMsgLoadCallBack != null ? mMsgLoadCallBack.get() : null;
                            if (callBack != null) {
                                callBack.onSuccess();
                            }
                        }
                    }, 100);
                }
            }
        }
    };
    private IYWMessageListener mIYWMessageListener = new IYWMessageListener() {
        @Override
        public void onItemComing() {
        }

        @Override
        public void onItemUpdated() {
            // Same rebuild as in the load callback. For other conversation types the list is left
            // as it is and the caller is still notified.
            if (mConversation instanceof Conversation) {
                mMessageList.clear();
                mMessageList.addAll(convertData(((Conversation) mConversation).getMessageList().getList()));
            }
            if (mMsgLoadCallBack != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MsgLoadCallBack callBack = mMsgLoadCallBack != null ? mMsgLoadCallBack.get() : null;
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }
                }, 100);
            }
        }

        @Override
        public void onInputStatus(byte b) {
        }
    };

    public interface MsgLoadCallBack {
        public abstract void onSuccess();
    }

    /**
     * Scan order for getLatestUnreadMsg: index 0 is read first, and index i counts as unread while
     * i is below the conversation's unread count.
     */
    private List<YWMessage> mMessageList = new ArrayList<YWMessage>();

    /**
     * Each instance subscribes to EventBus LoginEvents (see onEvent) and to the local
     * "action.im.login.status" broadcast; destroy removes both.
     */
    public CareReminderMsgHelper() {
        mHandler = new Handler(Looper.getMainLooper());
        EventBus.getDefault().register(this);
        mImLoginStatusReceiver = new ImLoginStatusReceiver();
        LocalBroadcastManager.getInstance(YWChannel.getApplication()).registerReceiver(mImLoginStatusReceiver,
                new IntentFilter("action.im.login.status"));
    }

    public static CareReminderMsgHelper getInstance() {
        return sInstance;
    }

    /**
     * Replaces any earlier listener; only one caller is notified.
     */
    public void setCallBackListener(MsgLoadCallBack callBackListener) {
        mMsgLoadCallBack = new WeakReference<MsgLoadCallBack>(callBackListener);
    }

    /**
     * If ensureLogin fails or no conversation comes back, loadStatus stays IDLE, so the next
     * getLatestUnreadMsg tries again. The loader and both listeners are attached only when
     * mYWMessageLoader is null, that is, on the first load after construction, reset or destroy.
     */
    private void loadMessage(String partnerId) {
        if (ImManager.getInstance().ensureLogin()) {
            YWConversation conversation = ConversationHelper.getInstance().getConversationOrCreate(partnerId,
                    ImLoginHelper.APP_KEY);
            mConversation = conversation;
            if (mConversation != null) {
                if (mYWMessageLoader == null) {
                    mYWMessageLoader = mConversation.getMessageLoader();
                    mYWMessageLoader.addMessageListener(mIYWMessageListener);
                    ConversationHelper.getInstance().addP2PPushListener(mImPushListener);
                }
                loadStatus = LOAD_STATUS_LOADING;
                mYWMessageLoader.loadMessage(SIZE_MSG_LOAD, mIWxCallback);
            }
        }
    }

    /**
     * Returns null when not logged in and on the first call, which only starts the load. Example:
     * unread count 2 with list [expired, valid, …] returns index 1. With unread count 1 and list
     * [expired, …], index 1 is out of range, so the conversation is marked read and null is
     * returned.
     */
    public YWMessage getLatestUnreadMsg() {
        if (UserInfo.getInstance().isLogin()) {
            if (loadStatus == LOAD_STATUS_IDLE) {
                loadMessage("[d]demo_reminder_account");
            } else {
                // Starting at -1 leaves index at the last visited position. An empty list keeps it
                // at -1, and preLoadMsg then sees 0 - (-1) - 1 = 0 remaining entries.
                int index = -1;
                int size = mMessageList.size();
                for (YWMessage message : mMessageList) {
                    ++index;
                    if (isOutOfUnreadCount(index)) {
                        markMsgRead();
                        break;
                    } else if (isValidMsg(message)) {
                        preLoadMsg(index, size);
                        return message;
                    }
                }
                // Reached when no valid message was found or the scan stopped at the unread limit.
                // In the second case index is out of unread range, so preLoadMsg does nothing.
                preLoadMsg(index, size);
            }
        }
        return null;
    }

    /**
     * Asks for one more page when the scanned index is still inside the unread range and at most 5
     * entries follow it. Example: size 10 and index 4 leave 10-4-1 = 5, so a load starts; index 3
     * leaves 6, so none does.
     */
    private void preLoadMsg(int index, int size) {
        if (!isOutOfUnreadCount(index) && size - index - 1 <= 5 && mYWMessageLoader != null && loadStatus == LOAD_STATUS_LOADED) {
            loadStatus = LOAD_STATUS_LOADING_MORE;
            mYWMessageLoader.loadMoreMessage(mIWxCallback);
        }
    }

    private boolean isOutOfUnreadCount(int index) {
        // Without a conversation this is false, so every index counts as unread.
        return mConversation != null && index >= mConversation.getUnreadCount();
    }

    private void markMsgRead() {
        if (mConversation != null) {
            ConversationHelper.getInstance().markReaded(mConversation);
        }
    }

    /**
     * Set as a side effect of isValidMsg from the last message whose attributes held msgType,
     * including messages then rejected as expired.
     */
    private String mMsgType;

    public String getMsgType() {
        return mMsgType;
    }

    private boolean isValidMsg(YWMessage message) {
        // read status 0 means unread
        if (message != null && message.getMsgReadStatus() == 0) {
            // Pushed messages may not have passed through convertData, so the DdtMessageBody is
            // created and cached on the body here when missing.
            DdtMessageBody messageBody = (DdtMessageBody) message.getMessageBody().getExtraData();
            if (messageBody == null) {
                YWMessageBody originBody = message.getMessageBody();
                messageBody = new DdtMessageBody(originBody.getContent(), originBody.getSummary());
                originBody.setExtraData(messageBody);
            }
            if (messageBody.getBody() != null) {
                JSONObject attributes = messageBody.getBody().getAttributes();
                if (attributes != null) {
                    // A missing msgType or expireTime throws, the exception is ignored and the
                    // message counts as valid. If msgType is missing the expiry is never read, and
                    // an expireTime of 0 or less means no expiry.
                    try {
                        mMsgType = attributes.getString("msgType");
                        long expire = attributes.getLong("expireTime");
                        if (expire > 0) {
                            if (expire < TMTimeUtil.getServerTimestamp()) {
                                return false;
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Needs mConversation, which exists only after a load and before reset or destroy.
     */
    public void markMsgReadJK(YWMessage message) {
        if (message != null) {
            mConversation.updateMessageReadStatus(mConversation, message.getMsgId());
        }
    }

    /**
     * Returns the input in reverse order, minus messages whose id is already in mMessageList, and
     * attaches a DdtMessageBody where none exists. Example: [a, b, c] with b already listed gives
     * [c, a].
     */
    private List<YWMessage> convertData(List<YWMessage> dataList) {
        int size = dataList.size();
        List<YWMessage> resultItems = new ArrayList<YWMessage>();
        for (int i = 0; i < size; ++i) {
            YWMessage message = dataList.get(i);
            YWMessageBody originalBody = message.getMessageBody();
            if (!isDuplicate(message)) {
                resultItems.add(0, message);
                if (originalBody.getExtraData() == null) {
                    DdtMessageBody ddtBody = new DdtMessageBody(originalBody.getContent(), originalBody.getSummary());
                    originalBody.setExtraData(ddtBody);
                }
            }
        }
        return resultItems;
    }

    private boolean isDuplicate(YWMessage message) {
        boolean duplicated = false;
        for (YWMessage temp : mMessageList) {
            // Ids are compared with ==.
            if (temp.getMsgId() == message.getMsgId()) {
                duplicated = true;
                break;
            }
        }
        return duplicated;
    }

    /**
     * EventBus delivers LoginEvent here by the onEvent method name; only logout clears state.
     */
    public void onEvent(LoginEvent event) {
        if (LoginAction.NOTIFY_LOGOUT.equals(event.getLoginAction())) {
            reset();
        }
    }

    /**
     * Keeps the callback, receiver and EventBus registration, so the next getLatestUnreadMsg sees
     * IDLE and loads again for the new account.
     */
    public void reset() {
        ConversationHelper.getInstance().removeP2PPushListener(mImPushListener);
        if (mYWMessageLoader != null) {
            mYWMessageLoader.removeMessageListener(mIYWMessageListener);
        }
        mMessageList.clear();
        loadStatus = LOAD_STATUS_IDLE;
        mConversation = null;
        mYWMessageLoader = null;
    }

    private class ImLoginStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any IM login status change only tells the UI to refresh, with no delay and on the
            // receiver's thread, so it calls getLatestUnreadMsg again.
            if ("action.im.login.status".equals(intent.getAction())) {
                if (mMsgLoadCallBack != null && mMsgLoadCallBack.get() != null) {
                    mMsgLoadCallBack.get().onSuccess();
                }
            }
        }
    }

    /**
     * Unlike reset, this also drops the callback and both registrations. sInstance still refers to
     * this object, which then no longer reacts to logout.
     */
    public void destroy() {
        if (mImLoginStatusReceiver != null) {
            LocalBroadcastManager.getInstance(YWChannel.getApplication()).unregisterReceiver(mImLoginStatusReceiver);
            mImLoginStatusReceiver = null;
        }
        EventBus.getDefault().unregister(this);
        ConversationHelper.getInstance().removeP2PPushListener(mImPushListener);
        if (mYWMessageLoader != null) {
            mYWMessageLoader.removeMessageListener(mIYWMessageListener);
        }
        mMsgLoadCallBack = null;
        mMessageList.clear();
        mConversation = null;
        mYWMessageLoader = null;
        loadStatus = LOAD_STATUS_IDLE;
    }
}
