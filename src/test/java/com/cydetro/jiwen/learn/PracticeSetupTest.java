package com.cydetro.jiwen.learn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;
import com.cydetro.jiwen.training.SelectChapterActivity;
import com.cydetro.jiwen.training.TrainingActivity;
import com.cydetro.jiwen.training.TrainingSelectActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import stubs.server.StandInServer;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Practice setup: subject, version, grade, chapter, question type and difficulty, each gated on the one before; then start. */
@RunWith(RobolectricTestRunner.class)
public class PracticeSetupTest {

    /**
     * Tests stop the server to force failed loads, then assign a freshly started one back to
     * rule.server, so later reads of rule.server.state() see the new instance.
     */
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * The cast is unchecked, so the id must name a TextView in the activity's current layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row, waits for the server's options on the wheel picker and confirms the named one. */
    private static void pickOnWheel(Activity activity, int row, String option) throws Exception {
        // The dialog already on record is kept so the wait below can tell the newly opened picker
        // from one left over by an earlier pick.
        Dialog before = ShadowDialog.getLatestDialog();
        StandInServerRule.tap(activity.findViewById(row));
        // The wait ends only once a different dialog is showing and its window holds the "确定"
        // (confirm) text.
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && LearnViews.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
        View wheelDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Takes the first NumberPicker found depth-first in the dialog's window.
        NumberPicker wheel = find(wheelDialog, NumberPicker.class);
        // The picker's value is the option's index in its displayed values, so the third entry
        // gives 2. This matches the picker's own value only while its minimum is 0, and an absent
        // option gives -1.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(option));
        // Confirming after setting the value is what hands the choice back to the setup screen.
        LearnViews.tapText(wheelDialog, "确定");
    }

    /** Taps the row, waits for the server's options in the bottom sheet and taps the named one. */
    private static void pickInSheet(Activity activity, int row, String option) throws Exception {
        // As with dialogs, the last popup is recorded so a sheet from an earlier pick is not
        // mistaken for the new one.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        StandInServerRule.tap(activity.findViewById(row));
        waitUntil(() -> {
            PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Unlike the wheel, this waits for the option text itself, since the sheet's rows are
            // the options.
            return sheet != before && sheet.isShowing() && LearnViews.findText(sheet.getContentView(), option) != null;
        });
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LearnViews.tapText(sheet.getContentView(), option);
        // Tapping an option must also dismiss the sheet.
        assertTrue(!sheet.isShowing());
    }

