/*
 * Connects SelectChapterActivity to its chapter list and confirm button. Construction looks both
 * views up in the activity's window, or in a given root view, and assigns them to the activity's
 * fields; unbind nulls them and allows just one call.
 */
package com.cydetro.jiwen.training;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydetro.jiwen.R;

public class SelectChapterActivity_ViewBinding implements Unbinder {
  private SelectChapterActivity target;

  @UiThread
  public SelectChapterActivity_ViewBinding(SelectChapterActivity target) {
    // Searches the window's whole decor view, so the activity's content view must already be set
    // for the required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectChapterActivity_ViewBinding(SelectChapterActivity target, View source) {
    this.target = target;

    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sureBtn, "field 'sureBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectChapterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;
    target.sureBtn = null;
  }
}
