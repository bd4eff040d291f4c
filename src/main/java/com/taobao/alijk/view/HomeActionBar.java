/*
 * A home-screen action bar whose background fades in with scrolling and which hides itself while
 * the list is pulled to refresh. setActionBarAnimation maps a scroll offset against mAlphaDistance
 * to a background alpha and a fading default background. It keeps the search box at or above a
 * fixed opacity. onPullEvent uses lastState to fade the bar out once per pull and back in on
 * reset. The search area opens the search screen with timing probes started, and the scan button
 * opens the camera.
 */
package com.taobao.alijk.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.qcode.ParserHelper;
import com.taobao.alijk.trackBuried.performance.TimeProfiler;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.tmall.wireless.ui.widget.TMListView;

public class HomeActionBar extends RelativeLayout implements View.OnClickListener{
    /**
     * The scroll distance over which the background becomes fully opaque; it starts at 1 so that
     * the division in setActionBarAnimation has a non-zero divisor by default.
     */
    private int mAlphaDistance = 1;
    private View mSearchLayout;
    private View mDefaultBgView;
    /**
     * The last pull state seen, so that a pull continuing from release-to-refresh does not fade
     * the bar out again.
     */
    private PullToRefreshBase.State lastState;

    public HomeActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeActionBar(Context context) {
        this(context, null);
    }

    public HomeActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.selvodor_portal_home_actionbar, this);
        mSearchLayout = findViewById(R.id.selvodor_portal_home_actionbar_search_layout);
        mDefaultBgView = findViewById(R.id.selvodor_portal_home_actionbar_default_bg);
        findViewById(R.id.selvodor_portal_home_actionbar_search_click_layout).setOnClickListener(HomeActionBar.this);
        findViewById(R.id.selvodor_portal_home_actionbar_scan).setOnClickListener(HomeActionBar.this);

        // The search box starts at alpha 0xCC, the same floor that setActionBarAnimation keeps.
        mSearchLayout.getBackground().setAlpha(0xCC);
        setBackgroundColor(getResources().getColor(R.color.selvodor_ui_color_transparent));
    }

    public void setAlphaDistance(int distance) {
        mAlphaDistance = distance;
    }

    public void setActionBarAnimation(int scrollY) {
        // factor is the scrolled fraction, capped at 1. With distance 400 and scrollY 200, factor
        // 0.5 gives a background alpha of 127 and a default-background alpha of 0.5. The search
        // box stays at 0xCC because 127 is below it.
        float factor = scrollY * 1.0f / mAlphaDistance;
        factor = Math.min(1.0f, factor);
        //主色背景
        int alpha = (int) (factor * 0xff);
        setBackgroundColor(Color.argb(alpha, 0x00, 0xCA, 0xAB));

        //默认背景
        mDefaultBgView.setAlpha(1.0f - factor);
        if (alpha < 0xCC) {
            alpha = 0xCC;
        }

        mSearchLayout.getBackground().setAlpha(alpha);
    }

    public void onPullEvent(PullToRefreshBase<TMListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        // The bar fades out only when the pull state is entered from something other than
        // release-to-refresh, so pulling back from release does not replay the fade.
        if(state == PullToRefreshBase.State.PULL_TO_REFRESH && lastState != PullToRefreshBase.State.RELEASE_TO_REFRESH){
            ObjectAnimator.ofFloat(HomeActionBar.this, "alpha", new float[]{1f, 0f}).setDuration(300l).start();
            lastState = PullToRefreshBase.State.PULL_TO_REFRESH;
         }

        // Reset always fades the bar back in and clears the release memory.
        if(state ==PullToRefreshBase.State.RESET){
            ObjectAnimator.ofFloat(HomeActionBar.this, "alpha", new float[]{0f, 1f}).setDuration(300l).start();
            lastState = PullToRefreshBase.State.RESET;
        }

        if(state == PullToRefreshBase.State.RELEASE_TO_REFRESH){
            lastState = PullToRefreshBase.State.RELEASE_TO_REFRESH;
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatch uses the clicked child's id; init registers both targets with this listener.
        int i = view.getId();
        if (i == R.id.selvodor_portal_home_actionbar_search_click_layout) {
            search();
            TBS.Page.ctrlClicked(CT.Button, "Search_Button");
        }else if (i == R.id.selvodor_portal_home_actionbar_scan) {
            Bundle bundle = new Bundle();
            // The camera helper receives 1 and an empty bundle.
            ParserHelper.callCamera(getContext(), 1,bundle);
            TBS.Page.ctrlClicked(CT.Button, "ScanCode_Button");
        }

    }

    private void search() {
        // The timing probe starts before the jump, and the current time also travels to the search
        // screen in the bundle as startTime.
        TimeProfiler.start(65199, "Page_Search", "load");
        Bundle bundle = new Bundle();
        bundle.putLong("startTime",System.currentTimeMillis());
        ActivityJumpUtil.getInstance().switchPanel(getContext(), "com.taobao.alijk.activity.SearchActivity", bundle);
        AppMonitor.Stat.begin("Page_Search", "consume_time", "jump_time");
        Log.e("time_start",System.currentTimeMillis()+"");
    }
}
