package com.taobao.alijk.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.taobao.alijk.portal.R;
import com.taobao.alijk.uihelper.StatusBarHelper;

/**
 * Plain FragmentActivity that shows selvodor_portal_test_act with a translucent status bar and none
 * of the DdtBaseActivity behavior.
 */
public class PortalTestActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selvodor_portal_test_act);
        StatusBarHelper.setTranslucentStatus(this);
    }
}
