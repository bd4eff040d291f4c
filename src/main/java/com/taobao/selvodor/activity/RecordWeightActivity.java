/*
 * A push-to-talk screen that hands recording, recognition and speech playback to IdstAsr. Pressing
 * the start button begins recognition, and releasing or cancelling the touch stops it. The IdstAsr
 * listener shows the recognized text and the NLU result and speaks the text back through
 * ttsRequest. Each time the screen resumes it speaks a prompt. The audio track set up in onCreate
 * is destroyed in onDestroy.
 */
package com.taobao.selvodor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.taobao.alijk.asr.IdstAsr;
import com.taobao.selvodor.assistant.R;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.diandian.util.TaoLog;

/**
 * 语音识别页面，长按按钮开启录音，松开结束
 */
public class RecordWeightActivity extends Activity {
    private Button mStartButton;
    private Button mStopButton;
    private EditText mResultEdit;
    private EditText mFullEdit;
    private ImageView mRecordImage;
    private IdstAsr mIdstAsr;
    private Context context;

    private static String TAG = "RecordWeightActivity";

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
        mRecordImage = (ImageView) findViewById(R.id.selvodor_assistant_dialog_record);
        // The stop button is hidden, so releasing the start button is the only way to stop.
        mStopButton.setVisibility(View.GONE);

        mIdstAsr = new IdstAsr(context, new IdstAsr.RecognizeListener() {
            @Override
            public void recognized(String record_result, String nlu_result) {
                TaoLog.Logd(TAG, "recognized:" + record_result);
                // The recognized text is passed to ttsRequest as well as shown in the result
                // field.
                mIdstAsr.ttsRequest(record_result);
                mFullEdit.setText(nlu_result);
                mResultEdit.setText(record_result);
            }

            @Override
            public void recognizedFailed(String error) {
                TaoLog.Logd(TAG, "recognizedFailed:" + error);
                MessageUtils.showToast(error);
            }

        });
        // The track is set up here in onCreate, which runs before onResume requests the prompt
        // speech.
        mIdstAsr.initAudioTrack();
        // 初始化开始识别
        initStartRecognizing();
    }

    // 定义开始识别
    private void initStartRecognizing() {
        // 按下开始录音，松开或取消时停止
        mStartButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        startRecognizing();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopRecognizing();
                        break;
                }
                // Returning false passes events on to the button's own handling. Because the
                // button is clickable, that keeps the later UP and CANCEL events arriving here.
                return false;
            }
        });
    }

    /**
     * Guards start only. A repeated DOWN during a recognition is ignored, but stopRecognizing runs
     * on every UP or CANCEL, even when nothing was started.
     */
    private boolean recognizing = false;

    private void startRecognizing() {
        if (!recognizing) {
            recognizing = true;
            if (mIdstAsr != null) {
                mIdstAsr.startRecognizing();
            }
            mResultEdit.setText("正在录音，请稍候！");
            mStartButton.setText("录音中。。。");
        }
    }

    private void stopRecognizing() {
        recognizing = false;
        if (mIdstAsr != null) {
            mIdstAsr.stopRecognizing();
        }
        mStartButton.setText("开始 录音");
        // Resets the record image on every stop.
        mRecordImage.setImageResource(R.drawable.selvodor_assistant_record);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIdstAsr.destroyAudioTrack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting defers the prompt until the button's message queue runs it. Since this is in
        // onResume, the prompt is spoken again every time the screen returns to the foreground.
        mStartButton.post(new Runnable() {
            @Override
            public void run() {
                mIdstAsr.ttsRequest("请说出你的问题");
            }
        });

    }
}
