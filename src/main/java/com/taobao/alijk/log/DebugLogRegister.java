/*
 * Sets up remote debug logging with TLog: initTMDebugLog posts a TExecutor job that runs postInit
 * with the given context. postInit configures the shared TLogController (logging on at INFO level,
 * auto-close off, no module filter) and gives TLogInitializer the app key, device id, TTID and
 * user nick. It then installs a response sender that forwards replies over ACCS as UTF-8 JSON
 * bytes, and calls TLogInitializer.init last. A null context makes the job do nothing.
 */
package com.taobao.alijk.log;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.accs.ACCSManager;
import com.taobao.alijk.GlobalConfig;
import com.taobao.diandian.util.TaoLog;
import com.taobao.login4android.Login;
import com.taobao.mobile.dipei.util.GetAppKeyFromSecurity;
import com.taobao.tao.log.ITLogResponse;
import com.taobao.tao.log.TLogController;
import com.taobao.tao.log.TLogInitializer;
import com.tmall.wireless.executor.api.TExecutor;
import com.tmall.wireless.executor.api.TJob;
import com.ut.device.UTDevice;

import java.io.UnsupportedEncodingException;

public class DebugLogRegister {

    private static String TAG = "DebugLogRegister";

    public static void initTMDebugLog(final Context context) {
        // The work runs as a TExecutor job instead of on the calling thread; the context is
        // captured here and used when the job runs.
        TExecutor.post(new TJob("initTLog") {
            @Override
            public void run() {
                postInit(context);
            }
        });
    }

    private static void postInit(Context context) {
        if (null != context) {
            TLogController.getInstance().openLog(true);
            TLogController.getInstance().setLogLevel("INFO");
            TLogController.getInstance().openAutoClose(false);
            TLogController.getInstance().setModuleFilter(null);
            TLogController.getInstance().init(context);
            TLogInitializer.setAppKey(GetAppKeyFromSecurity.getAppKey(0));
            TLogInitializer.setUtdid(UTDevice.getUtdid(context));
            TLogInitializer.setTTID(GlobalConfig.getTTID());
            // The nick is read once here, so a later login does not change the value passed to
            // TLog.
            TLogInitializer.setUserNick(Login.getNick());

            TLogInitializer.setTLogResponse(new ITLogResponse() {

                @Override
                public void sendResponse(Context context, String callbackId, String businessId, JSONObject responseObj, String dataId) {
                    try {
                        TaoLog.Logi(TAG, "sendResponse:userId=" + callbackId + " serviceId=" + businessId + " data=" + responseObj + " dataId=" + dataId);
                        // The reply goes to ACCS with callbackId and businessId unchanged; UTF-8
                        // is supported on every Java platform, so the catch exists only because
                        // the exception is checked.
                        ACCSManager.sendData(context, callbackId, businessId, responseObj.toString().getBytes("utf-8"), dataId);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
            });
            // The controller and all identifiers are set before TLogInitializer.init, which comes
            // last.
            TLogInitializer.setTLogController(TLogController.getInstance());
            TLogInitializer.init(context, "aljk", "aljk");
        }
    }
}
