/*
 * Builds and starts the request for a common app-config API at version 1.0. The request sends no
 * parameters, has its ecode and session flags switched off, and expects an AppConfigOutData
 * response under request type 11.
 */
package com.taobao.selvodor.business;

import android.content.Context;

import com.taobao.selvodor.business.out.AppConfigOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.business.RemoteBusiness;

/**
 * 主站云端配置信息
 */
public class WebmedicalBusiness extends BaseRemoteBusiness {

    public static final int REQUEST_TYPE_GET_COMMON_APPCONFIG = 11;
    public static final String API_GET_COMMON_APPCONFIG = "mtop.webmedical.common.appConfig";

    /**
     * Passes the given Context straight to the base constructor; the alijk business classes above
     * declare no constructor.
     */
    public WebmedicalBusiness(Context application) {
        super(application);
    }

    public RemoteBusiness getAppConfig() {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_GET_COMMON_APPCONFIG);
        // Both flags are turned off for this call, while the alijk requests leave them at
        // DianApiInData's defaults.
        inData.setNEED_ECODE(false);
        inData.setNEED_SESSION(false);
        inData.setVERSION("1.0");
        return startRequest(inData, AppConfigOutData.class, REQUEST_TYPE_GET_COMMON_APPCONFIG);
    }
}
