/*
 * Looks up the fragment's list, refresh layout and empty-state image in the inflated view and
 * stores them in its fields. unbind clears those fields and the target reference.
 */
package com.cydetro.jiwen.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cydetro.jiwen.R;

public class CourseAllListFragment_ViewBinding implements Unbinder {
  private CourseAllListFragment target;

  @UiThread
  public CourseAllListFragment_ViewBinding(CourseAllListFragment target, View source) {
    this.target = target;

    // Each lookup throws, quoting the field name, if the id is missing or has another view type.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noDataIv = Utils.findRequiredViewAsType(source, R.id.noDataIv, "field 'noDataIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAllListFragment target = this.target;
    // A second unbind finds target already null and throws, so unbind may be called only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
    target.noDataIv = null;
  }
}
