/* Stand-in for the account SDK: no account service. A login succeeds as the nick named by
 * -Dlogin.nick and fails without one; the session lives in this process only. */
package com.taobao.login4android;

import android.os.Bundle;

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
     * Signs in at once (there is no login page). The parameters (e.g. a user name for an easy
     * login) choose no account here.
     */
    public static void login(boolean showLoginUI, Bundle params) {
        signIn();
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
