/*
 * Binds WrongDetailActivity's views. Seven display views are looked up by id and type. The four
 * tag views are also each given a debouncing click listener that forwards the clicked view to
 * onViewClicked, which tells them apart by id. Each tag view is kept in its own field so unbind
 * can detach its listener. unbind then nulls every bound field and the target, and a second call
 * throws IllegalStateException.
 */
package com.cydetro.jiwen.wrongbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen.R;

public class WrongDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its nullness marks the bindings as cleared.
     */
    private WrongDetailActivity target;

    /**
     * These four fields hold the cantTv, littleTv, underStandTv and practiceTv views, in that
     * order, so unbind can remove their listeners after the target's fields are nulled.
     */
    private View view2131230871;
    private View view2131231225;
    private View view2131231776;
    private View view2131231387;

    @UiThread
    public WrongDetailActivity_ViewBinding(WrongDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WrongDetailActivity_ViewBinding(final WrongDetailActivity target, View source) {
        this.target = target;

        // One scratch variable is reused for each clickable view: the view is found, cast into the
        // target field, stored in its own field, then given its listener.
        View view;
        target.sourceTv = Utils.findRequiredViewAsType(source, R.id.sourceTv, "field 'sourceTv'", TextView.class);
        target.chapterTv = Utils.findRequiredViewAsType(source, R.id.chapterTv, "field 'chapterTv'", TextView.class);
        target.difficultTv = Utils.findRequiredViewAsType(source, R.id.difficultTv, "field 'difficultTv'", TextView.class);
        target.questionWebView = Utils.findRequiredViewAsType(source, R.id.questionWebView, "field 'questionWebView'", WebView.class);
        target.historyAnswerTv = Utils.findRequiredViewAsType(source, R.id.historyAnswerTv, "field 'historyAnswerTv'", TextView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.answerWebView = Utils.findRequiredViewAsType(source, R.id.answerWebView, "field 'answerWebView'", WebView.class);
        // findRequiredView throws if the id is absent, and its message names both the field and
        // the method that need the view.
        view = Utils.findRequiredView(source, R.id.cantTv, "field 'cantTv' and method 'onViewClicked'");
        target.cantTv = Utils.castView(view, R.id.cantTv, "field 'cantTv'", TextView.class);
        view2131230871 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so the shared handler can switch on its id; the
                // other three listeners below do the same.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.littleTv, "field 'littleTv' and method 'onViewClicked'");
        target.littleTv = Utils.castView(view, R.id.littleTv, "field 'littleTv'", TextView.class);
        view2131231225 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.underStandTv, "field 'underStandTv' and method 'onViewClicked'");
        target.underStandTv = Utils.castView(view, R.id.underStandTv, "field 'underStandTv'", TextView.class);
        view2131231776 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.practiceTv, "field 'practiceTv' and method 'onViewClicked'");
        target.practiceTv = Utils.castView(view, R.id.practiceTv, "field 'practiceTv'", TextView.class);
        view2131231387 = view;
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
        WrongDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the rest makes any later unbind call fail at the check above.
        this.target = null;

        target.sourceTv = null;
        target.chapterTv = null;
        target.difficultTv = null;
        target.questionWebView = null;
        target.historyAnswerTv = null;
        target.recycleView = null;
        target.answerWebView = null;
        target.cantTv = null;
        target.littleTv = null;
        target.underStandTv = null;
        target.practiceTv = null;

        // Listeners are removed through the stored views, because the target's own fields were
        // nulled just above.
        view2131230871.setOnClickListener(null);
        view2131230871 = null;
        view2131231225.setOnClickListener(null);
        view2131231225 = null;
        view2131231776.setOnClickListener(null);
        view2131231776 = null;
        view2131231387.setOnClickListener(null);
        view2131231387 = null;
    }
}
