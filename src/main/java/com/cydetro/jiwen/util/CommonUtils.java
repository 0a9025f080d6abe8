/*
 * Reads this app's own version from the package manager. Both public getters go through
 * getPackageInfo, which turns a null context or an unknown package into null. Each getter then
 * maps that null to its default.
 */
package com.cydetro.jiwen.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cydetro.jiwen.base.App;

public class CommonUtils {

    /**
     * The app's versionCode, 0 if it cannot be read.
     */
    public static int getLocalVersion() {
        // Uses the application instance instead of a caller's context, so callers need no context
        // of their own.
        PackageInfo info = getPackageInfo(App.getInstance());
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The app's versionName, "" if it cannot be read.
     */
    public static String getLocalVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
