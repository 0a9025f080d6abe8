/*
 * Opens IndexActivity logged in, finds the 我的 tab by its title among the window's touchable views,
 * taps it and works on the visible MyFragment's view. One test checks the name, invite code and
 * balance, then changes the server balance and the stored name and posts event-bus events to make
 * the tab reload. The other taps each row in turn, checking which activity it starts and, for web
 * pages, the WEB_SHOW_TYPE it leaves set. The controller is kept so close can destroy the activity
 * after each test.
 */
package com.cydetro.jiwen.my;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cydetro.jiwen.IndexActivity;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;
import com.cydetro.jiwen.util.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The My tab of the main screen: the session's details, the balance from the server, reloads, and its rows. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    private ActivityController<IndexActivity> controller;
    private IndexActivity index;

    /** Unregisters the tab from the event bus, which outlives the test. */
    @After
    public void close() {
        // controller stays null when a test fails before the screen is built, and then there is
        // nothing to destroy.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Opens the main screen and taps its "我的" tab; returns the tab's view. */
    private View openMyTab() {
        StandInServerRule.logIn();
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        index = controller.get();
        View tab = null;
        // Every view whose title matches is kept in turn, so the last match is the one tapped, and
        // tab stays null if none matches.
        for (View v : index.getWindow().getDecorView().getTouchables()) {
            TextView title = v.findViewById(R.id.widget_tab_title);
            if (title != null && index.getString(R.string.tab_my).equals(title.getText().toString())) tab = v;
        }
        StandInServerRule.tap(tab);
        // Only a MyFragment that is visible counts, and its view is returned; otherwise the
        // AssertionError below fails the test.
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment && f.isVisible()) return f.getView();
        }
        throw new AssertionError("my tab not shown");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSessionAndTheBalanceAndReloadsOnEvents() throws Exception {
        final View my = openMyTab();
        assertEquals("小明", text(my, R.id.nameTv));
        assertEquals("邀请码：JW10001", text(my, R.id.codeTv));
        // The balance comes from the server after the tab opens, so it has to be waited for.
        waitUntil(() -> "100.00".equals(text(my, R.id.moneyTv)));

        rule.server.state().student("10001").balance = "40.00";
        // Posting REFRESH_DATA makes the tab reload the balance from the server, and posting
        // refresh.info makes it reload the name from the stored session value.
        EventBus.getDefault().post(MyFragment.REFRESH_DATA);
        waitUntil(() -> "40.00".equals(text(my, R.id.moneyTv)));

        SPUtil.stringIn("USER_NAME", "小明明");
        EventBus.getDefault().post("refresh.info");
        waitUntil(() -> "小明明".equals(text(my, R.id.nameTv)));
    }

    @Test
    public void eachRowOpensItsScreen() {
        View my = openMyTab();
        // Each entry holds the row's view id, the activity it must start, and the WEB_SHOW_TYPE
        // expected for WebShowActivity, where 0 means no check.
        Object[][] rows = {
                {R.id.infoLayout, PersonInfoActivity.class, 0}, {R.id.xinLayout, CreditActivity.class, 0},
                {R.id.rechargeLayout, RechargeActivity.class, 0}, {R.id.caozuoLayout, WebShowActivity.class, 2},
                {R.id.collectLayout, CollectListActivity.class, 0}, {R.id.fanLayout, FeedbackActivity.class, 0},
                {R.id.myEvaluateLayout, MyEvaluateActivity.class, 0}, {R.id.aboutUsLayout, AboutUsActivity.class, 0},
                {R.id.setIv, SetActivity.class, 0}, {R.id.couponLayout, CouponActivity.class, 0},
                {R.id.codeLayout, MyQRCodeActivity.class, 0}, {R.id.withDrawLayout, WithdrawActivity.class, 0},
                {R.id.invisit_activity, WebShowActivity.class, 1}, {R.id.inviteInstructionLayout, WebShowActivity.class, 7},
                {R.id.rl_spend_rc, RunningWaterActivity.class, 0}};
        for (Object[] row : rows) {
            StandInServerRule.tap(my.findViewById((Integer) row[0]));
            Intent next = shadowOf(index).getNextStartedActivity();
            // The row's resource name labels any failure, so it is clear which row broke.
            String name = index.getResources().getResourceEntryName((Integer) row[0]);
            assertEquals(name, ((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            // WEB_SHOW_TYPE is a static field read right after each tap, so it holds the value set
            // by the row just tapped.
            if ((Integer) row[2] != 0) assertEquals(name, row[2], WebShowActivity.WEB_SHOW_TYPE);
        }
    }
}
