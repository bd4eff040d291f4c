/*
 * Records speech with NlsClient, shows the "uds_out" part of the recognition result, and after a
 * recognition stops plays a fixed greeting through speech synthesis. The start button sets a
 * GdsContent on the request, starts the client and arms enableTTS; onStopRecognizing sees the
 * flag, posts one TTS request, and requestTTS disarms it. TTS chunks arrive in onTtsResult and go
 * into a bounded queue. A background thread, started on the first stream, drains the queue into a
 * 16 kHz mono streaming AudioTrack, so the listener never blocks on playback. onDestroy ends the
 * thread's loop and releases the track.
 */
package com.taobao.selvodor.activity;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nls.NlsClient;
import com.alibaba.idst.nls.NlsListener;
import com.alibaba.idst.nls.StageListener;
import com.alibaba.idst.nls.internal.protocol.GdsContent.GdsContent;
import com.alibaba.idst.nls.internal.protocol.NlsRequest;
import com.alibaba.idst.nls.internal.protocol.NlsRequestProto;
import com.alibaba.idst.nls.internal.utils.L;
import com.taobao.selvodor.assistant.R;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 公共领域集成TTS功能
 */
public class PublicUdsActivity extends Activity {
    private Button mStartButton;
    private Button mStopButton;
    private EditText mResultEdit;
    private EditText mFullEdit;
    private boolean isRecognizing = false;
    private static String TAG = "PublicUdsActivity";
    private NlsRequest mNlsRequest;
    private Context context;
    private NlsClient mNlsClient;

    /**
     * A one-shot flag: set by each start click and cleared by requestTTS, so each click yields at
     * most one TTS request.
     */
    private boolean enableTTS = false;
    /**
     * Holds at most 1000 chunks. BlockingQueue.add throws IllegalStateException when the queue is
     * full instead of waiting.
     */
    BlockingQueue<byte[]> ttsPackages = new LinkedBlockingQueue<>(1000);
    /**
     * This is the loop condition for the playback thread; it is set true when a TTS stream begins
     * and cleared in onDestroy.
     */
    private volatile boolean ttsPlaying = false;
    /**
     * Created at the first status 6 and never replaced. The same thread keeps polling between
     * streams, because ttsPlaying stays true until onDestroy.
     */
    private Thread mThread;

