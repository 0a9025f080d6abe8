/*
 * Connects PayDepositActivity's annotated view fields and its click handler to the views of its
 * layout, and undoes that in unbind. The constructor looks up each view under the given root and
 * casts it to the field's type. It also keeps the three clickable views so their listeners can be
 * removed later, and all three forward clicks to onViewClicked.
 */
package com.cydetro.jiwen.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen.R;

public class PayDepositActivity_ViewBinding implements Unbinder {
  private PayDepositActivity target;

  private View view2131231251;

  private View view2131231229;

  private View view2131230840;

  @UiThread
  public PayDepositActivity_ViewBinding(PayDepositActivity target) {
    // With no root given, lookups start at the activity window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDepositActivity_ViewBinding(final PayDepositActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the view is missing or has another type; the string names the
    // field in that error message.
    target.min_1 = Utils.findRequiredViewAsType(source, R.id.min_1, "field 'min_1'", TextView.class);
    target.min_2 = Utils.findRequiredViewAsType(source, R.id.min_2, "field 'min_2'", TextView.class);
    target.sec_1 = Utils.findRequiredViewAsType(source, R.id.sec_1, "field 'sec_1'", TextView.class);
    target.sec_2 = Utils.findRequiredViewAsType(source, R.id.sec_2, "field 'sec_2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'll_wechat' and method 'onViewClicked'");
    target.ll_wechat = Utils.castView(view, R.id.ll_wechat, "field 'll_wechat'", RelativeLayout.class);
    view2131231251 = view;
    // The debouncing listener filters out rapid repeat clicks before they reach onViewClicked, so
    // one tap does not toggle a row twice or send two pay requests.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDepositActivity target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.min_1 = null;
    target.min_2 = null;
    target.sec_1 = null;
    target.sec_2 = null;
    target.ll_wechat = null;
    target.choose_wechat = null;
    target.ll_alipay = null;
    target.choose_alipay = null;
    target.bt_pay = null;

    // Removing the listeners drops the reference to the activity that each anonymous listener
    // captured.
    view2131231251.setOnClickListener(null);
    view2131231251 = null;
    view2131231229.setOnClickListener(null);
    view2131231229 = null;
    view2131230840.setOnClickListener(null);
    view2131230840 = null;
  }
}
