/*
 * Each test starts on the Course tab's first page with the one seeded open order, found by its
 * question text. The first test watches the waited-time label tick past its seeded half hour. It
 * then opens the applicant list with the server down so the first load fails, restarts the server
 * and refreshes, and accepts the tutor. Finally it checks the server's order and both pages'
 * reloaded lists. The second test cancels the order and then drives a list adapter directly,
 * checking that the clock redraw handles holders bound past the end of a shortened list.
 */
package com.cydetro.jiwen.teacher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydetro.jiwen.IndexActivity;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;
import com.cydetro.jiwen.adapter.CourseListAdapter;
import com.cydetro.jiwen.http.result.OrderResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;
import stubs.server.StandInState;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static com.cydetro.jiwen.teacher.CourseScreens.pageList;
import static com.cydetro.jiwen.teacher.CourseScreens.row;
import static com.cydetro.jiwen.teacher.CourseScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The first Course page: my open order waiting for tutors, its waited time, its applicants,
 * accepting one of them, and cancelling the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OpenOrdersTest {
    private static final String QUESTION = "三角形内角和怎么证明？";

    @Rule
    public StandInServerRule rule = new StandInServerRule();
    private IndexActivity index;
    private CourseFragment course;
    /**
     * The open order's row, found once in setup and used by both tests.
     */
    private View order;

    @Before
    public void openCourseTab() throws Exception {
        StandInServerRule.logIn();
        index = CourseScreens.openIndex();
        course = CourseScreens.openCourseTab(index);
        order = row(pageList(course, CourseListFragment.class, 1), QUESTION);
    }

    @Test
    public void waitedTimeTicksAndTheCreatorAcceptsAnApplicant() throws Exception {
        // Two applicants are seeded, and the count shows in brackets.
        assertEquals("已接单(2)", text(order, R.id.orderedNumTv));
        // seeded 30 minutes before the server started
        TextView waited = order.findViewById(R.id.waitTimeTv);
        // The pattern accepts 30:00 through 30:59, so the label reads minutes and seconds within
        // the thirty-first minute of waiting.
        waitUntil(() -> waited.getText().toString().matches("30:[0-5]\\d"));
        String first = waited.getText().toString();
        // A change from the first reading shows the label is redrawn as time passes rather than
        // set once.
        waitUntil(() -> !first.equals(waited.getText().toString()));

        // a failed load ends its refresh, so the list can be pulled again
        rule.server.stop();
        // With the server stopped, the applicant screen's first load fails and shows one toast.
        order.findViewById(R.id.orderedLayout).performClick();
        OrderedTeacherListActivity applicants = CourseScreens.next(index, OrderedTeacherListActivity.class);
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        rule.server = StandInServer.start(StandInServerRule.PORT);
        // A true result means a new refresh started, which shows the failed load had ended the
        // previous one.
        assertTrue(((SmartRefreshLayout) applicants.findViewById(R.id.refreshLayout)).autoRefresh());
        RecyclerView teachers = applicants.findViewById(R.id.recyclerView);
        waitUntil(() -> CourseScreens.shows(teachers, 2));
        View student = row(teachers, "陈同学");
        assertEquals("(北京大学在读)", text(student, R.id.schoolTv));
        assertEquals("1.00元/分钟", text(student, R.id.priceTv));
        View teacher = row(teachers, "张老师");
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.optionTv).getVisibility());
        // Accepting closes the applicant screen once the server has recorded the choice.
        teacher.findViewById(R.id.optionTv).performClick();
        waitUntil(applicants::isFinishing);

        StandInState.Order accepted = rule.server.state().order("30001");
        assertEquals("20001", accepted.teacherId);
        // Status 1 is the accepted state, in which the order moves from the open page to the
        // waiting-for-class page.
        assertEquals(1, accepted.orderStatus);
        // both lists reload: the order now waits for its class
        pageList(course, CourseListFragment.class, 0);
        // The wait page grows from two orders to three, and one of them is this question.
        row(pageList(course, CourseWaitListFragment.class, 3), QUESTION);
    }

    @Test
    public void cancellingRemovesTheOrder() throws Exception {
        order.findViewById(R.id.cancelTv).performClick();
        waitUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rule.server.state().order("30001").orderStatus);
        RecyclerView list = pageList(course, CourseListFragment.class, 0);

        // the clock's redraw skips rows still bound past the end of a shortened list
        List<OrderResult.Order> orders = new ArrayList<>();
        // A separate adapter over a list the test controls, so rows can be bound and the list
        // shortened without the server.
        CourseListAdapter adapter = new CourseListAdapter(index, orders);
        // Holders 0, 1 and 2 end up bound to positions 3, 4 and 5. After the list shrinks to four
        // orders, holder 0 (position 3) is still in range, while holders 1 and 2 point past the
        // end.
        RecyclerView.ViewHolder[] rows = CourseScreens.bindThenShorten(adapter, orders, list);
        adapter.notifyData();
        // Holder 0 must show position 3's change time after the redraw, and the redraw must not
        // fail on holders 1 and 2.
        assertEquals("00:09", text(rows[0].itemView, R.id.waitTimeTv));
    }
}
