/*
 * Binds WrongImgActivity's three view fields to views found by id and routes the next button's
 * clicks to onViewClicked. unbind reverses this. The one-argument constructor searches the
 * activity's window decor view, so it must run after the content view has been set. Every lookup
 * is required: if an id is missing or the view has the wrong type, ButterKnife throws.
 */
package com.cydetro.jiwen.wrongbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen.R;

public class WrongImgActivity_ViewBinding implements Unbinder {
  private WrongImgActivity target;

  private View nextBtnView;

  @UiThread
  public WrongImgActivity_ViewBinding(WrongImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WrongImgActivity_ViewBinding(final WrongImgActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.noImgTv = Utils.findRequiredViewAsType(source, R.id.noImgTv, "field 'noImgTv'", TextView.class);
    View view;
    // The button is looked up once and kept in nextBtnView so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has posted
    // its reset, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WrongImgActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.noImgTv = null;
    target.nextBtn = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
