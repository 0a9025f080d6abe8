/*
 * Two static helpers: a mobile-number check against a precompiled pattern, and hiding the soft
 * keyboard for a view.
 */
package com.cydetro.jiwen.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.regex.Pattern;

public class AMUtils {

    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more. The anchors make the whole
     * string match, so spaces or a +86 prefix fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * An 11-digit mainland mobile number, e.g. "13812345678".
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * Hides the soft keyboard shown for this view.
     */
    public static void onInactive(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
