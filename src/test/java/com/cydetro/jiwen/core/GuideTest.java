/*
 * Checks GuideActivity under Robolectric. The go button shows only on the last of three pages, and
 * it opens LoginActivity while the guide finishes. With the listed permissions granted, a first
 * launch sends one device record with an androidid field and a second launch sends none. A camera
 * permission flagged for a rationale gives both refusal toasts.
 */
package com.cydetro.jiwen.core;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cydetro.jiwen.GuideActivity;
import com.cydetro.jiwen.LoginActivity;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's three guide pages, its permission request and the first-open device report. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    /**
     * Granted before the launch in firstOpenReportIsSentOnce.
     */
    private static final String[] ASKED = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE, Manifest.permission.BLUETOOTH};

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    @Test
    public void lastPageLeadsToLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.in_viewpager);
        View go = guide.findViewById(R.id.img_go);
        assertEquals(3, pager.getAdapter().getCount());
        // Hidden on the first page.
        assertEquals(View.GONE, go.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, go.getVisibility());
        // Going back to page 1 hides the button again, so its visibility follows the current page
        // rather than being revealed once.
        pager.setCurrentItem(1);
        assertEquals(View.GONE, go.getVisibility());
        pager.setCurrentItem(2);
        go.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The guide closes itself after starting login.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void firstOpenReportIsSentOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(ASKED);
        Robolectric.buildActivity(GuideActivity.class).setup();
        // Polls until the server holds exactly one device record.
        waitUntil(() -> rule.server.state().devices.size() == 1);
        assertTrue(rule.server.state().devices.get(0).containsKey("androidid"));

        // The next launch does not report again (a report would arrive well within the pause).
        Robolectric.buildActivity(GuideActivity.class).setup();
        // This real-time pause gives a request sent off the main thread time to reach the server;
        // the idle then runs anything posted back before the count is read.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(1, rule.server.state().devices.size());
    }

    @Test
    public void refusedPermissionsShowTheirToasts() {
        Application app = RuntimeEnvironment.getApplication();
        // Only CAMERA is flagged, yet one launch is expected to produce both toasts checked below.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        Robolectric.buildActivity(GuideActivity.class).setup();
        // Runs queued main-looper work, so toasts shown from it are recorded before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast("用户拒绝了该权限"));
        assertTrue(ShadowToast.showedToast("权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用"));
    }
}
