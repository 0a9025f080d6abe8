package com.cydetro.jiwen.learn;

import com.cydetro.jiwen.StandInServerRule;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finding and tapping what the user sees in the Learn area's screens, dialogs and sheets. */
final class LearnViews {
    private LearnViews() {
    }

    /** The shown TextView under root whose text is exactly text, or null. */
    static TextView findText(View root, String text) {
        // Depth-first in child order, so the first match wins. The whole text must equal the given
        // string, so a partial match is not found.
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
        // Climbs from the text view up to the first ancestor with a click listener. If none of the
        // View ancestors has one, the cast or the next call fails.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        StandInServerRule.tap(view);
    }
}
