/*
 * Runs one speech session on top of NlsClient. The constructor builds the request, configures the
 * client's recording limits and attaches the two listeners. startRecognizing starts recording once
 * audio and storage permissions are granted. The client then reports recognition outcomes to
 * mRecognizeListener, which hands parsed text and a route string, or a failure message, to the
 * RecognizeListener. Synthesized speech arrives in chunks through onTtsResult and goes into
 * ttsPackages, which the playTTS thread drains into the shared audioTrack. ttsPlaying and
 * ttsPackages are the state that links onTtsResult to the playback thread.
 */
package com.taobao.alijk.asr;

import android.Manifest;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.idst.nls.NlsClient;
import com.alibaba.idst.nls.NlsListener;
import com.alibaba.idst.nls.StageListener;
import com.alibaba.idst.nls.internal.protocol.NlsRequest;
import com.alibaba.idst.nls.internal.protocol.NlsRequestProto;
import com.taobao.alijk.assistant.R;
import com.taobao.diandian.util.TaoLog;
import com.taobao.runtimepermission.PermissionUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps one NlsClient for speech recognition and streams synthesized speech to an AudioTrack on a
 * background thread. Call initAudioTrack before any synthesis starts and destroyAudioTrack when
 * done, because playback and ttsRequest use audioTrack without a null check.
 */
public class IdstAsr {

    private static final String TAG = "IdstAsr";

    /**
     * Keeps the playback thread looping. It is set true when synthesis begins and cleared by
     * ttsStop, which destroyAudioTrack also calls.
     */
    private AtomicBoolean ttsPlaying = new AtomicBoolean(false);
    private Thread mThread;
    /**
     * Hands synthesized chunks from onTtsResult to playTTS in arrival order. It holds at most 1000
     * chunks, and add throws IllegalStateException once that many are waiting.
     */
    private BlockingQueue<byte[]> ttsPackages = new LinkedBlockingQueue<>(1000);

    /**
     * Matches the 16 kHz mono 16-bit format that initAudioTrack passes to AudioTrack. If that
     * format changes, this size must change with it.
     */
    private int iMinBufSize = AudioTrack.getMinBufferSize(16000,AudioFormat.CHANNEL_CONFIGURATION_MONO,AudioFormat.ENCODING_PCM_16BIT);
    private AudioTrack audioTrack ;

    private Context context;
    private NlsClient mNlsClient;
    private NlsRequest mNlsRequest;
    private VoiceVolumeUpdater voiceVolumeUpdater;
    private RecognizeListener recognizeListener;

