package com.taobao.alijk;

import android.app.Application;

import com.alibaba.mobileim.YWChannel;
import com.taobao.mobile.dipei.util.Constants;

/**
 * The app's application: fills GlobalConfig before any activity or fragment class is used.
 */
public class PortalApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalConfig.init(this);
        YWChannel.prepare(this);
        Constants.screen_height = getResources().getDisplayMetrics().heightPixels;
    }
}
