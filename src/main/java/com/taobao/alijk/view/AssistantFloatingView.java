/*
 * Floating button that shows the assistant icon; each click opens a new AssistantAudioDialog and
 * logs the event. All three constructors run the same setup, which also initializes the
 * AssistantShaker singleton with this view's context. Callers pair init with destroy.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.alijk.assistant.AssistantShaker;
import com.taobao.alijk.assistant.R;
import com.taobao.alijk.utHelper.UTHelper;

/**
 *语音助手悬浮按钮
 */

public class AssistantFloatingView extends JKMoveGifView {

    public AssistantFloatingView(Context context) {
        super(context);
        initAssistant();
    }

    public AssistantFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAssistant();
    }

    public AssistantFloatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        initAssistant();
    }

    private void initAssistant(){
        // Sets the icon before the click handler is attached and the shaker is started.
        setResourceId(R.drawable.selvodor_assistant_icon);
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new dialog is built for every click rather than reused.
                AssistantAudioDialog assistantDialog = new AssistantAudioDialog(getContext());
                assistantDialog.show();

                UTHelper.ctrlClicked("AudioRouterOpen");
            }

        });

        init();
    }

    public void init(){
        AssistantShaker.getInstance().init(getContext());
    }

    /**
     * Tears down the shared AssistantShaker that init set up.
     */
    public void destroy(){
        AssistantShaker.getInstance().destroy();
    }
}
