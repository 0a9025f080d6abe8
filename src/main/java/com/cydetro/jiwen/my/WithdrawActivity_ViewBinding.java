/*
 * Binds WithdrawActivity's twelve view fields from a root view and sends clicks on five views
 * (txt_tired, txt_all, submit, txt_change, text_right) to the activity's single onViewClicked.
 * Four of those click views are also activity fields, so each is looked up once and then cast to
 * its field type, while text_right is kept only here. unbind nulls the fields, detaches the five
 * listeners and may run once.
 */
package com.cydetro.jiwen.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  private WithdrawActivity target;

  private View txtTiredView;
  private View txtAllView;
  private View submitView;
  private View txtChangeView;
  private View textRightView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // With only the activity given, the window's decor view is the search root, so every ID below
    // must exist in the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    target.txt_money = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txt_money'", TextView.class);
    target.txt_no = Utils.findRequiredViewAsType(source, R.id.txt_no, "field 'txt_no'", TextView.class);
    // The description names both the field and the method, so an error for a missing view mentions
    // both uses.
    view = Utils.findRequiredView(source, R.id.txt_tired, "field 'txt_tired' and method 'onViewClicked'");
    // Cast after the lookup, so the same view object backs both the field and the listener kept in
    // txtTiredView.
    target.txt_tired = Utils.castView(view, R.id.txt_tired, "field 'txt_tired'", TextView.class);
    txtTiredView = view;
    // The debouncing listener guards against rapid double clicks, which matters most for submit,
    // where a second tap could send another withdrawal request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edit_money = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'edit_money'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_all, "field 'txt_all' and method 'onViewClicked'");
    target.txt_all = Utils.castView(view, R.id.txt_all, "field 'txt_all'", TextView.class);
    txtAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_no_bind = Utils.findRequiredViewAsType(source, R.id.rl_no_bind, "field 'rl_no_bind'", RelativeLayout.class);
    target.rl_bind = Utils.findRequiredViewAsType(source, R.id.rl_bind, "field 'rl_bind'", RelativeLayout.class);
    target.img_alipay = Utils.findRequiredViewAsType(source, R.id.img_alipay, "field 'img_alipay'", ImageView.class);
    target.txt_aliName = Utils.findRequiredViewAsType(source, R.id.txt_aliName, "field 'txt_aliName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_change, "field 'txt_change' and method 'onViewClicked'");
    target.txt_change = Utils.castView(view, R.id.txt_change, "field 'txt_change'", TextView.class);
    txtChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txt_img_title = Utils.findRequiredViewAsType(source, R.id.txt_img_title, "field 'txt_img_title'", TextView.class);
    // text_right has no field in the activity, so only this class holds it; the rules dialog in
    // onViewClicked is reached through this listener.
    view = Utils.findRequiredView(source, R.id.text_right, "method 'onViewClicked'");
    textRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind call fails here instead of reaching the already nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_money = null;
    target.txt_no = null;
    target.txt_tired = null;
    target.edit_money = null;
    target.txt_all = null;
    target.submit = null;
    target.rl_no_bind = null;
    target.rl_bind = null;
    target.img_alipay = null;
    target.txt_aliName = null;
    target.txt_change = null;
    target.txt_img_title = null;

    // Removing the listeners drops the views' references to the anonymous classes that hold the
    // activity.
    txtTiredView.setOnClickListener(null);
    txtTiredView = null;
    txtAllView.setOnClickListener(null);
    txtAllView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    txtChangeView.setOnClickListener(null);
    txtChangeView = null;
    textRightView.setOnClickListener(null);
    textRightView = null;
  }
}
