package com.cydetro.jiwen.my;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;
import com.cydetro.jiwen.teacher.OrderAppealActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInState;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Evaluating a finished class: solved with stars and tags, or unsolved with an appeal or a reason. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /** Opens the screen with the intent the course list builds, once the order and the tags have arrived. */
    private EvaluateActivity open(String orderId, String teacherId) throws Exception {
        StandInServerRule.logIn();
        Activity course = Robolectric.buildActivity(Activity.class).setup().get();
        EvaluateActivity.startEvaluateActivity(course, orderId, teacherId);
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class,
                shadowOf(course).getNextStartedActivity()).setup().get();
        ViewGroup tags = evaluate.findViewById(R.id.tagLayout);
        // The tags and the student name fill in from the server, so waiting on both keeps tests
        // from tapping an empty tag layout or reading a blank name.
        waitUntil(() -> tags.getChildCount() == 6 && !text(evaluate, R.id.nameTv).isEmpty());
        return evaluate;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Touches the star bar at this fraction of its width. */
    private static void touch(View bar, float fraction) {
        // A down and an up at the same x and time make a single tap, which the bar turns into a
        // rating for that position.
        float x = bar.getWidth() * fraction;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
    }

    private StandInState.Evaluation savedFor(String orderId) {
        // Null means the server stored no evaluation for the order.
        for (StandInState.Evaluation e : rule.server.state().evaluations) if (orderId.equals(e.orderId)) return e;
        return null;
    }

    private void submit(EvaluateActivity evaluate, String text) throws Exception {
        ((EditText) evaluate.findViewById(R.id.contentEt)).setText(text);
        StandInServerRule.tap(evaluate.findViewById(R.id.submitTv));
        waitUntil(evaluate::isFinishing);
    }

    @Test
    public void solvedClassIsRatedWithStarsAndTags() throws Exception {
        EvaluateActivity evaluate = open("30005", "20002");
        assertEquals("陈同学", text(evaluate, R.id.nameTv));
        assertEquals("课程用时30分钟", text(evaluate, R.id.useTimeTv));

        // Submitting before any rating is refused with a toast, and nothing is stored.
        StandInServerRule.tap(evaluate.findViewById(R.id.submitTv));
        assertEquals("请填写评价信息", ShadowToast.getTextOfLatestToast());
        assertNull(savedFor("30005"));

        // A touch at half the width is stored as effect score 3, and one at 0.7 as service score
        // 4. Tags at positions 0 and 2 are stored as 1,3, one above each position.
        touch(evaluate.findViewById(R.id.effectRatingBar), 0.5f);
        touch(evaluate.findViewById(R.id.serviceRatingBar), 0.7f);
        ViewGroup tags = evaluate.findViewById(R.id.tagLayout);
        StandInServerRule.tap(tags.getChildAt(0));
        StandInServerRule.tap(tags.getChildAt(2));
        submit(evaluate, "讲得很好");

        StandInState.Evaluation e = savedFor("30005");
        // solveStatus 1 marks a solved class, and the order's evaluateStatus becomes 1 once it is
        // evaluated.
        assertEquals(1, e.solveStatus);
        assertEquals("3", e.effectScore);
        assertEquals("4", e.serveScore);
        assertEquals("1,3", e.tag);
        assertEquals("讲得很好", e.evaluationMessage);
        assertEquals(1, rule.server.state().order("30005").evaluateStatus);
    }

    @Test
    public void unsolvedClassOffersAnAppealOrAReason() throws Exception {
        EvaluateActivity appeal = open("30008", "20002");
        StandInServerRule.tap(appeal.findViewById(R.id.unSolvedTv));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(OrderAppealActivity.class.getName(),
                shadowOf(appeal).getNextStartedActivity().getComponent().getClassName());
        assertTrue(appeal.isFinishing());

        EvaluateActivity evaluate = open("30005", "20002");
        StandInServerRule.tap(evaluate.findViewById(R.id.unSolvedTv));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // The negative button hides the stars and shows the reasons, and sadTv picks the reason
        // stored as 心灰意冷.
        assertEquals(View.GONE, evaluate.findViewById(R.id.starLayout).getVisibility());
        assertEquals(View.VISIBLE, evaluate.findViewById(R.id.reasonLayout).getVisibility());
        StandInServerRule.tap(evaluate.findViewById(R.id.sadTv));
        submit(evaluate, "还是没懂");

        StandInState.Evaluation e = savedFor("30005");
        // solveStatus 9 marks an unsolved class, stored together with the chosen reason and the
        // text.
        assertEquals(9, e.solveStatus);
        assertEquals("心灰意冷", e.rejectAppealReason);
        assertEquals("还是没懂", e.evaluationMessage);
    }
}
