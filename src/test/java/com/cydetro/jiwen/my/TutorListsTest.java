/*
 * Checks the favourite-tutor list and the paged list of the student's own evaluations against the
 * rule's server, and that a row opens the tutor's detail with its id. Rows are read through view
 * holders, which exist only once the adapter has data and a layout pass has run, so each test
 * polls until row 0 is bound. The evaluation test adds eleven records and stops the server so that
 * a load-more fails. It then restarts the server, adds the records again, and checks that the
 * retried page brings the remaining two.
 */
package com.cydetro.jiwen.my;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;
import com.cydetro.jiwen.teacher.TeacherDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;
import stubs.server.StandInState;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favourite tutors and my evaluations, each row opening the tutor. */
@RunWith(RobolectricTestRunner.class)
public class TutorListsTest {
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * Returns null while the position has no bound holder, so waitUntil can poll for the row
     * instead of failing on it.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reading the next started intent removes it, so each call sees only the intent that its own
     * tap produced.
     */
    private static void assertOpensTutor(Activity from, View clicked, String teacherId) {
        StandInServerRule.tap(clicked);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(TeacherDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(teacherId, next.getStringExtra("param.teacher.id"));
    }

    @Test
    public void favouriteTutorsAreListed() throws Exception {
        StandInServerRule.logIn();
        CollectListActivity collect = Robolectric.buildActivity(CollectListActivity.class).setup().get();
        RecyclerView list = collect.findViewById(R.id.recyclerView);
        waitUntil(() -> row(list, 0) != null);
        // The count label sits outside the list's rows, so it is looked up from the whole window.
        assertEquals("1", text(collect.getWindow().getDecorView(), R.id.numTv));
        View first = row(list, 0);
        assertEquals("张老师", text(first, R.id.nameTv));
        // scores of the tutor's solved evaluations: effect 4.5, serve 5.0
        assertEquals("评分 4.75  解决次数 326", text(first, R.id.desTv));
        assertEquals("可接单", text(first, R.id.statusTv));
        assertOpensTutor(collect, first, "20001");
    }

    /** Eleven unsolved evaluations older than the demo student's seeded one: twelve in all. */
    private void addOlderEvaluations() {
        // Eleven records plus the seeded one make twelve, which is a first page of ten and a
        // second page of two.
        for (int i = 0; i < 11; i++) {
            StandInState.Evaluation e = new StandInState.Evaluation();
            // The ids run from 91000 to 910010 (i = 10 gives 910010), so each record is distinct.
            e.evaluationId = "9100" + i;
            e.studentId = "10001";
            e.teacherId = "20002";
            e.orderId = "";
            e.effectScore = "1";
            e.serveScore = "1";
            e.solveStatus = 9;
            e.evaluationMessage = "旧评价" + i;
            // Each record is 30 + i days old: 30 days for i = 0 and 40 days for i = 10.
            e.createTime = System.currentTimeMillis() - (30L + i) * 24 * 3600_000L;
            rule.server.state().evaluations.add(e);
        }
    }

    @Test
    public void myEvaluationsArePaged() throws Exception {
        StandInServerRule.logIn();
        addOlderEvaluations();
        MyEvaluateActivity mine = Robolectric.buildActivity(MyEvaluateActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recycleView);
        SmartRefreshLayout refresh = mine.findViewById(R.id.refreshLayout);
        // The count of ten alone can be reached before layout, so the wait also needs a bound
        // first row.
        waitUntil(() -> list.getAdapter().getItemCount() == 10 && row(list, 0) != null);
        View first = row(list, 0);
        assertEquals("张老师", text(first, R.id.nameTv));
        assertEquals("已解决", text(first, R.id.resultTv));
        assertEquals("讲得很清楚，一下就懂了", text(first, R.id.contentTv));

        // a failed page is asked for again by the next load-more
        rule.server.stop();
        // With the server stopped the page fails and shows one toast; the count check assumes no
        // earlier toast in this test.
        refresh.autoLoadMore();
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        // The restarted server serves its own state, so the older records are added again for the
        // retried page to return them.
        rule.server = StandInServer.start(StandInServerRule.PORT);
        addOlderEvaluations();
        // A true result means a load actually started, so the earlier failure left load-more open.
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // After the short second page of two, load-more is refused, so no further page is
        // requested.
        assertFalse(refresh.autoLoadMore());
        // The row captured before paging is still position 0, and its tutor area opens the tutor
        // with its id.
        assertOpensTutor(mine, first.findViewById(R.id.teacherLayout), "20001");
    }
}
