/*
 * Fills WrongListActivity's refresh layout and recycler view fields from a root view, and unbind
 * clears them again. Each binding can be unbound only once.
 */
package com.cydetro.jiwen.wrongbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cydetro.jiwen.R;

/**
 * Binds the refresh layout and list of WrongListActivity by id. No click listeners are set here.
 */
public class WrongListActivity_ViewBinding implements Unbinder {
  private WrongListActivity target;

  @UiThread
  public WrongListActivity_ViewBinding(WrongListActivity target) {
    // Searches the window's decor view, so the activity's content must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WrongListActivity_ViewBinding(WrongListActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails here, with the quoted field name in the error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WrongListActivity target = this.target;
    // target is nulled just below, so a second unbind on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycleView = null;
  }
}
