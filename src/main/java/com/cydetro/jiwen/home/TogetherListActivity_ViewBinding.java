/*
 * Connects TogetherListActivity's annotated fields to the views in its layout and routes clicks on
 * cancelTogetherTv and askLayout to onViewClicked. Every lookup is required and fails when an id
 * is missing or has the wrong type, so the layout must be set before binding. unbind reverses the
 * binding by clearing each field and both click listeners.
 */
package com.cydetro.jiwen.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cydetro.jiwen.R;

public class TogetherListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the binding was already released.
   */
  private TogetherListActivity target;

  /**
   * Clicked views kept so unbind can remove their listeners: view2131230868 holds cancelTogetherTv
   * and view2131230798 holds askLayout.
   */
  private View view2131230868;

  private View view2131230798;

  @UiThread
  public TogetherListActivity_ViewBinding(TogetherListActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TogetherListActivity_ViewBinding(final TogetherListActivity target, View source) {
    this.target = target;

    View view;
    target.min_1 = Utils.findRequiredViewAsType(source, R.id.min_1, "field 'min_1'", TextView.class);
    target.min_2 = Utils.findRequiredViewAsType(source, R.id.min_2, "field 'min_2'", TextView.class);
    target.sec_1 = Utils.findRequiredViewAsType(source, R.id.sec_1, "field 'sec_1'", TextView.class);
    target.sec_2 = Utils.findRequiredViewAsType(source, R.id.sec_2, "field 'sec_2'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.numTv, "field 'numTv'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // findRequiredView followed by castView checks the type while keeping the plain view for the
    // listener.
    view = Utils.findRequiredView(source, R.id.cancelTogetherTv, "field 'cancelTogetherTv' and method 'onViewClicked'");
    target.cancelTogetherTv = Utils.castView(view, R.id.cancelTogetherTv, "field 'cancelTogetherTv'", TextView.class);
    view2131230868 = view;
    // DebouncingOnClickListener drops a click that comes right after another; both views call the
    // same onViewClicked, which switches on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.askLayout, "field 'askLayout' and method 'onViewClicked'");
    target.askLayout = Utils.castView(view, R.id.askLayout, "field 'askLayout'", RelativeLayout.class);
    view2131230798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TogetherListActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.min_1 = null;
    target.min_2 = null;
    target.sec_1 = null;
    target.sec_2 = null;
    target.timeTv = null;
    target.numTv = null;
    target.topLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.cancelTogetherTv = null;
    target.askLayout = null;

    // Removing the listeners drops the anonymous listeners' references to target.
    view2131230868.setOnClickListener(null);
    view2131230868 = null;
    view2131230798.setOnClickListener(null);
    view2131230798 = null;
  }
}
