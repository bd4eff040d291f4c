/*
 * Inflates the final guide page layout into this FrameLayout, keeps references to its top image
 * and its start button container, and lets the host attach a click handler to that container
 * through setStartExperienceClickListener.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.taobao.alijk.portal.R;
import com.taobao.alijk.view.widget.JKUrlImageView;

public class GuideChildLastViewView extends FrameLayout {

    private Context mContext;
    private JKUrlImageView mGuideChildIconTop;
    private RelativeLayout mStartExperience;

    public GuideChildLastViewView(Context context) {
        this(context, null);
    }

    public GuideChildLastViewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideChildLastViewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // lookups below can find them; they must run after this call.
        inflate(getContext(), R.layout.selvodor_guide_child_last_view, this);
        mGuideChildIconTop = (JKUrlImageView) findViewById(R.id.guide_child_icon_top);
        mStartExperience = (RelativeLayout)findViewById(R.id.start_experience);
    }

    public void setStartExperienceClickListener(View.OnClickListener onClickListener) {
        mStartExperience.setOnClickListener(onClickListener);
    }


}
