/*
 * Connects CreditActivity's view fields to the views in its layout and sends clicks on three of
 * them to the activity's onViewClicked. The constructor finds each view by id under a root view
 * and casts it to the field's type. It also keeps the three clickable views in its own fields so
 * that unbind can later detach their listeners. Binding needs the activity's content view to be in
 * place already, and unbind may be called only once.
 */
package com.cydetro.jiwen.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen.R;

import pl.droidsonroids.gif.GifImageView;

public class CreditActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here marks the bindings as already
   * released.
   */
  private CreditActivity target;

  /**
   * Keeps rl_to_take so unbind can remove its click listener; the next two fields do the same for
   * credit_btn_left and credit_text_right.
   */
  private View view2131231471;

  private View view2131230937;

  private View view2131230939;

  @UiThread
  public CreditActivity_ViewBinding(CreditActivity target) {
    // Uses the window's decor view as the root, so every id is searched for in the whole activity
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditActivity_ViewBinding(final CreditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch shows up here at bind time.
    target.img_state = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'img_state'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_to_take, "field 'rl_to_take' and method 'onViewClicked'");
    target.rl_to_take = Utils.castView(view, R.id.rl_to_take, "field 'rl_to_take'", RelativeLayout.class);
    view2131231471 = view;
    // The listener is debounced, so a rapid repeat tap is dropped. It passes the tapped view on so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.credit_recyclerView = Utils.findRequiredViewAsType(source, R.id.credit_recyclerView, "field 'credit_recyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.credit_btn_left, "field 'credit_btn_left' and method 'onViewClicked'");
    target.credit_btn_left = Utils.castView(view, R.id.credit_btn_left, "field 'credit_btn_left'", ImageView.class);
    view2131230937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.credit_text_right, "field 'credit_text_right' and method 'onViewClicked'");
    target.credit_text_right = Utils.castView(view, R.id.credit_text_right, "field 'credit_text_right'", TextView.class);
    view2131230939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noDataIv = Utils.findRequiredViewAsType(source, R.id.noDataIv, "field 'noDataIv'", ImageView.class);
    target.txt_count = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txt_count'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", GifImageView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditActivity target = this.target;
    // A second unbind fails at once instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_state = null;
    target.rl_to_take = null;
    target.credit_recyclerView = null;
    target.tv_title = null;
    target.credit_btn_left = null;
    target.credit_text_right = null;
    target.noDataIv = null;
    target.txt_count = null;
    target.loadingView = null;
    target.contentView = null;

    // The listeners are removed because each anonymous listener captures the activity, which would
    // otherwise stay reachable through the view.
    view2131231471.setOnClickListener(null);
    view2131231471 = null;
    view2131230937.setOnClickListener(null);
    view2131230937 = null;
    view2131230939.setOnClickListener(null);
    view2131230939 = null;
  }
}
