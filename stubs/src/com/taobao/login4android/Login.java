/* Stand-in for the account SDK: no account service. A login succeeds as the nick named by
 * -Dlogin.nick and fails without one; the session lives in this process only. */
package com.taobao.login4android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.mobile.dipei.login.LoginEvent;

import de.greenrobot.event.EventBus;

public class Login {
    private static volatile String sNick;

    /** @return the signed-in nick, null when logged out */
    public static String getNick() {
        return sNick;
    }

    public static boolean checkSessionValid() {
        return sNick != null;
    }

    /**
     * Signs in at once (there is no login page) and posts a LoginEvent on the main looper.
     * The parameters (e.g. a user name for an easy login) choose no account here.
     */
    public static void login(boolean showLoginUI, Bundle params) {
        final boolean ok = signIn();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new LoginEvent(ok ? LoginAction.NOTIFY_LOGIN_SUCCESS
                        : LoginAction.NOTIFY_LOGIN_FAILED));
            }
        });
    }

    /** @return whether -Dlogin.nick names an account; the session then holds that nick */
    public static boolean signIn() {
        String nick = System.getProperty("login.nick");
        if (nick == null || nick.trim().length() == 0) {
            return false;
        }
        sNick = nick.trim();
        return true;
    }

    public static void logout() {
        sNick = null;
    }
}
