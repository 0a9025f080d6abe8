/*
 * Butter Knife binder for SetActivity. It looks up each view in the given source view, stores the
 * typed views in the activity's fields and attaches debounced click listeners that forward to
 * onViewClicked. It keeps its own references to the five clickable views so that unbind can detach
 * their listeners and null every reference.
 */
package com.cydetro.jiwen.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen.R;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private SetActivity target;

  /**
   * Kept only so unbind can detach listeners; rl_about and rl_nowVersion have no field in the
   * activity and are reachable only through these.
   */
  private View rlChangePhoneView;
  private View rlChangePwdView;
  private View btQuitView;
  private View rlAboutView;
  private View rlNowVersionView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Uses the window's decor view as the search root, so every id must exist in the activity's
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.rl_changePhone, "field 'rl_changePhone' and method 'onViewClicked'");
    target.rl_changePhone = Utils.castView(view, R.id.rl_changePhone, "field 'rl_changePhone'", RelativeLayout.class);
    rlChangePhoneView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so one double tap on logout or an
    // update check triggers it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_changePwd, "field 'rl_changePwd' and method 'onViewClicked'");
    target.rl_changePwd = Utils.castView(view, R.id.rl_changePwd, "field 'rl_changePwd'", RelativeLayout.class);
    rlChangePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txt_version = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txt_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_quit, "field 'bt_quit' and method 'onViewClicked'");
    target.bt_quit = Utils.castView(view, R.id.bt_quit, "field 'bt_quit'", Button.class);
    btQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets a click listener only; no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onViewClicked'");
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nowVersion, "method 'onViewClicked'");
    rlNowVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call hits the guard above.
    this.target = null;

    target.rl_changePhone = null;
    target.txt_phone = null;
    target.rl_changePwd = null;
    target.txt_version = null;
    target.bt_quit = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reference it.
    rlChangePhoneView.setOnClickListener(null);
    rlChangePhoneView = null;
    rlChangePwdView.setOnClickListener(null);
    rlChangePwdView = null;
    btQuitView.setOnClickListener(null);
    btQuitView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    rlNowVersionView.setOnClickListener(null);
    rlNowVersionView = null;
  }
}
