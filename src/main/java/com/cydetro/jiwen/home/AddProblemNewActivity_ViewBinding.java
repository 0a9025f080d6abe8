/*
 * Each required view is looked up in the source tree by its resource id, cast to its field's type
 * and stored on the activity, so a missing or wrongly typed view fails here with a message naming
 * the field. Views that also take clicks get a debounced listener that forwards to the activity's
 * single onViewClicked, which must tell them apart by id. The binding keeps its own reference to
 * each of those views so that unbind can detach the listeners later. The one-argument constructor
 * searches the window's decor view, so the activity's content must already be set when it runs.
 */
package com.cydetro.jiwen.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.ui.widgets.NoEmojiEditText;

/**
 * Binds the views of AddProblemNewActivity and routes clicks on its seven clickable views to
 * onViewClicked; unbind() undoes both.
 */
public class AddProblemNewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind call is detected.
   */
  private AddProblemNewActivity target;

  /**
   * Held only so unbind can remove the click listener; the six View fields below serve the same
   * purpose for their views.
   */
  private View multiLayoutView;

  private View addIvView;

  private View oneByOneLayoutView;

  private View teacherLayoutView;

  private View timeSelectLayoutView;

  private View couponLayoutView;

  private View askLayoutView;

  @UiThread
  public AddProblemNewActivity_ViewBinding(AddProblemNewActivity target) {
    // The decor view is the root of the whole window, so every view in the activity's content can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddProblemNewActivity_ViewBinding(final AddProblemNewActivity target, View source) {
    // Stored so that unbind can later clear the same activity's fields.
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description names both the field and the
    // click method so the error points at what needs the view.
    view = Utils.findRequiredView(source, R.id.MultiLayout, "field 'MultiLayout' and method 'onViewClicked'");
    // castView throws if the layout declares something other than a RelativeLayout for this id.
    target.MultiLayout = Utils.castView(view, R.id.MultiLayout, "field 'MultiLayout'", RelativeLayout.class);
    multiLayoutView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding, so onViewClicked
    // is not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same find, cast, keep and listen steps repeat for each clickable view.
    view = Utils.findRequiredView(source, R.id.addIv, "field 'addIv' and method 'onViewClicked'");
    target.addIv = Utils.castView(view, R.id.addIv, "field 'addIv'", ImageView.class);
    addIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only need a field use findRequiredViewAsType, which does the lookup and the cast
    // in one call and keeps no reference here.
    target.attentionTv = Utils.findRequiredViewAsType(source, R.id.attentionTv, "field 'attentionTv'", TextView.class);
    // The cast fails unless the layout's view is a NoEmojiEditText or a subclass of it.
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", NoEmojiEditText.class);
    target.multiIv = Utils.findRequiredViewAsType(source, R.id.multiIv, "field 'multiIv'", ImageView.class);
    target.multiTv = Utils.findRequiredViewAsType(source, R.id.multiTv, "field 'multiTv'", TextView.class);
    target.oneByOneIv = Utils.findRequiredViewAsType(source, R.id.oneByOneIv, "field 'oneByOneIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.oneByOneLayout, "field 'oneByOneLayout' and method 'onViewClicked'");
    target.oneByOneLayout = Utils.castView(view, R.id.oneByOneLayout, "field 'oneByOneLayout'", RelativeLayout.class);
    oneByOneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.oneByOneTv = Utils.findRequiredViewAsType(source, R.id.oneByOneTv, "field 'oneByOneTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.subjectRecyclerView = Utils.findRequiredViewAsType(source, R.id.subjectRecyclerView, "field 'subjectRecyclerView'", RecyclerView.class);
    target.teachTimeTv = Utils.findRequiredViewAsType(source, R.id.teachTimeTv, "field 'teachTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.teacherLayout, "field 'teacherLayout' and method 'onViewClicked'");
    target.teacherLayout = Utils.castView(view, R.id.teacherLayout, "field 'teacherLayout'", RelativeLayout.class);
    teacherLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.teacherNameTv = Utils.findRequiredViewAsType(source, R.id.teacherNameTv, "field 'teacherNameTv'", TextView.class);
    target.timeClockIv = Utils.findRequiredViewAsType(source, R.id.timeClockIv, "field 'timeClockIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.timeSelectLayout, "field 'timeSelectLayout' and method 'onViewClicked'");
    target.timeSelectLayout = Utils.castView(view, R.id.timeSelectLayout, "field 'timeSelectLayout'", RelativeLayout.class);
    timeSelectLayoutView = view;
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
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.couponTv, "field 'couponTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.askLayout, "field 'askLayout' and method 'onViewClicked'");
    target.askLayout = Utils.castView(view, R.id.askLayout, "field 'askLayout'", RelativeLayout.class);
    askLayoutView = view;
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
    AddProblemNewActivity target = this.target;
    // Unbinding twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call hits the check above.
    this.target = null;

    // Nulling the activity's fields stops it from keeping views alive after unbind.
    target.MultiLayout = null;
    target.addIv = null;
    target.attentionTv = null;
    target.contentEt = null;
    target.multiIv = null;
    target.multiTv = null;
    target.oneByOneIv = null;
    target.oneByOneLayout = null;
    target.oneByOneTv = null;
    target.recyclerView = null;
    target.subjectRecyclerView = null;
    target.teachTimeTv = null;
    target.teacherLayout = null;
    target.teacherNameTv = null;
    target.timeClockIv = null;
    target.timeSelectLayout = null;
    target.couponLayout = null;
    target.couponTv = null;
    target.askLayout = null;

    // Each listener is removed before its reference is dropped, so a click arriving after unbind
    // can no longer reach the activity.
    multiLayoutView.setOnClickListener(null);
    multiLayoutView = null;
    addIvView.setOnClickListener(null);
    addIvView = null;
    oneByOneLayoutView.setOnClickListener(null);
    oneByOneLayoutView = null;
    teacherLayoutView.setOnClickListener(null);
    teacherLayoutView = null;
    timeSelectLayoutView.setOnClickListener(null);
    timeSelectLayoutView = null;
    couponLayoutView.setOnClickListener(null);
    couponLayoutView = null;
    askLayoutView.setOnClickListener(null);
    askLayoutView = null;
  }
}
