/*
 * Builds dialogs without showing them. getCommonDialog makes a MaterialDialog whose two button
 * clicks go to one listener. The other two methods create a RemindDialog with an image and one or
 * two buttons. The caller shows the returned dialog.
 */
package com.cydetro.jiwen.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cydetro.jiwen.ui.widgets.RemindDialog;

public class MaterialDialogUtil {

    /**
     * One callback object for both buttons. With a null listener the buttons only close the
     * dialog.
     */
    public interface OnDialogPoNeClickListener {
        void onPositive();

        void onNegative();
    }

    /**
     * Title, content and two buttons; either button closes the dialog and then runs the listener.
     * The caller shows it.
     */
    public static MaterialDialog getCommonDialog(Context context, String title, String content,
                                                 String positiveText, String negativeText,
                                                 final OnDialogPoNeClickListener listener) {
        // No cancel callback is set, so closing the dialog with back or a tap outside calls
        // neither listener method.
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Runs from the positive button's callback; a null listener is skipped.
                        if (listener != null) {
                            listener.onPositive();
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (listener != null) {
                            listener.onNegative();
                        }
                    }
                })
                .build();
    }

    /**
     * Image, content and two buttons; each button closes the dialog and then runs its listener.
     */
    public static RemindDialog getRemindDialog(Context context, int imageRes, String content,
                                               String leftText, String rightText,
                                               View.OnClickListener leftListener,
                                               View.OnClickListener rightListener) {
        // Uses RemindDialog's two-button constructor. leftListener goes with leftText and
        // rightListener with rightText, in that argument order.
        return new RemindDialog(context, imageRes, content, leftText, rightText, leftListener, rightListener);
    }

    /**
     * Image, content and one button that closes the dialog and then runs the listener.
     */
    public static RemindDialog getOneOptionRemindDialog(Context context, int imageRes, String content,
                                                        String buttonText, View.OnClickListener listener) {
        // Uses RemindDialog's one-button constructor, passing the single text and listener through
        // unchanged.
        return new RemindDialog(context, imageRes, content, buttonText, listener);
    }
}
