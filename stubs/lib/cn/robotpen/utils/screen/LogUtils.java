// Stand-in for the robotpen SDK's cn.robotpen.utils.screen.LogUtils: logs through android.util.Log.
package cn.robotpen.utils.screen;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
