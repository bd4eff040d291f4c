/*
 * Shows a store advertisement card from HomeStoreHotAdvertisesOutData, with a title, a subtitle
 * and an image loaded through setImageUrl. setData keeps the data and makes this view handle its
 * own clicks only for non-null data. onClick logs an event named after the data's index and then
 * opens the link if there is one. Because onClick checks the stored data, clearing it with
 * setData(null) turns taps into no-ops even though the listener stays set.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.alijk.business.out.HomeStoreHotAdvertisesOutData;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.reslocator.Util;
import com.taobao.alijk.utHelper.UTHelper;
import com.taobao.alijk.view.widget.JKUrlImageView;

public class HomeStoreHotAdvertiseCardView extends RelativeLayout implements View.OnClickListener{
    private TextView mContentView;
    private JKUrlImageView mImageView;
    private TextView mTitleView;
    private HomeStoreHotAdvertisesOutData mOutData;
    
    public HomeStoreHotAdvertiseCardView(Context context) {
        this(context, null);
    }

    public HomeStoreHotAdvertiseCardView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }
    
    public HomeStoreHotAdvertiseCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.selvodor_store_hot_advertise_view, this);
        this.mTitleView = (TextView)findViewById(R.id.selvodor_home_store_advertise_title);
        this.mContentView = (TextView)findViewById(R.id.selvodor_home_store_advertise_tip);
        this.mImageView = (JKUrlImageView)findViewById(R.id.selvodor_portal_store_advertise_head);
    }
    
    public void setData(HomeStoreHotAdvertisesOutData outDataDTO){
        this.mOutData = outDataDTO;
        if(mOutData != null){
            mTitleView.setText(mOutData.title);
            mContentView.setText(mOutData.subTitle);
            mImageView.setImageUrl(mOutData.picture);
            setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if(mOutData != null){
        	// The index is used unchanged, so index 2 logs O2O_Banner2_Button. Only the link is
        	// attached as an argument, and the event is logged even when the link is empty.
        	int index= mOutData.index;
            UTHelper.ctrlClicked("Page_Selvodor_Home", "O2O_Banner" + index + "_Button",
                    new String[] { "url="+mOutData.link });
            if (!TextUtils.isEmpty(mOutData.link)) {
                Util.openSelvodor(getContext(), mOutData.link,false,null);
            }
        }
    }
    
}
