package com.taobao.alijk.im.helper;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.taobao.alijk.model.UserInfo;

/**
 * The messaging login of the logged-in user. A login or logout is told with the local broadcast
 * ACTION_LOGIN_STATUS.
 */
public class ImManager {
    public static final String ACTION_LOGIN_STATUS = "action.im.login.status";

    private static final ImManager sInstance = new ImManager();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** The user the messaging channel is logged in as, null when logged out. */
    private String mLoginUser;
    private boolean mLoggingIn;

    public static ImManager getInstance() {
        return sInstance;
    }

    /**
     * True when the messaging channel is logged in as the current user. Otherwise, for a logged-in
     * user, it starts the messaging login and returns false; the login status broadcast tells when
     * it is done.
     */
    public synchronized boolean ensureLogin() {
        UserInfo userInfo = UserInfo.getInstance();
        if (!userInfo.isLogin()) {
            return false;
        }
        final String user = userInfo.getUserName();
        if (mLoginUser != null && TextUtils.equals(mLoginUser, user)) {
            return true;
        }
        if (!mLoggingIn) {
            mLoggingIn = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ImManager.this) {
                        mLoggingIn = false;
                        if (!UserInfo.getInstance().isLogin()) {
                            return;
                        }
                        mLoginUser = user;
                    }
                    sendLoginStatus();
                }
            });
        }
        return false;
    }

    public void loginOutIm(IWxCallback callback) {
        boolean wasLogin;
        synchronized (this) {
            wasLogin = mLoginUser != null;
            mLoginUser = null;
            mLoggingIn = false;
        }
        if (wasLogin) {
            sendLoginStatus();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private void sendLoginStatus() {
        LocalBroadcastManager.getInstance(YWChannel.getApplication()).sendBroadcast(new Intent(ACTION_LOGIN_STATUS));
    }
}
