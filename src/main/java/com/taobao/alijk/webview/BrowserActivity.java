package com.taobao.alijk.webview;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.taobao.alijk.portal.R;

/**
 * Shows the page under the extra "BROWSER_INIT_URL" in a BrowserFragment, titled with the extra
 * "preTitle" until the page's own title arrives; back goes back in the page history first.
 * Without an address it closes.
 */
public class BrowserActivity extends FragmentActivity {

    private static final String PRE_TITLE = "preTitle";

    private BrowserFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null || TextUtils.isEmpty(extras.getString(BrowserFragment.BROWSER_INIT_URL))) {
            finish();
            return;
        }
        setContentView(R.layout.jk_browser_activity);
        // Callers may name the page; its own title replaces this once loaded.
        String preTitle = extras.getString(PRE_TITLE);
        if (!TextUtils.isEmpty(preTitle)) {
            setTitle(preTitle);
        }
        if (savedInstanceState == null) {
            mFragment = new BrowserFragment();
            mFragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.browser_container, mFragment).commit();
        } else {
            mFragment = (BrowserFragment) getSupportFragmentManager().findFragmentById(R.id.browser_container);
        }
    }

    @Override
    public void onBackPressed() {
        if (mFragment == null || !mFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
