package com.cydetro.jiwen.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cydetro.jiwen.HomeFragment;
import com.cydetro.jiwen.IndexActivity;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.ui.widgets.ChooseSubjectDialog;
import com.cydetro.jiwen.ui.widgets.RemindDialog;
import com.cydetro.jiwen.StandInServerRule;
import com.cydetro.jiwen.teacher.CourseFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The seeded demo student's session as LoginActivity stores it, and lookups on shown screens. */
public final class Session {
    /**
     * Controllers built by openHome; close() destroys and forgets them.
     */
    private static final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    private Session() {
    }

    /**
     * The view of the first fragment of that type, or null if none is attached or it has no view
     * yet.
     */
    static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * Throws if the id is missing or is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The newest showing dialog of the type, or null. */
    static <T extends Dialog> T showing(Class<T> type) {
        return showing(type, null);
    }

    /** The newest showing dialog of the type over that activity (any, if null), or null. */
    @SuppressWarnings("unchecked")
    static <T extends Dialog> T showing(Class<T> type, Activity owner) {
        T found = null;
        // Later dialogs overwrite earlier ones, so the last one shown wins; dismissed ones are
        // skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing() && (owner == null || activityOf(dialog.getContext()) == owner)) {
                found = (T) dialog;
            }
        }
        return found;
    }

    private static Activity activityOf(Context context) {
        // A dialog's context may wrap the activity several times; unwrap until an Activity or a
        // non-wrapper.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Logs in, opens Home, waits for its prompts and taps the ask button: the question screen it opens. */
    /**
     * Opens the app's main screen on Home. close() destroys it after the test, so its HomeFragment
     * leaves the event bus and does not answer the "refresh.home.info" of later tests.
     */
    static IndexActivity openHome() {
        // Logged in first, so IndexActivity starts with a stored session.
        StandInServerRule.logIn();
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        // Recorded so close() can destroy it after the test.
        opened.add(controller);
        return controller.get();
    }

    static void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
        // An ask or a publish requests the course tab's first page, which these tests never open.
        CourseFragment.fragment1Checked = false;
    }

    static AddProblemActivity askFromHome() throws Exception {
        IndexActivity index = openHome();
        // The Home prompts must be up before the tap; the ask button is tapped under them.
        waitUntil(() -> showing(RemindDialog.class) != null);
        StandInServerRule.tap(fragmentView(index, HomeFragment.class).findViewById(R.id.addQuestionLayout));
        Intent[] next = new Intent[1];
        // An array because the lambda cannot assign a local; polls until the tap's start arrives.
        waitUntil(() -> (next[0] = shadowOf(index).getNextStartedActivity()) != null);
        assertEquals(AddProblemActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(AddProblemActivity.class, next[0]).setup().get();
    }

    /** Opens the subject dialog and taps the subject at index (in Constant.subjectMap's order). */
    static void pickSubject(AddProblemActivity ask, int index) {
        StandInServerRule.tap(ask.findViewById(R.id.selectSubjectLayout));
        ChooseSubjectDialog dialog = showing(ChooseSubjectDialog.class);
        ((ViewGroup) dialog.findViewById(R.id.subjectLayout)).getChildAt(index).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Opens the time wheel and confirms the entry at index (0 is 即问). */
    public static void pickTime(Activity ask, int index) {
        StandInServerRule.tap(ask.findViewById(R.id.timeSelectLayout));
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        first(root, NumberPicker.class).setValue(index);
        for (View v : all(root)) {
            // Every view reading 确定 is clicked, not only the first.
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
    }

    /** Lays the list out on a phone-sized area so its rows exist. */
    static RecyclerView laidOut(RecyclerView list) {
        // EXACTLY on both axes gives the list a fixed 1080x1920 area regardless of its layout
        // params.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Searches breadth-first, so the shallowest match wins; null if none.
     */
    static <T extends View> T first(View root, Class<T> type) {
        for (View v : all(root)) {
            if (type.isInstance(v)) {
                return type.cast(v);
            }
        }
        return null;
    }

    private static java.util.List<View> all(View root) {
        java.util.List<View> views = new java.util.ArrayList<>();
        views.add(root);
        // The list grows while it is walked, giving breadth-first order with the root first.
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) views.get(i);
                for (int c = 0; c < group.getChildCount(); c++) {
                    views.add(group.getChildAt(c));
                }
            }
        }
        return views;
    }
}
