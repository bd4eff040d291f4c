/*
 * Hosts a main screen of four tabs, tagged home, plus, order and profile, on a tab-host base
 * class, and colours its tab bar from a default skin or a server-configured one. Profile data
 * comes from UserBusiness requests made on create, on login and on resume; the callbacks keep
 * mShareUserData and push it to the profile tab through notifyChild. A floating advertise races a
 * 2000 ms timer: a sticky AdvertiseEvent of type 1 that arrives first goes through
 * AdvertiseHanlder to tryToShowAdvertise. That method checks a per-day display count in
 * SharedPreferences and whether any tab was changed; a click hides the advertise and queues a save
 * of the count. EventBus events and the intent extra "PortalActivity.tab" switch tabs from
 * outside.
 */
package com.taobao.alijk.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.alijk.GlobalConfig;
import com.taobao.alijk.business.UserBusiness;
import com.taobao.alijk.business.out.AdvertiseInfo;
import com.taobao.alijk.business.out.PersonalInfoOutData;
import com.taobao.alijk.business.out.UserBaseInfoOutData;
import com.taobao.alijk.eventBus.HomeFragmentEvent;
import com.taobao.alijk.eventbuss.OpenFamilyEvent;
import com.taobao.alijk.eventbuss.OpenFamilyMemberEvent;
import com.taobao.alijk.eventbuss.PortalEvent;
import com.taobao.alijk.fragment.DdtBaseTabHostFragment;
import com.taobao.alijk.fragment.IDdNotify;
import com.taobao.alijk.im.helper.ConversationHelper;
import com.taobao.alijk.model.UserInfo;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.reslocator.Util;
import com.taobao.alijk.storage.FilterConditionStorage;
import com.taobao.alijk.storage.UseInfoStorage;
import com.taobao.alijk.trackBuried.performance.TimeProfiler;
import com.taobao.alijk.uihelper.StatusBarHelper;
import com.taobao.alijk.utils.AdvertiseEvent;
import com.taobao.alijk.utils.ContactUtils;
import com.taobao.alijk.utils.DisplayFrameRate;
import com.taobao.alijk.utils.JKOrangeUrlUtil;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.alijk.view.widget.TabManager;
import com.taobao.alijk.webview.BrowserFragment;
import com.taobao.alijk.webview.jsbridge.TrackBuried;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.login4android.Login;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.tao.log.TLog;
import com.taobao.update.UpdateManager;
import com.tmall.wireless.maintab.config.HomeConfigMgr;
import com.tmall.wireless.maintab.config.TMTabbarConfigHelper;
import com.tmall.wireless.maintab.skin.TMTabbarSkin;
import com.tmall.wireless.maintab.skin.factory.TMDefaultSkinFactory;
import com.tmall.wireless.maintab.widget.TMMainTabView;
import com.tmall.wireless.maintab.widget.TMTabWidget;
import com.ut.mini.UTAnalytics;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class PortalActivity extends DdtBaseTabHostFragment implements IRemoteBusinessRequestListener, TabManager.OnTabChangListener{

    private static final String TAG = "PortalActivity";

    /**
     * Message what codes 1 to 3 are dispatched by AdvertiseHanlder: 1 is the expired timer, 2
     * carries an AdvertiseInfo to display, 3 records that an advertise was shown.
     */
    public static final int WAIT_SHOW_ADVERTISE_TIMER= 1;
    private static final String TAG2 = "PortalActivity_Advertise";
    /**
     * Advertise feature
     * Waiting advertise request result, if no response when expired, stop it.
     */
    public static final int WAIT_SHOW_ADVERTISE_TIME_MS= 2000;
    public static final int SHOW_ADVERTISE_REQUEST = 2;
    public static final int SAVE_ADVERTISE_SHOW_INFO = 3;

    /**
     * Key looked up through JKOrangeUrlUtil when FilterConditionStorage holds no shop URL for the
     * order tab.
     */
    private static final String TMALL_YAO_URL = "tmall_yao_url";

    /**
     * The default skin is the fallback; the server skin is kept only after it is built from
     * configuration, and it is applied only while isEnabled() returns true.
     */
    private TMTabbarSkin mDefaultTabbarSkin;
    private TMTabbarSkin mServerTabbarSkin;
    private TMDefaultSkinFactory mSkinFactory;
    private TMTabWidget mTabWidget;
    /**
     * Filled by initData from the tab widget, keyed by the same tags passed to newTabSpec in
     * initTab, so refreshTabbarSkin and initTab depend on those keys matching.
     */
    private Map<String, TMMainTabView> mTabsMap;

    private View mTabMain;
    private View mTabPlus;
    private View mTabCart;
    private View mTabProfile;

    /**
     * Static, so it holds across instances; set by the first back press and cleared by a delayed
     * runnable 2000 ms later.
     */
    private static Boolean isExit = false;
    private UserBusiness mProfileBusiness = new UserBusiness();
    /**
     * Replaced, never left null, by onSuccess, onError and onResume, and handed to the profile tab
     * both by notifyChild and as the "userinfo" argument in change().
     */
    public PersonalInfoOutData mShareUserData = new PersonalInfoOutData();

    private ViewGroup mDragLayer;

    /**
     * Advertise feature
     * True means advertise request timer expired.
     * False means advertise request timer havent's expired.
     */
    public boolean advertiseTimerExpired = false;

    /**
     * advertise feature:
     * If user clicks any tab, don't show advertise
     */
    private boolean tabChanged = false;

    /**Advertise UI layout on current page*/
    private RelativeLayout advertiseLayout;
    /**Advertise bitmap*/
    private Bitmap advertiseBitmap;
    /**Advertise handler*/
    private Handler advertiseHandler;

    /**
     * Advertise Event,
     * sticky mode,
     * post -> eventmainthread -> AdvertiseHandler -> tryToShowAdvertise
     */
    public void onEventMainThread(AdvertiseEvent event) {
        // Only type 1 events carry a bitmap to show, and only while the timer has not expired; a
        // late event is dropped. The sticky event is removed in every case, so the same advertise
        // is not delivered again on a later registration. The handler is used here, so it must
        // exist before registerSticky runs in onCreate.
        TaoLog.Logd(TAG2, "AdvertiseEvent event: " + event);
        TaoLog.Logd(TAG2, "AdvertiseEvent advertiseTimerExpired: " + advertiseTimerExpired);
        if (event != null) {
            if (event.type == 1) {
                if (!advertiseTimerExpired) {
                    AdvertiseInfo info = event.info;
                    advertiseBitmap = event.bitmap;
                    Message msg = Message.obtain();
                    msg.what = SHOW_ADVERTISE_REQUEST;
                    msg.obj = event.info;
                    advertiseHandler.sendMessage(msg);
                }
            }
        }

        // delete the sticky event
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Advertise feature
     * main implementation
     * Decides whether to show the advertise according to the saved day and saved times.
     * @param info server returned advertise info
     */
    private void tryToShowAdvertise(AdvertiseInfo info) {
        // The info's days value is used as the allowed number of displays per day. A null bitmap
        // also blocks display, because the bitmap is copied into a field before the message is
        // queued.
        if (info != null && shouldShowAdvertise(info.days) && advertiseBitmap != null) {
            AdvertiseListener listener = new AdvertiseListener();
            advertiseLayout = (RelativeLayout)findViewById(R.id.aljk_floating_advertise);
            ImageView advertiseImageView = (ImageView)advertiseLayout.findViewById(R.id.aljk_floating_image);
            ImageView closeImage = (ImageView)advertiseLayout.findViewById(R.id.aljk_close_advertise);
            advertiseImageView.setImageBitmap(advertiseBitmap);
            advertiseImageView.setOnClickListener(listener);
            advertiseImageView.setTag(info.action);

            /**
             * don't pass touch event to underlying layout when touch the advertise layout.
             */
            advertiseLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });

            closeImage.setOnClickListener(listener);
            advertiseLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Advertise Handler
     * Handler Advertise relevant events
     */
    public class AdvertiseHanlder extends Handler {
        /**
         * Runs on the main looper because it is built in onCreate. A timer message marks expiry
         * and posts a type 5 event; it does not hide an advertise that is already visible.
         */
        @Override
        public void handleMessage(Message msg) {
            TaoLog.Logd(TAG2, "HandleMessage msg: " + msg);
            switch (msg.what) {
                case WAIT_SHOW_ADVERTISE_TIMER:
                    advertiseTimerExpired = true;
                    cleanAdvertiseProcess();
                    break;
                case SHOW_ADVERTISE_REQUEST:
                    tryToShowAdvertise((AdvertiseInfo)msg.obj);
                    break;
                case SAVE_ADVERTISE_SHOW_INFO:
                    saveAdvertiseShowDay();
                    break;
                default:break;
            }
        }
    }

    /**
     * Advertise feature
     * Current day
     */
    private String getCurrentDay() {
        // Uses the default locale and time zone. The result is compared as a plain string with the
        // day stored in preferences.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = sDateFormat.format(new java.util.Date());
        return date;
    }

    /**
     * Save advertises display information.
     * Including save information:
     *   1.save advertise displayed day
     *   2.save the advertise displayed times in the day.
     */
    private void saveAdvertiseShowDay() {
        // The new day is only staged in the editor, so the getString read still sees the
        // previously committed day. For example, a stored day equal to today with count 2 commits
        // 3. A different or missing stored day commits 1.
        SharedPreferences sp = getSharedPreferences("advertise_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("last_advertise_day", getCurrentDay());
        int shownTimes = getCurrentDay().equals(sp.getString("last_advertise_day", null)) ? sp.getInt("advertise_shown_times", 0) : 0;
        shownTimes++;
        editor.putInt("advertise_shown_times", shownTimes);
        editor.commit();
        TaoLog.Logd(TAG2, "saveAdvertiseShowDay savedDay: " + getCurrentDay() + ", shownTimes: " + shownTimes);
    }

    /**
     * Conditions for deciding whether need to show advertise.
     * 1.Conditions:
     *   times >= needShowTimes && currentDay == savedDay -> not display;
     *   otherwise -> display
     * 2.user click other tabs within advertise timer expiring -> not display
     * @param needShowTimes: a day need to show how many times
     */
    private boolean shouldShowAdvertise(int needShowTimes) {
        // With needShowTimes 1 and a stored today-count of 1, the result is false. On a new day
        // the stored date differs, so the result is true unless a tab was already changed. A
        // needShowTimes of 0 blocks display once any display was saved for today.
        boolean result = true;
        SharedPreferences sp = getSharedPreferences("advertise_preference", Context.MODE_PRIVATE);
        String lastShownDate = sp.getString("last_advertise_day", null);
        int times = sp.getInt("advertise_shown_times", 0);
        String currentDate = getCurrentDay();
        TaoLog.Logd(TAG2, "shouldShowAdvertise lastShownDate: " + lastShownDate + ", currentDate: " + currentDate);
        TaoLog.Logd(TAG2, "shouldShowAdvertise needShowTimes: " + needShowTimes + ", times: " + times);

        if (currentDate != null && currentDate.equals(lastShownDate) && times >= needShowTimes) {
            result = false;
        }

        if (result) {
            result = !tabChanged;
        }

        TaoLog.Logd(TAG2, "shouldShowAdvertise: " + result + ", tabChanged: " + tabChanged);
        return result;
    }

    /**
     * Called once from onCreate. The delayed message is dropped by removeCallbacksAndMessages in
     * onDestroy if the activity ends within 2000 ms.
     */
    private void startShowAdvertiseTimer() {
        Message msg = Message.obtain();
        msg.what = WAIT_SHOW_ADVERTISE_TIMER;
        advertiseHandler.sendMessageDelayed(msg, WAIT_SHOW_ADVERTISE_TIME_MS);
    }

    private void checkResLocateToast(Intent in) {
        // The extra is only read, never removed, so the same toast appears again whenever this
        // method sees that intent.
        if(in != null){
            String multiResTipText = in.getStringExtra("DEFAULT_RES_LOCATE_NOTIFY");
            if(!TextUtils.isEmpty(multiResTipText)){
                Toast.makeText(this, multiResTipText, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * panel life cycle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Page_Welcome profile segment is closed and the Page_Home one is opened before any
        // other work, so both timings span this whole method.
        TimeProfiler.end(65199, "Page_Welcome", "loadR");
        TimeProfiler.start(65199, "Page_Home", "load");

        // The translucent status bar is requested before super.onCreate builds the layout.
        setTranslucentStatus();
        super.onCreate(savedInstanceState);

        HomeConfigMgr.getInstance();
        GlobalConfig.activity = this;
        UTAnalytics.getInstance().getDefaultTracker().skipPage(this);

        // login
        mLoginUtil.autoLogin();

        initCoreAppUpdate();

        mProfileBusiness.setRemoteBusinessRequestListener(this);

        TimeProfiler.finishLaunch();
        mTabManager.setOnTabChangListener(this);
        // A tab tag from the launching intent is selected before refreshTabbarSkin, so the
        // highlighted skin matches the tab actually shown.
        Intent in = getIntent();
        if (in != null) {
            String defaultTab = in.getStringExtra("PortalActivity.tab");
            if (!TextUtils.isEmpty(defaultTab)) {
                mTabhost.setCurrentTabByTag(defaultTab);
            }
            checkResLocateToast(in);
        }
        refreshTabbarSkin(mTabhost.getCurrentTabTag());
        handlePush();
        addHomeConfigListener();

        /**
         * Advertise feature
         */
        advertiseHandler = new AdvertiseHanlder();
        startShowAdvertiseTimer();
        EventBus.getDefault().registerSticky(this);
        // Only base info is fetched here; the profile itself is requested in onResume, which
        // follows onCreate.
        if (UserInfo.getInstance().isLogin()) {
            mProfileBusiness.getUserBaseInfo();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.selvodor_portal_main;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TaoLog.Logd(TAG2, "OnDestroy");
        // Teardown reverses onCreate: EventBus, the business listener, pending advertise messages
        // and the config listener are all released. Clearing the listener first keeps a late
        // response from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        UseInfoStorage.onDestroy();

        if (mProfileBusiness != null) {
            mProfileBusiness.setRemoteBusinessRequestListener(null);
            mProfileBusiness.destroy();
            mProfileBusiness = null;
        }

        if (mTabManager != null) {
            mTabManager.onDestroy();
            mTabManager = null;
        }

        if (advertiseHandler != null) {
            // A null token removes every pending message, including an unfired timer or a queued
            // save.
            advertiseHandler.removeCallbacksAndMessages(null);
        }

        // This clears the global reference that onCreate set to this activity.
        GlobalConfig.activity = null;
        HomeConfigMgr.getInstance().removeUpdateListener(mConfigListener);

    }

    private class AdvertiseListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The image's tag holds info.action from tryToShowAdvertise. An empty action still
            // records a display but leaves the overlay on screen; the close button always hides it
            // and records a display.
            int id = view.getId();
            if (id == R.id.aljk_floating_image) {
                String jumpUrl = (String) view.getTag();
                TaoLog.Logd(TAG, "onClick jumpUrl: " + jumpUrl);
                if (!TextUtils.isEmpty(jumpUrl)) {
                    TBS.Adv.ctrlClicked(
                            "Page_Selvodor_Home",
                            CT.Button,
                            "Home_Tp_Enter_Button"
                    );
                    /**
                     * start red package activity
                     * use web url for jump judgement
                     */
                    if (jumpUrl.contains(".tmall.com/wow/yao/15995/alijkredenve")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("BROWSER_INIT_URL", jumpUrl);
                        ActivityJumpUtil.getInstance().switchPanel(PortalActivity.this,
                                "com.taobao.alijk.activity.RedPacketRainActivity", bundle);
                    } else {
                        Util.openSelvodor(PortalActivity.this, jumpUrl, false);
                    }
                    clearAdvertise();
                }
                sendSaveAdvertiseInfoMessage();
            } else if (id == R.id.aljk_close_advertise) {
                TaoLog.Logd(TAG2, "Close button clicked");
                TBS.Adv.ctrlClicked(
                        "Page_Selvodor_Home",
                        CT.Button,
                        "Home_Tp_Cancel_Button"
                );
                clearAdvertise();
                sendSaveAdvertiseInfoMessage();
            }
        }
    }

    @Override
    protected void initTab() {
        // initData must run first because it fills mTabsMap from the widget; each later get would
        // return null without it.
        initData();

        mTabMain = mTabsMap.get("home");
        mTabPlus = mTabsMap.get("plus");
        ((TMMainTabView)mTabPlus).setIconFontSize(23);
        mTabCart = mTabsMap.get("order");
        mTabProfile = mTabsMap.get("profile");

        // Tab order here fixes the on-screen order. The order tab is the only one built from a
        // class reference with browser arguments, and the only one passing null as the last
        // argument.
        mTabManager.addTab(mTabhost.newTabSpec("home").setIndicator(mTabMain), "com.taobao.alijk.fragment.HomeFragment", null, "com.taobao.alijk.portal");
        mTabManager.addTab(mTabhost.newTabSpec("plus").setIndicator(mTabPlus), "com.taobao.alijk.fragment.FamilyHealthManageFragment", null, "com.taobao.alijk.fd");
        mTabManager.addTab(mTabhost.newTabSpec("order").setIndicator(mTabCart), BrowserFragment.class.getName(), getYaoHomeArgs(), null);
        mTabManager.addTab(mTabhost.newTabSpec("profile").setIndicator(mTabProfile), "com.taobao.alijk.fragment.ProfileFragment", null, "com.taobao.alijk.portal");
    }

    /**
     * 健康商城url获取。动态配置,否则返回配置的的静态链接
     */
    private Bundle getYaoHomeArgs() {
        // A non-empty stored URL wins. Otherwise the configured one is used, and an empty result
        // is still put into the bundle.
        Bundle args = new Bundle();
        String shopUrl = FilterConditionStorage.getInstance().getTmallUrl();
        if (TextUtils.isEmpty(shopUrl)) {
            shopUrl = JKOrangeUrlUtil.getInstance().getUrl(TMALL_YAO_URL);
        }
        args.putString("BROWSER_INIT_URL", shopUrl);
        // OPEN_IN_NEW is read by BrowserFragment; it is set only for the order tab.
        args.putBoolean("OPEN_IN_NEW", true);
        return args;
    }

    private void initData() {
        mTabWidget = (TMTabWidget) mTabhost.getTabWidget();
        mSkinFactory = TMDefaultSkinFactory.getInstance();
        // The default skin is prepared on the widget before any server skin, and it is passed as
        // the backup when the server skin is built from JSON.
        mDefaultTabbarSkin = mSkinFactory.getDefaultTabbarSkin(this);

        mTabWidget.prepareDefaultSkin(mDefaultTabbarSkin);
        mTabsMap = mTabWidget.getTabs();

        JSONObject skinJson = TMTabbarConfigHelper.getTabbarConfig();
        if (skinJson != null) {
            mServerTabbarSkin = (TMTabbarSkin) mSkinFactory.createWithBackup(skinJson,
                    mDefaultTabbarSkin);
            if (mServerTabbarSkin != null && mServerTabbarSkin.isEnabled()) {
                mTabWidget.updateSkin(mServerTabbarSkin);
            }
        }
    }

    private void refreshTabbarLayoutEx() {
        // Unlike initData, a missing configuration resets to the default skin. A present but
        // disabled server skin is stored while the widget keeps whatever skin it already wears.
        JSONObject skinJson = TMTabbarConfigHelper.getTabbarConfig();
        if (skinJson != null) {
            mServerTabbarSkin = (TMTabbarSkin) mSkinFactory.createWithBackup(skinJson,
                    mDefaultTabbarSkin);
            if (mServerTabbarSkin != null && mServerTabbarSkin.isEnabled()) {
                mTabWidget.updateSkin(mServerTabbarSkin);
            }
        } else {
            mServerTabbarSkin = null;
            mTabWidget.updateSkin(mDefaultTabbarSkin);
        }
    }

    private void refreshTabbarLayout() {
        // Reapplies the cached choice without reading configuration; it is called on every resume.
        if (mServerTabbarSkin != null && mServerTabbarSkin.isEnabled()) {
            mTabWidget.updateSkin(mServerTabbarSkin);
        } else {
            mTabWidget.updateSkin(mDefaultTabbarSkin);
        }
    }

    // selected tab wears skin 1, the others skin 0
    private void refreshTabbarSkin(String tabId) {
        // A tabId matching no key sets every tab to state 0.
        for (Map.Entry<String,TMMainTabView> entry : mTabsMap.entrySet()) {
            if (entry.getKey().equals(tabId)) {
                entry.getValue().wearWhen(1);
            } else {
                entry.getValue().wearWhen(0);
            }
        }
    }

    /**
     * 设置子视图的图片资源。
     * @param target
     * @param roleId
     * @param imgId
     */
    protected  void setViewImage(View target,int roleId, int imgId){
        // A missing child view is skipped rather than failing; the same holds for setViewText.
        ImageView imageview = (ImageView) target.findViewById(roleId);
        if(imageview != null){
            imageview.setImageResource(imgId);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected View createTabView(int id, final String text) {
        // Inflated with the application context and no parent, so layout params from the root
        // element are not applied until the view is attached.
        View parent = View.inflate(GlobalConfig.getApplication(), R.layout.ddt_main_tabhost_tab, null);
        setViewImage(parent, R.id.tabIcon, id);
        setViewText(parent, R.id.tab_text,text);
        return parent;
    }

    public  void setViewText(View target,int roleId, CharSequence text){
        TextView textview = (TextView) target.findViewById(roleId);
        if(textview != null){
            textview.setText(text);
        }
    }

    private void setTranslucentStatus() {
        StatusBarHelper.setTranslucentStatus(this);
    }

    /**
     * Returns true only for the back key. A BrowserFragment on the current tab gets the first
     * chance to handle back, and the exit prompt appears only when it declines or another fragment
     * is shown.
     */
    public boolean onPanelKeyDown(int keyCode, android.view.KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
            case android.view.KeyEvent.KEYCODE_BACK:
                TabManager.TabInfo info = mTabManager.getCurrentTab();
                if (!(info.fragment instanceof BrowserFragment)
                        || !((BrowserFragment) info.fragment).onBackPressed()) {
                    exitBy2Click();
                }
                break;
            default:
                handled = false;
        }
        return handled;
    }

    private void exitBy2Click() {
        // The first press shows the toast and opens a 2000 ms window; a second press inside it
        // finishes the activity. After the window the flag resets, so a slow second press starts
        // over.
        if (!isExit) {
            isExit = true;
            MessageUtils.showToast("再按一次返回键退出阿里健康");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            finish();
        }
    }

    private void initCoreAppUpdate() {
        // Runs once per creation; both arguments are fixed.
        UpdateManager.checkUpdate(true, null);
    }

    void notifyChild(Integer event, Object o) {
        // Only the profile tab is notified. A null fragment, or one that does not implement
        // IDdNotify, is skipped silently.
        Fragment child = mTabManager.getTab("profile").fragment;
        if (child != null && IDdNotify.class.isInstance(child)) {
            ((IDdNotify) child).newComing(event, o);
        }
    }

    @Override
    public void notifyRefresh() {
        super.notifyRefresh();
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        // Both requests answer through onSuccess or onError, told apart by request type.
        mProfileBusiness.getUserProfile();
        mProfileBusiness.getUserBaseInfo();

        // 登录后，添加阿里健康的通讯录
        ContactUtils.addContactSelvodor(this);
    }

    @Override
    public void onError(RemoteBusiness business, Object context, int requestType, MtopResponse apiResult) {
        // Only a failed profile request is handled: the profile tab receives an empty data object.
        // A failed base-info request changes nothing.
        if (requestType == UserBusiness.TYPE_GET_USER_PROFILE) {
            mShareUserData = new PersonalInfoOutData();
            notifyChild(EVENT.EVENT_ID_USER, mShareUserData);
        }
    }

    @Override
    public void onSuccess(RemoteBusiness business, Object context, int requestType, Object data) {
        // Null data becomes an empty object so the profile tab never receives null.
        if (requestType == UserBusiness.TYPE_GET_USER_PROFILE) {
            mShareUserData = (PersonalInfoOutData) data;
            if(mShareUserData == null){
                mShareUserData = new PersonalInfoOutData();
            }

            //记录红包和待评价状态
            boolean hasNewRedPacket = mShareUserData.getHasNewRedPacket();
            boolean hasNewUnrate = mShareUserData.getHasNewUnrate();

            // Both flags are written only when at least one is true. A true/false pair stores true
            // and false, while false/false leaves the earlier stored values unchanged.
            if ((hasNewRedPacket || hasNewUnrate)) {
                UseInfoStorage.getInstance().setLastHasNewRedPacket(mShareUserData.getNick(), hasNewRedPacket);
                UseInfoStorage.getInstance().setLastHasNewUnrate(mShareUserData.getNick(), hasNewUnrate);
            }
            notifyChild(EVENT.EVENT_ID_USER, mShareUserData);
        } else if (requestType == UserBusiness.TYPE_GET_USER_BASE_INFO) {
            // The cast assumes the base-info request returns UserBaseInfoOutData.
            UserInfo.getInstance().updateSelvodorUser(((UserBaseInfoOutData) data));
        }
    }

    private boolean processBackPressed() {
        return false;
    }

    /**
     * Event id passed with user data through notifyChild to IDdNotify.newComing.
     */
    public static class EVENT {
        public static final int EVENT_ID_USER = 2;
    }

    @Override
    protected void onPause() {
        //设置spm
        updateSpm();
        super.onPause();
    }

    public void updateSpm(){
        Map<String, String> map=new HashMap<String, String>();
        // The map holds a single property whose value is the fixed spm string from getPageSpm.
        map.put("spm-cnt",getPageSpm());
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this,
                map);
    }

    public String getPageSpm(){
        return "a2o4p.8500652";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A logged-in user gets a fresh profile request on each resume; otherwise an empty object
        // is pushed at once, so a logged-out profile tab shows no stale data.
        if (UserInfo.getInstance().isLogin()) {
            mProfileBusiness.getUserProfile();
        } else {
            mShareUserData = new PersonalInfoOutData();
            notifyChild(EVENT.EVENT_ID_USER, mShareUserData);
        }

        // These static tracking fields are reset to home-page values each time this screen returns
        // to the front.
        TrackBuried.list_Param = "";
        TrackBuried.list_Type = "";
        TrackBuried.list_CurPage = "Page_Home";
        TrackBuried.list_refer = "Page_Home";
        TrackBuried.carrier = "";
        TrackBuried.bdid = "";

        hideIMM();

        refreshTabbarLayout();

        autoLoginForMonkeyTest();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void onEventMainThread(PortalEvent event) {
        TaoLog.Logd(TAG, "eventBus onEvent:" + event.getEventType() + " params:" + event.getParams());
        // Only ChangeTab events whose parameter is a String switch tabs. The tab manager is told
        // before the tab host switches.
        if (event.getEventType() == PortalEvent.EventType.ChangeTab) {

            if (event.getParams() != null && String.class.isInstance(event.getParams())) {
                String tagID = (String) event.getParams();
                mTabManager.onTabChanged(tagID);
                mTabhost.setCurrentTabByTag(tagID);
            }
        }
    }

    public void onEventMainThread(OpenFamilyEvent event) {
        // Always switches to the plus tab, whatever the event holds.
        mTabManager.onTabChanged("plus");
        mTabhost.setCurrentTabByTag("plus");
    }

    private void addHomeConfigListener(){
        HomeConfigMgr.getInstance().addUpdateListener(mConfigListener);
    }

    /**
     * On a configuration update the tab bar skin is rebuilt from the new config, and the home
     * fragment is asked to reload at once.
     */
    HomeConfigMgr.UpdateListener mConfigListener = new HomeConfigMgr.UpdateListener(){
        @Override
        public void onUpdate() {
            refreshTabbarLayoutEx();
            EventBus.getDefault().post(new HomeFragmentEvent(HomeFragmentEvent.EventType.NotifyToRequestAtOnce));
        }
    };

    private void handlePush(){
        Intent in = getIntent();
        if(in != null){
            // The nested intent is launched only if it needs no login, or if a user is logged in
            // whose name equals bundle_nickname. A failed launch is caught and printed rather than
            // crashing startup.
            Intent bundle_intent = in.getParcelableExtra("bundle_intent");
            if(bundle_intent != null){
                boolean isLoginNeeded = bundle_intent.getBooleanExtra("bundle_needlogin", false);
                String taobaoNick = bundle_intent.getStringExtra("bundle_nickname");
                if(isLoginNeeded){
                    if(! UserInfo.getInstance().isLogin()){
                        bundle_intent = null;
                    }else if(! UserInfo.getInstance().getUserName().equals(taobaoNick)){
                        bundle_intent = null;
                    }
                }
            }
            if(bundle_intent != null) {
                try {
                    startActivity(bundle_intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void testFps(boolean test){
        if(test) {
            View v = DisplayFrameRate.generateFpsView(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(0, 0, Gravity.LEFT | Gravity.TOP);
            // The fps overlay's margins scale with densityDpi: at 480 dpi each margin is
            // 480*50/240 = 100 px, and at 240 dpi it is 50 px.
            lp.topMargin = getResources().getDisplayMetrics().densityDpi * 50 / 240;
            lp.leftMargin = getResources().getDisplayMetrics().densityDpi * 50 / 240;
            mDragLayer = (ViewGroup) findViewById(R.id.main_root_layout);
            mDragLayer.addView(v, lp);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A member id is posted only when a tab tag is also present; without the tag both extras
        // are ignored.
        String defaultTab = intent.getStringExtra("PortalActivity.tab");
        String memberId = intent.getStringExtra("memberUserId");
        if (!TextUtils.isEmpty(defaultTab)) {
            mTabhost.setCurrentTabByTag(defaultTab);
            if (!TextUtils.isEmpty(memberId)) {
                EventBus.getDefault().post(new OpenFamilyMemberEvent(memberId));
            }
        }
        checkResLocateToast(intent);
    }

    /**
     *  以下是tabchangelistener回调函数
     */

    /**
     * All about tabs changing.
     * Advertise feature:
     * Once user clicks any tab, don't show advertise no matter advertise timer expired or not.
     * @param tabId tab tag.
     * @param tabInfo
     */
    @Override
    public boolean change(String tabId, TabManager.TabInfo tabInfo) {
        // Any tab change sets tabChanged for the rest of this activity's life, which makes
        // shouldShowAdvertise return false from then on.
        tabChanged = true;
        // Opening plus or profile while logged out starts a login, but the tab change still
        // proceeds, because the method returns false.
        if((tabId.equals("profile") || tabId.equals("plus")) && ! UserInfo.getInstance().isLogin() ){
            mLoginUtil.reLogin(false);
        }
        refreshTabbarSkin(tabId);

        if (tabId.equals("home")) {
            TBS.Adv.ctrlClicked(
                    "Page_Selvodor_Home",
                    CT.Button,
                    "Home_Button"
            );
            hideTitleBar();
        }
        if (tabId.equals("plus")) {
            TBS.Adv.ctrlClicked(
                "Page_Selvodor_Home",
                CT.Button,
                "Family_Button"
            );
            hideTitleBar();
        }
        if (tabId.equals("order")) {
            TBS.Adv.ctrlClicked(
                "Page_Selvodor_Home",
                CT.Button,
                "Mall_Button"
            );
            showTitleBar("健康商城");
        }
        if (tabId.equals("profile")) {
            TBS.Adv.ctrlClicked(
                "Page_Selvodor_Home",
                CT.Button,
                "Mine_Button"
            );
            hideTitleBar();
            // The profile fragment's arguments are replaced on each visit with the current
            // mShareUserData.
            Bundle b = new Bundle();
            b.putParcelable("userinfo", mShareUserData);
            tabInfo.args = b;
        }
        return false;
    }

    public String getPageName() {
        return "Page_Selvodor_Portal";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 6001 mark conversations as read and send a local
        // broadcast.
        if (requestCode == 6001) {
            ConversationHelper.getInstance().markMCReaded();
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).sendBroadcast(new Intent("com.selvodor.action.push.DRUG_TALK_CHANGE"));
        }
    }
	
	private void autoLoginForMonkeyTest() {
        TLog.logi(TAG, "autoLoginForMonkeyTest() called with: " + "monkey switch = " + GlobalConfig.MONKEY_SWITCH_ON);
        // auto login for test
        if (!UserInfo.getInstance().isLogin() && GlobalConfig.MONKEY_SWITCH_ON) {
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TLog.logi(TAG, "easy login, user name = " + GlobalConfig.MONKEY_USER_NAME);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("easylogin", true);
                    bundle.putString("username", GlobalConfig.MONKEY_USER_NAME);
                    Login.login(false, bundle);
                }
            }, 3000);
        }
    }

    private void cleanAdvertiseProcess() {
        // This posts a non-sticky type 5 event; this class's own subscriber ignores every type
        // other than 1.
        EventBus.getDefault().post(new AdvertiseEvent(5));
    }

    private void sendSaveAdvertiseInfoMessage() {
        TaoLog.Logd(TAG2, "sendSaveAdvertiseInfoMessage ");
        Message msg = Message.obtain();
        msg.what = SAVE_ADVERTISE_SHOW_INFO;
        // The save is queued on the handler rather than run inside the click.
        advertiseHandler.sendMessage(msg);
    }

    private void clearAdvertise() {
        TaoLog.Logd(TAG2, "clearAdvertise");
        // The layout is detached from its parent and both references are dropped, so the bitmap is
        // no longer held here.
        if (advertiseLayout != null) {
            advertiseLayout.setVisibility(View.GONE);
            ViewParent parent = advertiseLayout.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(advertiseLayout);
            }
        }
        advertiseBitmap = null;
        advertiseLayout = null;
    }
}
