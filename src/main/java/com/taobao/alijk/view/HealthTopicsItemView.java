/*
 * Shows one health topic as a card with a title, a two-line subtitle and an image, and opens the
 * topic's action URL when tapped. setData stores the topic and fills the views through setTitle
 * and setSubTitle. It also installs a click listener that reads the stored topic at tap time,
 * reports and logs the tap, and opens the URL.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.alijk.business.out.HealthTopicData;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.reslocator.Util;
import com.taobao.alijk.view.widget.JKUrlImageView;
import com.taobao.diandian.util.TaoLog;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

public class HealthTopicsItemView extends RelativeLayout {
    private static final String TAG = "HealthTopicsItemView";
    private HealthTopicData mTopic;
    private TextView mTitleView;
    private TextView mDescView;
    private JKUrlImageView mImgView;

    public HealthTopicsItemView(Context context) {
        this(context, null);
    }

    public HealthTopicsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HealthTopicsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.selvodor_portal_home_health_topics_item, this);
        mTitleView = (TextView) findViewById(R.id.selvodor_portal_health_topics_title);
        mDescView = (TextView) findViewById(R.id.selvodor_portal_health_topics_desc);
        mImgView = (JKUrlImageView) findViewById(R.id.selvodor_portal_health_topics_img);
    }

    /**
     * data must not be null because its getters are called directly, and a later setData changes
     * the tap target, since the listener reads mTopic when clicked.
     */
    public void setData(HealthTopicData data) {
        mTopic = data;
        setTitle(data.getMainTitle());
        setSubTitle(data.getSubTitle());
        mImgView.setImageUrl(data.getImgUrl());
        setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                if (mTopic != null) {
                    // The reported index is always 0.
                    TBS.Adv.ctrlClicked(CT.Button, "HealthTopic_Button", "index=" + 0, "url=" + mTopic.getAction());
                    TaoLog.Logi(TAG, "to h5:" + mTopic.getAction());
                    Util.openSelvodor(getContext(), mTopic.getAction(), false);
                }
            }
        });
    }

    public void setTitle(String title) {
        // Titles longer than five characters are cut to their first five, and null is passed
        // through as it is.
        if (title != null && title.length() > 5) {
            mTitleView.setText(title.substring(0, 5));
        } else {
            mTitleView.setText(title);
        }
    }

    public void setSubTitle(String subTitle) {
        try {
            // Subtitles over four characters are cut to eight and split after the fourth; for
            // example, "abcdefghij" becomes "abcd" and "efgh" on two lines. Null or four
            // characters or fewer are shown unchanged.
            if (subTitle != null && subTitle.length() > 4) {
                StringBuffer sb = new StringBuffer(subTitle);
                if (sb.length()>8){
                    sb.delete(8,sb.length());
                }
                sb.insert(4, "\n");
                mDescView.setText(sb.toString());
            } else {
                mDescView.setText(subTitle);
            }
        } catch (Exception e) {
            // An exception is only logged with the input, and the previous text stays in place.
            TaoLog.Loge(TAG, "setSubTitle exception:" + subTitle);
        }
    }
}
