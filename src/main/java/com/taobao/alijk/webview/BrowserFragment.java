/*
 * Hosts a web page in a WebView and keeps the inflated view and WebView across onCreateView calls,
 * so a detach and attach again shows the same page and history. Web addresses load in place and
 * any other address is handed to Util.openSelvodor. When OPEN_IN_NEW is set, a page's request for
 * a new window gets a throwaway WebView that only forwards its first address. BrowserActivity asks
 * onBackPressed before closing, and onDestroy releases the WebView.
 */
package com.taobao.alijk.webview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taobao.alijk.portal.R;
import com.taobao.alijk.reslocator.Util;

/**
 * A web page in a WebView. Arguments: "BROWSER_INIT_URL" (the page; none loads nothing) and
 * "OPEN_IN_NEW" (pages that open a new window open in a new BrowserActivity). The page and its
 * history are kept while the fragment is detached (tab switches).
 */
public class BrowserFragment extends Fragment {

    /**
     * Argument keys; BrowserActivity passes its own intent extras as the arguments, so the same
     * names work as intent extras.
     */
    public static final String BROWSER_INIT_URL = "BROWSER_INIT_URL";
    public static final String OPEN_IN_NEW = "OPEN_IN_NEW";

    private View mContentView;
    private WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A second call after a detach returns the kept view; it is taken off its old parent
        // first, because a view with a parent cannot be added to the new container.
        if (mContentView != null) {
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
            return mContentView;
        }
        mContentView = inflater.inflate(R.layout.jk_browser_fragment, container, false);
        mWebView = (WebView) mContentView.findViewById(R.id.browser_webview);

        Bundle args = getArguments();
        boolean openInNew = args.getBoolean(OPEN_IN_NEW, false);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The WebView calls onCreateWindow below only when multiple windows are supported, so
        // OPEN_IN_NEW false makes such pages load in this same WebView.
        settings.setSupportMultipleWindows(openInNew);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load the address itself, which keeps it in the
                // back history.
                if (Util.isWebAddress(url)) {
                    return false;
                }
                // Any other scheme is opened by the app, and true stops the WebView from trying to
                // load it.
                Util.openSelvodor(getActivity(), url, false);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Only a BrowserActivity takes the page title; a host that shows this fragment as
                // a tab keeps its own title.
                if (getActivity() instanceof BrowserActivity) {
                    getActivity().setTitle(title);
                }
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The new window only catches its first address, which opens in a new screen.
                final WebView window = new WebView(view.getContext());
                window.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView v, String url, Bitmap favicon) {
                        // The load is stopped and the window destroyed as soon as the address is
                        // known, so nothing shows in it.
                        v.stopLoading();
                        Util.openSelvodor(getActivity(), url, false);
                        v.destroy();
                    }
                });
                ((WebView.WebViewTransport) resultMsg.obj).setWebView(window);
                // The transport must carry the new WebView before the message is sent, and
                // returning true tells the page that the window exists.
                resultMsg.sendToTarget();
                return true;
            }
        });

        String url = args.getString(BROWSER_INIT_URL);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
        return mContentView;
    }

    /**
     * Goes one page back in the history; false when there is none.
     */
    public boolean onBackPressed() {
        // True tells BrowserActivity the key was used; false lets it close as usual.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Destroyed here instead of in onDestroyView, because the view is reused across
            // detaches.
            mWebView.destroy();
            mWebView = null;
        }
        mContentView = null;
    }
}
