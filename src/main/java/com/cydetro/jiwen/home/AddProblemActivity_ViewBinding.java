/*
 * Wires an AddProblemActivity to its layout. The constructor looks up each required view by
 * resource id and stores it in the activity's fields. Clicks on eight of those views are sent to
 * the single target.onViewClicked(View) handler. unbind reverses this once: it nulls the
 * activity's fields and detaches the click listeners through the views this class kept. Binding
 * must run on the UI thread once the layout is in place, because every lookup is required.
 */
package com.cydetro.jiwen.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abc.live.widget.common.ABCSwitchButton;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.ui.widgets.NoEmojiEditText;

public class AddProblemActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, and that null is how a second
     * unbind is detected.
     */
    private AddProblemActivity target;

    /**
     * These fields hold the views that received click listeners, so unbind can clear those
     * listeners without looking the views up again.
     */
    private View view2131230777;
    private View view2131231534;
    private View view2131231656;
    private View view2131230791;
    private View view2131231495;
    private View view2131231494;
    private View view2131230933;
    private View view2131230797;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set or
     * the first required lookup throws.
     */
    @UiThread
    public AddProblemActivity_ViewBinding(AddProblemActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for every id, which allows binding against a hierarchy other
     * than the window's.
     */
    @UiThread
    public AddProblemActivity_ViewBinding(final AddProblemActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws IllegalStateException, naming the quoted field, when the id is
        // absent or the view has the wrong type. A layout change that drops or retypes a view
        // therefore fails here at bind time.
        target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", NoEmojiEditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // Lookup and cast are separate steps here so the untyped view can be stored for unbind and
        // given a listener. The description names both the field and the method, so a failure
        // identifies both bindings.
        view = Utils.findRequiredView(source, R.id.addIv, "field 'addIv' and method 'onViewClicked'");
        target.addIv = Utils.castView(view, R.id.addIv, "field 'addIv'", ImageView.class);
        view2131230777 = view;
        // DebouncingOnClickListener drops a further click that arrives before the main thread has
        // handled the current one, which prevents double actions from quick taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view goes to this same handler, so onViewClicked has to tell
                // them apart from the View argument.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.selectSubjectLayout, "field 'selectSubjectLayout' and method 'onViewClicked'");
        target.selectSubjectLayout = Utils.castView(view, R.id.selectSubjectLayout, "field 'selectSubjectLayout'", RelativeLayout.class);
        view2131231534 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.subjectTv = Utils.findRequiredViewAsType(source, R.id.subjectTv, "field 'subjectTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.timeSelectLayout, "field 'timeSelectLayout' and method 'onViewClicked'");
        target.timeSelectLayout = Utils.castView(view, R.id.timeSelectLayout, "field 'timeSelectLayout'", RelativeLayout.class);
        view2131231656 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.teachTimeTv = Utils.findRequiredViewAsType(source, R.id.teachTimeTv, "field 'teachTimeTv'", TextView.class);
        // Views bound without a listener need no stored copy, because unbind only has to null the
        // activity field.
        target.inviteLayout = Utils.findRequiredViewAsType(source, R.id.inviteLayout, "field 'inviteLayout'", RelativeLayout.class);
        // No listener is attached here, so state changes on this switch do not reach
        // onViewClicked.
        target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switchBtn, "field 'switchBtn'", ABCSwitchButton.class);
        view = Utils.findRequiredView(source, R.id.allTeacherTv, "field 'allTeacherTv' and method 'onViewClicked'");
        target.allTeacherTv = Utils.castView(view, R.id.allTeacherTv, "field 'allTeacherTv'", TextView.class);
        view2131230791 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.schoolTeacherTv, "field 'schoolTeacherTv' and method 'onViewClicked'");
        target.schoolTeacherTv = Utils.castView(view, R.id.schoolTeacherTv, "field 'schoolTeacherTv'", TextView.class);
        view2131231495 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.schoolStudentTv, "field 'schoolStudentTv' and method 'onViewClicked'");
        target.schoolStudentTv = Utils.castView(view, R.id.schoolStudentTv, "field 'schoolStudentTv'", TextView.class);
        view2131231494 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.couponLayout, "field 'couponLayout' and method 'onViewClicked'");
        target.couponLayout = Utils.castView(view, R.id.couponLayout, "field 'couponLayout'", RelativeLayout.class);
        view2131230933 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.couponTv = Utils.findRequiredViewAsType(source, R.id.couponTv, "field 'couponTv'", TextView.class);
        target.attentionTv = Utils.findRequiredViewAsType(source, R.id.attentionTv, "field 'attentionTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.askBtn, "field 'askBtn' and method 'onViewClicked'");
        target.askBtn = Utils.castView(view, R.id.askBtn, "field 'askBtn'", Button.class);
        view2131230797 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddProblemActivity target = this.target;
        // The first unbind clears target, so any later call throws. Callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that this binding stops referring to the activity even if a later step
        // fails.
        this.target = null;

        // Drops the activity's references to the old view hierarchy. Code that reads these fields
        // after unbind will see null.
        target.contentEt = null;
        target.recyclerView = null;
        target.addIv = null;
        target.selectSubjectLayout = null;
        target.subjectTv = null;
        target.timeSelectLayout = null;
        target.teachTimeTv = null;
        target.inviteLayout = null;
        target.switchBtn = null;
        target.allTeacherTv = null;
        target.schoolTeacherTv = null;
        target.schoolStudentTv = null;
        target.couponLayout = null;
        target.couponTv = null;
        target.attentionTv = null;
        target.askBtn = null;

        // Listeners are removed through the stored views because the matching activity fields were
        // just nulled. Each stored view is then released as well.
        view2131230777.setOnClickListener(null);
        view2131230777 = null;
        view2131231534.setOnClickListener(null);
        view2131231534 = null;
        view2131231656.setOnClickListener(null);
        view2131231656 = null;
        view2131230791.setOnClickListener(null);
        view2131230791 = null;
        view2131231495.setOnClickListener(null);
        view2131231495 = null;
        view2131231494.setOnClickListener(null);
        view2131231494 = null;
        view2131230933.setOnClickListener(null);
        view2131230933 = null;
        view2131230797.setOnClickListener(null);
        view2131230797 = null;
    }
}
