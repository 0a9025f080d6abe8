package com.cydetro.jiwen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The start example: Robolectric is the app's host here, with the stand-in server. It opens the
 * launcher, swipes the guide to its last page, taps into the login screen, logs in as the seeded
 * demo student and goes on to the main tabs, saving a screenshot of each screen under target/.
 * Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    @Test
    public void start() throws Exception {
        // Built directly rather than launched; native graphics mode makes draw produce real pixels
        // for the screenshots.
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.in_viewpager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            // Lets the page change settle before it is drawn.
            ShadowLooper.idleMainLooper();
            screenshot(guide, "start-1-guide-" + (page + 1));
        }
        guide.findViewById(R.id.img_go).performClick();
        // Uses the intent the guide fired, so the login screen sees the same extras the app would
        // pass.
        Activity login = Robolectric.buildActivity(LoginActivity.class,
                Shadows.shadowOf(guide).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.phoneEt)).setText("13800138000");
        ((EditText) login.findViewById(R.id.passwordEt)).setText("123456");
        screenshot(login, "start-2-login");
        // Logs in as the seeded demo student with phone 13800138000 and password 123456.
        login.findViewById(R.id.btn_login).performClick();
        StandInServerRule.waitUntil(login::isFinishing);
        Activity index = Robolectric.buildActivity(IndexActivity.class,
                Shadows.shadowOf(login).getNextStartedActivity()).setup().get();
        // A real-time pause so the home screen's requests can answer. The idle in screenshot then
        // delivers them.
        Thread.sleep(1000);
        screenshot(index, "start-3-home");
    }

    static void screenshot(Activity activity, String name) throws Exception {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // A fixed 720x1280 layout, so the images do not depend on the configured screen size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target/ directory must exist; each run overwrites the file of the same name.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
