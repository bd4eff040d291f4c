package com.taobao.alijk.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.taobao.alijk.GlobalConfig;
import com.taobao.alijk.activity.MoreActivity;
import com.taobao.alijk.base.BaseFragment;
import com.taobao.alijk.business.UserBusiness;
import com.taobao.alijk.business.out.MyInfoOutData;
import com.taobao.alijk.business.out.PersonalInfoOutData;
import com.taobao.alijk.business.out.UserBaseInfoOutData;
import com.taobao.alijk.business.out.UserPoints;
import com.taobao.alijk.business.out.UserPointsOutData;
import com.taobao.alijk.im.helper.PushHelper;
import com.taobao.alijk.model.UserInfo;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.reslocator.Util;
import com.taobao.alijk.utHelper.UTHelper;
import com.taobao.alijk.utils.JKOrangeUrlUtil;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.alijk.utils.PhoneCallUtils;
import com.taobao.alijk.utils.Utils;
import com.taobao.alijk.view.GuaHongBaoFloatingView;
import com.taobao.alijk.view.widget.JKUrlImageView;
import com.taobao.diandian.util.SafeHandler;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.tmall.wireless.ui.feature.customShape.TMBorderCircleViewFeature;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * @brief 显示个人信息的界面
 */
public class ProfileFragment extends BaseFragment implements View.OnClickListener, IDdNotify, Handler.Callback, IRemoteBusinessRequestListener {
    private final String TAG = "ProfileFragment";
    public static final String GUIDE_PREFERENCE = "guide.preferences";
    public final static String GUIDE_APP_CONFIG = "app_config";


    private View mContentView;
    private JKUrlImageView mUserLogo;
    private LinearLayout mUserCore;
    private View mHealthProfile, mHealthProfileDivider;
    private LinearLayout mLyInfodata;
    private LinearLayout mLyAddress;
    private LinearLayout mViewCard;
    private LinearLayout mFavouableInfo;
    /**
     * Starts as an empty object so initUserInfo can read its picture before anything arrives. It
     * is replaced by the "userinfo" argument in onCreate, or by event 2 in newComing.
     */
    PersonalInfoOutData mUserInfo = new PersonalInfoOutData();
    private View mViewNoLoginView;
    private View mViewNoLoginButton;
    private boolean mIsRelogin = false;
    /**
     * SafeHandler with this fragment as callback. onLogout registers it with the login util as a
     * loaded listener, and onDestroy removes it.
     */
    private Handler mHandle;
    private Spinner mEnvironment;
    private ArrayAdapter<String> environmentAdapter;
    private String copyright;
    private String protocol;
    private String cardUrl;
    /**
     * Points activity info from the member-points request. When it has a total-point URL, that URL
     * replaces the default points page in onClick.
     */
    private UserPoints mMemberJfInfo;
    private UserBusiness mBusiness;
    /**
     * Set only by onLogout. handleMessage finishes the host activity for message 2 only while this
     * is true.
     */
    private boolean mIsLogout = false;
    /**
     * Read from JKOrangeUrlUtil on every onCreateView. When it is empty, the health row is hidden
     * and a click on it does nothing.
     */
    private String mHealthProfileEntryUrl;
    /**
     * Avatar URL taken from base info or from the cached UserInfo picture. initUserInfo prefers it
     * over the login picture whenever it is non-empty.
     */
    private String mHeadUrl;

    private GuaHongBaoFloatingView mGuaHongBaoView;

