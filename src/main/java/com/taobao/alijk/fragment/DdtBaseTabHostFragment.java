/*
 * Base activity for screens built on a bottom tab bar, despite the fragment-style name. onCreate
 * inflates the subclass layout, sets up the TabHost and a TabManager, and calls the subclass's
 * initTab. It then finds the portal action bar and, on newer Android versions, adds the status bar
 * height to it. Subclasses build tab indicators with createTabView, switch tabs by tag with
 * setTab, and show or hide the title bar. onDestroy releases the tab manager.
 */
package com.taobao.alijk.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.taobao.alijk.base.DdtBaseActivity;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.utils.Utils;
import com.taobao.alijk.view.widget.TabManager;
import com.taobao.diandian.util.StringUtils;

/**
 * 底部导航栏
 */
public abstract class DdtBaseTabHostFragment extends DdtBaseActivity {
    protected TabHost mTabhost;
    public TabManager mTabManager;
    private View mActionBar;
    private TextView mActionBarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        mTabhost = (TabHost) findViewById(R.id.main_tabhost);
        // TabHost.setup() must run before any tab is added, so it comes before TabManager is
        // created and before initTab.
        mTabhost.setup();
        mTabManager = new TabManager(this,mTabhost,android.R.id.tabcontent);
        // initTab runs after mTabManager exists but before mActionBar is looked up, so
        // showTitleBar called from initTab finds mActionBar null and does nothing.
        initTab();
        mActionBar = findViewById(R.id.portal_actionbar);
        mActionBarTitle = (TextView) findViewById(R.id.portal_actionbar_title);
        if (Build.VERSION.SDK_INT >= 19) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mActionBar.getLayoutParams();
            // The params object is changed in place, for example 48px plus a 24px status bar gives
            // 72px.
            params.height = params.height + Utils.getStatusBarHeight(this);
        }
    }


    protected abstract void initTab();

    protected abstract int getLayoutResource();

    public void setTab(String tab) {
        mTabhost.setCurrentTabByTag(tab);
    }

    protected View createTabView(int id, String text) {
        View view = LayoutInflater.from(this).inflate(R.layout.ddt_my_tabhost_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.tab_text);
        tv.setText(text);
        if (id > 0) {
            // A positive drawable id puts the icon above the text; an id of 0 leaves a text-only
            // tab.
            tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(id), null, null);
        }
        return view;
    }

    @Override
    protected void onDestroy() {
        mTabhost = null;
        if (mTabManager != null) {
            mTabManager.onDestroy();
            mTabManager = null;
        }
        super.onDestroy();
    }

    protected String getImFromStr() {
        String mImFrom = getIntent().getStringExtra("IMFROM");
        // An empty extra is turned into null, so callers only need a null check.
        if (StringUtils.isEmpty(mImFrom)) {
            mImFrom = null;
        }
        return mImFrom;
    }

    protected void showTitleBar(String title){
        if (mActionBar !=null){
            mActionBar.setVisibility(View.VISIBLE);
            mActionBarTitle.setText(title);
        }
    }
    protected void hideTitleBar(){
        if (mActionBar != null){
            mActionBar.setVisibility(View.GONE);
        }
    }
}
