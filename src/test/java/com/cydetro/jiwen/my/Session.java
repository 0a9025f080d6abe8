package com.cydetro.jiwen.my;

import android.view.View;

import com.cydetro.jiwen.util.SPUtil;

import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/** The seeded demo student's session, stored under the keys LoginActivity stores it. */
final class Session {
    private Session() {
    }

    static void logIn(StandInServer server) {
        SPUtil.stringIn("TOKEN", "token-13800138000");
        SPUtil.stringIn("USER_ID", "10001");
        SPUtil.stringIn("USER_NAME", "小明");
        SPUtil.stringIn("USER_HEAD_URL", server.baseUrl() + "/files/head_s1.png");
        SPUtil.stringIn("PHONE", "13800138000");
        SPUtil.stringIn("invite_code", "JW10001");
        SPUtil.stringIn("TOTAL_AMOUNT", "100.00");
    }

    /** A click as the user gives it; ButterKnife's debounce lets the next click through only after the looper ran. */
    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
