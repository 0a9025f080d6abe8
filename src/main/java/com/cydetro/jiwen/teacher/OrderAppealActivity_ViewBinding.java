/*
 * Connects OrderAppealActivity's seven views to its fields and routes clicks on checkIv, submit
 * and callTv to its single onViewClicked, which tells them apart by view id. unbind clears every
 * field, detaches the three click listeners and may run only once.
 */
package com.cydetro.jiwen.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen.R;

public class OrderAppealActivity_ViewBinding implements Unbinder {
  private OrderAppealActivity target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after the
   * target's fields are nulled.
   */
  private View checkIvView;

  private View submitView;

  private View callTvView;

  @UiThread
  public OrderAppealActivity_ViewBinding(OrderAppealActivity target) {
    // With no root given, views are looked up under the window's decor view, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderAppealActivity_ViewBinding(final OrderAppealActivity target, View source) {
    this.target = target;

    View view;
    target.serviceTv = Utils.findRequiredViewAsType(source, R.id.serviceTv, "field 'serviceTv'", TextView.class);
    target.editQus = Utils.findRequiredViewAsType(source, R.id.edit_qus, "field 'editQus'", EditText.class);
    target.checkLayout = Utils.findRequiredViewAsType(source, R.id.checkLayout, "field 'checkLayout'", LinearLayout.class);
    // Looked up as a plain View first, so one reference serves both the typed field and the
    // listener; the quoted text names the field and the method if the view is missing.
    view = Utils.findRequiredView(source, R.id.checkIv, "field 'checkIv' and method 'onViewClicked'");
    target.checkIv = Utils.castView(view, R.id.checkIv, "field 'checkIv'", ImageView.class);
    checkIvView = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the previous
    // one has finished dispatching, so a quick double tap on submit does not send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.callTv, "field 'callTv' and method 'onViewClicked'");
    target.callTv = Utils.castView(view, R.id.callTv, "field 'callTv'", TextView.class);
    callTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view has no click binding, so it is looked up already typed.
    target.phoneNumberTv = Utils.findRequiredViewAsType(source, R.id.phoneNumberTv, "field 'phoneNumberTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAppealActivity target = this.target;
    // A second unbind fails at once instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceTv = null;
    target.editQus = null;
    target.checkLayout = null;
    target.checkIv = null;
    target.submit = null;
    target.callTv = null;
    target.phoneNumberTv = null;

    // Removing the listeners drops their references to the activity once the bindings are cleared.
    checkIvView.setOnClickListener(null);
    checkIvView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    callTvView.setOnClickListener(null);
    callTvView = null;
  }
}
