package com.taobao.alijk.model;

import com.taobao.alijk.business.out.UserBaseInfoOutData;
import com.taobao.login4android.Login;

/**
 * The signed-in user: login state and nick from the account SDK, the avatar from the app's own
 * base info (kept for the nick it was fetched for).
 */
public class UserInfo {

    private static UserInfo sInstance;

    private String mSelvodorNick;
    private String mPicUrl;

    public static synchronized UserInfo getInstance() {
        if (sInstance == null) {
            sInstance = new UserInfo();
        }
        return sInstance;
    }

    public boolean isLogin() {
        return Login.checkSessionValid();
    }

    /** The nick of the signed-in user, null when logged out. */
    public String getUserName() {
        return Login.getNick();
    }

    /** The account's id; the account SDK identifies users by their nick. */
    public String getUserId() {
        return Login.getNick();
    }

    /** Stores the base info fetched for the signed-in user. */
    public void updateSelvodorUser(UserBaseInfoOutData data) {
        if (data == null) {
            return;
        }
        mSelvodorNick = Login.getNick();
        mPicUrl = data.photoUrl;
    }

    /** Whether the base info of the signed-in user is stored. */
    public boolean isInitFromSelvodor() {
        return mSelvodorNick != null && mSelvodorNick.equals(Login.getNick());
    }

    public String getPicUrl() {
        return isInitFromSelvodor() ? mPicUrl : null;
    }
}
