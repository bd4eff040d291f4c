/*
 * Shows an about page whose two click handlers each open one web address in BrowserActivity. Both
 * addresses are read from the launching intent in onCreate under keys taken from string resources,
 * and each handler passes its address on under the browser_init_url key. On destroy the shared
 * GlobalConfig.activity reference is cleared.
 */
package com.taobao.alijk.activity;

import android.os.Bundle;
import android.view.View;

import com.taobao.alijk.GlobalConfig;
import com.taobao.alijk.base.DdtBaseActivity;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.webview.BrowserActivity;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class AbortActivity extends DdtBaseActivity{

    private String mCopyRight;
    private String mProtocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        showActionBar(getString(R.string.selvodor_about_text));
        // The keys are resource strings, so the sender must use the same ones, as
        // MoreActivity.onIntroduceClicked does; a missing extra leaves the field null, and that
        // null is then forwarded to the browser.
        mCopyRight = getIntent().getStringExtra(getString(R.string.browser_copyright_url));
        mProtocol = getIntent().getStringExtra(getString(R.string.browser_protocol_url));
    }

    public void onclickverison(View view){
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.browser_init_url), mCopyRight);
        ActivityJumpUtil.getInstance().switchPanel(this, BrowserActivity.class, bundle);

    }

    public void onfavoriteprotocol(View view){
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.browser_init_url), mProtocol);
        ActivityJumpUtil.getInstance().switchPanel(this, BrowserActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalConfig.activity = null;
    }

    @Override
    public void onRefreshBtnClicked(View v) {

    }

    @Override
    public String getPageName() {
        return "Page_DianDian_设置";
    }

}
