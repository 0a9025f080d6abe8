/*
 * Connects PersonInfoActivity's four annotated fields and its click handler to the layout views,
 * and clears them in unbind. The avatar row and the name row are kept in two View fields so unbind
 * can remove the debouncing click listeners, which forward clicks to onViewClicked.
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

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  private View view2131231472;

  private View view2131231312;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // Without a root, lookups start from the window's decor view, so the content view must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws on a missing view or a wrong type, naming the field and the method
    // in the message.
    view = Utils.findRequiredView(source, R.id.rl_up_head, "field 'rl_up_head' and method 'onViewClicked'");
    target.rl_up_head = Utils.castView(view, R.id.rl_up_head, "field 'rl_up_head'", RelativeLayout.class);
    view2131231472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.nameLayout, "field 'nameLayout' and method 'onViewClicked'");
    target.nameLayout = Utils.castView(view, R.id.nameLayout, "field 'nameLayout'", RelativeLayout.class);
    view2131231312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    // Unbinding twice throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_up_head = null;
    target.img_head = null;
    target.nameLayout = null;
    target.txt_name = null;

    // Clearing the listeners releases the reference to the activity that they captured.
    view2131231472.setOnClickListener(null);
    view2131231472 = null;
    view2131231312.setOnClickListener(null);
    view2131231312 = null;
  }
}
