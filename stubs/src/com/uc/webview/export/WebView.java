/* Stand-in for the UC web view: here simply the platform android.webkit.WebView. */
package com.uc.webview.export;

import android.content.Context;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }
}
