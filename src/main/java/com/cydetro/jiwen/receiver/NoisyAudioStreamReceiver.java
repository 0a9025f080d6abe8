/*
 * Registered for broadcasts but ignores them: onReceive is empty, so each delivered intent has no
 * effect.
 */
package com.cydetro.jiwen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 耳机拔出监听器
 */
public class NoisyAudioStreamReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
