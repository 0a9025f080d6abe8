package com.cydetro.jiwen.ui.widgets;

import android.content.Context;

import com.cydetro.jiwen.R;

/**
 * Modal spinner on a white card, shown while a screen loads its first data. One per activity,
 * independent of LoadingDialog. Safe to call with a null, non-Activity or finishing context, and
 * to dismiss when nothing is shown.
 */
public class LoadWhiteDialog {

    private LoadWhiteDialog() {
    }

    public static void show(Context context) {
        // Its own tag key keeps this spinner apart from LoadingDialog's and LoadDialog's.
        LoadingDialog.show(context, R.id.widget_tag_load_whit_dialog, R.layout.widget_dialog_load_whit);
    }

    public static void dismiss(Context context) {
        // This only closes the dialog stored under this class's key.
        LoadingDialog.dismiss(context, R.id.widget_tag_load_whit_dialog);
    }
}
