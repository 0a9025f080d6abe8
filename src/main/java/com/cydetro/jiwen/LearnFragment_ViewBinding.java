/*
 * Connects a LearnFragment to its layout. The constructor finds the three clickable layouts and
 * the grade text by id and stores them in the fragment's fields. It gives each of the three
 * layouts a debounced listener that calls onViewClicked. unbind reverses this once, and a second
 * call throws.
 */
package com.cydetro.jiwen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LearnFragment_ViewBinding implements Unbinder {
  private LearnFragment target;

  /**
   * Held here so unbind can detach the listeners even after the fragment's fields are nulled.
   */
  private View bookReadLayoutView;
  private View cyGameLayoutView;
  private View selectGradeLayoutView;

  @UiThread
  public LearnFragment_ViewBinding(final LearnFragment target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw with this description, so the layout must contain every
    // id bound here.
    view = Utils.findRequiredView(source, R.id.bookReadLayout, "field 'bookReadLayout' and method 'onViewClicked'");
    target.bookReadLayout = Utils.castView(view, R.id.bookReadLayout, "field 'bookReadLayout'", RelativeLayout.class);
    bookReadLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The grade text has no click handler, so it gets no entry among the fields above.
    target.gradeTv = Utils.findRequiredViewAsType(source, R.id.gradeTv, "field 'gradeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cyGameLayout, "field 'cyGameLayout' and method 'onViewClicked'");
    target.cyGameLayout = Utils.castView(view, R.id.cyGameLayout, "field 'cyGameLayout'", RelativeLayout.class);
    cyGameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectGradeLayout, "field 'selectGradeLayout' and method 'onViewClicked'");
    target.selectGradeLayout = Utils.castView(view, R.id.selectGradeLayout, "field 'selectGradeLayout'", RelativeLayout.class);
    selectGradeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the cleanup makes any repeated unbind fail at the check above.
    this.target = null;

    target.bookReadLayout = null;
    target.gradeTv = null;
    target.cyGameLayout = null;
    target.selectGradeLayout = null;

    // Detaching the listeners drops their reference to the fragment, so these views no longer keep
    // it alive.
    bookReadLayoutView.setOnClickListener(null);
    bookReadLayoutView = null;
    cyGameLayoutView.setOnClickListener(null);
    cyGameLayoutView = null;
    selectGradeLayoutView.setOnClickListener(null);
    selectGradeLayoutView = null;
  }
}
