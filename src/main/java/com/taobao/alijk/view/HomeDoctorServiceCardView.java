/*
 * Shows a service card with a title, subtitle and image from HomeDoctorServiceOutData, and when
 * tapped it logs a click event and opens the card's link. setData stores the data and registers
 * this view as its own click listener only when the data is non-null. onClick reads the stored
 * data again, so a later setData(null) leaves the listener in place but makes taps do nothing.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.alijk.business.out.HomeDoctorServiceOutData;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.reslocator.Util;
import com.taobao.alijk.utHelper.UTHelper;
import com.taobao.alijk.view.widget.JKUrlImageView;

public class HomeDoctorServiceCardView extends RelativeLayout implements View.OnClickListener{
    private TextView mContentView;
    private JKUrlImageView mImageView;
    private TextView mTitleView;
    private HomeDoctorServiceOutData mOutData;
    
    public HomeDoctorServiceCardView(Context context) {
        this(context, null);
    }

    public HomeDoctorServiceCardView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }
    
    public HomeDoctorServiceCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.selvodor_portal_home_doctor_service, this);
        this.mTitleView = (TextView)findViewById(R.id.selvodor_home_doctor_service_title);
        this.mContentView = (TextView)findViewById(R.id.selvodor_home_doctor_service_tip);
        this.mImageView = (JKUrlImageView)findViewById(R.id.selvodor_portal_doctor_service_head);
    }
    
    public void setData(HomeDoctorServiceOutData outDataDTO){
        this.mOutData = outDataDTO;
        if(mOutData != null){
            mTitleView.setText(mOutData.title);
            mContentView.setText(mOutData.subTitle);
            mImageView.setRawImageUrl(mOutData.picture);
            setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if(mOutData != null){
        	// The event name uses the data's index plus one, so index 0 logs
        	// Home_CloudHis_Banner1_Button; the link and title are passed along as key=value
        	// arguments.
        	int index = mOutData.index;
        	index ++;
            UTHelper.ctrlClicked("Page_Selvodor_Home", "Home_CloudHis_Banner" + index + "_Button", 
                    new String[] { "url="+mOutData.link, "bannerName="+mOutData.title});

        	
            // The click is logged even when the link is empty, but navigation only happens for a
            // non-empty link.
            if (!TextUtils.isEmpty(mOutData.link)) {
                Util.openSelvodor(getContext(), mOutData.link,false,null);
            }
        }
    }
    
}
