/* Stand-in for the WindVane JS bridge: a native API that page script calls by action name (see ITMWebView.addJsObject). */
package android.taobao.windvane.jsbridge;

public abstract class WVApiPlugin {
    /** Handles one action; returns whether the action is known. */
    public abstract boolean execute(String action, String params, WVCallBackContext callback);
}
