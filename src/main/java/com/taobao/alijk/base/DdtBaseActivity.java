/*
 * Serves as the base screen that app activities extend, wrapping start, finish, back and key
 * handling around PortalBaseActivity and adding view, keyboard, loading, dialog and error-view
 * helpers. onCreate hides the action bar, triggers the process's first location request and
 * creates the LoginUtil that the login flow needs. When a response reports an invalid session,
 * handleSidError starts a re-login and may keep the failed RemoteBusiness; LoginHandleMessage then
 * calls onLoginSuccess, which retries that business and calls the retryRequest and notifyRefresh
 * hooks. Subclasses plug in through empty or null-returning hooks such as obtainGestureListener,
 * onRefreshBtnClicked, retryRequest, notifyRefresh and getUTParams.
 */
package com.taobao.alijk.base;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.alijk.GlobalConfig;
import com.taobao.alijk.activity.PortalBaseActivity;
import com.taobao.alijk.base.BaseActivityLifeCycleExpansion;
import com.taobao.alijk.base.IActionBarInterface;
import com.taobao.alijk.location.LocationManager;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.utils.DisplayFrameRate;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.alijk.utils.Utils;
import com.taobao.alijk.view.CustomActionBar;
import com.taobao.alijk.view.IExceptionalView;
import com.taobao.alijk.view.JkExceptionView;
import com.taobao.diandian.util.NetWork;
import com.taobao.diandian.util.StringUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.mobile.dipei.login.LoginUtil;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Implements IActionBarInterface so fragments such as BaseFragment can hide the host's action bar
 * by casting getActivity().
 */
public class DdtBaseActivity extends PortalBaseActivity implements IActionBarInterface {
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Holds at most one request waiting for re-login; a second session error before login
     * completes replaces the first, and only the latest is retried.
     */
    private RemoteBusiness mForLoginBusiness;
    private Dialog mProgress;
    // 滑动事件类
    private GestureDetector mGestureDetector;
    /**
     * Set in onCreateHeadline to the shared LocationManager instance, so it is null until onCreate
     * has run.
     */
    protected LocationManager mLocationManager;
    public LoginUtil mLoginUtil;
    protected boolean mIsLoginFor = false;
    /**
     * Read by onCreateOptionsMenu each time the menu is built; while false, every item of a newly
     * created menu is hidden and disabled.
     */
    private boolean isOptionMenuEnabled = true;
    private IExceptionalView mNetErrorView;
    private IExceptionalView mErrorView;
    private IExceptionalView mEmptyView;
    private ViewGroup mExceptionalViewContainer;

