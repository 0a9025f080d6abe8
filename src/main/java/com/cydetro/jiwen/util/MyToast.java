/*
 * Shows a short toast from any thread, falling back to the application instance when no context is
 * passed. A null message, or no context at all, is dropped silently. Off the main thread the toast
 * is posted to the main looper.
 */
package com.cydetro.jiwen.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cydetro.jiwen.base.App;

/**
 * Short toast that can be called from any thread.
 */
public class MyToast {

    public static void show(Context context, final String msg) {
        final Context ctx = context != null ? context : App.getInstance();
        if (ctx == null || msg == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