    // 定义AudioTrack
    // 1.计算最小缓冲区
    int iMinBufSize = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
    // 2.创建AudioTrack（传入的播放的模式为流,音质 通道配置 输入的音频格式 需要的最小的内存  传输模式）
    AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_CONFIGURATION_MONO,
            AudioFormat.ENCODING_PCM_16BIT, iMinBufSize, AudioTrack.MODE_STREAM);


    /**
     * Uses a non-blocking poll. On an empty queue it sleeps 50 ms, so a newly queued chunk can
     * wait up to about 50 ms. Pacing comes from write, which blocks in stream mode until the track
     * takes the bytes. An interrupt is printed and the loop goes on.
     */
    private Runnable playTTS = new Runnable() {
        @Override
        public void run() {
            audioTrack.play();
            while (ttsPlaying) {
                byte[] temp = ttsPackages.poll();
                if (temp != null) {
                    audioTrack.write(temp, 0, temp.length);//播放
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

    private NlsListener mRecognizeListener = new NlsListener() {
        @Override
        public void onRecognizingResult(int status, RecognizedResult result) {
            // Any result ends the recording; case 504 below sets its own label.
            mStartButton.setText("开始 录音");
            switch (status) {
                case 0:
                    mResultEdit.setText(result.asr_out);
                    // The text field gets asr_out. The full field gets uds_out taken from inside
                    // "smartr_out", or a notice when it is absent.
                    JSONObject jsonObject = JSON.parseObject(result.results).getJSONObject("smartr_out");
                    JSONObject uds_out = null;

                    // If the key is present with a null value, uds_out stays null, so that case
                    // also shows the notice.
                    if (jsonObject.containsKey("uds_out")) {
                        uds_out = jsonObject.getJSONObject("uds_out");
                    }
                    if (uds_out != null) {
                        mFullEdit.setText(JSON.toJSONString(uds_out));
                    } else {
                        mFullEdit.setText("uds结果为空！");
                    }
                    break;
                case 1:
                    Toast.makeText(PublicUdsActivity.this, "recognizer error", Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(PublicUdsActivity.this, "recording error", Toast.LENGTH_LONG).show();
                    break;
                case 4:
                    Toast.makeText(PublicUdsActivity.this, "nothing", Toast.LENGTH_LONG).show();
                    break;
                case 530:
                    L.e("case NlsClient.ErrorCode.CONNECT_ERROR:");
                    Toast.makeText(PublicUdsActivity.this, "Connect error", Toast.LENGTH_LONG).show();
                    break;
                case 504:
                    L.e("NO_RECORDING_PERMISSION");
                    Toast.makeText(PublicUdsActivity.this, "NO_RECORDING_PERMISSION", Toast.LENGTH_LONG).show();
                    mStartButton.setText("开始");
                    break;
                case 3:
                    L.e("USER_CANCEL");
                    Toast.makeText(PublicUdsActivity.this, "USER_CANCEL", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
            // Reached for every status, including unlisted ones.
            isRecognizing = false;
        }

        @Override
        public void onTtsResult(int status, byte[] data) {
            // Chunks are only enqueued here, never written, so this callback returns without
            // waiting on the audio device.
            switch (status) {
                case 6: {
                    Log.e(TAG, "tts begin");
                    // The flag is set before the thread starts, so the playback loop's condition
                    // is already true at its first check.
                    ttsPlaying = true;
                    // Later streams skip this branch and feed the thread that is already running.
                    if (mThread == null) {
                        mThread = new Thread(playTTS);
                        mThread.start();
                    }
                    ttsPackages.add(data);
                    break;
                }
                case 7: {
                    Log.e(TAG, "tts transferring" + data.length);
                    ttsPackages.add(data);
                    break;
                }
                // The end of the stream is only logged. The track is not stopped, and the thread
                // keeps polling.
                case 8: {
                    Log.e(TAG, "tts over");
                    break;
                }
                case 530:
                    Toast.makeText(PublicUdsActivity.this, "CONNECT ERROR", Toast.LENGTH_LONG).show();
                    break;

                default:
                    break;
            }
        }
    };

    private StageListener mStageListener = new StageListener() {
        @Override
        public void onStartRecognizing(NlsClient recognizer) {
            super.onStartRecognizing(recognizer);
        }

        @Override
        public void onStopRecognizing(NlsClient recognizer) {
            super.onStopRecognizing(recognizer);
            // A TTS request is sent here only if a start click armed enableTTS, however the
            // recognition ended.
            if (enableTTS) {
                requestTTS();
            }
        }

        @Override
        public void onStartRecording(NlsClient recognizer) {
            super.onStartRecording(recognizer);
        }

        @Override
        public void onStopRecording(NlsClient recognizer) {
            super.onStopRecording(recognizer);
        }

        @Override
        public void onVoiceVolume(int volume) {
            super.onVoiceVolume(volume);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_tts);
        context = getApplicationContext();
        // 获取view对象
        mFullEdit = (EditText) findViewById(R.id.editText2_nlu);
        mResultEdit = (EditText) findViewById(R.id.editText_nlu);
        mStartButton = (Button) findViewById(R.id.button_nlu);
        mStopButton = (Button) findViewById(R.id.button2_nlu);

        // 获取appkey
        String appkey = "YOUR_APP_KEY";
        mNlsRequest = initNlsRequest();
        mNlsRequest.setApp_key(appkey);
        // 开启log
        NlsClient.openLog(true);
        // 配置 NlsClient
        NlsClient.configure(getApplicationContext());
        // 初始化语音识别对象
        mNlsClient = NlsClient.newInstance(this, mRecognizeListener, mStageListener, mNlsRequest);
        mNlsClient.setHost("speechapi.example");

        // 设置语音允许的最长时间
        mNlsClient.setMaxRecordTime(60 * 1000);
        // 设置允许前置空音的最长时间
        mNlsClient.setMaxStallTime(1000);
        // 设置最短录音时间
        mNlsClient.setMinRecordTime(500);
        mNlsClient.setRecordAutoStop(false);
        //设置略过多个字节的音量估值时间，可以用来判断是否是说话状态，0 进行所有包的音量估值
        mNlsClient.setMinVoiceValueInterval(200);
        // 初始化开始识别
        initStartRecognizing();
        // 初始化停止识别
        initStopRecognizing();
    }

    // 初始化请求对象
    private NlsRequest initNlsRequest() {
        NlsRequestProto requestProto = new NlsRequestProto(context);
        return new NlsRequest(requestProto);
    }

    // 定义开始识别
    private void initStartRecognizing() {
        mStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRecognizing = true;
                mResultEdit.setText("正在录音，请稍候！");

                mNlsRequest.setAsr_sc("opu");
                GdsContent gds_in = new GdsContent();
                gds_in.setQuery_type("text");
                gds_in.setConversation_id("client-set-it-by-a-conversation");
                // The dialog content is set on the request through setGdsContent rather than as
                // ext user data.
                mNlsRequest.setGdsContent(gds_in);
                // 启动语音识别
                mNlsClient.start();
                // The flag is armed only after start() returns.
                enableTTS = true;
                mStartButton.setText("录音中。。。");
            }
        });
    }

    // 定义结束识别
    private void initStopRecognizing() {
        mStopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRecognizing = false;
                mResultEdit.setText("");
                // 调用停止识别
                mNlsClient.stop();
                mNlsRequest.setExt_userData("gds_in", "");
                mStartButton.setText("开始 录音");
            }
        });
    }


    /**
     * Posts a fixed greeting rather than any recognized text. Clearing enableTTS stops later stops
     * from repeating it until the next start click. Calling play here has the same effect as the
     * play at the start of the playback thread.
     */
    private void requestTTS() {
        mNlsClient.PostTtsRequest("你好！");
        enableTTS = false;
        audioTrack.play();
    }

    @Override
    protected void onDestroy() {
        // ttsPlaying is volatile, so the playback thread sees the change and leaves its loop at
        // the next check.
        ttsPlaying = false;
        audioTrack.release();
        super.onDestroy();
    }
}
