package com.taobao.alijk;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Process-wide settings. PortalApplication fills them in before any activity starts, because
 * several classes read getApplication() in their static initialisers.
 */
public class GlobalConfig {

    /**
     * Server environment the app talks to. The placeholder is the value pages get as "env".
     */
    public enum AppEnvironment {
        ONLINE("online");

        public final String placeholder;

        AppEnvironment(String placeholder) {
            this.placeholder = placeholder;
        }
    }

    private static Application sApplication;
    private static String sVersion;

    /**
     * The portal activity while it is alive, null otherwise.
     */
    public static Activity activity;
    public static boolean LOG_ENABLED = false;
    public static boolean MONKEY_SWITCH_ON = false;
    public static String MONKEY_USER_NAME;
    /**
     * Set once the first location request of the process was made.
     */
    public static boolean hasLocated = false;
    public static AppEnvironment APP_ENVIRONMENT = AppEnvironment.ONLINE;

    /**
     * Takes the application, and the version name and debug flag from its package.
     */
    public static void init(Application application) {
        sApplication = application;
        LOG_ENABLED = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        try {
            sVersion = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            sVersion = "";
        }
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static String getVersion() {
        return sVersion;
    }
}
