package com.cydetro.jiwen.teacher;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydetro.jiwen.IndexActivity;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;
import com.cydetro.jiwen.http.result.OrderResult;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the course-tab tests: the seeded demo student's session and the course pages. */
final class CourseScreens {
    private CourseScreens() {
    }

    /** Opens the main screen and taps the bottom Course tab. */
    static CourseFragment openCourseTab(IndexActivity index) throws Exception {
        ViewGroup tabBar = index.findViewById(R.id.widget_tab_bar);
        // Child 1 of the bottom bar is the Course tab.
        tabBar.getChildAt(1).performClick();
        // Runs the queued fragment work, so the Course fragment is there to be found.
        ShadowLooper.idleMainLooper();
        return fragment(index.getSupportFragmentManager().getFragments(), CourseFragment.class);
    }

    static IndexActivity openIndex() {
        return Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    static <T extends Fragment> T fragment(Iterable<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // A missing fragment fails the test with its type name, not a null further on.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list of one course page, once it holds count orders and shows them. */
    static RecyclerView pageList(CourseFragment course, Class<? extends Fragment> page, int count) throws Exception {
        // The page and its view may not exist yet, so the list is looked up again on every poll
        // and once more for the result.
        waitUntil(() -> shows(list(course, page), count));
        return list(course, page);
    }

    static boolean shows(RecyclerView list, int count) {
        // The count must match, no update may be pending, and rows must be laid out exactly when
        // count is above zero: count 0 needs no children, and count 3 needs some.
        return list != null && list.getAdapter().getItemCount() == count && !list.hasPendingAdapterUpdates()
                && (count == 0) == (list.getChildCount() == 0);
    }

    private static RecyclerView list(CourseFragment course, Class<? extends Fragment> page) {
        for (Fragment f : course.getChildFragmentManager().getFragments()) {
            // Pages whose view is not created yet are skipped.
            if (page.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.recycleView);
            }
        }
        return null;
    }

    /**
     * Binds three rows down a list of six orders as scrolling does, then shortens it to four orders
     * (the fourth one's time 00:09), so two of the rows keep places past its end.
     */
    @SuppressWarnings("unchecked")
    static RecyclerView.ViewHolder[] bindThenShorten(RecyclerView.Adapter adapter, List<OrderResult.Order> orders,
                                                     ViewGroup parent) {
        // Three holders stand in for the rows scrolling reuses. Holder i % 3 binds positions i and
        // i + 3, so holder 0 last shows 3, holder 1 shows 4 and holder 2 shows 5.
        RecyclerView.ViewHolder[] rows = new RecyclerView.ViewHolder[3];
        for (int i = 0; i < 6; i++) {
            // Each order is added before it is bound, so position i exists when it binds.
            orders.add(new OrderResult.Order());
            if (i < 3) {
                rows[i] = adapter.createViewHolder(parent, 0);
            }
            adapter.bindViewHolder(rows[i % 3], i);
        }
        // Positions 4 and 5 go away, so holders 1 and 2 stay bound past the end of the four orders
        // left.
        orders.subList(4, 6).clear();
        orders.get(3).setChangeTime("00:09");
        return rows;
    }

    /** The row of the list that shows the text somewhere. */
    static View row(RecyclerView list, String text) {
        // Only the list's attached children are searched, so the row must be laid out. The tests'
        // tall h1600dp screen keeps all rows in view.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    static boolean hasText(View view, String text) {
        // Hidden text does not count, so a gone label cannot make a row match.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The activity the click opened, built from the intent the app made. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A missing intent or one for another screen fails with what was started.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
