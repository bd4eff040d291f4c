/*
 * Push-to-talk voice assistant shown as a bottom dialog: holding the record icon or its label
 * starts IdstAsr, and releasing stops it. Recognized text goes to AudioRouter, whose predictions
 * fill the list. A top prediction above 0.98 with a URL opens at once; otherwise a tapped row
 * reports the choice, opens its URL and dismisses. Failures show a message in the title, and
 * resetContent refills the list with demo phrases. The data field is shared by the touch handler,
 * the adapter and these callbacks; show prepares audio and speaks the prompt, dismiss releases it.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.alijk.GlobalConfig;
import com.taobao.alijk.asr.IdstAsr;
import com.taobao.alijk.assistant.AssistantDemoProducer;
import com.taobao.alijk.assistant.AudioRouter;
import com.taobao.alijk.assistant.R;
import com.taobao.alijk.business.out.PredictResult;
import com.taobao.alijk.reslocator.Util;
import com.taobao.alijk.utHelper.UTHelper;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.alijk.utils.Utils;
import com.taobao.alijk.view.iconfont.IconFont;
import com.taobao.diandian.util.TaoLog;

import java.util.LinkedList;
import java.util.List;

/**
 * 语音助手
 */
public class AssistantAudioDialog extends BottomDialog{

    public final static String TAG = "AssistantAudioDialog";

    /**
     * Read once when the class loads, so the application must already exist; used both as the
     * title text and as the spoken prompt in show.
     */
    private static final String PROMPT = GlobalConfig.getApplication().getString(R.string.selvodor_assistant_what_you_need);

    private TextView title;
    private View frame;
    private TextView hintText;
    private SiriWaveView wave;
    private ButtonWaveView buttonWaveView;
    private ImageView record;
    private TextView recordText;
    private ListView listView;
    private BaseAdapter listAdapter;
    private IdstAsr idstAsr;
    /**
     * Rows shown by the adapter: the router's result list or a copy of the demo list, cleared when
     * a new recording starts or a row is chosen; null before the first show.
     */
    private List<PredictResult> data;

    /**
     * Fallback demo rows, used when AssistantDemoProducer supplies no phrases.
     */
    private List<PredictResult> defaultDemoResults;
    /**
     * Set by startRecognizing and cleared by stopRecognizing, so repeated down events do not
     * restart recognition.
     */
    private boolean recognizing = false;

    private AudioRouter audioRouter = new AudioRouter();

