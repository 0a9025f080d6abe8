/*
 * Attaches a CouponListFragment's refresh layout, list and empty-state image to views found under
 * a given root, and later clears them. The constructor looks up each view by id and fails if one
 * is absent or of the wrong type. unbind nulls those same three fields.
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

public class CouponListFragment_ViewBinding implements Unbinder {
  private CouponListFragment target;

  @UiThread
  public CouponListFragment_ViewBinding(CouponListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noDataIv = Utils.findRequiredViewAsType(source, R.id.noDataIv, "field 'noDataIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListFragment target = this.target;
    // Setting target to null below makes any second unbind reach this throw, so unbinding works
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.noDataIv = null;
  }
}
