/*
 * Builds an image-capture intent with the caller's extras plus the scan mode, starts it, and
 * returns false instead of throwing when no installed app can handle it.
 */
package com.taobao.alijk.qcode;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Starts the camera to scan a code. The mode and the caller's extras travel with the intent.
 */
public class ParserHelper {
    public static final String EXTRA_SCAN_MODE = "scanMode";

    public static boolean callCamera(Context context, int mode, Bundle bundle) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Put after the bundle, so a "scanMode" key in the bundle is overwritten by mode.
        intent.putExtra(EXTRA_SCAN_MODE, mode);
        // A context that is not an activity has no task to start into, so NEW_TASK is required.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
