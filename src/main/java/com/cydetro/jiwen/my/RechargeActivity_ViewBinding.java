/*
 * Connects RechargeActivity's annotated fields to the views in its layout and routes five views'
 * clicks to onViewClicked. The constructor looks up each view by id under the source view, which
 * is the window's decor view when none is given, and casts it to the field's type. The clickable
 * views are also kept in fields here so unbind can detach their listeners. unbind may run once; it
 * nulls the activity's fields and these references, and a second call throws
 * IllegalStateException.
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

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * These five references exist only so unbind can remove the listeners later.
   */
  private View llWechatView;
  private View llAlipayView;
  private View sureTvView;
  private View chooseIvView;
  private View protocolTvView;
  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Uses the activity's decor view as the root, so every id in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type. The quoted text
    // names the field in that error.
    target.phoneNumberTv = Utils.findRequiredViewAsType(source, R.id.phoneNumberTv, "field 'phoneNumberTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.moneyTv, "field 'moneyTv'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
    target.choose_wechat = Utils.findRequiredViewAsType(source, R.id.choose_wechat, "field 'choose_wechat'", ImageView.class);
    // One lookup serves both the field and the click listener; the text names both for the error
    // message.
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'll_wechat' and method 'onViewClicked'");
    target.ll_wechat = Utils.castView(view, R.id.ll_wechat, "field 'll_wechat'", RelativeLayout.class);
    llWechatView = view;
    // DebouncingOnClickListener passes one click to doClick and drops further clicks on bound
    // views until the main thread runs its next posted task, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast and no listener.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", ImageView.class);
    target.choose_alipay = Utils.findRequiredViewAsType(source, R.id.choose_alipay, "field 'choose_alipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'll_alipay' and method 'onViewClicked'");
    target.ll_alipay = Utils.castView(view, R.id.ll_alipay, "field 'll_alipay'", RelativeLayout.class);
    llAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sureMoneyTv = Utils.findRequiredViewAsType(source, R.id.sureMoneyTv, "field 'sureMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sureTv, "field 'sureTv' and method 'onViewClicked'");
    target.sureTv = Utils.castView(view, R.id.sureTv, "field 'sureTv'", TextView.class);
    sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseIv, "field 'chooseIv' and method 'onViewClicked'");
    target.chooseIv = Utils.castView(view, R.id.chooseIv, "field 'chooseIv'", ImageView.class);
    chooseIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.protocolTv, "field 'protocolTv' and method 'onViewClicked'");
    target.protocolTv = Utils.castView(view, R.id.protocolTv, "field 'protocolTv'", TextView.class);
    protocolTvView = view;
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
    RechargeActivity target = this.target;
    // A second unbind finds target null and fails here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the state counts as unbound even while the fields below are being nulled.
    this.target = null;

    target.phoneNumberTv = null;
    target.nameTv = null;
    target.moneyTv = null;
    target.img1 = null;
    target.choose_wechat = null;
    target.ll_wechat = null;
    target.view = null;
    target.img2 = null;
    target.choose_alipay = null;
    target.ll_alipay = null;
    target.sureMoneyTv = null;
    target.sureTv = null;
    target.chooseIv = null;
    target.protocolTv = null;

    // Removing each listener stops the views from keeping a reference to the activity through the
    // click callbacks.
    llWechatView.setOnClickListener(null);
    llWechatView = null;
    llAlipayView.setOnClickListener(null);
    llAlipayView = null;
    sureTvView.setOnClickListener(null);
    sureTvView = null;
    chooseIvView.setOnClickListener(null);
    chooseIvView = null;
    protocolTvView.setOnClickListener(null);
    protocolTvView = null;
  }
}
