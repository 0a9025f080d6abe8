package com.cydetro.jiwen.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cydetro.jiwen.base.App;

public class NetUtils {

    /**
     * True when a network is connected; also true when the state cannot be read, so callers do
     * not report "no network" by mistake.
     */
    public static boolean isNetworkAvailable(Context context) {
        // A missing context falls back to the application. With neither, it counts as connected.
        Context ctx = context != null ? context : App.getInstance();
        if (ctx == null) {
            return true;
        }
        try {
            // The service is looked up on the application context, so an activity passed in is not
            // the one used.
            ConnectivityManager cm = (ConnectivityManager) ctx.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return true;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            // No active network, or one that is still connecting, counts as offline.
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            return true;
        }
    }
}
