/*
 * Assigns TeacherEvaluateActivity's recycleView and refreshLayout fields from views found by id.
 * The one-argument constructor searches the activity's decor view, and the two-argument one
 * searches a given root. unbind clears its own target reference before nulling both fields.
 */
package com.cydetro.jiwen.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cydetro.jiwen.R;

/**
 * Binds the list and its refresh layout of TeacherEvaluateActivity by id. No click listeners are
 * set here.
 */
public class TeacherEvaluateActivity_ViewBinding implements Unbinder {
  private TeacherEvaluateActivity target;

  @UiThread
  public TeacherEvaluateActivity_ViewBinding(TeacherEvaluateActivity target) {
    // The decor view is the root of the activity's whole window, so both ids are searched in the
    // full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherEvaluateActivity_ViewBinding(TeacherEvaluateActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherEvaluateActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
  }
}
