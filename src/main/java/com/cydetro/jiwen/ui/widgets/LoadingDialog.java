package com.cydetro.jiwen.ui.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;

import com.cydetro.jiwen.R;

/**
 * Modal "loading" spinner shown while a request runs. There is at most one per activity, so a
 * second show does not stack another dialog. Both calls do nothing for a null context, a context
 * that is not (or does not wrap) an Activity, and a finishing or destroyed activity.
 */
public class LoadingDialog {

    private LoadingDialog() {
    }

    public static void show(Context context) {
        show(context, R.id.widget_tag_loading_dialog, R.layout.widget_dialog_loading);
    }

    public static void dismiss(Context context) {
        dismiss(context, R.id.widget_tag_loading_dialog);
    }

    /**
     * Shows the dialog with the given layout for the activity behind context. The dialog is kept
     * as a tag (key tagKey) on the activity's decor view, so it lives and dies with the activity.
     */
    static void show(Context context, final int tagKey, int layoutRes) {
        final Activity activity = findActivity(context);
        // A finishing or destroyed activity gets no dialog, because its window may already be
        // gone.
        if (!isAlive(activity)) {
            return;
        }
        final View decor = activity.getWindow().getDecorView();
        Object old = decor.getTag(tagKey);
        // A dialog already showing is kept. A stored one that is no longer showing is replaced.
        if (old instanceof Dialog && ((Dialog) old).isShowing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.myDialogTheme);
        dialog.setContentView(layoutRes);
        // Back cancels the dialog; a touch outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The tag is cleared only if it still points at this dialog, because a newer
                // dialog may already have taken the key.
                if (decor.getTag(tagKey) == dialog) {
                    decor.setTag(tagKey, null);
                }
            }
        });
        // The tag is stored before show, so the catch below can clear it and a later show tries
        // again.
        decor.setTag(tagKey, dialog);
        try {
            dialog.show();
        } catch (RuntimeException e) {
            // The activity's window is already gone.
            decor.setTag(tagKey, null);
        }
    }

    static void dismiss(Context context, int tagKey) {
        Activity activity = findActivity(context);
        // Unlike show, this does not require a live activity, so a dialog on a finishing activity
        // still gets closed.
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        // peekDecorView does not create a decor view when none exists yet.
        View decor = activity.getWindow().peekDecorView();
        if (decor == null) {
            return;
        }
        Object tag = decor.getTag(tagKey);
        // The tag is cleared before dismissing. The dismiss listener then finds nothing to clear,
        // and a failed dismiss leaves no stale entry.
        decor.setTag(tagKey, null);
        if (tag instanceof Dialog) {
            Dialog dialog = (Dialog) tag;
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (RuntimeException e) {
                    // The window was already removed together with the activity.
                }
            }
        }
    }

    /**
     * The Activity a context is or wraps (a dialog's context wraps its activity), or null.
     */
    static Activity findActivity(Context context) {
        // This unwraps layer by layer and stops at the first context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            // A wrapper whose base is itself would otherwise loop forever.
            if (base == context) {
                break;
            }
            context = base;
        }
        return null;
    }

    private static boolean isAlive(Activity activity) {
        return activity != null && activity.getWindow() != null && !activity.isFinishing()
                && !activity.isDestroyed();
    }
}