    /**
     * The action bar starts hidden from onCreate, so a screen must call one of the showActionBar
     * overloads to display a title.
     */
    public void showActionBar(String title) {
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.show();
            mActionBar.setTitle(title);
        }
    }

    /**
     * The title is a string resource id; the style supplies a drawable resource id that becomes
     * the action bar background.
     */
    public void showActionBar(int title, CustomActionBar.Style style) {
        showActionBar(getString(title));
        setBackgroundDrawable(style.getBackground());
    }

    public void setBackgroundDrawable(int drawable) {
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setBackgroundDrawable(getResources().getDrawable(drawable));
        }
    }

    public void hideActionBar() {
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.hide();
        }
    }

    /**
     * Everything here runs after the superclass onCreate, so the action bar and window already
     * exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.hide();
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(false);
        }
        // Runs before the gesture detector and LoginUtil are created, so an override of
        // onCreateHeadline cannot rely on mLoginUtil from this class yet.
        onCreateHeadline();

        // 获取手势监听器
        GestureDetector.OnGestureListener onGestureListener = obtainGestureListener();
        if (null != onGestureListener) {
            // 创建手势监听器
            mGestureDetector = new GestureDetector(this, onGestureListener);
        }
        // A subclass that assigns its own LoginUtil before calling super.onCreate keeps it;
        // otherwise the login callback below is wired in here, and onDestroy depends on this being
        // non-null.
        if (null == mLoginUtil) {
            mLoginUtil = new LoginUtil(new LoginHandleMessage());
        }
    }

    /**
     * An IllegalArgumentException from registration is printed and swallowed, so callers get null
     * instead of an exception.
     */
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Intent intent = null;
        try {
            intent = super.registerReceiver(receiver, filter);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return intent;
    }


    /**
     * Same swallowing as the two-argument overload, for registration with a permission and
     * handler.
     */
    public Intent registerReceiver(BroadcastReceiver receiver,
                        IntentFilter filter, String broadcastPermission,
                        Handler scheduler) {
        Intent intent = null;
        try {
            intent = super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return intent;
    }


    /**
     * Slides the new screen in from the right unless the intent extras carry a non-empty
     * "noAnimation" string; for example extras with noAnimation set to "1" skip the transition,
     * while no extras at all still animate.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            String noAnimation = bundle.getString("noAnimation", "");
            if ("".equals(noAnimation)) {
                setStartAnimation();
            }
        } else {
            setStartAnimation();
        }
    }

    /**
     * Applies the same noAnimation rule as startActivity to screens started for a result.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            String noAnimation = bundle.getString("noAnimation", "");
            if ("".equals(noAnimation)) {
                setStartAnimation();
            }
        } else {
            setStartAnimation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The keyboard is closed first while the top view still has a window token, then the pending
     * re-login request is cancelled and released and any progress dialog dismissed, before the
     * framework tears the activity down.
     */
    @Override
    protected void onDestroy() {
        BaseActivityLifeCycleExpansion.getInstance().onDestroy(new Object[]{getTopView(), this});

        mLoginUtil.clear();
        if (mForLoginBusiness != null)
            mForLoginBusiness.cancelRequest();
        if (mForLoginBusiness != null)
            mForLoginBusiness.destroy();
        mForLoginBusiness = null;
        hideDialog();
        super.onDestroy();
    }

    /**
     * The reverse slide is set after super.finish so it replaces the default close transition.
     */
    @Override
    public void finish() {
        super.finish();
        setFinishAnimation();
    }

    /**
     * The settings key is consumed with no action, the back key is routed to onBackPressed, and
     * any other key falls back to the framework.
     */
    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        boolean hasOverridden = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_SETTINGS:
                break;
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                break;
            default:
                hasOverridden = super.onPanelKeyDown(keyCode, event);
                break;
        }
        return hasOverridden;
    }

    /**
     * A held back or volume-down key (repeat count above zero) is always consumed; in debuggable
     * builds it also starts the monitor service by class name if that service is not already
     * running, and a failure to load or start it is only printed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (event.getRepeatCount() > 0
                && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            ret = true;
            if (GlobalConfig.LOG_ENABLED) {
                String serviceName = "com.taobao.ecoupon.service.MonitorService";
                String activityName = "PortalActivity";
                if (!Utils.isServiceStarted(Utils.getServiceList(this), serviceName)) {
                    try {
                        Class<? extends Service> monitorService = (Class<? extends Service>) Class
                                .forName(serviceName);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("MAIN_ACTIVITY", activityName);
                        intent.setClass(this, monitorService);
                        intent.putExtra("BUNDLE", bundle);
                        startService(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Key-up of the settings key is consumed here too, matching onPanelKeyDown.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_SETTINGS:
                ret = true;
                break;
            default:
                ret = super.onKeyUp(keyCode, event);
                break;
        }
        return ret;
    }

    /**
     * The expansion hides and disables every item only when isOptionMenuEnabled is false; it never
     * makes items visible again.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean ret = super.onCreateOptionsMenu(menu);
        BaseActivityLifeCycleExpansion.getInstance().onCreateOptionsMenu(
                new Object[]{menu, isOptionMenuEnabled, this}
        );
        return ret;
    }

    /**
     * The action bar's home button behaves like the back key, including the portal redirect and
     * finish animation in onBackPressed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * Disabling hides the given menu's items at once; enabling only sets the flag, so hidden items
     * return only when the menu is created again.
     */
    public void setOptionMenuEnabled(Menu menu, boolean enabled) {
        isOptionMenuEnabled = enabled;
        if (!enabled && menu != null) {
            BaseActivityLifeCycleExpansion.getInstance().onCreateOptionsMenuDisable(
                    new Object[]{menu, isOptionMenuEnabled, this});
        }
    }

    /**
     * Called from the refresh button of the error, net-error and empty views through the refresh
     * listener; subclasses override it to reload.
     */
    public void onRefreshBtnClicked(View view) {

    }

    /**
     * Opens the system settings screen, with the usual start animation applied by startActivity.
     */
    public void onSetNetworkBtnClicked(View view) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    public void setViewText(int id, CharSequence txt) {
        this.setViewText(id, txt, null);
    }

    /**
     * Falls back in order: txt, then defaultTxt, then an empty string; for example txt "" with
     * defaultTxt "none" shows "none", and both empty or null clears the text.
     */
    public void setViewText(int id, CharSequence txt, CharSequence defaultTxt) {
        TextView v = (TextView) findViewById(id);
        if (v != null) {
            if (!TextUtils.isEmpty(txt)) {
                v.setText(txt);
            } else if (!TextUtils.isEmpty(defaultTxt)) {
                v.setText(defaultTxt);
            } else {
                v.setText("");
            }
        }
    }

    /**
     * Missing ids are ignored, as in every find-by-id helper below.
     */
    public void setVisibility(int id, int visibility) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void setViewImage(View parentView, int id, int image) {
        ImageView imageView = (ImageView) parentView.findViewById(id);
        if (imageView != null) {
            imageView.setImageResource(image);
        }
    }

    protected void setTitle(String title) {
        TextView tempTextView = (TextView) this.findViewById(R.id.title);
        if (tempTextView != null) {
            tempTextView.setText(title);
        }
    }

    public void setViewText(View parentView, int id, CharSequence txt) {
        TextView v = (TextView) parentView.findViewById(id);
        if (v != null) {
            v.setText(txt);
        }
    }

    public void removeView(View parentView, int id) {
        View v = parentView.findViewById(id);
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    protected void setViewImage(int id, int image) {
        ImageView imageView = (ImageView) this.findViewById(id);
        if (imageView != null) {
            imageView.setImageResource(image);
        }
    }

    public void removeView(int id) {
        View v = findViewById(id);
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    public void showView(View parentView, int id) {
        View v = parentView.findViewById(id);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public void showView(int id) {
        View v = this.findViewById(id);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps the view's layout space, unlike removeView, which uses GONE.
     */
    protected void hideView(int id) {
        View v = this.findViewById(id);
        if (v != null) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only acts when some view has focus, since the window token is taken from the focused view.
     */
    public void hideIMM() {
        if (getCurrentFocus() != null) {
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * Focus is requested at once, but the keyboard call is delayed 150 ms and the cursor moved to
     * the end of the text; toggleSoftInput switches the keyboard state rather than forcing it
     * open.
     */
    public void showIMM(final EditText et) {
        if (et != null) {
            et.requestFocus();
            et.postDelayed(new Runnable() {

                @Override
                public void run() {
                    et.setSelection(et.getText().length());
                    InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 150);
        }
    }

    protected DisplayMetrics getDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * Returning a listener from an override makes onCreate build a GestureDetector that sees every
     * touch event in dispatchTouchEvent.
     */
    protected GestureDetector.OnGestureListener obtainGestureListener() {
        return null;
    }

    /**
     * The gesture detector sees each event before normal dispatch; an IllegalArgumentException or
     * IndexOutOfBoundsException during dispatch is printed and the event reported as not consumed.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (null != mGestureDetector) {
            mGestureDetector.onTouchEvent(ev);
        }
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * GlobalConfig.hasLocated is process-wide, so only the first screen created after the process
     * starts requests a location update; later screens just take the shared manager.
     */
    protected void onCreateHeadline() {
        mLocationManager = LocationManager.getInstance();
        if (!GlobalConfig.hasLocated) {
            mLocationManager.updateLocation(null);
            GlobalConfig.hasLocated = true;
        }
    }

    /**
     * Defaults to the subclass's simple name; screens override it to report a different page name.
     */
    public String getPageName() {
        return this.getClass().getSimpleName();
    }


    protected Map<String, String> getUTParams() {
        return null;
    }

    /**
     * With the back_to_portal_singletask extra set, back launches the portal activity by explicit
     * class name and finishes; otherwise normal back runs, and if it throws the screen is simply
     * finished. Both paths then set the finish animation and close the keyboard.
     */
    @Override
    public void onBackPressed() {
        if (null != getIntent() && getIntent().getBooleanExtra("back_to_portal_singletask", false)) {
            Intent intent = new Intent();
            intent.setClassName("com.mellazo.user", "com.taobao.alijk.activity.PortalActivity");
            startActivity(intent);
            finish();
        } else {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                finish();
            }
        }
        setFinishAnimation();
        hideIMM();
    }

    protected void setStartAnimation() {
        overridePendingTransition(R.anim.ddt_slide_in_right, R.anim.ddt_slide_out_left);
    }

    protected void setFinishAnimation() {
        overridePendingTransition(R.anim.ddt_slide_in_left, R.anim.ddt_slide_out_right);
    }

    /**
     * Writes nothing into outState, so a recreated activity gets no saved view or fragment state
     * from this class.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * A session error wins and starts re-login; otherwise a null or network-error response with a
     * positive view id shows that view on the health background colour. A false result leaves the
     * error for the caller to handle.
     */
    public boolean handleErrorWithNetCheck(MtopResponse result, int networkViewId) {

        if (handleSidError(result)) {
            return true;
        }

        if (ErrorNetCheck(result) && networkViewId > 0) {
            this.findViewById(networkViewId).setBackgroundColor(getResources().getColor(R.color.global_background_health));
            this.findViewById(networkViewId).setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * A null response is treated as a network error.
     */
    public boolean ErrorNetCheck(MtopResponse result) {
        if(result == null || result.isNetworkError()){
            return true;
        }
        return false;
    }

    /**
     * Keeps the failed business so onLoginSuccess can retry it; returns true so the caller stops
     * processing the response.
     */
    public boolean handleSidError(RemoteBusiness network, MtopResponse result) {
        boolean needReturn = false;
        if (null != result && result.isSessionInvalid()) {
            mLoginUtil.reLogin(false);
            mForLoginBusiness = network;
            needReturn = true;
        }
        return needReturn;
    }

    /**
     * Starts re-login without keeping a request; after login succeeds only the retryRequest hook
     * reruns work.
     */
    public boolean handleSidError(MtopResponse result) {
        boolean needReturn = false;
        if (null != result && result.isSessionInvalid()) {
            mLoginUtil.reLogin(false);
            needReturn = true;
        }
        return needReturn;
    }

    /**
     * The given message is toasted only when the network is available and the message is not
     * blank; otherwise the generic net_no_use string is shown, so offline errors always get that
     * text.
     */
    public void showError(String error) {
        if (NetWork.isNetworkAvailable(this) && error != null && !StringUtils.isEmpty(error.trim())) {
            MessageUtils.showToast(error);
        } else {
            MessageUtils.showToast(R.string.net_no_use);
        }

    }

    /**
     * Hook called at the end of onLoginSuccess; subclasses reissue the requests that failed on the
     * session error.
     */
    public void retryRequest() {
    }

    /**
     * Ignores messages unless a login started by this screen is in progress; what 1 runs the
     * success path plus notifyRefresh, what 0 and 3 the failure path, and every message is
     * reported as handled.
     */
    private class LoginHandleMessage implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            TaoLog.Loge("DdtBaseActivity", "handleMessage " + msg.toString());
            if (mLoginUtil.loginState()) {
                switch (msg.what) {
                    case 1:
                        onLoginSuccess();
                        notifyRefresh();
                        break;
                    case 0:
                    case 3:
                        onLoginFailed();
                        break;
                    default:
                        break;
                }
            }
            return true;
        }
    }

    /**
     * Retries the stored business once and drops it, clears the login state so later messages are
     * ignored, then calls the subclass hook.
     */
    public void onLoginSuccess() {
        if (null != mForLoginBusiness) {
            mForLoginBusiness.retryRequest();
            mForLoginBusiness = null;
        }
        mLoginUtil.setLoginState(false);
        retryRequest();
    }

    public void onLoginFailed() {
        mLoginUtil.setLoginState(false);
    }

    /**
     * The mask layout is inflated into the top view only on the first call; later calls find it by
     * id and show it again, and bringToFront keeps it above the content.
     */
    public void showLoading() {
        View loadingView = findViewById(R.id.mask_layout);
        if (loadingView == null) {
            loadingView = ((LayoutInflater) LayoutInflater.from(this))
                    .inflate(R.layout.ddt_loading_mask_layout, (ViewGroup) getTopView()).
                            findViewById(R.id.mask_layout);
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingView.bringToFront();
    }

    /**
     * Must be set before the first show of an exception view, because each view is created once
     * and keeps the container it was built with.
     */
    public void setExceptionalViewContainer(ViewGroup container) {
        mExceptionalViewContainer = container;
    }

    /**
     * A view set here is used instead of the default JkExceptionView; setting it after the first
     * show replaces the created one.
     */
    public void setNetErrorView(IExceptionalView neterror) {
        mNetErrorView = neterror;
    }

    public void setErrorView(IExceptionalView error) {
        mErrorView = error;
    }

    public void setEmptyView(IExceptionalView empty) {
        mEmptyView = empty;
    }

    /**
     * Creates the net-error view lazily on first use; its refresh button goes to
     * onRefreshBtnClicked.
     */
    public void showNetErrorView() {
        if (mNetErrorView == null) {
            mNetErrorView = createNewExceptionView(JkExceptionView.ExceptionViewType.NETERROR);
        }
        mNetErrorView.showExceptionalView(refresh);
    }

    public void showErrorView() {
        if (mErrorView == null) {
            mErrorView = createNewExceptionView(JkExceptionView.ExceptionViewType.ERROR);
        }
        mErrorView.showExceptionalView(refresh);
    }

    public void showEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = createNewExceptionView(JkExceptionView.ExceptionViewType.EMPTY);
        }
        mEmptyView.showExceptionalView(refresh);
    }

    /**
     * A container set with setExceptionalViewContainer takes priority over the top view.
     */
    private IExceptionalView createNewExceptionView(JkExceptionView.ExceptionViewType type) {
        IExceptionalView view;
        // A container set with setExceptionalViewContainer takes priority over the top view.
        if (mExceptionalViewContainer == null) {
            view = new JkExceptionView((ViewGroup) getTopView(), type);
        } else {
            view = new JkExceptionView(mExceptionalViewContainer, type);
        }
        return view;
    }

    /**
     * Only views already set or created are hidden; nothing is created here.
     */
    public void hideAllExceptionView() {
        if (mEmptyView != null) mEmptyView.hideExceptionalView();
        if (mErrorView != null) mErrorView.hideExceptionalView();
        if (mNetErrorView != null) mNetErrorView.hideExceptionalView();
    }

    /**
     * Shared by all three exception views, so each refresh button leads to the same
     * onRefreshBtnClicked.
     */
    private View.OnClickListener refresh = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onRefreshBtnClicked(v);
        }
    };

    /**
     * Same one-time inflation as showLoading, with the layout that has its own background and a
     * separate id.
     */
    public void showLoadingBg() {
        View loadingView = findViewById(R.id.mask_layout_bg);
        if (loadingView == null) {
            loadingView = ((LayoutInflater) LayoutInflater.from(this)).inflate(R.layout.ddt_loading_have_bg, (ViewGroup) getTopView())
                    .findViewById(R.id.mask_layout_bg);
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingView.bringToFront();
    }

    /**
     * Hides both masks, so it pairs with either showLoading or showLoadingBg.
     */
    public void dismissLoading() {
        View maskView = findViewById(R.id.mask_layout);
        if (maskView != null) {
            maskView.setVisibility(View.GONE);
        }
        maskView = findViewById(R.id.mask_layout_bg);
        if (maskView != null) {
            maskView.setVisibility(View.GONE);
        }
    }

    public void notifyRefresh() {
    }

    /**
     * The dialog is built on first use and reused afterwards; onDestroy dismisses it through
     * hideDialog.
     */
    public void showDialog() {
        if (mProgress == null) {
            mProgress = MessageUtils.onCreateDialog(this, "请稍后…");
        }
        mProgress.show();
    }

    public void hideDialog() {
        if (mProgress != null) {
            mProgress.dismiss();
        }
    }

    /**
     * Only in debuggable builds; the frame-rate view is added to the top-left with FrameLayout
     * parameters, so parent should be a FrameLayout.
     */
    protected void showFps(ViewGroup parent) {
        if (GlobalConfig.LOG_ENABLED) {
            View view = DisplayFrameRate.generateFpsView(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
            parent.addView(view, params);
        }
    }
}
