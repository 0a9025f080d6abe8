package com.cydetro.jiwen.learn;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;
import com.cydetro.jiwen.wrongbook.WrongBookActivity;
import com.cydetro.jiwen.wrongbook.WrongDetailActivity;
import com.cydetro.jiwen.wrongbook.WrongListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;
import stubs.server.StandInState;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wrong-question book: its subjects, the wrong questions of one subject, and one question's detail. */
@RunWith(RobolectricTestRunner.class)
public class WrongBookTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /** The question text the list shows in a row, or "" while it is not shown yet. */
    private static String rowText(RecyclerView rows, int position) {
        // Null while the row at that position is not laid out. That is why the helper returns ""
        // and waits can poll it.
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.contentTv)).getText().toString().trim();
    }

    /** Opens the wrong book and taps the subject; returns the intent of the list screen it opens. */
    private static Intent tapSubject(String subject) throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WrongBookActivity.class);
        WrongBookActivity book = Robolectric.buildActivity(WrongBookActivity.class, start).setup().get();
        RecyclerView subjects = book.findViewById(R.id.recycleView);
        // The subjects come from the server, so the row is tapped only once it shows.
        waitUntil(() -> LearnViews.findText(subjects, subject) != null);
        LearnViews.tapText(subjects, subject);
        Intent next = shadowOf(book).getNextStartedActivity();
        assertEquals(WrongListActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static WrongListActivity openSubject(String subject) throws Exception {
        return Robolectric.buildActivity(WrongListActivity.class, tapSubject(subject)).setup().get();
    }

    @Test
    public void fromASubjectToTheDetailOfAWrongQuestion() throws Exception {
        StandInServerRule.logIn();
        WrongListActivity list = openSubject("初中数学");
        RecyclerView rows = list.findViewById(R.id.recycleView);
        // newest first: the wrong questions 1008, 1005 and 1003 of the subject
        waitUntil(() -> rowText(rows, 2).startsWith("在△ABC中"));
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("直角三角形两条直角边分别为3和4，则斜边长为____。", rowText(rows, 0));
        assertEquals("一个三角形中可以有两个直角。", rowText(rows, 1));

        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(WrongDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        WrongDetailActivity detail = Robolectric.buildActivity(WrongDetailActivity.class, detailIntent).setup().get();
        WebView answer = detail.findViewById(R.id.answerWebView);
        // The question view is read after this wait only, so both views are taken to be filled by
        // the same response.
        waitUntil(() -> shadowOf(answer).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>一个三角形中可以有两个直角。</p>",
                shadowOf((WebView) detail.findViewById(R.id.questionWebView)).getLastLoadDataWithBaseURL().data);
        // a judgment question: "×" reads as 错误
        assertEquals("正确答案：错误</br>解析：<p>两个直角之和已是180°，不能再有第三个角。</p>",
                shadowOf(answer).getLastLoadDataWithBaseURL().data);
        assertEquals("练习", ((TextView) detail.findViewById(R.id.sourceTv)).getText().toString());
        assertEquals("11.2 与三角形有关的角", ((TextView) detail.findViewById(R.id.chapterTv)).getText().toString());
        assertEquals("容易", ((TextView) detail.findViewById(R.id.difficultTv)).getText().toString());
        // the student's past answer, and the mastery level 2 (略懂) highlighted
        RecyclerView history = detail.findViewById(R.id.recycleView);
        waitUntil(() -> LearnViews.findText(history, "√") != null);
        // The highlighted mastery level has white text. The others do not.
        int white = ContextCompat.getColor(detail, R.color.white);
        assertEquals(white, ((TextView) detail.findViewById(R.id.littleTv)).getCurrentTextColor());
        assertTrue(white != ((TextView) detail.findViewById(R.id.cantTv)).getCurrentTextColor());
    }

    /** Nine older wrong questions of the subject: with the seeded three, a full page of 10, then a page of 2. */
    private void addOlderWrongs() {
        for (int i = 0; i < 9; i++) {
            StandInState.Wrong wrong = new StandInState.Wrong();
            wrong.studentId = "10001";
            wrong.homeworkId = 1001;
            wrong.homeworkType = 1;
            wrong.subjectId = 21;
            wrong.chapterName = "11.1 与三角形有关的线段";
            wrong.difficultyLevelName = "容易";
            wrong.masterLevel = 1;
            // One day is 86_400_000 ms, so these are 10 to 18 days old (i=0 gives 10, i=8 gives
            // 18). They sort after the seeded three: 12 in all, a page of 10, then a page of 2.
            wrong.createTime = System.currentTimeMillis() - 86_400_000L * (10 + i);
            rule.server.state().wrongs.add(wrong);
        }
    }

    @Test
    public void failedLoadsEndAndAreAskedAgainAndLoadingMoreStopsAfterAShortPage() throws Exception {
        StandInServerRule.logIn();
        addOlderWrongs();
        Intent next = tapSubject("初中数学");
        // the first page fails: its loading dialog closes and a pull to refresh loads it
        rule.server.stop();
        WrongListActivity list = Robolectric.buildActivity(WrongListActivity.class, next).setup().get();
        // Exactly one toast: the failed first page.
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        // The loading dialog must close even though the page failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        rule.server = StandInServer.start(StandInServerRule.PORT);
        // Added again on the restarted server, since the counts below rely on all twelve.
        addOlderWrongs();
        RecyclerView rows = list.findViewById(R.id.recycleView);
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        assertTrue(refresh.autoRefresh());
        // The count alone is not enough. The first row must also be bound before it is read.
        waitUntil(() -> rows.getAdapter().getItemCount() == 10 && !rowText(rows, 0).isEmpty());

        // a failed load-more ends, and the next one asks for the same page
        rule.server.stop();
        assertTrue(refresh.autoLoadMore());
        // A translation back at 0 marks the load-more as ended, not left spinning after the
        // failure.
        waitUntil(() -> ShadowToast.shownToastCount() == 2 && rows.getTranslationY() == 0);
        rule.server = StandInServer.start(StandInServerRule.PORT);
        addOlderWrongs();
        assertTrue(refresh.autoLoadMore());
        // the list slides back once the page has been loaded
        waitUntil(() -> rows.getAdapter().getItemCount() == 12 && rows.getTranslationY() == 0);
        // autoLoadMore returns false once the short page of 2, under 10, has marked the end of the
        // data.
        assertFalse("a short page means no more data", refresh.autoLoadMore());

        // every wrong question is gone: a refresh empties the shown list
        rule.server.state().wrongs.clear();
        assertTrue(refresh.autoRefresh());
        waitUntil(() -> rowText(rows, 0).isEmpty() && rows.getTranslationY() == 0);
        // An empty result is reported by this toast.
        assertEquals(list.getString(R.string.no_result_data), ShadowToast.getTextOfLatestToast());
    }
}
