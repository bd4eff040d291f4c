/* Stand-in for the Tmall web container: the model of a web page screen, owning its web view. */
package com.tmall.wireless.webview.model;

import android.content.Context;

import com.tmall.wireless.module.ITMModel;
import com.tmall.wireless.webview.ITMWebView;
import com.tmall.wireless.webview.uccore.view.TMUCWebView;

public class TMCommonWebViewModel implements ITMModel {
    private TMUCWebView mWebView;

    public TMCommonWebViewModel(Context context) {
        mWebView = new TMUCWebView(context);
    }

    public ITMWebView getWebView() {
        return mWebView;
    }

    public void destroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }
}
