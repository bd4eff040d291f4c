/*
 * Compound view that inflates a card title row and binds it to HomeCardTitleData: init runs once
 * from the constructor to find the title text and the two action views, and setTitle later fills
 * in the text and makes both action views open the data's URL when clicked.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.alijk.model.HomeCardTitleData;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.reslocator.Util;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

public class HomeCardTitleView extends RelativeLayout {

    private TextView mTitleView;
    private ImageView mActionViewImage;
    private TextView mActionViewTitle;

    public HomeCardTitleView(Context context) {
        this(context, null);
    }

    public HomeCardTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeCardTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the layout's children directly to this RelativeLayout,
        // which is what lets the findViewById lookups below find them.
        inflate(context, R.layout.selvodor_portal_home_card_title, this);
        mTitleView = (TextView) findViewById(R.id.selvodor_portal_home_card_title);
        mActionViewImage = (ImageView) findViewById(R.id.selvodor_portal_home_card_action);
        mActionViewTitle = (TextView) findViewById(R.id.selvodor_portal_home_card_action_title);
    }

    public void setTitle(final HomeCardTitleData title) {
        if (title != null) {
            if (mTitleView != null) {
                mTitleView.setText(title.getTitle());
            }

            // The image and the text share one listener, so both act the same way, and the
            // listener reads title only at click time. With an empty URL a click does nothing, and
            // the click is reported only when a control name is also set.
            OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(title.getUrl())) {
                        Util.openSelvodor(getContext(), title.getUrl(), false);

                        if (!TextUtils.isEmpty(title.getMoreControlName())) {
                            TBS.Adv.ctrlClicked(CT.Button, title.getMoreControlName());
                        }
                    }
                }
            };

            mActionViewImage.setOnClickListener(listener);
            mActionViewTitle.setOnClickListener(listener);
        }
    }
}
