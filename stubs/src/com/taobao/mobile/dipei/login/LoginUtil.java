/* Stand-in for the login helper library, on the stand-in account SDK (Login): a login succeeds as
 * -Dlogin.nick and fails without one. Results go, on the main looper, to this LoginUtil's callback
 * and loaded listeners: what 1 = login succeeded, 0 = login failed, 2 = logout done. A successful
 * login also goes out as the app's local broadcast "com.taobao.alijk.login", and a logout as a
 * LoginEvent (NOTIFY_LOGOUT) on the default EventBus.
 * -Dlogin.auto=true: a session is stored, autoLogin signs in silently. */
package com.taobao.mobile.dipei.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.taobao.alijk.GlobalConfig;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class LoginUtil {
    private static final int LOGIN_FAILED = 0;
    private static final int LOGIN_SUCCESS = 1;
    private static final int LOGOUT_DONE = 2;

    private Handler mCallback;
    private final List<Handler> mLoadedListeners = new ArrayList<Handler>();
    private boolean mLoginState;

    public LoginUtil(Handler.Callback callback) {
        mCallback = new Handler(Looper.getMainLooper(), callback);
    }

    /** Whether a login started by reLogin is still waiting for its result. */
    public boolean loginState() {
        return mLoginState;
    }

    public void setLoginState(boolean state) {
        mLoginState = state;
    }

    public void reLogin() {
        reLogin(true);
    }

    public void reLogin(boolean showLoginUI) {
        mLoginState = true;
        deliverLater(Login.signIn() ? LOGIN_SUCCESS : LOGIN_FAILED);
    }

    /** Restores a stored session (-Dlogin.auto=true) without asking; else stays logged out. */
    public void autoLogin() {
        if (Login.checkSessionValid() || !Boolean.getBoolean("login.auto")) {
            return;
        }
        if (Login.signIn()) {
            deliverLater(LOGIN_SUCCESS);
        }
    }

    /** Logs out; "logout done" follows on the main looper. */
    public void setWeedOut(Context context) {
        Login.logout();
        deliverLater(LOGOUT_DONE);
    }

    public String getNick() {
        return Login.getNick();
    }

    public void addLoadedListener(Handler handler) {
        if (!mLoadedListeners.contains(handler)) {
            mLoadedListeners.add(handler);
        }
    }

    public void deleteLoadedListener(Handler handler) {
        mLoadedListeners.remove(handler);
    }

    /** Stops all delivery to this LoginUtil; a second call does nothing more. */
    public void clear() {
        mLoadedListeners.clear();
        mCallback = null;
    }

    private void deliverLater(final int what) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (what == LOGIN_SUCCESS) {
                    LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).sendBroadcast(new Intent("com.taobao.alijk.login"));
                }
                if (mCallback != null) {
                    mCallback.sendEmptyMessage(what);
                }
                for (Handler listener : new ArrayList<Handler>(mLoadedListeners)) {
                    listener.sendEmptyMessage(what);
                }
                if (what == LOGOUT_DONE) {
                    EventBus.getDefault().post(new LoginEvent(LoginAction.NOTIFY_LOGOUT));
                }
            }
        });
    }
}
