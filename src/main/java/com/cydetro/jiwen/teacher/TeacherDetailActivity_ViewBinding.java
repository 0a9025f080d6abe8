/*
 * Binds the views of a teacher detail screen into fields of TeacherDetailActivity and routes
 * clicks on three of them to the activity. The constructor looks up each required id under a root
 * view, casts it to the field's type and stores it on the target. It also remembers the three
 * clickable views in its own fields, because unbind nulls the target's fields but still has to
 * detach their listeners. Construct once after the layout is in place and call unbind once; a
 * second unbind throws.
 */
package com.cydetro.jiwen.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.ui.widgets.StarBar;
import com.cydetro.jiwen.ui.widgets.TagView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements Butter Knife's Unbinder, so the owner can release every binding through a single
 * unbind call.
 */
public class TeacherDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a repeated call.
   */
  private TeacherDetailActivity target;

  /**
   * Kept apart from target.collectLayout because unbind clears that field before it removes this
   * view's listener.
   */
  private View collectLayoutView;

  private View acceptLayoutView;

  private View allEvaluateView;

  @UiThread
  public TeacherDetailActivity_ViewBinding(TeacherDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    // The activity's content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherDetailActivity_ViewBinding(final TeacherDetailActivity target, View source) {
    this.target = target;

    // Reused by the three clickable views: each is looked up once, then cast to its field and
    // given a listener.
    View view;
    target.headIv = Utils.findRequiredViewAsType(source, R.id.headIv, "field 'headIv'", ImageView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", JZVideoPlayerStandard.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.desTv, "field 'desTv'", TextView.class);
    target.teachAgeTv = Utils.findRequiredViewAsType(source, R.id.teachAgeTv, "field 'teachAgeTv'", TextView.class);
    target.scoreLayout = Utils.findRequiredViewAsType(source, R.id.scoreLayout, "field 'scoreLayout'", RelativeLayout.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'tagView'", TagView.class);
    target.evaluateCountTv = Utils.findRequiredViewAsType(source, R.id.evaluateCountTv, "field 'evaluateCountTv'", TextView.class);
    target.evaluateScoreTv = Utils.findRequiredViewAsType(source, R.id.evaluateScoreTv, "field 'evaluateScoreTv'", TextView.class);
    target.severRatingBar = Utils.findRequiredViewAsType(source, R.id.severRatingBar, "field 'severRatingBar'", StarBar.class);
    target.serverScoreTv = Utils.findRequiredViewAsType(source, R.id.serverScoreTv, "field 'serverScoreTv'", TextView.class);
    target.effectRatingBar = Utils.findRequiredViewAsType(source, R.id.effectRatingBar, "field 'effectRatingBar'", StarBar.class);
    target.effectScoreTv = Utils.findRequiredViewAsType(source, R.id.effectScoreTv, "field 'effectScoreTv'", TextView.class);
    target.solvedPercentTv = Utils.findRequiredViewAsType(source, R.id.solvedPercentTv, "field 'solvedPercentTv'", TextView.class);
    target.evaluateRecyclerView = Utils.findRequiredViewAsType(source, R.id.evaluateRecyclerView, "field 'evaluateRecyclerView'", RecyclerView.class);
    // Bound as a plain View with no cast, so any view type works for this id.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    // The description string names both the field and the click method, so a lookup failure
    // reports which binding needed this id.
    view = Utils.findRequiredView(source, R.id.collectLayout, "field 'collectLayout' and method 'onViewClicked'");
    target.collectLayout = Utils.castView(view, R.id.collectLayout, "field 'collectLayout'", RelativeLayout.class);
    collectLayoutView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same method and pass the clicked view, so the
        // activity has to tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.collectIv = Utils.findRequiredViewAsType(source, R.id.collectIv, "field 'collectIv'", ImageView.class);
    target.collectTv = Utils.findRequiredViewAsType(source, R.id.collectTv, "field 'collectTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.acceptLayout, "field 'acceptLayout' and method 'onViewClicked'");
    target.acceptLayout = Utils.castView(view, R.id.acceptLayout, "field 'acceptLayout'", RelativeLayout.class);
    acceptLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.optionTv = Utils.findRequiredViewAsType(source, R.id.optionTv, "field 'optionTv'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.allEvaluateTv, "field 'allEvaluateTv' and method 'onViewClicked'");
    target.allEvaluateTv = Utils.castView(view, R.id.allEvaluateTv, "field 'allEvaluateTv'", TextView.class);
    allEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining fields have no click handling and are only assigned.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", GifImageView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", RelativeLayout.class);
    target.userProfileLayout = Utils.findRequiredViewAsType(source, R.id.userProfileLayout, "field 'userProfileLayout'", LinearLayout.class);
    target.userProfileTv = Utils.findRequiredViewAsType(source, R.id.userProfileTv, "field 'userProfileTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherDetailActivity target = this.target;
    // A second unbind fails at once instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding no longer holds the activity even if a
    // later step throws.
    this.target = null;

    target.headIv = null;
    target.videoPlayer = null;
    target.nameTv = null;
    target.desTv = null;
    target.teachAgeTv = null;
    target.scoreLayout = null;
    target.priceTv = null;
    target.tagView = null;
    target.evaluateCountTv = null;
    target.evaluateScoreTv = null;
    target.severRatingBar = null;
    target.serverScoreTv = null;
    target.effectRatingBar = null;
    target.effectScoreTv = null;
    target.solvedPercentTv = null;
    target.evaluateRecyclerView = null;
    target.divider = null;
    target.collectLayout = null;
    target.collectIv = null;
    target.collectTv = null;
    target.acceptLayout = null;
    target.optionTv = null;
    target.bottomLayout = null;
    target.allEvaluateTv = null;
    target.loadingView = null;
    target.contentLayout = null;
    target.userProfileLayout = null;
    target.userProfileTv = null;

    // Listeners are removed through the saved views, because the target's fields were already
    // nulled above; each listener captures the activity, so detaching it stops these views from
    // keeping the activity alive.
    collectLayoutView.setOnClickListener(null);
    collectLayoutView = null;
    acceptLayoutView.setOnClickListener(null);
    acceptLayoutView = null;
    allEvaluateView.setOnClickListener(null);
    allEvaluateView = null;
  }
}
