/*
 * Collects a phone number and SMS code from an embedded PhoneCodeLoginFragment, plus a new
 * password, and checks them in turn. It then sends them to either the registration call or the
 * password-reset call, as the boolean extra chooses. The same extra picks the title. On success it
 * toasts and finishes; on error it toasts the server's message and stays open.
 */
package com.cydetro.jiwen;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.util.AMUtils;
import com.cydetro.jiwen.util.Validators;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Sets a new password for a phone with an SMS code: resets it, or registers the phone.
 */
public class ChangePasswordActivity extends BaseActivity {
    /**
     * Intent key for the flag; true means register, and false or absent means reset.
     */
    private static final String EXTRA_REGISTER = "register";
    private PhoneCodeLoginFragment phoneCodeFragment;
    private EditText passwordEt;
    private boolean register;

    public static void startChangePasswordActivity(Context context, boolean register) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        intent.putExtra(EXTRA_REGISTER, register);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_change_password;
    }

    @Override
    public String titleName() {
        // Reads the extra itself rather than the register field, because BaseActivity calls
        // titleName before initData has set that field.
        return getString(getIntent().getBooleanExtra(EXTRA_REGISTER, false) ? R.string.register : R.string.reset_password);
    }

    @Override
    protected void initData() {
        register = getIntent().getBooleanExtra(EXTRA_REGISTER, false);
        passwordEt = findViewById(R.id.passwordEt);
        phoneCodeFragment = new PhoneCodeLoginFragment();
        // commitNow attaches the fragment synchronously, so it is in place before the submit
        // button can be tapped.
        getSupportFragmentManager().beginTransaction().add(R.id.code_container, phoneCodeFragment).commitNow();
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String phone = phoneCodeFragment.getPhoneNumber();
        // A phone that fails the mobile check gets one of two messages: empty input says the
        // number is missing, and anything else says it is invalid.
        if (!AMUtils.isMobile(phone)) {
            showToast(getString(Validators.isEmpty(phone) ? R.string.phone_number_is_null : R.string.Illegal_phone_number));
            return;
        }
        if (Validators.isEmpty(phoneCodeFragment.getCode())) {
            showToast(getString(R.string.code_is_null));
            return;
        }
        if (Validators.isEmpty(passwordEt.getText().toString())) {
            showToast(getString(R.string.password_is_null));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", phoneCodeFragment.getCode());
        map.put("password", passwordEt.getText().toString());
        // The same map, with keys phone, code and password, goes to either call.
        Observable<HttpResult<Void>> observable = register
                ? ApiFactory.getEducationApiSingleton().studentRegister(map)
                : ApiFactory.getEducationApiSingleton().resetPassword(map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Void>(this) {
            @Override
            protected void _onNext(Void aVoid) {
                showToast(getString(register ? R.string.register_success : R.string.reset_password_success));
                // Finishing returns to the screen that started this one.
                finish();
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }
}
