/* Stand-in for the login helper library: the EventBus event posted on logout. */
package com.taobao.mobile.dipei.login;

import com.taobao.login4android.broadcast.LoginAction;

public class LoginEvent {
    private final LoginAction mLoginAction;

    public LoginEvent(LoginAction loginAction) {
        mLoginAction = loginAction;
    }

    public LoginAction getLoginAction() {
        return mLoginAction;
    }
}
