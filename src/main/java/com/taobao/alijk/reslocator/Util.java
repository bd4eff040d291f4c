package com.taobao.alijk.reslocator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.taobao.alijk.portal.R;
import com.taobao.alijk.webview.BrowserActivity;
import com.taobao.alijk.webview.BrowserFragment;

import java.util.Locale;

/**
 * Opens an address of the app: http(s) pages in BrowserActivity (under "BROWSER_INIT_URL"),
 * other schemes through the screen that handles them, plain class names as that activity.
 */
public class Util {

    private static final String TAG = "Util";

    public static void openSelvodor(Context context, String url, boolean openInNew) {
        openSelvodor(context, url, openInNew, null);
    }

    /**
     * Opens the address with the extras of the bundle (may be null). An address no screen handles
     * shows a toast.
     */
    public static void openSelvodor(Context context, String url, boolean openInNew, Bundle extras) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = getIntent(context, url, openInNew);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            Log.w(TAG, "no screen for " + url);
            Toast.makeText(context, R.string.reslocator_open_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static Intent getIntent(Context context, String url, boolean openInNew) {
        Intent intent;
        String address = url.trim();
        if (isWebAddress(address)) {
            intent = new Intent(context, BrowserActivity.class);
            intent.putExtra(BrowserFragment.BROWSER_INIT_URL, address);
            intent.putExtra(BrowserFragment.OPEN_IN_NEW, openInNew);
        } else if (address.contains(":")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
        } else {
            intent = new Intent();
            intent.setClassName(context, address);
        }
        return intent;
    }

    public static boolean isWebAddress(String url) {
        String lower = url.toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
