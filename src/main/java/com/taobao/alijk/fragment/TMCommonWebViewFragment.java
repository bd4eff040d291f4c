/*
 * Hosts a mall web page that is driven by the web view model of the enclosing TMActivity. The
 * first onCreateView inflates the layout, sets up a title bar showing only the middle title, picks
 * the url (a non-empty stored one from FilterConditionStorage, else the default) and tells the
 * model to load it. Later calls return the same view after detaching it from its old parent, so
 * the page is not reloaded. onResume fetches the model's web view and resumes it, and onPause
 * pauses it. The back button steps back in web history only when the tabbar presenter is missing
 * or not at its top page.
 */
package com.taobao.alijk.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.alijk.base.BaseFragment;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.storage.FilterConditionStorage;
import com.taobao.alijk.utils.Utils;
import com.tmall.wireless.module.ITMModel;
import com.tmall.wireless.module.TMActivity;
import com.tmall.wireless.module.performance.TMPerformanceTrack;
import com.tmall.wireless.webview.ITMWebView;
import com.tmall.wireless.webview.hangye.TMMTabbarPresenter;
import com.tmall.wireless.webview.model.TMCommonWebViewFragmentModel;

public class TMCommonWebViewFragment extends BaseFragment implements View.OnClickListener {

    public static final String PARAM_CUSTOM_PAGE_NAME = "custom_page_name";
    public static final String PARAM_CUSTOM_PAGE_PARAMS = "custom_page_params";
    private View mContentView;
    private ITMWebView mShopWebView;
    private ITMModel model;
    /**
     * Returned by getPageName; the parent's page name is used only if this is empty.
     */
    private String mCustomPageName = "Page_Selvodor_Mall";
    private String mPageParams = "";
    /**
     * Default url, replaced in getShopUrl by any non-empty stored value.
     */
    private String mUrl = "https://yao.m.tmall.com";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TMActivity) getActivity()).openHardwareAccelerated();
        TMPerformanceTrack.pushProcess(65189, "Page_H5", "LoadTime", "0");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and kept for the fragment's lifetime, so recreating the view does
        // not reload the page.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.aljk_activity_shop_ucwebview, null);
            // The model must be a TMCommonWebViewFragmentModel, since every later use casts it to
            // that type.
            model = ((TMActivity) this.getActivity()).getModel();
            initView();
            // initView hands the root and title views to the model, and getShopUrl settles mUrl,
            // both before the url is set and load() is called.
            getShopUrl();
            //设置url
            ((TMCommonWebViewFragmentModel) this.model).setFromShopFlagWithUrl(1,mUrl);
            //开始load
            ((TMCommonWebViewFragmentModel) this.model).load();
        } else {
            // A retained view may still sit in the previous container; it is removed because a
            // view can have only one parent.
            ViewParent parent = mContentView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mContentView);
            }
        }
        return mContentView;
    }

    /**
     * 如果存储中有商城url则使用该url
     */
    private void getShopUrl() {
        String shopUrl = FilterConditionStorage.getInstance().getTmallUrl();
        if (!TextUtils.isEmpty(shopUrl)){
            mUrl = shopUrl;
        }
    }


    private void initView() {
        View backView = mContentView.findViewById(R.id.left_back);
        backView.setOnClickListener(this);
        // The back button keeps its listener but starts hidden.
        backView.setVisibility(View.GONE);
        mContentView.findViewById(R.id.fd_title).setVisibility(View.GONE);
        TextView titleView = (TextView) mContentView.findViewById(R.id.fd_middle_title);
        titleView.setText(R.string.selvodor_portal_shop);
        titleView.setVisibility(View.VISIBLE);
        TextView rightView = (TextView) mContentView.findViewById(R.id.right_txt);
        rightView.setVisibility(View.GONE);
        //顶部绿色ActionBar高度调整
        if (Build.VERSION.SDK_INT >= 19) {
            View greenActionBar = mContentView.findViewById(R.id.aljk_green_actionbar);
            if (greenActionBar != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)greenActionBar.getLayoutParams();
                // The bar grows by the status bar height, for example 48 px plus a 24 px status
                // bar gives 72 px; the params are changed in place before the view is attached, so
                // the new height applies at first layout.
                layoutParams.height = Utils.getStatusBarHeight(getContext()) + layoutParams.height;

            }
        }
        ((TMCommonWebViewFragmentModel) this.model).setFragmentRootView(mContentView);
        ((TMCommonWebViewFragmentModel) this.model).setFragmentTitleView(backView, titleView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideActionBar();
        // Fetched on every resume rather than once; onPause uses whatever this last returned.
        mShopWebView=((TMCommonWebViewFragmentModel) this.model).getWebView();
        if (mShopWebView!=null){
            mShopWebView.onResume();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Null before the first resume or when the model had no web view.
        if (mShopWebView!=null){
            mShopWebView.onPause();
        }
    }

    @Override
    public String getPageName() {
        if (!TextUtils.isEmpty(mCustomPageName)) {
            return mCustomPageName;
        }
        return super.getPageName();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.left_back) {
            //先看tabbar是否是最底层页面，不是，则页面回退至上一页面
            TMMTabbarPresenter mTabbarPresenter =((TMCommonWebViewFragmentModel) this.model).getMTabbarPresenter();
            if(mTabbarPresenter == null || !mTabbarPresenter.isTopPage()){
                ITMWebView webView= ((TMCommonWebViewFragmentModel) this.model).getWebView();
                // With empty history the click does nothing.
                if (webView!=null&&webView.canGoBack()) {
                    webView.handlerGoBack();
                }
            }
        }
    }

}
