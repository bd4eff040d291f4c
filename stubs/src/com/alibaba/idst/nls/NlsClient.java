/*
 * Stand-in for the speech SDK. There is no microphone input and no network: the host, the log
 * switch, the request and the minimum record and voice times are taken and not used. A
 * recognition runs from start() until stop() (or until the maximum record time, or, with record
 * auto-stop on, the allowed stall time passes without speech); cancel() ends it with no result.
 * Otherwise it then hands back the text of the
 * system property "asr.text" as status 0, result asr_out = {"result": text}, results =
 * {"smartr_out": {...}}; without the setting (or with an empty one) nothing was recognised:
 * status 4. The optional property "asr.uds" is the JSON object the understanding service would
 * answer: it goes in as results.smartr_out.uds_out and out = {"uds_out": "<its JSON text>"}.
 * Speech synthesis is not available: PostTtsRequest reports status 530 (no connection). All
 * callbacks run on the main thread.
 */
package com.alibaba.idst.nls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.idst.nls.internal.protocol.NlsRequest;
import com.alibaba.idst.nls.internal.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class NlsClient {
    private static final String PROPERTY_TEXT = "asr.text";
    private static final String PROPERTY_UDS = "asr.uds";
    /** onRecognizingResult: recognised. */
    private static final int STATUS_SUCCESS = 0;
    /** onRecognizingResult: nothing recognised. */
    private static final int STATUS_NOTHING = 4;
    /** onTtsResult: the service cannot be reached. */
    private static final int STATUS_CONNECT_ERROR = 530;

    private final NlsListener mListener;
    private final StageListener mStageListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mMaxRecordTime;
    private int mMaxStallTime;
    private boolean mRecordAutoStop;
    private boolean mRecording;
    private final Runnable mAutoStop = new Runnable() {
        @Override
        public void run() {
            stop();
        }
    };

    private NlsClient(NlsListener listener, StageListener stageListener) {
        mListener = listener;
        mStageListener = stageListener;
    }

    public static void openLog(boolean open) {
    }

    public static void configure(Context context) {
    }

    public static NlsClient newInstance(Context context, NlsListener listener, StageListener stageListener, NlsRequest request) {
        return new NlsClient(listener, stageListener);
    }

    public void setHost(String host) {
    }

    public void setMaxRecordTime(int ms) {
        mMaxRecordTime = ms;
    }

    public void setMaxStallTime(int ms) {
        mMaxStallTime = ms;
    }

    public void setMinRecordTime(int ms) {
    }

    public void setMinVoiceValueInterval(int ms) {
    }

    public void setRecordAutoStop(boolean autoStop) {
        mRecordAutoStop = autoStop;
    }

    /** Starts recording; false if a recognition is already running. */
    public boolean start() {
        if (mRecording) {
            return false;
        }
        mRecording = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStageListener != null) {
                    mStageListener.onStartRecognizing(NlsClient.this);
                    mStageListener.onStartRecording(NlsClient.this);
                }
            }
        });
        // Without a microphone no speech is ever heard, so auto-stop ends after the stall time.
        mHandler.postDelayed(mAutoStop, mRecordAutoStop ? Math.min(mMaxStallTime, mMaxRecordTime) : mMaxRecordTime);
        return true;
    }

    /** Ends recording and delivers the recognition result. */
    public void stop() {
        if (!mRecording) {
            return;
        }
        mRecording = false;
        mHandler.removeCallbacks(mAutoStop);
        final NlsListener.RecognizedResult result = new NlsListener.RecognizedResult();
        final int status = recognize(result);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStageListener != null) {
                    mStageListener.onStopRecording(NlsClient.this);
                }
                if (mListener != null) {
                    mListener.onRecognizingResult(status, result);
                }
                if (mStageListener != null) {
                    mStageListener.onStopRecognizing(NlsClient.this);
                }
            }
        });
    }

    /** Ends recording; no result is delivered. */
    public void cancel() {
        mRecording = false;
        mHandler.removeCallbacks(mAutoStop);
    }

    private int recognize(NlsListener.RecognizedResult result) {
        String text = System.getProperty(PROPERTY_TEXT);
        if (TextUtils.isEmpty(text)) {
            return STATUS_NOTHING;
        }
        try {
            JSONObject smartrOut = new JSONObject();
            String uds = System.getProperty(PROPERTY_UDS);
            if (!TextUtils.isEmpty(uds)) {
                JSONObject udsOut = new JSONObject(uds);
                smartrOut.put("uds_out", udsOut);
                result.out = new JSONObject().put("uds_out", udsOut.toString()).toString();
            }
            result.asr_out = new JSONObject().put("result", text).toString();
            result.results = new JSONObject().put("smartr_out", smartrOut).toString();
        } catch (JSONException e) {
            L.e("asr.uds is not a JSON object: " + e.getMessage());
            result.out = null;
            result.asr_out = null;
            result.results = null;
            return STATUS_NOTHING;
        }
        return STATUS_SUCCESS;
    }

    /** Asks for speech of {@code text}; there is no synthesis service, so the listener gets 530. */
    public boolean PostTtsRequest(String text) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onTtsResult(STATUS_CONNECT_ERROR, null);
                }
            }
        });
        return false;
    }
}
