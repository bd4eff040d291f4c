/*
 * Gives the app two small UI helpers: a blocking progress dialog and short toasts that use the
 * application context, so no activity is needed.
 */
package com.taobao.alijk.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.taobao.alijk.GlobalConfig;

public class MessageUtils {

    /**
     * A progress dialog with the message; the caller shows and dismisses it.
     */
    public static Dialog onCreateDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        // Not cancelable, so the back key cannot close it; only the caller's dismiss does.
        dialog.setCancelable(false);
        dialog.setMessage(message);
        return dialog;
    }

    public static void showToast(String message) {
        Toast.makeText(GlobalConfig.getApplication(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        Toast.makeText(GlobalConfig.getApplication(), resId, Toast.LENGTH_SHORT).show();
    }
}
