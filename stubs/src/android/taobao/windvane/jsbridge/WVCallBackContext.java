/*
 * Stand-in for the WindVane JS bridge: answers one call from page script. success() calls the
 * page's global function whose name the script passed as callback (if it passed one).
 */
package android.taobao.windvane.jsbridge;

import android.webkit.WebView;

import org.json.JSONObject;

public class WVCallBackContext {
    private final WebView mWebView;
    private final String mCallback;

    public WVCallBackContext(WebView webView, String callback) {
        mWebView = webView;
        mCallback = callback;
    }

    public void success() {
        if (mWebView != null && mCallback != null && mCallback.length() > 0) {
            String name = JSONObject.quote(mCallback);
            mWebView.evaluateJavascript("if (typeof window[" + name + "] === 'function') { window[" + name + "](); }", null);
        }
    }
}
