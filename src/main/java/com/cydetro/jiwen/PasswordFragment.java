/*
 * Form fragment with a phone field and a password field. It tells an optional listener whenever
 * the password field gains or loses focus, and offers getters and setters for both texts.
 */
package com.cydetro.jiwen;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.cydetro.jiwen.base.BaseFragment;
import com.cydetro.jiwen.util.Validators;

public class PasswordFragment extends BaseFragment {

    @BindView(R.id.phoneEt)
    EditText phoneEt;

    @BindView(R.id.passwordEt)
    EditText passwordEt;

    /**
     * May stay null; it is read on each focus change, so it can be set before or after initData.
     */
    private OnPasswordFocusChangedListener listener;

    public interface OnPasswordFocusChangedListener {
        void passwordEtFocus(boolean hasFocus);
    }

    public void setListener(OnPasswordFocusChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_password;
    }

    @Override
    protected void initData() {
        // passwordEt must already be bound here, or this call fails.
        passwordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (listener != null) {
                    listener.passwordEtFocus(hasFocus);
                }
            }
        });
    }

    public String getPhoneNumber() {
        return phoneEt.getText().toString();
    }

    public void setPhoneNumber(String number) {
        // When Validators.isEmpty accepts number as empty, the current phone text stays, whereas
        // setPassword always overwrites.
        if (!Validators.isEmpty(number)) {
            phoneEt.setText(number);
        }
    }

    public String getPassword() {
        return passwordEt.getText().toString();
    }

    public void setPassword(String s) {
        passwordEt.setText(s);
    }
}
