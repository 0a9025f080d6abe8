/*
 * Fills GuideActivity's pager and enter-button fields by id, searching either the activity's decor
 * view or a given root view, and clears both fields again in unbind. The stored target acts as a
 * one-time guard, so a second unbind throws instead of running again.
 */
package com.cydetro.jiwen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // The decor view is used as the search root, so the activity's content view must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, fails here instead of surfacing later as a null
    // field.
    target.vPager = Utils.findRequiredViewAsType(source, R.id.in_viewpager, "field 'vPager'", ViewPager.class);
    target.img_go = Utils.findRequiredViewAsType(source, R.id.img_go, "field 'img_go'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call to unbind hits the
    // IllegalStateException above.
    this.target = null;

    target.vPager = null;
    target.img_go = null;
  }
}
