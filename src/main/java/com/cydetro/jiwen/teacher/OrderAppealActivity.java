/*
 * Lets the user send an appeal text for one order and offers a button that opens the dialer on a
 * set service number. startOrderAppealActivity puts the appeal type and order id into the intent,
 * and initData reads them back, showing the check row only for order appeals. A submit click with
 * non-empty text calls saveAppealInfo. That method turns the type and the check state into an
 * appealType code, sends it with the text, and closes the screen on success.
 */
package com.cydetro.jiwen.teacher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Screen for submitting an appeal on an order. The type comes from the launching intent:
 * APPEAL_ORDER or APPEAL_CREDIT.
 */
public class OrderAppealActivity extends BaseActivity {

    /**
     * Intent extra keys shared by startOrderAppealActivity and initData; being private, they are
     * filled only through that static starter.
     */
    private static final String PARAM_ORDER_ID = "param.order.id";
    private static final String PARAM_APPEAL_TYPE = "param.appeal.type";
    public static final int APPEAL_ORDER = 1;
    public static final int APPEAL_CREDIT = 2;
    private String orderId;
    private int appealType;
    @BindView(R.id.serviceTv)
    TextView serviceTv;
    @BindView(R.id.edit_qus)
    EditText editQus;
    @BindView(R.id.checkLayout)
    LinearLayout checkLayout;
    @BindView(R.id.checkIv)
    ImageView checkIv;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.callTv)
    TextView callTv;
    @BindView(R.id.phoneNumberTv)
    TextView phoneNumberTv;
    /**
     * Shown in phoneNumberTv and handed to the dialer when callTv is tapped.
     */
    private String phoneNumber = "000000000000";
    /**
     * Toggled by checkIv and read only for order appeals.
     */
    private boolean rebackCheck = false;

    @Override
    protected void initData() {
        checkIv.setImageResource(R.mipmap.img_no_chooae);
        orderId = getIntent().getStringExtra(PARAM_ORDER_ID);
        // A missing extra falls back to an order appeal.
        appealType = getIntent().getIntExtra(PARAM_APPEAL_TYPE, APPEAL_ORDER);
        if (appealType == APPEAL_ORDER) {
            checkLayout.setVisibility(View.VISIBLE);
        } else {
            // Credit appeals hide the check row, so the check state is never toggled and is
            // ignored when sending.
            checkLayout.setVisibility(View.GONE);
        }
        phoneNumberTv.setText(phoneNumber);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_appeal;
    }

    @Override
    public String titleName() {
        return "申诉";
    }

    @OnClick({R.id.checkIv, R.id.submit, R.id.callTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.checkIv:
                if (rebackCheck) {
                    rebackCheck = false;
                    checkIv.setImageResource(R.mipmap.img_no_chooae);
                } else {
                    rebackCheck = true;
                    checkIv.setImageResource(R.mipmap.img_choose);
                }
                break;
            case R.id.submit:
                String appealMessages = editQus.getText().toString();
                // Empty input shows a toast and sends nothing.
                if (Validators.isEmpty(appealMessages)) {
                    showToast("请输入内容");
                } else {
                    saveAppealInfo(appealMessages);
                }
                break;
            case R.id.callTv:
                callPhone(phoneNumber);
                break;
        }
    }

    private void saveAppealInfo(String appealMessages) {
        Map<String, String> params = new HashMap<>();
        params.put("studentId", SPUtil.stringOut("USER_ID"));
        params.put("orderId", orderId);
        // Codes sent: an order appeal with the box ticked is "1", an order appeal unticked is "2",
        // and any other type is "3".
        if (appealType == APPEAL_ORDER) {
            if (rebackCheck) {
                params.put("appealType", "1");
            } else {
                params.put("appealType", "2");
            }
        } else {
            params.put("appealType", "3");
        }
        params.put("appealMessage", appealMessages);
        Observable<HttpResult<Void>> observable = ApiFactory.getEducationApiSingleton()
                .saveAppealInfo(SPUtil.stringOut("TOKEN"), params);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Void>(OrderAppealActivity.this) {
            @Override
            protected void _onNext(Void aVoid) {
                showToast("申诉已提交");
                // Closes only on success; on error the screen stays open with the text, so it can
                // be sent again.
                finish();
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    /**
     * Pass APPEAL_ORDER or APPEAL_CREDIT; any other value is stored as given and later sends code
     * "3".
     */
    public static void startOrderAppealActivity(Context context, int appealType, String orderId) {
        Intent intent = new Intent();
        intent.putExtra(PARAM_APPEAL_TYPE, appealType);
        intent.putExtra(PARAM_ORDER_ID, orderId);
        intent.setClass(context, OrderAppealActivity.class);
        context.startActivity(intent);
    }

    public void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }
}
