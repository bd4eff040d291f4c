/*
 * Shows a web page in a full-screen web activity whose start url comes from the BROWSER_INIT_URL
 * intent extra. A custom web view client overlays an animated loading mask when each page starts
 * loading and hides it when the page finishes. Script in the page can call the object registered
 * as "SelvodorRedPacketRain" with popWindow or goToUrl, and both report success and then close the
 * activity. On destroy it posts a HomeFragmentEvent of type NotifyToRequestAtOnce on the default
 * EventBus.
 */
package com.taobao.alijk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.alijk.eventBus.HomeFragmentEvent;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.reslocator.Util;
import com.tmall.wireless.webview.ITMWebView;
import com.tmall.wireless.webview.TMCommonWebViewActivity;
import com.tmall.wireless.webview.model.TMCommonWebViewModel;
import com.tmall.wireless.webview.uccore.view.TMUCWebView;
import com.tmall.wireless.webview.uccore.view.TMUCWebViewClient;
import com.uc.webview.export.WebView;

import de.greenrobot.event.EventBus;

public class RedPacketRainActivity extends TMCommonWebViewActivity {
	private TMUCWebViewClient mWebViewClient;
	private TMUCWebView mWebView;
	private View mLoadingView;
	private ITMWebView mITMWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		mITMWebView = ((TMCommonWebViewModel) model).getWebView();
		RedPacketRainJsObject redPacketRainJsObject = new RedPacketRainJsObject();
		// The plugin is registered before loadUrl runs further down, so script on the first page
		// can already reach it.
		mITMWebView.addJsObject("SelvodorRedPacketRain", redPacketRainJsObject);
		mWebViewClient = new TMUCWebViewClient(this){
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				showLoading();
				super.onPageStarted(view, url, favicon);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				dismissLoading();
				super.onPageFinished(view, url);
			}
		};
		// The client goes on the concrete TMUCWebView taken from the wrapper, so its page start
		// and finish callbacks drive the loading mask.
		mWebView = (TMUCWebView)mITMWebView.getwebView(TMUCWebView.class);
		mWebView.setWebViewClient(mWebViewClient);
		
		Intent intent = getIntent();
		if(intent != null) {
			String url = intent.getStringExtra("BROWSER_INIT_URL");
			// A missing or empty url closes the activity at once; a null intent loads nothing and
			// leaves the activity open.
			if(TextUtils.isEmpty(url)) {
				finish();
			}else {
				mITMWebView.loadUrl(url);
			}
		}
	}
	private void showLoading() {
		// The mask is looked up in the window first and only inflated into the decor view when
		// absent, so repeated page starts reuse one mask instead of stacking copies.
		mLoadingView = findViewById(R.id.mask_layout);
		if(mLoadingView == null) {
			LayoutInflater inflater = LayoutInflater.from(this);
			View inflate = inflater.inflate(R.layout.ddt_loading_mask_layout, (ViewGroup) getWindow().getDecorView());
			mLoadingView = inflate.findViewById(R.id.mask_layout);
		}
		
		ImageView localLoadingView = (ImageView) mLoadingView.findViewById(R.id.loadingView_heart);
		AnimationDrawable frameAnimation = (AnimationDrawable)localLoadingView.getDrawable();
		frameAnimation.start();
		mLoadingView.setVisibility(View.VISIBLE);
		// Raises the mask above the web content already in the window.
		mLoadingView.bringToFront();
	}
	
	private void dismissLoading() {
		// The field is only set by showLoading, so a finish before any start does nothing.
		if(mLoadingView != null) {
			ImageView localLoadingView = (ImageView) mLoadingView.findViewById(R.id.loadingView_heart);
			AnimationDrawable frameAnimation = (AnimationDrawable)localLoadingView.getDrawable();
			frameAnimation.stop();
			mLoadingView.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().post(new HomeFragmentEvent(HomeFragmentEvent.EventType.NotifyToRequestAtOnce));
		super.onDestroy();
	}

	/**
	 * execute returns true only for popWindow and goToUrl; any other action returns false and
	 * leaves the callback untouched.
	 */
	private class RedPacketRainJsObject extends WVApiPlugin {
		@Override
		public boolean execute(String action, String params, WVCallBackContext callback) {
			boolean result = false;
			if("popWindow".equals(action)) {
				callback.success();
				finish();
				result = true;
			} else if("goToUrl".equals(action)) {
				// A null parse result or an empty url skips the navigation, but success is still
				// reported and the activity still closes.
				JSONObject json = JSON.parseObject(params);
				if(json != null) {
					String url = json.getString("url");
					if(!TextUtils.isEmpty(url)) {
						Util.openSelvodor(RedPacketRainActivity.this, url, false);
					}
				}
				callback.success();
				finish();
				result = true;
			}
			return result;
		}
	}
}
