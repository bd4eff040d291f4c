/* Stand-in for the Tmall web container: page-load callbacks of a TMUCWebView (see TMUCWebView.setWebViewClient). */
package com.tmall.wireless.webview.uccore.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.uc.webview.export.WebView;

public class TMUCWebViewClient {
    public TMUCWebViewClient(Context context) {
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
