package com.taobao.alijk.im.helper;

/**
 * Login settings of the messaging account.
 */
public class ImLoginHelper {
    /**
     * App key under which the app's messaging accounts (users and service accounts) are registered.
     */
    public static final String APP_KEY = "alijk_im";
}
