/*
 * Shows one guide page made of a top image, a tip text and a bottom image, inflated from a layout
 * into this RelativeLayout by init, which every constructor calls on its own instead of chaining.
 * setData then fills the three views, so it relies on init having already run.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.alijk.portal.R;
import com.taobao.alijk.view.widget.JKUrlImageView;

public class GuideChildView extends RelativeLayout {
    private static final String TAG="GuideChildView";
    private JKUrlImageView mGuideTop;// 顶部图片
    private TextView mGuideTip;// 提示信息
    private JKUrlImageView mGuideBottom;// 底部黑点

    public GuideChildView(Context context) {
        super(context);
        init();
    }

    public GuideChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GuideChildView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Both ids are drawable resource ids passed to setImageResource, not URLs, and guideTip
     * replaces the tip text on each call.
     */
    public void setData(int guideTopId, int guideBottomId, String guideTip) {
        mGuideTop.setImageResource(guideTopId);
        mGuideBottom.setImageResource(guideBottomId);
        mGuideTip.setText(guideTip);
        
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.selvodor_guide_child_view, this, true);

        mGuideTop = (JKUrlImageView) findViewById(R.id.guide_child_icon_top);
        mGuideTip = (TextView) findViewById(R.id.guide_child_tip);
        mGuideBottom = (JKUrlImageView) findViewById(R.id.guide_child_progress_icon_bottom);
    }

}
