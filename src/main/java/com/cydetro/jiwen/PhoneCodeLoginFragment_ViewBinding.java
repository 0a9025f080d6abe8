/*
 * Finds PhoneCodeLoginFragment's phone field, get-code button and code field under the fragment's
 * root view and writes them into the fragment; unbind nulls all three and throws on a repeated
 * call.
 */
package com.cydetro.jiwen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PhoneCodeLoginFragment_ViewBinding implements Unbinder {
  private PhoneCodeLoginFragment target;

  @UiThread
  public PhoneCodeLoginFragment_ViewBinding(PhoneCodeLoginFragment target, View source) {
    this.target = target;

    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    target.getCodeBtn = Utils.findRequiredViewAsType(source, R.id.getCodeBtn, "field 'getCodeBtn'", Button.class);
    // Every id is required, so a layout missing any of the three fails here.
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneCodeLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets a second unbind detect that the bindings are gone.
    this.target = null;

    target.phoneEt = null;
    target.getCodeBtn = null;
    target.codeEt = null;
  }
}
