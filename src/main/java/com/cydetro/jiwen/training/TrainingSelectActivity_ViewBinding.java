/*
 * Binds the widgets of a TrainingSelectActivity to its fields and routes their clicks to it, then
 * undoes both. The constructor looks up each required view in source by resource id, casts it and
 * stores it on target. Seven of those views (the six select layouts and sureBtn) also get a
 * DebouncingOnClickListener that forwards to target.onViewClicked, and this object keeps its own
 * reference to each of them so unbind can detach the listeners. unbind may run once; it nulls
 * every bound field on the target and removes the seven listeners.
 */
package com.cydetro.jiwen.training;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen.R;

public class TrainingSelectActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its "already unbound" marker.
   */
  private TrainingSelectActivity target;

  /**
   * This and the six fields below it keep each clickable view, because unbind nulls the target's
   * fields before it removes the listeners and so cannot reach the views through target.
   */
  private View view2131231534;

  private View view2131231539;

  private View view2131231528;

  private View view2131231524;

  private View view2131231531;

  private View view2131231526;

  private View view2131231612;

  @UiThread
  public TrainingSelectActivity_ViewBinding(TrainingSelectActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainingSelectActivity_ViewBinding(final TrainingSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView;
    // the description string only names the field in that error.
    target.selectSubjectTv = Utils.findRequiredViewAsType(source, R.id.selectSubjectTv, "field 'selectSubjectTv'", TextView.class);
    // Looked up and cast in two steps because the same view is both stored on target and kept in a
    // local field for its listener.
    view = Utils.findRequiredView(source, R.id.selectSubjectLayout, "field 'selectSubjectLayout' and method 'onViewClicked'");
    target.selectSubjectLayout = Utils.castView(view, R.id.selectSubjectLayout, "field 'selectSubjectLayout'", RelativeLayout.class);
    view2131231534 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // dispatched; every clickable here calls the same onViewClicked, so the activity must tell
    // them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectVersionTv = Utils.findRequiredViewAsType(source, R.id.selectVersionTv, "field 'selectVersionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectVersionLayout, "field 'selectVersionLayout' and method 'onViewClicked'");
    target.selectVersionLayout = Utils.castView(view, R.id.selectVersionLayout, "field 'selectVersionLayout'", RelativeLayout.class);
    view2131231539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectGradeTv = Utils.findRequiredViewAsType(source, R.id.selectGradeTv, "field 'selectGradeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectGradeLayout, "field 'selectGradeLayout' and method 'onViewClicked'");
    target.selectGradeLayout = Utils.castView(view, R.id.selectGradeLayout, "field 'selectGradeLayout'", RelativeLayout.class);
    view2131231528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectChapterTv = Utils.findRequiredViewAsType(source, R.id.selectChapterTv, "field 'selectChapterTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectChapterLayout, "field 'selectChapterLayout' and method 'onViewClicked'");
    target.selectChapterLayout = Utils.castView(view, R.id.selectChapterLayout, "field 'selectChapterLayout'", RelativeLayout.class);
    view2131231524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectQuestionTypeTv = Utils.findRequiredViewAsType(source, R.id.selectQuestionTypeTv, "field 'selectQuestionTypeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectQuestionTypeLayout, "field 'selectQuestionTypeLayout' and method 'onViewClicked'");
    target.selectQuestionTypeLayout = Utils.castView(view, R.id.selectQuestionTypeLayout, "field 'selectQuestionTypeLayout'", RelativeLayout.class);
    view2131231531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectDifficultyTv = Utils.findRequiredViewAsType(source, R.id.selectDifficultyTv, "field 'selectDifficultyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectDifficultyLayout, "field 'selectDifficultyLayout' and method 'onViewClicked'");
    target.selectDifficultyLayout = Utils.castView(view, R.id.selectDifficultyLayout, "field 'selectDifficultyLayout'", RelativeLayout.class);
    view2131231526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The understand row is bound like the others but gets no listener, which is why unbind has no
    // listener to remove for it.
    target.selectUnderStandTv = Utils.findRequiredViewAsType(source, R.id.selectUnderStandTv, "field 'selectUnderStandTv'", TextView.class);
    target.selectUnderStandLayout = Utils.findRequiredViewAsType(source, R.id.selectUnderStandLayout, "field 'selectUnderStandLayout'", RelativeLayout.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remarkEt, "field 'remarkEt'", EditText.class);
    target.remarkLayout = Utils.findRequiredViewAsType(source, R.id.remarkLayout, "field 'remarkLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // Like the six layouts above, the confirm button goes to the shared onViewClicked.
    view = Utils.findRequiredView(source, R.id.sureBtn, "field 'sureBtn' and method 'onViewClicked'");
    target.sureBtn = Utils.castView(view, R.id.sureBtn, "field 'sureBtn'", Button.class);
    view2131231612 = view;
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
    // Keeps a local copy so the target's fields can still be cleared after this.target is set to
    // null.
    TrainingSelectActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectSubjectTv = null;
    target.selectSubjectLayout = null;
    target.selectVersionTv = null;
    target.selectVersionLayout = null;
    target.selectGradeTv = null;
    target.selectGradeLayout = null;
    target.selectChapterTv = null;
    target.selectChapterLayout = null;
    target.selectQuestionTypeTv = null;
    target.selectQuestionTypeLayout = null;
    target.selectDifficultyTv = null;
    target.selectDifficultyLayout = null;
    target.selectUnderStandTv = null;
    target.selectUnderStandLayout = null;
    target.remarkEt = null;
    target.remarkLayout = null;
    target.scrollView = null;
    target.sureBtn = null;

    // None of these fields can be null at this point, since the constructor either stored each
    // view or threw.
    view2131231534.setOnClickListener(null);
    view2131231534 = null;
    view2131231539.setOnClickListener(null);
    view2131231539 = null;
    view2131231528.setOnClickListener(null);
    view2131231528 = null;
    view2131231524.setOnClickListener(null);
    view2131231524 = null;
    view2131231531.setOnClickListener(null);
    view2131231531 = null;
    view2131231526.setOnClickListener(null);
    view2131231526 = null;
    view2131231612.setOnClickListener(null);
    view2131231612 = null;
  }
}
