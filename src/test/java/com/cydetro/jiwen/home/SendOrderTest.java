/*
 * A Robolectric test that starts SendOrderActivity for order 30001 through its static starter,
 * makes its first load fail by stopping the server, restarts the server and pulls to refresh. It
 * then checks the applicant rows, the detail screen a row opens, the accept action and the end of
 * the clock thread. The steps run in this order because each uses the screen state the one before
 * leaves.
 */
package com.cydetro.jiwen.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;
import com.cydetro.jiwen.teacher.TeacherDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;
import stubs.server.StandInState;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static com.cydetro.jiwen.home.Session.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SendOrderActivity lists the tutors who applied for an order (again after a failed load), opens
 * one, and accepts one; its clock stops when it is closed.
 */
@RunWith(RobolectricTestRunner.class)
public class SendOrderTest {

    /**
     * Replaced mid-test by a server restarted on the same port, so the screen's later requests
     * reach it again.
     */
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    @Test
    public void applicantsAreListedOpenedAndAccepted() throws Exception {
        StandInServerRule.logIn();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The starter only fires an intent; it is read back from the caller's shadow and used to
        // build the screen, so the extras are exactly those the starter sets.
        SendOrderActivity.startSendOrderActivity(caller, "30001");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // A failed first load ends its refresh, so a pull loads the list.
        rule.server.stop();
        ActivityController<SendOrderActivity> controller = Robolectric.buildActivity(SendOrderActivity.class, intent).setup();
        SendOrderActivity screen = controller.get();
        // One toast marks the failed load as finished; restarting the server before this would let
        // the first load succeed.
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        rule.server = StandInServer.start(StandInServerRule.PORT);
        assertTrue(((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoRefresh());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Rows exist only after layout, so the list is laid out before getChildAt.
        Session.laidOut(list);
        View zhang = list.getChildAt(0);
        View chen = list.getChildAt(1);
        assertEquals("张老师", text(zhang, R.id.nameTv));
        assertEquals("陈同学", text(chen, R.id.nameTv));

        zhang.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(TeacherDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row's teacher id 20001 and the screen's order id 30001 both travel to the detail
        // screen.
        assertEquals("20001", detail.getStringExtra("param.teacher.id"));
        assertEquals("30001", detail.getStringExtra("param.order.id"));

        // Accepting the second applicant writes teacher 20002 and status 1 to the server's order
        // and then finishes the screen.
        chen.findViewById(R.id.optionTv).performClick();
        waitUntil(screen::isFinishing);
        StandInState.Order order = rule.server.state().order("30001");
        assertEquals("20002", order.teacherId);
        assertEquals(1, order.orderStatus);

        // The waited-time clock ends with the screen.
        controller.pause().stop().destroy();
        // Threads are matched by name across the whole JVM and polled until none named 计时器
        // remains.
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "计时器".equals(t.getName())));
    }
}
