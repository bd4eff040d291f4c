/*
 * Reads a shop id at most once per process from the installed package's zip comment, where it is
 * stored XOR-encoded under the JSON key "d". The decoded result is cached in static fields.
 */
package com.tmall.wireless.maintab.common.ttid;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.diandian.util.TaoLog;
import com.tmall.wireless.maintab.common.encrypt.StringXOR;
import com.tmall.wireless.maintab.common.zip.ZipUtils;

import org.json.JSONObject;

public class ZipCommentShopId {

    private static final String TAG = "ZipCommentShopId";
    private static final String KEY = "YOUR_XOR_KEY";


    private static boolean init = false;
    private static String zipShopId = null;

    // 返回从安装包 zip 注释中读取并经异或解密的 shopId
    public static final String getZipShopId(Context context) {
        // The unlocked test skips the lock after the first load, and the test inside the lock
        // stops a racing thread from parsing again. init is set even when "d" is empty, so
        // zipShopId then stays null for the life of the process.
        if (init) {
            return zipShopId;
        }
        synchronized (ZipCommentShopId.class) {
            if (init) {
                return zipShopId;
            }
            JSONObject jsonObject = ZipUtils.getPackageComment(context);
            TaoLog.Logd(TAG, "zipShopId  json" + jsonObject.toString());

            String encodeShopId = jsonObject.optString("d");
            if (!TextUtils.isEmpty(encodeShopId)) {
                zipShopId = StringXOR.decode(encodeShopId, KEY);
                TaoLog.Logd(TAG, "zipShopId " + zipShopId);
            }
            init = true;
        }
        return zipShopId;

    }

}
