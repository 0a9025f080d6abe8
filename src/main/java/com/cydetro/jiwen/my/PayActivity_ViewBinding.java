/*
 * Links PayActivity's annotated fields to the views in its layout and sends clicks on the four
 * clickable views to onViewClicked; unbind undoes both. The one-argument constructor looks views
 * up from the activity's decor view. Each required lookup throws if the id is missing or the view
 * has the wrong type, and the message names the field. Clicks pass through
 * DebouncingOnClickListener before reaching the activity.
 */
package com.cydetro.jiwen.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen.R;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mark the bindings as already
   * cleared.
   */
  private PayActivity target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners.
   */
  private View view2131231228;

  private View view2131231251;

  private View view2131231229;

  private View view2131230840;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // The decor view is the window's root, so it contains every view in the activity's content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.min_1 = Utils.findRequiredViewAsType(source, R.id.min_1, "field 'min_1'", TextView.class);
    target.min_2 = Utils.findRequiredViewAsType(source, R.id.min_2, "field 'min_2'", TextView.class);
    target.sec_1 = Utils.findRequiredViewAsType(source, R.id.sec_1, "field 'sec_1'", TextView.class);
    target.sec_2 = Utils.findRequiredViewAsType(source, R.id.sec_2, "field 'sec_2'", TextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.txt_teacher = Utils.findRequiredViewAsType(source, R.id.txt_teacher, "field 'txt_teacher'", TextView.class);
    target.txt_use_time = Utils.findRequiredViewAsType(source, R.id.txt_use_time, "field 'txt_use_time'", TextView.class);
    target.txt_pay = Utils.findRequiredViewAsType(source, R.id.txt_pay, "field 'txt_pay'", TextView.class);
    // A view that is both a field and a click source is looked up once as a plain View, then cast,
    // stored for unbind and given its listener. The message names both the field and the method,
    // so a missing id is reported against each of them.
    view = Utils.findRequiredView(source, R.id.ll_account, "field 'll_account' and method 'onViewClicked'");
    target.ll_account = Utils.castView(view, R.id.ll_account, "field 'll_account'", RelativeLayout.class);
    view2131231228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.choose_account = Utils.findRequiredViewAsType(source, R.id.choose_account, "field 'choose_account'", ImageView.class);
    target.accountMoneyTv = Utils.findRequiredViewAsType(source, R.id.accountMoneyTv, "field 'accountMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'll_wechat' and method 'onViewClicked'");
    target.ll_wechat = Utils.castView(view, R.id.ll_wechat, "field 'll_wechat'", RelativeLayout.class);
    view2131231251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.choose_wechat = Utils.findRequiredViewAsType(source, R.id.choose_wechat, "field 'choose_wechat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'll_alipay' and method 'onViewClicked'");
    target.ll_alipay = Utils.castView(view, R.id.ll_alipay, "field 'll_alipay'", RelativeLayout.class);
    view2131231229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.choose_alipay = Utils.findRequiredViewAsType(source, R.id.choose_alipay, "field 'choose_alipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_pay, "field 'bt_pay' and method 'onViewClicked'");
    target.bt_pay = Utils.castView(view, R.id.bt_pay, "field 'bt_pay'", TextView.class);
    view2131230840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.payWayLayout = Utils.findRequiredViewAsType(source, R.id.payWayLayout, "field 'payWayLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the activity's references to the views.
    target.min_1 = null;
    target.min_2 = null;
    target.sec_1 = null;
    target.sec_2 = null;
    target.img_head = null;
    target.txt_teacher = null;
    target.txt_use_time = null;
    target.txt_pay = null;
    target.ll_account = null;
    target.choose_account = null;
    target.accountMoneyTv = null;
    target.ll_wechat = null;
    target.choose_wechat = null;
    target.ll_alipay = null;
    target.choose_alipay = null;
    target.bt_pay = null;
    target.payWayLayout = null;

    // Removing the listeners stops these views from calling onViewClicked on an unbound activity.
    view2131231228.setOnClickListener(null);
    view2131231228 = null;
    view2131231251.setOnClickListener(null);
    view2131231251 = null;
    view2131231229.setOnClickListener(null);
    view2131231229 = null;
    view2131230840.setOnClickListener(null);
    view2131230840 = null;
  }
}
