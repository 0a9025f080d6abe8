/*
 * Skips straight to IndexActivity when both a token and a user id are stored. Otherwise it sets up
 * two tabs that swap a password fragment and an SMS-code fragment inside one container. The login
 * button reads the phone and secret from whichever fragment is showing, checks them and calls the
 * student login API. A successful reply is written into SPUtil and the push alias before
 * IndexActivity opens and this screen closes. The register and forgotten-password links open
 * ChangePasswordActivity in its two modes.
 */
package com.cydetro.jiwen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.http.result.LoginResult;
import com.cydetro.jiwen.util.AMUtils;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/**
 * Login by password or by SMS code; a stored session goes straight on to the main tabs.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private PasswordFragment passwordFragment;
    private PhoneCodeLoginFragment phoneCodeFragment;
    /**
     * True while the code fragment is shown; login reads it to choose the fragment, the field key,
     * the empty-secret message and loginType.
     */
    private boolean codeMode;
    private TextView passwordTabTv, codeTabTv;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public String titleName() {
        // No title is needed, since initData hides the header.
        return null;
    }

    @Override
    protected void initData() {
        setHeadVisibility(View.GONE);
        // Both values must be non-empty; returning here leaves the tabs, fragments and their
        // fields unset, which is why onPostCreate checks for null.
        if (!Validators.isEmpty(SPUtil.getToken()) && !Validators.isEmpty(SPUtil.getUserId())) {
            toIndex();
            return;
        }
        passwordTabTv = findViewById(R.id.tv_password_login);
        codeTabTv = findViewById(R.id.tv_code_login);
        passwordTabTv.setOnClickListener(this);
        codeTabTv.setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
        passwordFragment = new PasswordFragment();
        phoneCodeFragment = new PhoneCodeLoginFragment();
        // Both fragments go into the same container with the code one hidden, and commitNow
        // attaches them before showMode shows and hides them.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.login_container, passwordFragment)
                .add(R.id.login_container, phoneCodeFragment)
                .hide(phoneCodeFragment)
                .commitNow();
        showMode(false);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The fragments' views exist from onStart on. The last phone is kept in the store that
        // logout does not clear.
        if (passwordFragment != null) {
            passwordFragment.setPhoneNumber(SPUtil.stringDataOut("PHONE"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_password_login:
                showMode(false);
                break;
            case R.id.tv_code_login:
                showMode(true);
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register:
                ChangePasswordActivity.startChangePasswordActivity(this, true);
                break;
            case R.id.tv_forget:
                ChangePasswordActivity.startChangePasswordActivity(this, false);
                break;
        }
    }

    private void showMode(boolean code) {
        codeMode = code;
        Fragment show = code ? phoneCodeFragment : passwordFragment;
        Fragment hide = code ? passwordFragment : phoneCodeFragment;
        // Only one fragment is visible at a time, and the tab that matches it is marked selected.
        getSupportFragmentManager().beginTransaction().show(show).hide(hide).commitNow();
        passwordTabTv.setSelected(!code);
        codeTabTv.setSelected(code);
    }

    private void login() {
        String phone = codeMode ? phoneCodeFragment.getPhoneNumber() : passwordFragment.getPhoneNumber();
        String secret = codeMode ? phoneCodeFragment.getCode() : passwordFragment.getPassword();
        // Checks run in order: empty phone, then phone format, then empty password or code, each
        // stopping with its own toast.
        if (Validators.isEmpty(phone)) {
            showToast(getString(R.string.phone_number_is_null));
            return;
        }
        if (!AMUtils.isMobile(phone)) {
            showToast(getString(R.string.Illegal_phone_number));
            return;
        }
        if (Validators.isEmpty(secret)) {
            showToast(getString(codeMode ? R.string.code_is_null : R.string.password_is_null));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // The secret goes under code or password, and loginType is 2 for code and 1 for password.
        map.put(codeMode ? "code" : "password", secret);
        map.put("loginType", codeMode ? "2" : "1");
        HttpUtil.getInstance().toSubscribe(ApiFactory.getEducationApiSingleton().studentLogin(map), new ProgressSubscriber<LoginResult>(this) {
            @Override
            protected void _onNext(LoginResult result) {
                // These keys are what other screens read back; for example, AddProblemActivity
                // reads USER_ID, SELECT_GRADE and TOKEN.
                SPUtil.stringIn("TOKEN", result.getToken());
                SPUtil.stringIn("USER_ID", result.getStudentId());
                SPUtil.stringIn("USER_NAME", result.getStudentName());
                SPUtil.stringIn("USER_HEAD_URL", result.getStudentHeadImage());
                SPUtil.stringIn("PHONE", result.getPhone());
                SPUtil.stringIn("invite_code", result.getInviteCode());
                SPUtil.stringIn("TOTAL_AMOUNT", result.getTotalMoney());
                SPUtil.stringIn("NIM_TOKEN", result.getNimToken());
                SPUtil.intIn("ID_CARD_BIND_STATUS", result.getBindStatus());
                SPUtil.intIn("SELECT_GRADE", result.getGradeLevel());
                // Also written with stringDataIn, the store that onPostCreate reads back with
                // stringDataOut.
                SPUtil.stringDataIn("PHONE", result.getPhone());
                // Sets the push alias to the student id; 1 is the sequence number JPush hands back
                // in its alias callback.
                JPushInterface.setAlias(LoginActivity.this, 1, result.getStudentId());
                toIndex();
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }

    private void toIndex() {
        intentActivity(IndexActivity.class);
        // Finishing removes login from the back stack, so pressing back from the main tabs does
        // not return here.
        finish();
    }
}
