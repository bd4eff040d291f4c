/*
 * Stand-in for the Tmall web container: the container's web view, a platform WebView with
 * JavaScript on. JS objects added through addJsObject are exposed with addJavascriptInterface;
 * a WVApiPlugin's execute runs on the main thread.
 */
package com.tmall.wireless.webview.uccore.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;

import com.tmall.wireless.webview.ITMWebView;
import com.uc.webview.export.WebView;

public class TMUCWebView extends WebView implements ITMWebView {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @SuppressLint("SetJavaScriptEnabled")
    public TMUCWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        super.setWebViewClient(new WebViewClient());
    }

    /** Routes the page-load callbacks of this view to {@code client}. */
    public void setWebViewClient(final TMUCWebViewClient client) {
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(TMUCWebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(TMUCWebView.this, url);
            }
        });
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    @Override
    public void addJsObject(String name, Object jsObject) {
        if (jsObject instanceof WVApiPlugin) {
            addJavascriptInterface(new PluginBridge((WVApiPlugin) jsObject), name);
        } else {
            addJavascriptInterface(jsObject, name);
        }
    }

    @Override
    public View getwebView(Class<?> viewClass) {
        return viewClass.isInstance(this) ? this : null;
    }

    /** What page script sees for a plugin: execute(action, params[, callbackFunctionName]). */
    private class PluginBridge {
        private final WVApiPlugin mPlugin;

        PluginBridge(WVApiPlugin plugin) {
            mPlugin = plugin;
        }

        @JavascriptInterface
        public void execute(String action, String params) {
            execute(action, params, null);
        }

        @JavascriptInterface
        public void execute(final String action, final String params, final String callback) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mPlugin.execute(action, params, new WVCallBackContext(TMUCWebView.this, callback));
                }
            });
        }
    }
}
