/*
 * A floating panel for push-to-talk speech recognition. It inflates its layout and publishes that
 * layout's declared size through static fields. Close removes both floating windows, and back
 * swaps this panel for the small window. Holding the record button starts recognition and
 * releasing or cancelling stops it. Recognized text appears in recordText, and failures are shown
 * as a toast.
 */
package com.taobao.selvodor.view.suspend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.selvodor.asr.IdstAsr;
import com.taobao.selvodor.assistant.R;
import com.taobao.selvodor.utils.MessageUtils;

public class FloatWindowBigView extends LinearLayout {

    /**
     * 记录大悬浮窗的宽度
     */
    public static int viewWidth;

    /**
     * 记录大悬浮窗的高度
     */
    public static int viewHeight;

    private TextView recordText;
    private Button record;
    private boolean recognizing = false;
    private IdstAsr mIdstAsr;

    public FloatWindowBigView(final Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.selvodor_assistant_float_window_big, this);
        View view = findViewById(R.id.big_window_layout);
        // These are the layout parameters from the inflated layout, not a measured size.
        viewWidth = view.getLayoutParams().width;
        viewHeight = view.getLayoutParams().height;
        record = (Button) findViewById(R.id.record);
        recordText = (TextView) findViewById(R.id.record_text);
        Button close = (Button) findViewById(R.id.close);
        Button back = (Button) findViewById(R.id.back);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close removes both windows, while back recreates the small one.
                FloatWindowManager.removeBigWindow(context);
                FloatWindowManager.removeSmallWindow(context);
            }
        });
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatWindowManager.removeBigWindow(context);
                FloatWindowManager.createSmallWindow(context);
            }
        });
        initIdst();
    }

    private void initIdst() {
        // Results replace the shown text instead of appending to it.
        mIdstAsr = new IdstAsr(getContext(), new IdstAsr.RecognizeListener() {
            @Override
            public void recognized(String result, String nlu_query) {
                recordText.setText(result);
            }

            @Override
            public void recognizedFailed(String message) {
                MessageUtils.showToast(message);
            }
        });
        // Auto-stop is turned off, and stopping is driven by the touch listener below.
        mIdstAsr.setRecordAutoStop(false);
        record.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The flag check inside stops repeated DOWN events from starting
                        // recognition more than once.
                        startRecognizing();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        stopRecognizing();
                        break;
                }
                // Returning false leaves the event unconsumed, so the Button's own touch handling
                // still runs.
                return false;
            }
        });
    }

    private void startRecognizing() {
        if (!recognizing) {
            recognizing = true;
            if (mIdstAsr != null) {
                mIdstAsr.startRecognizing();
            }
            record.setText("录音中");
        }
    }

    private void stopRecognizing() {
        // Stopping is unconditional, so an UP or CANCEL without an earlier start still calls
        // stopRecognizing.
        recognizing = false;
        if (mIdstAsr != null) {
            mIdstAsr.stopRecognizing();
        }
        record.setText("按住记录");
    }
}
