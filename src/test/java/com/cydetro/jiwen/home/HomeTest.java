/*
 * Robolectric tests that seed the rule's server state, open the main screen through Session and
 * then drive Home's views and dialogs, checking both the text shown and which activity each tap
 * starts. Server answers arrive asynchronously, so every check on loaded data first polls with
 * waitUntil, and started activities are read one at a time from the activity shadow's queue of
 * started intents. The fields index and home are set by openHome and used by the helpers. close
 * destroys every screen opened, so a HomeFragment from one test cannot react to events posted in
 * the next.
 */
package com.cydetro.jiwen.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cydetro.jiwen.HomeFragment;
import com.cydetro.jiwen.IndexActivity;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;
import com.cydetro.jiwen.my.AboutUsActivity;
import com.cydetro.jiwen.my.CouponActivity;
import com.cydetro.jiwen.my.CreditActivity;
import com.cydetro.jiwen.my.NotificationActivity;
import com.cydetro.jiwen.my.PayActivity;
import com.cydetro.jiwen.my.PayDepositActivity;
import com.cydetro.jiwen.ui.widgets.ChooseGradeDialog;
import com.cydetro.jiwen.ui.widgets.RemindDialog;
import com.cydetro.jiwen.ui.widgets.WelFareDialog;
import com.cydetro.jiwen.util.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInState;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static com.cydetro.jiwen.StandInServerRule.tap;
import static com.cydetro.jiwen.home.Session.showing;
import static com.cydetro.jiwen.home.Session.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Home tab against the stand-in server: what getHomePageInfo drives (grade, credit, free-order
 * and unpaid prompts, the open-group strip), the reload on "refresh.home.info", choosing the grade,
 * and the notification list it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Owns the server the app talks to; tests edit its state through rule.server.state() before
     * the screen opens or before a reload.
     */
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * Null until openHome runs.
     */
    private IndexActivity index;
    /**
     * The HomeFragment's own view inside index, so lookups on it do not reach dialogs.
     */
    private View home;

    private void openHome() throws Exception {
        index = Session.openHome();
        home = Session.fragmentView(index, HomeFragment.class);
    }

    @After
    public void close() {
        Session.close();
    }

    /**
     * Each call takes one intent off the shadow's queue, so a second call after a single tap
     * returns null.
     */
    private String nextStarted() {
        Intent next = shadowOf(index).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Adds count discredit records for student 10001, all stamped with the current time; the
     * second test adds two and later one more, which changes where the prompt's right button
     * leads.
     */
    private void discredit(int count) {
        for (int i = 0; i < count; i++) {
            StandInState.Discredit d = new StandInState.Discredit();
            d.studentId = "10001";
            d.createTime = System.currentTimeMillis();
            rule.server.state().discredits.add(d);
        }
    }

    /**
     * The free coupon (discountType 1, validTime 30) and grade level 9 are seeded before the
     * screen opens, so the first home load already returns them. Waiting for the MaterialDialog
     * means the unpaid prompt is up; the credit and welfare dialogs are then answered in turn,
     * each checked by the activity its button starts.
     */
    @Test
    public void homeShowsTheServersStateAndItsPrompts() throws Exception {
        StandInState.Coupon free = new StandInState.Coupon();
        free.id = 50009;
        free.studentId = "10001";
        free.discountType = 1;
        free.createTime = System.currentTimeMillis();
        free.validTime = 30;
        rule.server.state().coupons.add(free);
        rule.server.state().student("10001").gradeLevel = 9;
        openHome();

        waitUntil(() -> showing(MaterialDialog.class) != null);
        assertEquals("九年级", text(home, R.id.gradeTv));
        assertEquals(9, SPUtil.intOut("SELECT_GRADE"));
        RemindDialog credit = showing(RemindDialog.class);
        // One record is reported although this test adds none, so the count comes from the
        // server's seeded state.
        assertEquals("你有1次失信记录", text(credit.getWindow().getDecorView(), R.id.widget_remind_content));
        credit.findViewById(R.id.widget_remind_right).performClick();
        assertEquals(CreditActivity.class.getName(), nextStarted());
        WelFareDialog welfare = showing(WelFareDialog.class);
        welfare.findViewById(R.id.widget_welfare_use).performClick();
        assertEquals(CouponActivity.class.getName(), nextStarted());
        MaterialDialog unpaid = showing(MaterialDialog.class);
        assertEquals("您当前有未支付订单,是否立即去支付", unpaid.getContentView().getText().toString());
        unpaid.getActionButton(DialogAction.POSITIVE).performClick();
        Intent pay = shadowOf(index).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The unpaid order's room id 30004 also comes from the seeded state; nothing in this test
        // creates it.
        assertEquals("30004", pay.getStringExtra("RoomId"));
        assertEquals(View.GONE, home.findViewById(R.id.inviteLayout).getVisibility());

        // A group order opened since: the reload shows its strip, which counts up and opens the room.
        StandInState.Order group = rule.server.state().order("30009");
        // Backdating creation by 61000 ms puts the strip's count-up past one minute at once: 61 s
        // reads as 01: followed by the seconds, which shows the elapsed time is taken from
        // createTime.
        group.initiatorId = "10001";
        group.createTime = System.currentTimeMillis() - 61000;
        rule.server.state().group("40009").ownerId = "10001";
        // HomeFragment listens on the default EventBus for this string and reloads its page; the
        // changed server state is not seen without it.
        EventBus.getDefault().post("refresh.home.info");
        waitUntil(() -> home.findViewById(R.id.inviteLayout).getVisibility() == View.VISIBLE
                && text(home, R.id.inviteTimeTv).startsWith("01:"));
        home.findViewById(R.id.inviteLayout).performClick();
        Intent room = shadowOf(index).getNextStartedActivity();
        assertEquals(TogetherListActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("40009", room.getStringExtra("param.group.id"));
        assertEquals("30009", room.getStringExtra("param.order.id"));
    }

    @Test
    public void creditLimitsLeadToTheDepositAndToContactUs() throws Exception {
        // The first load's prompt leads to the deposit screen; after one more record and a reload,
        // the prompt's same right button opens the contact page instead.
        discredit(2);
        openHome();
        waitUntil(() -> showing(RemindDialog.class) != null);
        RemindDialog deposit = showing(RemindDialog.class);
        deposit.findViewById(R.id.widget_remind_right).performClick();
        assertEquals(PayDepositActivity.class.getName(), nextStarted());

        discredit(1);
        EventBus.getDefault().post("refresh.home.info");
        // The owner filter limits the match to dialogs shown over index.
        waitUntil(() -> showing(RemindDialog.class, index) != null);
        showing(RemindDialog.class, index).findViewById(R.id.widget_remind_right).performClick();
        Intent about = shadowOf(index).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        // The about page is built from the captured intent to confirm what opened shows its
        // version line.
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("版本 v1.0", text(aboutUs.getWindow().getDecorView(), R.id.txt_version));
    }

    @Test
    public void chooseTheGrade() throws Exception {
        openHome();
        // Waiting for the MaterialDialog lets the first load finish before the grade tap.
        waitUntil(() -> showing(MaterialDialog.class) != null);
        tap(home.findViewById(R.id.gradeLayout));
        ChooseGradeDialog dialog = showing(ChooseGradeDialog.class);
        android.view.ViewGroup highSchool = dialog.findViewById(R.id.grade_3);
        // The first entry of the grade_3 group is level 10, shown as 高一; the wait covers both the
        // server update and the dialog closing.
        highSchool.getChildAt(0).performClick();
        waitUntil(() -> rule.server.state().student("10001").gradeLevel == 10 && !dialog.isShowing());
        assertEquals("高一", text(home, R.id.gradeTv));
        assertEquals(10, SPUtil.intOut("SELECT_GRADE"));

        // preselected before show(), and a pick with no listener just closes the dialog
        ChooseGradeDialog plain = new ChooseGradeDialog(index);
        plain.setTagSelect(10);
        plain.show();
        android.view.ViewGroup plainHigh = plain.findViewById(R.id.grade_3);
        // White text on the first entry of grade_3 marks level 10 as the selection set before
        // show().
        assertEquals(index.getColor(R.color.white), ((android.widget.TextView) plainHigh.getChildAt(0)).getCurrentTextColor());
        // The second entry is tapped while no listener is set, so it only dismisses the dialog.
        plainHigh.getChildAt(1).performClick();
        assertEquals(false, plain.isShowing());
    }

    @Test
    public void notificationsOpenFromHome() throws Exception {
        openHome();
        tap(home.findViewById(R.id.notifyLayout));
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), intent.getComponent().getClassName());
        NotificationActivity notes = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        RecyclerView list = notes.findViewById(R.id.recyclerView);
        // The three notifications come from the server's seeded state; the list is laid out before
        // rows are read because a RecyclerView has no child rows until measured and laid out.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("拼班邀请", text(Session.laidOut(list).getChildAt(0), R.id.txt_title));
    }
}
