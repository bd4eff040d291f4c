/* Stand-in for the account SDK: what a login event reports. */
package com.taobao.login4android.broadcast;

public enum LoginAction {
    NOTIFY_LOGOUT
}
