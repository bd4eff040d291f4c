/*
 * Builds and refreshes a pull-to-refresh home list whose rows are item beans in mDataList, each
 * drawn by a ProviderAdapter built from a fixed set of provider classes. The first onCreateView
 * inflates the layout, starts the main page request and reads the cached page on a background
 * thread; the cache comes back through EventBus and is shown only if the list is still empty.
 * Network replies reach onSuccess or onError by business id. A main page reply rebuilds mDataList
 * in a fixed order, saves the cache and several URLs, then asks for location-based banners that
 * replace row 0. Broadcast receivers and EventBus events trigger reloads, and scroll offsets drive
 * the action bar.
 */
package com.taobao.alijk.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.alijk.GlobalConfig;
import com.taobao.alijk.adapter.ProviderAdapter;
import com.taobao.alijk.adapter.provider.CareReminderProvider;
import com.taobao.alijk.adapter.provider.DivideEqualComponentProvider;
import com.taobao.alijk.adapter.provider.HomeActionsProvider;
import com.taobao.alijk.adapter.provider.HomeBannerProvider;
import com.taobao.alijk.adapter.provider.HomeCardTitleProvider;
import com.taobao.alijk.adapter.provider.HomeDividerProvider;
import com.taobao.alijk.adapter.provider.HomeFamilyInfoProvider;
import com.taobao.alijk.adapter.provider.HomeHealthTopicsProvider;
import com.taobao.alijk.adapter.provider.HomeHotAnswerProvider;
import com.taobao.alijk.adapter.provider.HomeLiveVideoProvider;
import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.adapter.provider.RedPacketRainProvider;
import com.taobao.alijk.base.BaseFragment;
import com.taobao.alijk.business.FdPortalBusiness;
import com.taobao.alijk.business.HealthServiceInfo;
import com.taobao.alijk.business.HomeFamilyInfo;
import com.taobao.alijk.business.MainFragmentBusiness;
import com.taobao.alijk.business.out.BannerResponseDTO;
import com.taobao.alijk.business.out.DiagRecordListResponseDTO;
import com.taobao.alijk.business.out.FdQuerySignDoctorOutData;
import com.taobao.alijk.business.out.GetBannerListOutData;
import com.taobao.alijk.business.out.HealthServiceData;
import com.taobao.alijk.business.out.HealthTopicData;
import com.taobao.alijk.business.out.HomeBannerDTO;
import com.taobao.alijk.business.out.LiveVideoDTO;
import com.taobao.alijk.business.out.MainPageOutData;
import com.taobao.alijk.business.out.NewsTitleDTO;
import com.taobao.alijk.business.out.PictureDTO;
import com.taobao.alijk.business.out.RedPacketRainOutData;
import com.taobao.alijk.business.out.SeaViewRoomOutData;
import com.taobao.alijk.eventBus.HomeFragmentEvent;
import com.taobao.alijk.eventbuss.HomeFragmentRefreshEvent;
import com.taobao.alijk.location.LocationManager;
import com.taobao.alijk.model.Banner;
import com.taobao.alijk.model.CareReminderViewData;
import com.taobao.alijk.model.DdtLocation;
import com.taobao.alijk.model.DeliveryAddress;
import com.taobao.alijk.model.HomeActionDTO;
import com.taobao.alijk.model.HomeActionsViewData;
import com.taobao.alijk.model.HomeCardTitleData;
import com.taobao.alijk.model.HomeDividerData;
import com.taobao.alijk.model.HomeHealthTopicsData;
import com.taobao.alijk.model.HomeHotAnswerData;
import com.taobao.alijk.model.HomeLiveVideoData;
import com.taobao.alijk.model.UserInfo;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.reslocator.Util;
import com.taobao.alijk.storage.FilterConditionStorage;
import com.taobao.alijk.storage.HomeDataStorage;
import com.taobao.alijk.uihelper.AddressHelper;
import com.taobao.alijk.uihelper.JKDrugTalkHelper;
import com.taobao.alijk.utils.JKOrangeUrlUtil;
import com.taobao.alijk.utils.Utils;
import com.taobao.alijk.view.HomeActionBar;
import com.taobao.alijk.view.JKMoveGifView;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.mobile.dipei.util.Constants;
import com.tmall.wireless.ui.widget.TMListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * The fragment of selvodor home.
 */
public class HomeFragment extends BaseFragment implements AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener, IRemoteBusinessRequestListener, PullToRefreshBase.OnPullEventListener {
	private final static String TAG = "HomeFragment";
	private TMPullToRefreshListView mPullView;
	private HomeActionBar mActionBar;
	private ProviderAdapter mAdapter;
	/**
	 * Shared with the adapter as the same list instance, so the add methods mutate what the
	 * adapter draws; row 0 is always the HomeBannerDTO once addBanners has run.
	 */
	private List<IItemBean> mDataList;
	private TMListView mListView;
	private MainFragmentBusiness mBusiness;
	private FdPortalBusiness mCheckSignedDoctorBusiness;
	/**
	 * Kept across onCreateView calls so the layout is inflated and loaded only once per fragment
	 * instance.
	 */
	private View mContentView;
	/**
	 * Handle of the in-flight main page request; requestData destroys it before starting a new one
	 * and onRequestFinish clears it when a reply arrives.
	 */
	private RemoteBusiness mRemoteBusiness;
	/**
	 * Read when a GotoFamilyDoctor event arrives; set only by the signed-doctor reply and reset by
	 * checkSignedDoctor and logout.
	 */
	private boolean hasSignedDoctor = false;
	/**
	 * Key looked up in JKOrangeUrlUtil to get the target URL of the first home action.
	 */
	private static final String PAY_CONSULT_CONSULTATION_URL = "pay_consult_consultation_url";

	/**
	 * Set by a NotifyToRequest event and consumed in onResume, so the reload waits until the
	 * fragment is shown again.
	 */
	private boolean mNeedRefresh;

