package com.cydetro.jiwen.learn;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydetro.jiwen.util.SPUtil;

import org.robolectric.shadows.ShadowLooper;

/** Finding and tapping what the user sees in the Learn area's screens, dialogs and sheets. */
final class LearnViews {
    private LearnViews() {
    }

    /** The seeded demo student's session, with the keys LoginActivity stores that these screens read. */
    static void logIn() {
        SPUtil.stringIn("TOKEN", "token-13800138000");
        SPUtil.stringIn("USER_ID", "10001");
        SPUtil.intIn("SELECT_GRADE", 8);
    }

    /**
     * Taps the view and lets the main looper run what the tap posted: ButterKnife ignores a further
     * tap (in this test or the next) until its posted re-enable has run.
     */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The shown TextView under root whose text is exactly text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text: the click goes to the nearest view that listens for clicks. */
    static void tapText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }
}