    public AssistantAudioDialog(final Context context){
        super(context);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Makes the dialog window 96% opaque.
        lp.alpha = 0.96f;
        getWindow().setAttributes(lp);
        View view = LayoutInflater.from(context).inflate(R.layout.selvodor_assistant_dialog_layout, null);
        initViewAutoHeight(view);
        title = (TextView)findViewById(R.id.selvodor_assistant_dialog_title);
        frame = findViewById(R.id.selvodor_assistant_dialog_frame);
        IconFont hide = (IconFont)findViewById(R.id.selvodor_assistant_dialog_hide);
        hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        hintText = (TextView)findViewById(R.id.selvodor_assistant_dialog_text);

        wave = (SiriWaveView)findViewById(R.id.selvodor_assistant_dialog_wave);

        buttonWaveView = (ButtonWaveView) findViewById(R.id.selvodor_assistant_dialog_record_wave);
        // Sets up the ring animation behind the record button, starting at a 30 dp radius and
        // drawn as outlines only, then starts it.
        buttonWaveView.setInitialRadius(Utils.dip2px(context, 30));
        buttonWaveView.setMaxRadiusRate(1.0f);
        buttonWaveView.setDuration(4000);
        buttonWaveView.setStyle(Paint.Style.STROKE);
        buttonWaveView.setSpeed(2500);
        buttonWaveView.setColor(Color.parseColor("#CAEBE6"));
        buttonWaveView.start();

        record = (ImageView)findViewById(R.id.selvodor_assistant_dialog_record);
        recordText = (TextView)findViewById(R.id.selvodor_assistant_dialog_record_text);
        // Shared by the record icon and its label so either works as a push-to-talk button;
        // returning true consumes the gesture, so the matching UP or CANCEL also reaches this
        // handler.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action){
                    case MotionEvent.ACTION_DOWN:
                        // Empties the old predictions before listening so stale rows vanish while
                        // the user speaks.
                        if(data != null){
                            data.clear();
                        }
                        if(listAdapter != null){
                            listAdapter.notifyDataSetChanged();
                        }
                        startRecognizing();

                        UTHelper.ctrlClicked("AudioRouterStartRecording");
                        break;
                    case MotionEvent.ACTION_UP:
                    // Cancel is handled like release, so recognition also stops when the gesture
                    // is taken away.
                    case MotionEvent.ACTION_CANCEL:
                        stopRecognizing();
                        break;
                }
                return true;
            }
        };
        record.setOnTouchListener(onTouchListener);
        recordText.setOnTouchListener(onTouchListener);
        listView = (ListView)findViewById(R.id.selvodor_assistant_dialog_list_view);
        listAdapter = new BaseAdapter() {

            @Override
            public int getCount() {
                // data is null before the first show, so the list reports zero rows then.
                return data == null ? 0 : data.size();
            }

            @Override
            public Object getItem(int position) {
                return data == null ? null : data.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if(convertView == null){
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.selvodor_assistant_dialog_list_item, null);
                }

                final TextView textView = (TextView)convertView.findViewById(R.id.selvodor_assistant_dialog_list_text);
                final PredictResult predictResult = data.get(position);
                // Demo rows drop any click listener left on a recycled row, so tapping a demo
                // phrase does nothing.
                if(predictResult.isDemo){
                    textView.setText(predictResult.routerDemo);
                    textView.setTextColor(parent.getContext().getResources().getColor(R.color.selvodor_ui_color_gray_666666));
                    textView.setOnClickListener(null);
                    textView.setTextSize(20f);
                }else{
                    // Prefers routerMessage; otherwise shows the category in parentheses followed
                    // by the description, e.g. category A and description B give "(A)B".
                    if(!TextUtils.isEmpty(predictResult.routerMessage))
                        textView.setText(predictResult.routerMessage);
                    else
                        textView.setText("(" + predictResult.routerCategory + ")" + predictResult.routerDescription);
                    // In debug mode a positive probability is appended as a percentage, e.g. 0.5
                    // is shown as "50.0%".
                    if(AudioRouter.DEBUG_MODE && predictResult.probability > 0){
                        textView.setText(textView.getText() + " " + String.valueOf(predictResult.probability * 100) + "%");
                    }else{
                        textView.setText(textView.getText());
                    }
                    // Rows with routerId zero or below get the lighter grey at size 16; others are
                    // size 20, drawn red in debug mode when they carry a probability.
                    if(predictResult.routerId <= 0){
                        textView.setTextColor(parent.getContext().getResources().getColor(R.color.selvodor_ui_color_gray_666666));
                        textView.setTextSize(16f);
                    }else{
                        if(AudioRouter.DEBUG_MODE && predictResult.probability > 0){
                            textView.setTextColor(parent.getContext().getResources().getColor(android.R.color.holo_red_light));
                        }else{
                            textView.setTextColor(parent.getContext().getResources().getColor(R.color.selvodor_ui_color_gray_333333));
                        }
                        textView.setTextSize(20f);
                    }
                    // A tap logs the choice, reports it to AudioRouter with this row's routerId,
                    // opens its URL if present, then empties the list and closes the dialog.
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UTHelper.ctrlClicked(null, "AudioRouterUserChoose",
                                    new String[]{"predictResult:"+ textView.getText(), "routerId:"+ predictResult.routerId });
                            audioRouter.userChoose(predictResult.voiceContent, predictResult.wordList, predictResult.firstChoiceRouterId, predictResult.routerId, predictResult.dataId);
                            if(!TextUtils.isEmpty(predictResult.routerUrl))
                                Util.openSelvodor(getContext(), predictResult.routerUrl, false);
                            data.clear();
                            notifyDataSetChanged();
                            dismiss();
                        }
                    });
                }
                return convertView;
            }
        };
        listView.setAdapter(listAdapter);

        // Empty recognized text is handled as a failure with the "not clear" message; otherwise
        // the text is shown in the hint line and handed to the router.
        idstAsr = new IdstAsr(context, new IdstAsr.RecognizeListener() {
            @Override
            public void recognized(String text, String nlu_result) {
                TaoLog.Logd(TAG, "recognized:" + text);
                if(TextUtils.isEmpty(text)){
                    recognizedFailed(context.getString(R.string.selvodor_assistant_no_clear));
                }else{
                    hintText.setText(text);
                    hintText.setTextColor(Color.parseColor("#00B4A4"));
                    hintText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.selvodor_assistant_fly_in));
                    audioRouter.route(text, new AudioRouter.PredictCallback() {
                        @Override
                        public void callback(List<PredictResult> predictResults) {
                            // Reads the first prediction, so the router must deliver at least one
                            // result.
                            PredictResult predictResult = predictResults.get(0);
                            // Auto-opens only when the top result's probability is above 0.98 and
                            // it has a URL, reporting it with routerId -1; e.g. 0.99 opens, 0.98
                            // does not. The list is still filled afterwards.
                            if(predictResult.probability > 0.98 && !TextUtils.isEmpty(predictResult.routerUrl)){
                                TaoLog.Logi(TAG, "routerUrl:" + predictResult.routerUrl);
                                Util.openSelvodor(getContext(), predictResult.routerUrl, false);
                                audioRouter.userChoose(predictResult.voiceContent, predictResult.wordList, predictResult.firstChoiceRouterId, -1, predictResult.dataId);
                            }

                            // The router's list becomes the adapter's data directly, so the next
                            // recording's clear empties that list.
                            data = predictResults;
                            listAdapter.notifyDataSetChanged();
                            listView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.selvodor_assistant_fly_in));
                            title.setText(context.getString(R.string.selvodor_assistant_you_wish));
                            title.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.selvodor_assistant_fade_in));
                        }

                        @Override
                        public void failed() {
                            // Router failure asks the user to speak again and restores the demo
                            // rows.
                            title.setText(context.getString(R.string.selvodor_assistant_say_again));
                            title.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.selvodor_assistant_fade_in));
                            resetContent();
                        }
                    });
                }
            }

            @Override
            public void recognizedFailed(String errorMessage) {
                TaoLog.Logd(TAG, "recognizedFailed:" + errorMessage);
                // Shows the error as the title, then restores the prompt and demo rows.
                title.setText(errorMessage);
                title.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.selvodor_assistant_fade_in));
                resetContent();
            }
        }, new IdstAsr.VoiceVolumeUpdater() {
            @Override
            public void volumeUpdate(int volume) {
                if(AssistantAudioDialog.this.wave != null)
                    AssistantAudioDialog.this.wave.setMaxVolume(volume / 30f > 1f ? 1f : volume / 30f);
            }
        });

        initDemoData();

        // With logging enabled, ten quick taps on the nurse image toggle AudioRouter's debug mode,
        // which shows probabilities and red highlights in the list.
        if(GlobalConfig.LOG_ENABLED){
            View deer = findViewById(R.id.selvodor_assistant_dialog_nurse);
            deer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shifts the two-slot history so mHits[0] holds the previous tap time and
                    // mHits[1] this tap.
                    System.arraycopy(mHits, 1, mHits, 0, mHits.length-1);
                    mHits[mHits.length-1] = SystemClock.uptimeMillis();
                    // A tap within 500 ms of the previous one extends the streak; a slower tap
                    // restarts it at 1.
                    if (mHits[0] >= (SystemClock.uptimeMillis()-500)) {
                        continuousClickTimes++;
                    } else {
                        continuousClickTimes = 1;
                    }
                    // Fires only when the streak reaches exactly 10; further quick taps count past
                    // 10 without toggling again until a pause resets the count.
                    if(continuousClickTimes == 10){
                        AudioRouter.DEBUG_MODE = !AudioRouter.DEBUG_MODE;
                        MessageUtils.showToast(AudioRouter.DEBUG_MODE ? "语音助手debug模式开启" : "语音助手debug模式关闭");
                    }
                }
            });
        }
    }

    /**
     * Builds the four fallback demo rows; they are marked isDemo, so the adapter shows them in
     * grey without a click action.
     */
    private void initDemoData(){
        PredictResult demo1 = new PredictResult();
        demo1.routerDemo = "帮我记录体重75.8公斤";
        demo1.isDemo = true;
        PredictResult demo2 = new PredictResult();
        demo2.routerDemo = "查看血糖统计";
        demo2.isDemo = true;
        PredictResult demo3 = new PredictResult();
        demo3.routerDemo = "我想绑定血压计";
        demo3.isDemo = true;
        PredictResult demo4 = new PredictResult();
        demo4.routerDemo = "我想咨询一下专家";
        demo4.isDemo = true;
        defaultDemoResults = new LinkedList<>();
        defaultDemoResults.add(demo1);
        defaultDemoResults.add(demo2);
        defaultDemoResults.add(demo3);
        defaultDemoResults.add(demo4);
    }

    /**
     * Builds fresh demo rows from AssistantDemoProducer's phrases when it has any; otherwise
     * returns the shared default list itself.
     */
    private List<PredictResult> getDemoPredictResult(){
        List<String> demos = AssistantDemoProducer.getInstance().getDemos();
        if(demos != null && demos.size() > 0){
            List<PredictResult> predictResults = new LinkedList<>();
            for(String demo : demos){
                PredictResult predictResult = new PredictResult();
                predictResult.routerDemo = demo;
                predictResult.isDemo = true;
                predictResults.add(predictResult);
            }
            return predictResults;
        }
        return defaultDemoResults;
    }

    private void stopRecognizing(){
        // Runs on every release or cancel, even when recognition never started; it restores the
        // hold-to-speak label and hides the wave.
        recognizing = false;
        recordText.setText(getContext().getString(R.string.selvodor_assistant_hold_to_speak));
        wave.setVisibility(View.GONE);
        // Fades the frame back in only if it was hidden, so repeated calls do not replay the
        // animation.
        if(frame.getVisibility() != View.VISIBLE){
            frame.setVisibility(View.VISIBLE);
            frame.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.selvodor_assistant_fade_in));
        }
        if(idstAsr != null)
            idstAsr.stopRecognizing();
    }

    private void startRecognizing(){
        // A second down event while recognizing is ignored; otherwise the frame is hidden, the
        // wave shown, the title set to listening and the hint cleared.
        if(!recognizing){
            recognizing = true;
            recordText.setText(getContext().getString(R.string.selvodor_assistant_release_to_stop));
            wave.setVisibility(View.VISIBLE);
            frame.setVisibility(View.INVISIBLE);
            title.setText(getContext().getString(R.string.selvodor_assistant_listening));
            title.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.selvodor_assistant_fade_in));
            hintText.setText("");
            if(idstAsr != null)
                idstAsr.startRecognizing();
        }
    }

    private void resetContent(){
        hintText.setText(getContext().getString(R.string.selvodor_assistant_ask_like_this));
        hintText.setTextColor(getContext().getResources().getColor(R.color.selvodor_ui_color_gray_cccccc));
        // Copies the demo rows into a new list so that clearing data on the next touch does not
        // empty defaultDemoResults.
        data = new LinkedList<>(getDemoPredictResult());
        listAdapter.notifyDataSetChanged();
        wave.setVisibility(View.GONE);
        if(frame.getVisibility() != View.VISIBLE){
            frame.setVisibility(View.VISIBLE);
            frame.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.selvodor_assistant_fade_in));
        }
    }

    @Override
    public void show() {
        super.show();
        // Prepares the audio track before the prompt is spoken below.
        if(idstAsr != null)
            idstAsr.initAudioTrack();
        title.setText(PROMPT);
        // Posted to the title's message queue, so the spoken prompt starts after show has returned
        // and the view is attached.
        title.post(new Runnable() {
            @Override
            public void run() {
                idstAsr.ttsRequest(PROMPT);
            }
        });
        // Starts each showing with the prompt hint, demo rows, hidden wave and a visible frame.
        resetContent();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Releases the audio track and stops any speech; a row tap also reaches this through
        // dismiss.
        if(idstAsr != null){
            idstAsr.destroyAudioTrack();
            idstAsr.ttsStop();
        }
    }

    /**
     * Static, so the tap times and streak count carry over between dialog instances.
     */
    private static long[] mHits = new long[2];
    private static int continuousClickTimes = 0;
}
