/*
 * Lets the student enter an ID number, checks it locally, and sends it to the server as the
 * student's ID number. A tap on submit trims the text and rejects empty or malformed input with a
 * toast. Only then does it call updateStudentIDNumber with the upper-cased number. On success the
 * bind status 1 is stored, two refresh events are posted and the screen closes. On failure the
 * server's message is shown and the screen stays open.
 */
package com.cydetro.jiwen.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.util.SPConstant;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 实名认证：绑定学生身份证号，绑定后优惠券可用
 */
public class CardBindActivity extends BaseActivity {

    /**
     * 18 characters (17 digits and a digit or X) or the old 15 digits.
     */
    private static final String ID_NUMBER_PATTERN = "\\d{17}[\\dXx]|\\d{15}";

    private EditText edit_id_number;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_card_bind;
    }

    @Override
    protected void initData() {
        edit_id_number = findViewById(R.id.edit_id_number);
        Button btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so spaces typed around the number neither fail the pattern nor
                // reach the server.
                String idNumber = edit_id_number.getText().toString().trim();
                if (Validators.isEmpty(idNumber)) {
                    showToast(getString(R.string.card_bind_empty));
                    return;
                }
                // String.matches needs the whole text to match, so the pattern needs no anchors.
                // For example, 17 digits followed by x pass, while 16 digits fail both branches.
                if (!idNumber.matches(ID_NUMBER_PATTERN)) {
                    showToast(getString(R.string.card_bind_invalid));
                    return;
                }
                // Upper-casing turns a trailing x into X, so the server gets the same form
                // whichever case was typed.
                updateStudentIDNumber(idNumber.toUpperCase());
            }
        });
    }

    @Override
    public String titleName() {
        return getString(R.string.card_bind_title);
    }

    private void updateStudentIDNumber(String idNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("studentId", SPUtil.getUserId());
        params.put("userIDNumber", idNumber);
        Observable<HttpResult<Void>> observable = ApiFactory.getEducationApiSingleton().updateStudentIDNumber(SPUtil.stringOut("TOKEN"), params);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Void>(this) {
            @Override
            protected void _onNext(Void aVoid) {
                // Saved before the refresh events go out, so any handler that reads this key sees
                // 1.
                SPUtil.intIn(SPConstant.ID_CARD_BIND_STATUS, 1);
                showToast(getString(R.string.card_bind_success));
                // Both coupon lists reload, so they stop sending taps here.
                EventBus.getDefault().post(CouponListFragment.REFRESH_COUPON_LIST);
                EventBus.getDefault().post(CouponSelectActivity.REFRESH_COUPON_SELECT);
                finish();
            }

            @Override
            protected void _onError(String message) {
                // The error text is shown as received and nothing is stored, so the user can
                // correct the number and submit again.
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }
}
