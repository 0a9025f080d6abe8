/*
 * Opens the main screen, switches the Course tab to its third page and checks the orders listed
 * there. An unpaid order opens payment, a finished one opens evaluation and its detail, one row
 * hides its options, and a cancelled one adds a group on the server and pre-fills a new question.
 * A second test seeds eight older orders so the list pages. It fails one load-more by stopping the
 * server, then checks that the retry brings the total to thirteen and that the short last page
 * stops further loading. The tall screen qualifier gives the list room to lay out its rows, which
 * are found as child views.
 */
package com.cydetro.jiwen.teacher;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydetro.jiwen.IndexActivity;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;
import com.cydetro.jiwen.home.AddProblemActivity;
import com.cydetro.jiwen.my.EvaluateActivity;
import com.cydetro.jiwen.my.PayActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;
import stubs.server.StandInState;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static com.cydetro.jiwen.teacher.CourseScreens.row;
import static com.cydetro.jiwen.teacher.CourseScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The third Course page: all my orders, paged, each offering what its state allows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AllOrdersTest {
    @Rule
    public StandInServerRule rule = new StandInServerRule();
    /**
     * Kept as a field so that click() can read the activities this screen starts.
     */
    private IndexActivity index;
    private CourseFragment course;

    @Before
    public void logIn() {
        StandInServerRule.logIn();
    }

    /**
     * Page index 2 is the all-orders page, and pageList waits until that page's list holds and
     * shows count rows.
     */
    private RecyclerView openAllOrders(int count) throws Exception {
        index = CourseScreens.openIndex();
        course = CourseScreens.openCourseTab(index);
        ((ViewPager) course.getView().findViewById(R.id.viewPager)).setCurrentItem(2);
        return CourseScreens.pageList(course, CourseAllListFragment.class, count);
    }

    /**
     * The started intent is awaited rather than read at once, because ask-again starts its screen
     * only after the server has created a group.
     */
    private Intent click(View view, Class<?> opens) throws Exception {
        view.performClick();
        waitUntil(() -> shadowOf(index).peekNextStartedActivity() != null);
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(opens.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void payEvaluateAskAgainAndOpenTheDetail() throws Exception {
        RecyclerView list = openAllOrders(5);
        View unpaid = row(list, "JW202401010004");
        assertEquals("等待支付", text(unpaid, R.id.statusTv));
        assertEquals("初中数学张老师", text(unpaid, R.id.nameTv));
        assertEquals("¥45.00", text(unpaid, R.id.moneyTv));
        // The pay button passes the order's id, 30004, under the key RoomId, not the order number
        // shown in the row.
        assertEquals("30004", click(unpaid.findViewById(R.id.waitPayTv), PayActivity.class).getStringExtra("RoomId"));

        View finished = row(list, "JW202401010005");
        assertEquals("订单已完成", text(finished, R.id.statusTv));
        Intent evaluate = click(finished.findViewById(R.id.commentTv), EvaluateActivity.class);
        assertEquals("30005", evaluate.getStringExtra("param.order.id"));
        assertEquals("20002", evaluate.getStringExtra("param.teacher.id"));
        assertEquals("30005", click(finished, OrderDetailActivity.class).getStringExtra("param.order.id"));
        // This order's option bar is hidden, so it offers none of the pay, evaluate or ask-again
        // actions.
        assertEquals(View.GONE, row(list, "JW202401010006").findViewById(R.id.optionLayout).getVisibility());

        View cancelled = row(list, "JW202401010007");
        assertEquals("已取消", text(cancelled, R.id.statusTv));
        // Counting groups before the click shows that ask-again creates exactly one group on the
        // server.
        int groups = rule.server.state().groups.size();
        Intent again = click(cancelled.findViewById(R.id.oneMoreTv), AddProblemActivity.class);
        assertEquals(groups + 1, rule.server.state().groups.size());
        AddProblemActivity ask = Robolectric.buildActivity(AddProblemActivity.class, again).setup().get();
        assertEquals("文言文翻译", text(ask.getWindow().getDecorView(), R.id.contentEt));
        assertEquals("语文", text(ask.getWindow().getDecorView(), R.id.subjectTv));
    }

    private void addOlderOrders() {
        // Eight older orders plus the five seeded make thirteen: a first page of ten and a second
        // page of three.
        for (int i = 0; i < 8; i++) {
            StandInState.Order o = new StandInState.Order();
            o.id = "3100" + i;
            o.orderNo = "JW20230101000" + i;
            o.initiatorId = "10001";
            o.members.add("10001");
            // Status 2 is the value a cancelled order gets, as the cancel test in OpenOrdersTest
            // checks.
            o.orderStatus = 2;
            o.subjectId = 2;
            o.published = true;
            // Creation times 0 to 7 make these the oldest orders, so they come after the seeded
            // ones.
            o.createTime = i;
            rule.server.state().orders.add(o);
        }
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOfTen() throws Exception {
        addOlderOrders();
        RecyclerView list = openAllOrders(10);
        // a failed page ends loading and is asked for again by the next load-more
        rule.server.stop();
        // Scrolling far past the end asks for the next page while the server is down, which shows
        // one error toast.
        list.scrollBy(0, 100000);
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        // The restarted server serves its own state, so the eight orders are added again for the
        // retried page to return the last three.
        rule.server = StandInServer.start(StandInServerRule.PORT);
        addOlderOrders();
        assertTrue(((SmartRefreshLayout) list.getParent()).autoLoadMore());
        waitUntil(() -> CourseScreens.shows(list, 13));
        // the short last page ends loading: the end of the list asks for nothing more
        list.scrollBy(0, 100000);
        // No loading footer text is visible after the last page, which shows that the end of the
        // list requested nothing more.
        assertFalse(CourseScreens.hasText((View) list.getParent(), "正在加载..."));
    }
}
