/*
 * Drives a settings screen with a version label, update check, about page, logout and a
 * clear-cache action. Logout sets mIsLogout, registers the SafeHandler with mLoginUtil and posts a
 * sticky logout event; handleMessage then finishes the screen on message 2, but only after a
 * logout has begun. Clearing the cache shows a progress dialog. It is hidden by the local
 * broadcast com.mellazo.user_delImageCache, which a receiver registered in onResume and
 * unregistered in onDestroy picks up, or by the next onResume.
 */
package com.taobao.alijk.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.alijk.GlobalConfig;
import com.taobao.alijk.base.DdtBaseActivity;
import com.taobao.alijk.eventBus.SelvodorLogOutEventMessage;
import com.taobao.alijk.eventBus.SearchHistoryEventMessage;
import com.taobao.alijk.im.helper.ImManager;
import com.taobao.alijk.im.helper.PushHelper;
import com.taobao.alijk.model.UserInfo;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.storage.HomeDataStorage;
import com.taobao.alijk.utils.DdtImageCache;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.alijk.view.CustomActionBar;
import com.taobao.diandian.util.SafeHandler;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.tao.log.TLog;
import com.taobao.update.UpdateManager;
import com.tmall.wireless.common.configcenter.utils.TMConfigPerferenceUtils;

import de.greenrobot.event.EventBus;

public class MoreActivity extends DdtBaseActivity implements Handler.Callback ,android.view.View.OnClickListener{

    private TextView mTxtabout;
    private String mCopyRight;
    private String mProtocol;
    private RelativeLayout clearHistoryBtn;
    private Dialog mProgress;
    private Handler mHandle;
    /**
     * Acts as the registration guard: handleReceiver registers only while this is null, so
     * repeated onResume calls do not register a second receiver.
     */
    private onDeleteImageReceiver mOnDeleteImageReceiver = null;
    /**
     * Set only in onLogout; it makes handleMessage ignore message 2 unless this screen started the
     * logout.
     */
    private boolean mIsLogout = false;

