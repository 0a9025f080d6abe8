/*
 * Asks the package manager for the app's launcher activities and expects exactly GuideActivity and
 * MainActivity. It then opens the non-guide entry from its own launcher intent. Next it clicks
 * eleven menu buttons in order, idling the main looper after each, and checks that each one starts
 * the screen at the same index in the parallel screens array.
 */
package com.cydetro.jiwen.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.cydetro.jiwen.GuideActivity;
import com.cydetro.jiwen.IndexActivity;
import com.cydetro.jiwen.MainActivity;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.my.AboutUsActivity;
import com.cydetro.jiwen.my.CouponActivity;
import com.cydetro.jiwen.my.CreditActivity;
import com.cydetro.jiwen.my.HistoryOrderActivity;
import com.cydetro.jiwen.my.MyQRCodeActivity;
import com.cydetro.jiwen.my.NotificationActivity;
import com.cydetro.jiwen.my.RunningWaterActivity;
import com.cydetro.jiwen.my.SetActivity;
import com.cydetro.jiwen.training.TrainingActivity;
import com.cydetro.jiwen.wrongbook.WrongBookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity is the second launcher entry; each button of its menu opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherEntryOpensEachScreen() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> entries = new ArrayList<>();
        Intent menu = null;
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            entries.add(info.activityInfo.name);
            // menu keeps the last non-guide entry; the assertion below ensures there is only one.
            if (!info.activityInfo.name.equals(GuideActivity.class.getName())) {
                menu = new Intent(launcher).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        // Natural order makes the check independent of query order; "...GuideActivity" sorts
        // before "...MainActivity".
        entries.sort(null);
        assertEquals(Arrays.asList(GuideActivity.class.getName(), MainActivity.class.getName()), entries);

        // Parallel by index with screens: bt_1 opens TrainingActivity, and so on to bt_11 and
        // SetActivity. Adding a button means changing both arrays.
        int[] buttons = {R.id.bt_1, R.id.bt_2, R.id.bt_3, R.id.bt_4, R.id.bt_5, R.id.bt_6, R.id.bt_7,
                R.id.bt_8, R.id.bt_9, R.id.bt_10, R.id.bt_11};
        Class<?>[] screens = {TrainingActivity.class, WrongBookActivity.class, HistoryOrderActivity.class,
                IndexActivity.class, NotificationActivity.class, CouponActivity.class, CreditActivity.class,
                RunningWaterActivity.class, MyQRCodeActivity.class, AboutUsActivity.class, SetActivity.class};
        // The class comes from the resolved manifest entry, not from MainActivity.class, so the
        // test opens what the launcher entry names.
        Activity main = Robolectric.buildActivity(
                Class.forName(menu.getComponent().getClassName()).asSubclass(Activity.class), menu).setup().get();
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // ButterKnife lets the next click through from a posted task.
            ShadowLooper.idleMainLooper();
            // getNextStartedActivity removes the intent it returns, so each check sees only its
            // own click's start.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