    private NlsListener mRecognizeListener = new NlsListener() {

        @Override
        public void onRecognizingResult(int status, RecognizedResult result) {
            TaoLog.Logi(TAG, "onRecognizingResult:" + status);
            // Only statuses 0, 1, 2, 4 and 500 are handled. Any other status is only logged, and
            // the RecognizeListener is not called.
            switch (status) {
                case 0://无错误码，正常结束识别流程
                    if (recognizeListener != null) {
                        String recogResult = "";
                        String route = "";
                        // Each parse has its own try, so a failure in one leaves that value as ""
                        // and does not block the other. For example, if results has no smartr_out
                        // object, the listener still gets the text together with an empty route.
                        try {
                            recogResult = JSON.parseObject(result.asr_out).getString("result");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            route = JSON.parseObject(result.results).getJSONObject("smartr_out").getString("uds_out");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        recognizeListener.recognized(recogResult,route);
                    }
                    break;
                case 2:
                case 4:
                    recognizeListener.recognizedFailed(context.getString(R.string.selvodor_assistant_no_clear));
                    break;
                case 1:
                    recognizeListener.recognizedFailed(context.getString(R.string.selvodor_assistant_no_understand));
                    break;
                case 500:
                    Toast.makeText(context, "NlsClient.ErrorCode.SERVER_HANDLING_ERROR", Toast.LENGTH_LONG).show();
                    recognizeListener.recognizedFailed(context.getString(R.string.selvodor_assistant_no_clear));
                    break;
            }
        }

        @Override
        public void onTtsResult(int status, byte[] tts_data) {//获取语音合成结果数据接口。
            // Status 6 opens a synthesis, 7 carries further audio and 8 marks the end. Chunks from
            // 6 and 7 are queued, while 8 queues nothing.
            switch (status) {
                case 7 :    //合成正在传输
                    Log.e(TAG, "tts transferring" + tts_data.length);
                    ttsPackages.add(tts_data);
                    break;
                case 8 :    //合成已经结束
                    Log.e(TAG, "tts over");
                    break;
                case 6 :    //合成开始
                    Log.e(TAG, "tts begin");
                    // The flag is set before the thread starts so that its while loop does not see
                    // false and exit at once.
                    ttsPlaying.set(true);
                    // At most one playback thread runs at a time. If a thread is still alive, new
                    // chunks join its queue. The queue is cleared only when a fresh thread starts,
                    // which drops chunks left over from an earlier stopped session.
                    if (mThread == null || !mThread.isAlive()) {
                        ttsPackages.clear();
                        mThread = new Thread(playTTS);
                        mThread.start();
                    }
                    ttsPackages.add(tts_data);
                    break;


            }

        }

    };

    /**
     * Of these callbacks, only onVoiceVolume does more than call the superclass, and it forwards
     * the level to voiceVolumeUpdater when one is set.
     */
    private StageListener mStageListener = new StageListener(){
        @Override
        public void onStartRecognizing(NlsClient recognizer) {
            super.onStartRecognizing(recognizer);
            //录音开始
        }

        @Override
        public void onStopRecognizing(NlsClient recognizer) {
            super.onStopRecognizing(recognizer);
            //录音结束
        }

        @Override
        public void onStartRecording(NlsClient recognizer) {
            super.onStartRecording(recognizer);
            //开始读取录音
        }

        @Override
        public void onStopRecording(NlsClient recognizer) {
            super.onStopRecording(recognizer);
            //结束读取录音
        }

        @Override
        public void onVoiceVolume(int volume) {
            super.onVoiceVolume(volume);
            //录音音量回调
            TaoLog.Logd(TAG, "onVoiceVolume:" + volume);
            if (voiceVolumeUpdater != null) {
                voiceVolumeUpdater.volumeUpdate(volume);
            }
        }
    };

    /**
     * Builds the request that the client is created with. It is called once, from the constructor.
     */
    private NlsRequest initNlsRequest() {
        NlsRequestProto nlsRequestProto = new NlsRequestProto(context);

        return new NlsRequest(nlsRequestProto);
    }

    /**
     * @param recognizeListener 识别监听
     */
    public IdstAsr(Context context, RecognizeListener recognizeListener) {
        this.context = context;
        this.recognizeListener = recognizeListener;
        String mAppkey = "YOUR_APP_KEY";
        // The request must exist before newInstance, because the client receives it there. Later
        // calls to setAsr_sc and setExt_userData change this same object.
        mNlsRequest = initNlsRequest();
        mNlsRequest.setApp_key(mAppkey);
        NlsClient.openLog(true);    //是否让内部Log开启
        NlsClient.configure(context.getApplicationContext());    //对SDK做一些配置初始化。
        mNlsClient = NlsClient.newInstance(context, mRecognizeListener, mStageListener, mNlsRequest);
        mNlsClient.setHost("speechapi.example");
        mNlsClient.setMaxRecordTime(60 * 1000);    //最大录音的时长
        mNlsClient.setMaxStallTime(1000);    //允许用户在讲话的时候停顿1s钟。
        mNlsClient.setMinRecordTime(500);    //若用户说话的时间小于0.5s，则不进行识别，直接环境超时。
        mNlsClient.setMinVoiceValueInterval(200); //检测用户是否停止讲话的间隔。
        // The client starts with auto stop turned off. setRecordAutoStop can turn it back on after
        // construction.
        setRecordAutoStop(false);
    }

    /**
     * @param voiceVolumeUpdater 音量监听
     */
    public IdstAsr(Context context, RecognizeListener recognizeListener, VoiceVolumeUpdater voiceVolumeUpdater) {
        // voiceVolumeUpdater is assigned only after the client exists. onVoiceVolume null-checks
        // it, so any volume callback that arrives before then is skipped.
        this(context, recognizeListener);
        this.voiceVolumeUpdater =voiceVolumeUpdater;
    }

    /**
     * 初始化播放器
     */
    public void initAudioTrack() {
        // Stream mode lets playTTS write each chunk as it arrives instead of loading all the audio
        // first.
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, iMinBufSize, AudioTrack.MODE_STREAM);
    }

    /**
     * 退出释放播放器
     */
    public void destroyAudioTrack() {
        // Clearing the flag first makes the playback loop stop at its next check before the track
        // is released.
        ttsStop();
        audioTrack.release();
    }

    /**
     * Guarded so the method does nothing before mNlsClient is assigned. The constructor calls it
     * only after assigning the client.
     */
    public void setRecordAutoStop(boolean autoStop) {
        if (null != mNlsClient) {
            mNlsClient.setRecordAutoStop(autoStop);
        }
    }

    /**
     * 播放TTS
     */
    private Runnable playTTS = new Runnable() {
        @Override
        public void run() {
            audioTrack.play();
            // Runs until ttsStop clears the flag. When the queue is empty, it polls again every 50
            // ms rather than ending the thread.
            while (ttsPlaying.get()) {
                // poll does not block, so an empty queue leads to the 50 ms sleep and another
                // check of ttsPlaying.
                byte[] temp = ttsPackages.poll();
                if (temp != null) {
                    audioTrack.write(temp, 0, temp.length);
                } else {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Only clears the flag. The thread exits after its current write or sleep. Chunks still queued
     * stay there until the next status 6 starts a new thread and clears them.
     */
    public void ttsStop() {
        ttsPlaying.set(false);
    }

    public void startRecognizing() {
        // Playback is stopped before recording is requested.
        ttsStop();
        PermissionUtil.buildPermissionTask(context,Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .setTaskOnPermissionGranted(new Runnable() {
                    @Override
                    public void run() {
                        // The asr_sc value is set on the shared request each time, right before
                        // the client starts.
                        mNlsRequest.setAsr_sc("opu");
                        mNlsClient.start();
                    }
                })
                .setTaskOnPermissionDenied(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "请到设置中开启阿里健康的录音和存储权限", Toast.LENGTH_SHORT).show();
                    }
                })
                .execute();
    }

    public void stopRecognizing() {
        mNlsClient.stop();
    }

    public void ttsRequest(String tts){
        // Clears the gds_in user data on the request that recognition also uses, then posts the
        // text for synthesis.
        mNlsRequest.setExt_userData("gds_in", "");
        mNlsClient.PostTtsRequest(tts);
        audioTrack.play();
    }

    public interface VoiceVolumeUpdater {
        void volumeUpdate(int volume);
    }

    public interface RecognizeListener {
        void recognized(String recogResult, String routeResult);
        void recognizedFailed(String errorMsg);
    }

}
