/*
 * Binds the feedback screen's question input and submit button to fields of the given activity,
 * and forwards submit clicks to the activity's onViewClicked. The one-argument constructor uses
 * the window's decor view as the lookup root. unbind clears the fields and the listener, and it
 * works only once per binding object.
 */
package com.cydetro.jiwen.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.ui.widgets.NoEmojiEditText;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    /**
     * Keeps the submit view so that unbind can detach its click listener after the target's fields
     * are cleared.
     */
    private View view2131231609;

    @UiThread
    public FeedbackActivity_ViewBinding( FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding( final FeedbackActivity target,  View source) {
        this.target = target;

        View view;
        target.edit_qus = Utils.findRequiredViewAsType(source, R.id.edit_qus, "field 'edit_qus'", NoEmojiEditText.class);
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
        view2131231609 = view;
        // The debouncing listener filters out rapid repeat taps before it calls onViewClicked, so
        // one burst of taps submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        // target is set to null on the first call, so a second unbind throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit_qus = null;
        target.submit = null;

        view2131231609.setOnClickListener(null);
        view2131231609 = null;
    }
}
