package com.cydetro.jiwen.ui.widgets;

import android.content.Context;

import com.cydetro.jiwen.R;

/**
 * Plain modal spinner for a screen's first page load. One per activity, kept apart from
 * LoadingDialog so a request's own spinner does not close this one. Safe to call with a null,
 * non-Activity or finishing context, and to dismiss when nothing is shown.
 */
public class LoadDialog {

    private LoadDialog() {
    }

    public static void show(Context context) {
        // Its own tag key means this spinner is tracked apart from LoadingDialog's, so neither
        // one's dismiss closes the other.
        LoadingDialog.show(context, R.id.widget_tag_load_dialog, R.layout.widget_dialog_load);
    }

    public static void dismiss(Context context) {
        // This only closes the dialog stored under this class's key.
        LoadingDialog.dismiss(context, R.id.widget_tag_load_dialog);
    }
}