    /**
     * Depth-first search that tests the root before its children, in child order, and returns the
     * first match, or null when no view has the type.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds the setup screen from the intent that the start row really fires rather than a
     * hand-made one. Robolectric's getNextStartedActivity removes that intent from its queue, so
     * later calls only see activities started afterwards.
     */
    private TrainingSelectActivity openSetup() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TrainingActivity.class);
        TrainingActivity training = Robolectric.buildActivity(TrainingActivity.class, start).setup().get();
        StandInServerRule.tap(training.findViewById(R.id.startTrainingLayout));
        Intent next = shadowOf(training).getNextStartedActivity();
        return Robolectric.buildActivity(TrainingSelectActivity.class, next).setup().get();
    }

    @Test
    public void chooseEveryLevelThenStartThePractice() throws Exception {
        StandInServerRule.logIn();
        TrainingSelectActivity setup = openSetup();

        // Each row is gated on the one before it, as the second test checks, so subject, version
        // and grade must be picked in this order.
        pickOnWheel(setup, R.id.selectSubjectLayout, "初中数学");
        assertEquals("初中数学", text(setup, R.id.selectSubjectTv));
        pickInSheet(setup, R.id.selectVersionLayout, "人教版");
        assertEquals("人教版", text(setup, R.id.selectVersionTv));
        pickOnWheel(setup, R.id.selectGradeLayout, "八年级上册");
        assertEquals("八年级上册", text(setup, R.id.selectGradeTv));

        // the chapter list fails to load: confirm picks nothing and the screen stays open
        rule.server.stop();
        // The toast count is taken before the tap, so the wait below ends on the toast from the
        // failed chapter load and not on an earlier one.
        int toasts = ShadowToast.shownToastCount();
        StandInServerRule.tap(setup.findViewById(R.id.selectChapterLayout));
        SelectChapterActivity failed = Robolectric.buildActivity(SelectChapterActivity.class,
                shadowOf(setup).getNextStartedActivity()).setup().get();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        // With no chapter loaded, confirming is refused with "请选择章节" (please choose a chapter) and
        // the screen does not finish.
        StandInServerRule.tap(failed.findViewById(R.id.sureBtn));
        assertEquals("请选择章节", ShadowToast.getTextOfLatestToast());
        assertFalse(failed.isFinishing());
        // The server is restarted on the same fixed port and stored back in the rule, so the retry
        // below and the final state checks use it.
        rule.server = StandInServer.start(StandInServerRule.PORT);

        // A second tap opens a fresh chapter screen; the failed one is left open and is not
        // reused.
        StandInServerRule.tap(setup.findViewById(R.id.selectChapterLayout));
        Intent chapterIntent = shadowOf(setup).getNextStartedActivity();
        assertEquals(SelectChapterActivity.class.getName(), chapterIntent.getComponent().getClassName());
        SelectChapterActivity chapters = Robolectric.buildActivity(SelectChapterActivity.class, chapterIntent).setup().get();
        ExpandableListView list = chapters.findViewById(R.id.expandableListView);
        // The adapter is set only once the chapter list has arrived.
        waitUntil(() -> list.getExpandableListAdapter() != null);
        // the whole of chapter 11, and 12.2 of chapter 12
        View chapter11 = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        assertEquals("第十一章 三角形", ((TextView) chapter11.findViewById(R.id.titleTv)).getText().toString());
        // Ticking a group's check mark selects the whole chapter. Child 1 of group 1, clicked
        // next, picks only section 12.2.
        chapter11.findViewById(R.id.checkIv).performClick();
        View section122 = list.getExpandableListAdapter().getChildView(1, 1, true, null, list);
        assertEquals("12.2 三角形全等的判定", ((TextView) section122.findViewById(R.id.contentTv)).getText().toString());
        section122.performClick();
        StandInServerRule.tap(chapters.findViewById(R.id.sureBtn));
        assertTrue(chapters.isFinishing());
        // After a successful pick the row shows the already_choose string, not the chapter names.
        assertEquals(setup.getString(R.string.already_choose), text(setup, R.id.selectChapterTv));

        pickInSheet(setup, R.id.selectQuestionTypeLayout, "选择题");
        pickInSheet(setup, R.id.selectDifficultyLayout, "较难");
        assertEquals("较难", text(setup, R.id.selectDifficultyTv));

        // Confirming sends the practice request. The two waits require both that the server
        // recorded it and that the "开始训练" (start training) toast appeared.
        StandInServerRule.tap(setup.findViewById(R.id.sureBtn));
        waitUntil(() -> !rule.server.state().practices.isEmpty());
        waitUntil(() -> "开始训练".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = rule.server.state().practices.get(0).request;
        assertEquals("21", sent.get("subjectId"));
        assertEquals("1", sent.get("categoryId"));
        assertEquals("101", sent.get("gradeId"));
        // Both picks are sent comma-joined, chapter 11 first, in the same order as chapterName
        // below.
        assertEquals("1011,10122", sent.get("chapterId"));
        assertEquals("第十一章 三角形,12.2 三角形全等的判定", sent.get("chapterName"));
        assertEquals("1", sent.get("questionTypeId"));
        assertEquals("4", sent.get("difficultyLevelId"));
        assertEquals("较难", sent.get("difficultyLevelName"));
    }

    @Test
    public void eachStepIsRefusedUntilTheOneBeforeIsChosen() {
        StandInServerRule.logIn();
        TrainingSelectActivity setup = openSetup();
        // Each pair holds a control and the string resource of the toast it must show when tapped
        // before the previous step is chosen. The final button needs every step.
        int[][] gates = {
                {R.id.selectVersionLayout, R.string.please_choose_subject},
                {R.id.selectGradeLayout, R.string.please_choose_version},
                {R.id.selectChapterLayout, R.string.please_choose_grade},
                {R.id.selectQuestionTypeLayout, R.string.please_choose_chapter},
                {R.id.selectDifficultyLayout, R.string.please_choose_question_type},
                {R.id.sureBtn, R.string.please_check_choose}};
        // On a fresh screen nothing is ever chosen, so every tap in the loop must be refused,
        // whatever its order.
        for (int[] gate : gates) {
            StandInServerRule.tap(setup.findViewById(gate[0]));
            assertEquals(setup.getString(gate[1]), ShadowToast.getTextOfLatestToast());
        }
        // Besides the toasts, no screen may open (not even the chapter list) and no practice
        // request may reach the server.
        assertNull(shadowOf(setup).getNextStartedActivity());
        assertTrue(rule.server.state().practices.isEmpty());
    }
}