    /**
     * Pixel sizes are read once, when the class loads, from the application resources, so
     * GlobalConfig must already hold the application by then. Only toggleSize uses them.
     */
    static int DP_16 = GlobalConfig.getApplication().getResources().getDimensionPixelSize(R.dimen.ddt_ts_3);
    static int DP_8 = GlobalConfig.getApplication().getResources().getDimensionPixelSize(R.dimen.ddt_mg_8);
    static int DP_12 = GlobalConfig.getApplication().getResources().getDimensionPixelSize(R.dimen.ddt_mg_12);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu runs; that method hides the action bar and disables the
        // message-box entry.
        setHasOptionsMenu(true);
        if (getArguments() != null && getArguments().getParcelable("userinfo") != null) {
            TaoLog.Logi(TAG, "get UserInfo");
            mUserInfo = (PersonalInfoOutData) (getArguments().getParcelable("userinfo"));
        }
        mBusiness = new UserBusiness();
        mBusiness.setRemoteBusinessRequestListener(this);
        mBusiness.getMyInfo();
        // The base-info request is skipped when the shared UserInfo was already filled from selvodor,
        // and its cached picture is used instead. onResume requests base info again whenever the
        // user is logged in.
        if (!UserInfo.getInstance().isInitFromSelvodor()) {
            mBusiness.getUserBaseInfo();
        } else {
            mHeadUrl = UserInfo.getInstance().getPicUrl();
        }
        mHandle = new SafeHandler(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages start as handled. Any what other than 2 returns false, so the message is left
        // for other handling.
        boolean handled = true;
        switch (msg.what) {
            // Message 2 is always consumed, but it finishes the activity only after onLogout has
            // set mIsLogout.
            case 2:
                if (mIsLogout) {
                    // 退出登录成功
                    this.getActivity().finish();

                }
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * Only the my-info request reports failures. handleSidError gets the first chance, and the
     * server message is toasted only when it returns false.
     */
    public void onError(RemoteBusiness remoteBusiness, Object arg, int requestType, MtopResponse apiResult) {
        switch (requestType) {
            case UserBusiness.TYPE_GET_MY_INFO:
                if (!handleSidError(remoteBusiness, apiResult)) {
                    MessageUtils.showToast(apiResult.getRetMsg());
                }
                break;
            default:
                break;
        }

    }

    /**
     * Request type selects the payload: my info carries MyInfoOutData, base info carries
     * UserBaseInfoOutData and member points carry UserPointsOutData, as the casts below require.
     */
    public void onSuccess(RemoteBusiness remoteBusiness, Object arg, int requestType, Object outData) {
        switch (requestType) {
            case UserBusiness.TYPE_GET_MY_INFO:
                MyInfoOutData data = (MyInfoOutData) outData;
                if (data != null) {
                    if (data.getCopyright() != null) {
                        copyright = data.getCopyright().getAction();
                    }
                    if (data.getProtocol() != null) {
                        protocol = data.getProtocol().getAction();
                    }
                    if (data.getCoupon() != null) {
                        cardUrl = data.getCoupon().getAction();
                    }
                    // The card row is only ever made visible here, never hidden, so once shown it
                    // stays shown for the life of the view. Its click handler relies on cardUrl
                    // being non-empty.
                    if (!TextUtils.isEmpty(cardUrl)) {
                        mViewCard.setVisibility(View.VISIBLE);
                    }

                }
                break;
            case UserBusiness.TYPE_GET_USER_BASE_INFO:
                UserBaseInfoOutData mBaseInfoData = (UserBaseInfoOutData) outData;
                // With no base info, the health row and its divider are hidden, as long as the
                // views exist.
                if (mBaseInfoData == null) {
                    if (mHealthProfile != null && mHealthProfileDivider != null) {
                        mHealthProfileDivider.setVisibility(View.GONE);
                        mHealthProfile.setVisibility(View.GONE);
                    }
                    break;
                }
                String headPhotoUrl = mBaseInfoData.photoUrl;
                // An empty photo URL is stored as well, so initUserInfo then falls back to the
                // login picture. Before onCreateView there is no avatar yet; it shows mHeadUrl.
                mHeadUrl = headPhotoUrl;
                if (mUserLogo != null) {
                    if (!TextUtils.isEmpty(headPhotoUrl)) {
                        mUserLogo.setImageUrl(headPhotoUrl);
                    } else {
                        mUserLogo.setImageResource(R.drawable.jk_my_photo);
                    }
                }

                // This overrides the visibility onCreateView set from the configured URL. A click
                // still opens mHealthProfileEntryUrl, not userArchiveUrl.
                if (mHealthProfileDivider != null && mHealthProfile != null) {
                    if (!TextUtils.isEmpty(mBaseInfoData.userArchiveUrl)) {
                        mHealthProfileDivider.setVisibility(View.VISIBLE);
                        mHealthProfile.setVisibility(View.VISIBLE);
                    } else {
                        mHealthProfileDivider.setVisibility(View.GONE);
                        mHealthProfile.setVisibility(View.GONE);
                    }
                }

                // Caches the reply in the shared UserInfo. That is what later lets onCreate skip
                // the base-info request and reuse the cached picture.
                UserInfo.getInstance().updateSelvodorUser(mBaseInfoData);
                break;
            case UserBusiness.TYPE_GET_USER_MEMBER_INFO_JF:
                if (outData == null) {
                    break;
                }
                final UserPointsOutData mMemberJfInfoOutData = (UserPointsOutData) outData;
                if (mMemberJfInfoOutData.getActivityInfo() != null) {
                    mMemberJfInfo = mMemberJfInfoOutData.getActivityInfo();
                    if (mMemberJfInfo.getIsJoinActivity() != null) {
                        // Value "2" shows the points row; "1", "3" or "4" hide it. Any other
                        // value, or null, leaves the row as it was.
                        if (mMemberJfInfo.getIsJoinActivity().equals("2")) {
                            mUserCore.setVisibility(View.VISIBLE);
                        } else if (mMemberJfInfo.getIsJoinActivity().equals("1") || mMemberJfInfo.getIsJoinActivity().equals("3") || mMemberJfInfo.getIsJoinActivity().equals("4")) {
                            mUserCore.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    Menu mMenu;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        initActionBar();
        disableMessageBoxEnter(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation. On reuse it is first detached from
        // its old parent, because Android refuses to add a view that already has a parent.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.ddt_my, null);
            View titleView = mContentView.findViewById(R.id.my_info_wrap);
            titleView.setOnClickListener(this);
            // On API 19 and above, the header's top margin is set to the status-bar height, which
            // moves the header down by that amount.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                int statusHeight = Utils.getStatusBarHeight(getActivity());
                params.topMargin = (statusHeight);
            }

            mGuaHongBaoView = (GuaHongBaoFloatingView) mContentView.findViewById(R.id.floating_guahongbao_view);
            mUserLogo = (JKUrlImageView) mContentView.findViewById(R.id.img_logo);

            TMBorderCircleViewFeature f = new TMBorderCircleViewFeature();
            // Gives the avatar a circular border of width 4 in opaque white (0xFFFFFFFF).
            f.setBorder(4, 0, 0xFFFFFFFF);
            mUserLogo.addFeature(f);
            // The same default picture serves as placeholder, as error image and as the fallback
            // below, so the avatar never shows blank.
            mUserLogo.setPlaceHoldDrawable(getResources().getDrawable(R.drawable.jk_my_photo));
            mUserLogo.setErrorImageResId(R.drawable.jk_my_photo);

            mUserLogo.getImageLoadFeature().skipAutoSize(true);
            if (!TextUtils.isEmpty(mHeadUrl)) {
                mUserLogo.setImageUrl(mHeadUrl);
            } else {
                mUserLogo.setImageResource(R.drawable.jk_my_photo);
            }
        } else {
            ViewParent parent = mContentView.getParent();
            if (parent != null)
                ((ViewGroup) parent).removeView(mContentView);
        }
        // Runs on every call, including for a reused view, so the fields and listeners are bound
        // again each time.
        initViews();

        mHealthProfileEntryUrl = JKOrangeUrlUtil.getInstance().getUrl("health_record_url");
        if (!TextUtils.isEmpty(mHealthProfileEntryUrl)) {
            mHealthProfileDivider.setVisibility(View.VISIBLE);
            mHealthProfile.setVisibility(View.VISIBLE);
        } else {
            mHealthProfileDivider.setVisibility(View.GONE);
            mHealthProfile.setVisibility(View.GONE);
        }

        return mContentView;
    }

    private void initActionBar() {
        hideActionBar();
    }

    @Override
    public void onDestroy() {
        // Releases the request helper and the floating view. The handler listener is removed
        // before super.onDestroy runs.
        if (mBusiness != null) {
            mBusiness.destroy();
            mBusiness = null;
        }

        if (null != mGuaHongBaoView) {
            mGuaHongBaoView.onDestroy();
            mGuaHongBaoView = null;
        }

        mLoginUtil.deleteLoadedListener(mHandle);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!UserInfo.getInstance().isLogin()) {
            showNoLoginView();
        } else {
            hideNoLoginView();
            if (mIsRelogin) {
                mIsRelogin = false;

            }
            // The login check is repeated here. Only logged-in users trigger the points and
            // base-info requests, and their replies go to onSuccess.
            if (mBusiness != null && UserInfo.getInstance().isLogin()) {
                mBusiness.getUserMemberInfoJf();
                mBusiness.getUserBaseInfo();
            }
        }
        // Runs in both branches, so the header always shows the nickname after a login and drops
        // it after a logout.
        initUserInfo();
        hideActionBar();
    }

    private void showNoLoginView() {

        // The no-login page and its button are looked up only once, on first use. The button calls
        // reLogin on the login util.
        if (mViewNoLoginView == null) {
            mViewNoLoginView = mContentView.findViewById(R.id.ddt_order_nologin_error_page_wrapper);
            mViewNoLoginButton = mContentView.findViewById(R.id.ddt_nologin_button);
            mViewNoLoginButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mLoginUtil.reLogin();

                }
            });

        }
        mViewNoLoginView.setVisibility(View.VISIBLE);
        mLyInfodata.setVisibility(View.GONE);
    }

    private void hideNoLoginView() {
        if (mViewNoLoginView != null) {
            mViewNoLoginView.setVisibility(View.GONE);
        }
        mLyInfodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    private void initViews() {
        mLyInfodata = (LinearLayout) mContentView.findViewById(R.id.my_info_data);
        // 购物车
        mContentView.findViewById(R.id.my_cart).setOnClickListener(this);
        // 我的订单
        mContentView.findViewById(R.id.my_order).setOnClickListener(this);
        // 更多
        mContentView.findViewById(R.id.actionbar_mysetting).setOnClickListener(this);
        // 联系客服
        mContentView.findViewById(R.id.my_custom_wrap).setOnClickListener(this);
        // 个人信息
        mUserLogo.setOnClickListener(this);
        // img_logo is the same view as mUserLogo, so its listener is set twice with the same
        // target.
        mContentView.findViewById(R.id.img_logo).setOnClickListener(this);

        mContentView.findViewById(R.id.selvodor_my_family).setOnClickListener(this);
        mContentView.findViewById(R.id.selvodor_my_qustion).setOnClickListener(this);

        // 健康档案
        mHealthProfile = mContentView.findViewById(R.id.health_profile);
        mHealthProfileDivider = mContentView.findViewById(R.id.health_profile_divider);
        mHealthProfile.setOnClickListener(this);

        // 我的积分
        mUserCore = (LinearLayout) mContentView.findViewById(R.id.selvodor_vip_core);
        mUserCore.setOnClickListener(this);

        // 地址管理
        mLyAddress = (LinearLayout) mContentView.findViewById(R.id.my_address_wrap);
        mLyAddress.setOnClickListener(this);

        // 卡券
        mViewCard = (LinearLayout) mContentView.findViewById(R.id.my_custom_card);
        mViewCard.setOnClickListener(this);

        // 优惠信息
        mFavouableInfo = (LinearLayout) mContentView.findViewById(R.id.my_favouable_info);
        mFavouableInfo.setOnClickListener(this);
    }

    private void onLogout() {

        // UT 退出登录
        TBS.Page.ctrlClicked(CT.Button, "设置退出账号");

        // The flag and the handler are set before setWeedOut. That way a message 2 sent during
        // logout already finds mIsLogout true and finishes the activity. The local broadcast then
        // tells listeners in the same process about the logout.
        mIsLogout = true;
        mLoginUtil.addLoadedListener(mHandle); //监听登录
        PushHelper.getInstance().loginOutAction();
        mLoginUtil.setWeedOut(GlobalConfig.getApplication());

        final Intent logoutIntent = new Intent("com.taobao.alijk.logout");
        LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).sendBroadcast(logoutIntent);
    }

    @Override
    public void onClick(View v) {
        // Chooses the action by view id. Each branch logs a UT click event and opens a page,
        // either through ActivityJumpUtil by class name or through Util.openSelvodor by URL.
        if (v.getId() == R.id.img_logo) {
            // UT埋点
            TBS.Page.ctrlClicked(CT.Button, "Mine_Head_Button");
            ActivityJumpUtil.getInstance().switchPanel(getActivity(), "com.taobao.alijk.activity.FamilyProfileAct");
        } else if (v.getId() == R.id.my_cart) {
            // UT埋点
            TBS.Page.ctrlClicked(CT.Button, "Mine_Cart_Button");
            Util.openSelvodor(getActivity(), "selvodor://page.selvodor/shopCart", false);
        } else if (v.getId() == R.id.my_order) {
            // UT埋点
            TBS.Page.ctrlClicked(CT.Button, "Mine_Orders_Button");
            // 我的订单
            ActivityJumpUtil.getInstance().switchPanel(getActivity(), "com.taobao.alijk.activity.MyOrderActivity");
        } else if (v.getId() == R.id.health_profile) {
            // UT埋点
            TBS.Page.ctrlClicked(CT.Button, "Mine_HealthRecord_Button");
            if (!TextUtils.isEmpty(mHealthProfileEntryUrl)) {
                // Opens nothing when the configured health-record URL is empty.
                Util.openSelvodor(getActivity(), mHealthProfileEntryUrl, false);
            }
        } else if (v.getId() == R.id.my_address_wrap) {
            // 地址管理
            ActivityJumpUtil.getInstance().switchPanel(getActivity(), "com.taobao.alijk.activity.UserManagerAddressActivity");
            // UT埋点
            TBS.Page.ctrlClicked(CT.Button, "Mine_DeliveryAddress_Button");
        } else if (v.getId() == R.id.my_custom_wrap) {
            // UT埋点
            TBS.Page.ctrlClicked(CT.Button, "Mine_ContactUs_Button");
            // 联系客服
            onCallPhone();
        } else if (v.getId() == R.id.actionbar_mysetting) {
            onSettingClick();

            // UT埋点
            TBS.Page.ctrlClicked(CT.Button, "Mine_Setup_Button");
        } else if (v.getId() == R.id.my_custom_card) {
            // UT埋点
            TBS.Page.ctrlClicked(CT.Button, "Mine_CardCoupons_Button");
            // 卡券
            getActivity().startActivity(Util.getIntent(getActivity(), cardUrl, false));
        } else if (v.getId() == R.id.my_favouable_info) {
            // 优惠信息
            TBS.Ext.commitEvent("Page_Selvodor_Mine", 2101, "Mine_Discount_Button");
            ActivityJumpUtil.getInstance().switchPanel(getActivity(), "com.taobao.alijk.activity.MyFavouableInfoActivity");
        } else if (v.getId() == R.id.selvodor_vip_core) {
            // UT埋点
            TBS.Page.ctrlClicked(CT.Button, "Mine_Points_Button");
            // 积分
            String url = "selvodor://page.selvodor/memberBenifits";
            // Uses the default member-benefits page unless the points reply supplied a non-empty
            // total-point URL.
            if (mMemberJfInfo != null && !TextUtils.isEmpty(mMemberJfInfo.getMyTotalPointUrl())) {
                url = mMemberJfInfo.getMyTotalPointUrl();
            }
            Util.openSelvodor(getActivity(), url, false);
        } else if (v.getId() == R.id.selvodor_my_family) {
            String 	url="selvodor://page.selvodor/myFamily";
   			Util.openSelvodor(getActivity(), url, false);
            UTHelper.ctrlClicked("Page_Selvodor_Mine", "Mine_Family_Button");
        }else if(v.getId() == R.id.selvodor_my_qustion){
        	Bundle bundle=new Bundle();
        	bundle.putString("preTitle", getString(R.string.selvodor_my_question));
        	// The question page URL comes from JKOrangeUrlUtil under PAY_CONSULT_QUESTION_URL, and
        	// preTitle passes the localized title to the opened page.
        	Util.openSelvodor(getActivity(),JKOrangeUrlUtil.getInstance().getUrl(PAY_CONSULT_QUESTION_URL), false,bundle);
        	UTHelper.ctrlClicked("Page_Selvodor_Mine", "Mine_Chat_Button");
        }
    }

    private static final String PAY_CONSULT_QUESTION_URL="pay_consult_question_url";

    /**
     * 拨打客服热线号码
     */
    private void onCallPhone() {
        TBS.Page.ctrlClicked(CT.Button, "我的-拨打客服热线");
        // The hotline number comes from a string resource and is handed to
        // PhoneCallUtils.requestCall.
        String tel = getString(R.string.profile_server_phone);
        PhoneCallUtils.requestCall(getActivity(), tel);
    }

    private void onSettingClick() {
        Bundle bundle = new Bundle();
        // The keys come from string resources. Either value is null until the my-info request has
        // succeeded.
        bundle.putString(getString(R.string.browser_copyright_url), copyright);
        bundle.putString(getString(R.string.browser_protocol_url), protocol);
        ActivityJumpUtil.getInstance().switchPanel(getActivity(), MoreActivity.class, bundle);
        TBS.Page.ctrlClicked(CT.Button, "设置");
    }

    void initUserInfo() {

        if (mUserLogo != null) {
            // Picks the avatar URL. A null or empty mHeadUrl falls back to the login picture, and
            // if that is empty too, the default drawable is shown. For example, mHeadUrl "" with
            // login pic "a.jpg" loads "a.jpg".
            String loginPhotoUrl = mUserInfo.getPic();
            // 家庭圈接口更新头像后调用
            String basePhotoUrl = mHeadUrl;
            String headPhotoUrl = basePhotoUrl == null || "".equals(basePhotoUrl) ? loginPhotoUrl : basePhotoUrl;
            if (!TextUtils.isEmpty(headPhotoUrl)) {
                mUserLogo.setImageUrl(headPhotoUrl);
            } else {
                mUserLogo.setImageResource(R.drawable.jk_my_photo);
            }
            
            // When logged in, the nickname comes from the login util and the red-envelope count
            // from mUserInfo. When logged out, the name view is removed.
            if(UserInfo.getInstance().isLogin()){
                setViewText(mContentView, R.id.ddt_user_name, mLoginUtil.getNick());
                showView(R.id.ddt_user_name);
                mGuaHongBaoView.setHongBaoCount(mUserInfo.getUnprizeCount());
            }else{
                removeView(R.id.ddt_user_name);
            }

        }
    }

    /**
     * Resizes a badge placed in a RelativeLayout. For big, width and height become DP_16 with top
     * margin DP_8; for small, width and height become DP_8 with top margin DP_12.
     */
    void toggleSize(TextView v, boolean big) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        params.width = params.height = big ? DP_16 : DP_8;
        params.setMargins(0, big ? DP_8 : DP_12, 0, 0);
        v.setLayoutParams(params);
    }

    void setTipText(int textViewId, int num) {
        TextView t = (TextView) findViewById(textViewId);
        if (t != null) {
            // Counts above 99 become a small badge with no text. For example, 120 gives an empty
            // small dot, while 5 gives a big badge reading "5".
            if (num > 99) {
                toggleSize(t, false);
                t.setText("");
            } else {
                toggleSize(t, true);
                t.setText(String.valueOf(num));
            }
        }
    }

    private void showRedBullet(int resId, boolean show) {
        View view = findViewById(resId);
        if (view != null) {
            // The view is shown or hidden only when it is found. A missing id is ignored.
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
    }

    @Override
    public void onLoginFailed() {
        super.onLoginFailed();
    }

    @Override
    public void newComing(Integer event, Object data) {
        // Only event 2 with non-null data is handled. The data must be a PersonalInfoOutData, and
        // it replaces mUserInfo before the header is redrawn.
        if (2 == event && data != null) {
            mUserInfo = (PersonalInfoOutData) data;
            initUserInfo();
        }

    }

    public String getPageName() {
       // The same page name is used as the UT page in the family and question click events.
       return "Page_Selvodor_Mine";
    }
}
