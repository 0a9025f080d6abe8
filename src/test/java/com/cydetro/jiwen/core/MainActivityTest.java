package com.cydetro.jiwen.core;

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
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Each button of MainActivity's menu opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonOpensItsScreen() {
        int[] buttons = {R.id.bt_1, R.id.bt_2, R.id.bt_3, R.id.bt_4, R.id.bt_5, R.id.bt_6, R.id.bt_7,
                R.id.bt_8, R.id.bt_9, R.id.bt_10, R.id.bt_11};
        Class<?>[] screens = {TrainingActivity.class, WrongBookActivity.class, HistoryOrderActivity.class,
                IndexActivity.class, NotificationActivity.class, CouponActivity.class, CreditActivity.class,
                RunningWaterActivity.class, MyQRCodeActivity.class, AboutUsActivity.class, SetActivity.class};
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // ButterKnife lets the next click through from a posted task.
            ShadowLooper.idleMainLooper();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