    private SearchHistoryEventMessage mSearchHistoryEventMessage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ddt_activity_more);
        initView();
        mProgress = MessageUtils.onCreateDialog(this, "正在清除缓存…");
        setViewText(R.id.more_version, getString(R.string.about_title_version) + GlobalConfig.getVersion());
        mCopyRight = getIntent().getStringExtra(getString(R.string.browser_copyright_url));
        mProtocol = getIntent().getStringExtra(getString(R.string.browser_protocol_url));
        // The about page needs both addresses; if either is empty the about text is made
        // non-focusable and onIntroduceClicked does nothing.
        if (TextUtils.isEmpty(mCopyRight) || TextUtils.isEmpty(mProtocol)){
            mTxtabout.setFocusable(false);
        }
        // The account block is removed from the layout when no user is logged in.
        if(!UserInfo.getInstance().isLogin()){
            removeView(R.id.my_account_wrap);
        }

        // Built with this activity, which is a Handler.Callback, and later handed to mLoginUtil in
        // onLogout.
        mHandle = new SafeHandler(this);
    }

    private void initView() {
        setOptionMenuEnabled(null, false);
        showActionBar(R.string.more_title, CustomActionBar.Style.GREEN);
        mTxtabout = (TextView)findViewById(R.id.about_introduce_text);
        clearHistoryBtn = (RelativeLayout) findViewById(R.id.about_license_block);
        clearHistoryBtn.setOnClickListener(this);

    }

    private void showProgress() {
        if(mProgress != null){
            mProgress.show();
        }
    }

    private void hideProgress() {
        // Checking isShowing lets this run from both onResume and the broadcast without dismissing
        // a dialog that is not shown.
        if(mProgress != null && mProgress.isShowing()){
            mProgress.dismiss();
        }
    }

    /**
     * 退出
     *
     * @param view
     */
    public void onLogout(View view) {
        TLog.logi(TAG, "onLogout() called with: " + "GlobalConfig.MONKEY_SWITCH_ON = " + GlobalConfig.MONKEY_SWITCH_ON);
        // With the monkey switch on, logout is ignored entirely, so no flag, listener or event is
        // set.
        if (GlobalConfig.MONKEY_SWITCH_ON) {
            return;
        }
        TBS.Page.ctrlClicked(CT.Button, "设置退出账号");
        mIsLogout = true;
        // The flag and listener are set before the logout calls below, so handleMessage sees
        // mIsLogout as true for any message the listener receives.
        mLoginUtil.addLoadedListener(mHandle);
        PushHelper.getInstance().loginOutAction();
        ImManager.getInstance().loginOutIm(null);
        mLoginUtil.setWeedOut(GlobalConfig.getApplication());

        // Sticky, so subscribers that register later still receive the logout event.
        EventBus.getDefault().postSticky(new SelvodorLogOutEventMessage());
    }


    public void onMoreCheckClicked(View view) {
        UpdateManager.checkUpdate(false, null);
    }


    public void onIntroduceClicked(View view) {
        // Passes both addresses on under the same resource keys that AbortActivity uses to read
        // them.
        if(!TextUtils.isEmpty(mCopyRight) && !TextUtils.isEmpty(mProtocol)){
            Bundle bundle = new Bundle();
            bundle.putString(getString(R.string.browser_copyright_url), mCopyRight);
            bundle.putString(getString(R.string.browser_protocol_url), mProtocol);
            ActivityJumpUtil.getInstance().switchPanel(this, AbortActivity.class, bundle);
        }
    }

    public void onLicenseClicked(View view){
        Context con = getApplicationContext();
        // The dialog is shown before the deletions, and this method never hides it itself.
        showProgress();
        DdtImageCache.deleteDataFile(con);

        mSearchHistoryEventMessage = new SearchHistoryEventMessage();
        // Posted sticky so a subscriber registered later still receives it; the instance is also
        // kept in a field.
        EventBus.getDefault().postSticky(mSearchHistoryEventMessage);

        TMConfigPerferenceUtils.cleanAllPreference(con);
        String fileName = HomeDataStorage.refreshFileName();
        HomeDataStorage.clearObject(fileName);

        // A throwaway WebView is created only to clear the cache, then destroyed. clearCache(true)
        // also removes disk files.
        WebView wb = new WebView(this);
        wb.clearCache(true);
        wb.clearHistory();
        wb.destroy();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalConfig.activity = null;
        mLoginUtil.clear();
        // Unregisters the receiver added in handleReceiver. Nulling it keeps the field consistent
        // with the registration state.
        if (mOnDeleteImageReceiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mOnDeleteImageReceiver);
            mOnDeleteImageReceiver = null;
        }
    }

    @Override
    public void onRefreshBtnClicked(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        hideProgress();
        handleReceiver();
    }

    /**
     * Called from each onResume; it registers a single receiver for the delete-cache action and
     * does nothing while one already exists.
     */
    public void handleReceiver(){
        if (mOnDeleteImageReceiver == null){
            IntentFilter ft = new IntentFilter();
            mOnDeleteImageReceiver = new onDeleteImageReceiver();
            ft.addAction("com.mellazo.user_delImageCache");
            LocalBroadcastManager.getInstance(this).registerReceiver(mOnDeleteImageReceiver, ft);
        }
    }

    @Override
    public String getPageName() {
        return "Page_DianDian_设置";
    }

    public class onDeleteImageReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action is ignored, even though the filter admits only this one.
            if (intent.getAction().equals("com.mellazo.user_delImageCache")){
                hideProgress();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean result = false;
        switch (msg.what) {
            // 2 is the only message handled, and every other value returns false so it is not
            // consumed; the result stays true for 2 even when no logout is pending.
            case 2:
                // 退出登录后关闭页面
                if (mIsLogout) {
                    finish();
                }
                result = true;
                break;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Only the clear-cache block is wired through this listener; the other public handlers
        // that take a View are not reached through this method.
        if (v.getId() == R.id.about_license_block) {
            onLicenseClicked(v);
        }
    }
}
