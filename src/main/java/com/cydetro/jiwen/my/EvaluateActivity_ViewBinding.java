/*
 * Connects EvaluateActivity's annotated view fields to its layout and sends clicks on five views
 * to onViewClicked. The constructor finds each view by id under a root view and casts it to the
 * field's type. It keeps the five clickable views in its own fields so unbind can detach their
 * listeners. unbind clears every bound field and listener, and it may run only once.
 */
package com.cydetro.jiwen.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.ui.widgets.StarBar;
import com.cydetro.jiwen.ui.widgets.flowlayout.TagFlowLayout;

public class EvaluateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a repeated call.
   */
  private EvaluateActivity target;

  /**
   * These five fields hold submitTv, solvedTv, unSolvedTv, sadTv and busyTv, in that order, so
   * unbind can remove their listeners.
   */
  private View view2131231610;

  private View view2131231568;

  private View view2131231775;

  private View view2131231484;

  private View view2131230852;

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    // Using the decor view as root makes the lookups cover the whole window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if the id is missing, and castView then fails if the view is
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.submitTv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submitTv, "field 'submitTv'", TextView.class);
    view2131231610 = view;
    // All five listeners forward to the same onViewClicked, which tells them apart by view id. The
    // debouncing drops a rapid second tap, such as a double tap on submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.teacherIv = Utils.findRequiredViewAsType(source, R.id.teacherIv, "field 'teacherIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.useTimeTv = Utils.findRequiredViewAsType(source, R.id.useTimeTv, "field 'useTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.solvedTv, "field 'solvedTv' and method 'onViewClicked'");
    target.solvedTv = Utils.castView(view, R.id.solvedTv, "field 'solvedTv'", TextView.class);
    view2131231568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unSolvedTv, "field 'unSolvedTv' and method 'onViewClicked'");
    target.unSolvedTv = Utils.castView(view, R.id.unSolvedTv, "field 'unSolvedTv'", TextView.class);
    view2131231775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The rating bars and the tag layout are bound without listeners; their values are read only
    // when the evaluation is submitted.
    target.effectRatingBar = Utils.findRequiredViewAsType(source, R.id.effectRatingBar, "field 'effectRatingBar'", StarBar.class);
    target.serviceRatingBar = Utils.findRequiredViewAsType(source, R.id.serviceRatingBar, "field 'serviceRatingBar'", StarBar.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagFlowLayout.class);
    target.starLayout = Utils.findRequiredViewAsType(source, R.id.starLayout, "field 'starLayout'", LinearLayout.class);
    target.reasonLayout = Utils.findRequiredViewAsType(source, R.id.reasonLayout, "field 'reasonLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sadTv, "field 'sadTv' and method 'onViewClicked'");
    target.sadTv = Utils.castView(view, R.id.sadTv, "field 'sadTv'", TextView.class);
    view2131231484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.busyTv, "field 'busyTv' and method 'onViewClicked'");
    target.busyTv = Utils.castView(view, R.id.busyTv, "field 'busyTv'", TextView.class);
    view2131230852 = view;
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
    EvaluateActivity target = this.target;
    // Calling unbind twice throws rather than acting on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitTv = null;
    target.teacherIv = null;
    target.nameTv = null;
    target.useTimeTv = null;
    target.solvedTv = null;
    target.unSolvedTv = null;
    target.effectRatingBar = null;
    target.serviceRatingBar = null;
    target.contentEt = null;
    target.tagLayout = null;
    target.starLayout = null;
    target.reasonLayout = null;
    target.sadTv = null;
    target.busyTv = null;

    // Removing each listener drops the reference to the activity that its anonymous class
    // captured.
    view2131231610.setOnClickListener(null);
    view2131231610 = null;
    view2131231568.setOnClickListener(null);
    view2131231568 = null;
    view2131231775.setOnClickListener(null);
    view2131231775 = null;
    view2131231484.setOnClickListener(null);
    view2131231484 = null;
    view2131230852.setOnClickListener(null);
    view2131230852 = null;
  }
}
