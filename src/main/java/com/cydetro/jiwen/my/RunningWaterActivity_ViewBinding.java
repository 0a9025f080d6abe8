/*
 * Looks up RunningWaterActivity's three bound views by id, using the window's decor view when no
 * root is given, and casts each to its field type; no click listeners are set. unbind nulls those
 * fields and may run only once, because a second call throws IllegalStateException.
 */
package com.cydetro.jiwen.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cydetro.jiwen.R;

public class RunningWaterActivity_ViewBinding implements Unbinder {
  private RunningWaterActivity target;

  @UiThread
  public RunningWaterActivity_ViewBinding(RunningWaterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunningWaterActivity_ViewBinding(RunningWaterActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has another type, so the layout must contain all
    // three views.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.img_no_data = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'img_no_data'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunningWaterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.img_no_data = null;
  }
}
