/*
 * Wires a HomeFragment to views inside a given layout root using ButterKnife helpers, and later
 * undoes that wiring. The constructor looks up each required view by id and casts it into the
 * fragment's field. For four of those views it also installs a debounced click listener that
 * forwards to the fragment's onViewClicked. unbind may run only once after construction: it nulls
 * the fragment's fields and detaches those listeners.
 */
package com.cydetro.jiwen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen.ui.widgets.CircleWaveView;
import com.cydetro.jiwen.ui.widgets.waveView.WaveView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Clickable views are kept here, apart from the fragment's typed fields, so unbind can still
   * remove their listeners after it has nulled the fragment's fields.
   */
  private View notifyLayoutView;
  private View gradeLayoutView;
  private View advertIvView;
  private View addQuestionLayoutView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent, so every id bound below
    // must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.notifyLayout, "field 'notifyLayout' and method 'onViewClicked'");
    target.notifyLayout = Utils.castView(view, R.id.notifyLayout, "field 'notifyLayout'", RelativeLayout.class);
    notifyLayoutView = view;
    // All four click handlers share one fragment method, which must tell the clicks apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.gradeLayout, "field 'gradeLayout' and method 'onViewClicked'");
    target.gradeLayout = Utils.castView(view, R.id.gradeLayout, "field 'gradeLayout'", RelativeLayout.class);
    gradeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handler are found and cast in one step and are not remembered by this
    // binding.
    target.gradeTv = Utils.findRequiredViewAsType(source, R.id.gradeTv, "field 'gradeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.advertIv, "field 'advertIv' and method 'onViewClicked'");
    target.advertIv = Utils.castView(view, R.id.advertIv, "field 'advertIv'", ImageView.class);
    advertIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.addQuestionLayout, "field 'addQuestionLayout' and method 'onViewClicked'");
    target.addQuestionLayout = Utils.castView(view, R.id.addQuestionLayout, "field 'addQuestionLayout'", ImageView.class);
    addQuestionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.inviteLayout = Utils.findRequiredViewAsType(source, R.id.inviteLayout, "field 'inviteLayout'", RelativeLayout.class);
    target.inviteTimeTv = Utils.findRequiredViewAsType(source, R.id.inviteTimeTv, "field 'inviteTimeTv'", TextView.class);
    target.inviteIv = Utils.findRequiredViewAsType(source, R.id.inviteIv, "field 'inviteIv'", ImageView.class);
    target.wave = Utils.findRequiredViewAsType(source, R.id.wave, "field 'wave'", CircleWaveView.class);
    target.wave_view = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'wave_view'", WaveView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call fails here because the first call set target to null before doing any cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notifyLayout = null;
    target.gradeLayout = null;
    target.gradeTv = null;
    target.advertIv = null;
    target.addQuestionLayout = null;
    target.inviteLayout = null;
    target.inviteTimeTv = null;
    target.inviteIv = null;
    target.wave = null;
    target.wave_view = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment, so these
    // views no longer keep it reachable.
    notifyLayoutView.setOnClickListener(null);
    notifyLayoutView = null;
    gradeLayoutView.setOnClickListener(null);
    gradeLayoutView = null;
    advertIvView.setOnClickListener(null);
    advertIvView = null;
    addQuestionLayoutView.setOnClickListener(null);
    addQuestionLayoutView = null;
  }
}
