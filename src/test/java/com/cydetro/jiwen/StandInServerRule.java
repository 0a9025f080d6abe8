package com.cydetro.jiwen;

import android.view.View;

import com.cydetro.jiwen.util.SPUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/**
 * Starts the stand-in server on the port the app's address settings name with an empty session and no tab request,
 * stops it after the test, and lets a test wait on the main looper until the server's answer has arrived.
 */
public class StandInServerRule extends ExternalResource {
    public static final int PORT = 18090;
    public StandInServer server;

    public interface Condition {
        boolean holds();
    }

    @Override
    protected void before() {
        // SPUtil keeps its stores in static fields, which outlive one test's application.
        SPUtil.clearAll();
        SPUtil.clearDataAll();
        // These flags are static, so one test's tab request would otherwise carry into the next.
        IndexActivity.tab1Checked = IndexActivity.tab2Checked = IndexActivity.tab3Checked = false;
        server = StandInServer.start(PORT);
    }

    @Override
    protected void after() {
        // Runs what a last click left queued (ButterKnife re-enables clicks there).
        ShadowLooper.idleMainLooper();
        server.stop();
    }

    /** Stores the seeded demo student's session under the keys LoginActivity stores. */
    public static void logIn() {
        // The values mirror the seeded demo student, so requests made with them match the server's
        // records.
        SPUtil.stringIn("TOKEN", "token-13800138000");
        SPUtil.stringIn("USER_ID", "10001");
        SPUtil.stringIn("USER_NAME", "小明");
        SPUtil.stringIn("USER_HEAD_URL", "http://127.0.0.1:" + PORT + "/files/head_s1.png");
        SPUtil.stringIn("PHONE", "13800138000");
        SPUtil.stringIn("invite_code", "JW10001");
        SPUtil.stringIn("TOTAL_AMOUNT", "100.00");
        SPUtil.intIn("SELECT_GRADE", 8);
    }

    /**
     * A user's tap. A ButterKnife-bound view ignores every tap until the main looper has run the
     * re-enable it posted (a static flag, so an unidled tap would swallow the next test's taps).
     */
    public static void tap(View view) {
        view.performClick();
        // Idles right away, so the re-enable runs before the next tap.
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(Condition condition) throws InterruptedException {
        // A wall-clock deadline: the server answers on other threads in real time, which idling
        // alone does not wait for.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            // Checked after each idle, so an answer that lands at the deadline still passes once
            // more.
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The pause lets server and network threads run between idles.
            Thread.sleep(20);
        }
    }
}
