/*
 * Wires TrainingActivity's four views and sends clicks on its two layouts to the activity's
 * onViewClicked. The constructor finds each view by id, casts it to its declared type and puts a
 * debouncing listener on the two clickable layouts. Those layouts are also kept in fields here so
 * unbind can detach their listeners after it clears the activity's fields. unbind can run only
 * once.
 */
package com.cydetro.jiwen.training;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen.R;

public class TrainingActivity_ViewBinding implements Unbinder {
  private TrainingActivity target;

  /**
   * Held apart from the activity's fields because unbind nulls those first and still needs these
   * views to remove the listeners.
   */
  private View startTrainingLayoutView;
  private View historyLayoutView;

  @UiThread
  public TrainingActivity_ViewBinding(TrainingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainingActivity_ViewBinding(final TrainingActivity target, View source) {
    this.target = target;

    View view;
    target.trainingIv = Utils.findRequiredViewAsType(source, R.id.trainingIv, "field 'trainingIv'", ImageView.class);
    // An untyped lookup followed by castView lets the same View object serve as both the typed
    // field and the view that gets the click listener.
    view = Utils.findRequiredView(source, R.id.startTrainingLayout, "field 'startTrainingLayout' and method 'onViewClicked'");
    target.startTrainingLayout = Utils.castView(view, R.id.startTrainingLayout, "field 'startTrainingLayout'", RelativeLayout.class);
    startTrainingLayoutView = view;
    // ButterKnife's debouncing listener drops clicks that arrive right after one it has already
    // accepted, then forwards the clicked view to onViewClicked, which tells the layouts apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.historyIv = Utils.findRequiredViewAsType(source, R.id.historyIv, "field 'historyIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.historyLayout, "field 'historyLayout' and method 'onViewClicked'");
    target.historyLayout = Utils.castView(view, R.id.historyLayout, "field 'historyLayout'", RelativeLayout.class);
    historyLayoutView = view;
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
    TrainingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trainingIv = null;
    target.startTrainingLayout = null;
    target.historyIv = null;
    target.historyLayout = null;

    startTrainingLayoutView.setOnClickListener(null);
    startTrainingLayoutView = null;
    historyLayoutView.setOnClickListener(null);
    historyLayoutView = null;
  }
}