	/**
	 * Zero until the first scroll callback, where the measured height is read; before layout
	 * getHeight would also return zero.
	 */
	private int mActionBarHeight = 0;
	/**
	 * Starting alpha distance for the action bar; onScroll replaces it once the first row's height
	 * has been recorded.
	 */
	private static final int ACTIONBAR_ALPHA_DISTANCE = 300;
	private JKMoveGifView mMoveIcon;
    /**
     * True only between a successful main page reply and the next requestData; the location
     * receiver checks it before asking for banners.
     */
    private boolean isRequestMainPageDataSuccess = false;
	/**
	 * Guards against overlapping banner requests; set before the request and cleared in both reply
	 * paths.
	 */
	private boolean isRequestBannerListRunning = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// EventBus and broadcast receivers registered here are unregistered in onDestroy, so the
		// two must stay paired.
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		registerBroadcastReceivers();
		// Starts address matching only when AddressHelper holds no address yet.
		initAddress();
	}

	public void initAddress() {
		DeliveryAddress address = AddressHelper.i().getAddress();
		if (address == null) {
			AddressHelper.i().doMatching();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// On later calls the saved view is reused and detached from its previous parent first,
		// because Android throws IllegalStateException when a view that still has a parent is
		// added to another.
		if (mContentView == null) {
			mContentView = inflater.inflate(R.layout.selvodor_home_fragment, container, false);
			initView(inflater);
			showTestView(mActionBar);
			// The network request starts before the cache is read; since cached data is shown only
			// while mDataList is empty, a network reply that lands first is never overwritten by
			// the cache.
			requestDataAndPullView();
			loadCache();
		} else {
			ViewParent parentView = mContentView.getParent();
			if (parentView != null) {
				((ViewGroup)parentView).removeView(mContentView);
			}
		}
		return mContentView;
	}

	@Override
	public View findViewById(int id) {
		// Looks up ids inside the fragment's own content view; returns null until onCreateView has
		// inflated it.
		if (mContentView != null) {
			return mContentView.findViewById(id);
		}
		return null;
	}

	/**
	 * Heights of list rows keyed by adapter position, filled by getScroll each time a row is the
	 * first visible child; positions never recorded read as zero.
	 */
	private SparseIntArray listViewItemHeights = new SparseIntArray();

	/**
	 * Must run after mContentView is inflated, since every lookup goes through findViewById above.
	 */
	private void initView(LayoutInflater inflater) {
		mActionBar = (HomeActionBar)findViewById(R.id.selvodor_portal_home_actionbar);
		mActionBar.setAlphaDistance(ACTIONBAR_ALPHA_DISTANCE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			RelativeLayout.LayoutParams actionBarParams = (RelativeLayout.LayoutParams) mActionBar.getLayoutParams();
			// On KitKat and later the action bar height grows by the status bar height; the layout
			// params are changed in place, before the bar is laid out.
			actionBarParams.height += Utils.getStatusBarHeight(getContext());
		}
		mPullView = (TMPullToRefreshListView) findViewById(R.id.selvodor_portal_home_listview);
		mPullView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		((TMListView) mPullView.getRefreshableView()).disablePreLoadOnScroll(true);
		mPullView.setOnRefreshListener(this);
		mPullView.setOnPullEventListener(this);
		mListView = (TMListView) mPullView.getRefreshableView();
		mListView.setOnScrollListener(this);
		
		// ProviderAdapter is created from these provider classes, which draw the kinds of rows
		// that the add methods put into mDataList.
		List<Class<? extends IViewProvider>> providers  = new ArrayList<>();
		providers.add(HomeBannerProvider.class);
		providers.add(HomeActionsProvider.class);
		providers.add(RedPacketRainProvider.class);
		providers.add(CareReminderProvider.class);
		providers.add(HomeFamilyInfoProvider.class);
		providers.add(HomeHotAnswerProvider.class);
		providers.add(HomeDividerProvider.class);
		providers.add(HomeCardTitleProvider.class);
		providers.add(HomeHealthTopicsProvider.class);
		providers.add(HomeLiveVideoProvider.class);
		addSeaViewRoomProviders(providers);
		mAdapter = new ProviderAdapter(getContext(), providers);
		mDataList = new ArrayList<>();
		// The adapter is handed the same list object that later calls fill, so a mutation followed
		// by notifyDataSetChanged is enough to redraw.
		mAdapter.setItemBeanList(mDataList);
		mListView.setAdapter(mAdapter);
		mMoveIcon = (JKMoveGifView) findViewById(R.id.selvodor_main_floating_icon);
		// Lowest Y for the floating icon is screen height minus the tab divider and tab button
		// heights; for example 1920 - 1 - 150 = 1769 px, keeping the icon above the bottom tabs.
		mMoveIcon.setLayoutMaxY(Constants.screen_height - getContext().getResources().getDimensionPixelSize(R.dimen.selvodor_main_tab_btn_divide_line) - getContext().getResources().getDimensionPixelSize(R.dimen.selvodor_main_tab_btn_height));
	}

	private void addSeaViewRoomProviders(List<Class<? extends IViewProvider>> providers) {
		// DivideEqualComponentProvider is the only provider added here.
		providers.add(DivideEqualComponentProvider.class);
	}
	
	private void requestDataAndPullView() {
		requestData();
	}

	/**
	 * Clears the flag first so a previous account's true value cannot survive; for a logged-out
	 * user it stays false and no request is sent. The reply arrives in onSuccess under
	 * t_FIND_SIGN_DOCTOR.
	 */
	private void checkSignedDoctor() {
		TaoLog.Logi(TAG, "check hasSignedDoctor");
		hasSignedDoctor = false;
		if (!UserInfo.getInstance().isLogin()) {
			TaoLog.Logi(TAG, "check hasSignedDoctor user not login");
			return;
		}

		if (mCheckSignedDoctorBusiness == null) {
			mCheckSignedDoctorBusiness = new FdPortalBusiness();
			mCheckSignedDoctorBusiness.setRemoteBusinessRequestListener(this);
		}
		mCheckSignedDoctorBusiness.findSignDoctor();
	}

	private void requestData() {
        // Cleared so a location broadcast during the reload cannot request banners for the list
        // that is about to be rebuilt.
        isRequestMainPageDataSuccess = false;
		if (mRemoteBusiness != null) {
			// Destroying the pending request keeps at most one main page request alive; its
			// replacement reports to onSuccess or onError.
			mRemoteBusiness.destroy();
		}
		if (mBusiness == null) {
			mBusiness = new MainFragmentBusiness();
			mBusiness.setRemoteBusinessRequestListener(this);
		}
		// The business object is created lazily with this fragment as listener and reused by the
		// banner request.
		mRemoteBusiness = mBusiness.getMainPage();	
	}

    private void requestBannerListByLocation() {
		DdtLocation location = LocationManager.getInstance().getLbsLocation();
		// Skipped while a banner request is running or no location is known. Its reply, in
		// onSuccess(103) or onError(103), clears the running flag.
		if (location == null || isRequestBannerListRunning) {
			TaoLog.Logi(TAG, "requestBannerListByLocation: "+location+" isRunning:"+isRequestBannerListRunning);
			return;
		}
		// Set before the request goes out so a second trigger before the reply returns early.
		isRequestBannerListRunning = true;
		if (mBusiness == null) {
			mBusiness = new MainFragmentBusiness();
			mBusiness.setRemoteBusinessRequestListener(this);
		}
		TaoLog.Logi(TAG, "requestBannerListByLocation:"+location.getAddress()+ " latitude=" + location.getLatitude() + " longitude=" +location.getLongitude());
		// The reply arrives in onSuccess or onError under t_GET_BANNER_LIST.
		mBusiness.getBannerList(location.getLatitude(), location.getLongitude());
	}
	
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// A pull reloads the main page and also posts HomeFragmentRefreshEvent for any other
		// EventBus subscribers.
		requestData();
		EventBus.getDefault().post(new HomeFragmentRefreshEvent());
	}

	@Override
	public void onError(final RemoteBusiness remoteBusiness, Object data, int businessId, MtopResponse mtopResponse) {
		switch (businessId) {
		case MainFragmentBusiness.t_GET_MAIN_PAGE: // main page
			// A failure ends the refresh spinner, shows the server message and falls back to
			// placeholder rows only when nothing is shown yet.
			TaoLog.Loge(TAG, "getMainPage api error:" + mtopResponse.getRetCode() + " msg:" + mtopResponse.getRetMsg());
			onRequestFinish();
			showError(mtopResponse.getRetMsg());
			showFalseData();
			break;
		case MainFragmentBusiness.t_GET_BANNER_LIST: // banner list by location
			// A failed banner request only releases the guard, so the next location update can try
			// again.
			isRequestBannerListRunning = false;
			break;
		}
	}

	@Override
	public void onSuccess(RemoteBusiness remoteBusiness, Object data, int businessId, Object result) {
		// Dispatches on the business id that each request was tagged with; unknown ids are
		// ignored.
		switch (businessId) {
		case MainFragmentBusiness.t_GET_MAIN_PAGE: // main page
			onRequestFinish();
			MainPageOutData resultOutData;
			if (result == null) {
				resultOutData = null;
				TaoLog.Loge(TAG, "getMainPage api success: data = null");
				// A null reply is not cached and leaves existing rows untouched; placeholders
				// appear only on an empty list.
				showFalseData();
                break;
			} else {
				resultOutData = (MainPageOutData) result;
				// The reply is written to the cache file before it is displayed.
				saveCache(resultOutData);
			}
			TaoLog.Logi(TAG, "show data from net");
			// Flagged before showData so the red packet rain row built from this reply carries
			// countdownFlag; cached copies lose their rain data in loadCache.
			markRedPacketRainFlag(resultOutData);
			showData(resultOutData);
			saveDrugSearch(resultOutData.getDrugSeekingUrl());
			saveFilterCondition(resultOutData);
			saveTmallUrl(resultOutData.getMallAddr());
			saveAliCareUrl(resultOutData.getMedicationConsultationUrl());
			// Banners are requested only after the list has been rebuilt, so notifyBanner replaces
			// row 0 of the fresh list.
			requestBannerListByLocation();
			isRequestMainPageDataSuccess = true;
			break;
		case MainFragmentBusiness.t_GET_BANNER_LIST: // banner list by location
			isRequestBannerListRunning = false;
			if (result == null) {
				TaoLog.Loge(TAG, "getBanners api success: data = null");
			} else {
				GetBannerListOutData getBannerListOutData = (GetBannerListOutData) result;
				// An empty banner list is ignored and the banners from the main page stay in
				// place.
				if (getBannerListOutData.result != null && !getBannerListOutData.result.isEmpty()) {
					notifyBanner(getBannerListOutData.result);
				}
			}

			break;
		case FdPortalBusiness.t_FIND_SIGN_DOCTOR: // signed doctor query
			if (result != null) {
				FdQuerySignDoctorOutData resultOut = (FdQuerySignDoctorOutData) result;
				// The user counts as having a signed doctor only when both doctorGroups and
				// doctorGroupsExpire are non-empty; the return skips the reset to false below.
				if (resultOut.doctorGroups != null && resultOut.doctorGroups.size() != 0 && resultOut.doctorGroupsExpire != null
					&& resultOut.doctorGroupsExpire.size() != 0) {
					hasSignedDoctor = true;
					TaoLog.Logi(TAG, "checkHasSignedDoctor success: has singedDoctor");
					return;
				}
			}

			hasSignedDoctor = false;
			TaoLog.Logi(TAG, "checkHasSignedDoctor success: no singedDoctor");
			break;
		default:
			break;
		}
	}

	/**
	 * Only network replies get the countdown flag; a null reply or a reply without rain data is
	 * left as is.
	 */
	private void markRedPacketRainFlag(MainPageOutData mainPageOutData) {
		if (mainPageOutData == null || mainPageOutData.getHotPacketRainVO() == null) {
			return;
		}

		mainPageOutData.getHotPacketRainVO().countdownFlag = true;
	}

	/**
	 * The banner bean in row 0 is replaced whenever the fragment is attached, but the screen is
	 * touched only when it is visible and scrolled to the top.
	 */
	private void notifyBanner(List<PictureDTO> banners) {
		if (getActivity() == null) {
			TaoLog.Logw(TAG, "notifyBanner:fragment not attach to activity");
			return;
		}

		addBanners(banners);
		if (!isVisible()) {
			TaoLog.Logw(TAG, "notifyBanner:fragment not visible");
			return;
		}
		if (mListView.getFirstVisiblePosition() == 0) {
			if (mDataList != null && mDataList.size() > 0) {
				View headerView = mListView.getChildAt(0);
				IViewProvider headerProvider = mAdapter.getProvider(HomeBannerProvider.class);
				IItemBean headerItemBean = mDataList.get(0);
				if (headerView != null && headerProvider != null && headerItemBean != null && HomeBannerDTO.class.isInstance(headerItemBean)) {
					// Rebinds the banner row view in place through its provider, passing a null
					// parent and position -1, instead of calling notifyDataSetChanged on the whole
					// list.
					headerProvider.getItemView(headerView.getContext(), headerView, null, headerItemBean, -1);
					TaoLog.Logi(TAG, "show banner by location");
				}
			}
		}
	}

	private void onRequestFinish() {
		TaoLog.Logd(TAG, "request homePage finish");
		// Clearing the handle keeps requestData from destroying a request that has already
		// replied; the refresh spinner is stopped here for both success and error.
		mRemoteBusiness = null;
		mPullView.onRefreshComplete();
	}

	private void showData(MainPageOutData resultOutData) {
		// Replies arriving after the fragment is detached or before the view exists are dropped.
		if (getActivity() == null || mContentView == null) {
			TaoLog.Logw(TAG, "showData: fragment not attached to Activity");
			return;
		}
		addAllViewData(resultOutData);
		// Set again because addAllViewData may have created a new list when mDataList was null.
		mAdapter.setItemBeanList(mDataList);
		mAdapter.notifyDataSetChanged();

		// The floating icon appears only when the reply has a sliding module with a non-empty
		// picture; otherwise it is hidden, so a later reply can remove it.
		if (resultOutData.slidingModule != null && !TextUtils.isEmpty(resultOutData.slidingModule.picture)) {
			mMoveIcon.setVisibility(View.VISIBLE);
			mMoveIcon.setUrlOrPath(resultOutData.slidingModule.picture);
			// Copied to a final local so the click listener opens the link from this reply.
			final String jumpUrl = resultOutData.slidingModule.link;
			mMoveIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Util.openSelvodor(getContext(), jumpUrl, false);
				}
			});
		} else {
			mMoveIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds every row from scratch in a fixed order: banner, actions, red packet rain, hjf
	 * group, care reminder, family info, hjf_b group, live video, hjf_c group, hot answers.
	 * Optional sections add nothing when their data is missing.
	 */
	private void addAllViewData(MainPageOutData resultOutData) {
		if (mDataList == null) {
			mDataList = new ArrayList<>();
		}
		mDataList.clear();
		// With the list just cleared, addBanners appends, so the banner bean becomes row 0.
		addBanners(resultOutData.getBannerList());
		addActionViews();
		addRedPacketRain(resultOutData.getHotPacketRainVO(), resultOutData.getBannerResponseDTO());
		addSeaViewRoomA(resultOutData.getBannerResponseDTO());
		mDataList.add(new CareReminderViewData(mAdapter));
		addFamilyInfoData(resultOutData.homePageDTO);
		addSeaViewRoomB(resultOutData.getBannerResponseDTO());
		addLiveVideoViews(resultOutData.getLiveModule(), resultOutData.getMoreLiveShowUrl());
		addSeaViewRoomC(resultOutData.getBannerResponseDTO());
		addHotAnswerViews(resultOutData.getBannerResponseDTO(), resultOutData.getDiagRecordListReponse(), resultOutData.getMoreDialogsJumpUrl());
	}

	private void addLiveVideoViews(List<LiveVideoDTO> liveModule, String moreUrl) {
		// Adds a title row with the more link, the video row and a divider, only when the live
		// module is non-empty.
		if (liveModule != null && liveModule.size() > 0) {
			HomeCardTitleData liveVideoTitleData = new HomeCardTitleData();
			liveVideoTitleData.setTitle(getString(R.string.selvodor_portal_home_live_video));
			liveVideoTitleData.setUrl(moreUrl);
			liveVideoTitleData.setMoreControlName("Live_More_Button");
			mDataList.add(liveVideoTitleData);
			HomeLiveVideoData homeLiveVideoData = new HomeLiveVideoData();
			homeLiveVideoData.liveVideoDTOs = liveModule;
			mDataList.add(homeLiveVideoData);
			mDataList.add(new HomeDividerData());
		}
	}

	private void addHotAnswerViews(BannerResponseDTO bannerResponseDTO, DiagRecordListResponseDTO diagRecordListResponseDTO, String moreUrl) {
		HomeHotAnswerData hotAnswerData = new HomeHotAnswerData();
		// The hot answer title comes from the first hot_answer banner; the record list is used
		// only when its results are non-empty.
		if (bannerResponseDTO != null && bannerResponseDTO.banners != null && bannerResponseDTO.banners.hot_answer != null && bannerResponseDTO.banners.hot_answer.size() > 0) {
			hotAnswerData.mTitleOutData = bannerResponseDTO.banners.hot_answer.get(0);
		}
		if (diagRecordListResponseDTO != null && diagRecordListResponseDTO.results != null && diagRecordListResponseDTO.results.size() > 0) {
			hotAnswerData.mDiagRecordListOutData = diagRecordListResponseDTO;
		}
		hotAnswerData.moreDialogsJumpUrl = moreUrl;
		// The section is added when either part is present, and isNeedRefresh is set only on a
		// bean that was added.
		if (hotAnswerData.mDiagRecordListOutData != null || hotAnswerData.mTitleOutData != null) {
			HomeCardTitleData hotAnswerTitleData = new HomeCardTitleData();
			hotAnswerTitleData.setTitle(getString(R.string.selvodor_portal_home_hot_answer));
			hotAnswerTitleData.setUrl(hotAnswerData.moreDialogsJumpUrl);
			mDataList.add(hotAnswerTitleData);
			mDataList.add(hotAnswerData);
			mDataList.add(new HomeDividerData());
            hotAnswerData.isNeedRefresh = true;
		}
	}

	private void addSeaViewRoomA(BannerResponseDTO bannerResponseDTO) {
		// Adds the hjf banners followed by one divider; a null or empty group adds nothing.
		if (bannerResponseDTO != null && bannerResponseDTO.banners != null && bannerResponseDTO.banners.hjf != null && bannerResponseDTO.banners.hjf.size() > 0) {
			List<SeaViewRoomOutData> bannerList = bannerResponseDTO.banners.hjf;
			addSeaViewRoomData(bannerList);
		}
	}
	
	private void addSeaViewRoomB(BannerResponseDTO bannerResponseDTO) {
		if (bannerResponseDTO != null
				&& bannerResponseDTO.banners != null
				&& bannerResponseDTO.banners.hjf_b != null
				&& bannerResponseDTO.banners.hjf_b.size() > 0) {
			List<SeaViewRoomOutData> bannerList = bannerResponseDTO.banners.hjf_b;
			addSeaViewRoomData(bannerList);
		}
	}
	
	private void addSeaViewRoomC(BannerResponseDTO bannerResponseDTO) {
		if (bannerResponseDTO != null
				&& bannerResponseDTO.banners != null
				&& bannerResponseDTO.banners.hjf_c != null
				&& bannerResponseDTO.banners.hjf_c.size() > 0) {
			List<SeaViewRoomOutData> bannerList = bannerResponseDTO.banners.hjf_c;
			addSeaViewRoomData(bannerList);
		}
	}
	
	/**
	 * Appends every banner of the group in order, then a single divider after the whole group.
	 */
	private void addSeaViewRoomData(List<SeaViewRoomOutData> bannerList) {
		for (SeaViewRoomOutData data : bannerList) {
			mDataList.add(data);
		}
		mDataList.add(new HomeDividerData());
	}
	
	private void addRedPacketRain(RedPacketRainOutData redPacketRainOutData, BannerResponseDTO bannerResponseDTO) {
		if (redPacketRainOutData != null) {
			// When an hjf group follows, the rain row hides its own bottom divider; with no hjf
			// banners it keeps it. The flag is reset each time because the same object may be
			// shown again.
			if (bannerResponseDTO != null && bannerResponseDTO.banners != null && bannerResponseDTO.banners.hjf != null
					&& bannerResponseDTO.banners.hjf.size() > 0) {
				redPacketRainOutData.hideBottomDivider = true;
			} else {
				redPacketRainOutData.hideBottomDivider = false;
			}
			mDataList.add(redPacketRainOutData);
		}
	}

	private void addFamilyInfoData(HealthServiceInfo healthServiceInfo) {
		// Mutates the reply's own measureList. For example [6] is skipped entirely, while [2, 6,
		// 6] becomes [2, 6] because only the first type 6 entry is removed.
		if (healthServiceInfo != null && healthServiceInfo.measureList != null && healthServiceInfo.measureList.size() > 0) {
			if (healthServiceInfo.measureList.size() == 1 && healthServiceInfo.measureList.get(0) != null
					&& healthServiceInfo.measureList.get(0).measureType == 6) {
				return; // skip the module when its only entry has measure type 6
			}

			// drop the first entry of measure type 6
			for(HealthServiceData data: healthServiceInfo.measureList) {
				if (data != null && data.measureType == 6) {
					// Safe from ConcurrentModificationException only because the loop breaks right
					// after removing, so the iterator is never advanced again.
					healthServiceInfo.measureList.remove(data);
					break;
				}
			}

			TaoLog.Logi(TAG, "add familyInfo:" + healthServiceInfo.toString());
			mDataList.add(healthServiceInfo);
			mDataList.add(new HomeDividerData());
		}
	}

	/**
	 * Always creates a banner bean, with an empty banner list when pictures is null or empty.
	 */
	private void addBanners(List<PictureDTO> pictures) {
		HomeBannerDTO bannerDTO = new HomeBannerDTO();
		List<Banner> banners = new ArrayList<Banner>();
		bannerDTO.setBanners(banners);
		if (pictures != null && !pictures.isEmpty()) {
			for (int i = 0; i < pictures.size(); i++) {
				PictureDTO bannerData = pictures.get(i);
				Banner banner = new Banner();
				// Each banner title is its index as text, such as "0", "1", "2".
				banner.setTitle(String.valueOf(i));
				// The action link falls back to the description only when the action is empty and
				// the description is not; with both empty the empty action is kept.
				if (TextUtils.isEmpty(bannerData.getAction()) && !TextUtils.isEmpty(bannerData.getDesc())) {
					banner.setActionLink(bannerData.getDesc());
				} else {
					banner.setActionLink(bannerData.getAction());
				}
				banner.setImageLink(bannerData.getImgUrl());
				banners.add(banner);
			}
		}

		// Replaces row 0 if it is already a banner bean, otherwise inserts at the front, so the
		// list never holds two banner rows.
		if (mDataList.size() > 0) {
			if (HomeBannerDTO.class.isInstance(mDataList.get(0))) {
				mDataList.set(0, bannerDTO);
			} else {
				mDataList.add(0, bannerDTO);
			}
		} else {
			mDataList.add(bannerDTO);
		}
		TaoLog.Logi(TAG, "add banners:size=" +banners.size());
	}

	/**
	 * Builds the three fixed action entries from resources, then adds one actions row and a
	 * divider.
	 */
	private void addActionViews() {
		HomeActionsViewData homeActionsViewData = new HomeActionsViewData();

		homeActionsViewData.actions = new ArrayList<HomeActionDTO>();

		HomeActionDTO aliasdrdiagnose = new HomeActionDTO();
		aliasdrdiagnose.title = getString(R.string.selvodor_portal_action_online_hospital_title);
		aliasdrdiagnose.desc = getString(R.string.selvodor_portal_action_online_hospital_desc);
		aliasdrdiagnose.imgResId = R.drawable.selvodor_portal_home_action_online_hospital;
		aliasdrdiagnose.titleColor = getResources().getColor(R.color.selvodor_ui_color_blue_20aade);
		// The first action carries its own title in the bundle under "preTitle" and opens the URL
		// looked up from JKOrangeUrlUtil.
		Bundle bundle = new Bundle();
		bundle.putString("preTitle", aliasdrdiagnose.title);
		aliasdrdiagnose.actionBundle = bundle;
		aliasdrdiagnose.targetUrl = JKOrangeUrlUtil.getInstance().getUrl(PAY_CONSULT_CONSULTATION_URL);
		aliasdrdiagnose.utName = "BayMax_Button";
		homeActionsViewData.actions.add(aliasdrdiagnose);

		HomeActionDTO pedometer = new HomeActionDTO();
		pedometer.title = getString(R.string.selvodor_portal_action_intelligent_care_title);
		pedometer.desc = getString(R.string.selvodor_portal_action_intelligent_care_desc);
		pedometer.imgResId = R.drawable.selvodor_portal_home_action_intelligent_care;
		pedometer.titleColor = getResources().getColor(R.color.selvodor_ui_color_yellow_ee9000);
		// The other two actions name an activity class to open instead of a URL.
		pedometer.targetAct = "com.taobao.alijk.activity.IntelligentCareMainActivity";
		pedometer.utName = "SmartHealth_Button";
		homeActionsViewData.actions.add(pedometer);

		HomeActionDTO deliverMedicine = new HomeActionDTO();
		deliverMedicine.title = getString(R.string.selvodor_portal_action_drug_delivery_title);
		deliverMedicine.desc = getString(R.string.selvodor_portal_action_drug_delivery_desc);
		deliverMedicine.imgResId = R.drawable.selvodor_portal_home_action_drug_delivery;
		deliverMedicine.titleColor = getResources().getColor(R.color.selvodor_ui_color_green_00b4a4);
		deliverMedicine.targetAct = "com.taobao.alijk.activity.StoreDetaileActivity";
		deliverMedicine.utName = "SYSM_Button";
		homeActionsViewData.actions.add(deliverMedicine);

		mDataList.add(homeActionsViewData);
		mDataList.add(new HomeDividerData());
	}

	private void addHealthTopics(HomeHealthTopicsData healthTopic) {
		// Adds a title, the topics row and a divider only for a non-empty topic list; the title
		// falls back to a resource string when the reply has no name.
		if (healthTopic != null && healthTopic.getHealthTopicList() != null && !healthTopic.getHealthTopicList().isEmpty()) {
			TaoLog.Logi(TAG, "add health topics:size=" + healthTopic.getHealthTopicList().size());
			HomeCardTitleData title = new HomeCardTitleData();
			title.setTitle(healthTopic.getHealthTopicName());
			title.setType(HomeCardTitleData.TitleType.HealthTopics);
			if (TextUtils.isEmpty(title.getTitle())) {
				title.setTitle(getString(R.string.selvodor_portal_card_title_health_topics));
			}
			healthTopic.setNewDataFromNet(true);
			mDataList.add(title);
			mDataList.add(healthTopic);
			mDataList.add(new HomeDividerData());
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A value of 1 is SCROLL_STATE_TOUCH_SCROLL, the moment the user starts dragging the list.
		if (1 == scrollState) {
			// drop the current focus once the user starts scrolling
			View v = getActivity().getCurrentFocus();
			TaoLog.Logd("info", "currentFocus:" + v);
			if (v != null) {
				v.clearFocus();
			}
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mActionBar != null) {
			// y is the total scroll offset in pixels from getScroll.
			int y = getScroll(view, firstVisibleItem);
			if (mActionBarHeight == 0) {
				mActionBarHeight = mActionBar.getHeight();
			}

			if (listViewItemHeights.size() > 0) {
				// The alpha distance becomes the first row's height minus the action bar height; a
				// 600 px banner under a 150 px bar gives 450.
				mActionBar.setAlphaDistance(listViewItemHeights.get(0) - mActionBarHeight);
			}
			mActionBar.setActionBarAnimation(y);
		}

	}

	/**
	 * Adds the recorded heights of all rows above the first visible one to how far that row's top
	 * has moved past the list top. Rows 0 and 1 at 600 and 200 px, first visible 2 with top -50,
	 * give 50 + 600 + 200 = 850.
	 */
	private int getScroll(AbsListView view, int firstVisibleItem) {
		int value = 0;
		View c = view.getChildAt(0);
		if (c != null) {
			int top = c.getTop();
			value = -top;
			// Records the first visible row's height so later calls can sum it once this row has
			// scrolled above the top.
			listViewItemHeights.put(firstVisibleItem, c.getHeight());
			for (int i = 0; i < firstVisibleItem; i++) {
				value += listViewItemHeights.get(i);
			}
		}
		return value;
	}

	@Override
	public void onPullEvent(PullToRefreshBase refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
		if (mActionBar != null) {
			// Pull states are forwarded to the action bar while it exists.
			mActionBar.onPullEvent(refreshView, state, direction);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The host action bar is hidden here and again in onResume.
		hideActionBar();
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy() {
		// Business objects are destroyed and nulled first so no reply reaches this fragment after
		// it is gone.
		if(mBusiness != null) {
			mBusiness.destroy();
			mBusiness = null;
		}

		if(mCheckSignedDoctorBusiness != null) {
			mCheckSignedDoctorBusiness.destroy();
			mCheckSignedDoctorBusiness = null;
		}
		// Unregistering mirrors onCreate and also needs the activity, since the network receiver
		// was registered on it.
		unRegisterBroadcastReceivers();
		EventBus.getDefault().unregister(this);
		if (mAdapter != null) {
			mAdapter.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		hideActionBar();
		if (mAdapter != null) {
			mAdapter.onResume();
		}
		// Runs the reload deferred by a NotifyToRequest event once, then clears the flag.
		if (this.mNeedRefresh) {
			this.requestData();
			mNeedRefresh = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mAdapter != null) {
			mAdapter.onPause();
		}
	}

	private void saveCache(MainPageOutData t) {
		// HomeDataStorage.refreshFileName gives the same name that loadCache reads from.
		String fileName = HomeDataStorage.refreshFileName();
		TaoLog.Logd(TAG, "saveCache:" +fileName);
		HomeDataStorage.saveObject(fileName, t);
	}

	/**
	 * The file is read on a new thread and the result is posted through EventBus;
	 * onEventMainThread(MainPageOutData) receives it on the main thread. A missing cache posts
	 * nothing.
	 */
	private void loadCache() {
		final long startTime = System.currentTimeMillis();
		TaoLog.Logd(TAG, "load cache start");
		new Thread() {
			public void run() {
				String filename = HomeDataStorage.refreshFileName();
				TaoLog.Logd(TAG, "loadCache: " + filename);
				MainPageOutData object = (MainPageOutData) HomeDataStorage.readObject(filename);
				if (object != null) {
					// Cached copies have their red packet rain and hjf banners removed, and family
					// info is reset when it belongs to another account.
					clearRedPacketRainInfo(object);
					clearSeaViewRoomInfo(object);
					checkAndResetFamilyInfo(object);
					EventBus.getDefault().post(object);
				}
				final long usedTime = System.currentTimeMillis() - startTime;
				TaoLog.Logi(TAG, "load cache finish: "+object +" time="+usedTime);
			};
		}.start();

	}

	private void clearRedPacketRainInfo(MainPageOutData object) {
		if (object != null && object.getHotPacketRainVO() != null) {
			object.setHotPacketRainVO(null);
		}
	}

	private void clearSeaViewRoomInfo(MainPageOutData object) {
		if (object != null && object.getBannerResponseDTO() != null && object.getBannerResponseDTO().banners != null && object.getBannerResponseDTO().banners.hjf != null) {
			object.getBannerResponseDTO().banners.hjf = null;
		}
	}

	private void checkAndResetFamilyInfo(MainPageOutData object) {
		// Uses the user id of the first family member; an empty id or "0" leaves the entry
		// untouched.
		if (object != null && object.getFamilyInfo() != null) {
			HomeFamilyInfo familyInfo = object.getFamilyInfo();
			if (familyInfo.getFamilyList() != null && !familyInfo.getFamilyList().isEmpty()) {
				String tbuserId = familyInfo.getFamilyList().get(0).getUserId();
				if (!TextUtils.isEmpty(tbuserId) && !"0".equals(tbuserId)) {
					// Logged out replaces the family info with the default one; logged in as a
					// different user sets it to null.
					if (!UserInfo.getInstance().isLogin()) {
						TaoLog.Logi(TAG, "load cache: user not login. reset member info");
						object.setFamilyModuleDTO(getDefaultMemberInfo());
					} else if (!tbuserId.equals(UserInfo.getInstance().getUserId())) {
						TaoLog.Logi(TAG, "load cache: is not current user. reset member to null");
						object.setFamilyModuleDTO(null);
					}
				}
			}
		}
	}

	/**
	 * Builds the default family info by parsing a fixed JSON literal with fastjson, giving a new
	 * object on each call.
	 */
	private HomeFamilyInfo getDefaultMemberInfo() {
		String json = "{\"familyList\":[{\"tbUserId\":\"0\",\"relationName\":\"我\",\"age\":\"0\"}],\"healthServiceMoreName\":\"查看更多健康服务\",\"healthServiceList\":[{\"typeName\":\"天气提醒\",\"buttonAction\":\"\",\"status\":\"0\",\"type\":\"0\",\"buttonValue\":\"\",\"desc1\":\"阿里健康无法替您关注天气变化\"},{\"typeName\":\"计步管理\",\"buttonAction\":\"alijk://page.alijk/pedometerManagement?turnOn=true\",\"status\":\"0\",\"type\":\"1\",\"buttonValue\":\"开启\",\"desc1\":\"步行0步，消耗0卡路里\"},{\"typeName\":\"血糖管理\",\"buttonAction\":\"alijk://page.alijk/diabetesManage\",\"status\":\"0\",\"type\":\"2\",\"buttonValue\":\"开启\",\"desc1\":\"开启科学控糖之路\"},{\"typeName\":\"家庭医生\",\"buttonAction\":\"alijk://page.alijk/signFamilyDoctor\",\"status\":\"0\",\"type\":\"3\",\"buttonValue\":\"开启\",\"desc1\":\"立即签约家庭医生呵护健康\"}]}";
		return JSON.parseObject(json, HomeFamilyInfo.class);
	}

	public void onEventMainThread(HomeFragmentEvent homeFragmentEvent) {
		// NotifyToRequest waits for onResume, NotifyToRequestAtOnce reloads now, GotoFamilyDoctor
		// opens FdPortalActivity, and CheckSignedDoctor queries the doctor state.
		if (homeFragmentEvent.getEventType() == HomeFragmentEvent.EventType.NotifyToRequest) {
			mNeedRefresh = true;
		} else if (homeFragmentEvent.getEventType() == HomeFragmentEvent.EventType.NotifyToRequestAtOnce) {
			requestData();
		} else if (homeFragmentEvent.getEventType() == HomeFragmentEvent.EventType.GotoFamilyDoctor) {
			TaoLog.Logi(TAG, "goto family Doctor:has signed doctor:" +hasSignedDoctor);
			Bundle bundle = null;
			// The bundle picks the signedDoctor page only when the last query found a signed
			// doctor; otherwise a null bundle is passed.
			if (hasSignedDoctor) {
				bundle = new Bundle();
				bundle.putString("pagerIndex", "signedDoctor");
			}

			ActivityJumpUtil.getInstance().switchPanel(getContext(), "com.taobao.alijk.activity.FdPortalActivity", bundle);
		} else if (homeFragmentEvent.getEventType() == HomeFragmentEvent.EventType.CheckSignedDoctor) {
            checkSignedDoctor();
		}
	}

	public void onEventMainThread(MainPageOutData mainPageOutData) {
		// Cached data is shown only while the list is empty, so it never overwrites rows already
		// built from a network reply.
		if (mainPageOutData != null && mDataList.isEmpty()) {
			TaoLog.Logi(TAG, "show data from cache");
			showData(mainPageOutData);
		}
	}

	public String getPageName() {
		return "Page_Selvodor_Home";
	}

	@Override
	public void onLoginSuccess() {

	}

	private void saveTmallUrl(String mallAddr) {
		FilterConditionStorage.getInstance().saveTmallUrl(mallAddr);
	}

	private void saveDrugSearch(String drugSearchUrl) {
		FilterConditionStorage.getInstance().saveDrugSearchUrl(drugSearchUrl);
	}

	private void saveFilterCondition(MainPageOutData resultOutData) {
		String queryCondition = resultOutData.getQueryCondition();
		String cartFrom = resultOutData.getCartFrom();
		String b2cDetailDomain = resultOutData.getB2cDetailDomain();

		// Null values are stored as empty strings; all three are saved together in one call.
		if (queryCondition == null) {
			queryCondition = "";
		}
		if (cartFrom == null) {
			cartFrom = "";
		}
		if (b2cDetailDomain == null) {
			b2cDetailDomain = "";
		}
		FilterConditionStorage.getInstance().saveQueryCondition(queryCondition, cartFrom, b2cDetailDomain);
	}

	public void saveAliCareUrl(String mMedicationConsultationUrl) {
		// Sets the static URL on JKDrugTalkHelper for the running process as well as persisting
		// it.
		JKDrugTalkHelper.URL = mMedicationConsultationUrl;
		FilterConditionStorage.getInstance().saveAliCareUrl(mMedicationConsultationUrl);
	}

	private void showFalseData() {
		// Placeholder rows are built only when nothing is shown, so a failed reload keeps earlier
		// data.
		if (mDataList == null || mDataList.isEmpty()) {
			TaoLog.Logi(TAG, "show data from false date");
			// A local MainPageOutData with four blank health topics and four info tabs is passed
			// to showData, which also adds the banner, action and care reminder rows.
			MainPageOutData object = new MainPageOutData();
			HomeHealthTopicsData homeHealthTopicsData = new HomeHealthTopicsData();
			List<HealthTopicData> healthTopicList = new ArrayList<>();
			healthTopicList.add(new HealthTopicData());
			healthTopicList.add(new HealthTopicData());
			healthTopicList.add(new HealthTopicData());
			healthTopicList.add(new HealthTopicData());
			homeHealthTopicsData.setHealthTopicList(healthTopicList);
			object.setHealthTopicDTO(homeHealthTopicsData);
			List<NewsTitleDTO> infoTypeList = new ArrayList<>();
			NewsTitleDTO jx = new NewsTitleDTO();
			jx.setName(getContext().getResources().getString(R.string.selvodor_carefully_chosen));
			jx.setCode("jx");
			jx.setStatus("1");
			infoTypeList.add(jx);

			NewsTitleDTO yjk = new NewsTitleDTO();
			yjk.setName(getContext().getResources().getString(R.string.selvodor_subhealthy));
			yjk.setCode("yjk");
			yjk.setStatus("1");
			infoTypeList.add(yjk);

			NewsTitleDTO fmga = new NewsTitleDTO();
			fmga.setName(getContext().getResources().getString(R.string.selvodor_parental_care));
			fmga.setCode("fmga");
			fmga.setStatus("1");
			infoTypeList.add(fmga);

			NewsTitleDTO qqrs = new NewsTitleDTO();
			qqrs.setName(getContext().getResources().getString(R.string.selvodor_taste_life));
			qqrs.setCode("qqrs");
			qqrs.setStatus("1");
			infoTypeList.add(qqrs);

			object.setInfoTypeList(infoTypeList);

			showData(object);
		}
	}
	/** 注销广播接收器 **/
	private void unRegisterBroadcastReceivers() {
		// Must mirror registerBroadcastReceivers: three receivers live on the app-wide
		// LocalBroadcastManager and the network receiver on the activity.
		LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).unregisterReceiver(mLocationReceiver);
		HomeFragment.this.getActivity().unregisterReceiver(mNetChangeReceiver);
		LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).unregisterReceiver(mLogoutReceiver);
		LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).unregisterReceiver(mLoginReceiver);
	}

	/** 注册广播接收器 **/
	private void registerBroadcastReceivers() {
		LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).registerReceiver(mLocationReceiver, new IntentFilter("LocationManager.ACTION_LOCATION"));
		// The connectivity receiver goes through the activity because CONNECTIVITY_ACTION is a
		// system broadcast, which LocalBroadcastManager does not deliver.
		HomeFragment.this.getActivity().registerReceiver(mNetChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).registerReceiver(mLogoutReceiver, new IntentFilter("com.taobao.alijk.logout"));
		LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).registerReceiver(mLoginReceiver, new IntentFilter("com.taobao.alijk.login"));
	}

	/** 监听网络变化 **/
	private BroadcastReceiver mNetChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A successful location then arrives through mLocationReceiver.
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {

				// retry locating when there is no location yet
				if (LocationManager.getInstance().getLbsLocation() == null) {
					LocationManager.getInstance().updateLocation(null);
				}
			}
		}
	};

	/** 定位更新事件 **/
	private BroadcastReceiver mLocationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			String action = intent.getAction();
			if ("LocationManager.ACTION_LOCATION".equals(action)) {

				boolean isSuccess = intent.getBooleanExtra("LocationManager.ACTION_LOCATION.EXTRA.IS.SUCCESS", false);
				TaoLog.Logi(TAG, "BroadcastReceiver:" + intent.getAction() + " success:"+isSuccess+" mainPage success:"+isRequestMainPageDataSuccess);
				// Banners are requested only for a successful fix after a successful main page
				// load; before that, onSuccess asks for them itself.
				if (isSuccess && isRequestMainPageDataSuccess) {
					requestBannerListByLocation();
				}
			}
		}
	};

	/** 登出事件 **/
	private BroadcastReceiver mLogoutReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.taobao.alijk.logout".equals(action)) {
				TaoLog.Logi(TAG, "BroadcastReceiver:" + intent.getAction());
				// Logout clears the signed-doctor state without a query and reloads the main page.
				hasSignedDoctor = false;
				requestData();
			}
		}
	};
	/** 登录事件 **/
	private BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.taobao.alijk.login".equals(action)) {
				TaoLog.Logi(TAG, "BroadcastReceiver:"+intent.getAction());
				// Login queries the doctor state and reloads the main page; the two requests use
				// separate business objects.
				checkSignedDoctor();
				requestData();
			}
		}
	};

	protected void showTestView(ViewGroup parent) {
		// The test entry is built only when logging is enabled and is not added to the layout when
		// the monkey switch is on.
		if (GlobalConfig.LOG_ENABLED) {
			TextView textView = new TextView(HomeFragment.this.getActivity());
			textView.setText(getContext().getResources().getString(R.string.selvodor_test_entrance));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			textView.setTextColor(getResources().getColor(R.color.jk_health_green));
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent= new Intent();
					// Opens the test screen by an explicit package and class name.
					intent.setClassName("com.mellazo.user", "com.taobao.alijk.test.TestActivity");
					HomeFragment.this.startActivity(intent);
				}

			});

			if (!GlobalConfig.MONKEY_SWITCH_ON) {
				float density = HomeFragment.this.getActivity().getResources().getDisplayMetrics().density;
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				// The 100 dp right margin is converted to pixels by density; at density 3 it is
				// 300 px.
				lp.rightMargin = (int) ((100 * density));
				parent.addView(textView, lp);
			}
		}
	}
}
