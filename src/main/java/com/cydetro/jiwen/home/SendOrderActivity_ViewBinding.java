/*
 * Connects a SendOrderActivity to the six views of its layout that carry @BindView fields. The
 * constructor finds each view by id and casts it to the field's type; a missing id or wrong type
 * makes the lookup throw. No click listeners are set up here, so unbind only has to null the
 * fields.
 */
package com.cydetro.jiwen.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cydetro.jiwen.R;

public class SendOrderActivity_ViewBinding implements Unbinder {
  private SendOrderActivity target;

  @UiThread
  public SendOrderActivity_ViewBinding(SendOrderActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendOrderActivity_ViewBinding(SendOrderActivity target, View source) {
    this.target = target;

    target.waitTv = Utils.findRequiredViewAsType(source, R.id.waitTv, "field 'waitTv'", TextView.class);
    target.waitTimeTv = Utils.findRequiredViewAsType(source, R.id.waitTimeTv, "field 'waitTimeTv'", TextView.class);
    target.lookingTeacherIv = Utils.findRequiredViewAsType(source, R.id.lookingTeacherIv, "field 'lookingTeacherIv'", ImageView.class);
    target.receivedTeacherTv = Utils.findRequiredViewAsType(source, R.id.receivedTeacherTv, "field 'receivedTeacherTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendOrderActivity target = this.target;
    // Makes unbind one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code that reads these fields sees null, which the wait-timer Handler in
    // SendOrderActivity checks for.
    target.waitTv = null;
    target.waitTimeTv = null;
    target.lookingTeacherIv = null;
    target.receivedTeacherTv = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
