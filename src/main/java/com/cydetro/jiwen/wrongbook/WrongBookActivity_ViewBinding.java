/*
 * Binds WrongBookActivity's views and click handler. The constructor finds addLayout and
 * recycleView in the source view, and either lookup fails if the id is absent or of the wrong
 * type. It also wires addLayout's click to onViewClicked through a debouncing listener. unbind
 * clears the fields and the listener, and it may run only once.
 */
package com.cydetro.jiwen.wrongbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen.R;

public class WrongBookActivity_ViewBinding implements Unbinder {
    private WrongBookActivity target;

    /**
     * Holds the addLayout view so unbind can remove its listener after the target's field has been
     * nulled.
     */
    private View view2131230778;

    @UiThread
    public WrongBookActivity_ViewBinding(WrongBookActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WrongBookActivity_ViewBinding(final WrongBookActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.addLayout, "field 'addLayout' and method 'onViewClicked'");
        target.addLayout = Utils.castView(view, R.id.addLayout, "field 'addLayout'", RelativeLayout.class);
        view2131230778 = view;
        // The debouncing listener forwards a click to onViewClicked and suppresses repeat clicks
        // fired in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WrongBookActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind hit the IllegalStateException above.
        this.target = null;

        target.addLayout = null;
        target.recycleView = null;

        view2131230778.setOnClickListener(null);
        view2131230778 = null;
    }
}
