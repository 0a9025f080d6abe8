/*
 * Drives the tutor detail screen in Robolectric against the local server held by the rule, and
 * checks both what the screen shows and what the server's state records after each action. Before
 * each test the user logs in and the index screen's Course tab opens; each test then reaches
 * TeacherDetailActivity from a course row. The first test comes through an order's applicant list
 * and the second through a finished class's avatar. loaded waits for the content to appear before
 * any field is read. toastAfter clears earlier toasts so it returns only the text its own click
 * produced.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.jzvd.JZVideoPlayerStandard;
import stubs.server.StandInServer;
import stubs.server.StandInState;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static com.cydetro.jiwen.teacher.CourseScreens.hasText;
import static com.cydetro.jiwen.teacher.CourseScreens.row;
import static com.cydetro.jiwen.teacher.CourseScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tutor's detail: profile, scores, tags, evaluations, intro video; collect, accept, ask, all evaluations. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class TeacherDetailTest {
    @Rule
    public StandInServerRule rule = new StandInServerRule();
    /**
     * Set before each test and used as the parent from which CourseScreens.next finds the activity
     * started by a click.
     */
    private IndexActivity index;
    private CourseFragment course;

    @Before
    public void openCourseTab() throws Exception {
        // The login comes before openIndex so the index and Course tab open as the logged-in
        // student, the student 10001 whose collection the second test checks.
        StandInServerRule.logIn();
        index = CourseScreens.openIndex();
        course = CourseScreens.openCourseTab(index);
    }

    /**
     * Waits for contentLayout to turn VISIBLE, because the fields read before that would still
     * hold their unloaded text. It returns the same activity so a call can wrap CourseScreens.next
     * directly.
     */
    private static TeacherDetailActivity loaded(TeacherDetailActivity detail) throws Exception {
        waitUntil(() -> detail.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE);
        return detail;
    }

    /**
     * Resetting first matters because a toast left from an earlier click would end the wait at
     * once and return stale text. With the reset, the two collect clicks give "收藏成功" and then
     * "取消收藏成功", each read fresh.
     */
    private static String toastAfter(View view) throws Exception {
        ShadowToast.reset();
        view.performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void applicantDetailShowsTheTutorAndAcceptsThem() throws Exception {
        View order = row(CourseScreens.pageList(course, CourseListFragment.class, 1), "三角形内角和怎么证明？");
        // Clicking the order's orderedLayout opens the list of tutors who applied for it, started
        // from the index activity.
        order.findViewById(R.id.orderedLayout).performClick();
        OrderedTeacherListActivity applicants = CourseScreens.next(index, OrderedTeacherListActivity.class);
        RecyclerView teachers = applicants.findViewById(R.id.recyclerView);
        // Both applicant rows must be bound before row can find 张老师 by name.
        waitUntil(() -> CourseScreens.shows(teachers, 2));
        row(teachers, "张老师").performClick();
        TeacherDetailActivity detail = loaded(CourseScreens.next(applicants, TeacherDetailActivity.class));

        // The decor view lets text search the whole window rather than one subtree.
        View root = detail.getWindow().getDecorView();
        assertEquals("1.50元/分钟", text(root, R.id.priceTv));
        assertEquals("4.5", text(root, R.id.effectScoreTv));
        assertEquals("5.0", text(root, R.id.serverScoreTv));
        // The 4.75 here equals the mean of the two scores above: (4.5 + 5.0) / 2.
        assertEquals("评分 4.75  解决次数 326", text(root, R.id.desTv));
        assertEquals("教龄 12年", text(root, R.id.teachAgeTv));
        assertEquals("100.0%", text(root, R.id.solvedPercentTv));
        assertTrue(hasText(detail.findViewById(R.id.tagView), "耐心细致"));
        assertEquals("查看全部(2)", text(root, R.id.allEvaluateTv));
        RecyclerView evaluations = detail.findViewById(R.id.evaluateRecyclerView);
        // Only the first row of the detail page's own evaluation list is checked; the full list is
        // TeacherEvaluateActivity's.
        waitUntil(() -> CourseScreens.shows(evaluations, 1));
        assertEquals("讲得很清楚，一下就懂了", text(evaluations.getChildAt(0), R.id.contentTv));
        // The expected URL is built from the server's baseUrl, so it holds for whatever address
        // the rule's server uses.
        assertEquals(rule.server.baseUrl() + "/files/intro_t1.mp4",
                ((JZVideoPlayerStandard) detail.findViewById(R.id.videoPlayer)).getCurrentUrl());

        // When the detail is opened from an applicant list, the option reads "接受课程", and
        // acceptLayout accepts this tutor for the order.
        assertEquals("接受课程", text(root, R.id.optionTv));
        detail.findViewById(R.id.acceptLayout).performClick();
        // Accepting finishes the detail screen, and by the time it is finishing the applicant list
        // is finishing too. The server's order 30001 then carries 张老师's id, 20001.
        waitUntil(detail::isFinishing);
        assertTrue(applicants.isFinishing());
        assertEquals("20001", rule.server.state().order("30001").teacherId);
    }

    /**
     * Adds 11 evaluations of tutor 20002 by student 10002 to the server's state. The ids run from
     * "91000" to "910010", the texts from "很好0" to "很好10", and createTime from 0 to 10. Call it
     * again after a restart so that the new server holds them too.
     */
    private void addEvaluations() {
        for (int i = 0; i < 11; i++) {
            StandInState.Evaluation e = new StandInState.Evaluation();
            e.evaluationId = "9100" + i;
            e.studentId = "10002";
            e.teacherId = "20002";
            e.effectScore = "4";
            e.serveScore = "4";
            e.solveStatus = 1;
            // The chained assignment gives both text fields the same value.
            e.evaluationMessage = e.studentEvaluation = "很好" + i;
            e.createTime = i;
            rule.server.state().evaluations.add(e);
        }
    }

    @Test
    public void collectAskAndReadAllEvaluations() throws Exception {
        addEvaluations();
        ((ViewPager) course.getView().findViewById(R.id.viewPager)).setCurrentItem(2);
        View finished = row(CourseScreens.pageList(course, CourseAllListFragment.class, 5), "JW202401010005");
        // The avatar of a finished class opens the detail of that class's tutor, 20002.
        finished.findViewById(R.id.headIv).performClick();
        TeacherDetailActivity detail = loaded(CourseScreens.next(index, TeacherDetailActivity.class));
        assertEquals("陈同学", text(detail.getWindow().getDecorView(), R.id.nameTv));

        // Collecting toggles: the first click sets the label to 已收藏 and adds 20002 to student
        // 10001's collection on the server, and the second click removes it.
        View collect = detail.findViewById(R.id.collectLayout);
        assertEquals("收藏", text(collect, R.id.collectTv));
        assertEquals("收藏成功", toastAfter(collect));
        assertEquals("已收藏", text(collect, R.id.collectTv));
        assertTrue(rule.server.state().student("10001").collected.contains("20002"));
        assertEquals("取消收藏成功", toastAfter(collect));
        assertFalse(rule.server.state().student("10001").collected.contains("20002"));

        // From this entry the option reads "发起提问", and acceptLayout starts AddProblemActivity
        // carrying the tutor's id instead of accepting an order.
        assertEquals("发起提问", text(detail.getWindow().getDecorView(), R.id.optionTv));
        detail.findViewById(R.id.acceptLayout).performClick();
        // peekNextStartedActivity only looks, so the Intent is still there for
        // getNextStartedActivity to take.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent ask = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddProblemActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("20002", ask.getStringExtra("param.appoint.teacher.id"));

        // Runs what is queued on the main looper so the detail screen has settled before the
        // all-evaluations link is clicked.
        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.allEvaluateTv).performClick();
        TeacherEvaluateActivity all = CourseScreens.next(detail, TeacherEvaluateActivity.class);
        RecyclerView list = all.findViewById(R.id.recycleView);
        // The first page fills ten rows before the server is stopped.
        waitUntil(() -> CourseScreens.shows(list, 10));
        assertEquals(View.VISIBLE, row(list, "思路很清晰").findViewById(R.id.starLayout).getVisibility());
        // a failed page ends loading and is asked for again by the next load-more
        rule.server.stop();
        // With the server stopped, scrolling to the end asks for the next page; the failure shows
        // exactly one toast and ends loading.
        ShadowToast.reset();
        list.scrollBy(0, 100000);
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        // Restarting on the same PORT keeps the address the app already uses.
        rule.server = StandInServer.start(StandInServerRule.PORT);
        // The extra evaluations are added again so the new server's list matches the one before
        // the stop.
        addEvaluations();
        // autoLoadMore returning true shows that loading was started again for the page that
        // failed.
        assertTrue(((SmartRefreshLayout) all.findViewById(R.id.refreshLayout)).autoLoadMore());
        // 13 rows: the ten of the first page plus the three of the short last page.
        waitUntil(() -> CourseScreens.shows(list, 13));
        assertEquals(View.VISIBLE, row(list, "没听懂").findViewById(R.id.solveLayout).getVisibility());
        // the short last page ends loading: the end of the list asks for nothing more
        list.scrollBy(0, 100000);
        // Once the short page has arrived, scrolling to the end shows no "正在加载..." footer, since
        // nothing more is requested.
        assertFalse(hasText(all.findViewById(R.id.refreshLayout), "正在加载..."));
    }
}
