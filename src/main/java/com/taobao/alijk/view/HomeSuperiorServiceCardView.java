/*
 * Shows a service card from HomeSuperiorServiceOutData with a title, a subtitle and an image set
 * through setRawImageUrl, and handles its own taps. setData stores the data and registers the
 * click listener only for non-null data. onClick reads the stored data, so after setData(null) a
 * tap does nothing. A tap logs a click event and then opens one target: mActiveTarget if it is
 * non-empty, otherwise the data's link.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.alijk.business.out.HomeSuperiorServiceOutData;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.reslocator.Util;
import com.taobao.alijk.utHelper.UTHelper;
import com.taobao.alijk.view.widget.JKUrlImageView;

public class HomeSuperiorServiceCardView extends RelativeLayout implements View.OnClickListener{
    private TextView mTitleView;
    private TextView mContentView;
    private JKUrlImageView mImageView;
    private HomeSuperiorServiceOutData mServiceData;
    private String mActivePath;
    private String mActiveTarget;
    
    public HomeSuperiorServiceCardView(Context context) {
        this(context, null);
    }

    public HomeSuperiorServiceCardView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }
    
    public HomeSuperiorServiceCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    

    private void init(Context context) {
        inflate(context, R.layout.selvodor_portal_home_superior_service, this);
        this.mTitleView = (TextView)findViewById(R.id.selvodor_portal_doctor_service_title);
        this.mContentView = (TextView)findViewById(R.id.selvodor_portal_doctor_service_content);
        this.mImageView = (JKUrlImageView)findViewById(R.id.selvodor_portal_doctor_service_img);
    }
    
    public void setData(HomeSuperiorServiceOutData serviceData){
        this.mServiceData = serviceData;
        if(mServiceData != null){
            mTitleView.setText(mServiceData.title);
            mContentView.setText(mServiceData.subTitle);
            mImageView.setRawImageUrl(mServiceData.picture);
            setOnClickListener(this);
        }
    }
    
    
    

    @Override
    public void onClick(View v) {
        
        if(mServiceData != null){
            int count = mServiceData.index;
            // The event name offsets the index by three, so index 0 logs
            // Home_CloudHis_Banner3_Button and index 1 logs Banner4. The link and title are passed
            // along as key=value arguments.
            count = count + 3;
            UTHelper.ctrlClicked("Page_Selvodor_Home", "Home_CloudHis_Banner" + count + "_Button", 
                    new String[] { "url="+mServiceData.link, "bannerName="+mServiceData.title});
           
            // mActiveTarget is opened with the three-argument openSelvodor and takes priority over
            // the link. When both are empty, only the click is logged.
            if (!TextUtils.isEmpty(mActiveTarget)) {
                Util.openSelvodor(getContext(), mActiveTarget, false);
            }else if(!TextUtils.isEmpty(mServiceData.link)){
                Util.openSelvodor(getContext(), mServiceData.link,false,null);
            }
        }
    }

}
