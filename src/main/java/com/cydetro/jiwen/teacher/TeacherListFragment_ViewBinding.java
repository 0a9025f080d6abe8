/*
 * Binds the three views a TeacherListFragment needs from an inflated view tree and later releases
 * them. The constructor assigns the fragment's fields from the source view, and unbind clears them
 * and may run only once.
 */
package com.cydetro.jiwen.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydetro.jiwen.R;

public class TeacherListFragment_ViewBinding implements Unbinder {
  private TeacherListFragment target;

  @UiThread
  public TeacherListFragment_ViewBinding(TeacherListFragment target, View source) {
    this.target = target;

    target.advertIv = Utils.findRequiredViewAsType(source, R.id.advertIv, "field 'advertIv'", ImageView.class);
    target.famousRecycleView = Utils.findRequiredViewAsType(source, R.id.famousRecycleView, "field 'famousRecycleView'", RecyclerView.class);
    target.recommendRecycleView = Utils.findRequiredViewAsType(source, R.id.recommendRecycleView, "field 'recommendRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherListFragment target = this.target;
    // Clearing target before the fields makes a second unbind call fail here, so it never acts on
    // an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advertIv = null;
    target.famousRecycleView = null;
    target.recommendRecycleView = null;
  }
}
