/*
 * Records speech through NlsClient, shows the recognized text and the "smartr_out" part of the
 * result, then digs a reply sentence out of the nested result JSON and sends it back for speech
 * synthesis. The start button asks for recording and storage permissions, puts a dialog payload
 * into the request's "uds_in" user data and starts the client; the stop button stops it.
 * Synthesized audio comes back in chunks through onTtsResult and is written straight into one
 * streaming AudioTrack, which is created with the activity and released in onDestroy.
 */
package com.taobao.selvodor.activity;

import android.Manifest;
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
import com.alibaba.idst.nls.internal.protocol.NlsRequestGds;
import com.alibaba.idst.nls.internal.protocol.NlsRequestProto;
import com.taobao.selvodor.assistant.R;
import com.taobao.runtimepermission.PermissionUtil;

/**
 * 公网中测试NLU模块
 */
public class PublicNluActivity extends Activity {
    private Button mStartButton;
    private Button mStopButton;
    private EditText mResultEdit;
    private EditText mFullEdit;
    private boolean isRecognizing = false;
    private static String TAG = "PublicNluActivity";
    // 定义一个nlu 请求对象
    private NlsRequest mNlsRequest;
    private Context context;
    // 获取语音识别对象
    private NlsClient mNlsClient;
    // 定义AudioTrack
    // 1.计算最小缓冲区
    int iMinBufSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT);
    // 2.创建AudioTrack（传入的播放的模式为流,音质 通道配置 输入的音频格式 需要的最小的内存  传输模式）
    AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_STEREO,
            AudioFormat.ENCODING_PCM_16BIT, iMinBufSize, AudioTrack.MODE_STREAM);

    /**
     * Passed to NlsClient.newInstance in onCreate. Recognition results and TTS audio chunks both
     * arrive here, so playback is driven entirely from these two callbacks.
     */
    private NlsListener mRecognizeListener = new NlsListener() {
        @Override
        public void onRecognizingResult(int status, RecognizedResult result) {
            // Only status 0 parses the result. Statuses 1, 2 and 4 show a toast. Every status,
            // including unlisted ones, then falls through to the flag and label reset after the
            // switch.
            switch (status) {
                case 0:
                    mResultEdit.setText(result.asr_out);
                    // The "smartr_out" object is shown re-serialized in mFullEdit, while asr_out
                    // holds the plain recognized text.
                    JSONObject jsonObject = JSON.parseObject(result.results).getJSONObject("smartr_out");
                    mFullEdit.setText(JSON.toJSONString(jsonObject));
                    // 识别结束后清空 uds_in
                    mNlsRequest.setExt_userData("uds_in", "");
                    // The reply text sits six levels deep: out, uds_out, ds_response, nlg_result,
                    // text, written_text. Each level is read as a string and parsed again with
                    // JSON.parseObject. The first missing level shows a toast naming it, and no
                    // TTS request is sent.
                    if (result.out != null) {
                        String uds = JSON.parseObject(result.out).getString("uds_out");
                        if (uds != null) {
                            String dsResponse = JSON.parseObject(uds).getString("ds_response");
                            if (dsResponse != null) {
                                String nlgResult = JSON.parseObject(dsResponse).getString("nlg_result");
                                if (nlgResult != null) {
                                    String text = JSON.parseObject(nlgResult).getString("text");
                                    if (text != null) {
                                        String writtenText = JSON.parseObject(text).getString("written_text");
                                        if (writtenText != null) {
                                            Log.e(TAG, "writtenText = " + writtenText + "mNlsClient.PostTtsRequest()");
                                            // The return value of PostTtsRequest is only logged.
                                            // The audio itself arrives later through onTtsResult.
                                            Log.e(TAG, "ret = " + mNlsClient.PostTtsRequest(writtenText));
                                        } else {
                                            Toast.makeText(PublicNluActivity.this, "writtenText为空", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(PublicNluActivity.this, "text为空", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(PublicNluActivity.this, "nlg_result为空", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(PublicNluActivity.this, "dsResponse为空", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(PublicNluActivity.this, "uds.out为空", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(PublicNluActivity.this, "result.out为空", Toast.LENGTH_SHORT).show();
                    }
                    // This runs after every status 0 result, whether or not a TTS request went
                    // out. It leaves the track started until status 8 stops it.
                    audioTrack.play();
                    break;
                case 1:
                    Toast.makeText(PublicNluActivity.this, "recognizer error", Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(PublicNluActivity.this, "recording error", Toast.LENGTH_LONG).show();
                    break;
                case 4:
                    Toast.makeText(PublicNluActivity.this, "nothing", Toast.LENGTH_LONG).show();
                default:
                    break;
            }
            isRecognizing = false;
            mStartButton.setText("开始 录音");
        }


        @Override
        public void onTtsResult(int status, byte[] data) {
            // Status 6 starts the track and writes the first chunk, status 7 writes each further
            // chunk, and status 8 stops the track. After a stop, the next status 6 or successful
            // result calls play again.
            switch (status) {
                case 6: {
                    audioTrack.play();
                    Log.e(TAG, "tts begin");
                    // In stream mode, write blocks until the bytes are queued, so this callback's
                    // thread waits on playback. The bytes are played as 8 kHz stereo 16-bit PCM,
                    // the format the track was built with.
                    audioTrack.write(data, 0, data.length);//开始播放
                    break;
                }
                case 7: {
                    Log.e(TAG, "tts transferring" + data.length);
                    audioTrack.write(data, 0, data.length);//播放
                    break;
                }
                case 8: {
                    audioTrack.stop();
                    Log.e(TAG, "tts over");
                    break;
                }
                case 530:
                    Toast.makeText(PublicNluActivity.this, "CONNECT ERROR", Toast.LENGTH_LONG).show();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Every override only calls the superclass, so no stage event changes this screen.
     */
    private StageListener mStageListener = new StageListener() {
        //提供话筒的状态如：录音开始，结束
        @Override
        public void onStartRecognizing(NlsClient recognizer) {
            super.onStartRecognizing(recognizer);
        }

        @Override
        public void onStopRecognizing(NlsClient recognizer) {
            super.onStopRecognizing(recognizer);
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

    /**
     * The request is built before the client because newInstance takes it. Host and timing
     * settings are applied before any start. The buttons are wired last, so no click can reach
     * mNlsClient before it exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_asr);
        context = getApplicationContext();
        // 获取view对象
        mFullEdit = (EditText) findViewById(R.id.editText2);
        mResultEdit = (EditText) findViewById(R.id.editText);
        mStartButton = (Button) findViewById(R.id.button);
        mStopButton = (Button) findViewById(R.id.button2);

        // 获取appkey
        String appkey = "YOUR_APP_KEY";
        // initNlsRequest reads context, so context must be assigned first, as it is just above.
        mNlsRequest = initNlsRequest();
        mNlsRequest.setApp_key(appkey);
        // 开启log
        NlsClient.openLog(true);
        // 配置 NlsClient
        NlsClient.configure(getApplicationContext());
        // 初始化语音识别对象
        mNlsClient = NlsClient.newInstance(this, mRecognizeListener, mStageListener, mNlsRequest);
        // The host is set on the new client before any start call, so every recognition and TTS
        // request goes to it.
        mNlsClient.setHost("100.69.160.49");

        // 设置语音允许的最长时间
        mNlsClient.setMaxRecordTime(60 * 1000);
        // 设置允许前置空音的最长时间
        mNlsClient.setMaxStallTime(1000);
        // 设置最短录音时间
        mNlsClient.setMinRecordTime(500);
        // With auto stop off, the stop button is the only way this screen ends a recording.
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
        // Recording starts only inside the granted runnable. If any permission is denied, the user
        // sees a toast and the client is never started.
        mStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtil.buildPermissionTask(PublicNluActivity.this,
                        new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
                        .setTaskOnPermissionGranted(new Runnable() {
                            @Override
                            public void run() {
                                isRecognizing = true;
                                mResultEdit.setText("正在录音，请稍候！");
                                mNlsRequest.setAsr_sc("opu");
                                GdsContent gdsIn = new GdsContent();
                                gdsIn.setQuery_type("text");
                                // The conversation id and session strings are fixed, so every
                                // start sends the same values.
                                gdsIn.setConversation_id("client-set-it-by-a-conversation");
                                gdsIn.setWeb_session("uuid");
                                NlsRequestGds gds = new NlsRequestGds();
                                gds.setContent(gdsIn);
                                // The serialized payload is cleared back to "" only after a status
                                // 0 result, so other statuses leave it set until the next start
                                // overwrites it.
                                mNlsRequest.setExt_userData("uds_in", JSON.toJSONString(gds));
                                // 启动语音识别
                                mNlsClient.start();
                                mStartButton.setText("录音中。。。");
                            }
                        }).setTaskOnPermissionDenied(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PublicNluActivity.this, "请到设置中开启医蝶谷的录音和存储权限", Toast.LENGTH_SHORT).show();
                            }
                        }).execute();
            }
        });
    }

    // 定义结束识别
    private void initStopRecognizing() {
        mStopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag, text and label are reset here at once, without waiting for the
                // listener.
                isRecognizing = false;
                mResultEdit.setText("");
                // 调用停止识别
                mNlsClient.stop();
                mStartButton.setText("开始 录音");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The track lives as long as the activity and cannot be played after release, so the
        // recognition is cancelled first and hands back no result to play.
        mNlsClient.cancel();
        audioTrack.release();
        super.onDestroy();
    }
}
