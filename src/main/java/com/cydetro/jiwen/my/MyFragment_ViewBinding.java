/*
 * Connects MyFragment's views to its fields and sends the clicks of fifteen views to the
 * fragment's single onViewClicked(View) method. That method receives the clicked view, so it can
 * tell the views apart by id. Each clickable view is also kept in a field of this class, so unbind
 * can remove its listener. This holds even for infoLayout and rl_spend_rc, for which the fragment
 * has no field. Construction needs the fragment's inflated root as source, and unbind may be
 * called only once.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cydetro.jiwen.R;

/**
 * Binds MyFragment's views and sends every row click to onViewClicked(View).
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as gone.
   */
  private MyFragment target;

  /**
   * One field per clickable view, kept only so unbind can detach the listeners.
   */
  private View infoLayoutView;
  private View xinLayoutView;
  private View rechargeLayoutView;
  private View caozuoLayoutView;
  private View collectLayoutView;
  private View fanLayoutView;
  private View myEvaluateLayoutView;
  private View aboutUsLayoutView;
  private View couponLayoutView;
  private View setIvView;
  private View codeLayoutView;
  private View rlSpendRcView;
  private View withDrawLayoutView;
  private View invisitActivityView;
  private View inviteInstructionLayoutView;

  /**
   * Must run on the main thread. Every required lookup throws if its id is missing from source,
   * and the quoted text names the field or method in that error.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found as a plain View, then cast, then stored
    // and given a listener.
    View view;
    // moneyTv only shows data, so it is found and typed in one call and gets no listener.
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.moneyTv, "field 'moneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xinLayout, "field 'xinLayout' and method 'onViewClicked'");
    target.xinLayout = Utils.castView(view, R.id.xinLayout, "field 'xinLayout'", RelativeLayout.class);
    xinLayoutView = view;
    // DebouncingOnClickListener drops quick repeated taps and passes the rest to doClick, which
    // hands the view to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The recharge row goes through the same find, cast, store and listen steps as xinLayout.
    view = Utils.findRequiredView(source, R.id.rechargeLayout, "field 'rechargeLayout' and method 'onViewClicked'");
    target.rechargeLayout = Utils.castView(view, R.id.rechargeLayout, "field 'rechargeLayout'", RelativeLayout.class);
    rechargeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView fails here if caozuoLayout is not a RelativeLayout in the layout.
    view = Utils.findRequiredView(source, R.id.caozuoLayout, "field 'caozuoLayout' and method 'onViewClicked'");
    target.caozuoLayout = Utils.castView(view, R.id.caozuoLayout, "field 'caozuoLayout'", RelativeLayout.class);
    caozuoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // collectLayout and the rows after it all forward to the same handler; only the view passed as
    // p0 differs.
    view = Utils.findRequiredView(source, R.id.collectLayout, "field 'collectLayout' and method 'onViewClicked'");
    target.collectLayout = Utils.castView(view, R.id.collectLayout, "field 'collectLayout'", RelativeLayout.class);
    collectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fanLayout, myEvaluateLayout, aboutUsLayout and couponLayout repeat this pattern unchanged.
    view = Utils.findRequiredView(source, R.id.fanLayout, "field 'fanLayout' and method 'onViewClicked'");
    target.fanLayout = Utils.castView(view, R.id.fanLayout, "field 'fanLayout'", RelativeLayout.class);
    fanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myEvaluateLayout, "field 'myEvaluateLayout' and method 'onViewClicked'");
    target.myEvaluateLayout = Utils.castView(view, R.id.myEvaluateLayout, "field 'myEvaluateLayout'", RelativeLayout.class);
    myEvaluateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutUsLayout, "field 'aboutUsLayout' and method 'onViewClicked'");
    target.aboutUsLayout = Utils.castView(view, R.id.aboutUsLayout, "field 'aboutUsLayout'", RelativeLayout.class);
    aboutUsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.couponLayout, "field 'couponLayout' and method 'onViewClicked'");
    target.couponLayout = Utils.castView(view, R.id.couponLayout, "field 'couponLayout'", RelativeLayout.class);
    couponLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // headIv and nameTv only show data and get no listener.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.headIv, "field 'headIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    // setIv is cast to TextView, not ImageView, so the fragment's field must have that type.
    view = Utils.findRequiredView(source, R.id.setIv, "field 'setIv' and method 'onViewClicked'");
    target.setIv = Utils.castView(view, R.id.setIv, "field 'setIv'", TextView.class);
    setIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // refreshLayout is bound as a SmartRefreshLayout; no listener is set on it here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.codeTv, "field 'codeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.codeLayout, "field 'codeLayout' and method 'onViewClicked'");
    target.codeLayout = Utils.castView(view, R.id.codeLayout, "field 'codeLayout'", RelativeLayout.class);
    codeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // withDrawLayout and inviteInstructionLayout are RelativeLayouts like the other rows.
    view = Utils.findRequiredView(source, R.id.withDrawLayout, "field 'withDrawLayout' and method 'onViewClicked'");
    target.withDrawLayout = Utils.castView(view, R.id.withDrawLayout, "field 'withDrawLayout'", RelativeLayout.class);
    withDrawLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // invisit_activity is an ImageView, and its id and its field share the same name.
    view = Utils.findRequiredView(source, R.id.invisit_activity, "field 'invisit_activity' and method 'onViewClicked'");
    target.invisit_activity = Utils.castView(view, R.id.invisit_activity, "field 'invisit_activity'", ImageView.class);
    invisitActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inviteInstructionLayout, "field 'inviteInstructionLayout' and method 'onViewClicked'");
    target.inviteInstructionLayout = Utils.castView(view, R.id.inviteInstructionLayout, "field 'inviteInstructionLayout'", RelativeLayout.class);
    inviteInstructionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // infoLayout has no field on the fragment, so only the listener is set, and the view is kept
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.infoLayout, "method 'onViewClicked'");
    infoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same holds for rl_spend_rc: it gets a click listener but no fragment field.
    view = Utils.findRequiredView(source, R.id.rl_spend_rc, "method 'onViewClicked'");
    rlSpendRcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target before touching the views, so a second call throws instead of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all eighteen fragment fields set in the constructor, so the fragment keeps no
    // reference to the old views.
    target.moneyTv = null;
    target.xinLayout = null;
    target.rechargeLayout = null;
    target.caozuoLayout = null;
    target.collectLayout = null;
    target.fanLayout = null;
    target.myEvaluateLayout = null;
    target.aboutUsLayout = null;
    target.couponLayout = null;
    target.headIv = null;
    target.nameTv = null;
    target.setIv = null;
    target.refreshLayout = null;
    target.codeTv = null;
    target.codeLayout = null;
    target.withDrawLayout = null;
    target.invisit_activity = null;
    target.inviteInstructionLayout = null;

    // Each listener is removed before its field is cleared, because once the field is cleared the
    // view can no longer be reached; all fifteen views are handled.
    infoLayoutView.setOnClickListener(null);
    infoLayoutView = null;
    xinLayoutView.setOnClickListener(null);
    xinLayoutView = null;
    rechargeLayoutView.setOnClickListener(null);
    rechargeLayoutView = null;
    caozuoLayoutView.setOnClickListener(null);
    caozuoLayoutView = null;
    collectLayoutView.setOnClickListener(null);
    collectLayoutView = null;
    fanLayoutView.setOnClickListener(null);
    fanLayoutView = null;
    myEvaluateLayoutView.setOnClickListener(null);
    myEvaluateLayoutView = null;
    aboutUsLayoutView.setOnClickListener(null);
    aboutUsLayoutView = null;
    couponLayoutView.setOnClickListener(null);
    couponLayoutView = null;
    setIvView.setOnClickListener(null);
    setIvView = null;
    codeLayoutView.setOnClickListener(null);
    codeLayoutView = null;
    // rl_spend_rc is detached here like the rows, even though it has no fragment field.
    rlSpendRcView.setOnClickListener(null);
    rlSpendRcView = null;
    withDrawLayoutView.setOnClickListener(null);
    withDrawLayoutView = null;
    invisitActivityView.setOnClickListener(null);
    invisitActivityView = null;
    inviteInstructionLayoutView.setOnClickListener(null);
    inviteInstructionLayoutView = null;
  }
}
