/*
 * Binds WebShowActivity's web view, bottom layout and progress bar fields from a root view, and
 * sends clicks on three more views (txt_teacher, txt_student, text_right) to the activity's one
 * onViewClicked, which must tell them apart by view ID. Those three click views are not activity
 * fields, so this class keeps them itself until unbind detaches their listeners. unbind may run
 * once; afterwards the activity's bound fields are null again.
 */
package com.cydetro.jiwen.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen.R;

public class WebShowActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target is what marks the bindings as already released.
   */
  private WebShowActivity target;

  private View txtTeacherView;
  private View txtStudentView;
  private View textRightView;

  @UiThread
  public WebShowActivity_ViewBinding(WebShowActivity target) {
    // With only the activity given, the window's decor view is the search root, so every ID looked
    // up below must exist in the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebShowActivity_ViewBinding(final WebShowActivity target, View source) {
    this.target = target;

    View view;
    target.h5WebView = Utils.findRequiredViewAsType(source, R.id.select_web, "field 'h5WebView'", WebView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    // A required lookup: a missing txt_teacher fails here, with the description string naming the
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.txt_teacher, "method 'onViewClicked'");
    txtTeacherView = view;
    // The debouncing listener guards against rapid double clicks before handing the view on, so
    // onViewClicked receives the clicked view itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_student, "method 'onViewClicked'");
    txtStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_right, "method 'onViewClicked'");
    textRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    WebShowActivity target = this.target;
    // A second unbind call fails here instead of reaching the already nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.h5WebView = null;
    target.ll_bottom = null;
    target.progressBar1 = null;

    // Removing the listeners drops the views' references to the anonymous classes that hold the
    // activity.
    txtTeacherView.setOnClickListener(null);
    txtTeacherView = null;
    txtStudentView.setOnClickListener(null);
    txtStudentView = null;
    textRightView.setOnClickListener(null);
    textRightView = null;
  }
}
