package com.cydetro.jiwen.util;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.cydetro.jiwen.base.App;

/**
 * Error-level logging, only in debuggable builds.
 */
public class LogUtil {

    private static final String TAG = "jiwen";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug()) {
            // String.valueOf turns a null message into "null", because Log.e does not accept a
            // null message.
            Log.e(tag == null ? TAG : tag, String.valueOf(msg));
        }
    }

    /**
     * The flag is checked on every call, so a release build stays silent without any switch to
     * remember.
     */
    private static boolean isDebug() {
        App app = App.getInstance();
        // Before the application exists there is no way to tell, so it logs.
        return app == null || (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
