/*
 * Fills CourseFragment's indicator and viewPager fields by looking up their ids in the given root
 * view. The lookups go through Utils.findRequiredViewAsType. unbind clears its own target
 * reference first and then nulls both fields.
 */
package com.cydetro.jiwen.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydetro.jiwen.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the tab strip and the pager of CourseFragment by id. No click listeners are set here.
 */
public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  @UiThread
  public CourseFragment_ViewBinding(CourseFragment target, View source) {
    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFragment target = this.target;
    // A second unbind call throws because target was already cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;
  }
}
