/*
 * Login form that takes a phone number and an SMS code. The get-code button turns blue and
 * clickable once the phone field holds exactly 11 characters that AMUtils.isMobile accepts.
 * Tapping it starts a 60-second DownTimer, which greys the button and shows the remaining seconds,
 * and then sends the code request. Request errors appear as toasts. The timer is created in
 * initData and stopped in onDestroy, and the request is tied to lifecycleSubject until DESTROY.
 */
package com.cydetro.jiwen;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.cydetro.jiwen.base.BaseFragment;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.http.result.SmsResult;
import com.cydetro.jiwen.util.AMUtils;
import com.cydetro.jiwen.util.downtime.DownTimer;
import com.cydetro.jiwen.util.downtime.DownTimerListener;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class PhoneCodeLoginFragment extends BaseFragment {
    @BindView(R.id.phoneEt)
    EditText phoneEt;

    @BindView(R.id.getCodeBtn)
    Button getCodeBtn;

    @BindView(R.id.codeEt)
    EditText codeEt;

    /**
     * Null until initData runs, hence the null check in onDestroy.
     */
    private DownTimer downTimer;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_phone_code;
    }

    @Override
    protected void initData() {
        downTimer = new DownTimer();
        downTimer.setListener(new DownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // getCodeBtn becomes null once the bindings are cleared while the timer may still
                // tick, so each callback checks it.
                if (getCodeBtn != null) {
                    // Integer division floors, e.g. 59,400 ms left shows "59s".
                    getCodeBtn.setText(String.valueOf(millisUntilFinished / 1000) + "s");
                    // Disabled on every tick, so a phone edit that re-enables the button
                    // mid-countdown is undone on the next tick.
                    getCodeBtn.setClickable(false);
                    getCodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.rs_select_btn_gray));
                }
            }

            @Override
            public void onMinTick(String minute) {

            }

            @Override
            public void onFinish() {
                if (getCodeBtn != null) {
                    // Restores the label, clickability and blue background once the countdown
                    // ends.
                    getCodeBtn.setText(R.string.get_code);
                    getCodeBtn.setClickable(true);
                    getCodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.rs_select_btn_blue));
                }
            }
        });

        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only exactly 11 characters are checked; typing a 12th, or deleting to 10, greys
                // the button again.
                if (s.length() == 11) {
                    String mobile = s.toString().trim();
                    if (AMUtils.isMobile(mobile))//判断手机号是否合法
                    {
                        getCodeBtn.setClickable(true);
                        AMUtils.onInactive(getActivity(), phoneEt);
                        getCodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.rs_select_btn_blue));

                    } else {
                        // The button keeps its earlier state here, so going from 10 characters to
                        // an invalid 11 leaves it grey and disabled.
                        Toast.makeText(getActivity(), R.string.Illegal_phone_number, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    getCodeBtn.setClickable(false);
                    getCodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.rs_select_btn_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reacts only when the length is exactly 4.
                if (s.length() == 4) {
                    //获取验证码 键盘收回
                    AMUtils.onInactive(getActivity(), codeEt);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        getCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed check rejects a blank field; then neither the timer nor the request
                // starts.
                if (TextUtils.isEmpty(phoneEt.getText().toString().trim())) {
                    showToast(getString(R.string.phone_number_is_null));
                    return;
                }

                //倒计时
                downTimer.startDown(60 * 1000);

                // The timer starts before the request, so the button stays locked for 60 s even if
                // sending fails.
                sendCode();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer fire after the fragment is destroyed.
        if (null != downTimer) {
            downTimer.stopDown();
        }
    }

    private void sendCode() {
        Map<String, String> params = new HashMap<>();
        params.put("method", "1008");
        // Sends the raw, untrimmed field text.
        params.put("phone", phoneEt.getText().toString());
        Observable<HttpResult<SmsResult>> observable = ApiFactory.getEducationApiSingleton().sendMsg(params);
        // The result is ignored on success; only errors surface, as a toast. The subscription ends
        // at the DESTROY event of lifecycleSubject.
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<SmsResult>(getActivity()) {
            @Override
            protected void _onNext(SmsResult result) {

            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    /**
     * Untrimmed field text; callers validate it themselves.
     */
    public String getPhoneNumber() {
        return phoneEt.getText().toString();
    }

    public String getCode() {
        return codeEt.getText().toString();
    }
}
