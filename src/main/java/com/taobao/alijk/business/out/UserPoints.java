package com.taobao.alijk.business.out;

/**
 * isJoinActivity: "2" joined (the points entry shows), "1", "3" and "4" not.
 */
public class UserPoints {
    private String isJoinActivity;
    private String myTotalPointUrl;

    public String getIsJoinActivity() {
        return isJoinActivity;
    }

    public String getMyTotalPointUrl() {
        return myTotalPointUrl;
    }
}
