/* Stand-in for the gateway client SDK: sends a DianApiInData to a replaced server. The answer of API
 * <API_NAME> is the file <API_NAME>.json in the folder named by -Dgateway.dir, in the gateway's
 * envelope {"ret":["SUCCESS::..."],"data":{...}}. No folder or no file: a network error. The answer
 * comes -Dgateway.delayMs after the request (default 0: at the main looper's next turn). */
package com.taobao.ecoupon.network.business;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import mtopsdk.mtop.domain.MtopResponse;

public class RemoteBusiness {
    private static final String TAG = "RemoteBusiness";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IRemoteBusinessRequestListener mListener;

    private DianApiInData mLastIn;
    private Class<?> mLastOut;
    private int mLastType;

    public void setRemoteBusinessRequestListener(IRemoteBusinessRequestListener listener) {
        mListener = listener;
    }

    /**
     * Sends the request; the listener hears the answer later on the main looper.
     *
     * @param out class the response data is bound to; null hands on the data's JSON text
     */
    protected RemoteBusiness startRequest(DianApiInData in, Class<?> out, int requestType) {
        mLastIn = in;
        mLastOut = out;
        mLastType = requestType;
        TaoLog.Logd(TAG, "request " + requestType + ": " + GSON.toJson(in));
        mHandler.postDelayed(answer(in, out, requestType), Long.getLong("gateway.delayMs", 0L));
        return this;
    }

    /** Sends the last request again. */
    public void retryRequest() {
        if (mLastIn != null) {
            startRequest(mLastIn, mLastOut, mLastType);
        }
    }

    /** Drops the answers not yet delivered. */
    public void cancelRequest() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        cancelRequest();
        mListener = null;
    }

    private Runnable answer(final DianApiInData in, Class<?> out, final int requestType) {
        final String api = in.getAPI_NAME();
        String dir = System.getProperty("gateway.dir");
        if (dir == null || dir.length() == 0) {
            return error(in, requestType, new MtopResponse(api, MtopResponse.NO_NETWORK, "网络不可用"));
        }
        File file = new File(dir, api + ".json");
        if (!file.isFile()) {
            return error(in, requestType, new MtopResponse(api, MtopResponse.NETWORK_ERROR, "网络错误"));
        }
        final Object data;
        try {
            JsonObject envelope = JsonParser.parseString(
                    new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonArray ret = envelope.getAsJsonArray("ret");
            String first = ret != null && ret.size() > 0 ? ret.get(0).getAsString() : "";
            int sep = first.indexOf("::");
            String code = sep >= 0 ? first.substring(0, sep) : first;
            String msg = sep >= 0 ? first.substring(sep + 2) : "";
            if (!code.startsWith("SUCCESS")) {
                return error(in, requestType, new MtopResponse(api, code, msg));
            }
            JsonElement json = envelope.get("data");
            if (json == null || json.isJsonNull()) {
                data = null;
            } else if (out == null) {
                data = json.toString();
            } else {
                data = GSON.fromJson(json, out);
            }
        } catch (IOException | RuntimeException e) {
            TaoLog.Loge(TAG, "bad response " + file + ": " + e);
            return error(in, requestType, new MtopResponse(api, MtopResponse.PARSE_ERROR, "数据解析错误"));
        }
        return new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onSuccess(RemoteBusiness.this, in, requestType, data);
                }
            }
        };
    }

    private Runnable error(final DianApiInData in, final int requestType, final MtopResponse response) {
        TaoLog.Logd(TAG, "error " + requestType + ": " + response);
        return new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onError(RemoteBusiness.this, in, requestType, response);
                }
            }
        };
    }
}
