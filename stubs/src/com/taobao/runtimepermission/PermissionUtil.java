/* Stand-in for the runtime permission helper: the user grants every permission at once. */
package com.taobao.runtimepermission;

import android.content.Context;

public class PermissionUtil {
    public static PermissionTask buildPermissionTask(Context context, String... permissions) {
        return new PermissionTask();
    }

    public static class PermissionTask {
        private Runnable mOnGranted;

        public PermissionTask setTaskOnPermissionGranted(Runnable task) {
            mOnGranted = task;
            return this;
        }

        public PermissionTask setTaskOnPermissionDenied(Runnable task) {
            return this;
        }

        /** Runs the granted task now. */
        public void execute() {
            if (mOnGranted != null) {
                mOnGranted.run();
            }
        }
    }
}
