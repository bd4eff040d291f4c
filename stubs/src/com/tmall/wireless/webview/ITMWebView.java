/* Stand-in for the Tmall web container: what the container's web view offers its screen. */
package com.tmall.wireless.webview;

import android.view.View;

public interface ITMWebView {
    /**
     * Makes {@code jsObject} reachable from page script as window.&lt;name&gt;. A WVApiPlugin is
     * reached through window.&lt;name&gt;.execute(action, params[, callbackFunctionName]).
     */
    void addJsObject(String name, Object jsObject);

    /** The underlying view if it is of the given class, else null. */
    View getwebView(Class<?> viewClass);

    void loadUrl(String url);
}
