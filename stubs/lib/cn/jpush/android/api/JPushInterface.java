// Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface. No push service is reached:
// the alias is only kept in memory (getAlias). Pushes are delivered as broadcasts with the JPush
// action strings and extras that MyJPushReceiver reads.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";

    private static volatile boolean debugMode;
    private static volatile String alias;
    private static volatile Context initedApp;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initedApp = context.getApplicationContext();
        if (debugMode) {
            Log.d(TAG, "init");
        }
    }

    /**
     * Stores the alias at once and reports nothing, unlike JPush, which answers asynchronously.
     */
    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        if (debugMode) {
            Log.d(TAG, "setAlias " + sequence + " " + newAlias);
        }
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        if (debugMode) {
            Log.d(TAG, "deleteAlias " + sequence);
        }
    }

    /** True until init has run for this context's application. */
    public static boolean isPushStopped(Context context) {
        return initedApp == null || initedApp != context.getApplicationContext();
    }

    /** The alias last set, or null after deleteAlias. */
    public static String getAlias() {
        return alias;
    }
}
