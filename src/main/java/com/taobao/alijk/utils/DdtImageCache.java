/*
 * Deletes everything under the "images" folder of the app cache directory on a new background
 * thread, then notifies local listeners. The folder itself is kept. The broadcast is sent even if
 * some files could not be deleted.
 */
package com.taobao.alijk.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;

/**
 * The app's image cache folder. deleteDataFile empties it on a worker thread and then sends the
 * local broadcast ACTION_DELETE_DONE.
 */
public class DdtImageCache {
    private static final String ACTION_DELETE_DONE = "com.mellazo.user_delImageCache";
    private static final String CACHE_DIR_NAME = "images";

    public static void deleteDataFile(Context context) {
        // Only the application context is captured, so the worker thread does not hold the caller.
        final Context appContext = context.getApplicationContext();
        final File dir = new File(appContext.getCacheDir(), CACHE_DIR_NAME);
        new Thread(new Runnable() {
            @Override
            public void run() {
                deleteChildren(dir);
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent(ACTION_DELETE_DONE));
            }
        }, "DdtImageCache").start();
    }

    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null when the folder does not exist or is not a directory, which ends
        // the recursion.
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Children go first because deleting a directory that is not empty fails; failed
            // deletes are ignored.
            if (f.isDirectory()) {
                deleteChildren(f);
            }
            f.delete();
        }
    }
}
