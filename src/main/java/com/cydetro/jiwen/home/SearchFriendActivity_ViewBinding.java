/*
 * Connects a SearchFriendActivity to the views of its layout and sends clicks on three of them to
 * the activity's onViewClicked. The constructor looks up each view by id, casts it to the field's
 * type and assigns it to the activity; a missing id or wrong type makes the lookup throw. The
 * clickable views are also kept in this object so unbind can detach their listeners after it has
 * nulled the activity's fields. Each instance is meant to be constructed once and unbound once.
 */
package com.cydetro.jiwen.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen.R;

public class SearchFriendActivity_ViewBinding implements Unbinder {
  private SearchFriendActivity target;

  private View delIvView;

  private View cancelTvView;

  private View optionTvView;

  @UiThread
  public SearchFriendActivity_ViewBinding(SearchFriendActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFriendActivity_ViewBinding(final SearchFriendActivity target, View source) {
    this.target = target;

    View view;
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    // The lookup and the cast are done separately so that the plain View can be kept in delIvView
    // for removing the listener later.
    view = Utils.findRequiredView(source, R.id.delIv, "field 'delIv' and method 'onViewClicked'");
    target.delIv = Utils.castView(view, R.id.delIv, "field 'delIv'", ImageView.class);
    // Held here because unbind nulls target.delIv before it clears the listener.
    delIvView = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same onViewClicked, and the activity tells them apart
        // by the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelTv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancelTv, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.noDataTv, "field 'noDataTv'", TextView.class);
    target.userLayout = Utils.findRequiredViewAsType(source, R.id.userLayout, "field 'userLayout'", RelativeLayout.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.headIv, "field 'headIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.gradeTv = Utils.findRequiredViewAsType(source, R.id.gradeTv, "field 'gradeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.optionTv, "field 'optionTv' and method 'onViewClicked'");
    target.optionTv = Utils.castView(view, R.id.optionTv, "field 'optionTv'", TextView.class);
    optionTvView = view;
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
    SearchFriendActivity target = this.target;
    // Clearing target makes unbind one-shot, so a second call fails here instead of touching views
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentEt = null;
    target.delIv = null;
    target.cancelTv = null;
    target.noDataTv = null;
    target.userLayout = null;
    target.headIv = null;
    target.nameTv = null;
    target.gradeTv = null;
    target.optionTv = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the activity, reachable.
    delIvView.setOnClickListener(null);
    delIvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    optionTvView.setOnClickListener(null);
    optionTvView = null;
  }
}
