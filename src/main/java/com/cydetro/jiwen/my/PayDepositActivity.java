/*
 * Lets the student pick WeChat Pay or Alipay, asks the server to start the deposit payment, and
 * hands the returned payment data to the chosen SDK, all within a 15-minute countdown. Clicks on
 * the two rows toggle the PayStyle field, and both the pay button check and the server reply
 * handler read it to choose the route. For Alipay the order string is kept in orderInfo and paid
 * on a worker thread. The result comes back through mHandler to the main thread, where success
 * posts an EventBus string and closes the screen. The DownTimer started in initData updates the
 * four digit views and closes the screen on timeout, and onDestroy stops it.
 */
package com.cydetro.jiwen.my;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.http.result.PayResult;
import com.cydetro.jiwen.http.result.RelieveDiscreditResult;
import com.cydetro.jiwen.http.result.WeChatPayInfo;
import com.cydetro.jiwen.util.Constant;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;
import com.cydetro.jiwen.util.WXPayUtils;
import com.cydetro.jiwen.util.downtime.DownTimer;
import com.cydetro.jiwen.util.downtime.DownTimerListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 支付押金
 */

public class PayDepositActivity extends BaseActivity implements DownTimerListener{


    @BindView(R.id.min_1)
    TextView min_1;

    @BindView(R.id.min_2)
    TextView min_2;

    @BindView(R.id.sec_1)
    TextView sec_1;

    @BindView(R.id.sec_2)
    TextView sec_2;

    @BindView(R.id.ll_wechat)
    RelativeLayout ll_wechat;

    @BindView(R.id.choose_wechat)
    ImageView choose_wechat;

    @BindView(R.id.ll_alipay)
    RelativeLayout ll_alipay;

    @BindView(R.id.choose_alipay)
    ImageView choose_alipay;

    @BindView(R.id.bt_pay)
    TextView bt_pay;

    /**
     * Any non-null view tag marks a row as selected; this value is only stored and never compared.
     */
    private String TAG_CHECKED = "1";
    /**
     * 0 means nothing is chosen, otherwise it holds ALIPAY (1) or WECHAT_PAY (2); the value is
     * sent as the payType parameter and picks the payment route when the server replies.
     */
    private int PayStyle = 0;//支付类型

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static final int WECHAT_PAY = 2;//微信支付
    private static final int ALIPAY = 1;//支付宝支付
    /**
     * Set from the server reply on the main thread before toAliPay starts the worker thread that
     * reads it.
     */
    private String orderInfo;

    DownTimer downTimer;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_pay_deposit;
    }

    @Override
    protected void initData() {
        downTimer = new DownTimer();
        downTimer.setListener(this);
        // 15 * 60 * 1000 = 900000 ms, a 15-minute window; onMinTick shows the time left and
        // onFinish closes the screen when it runs out.
        downTimer.startMinDown(15 * 60 * 1000);
    }


    @OnClick({R.id.ll_wechat,R.id.ll_alipay,R.id.bt_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wechat:
                // A null tag means the row is not selected, so select it and clear the Alipay
                // row's tag and icon so that only one method stays chosen.
                if (ll_wechat.getTag() == null) {
                    ll_wechat.setTag(TAG_CHECKED);
                    ll_alipay.setTag(null);
                    PayStyle = WECHAT_PAY;
                    choose_wechat.setBackgroundResource(R.mipmap.img_choose);
                    choose_alipay.setBackgroundResource(R.mipmap.img_no_chooae);
                }else {
                    PayStyle = 0;
                    ll_wechat.setTag(null);
                    choose_wechat.setBackgroundResource(R.mipmap.img_no_chooae);
                }
                break;
            case R.id.ll_alipay:
                // Same logic as the WeChat branch with the roles swapped.
                if (ll_alipay.getTag() == null) {
                    ll_alipay.setTag(TAG_CHECKED);
                    ll_wechat.setTag(null);
                    PayStyle = ALIPAY;
                    choose_wechat.setBackgroundResource(R.mipmap.img_no_chooae);
                    choose_alipay.setBackgroundResource(R.mipmap.img_choose);
                }else {
                    PayStyle = 0;
                    ll_alipay.setTag(null);
                    choose_alipay.setBackgroundResource(R.mipmap.img_no_chooae);
                }
                break;
            case R.id.bt_pay:
                // The request is sent only once a method is chosen, because PayStyle is both the
                // payType that is sent and the route taken on the reply.
                if (PayStyle != 0) {
                    studentRelieveDiscredit();
                }else {
                    showToast("请先选择支付方式");
                }

                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mBtnLeft.performClick();
    }

    @Override
    public String titleName() {
        return "支付押金";
    }



    /**
     * Created on the main thread with the no-argument constructor, so messages sent from the
     * Alipay worker thread are handled on the main thread, where toasts and finish() can run.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(PayDepositActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Every registered String subscriber receives this, such as
                        // PersonInfoActivity.onEvent, which ignores it because it does not equal
                        // that screen's own action.
                        EventBus.getDefault().post("refresh.course.all.list");
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(PayDepositActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付
     */
    private void toAliPay(){
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the Alipay flow returns its result map, which is why it runs
                // on this worker thread.
                PayTask alipay = new PayTask(PayDepositActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The raw result map goes to mHandler, where SDK_PAY_FLAG routes it to PayResult
                // parsing on the main thread.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    private void studentRelieveDiscredit(){
        Map<String,String> params = new HashMap<>();
        // Carries the user id and the chosen payType as text, "1" for Alipay or "2" for WeChat,
        // built from PayStyle + "".
        params.put("studentId", SPUtil.getUserId());
        params.put("payType", PayStyle+"");
        Observable<HttpResult<RelieveDiscreditResult>> observable = ApiFactory.getEducationApiSingleton().studentRelieveDiscredit(SPUtil.getToken(),params);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<RelieveDiscreditResult>(this) {
            @Override
            protected void _onNext(RelieveDiscreditResult relieveDiscreditResult) {
                // A null body does nothing; the route is taken from PayStyle as it stands when the
                // reply arrives.
                if (relieveDiscreditResult != null) {
                    if (PayStyle == WECHAT_PAY) {
                        WeChatPayInfo weChatPayInfo = relieveDiscreditResult.getWeChatPayInfo();
                        if (weChatPayInfo != null) {
                            // Stored in the shared Constant field before the WeChat payment is
                            // launched.
                            Constant.PAY_SCENE_FOR_WX = 2;
                            // Every field of the server's WeChatPayInfo is copied into the
                            // builder; the sign comes from the server and is not computed here.
                            new WXPayUtils.WXPayBuilder()
                                    .setAppId(weChatPayInfo.getAppid())
                                    .setPartnerId(weChatPayInfo.getPartnerid())
                                    .setPrepayId(weChatPayInfo.getPrepayid())
                                    .setPackageValue(weChatPayInfo.getPackageValue())
                                    .setNonceStr(weChatPayInfo.getNoncestr())
                                    .setTimeStamp(weChatPayInfo.getTimestamp())
                                    .setSign(weChatPayInfo.getSign())
                                    .build()
                                    .toWXPayNotSign(PayDepositActivity.this);
                        }else {
                            PayDepositActivity.this.showToast("支付失败，请稍后重试");
                        }
                    }else if (PayStyle == ALIPAY){
                        // The value from getAliPayPrepayId is used directly as the order info
                        // passed to payV2; an empty value is reported as a failure instead.
                        orderInfo = relieveDiscreditResult.getAliPayPrepayId();
                        if (!Validators.isEmpty(orderInfo)) {
                            toAliPay();
                        }else {
                            PayDepositActivity.this.showToast("支付失败，请稍后重试");
                        }
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                // A server or network error only shows the message and leaves the selection as it
                // was, so the user can press pay again.
                PayDepositActivity.this.showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject,false);
    }

    /**
     * Left empty because the digits are updated through onMinTick.
     */
    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // Runs when the 900000 ms window ends: it shows a timeout toast and closes the screen.
        showToast("支付超时");
        finish();
    }

    @Override
    public void onMinTick(String minStr) {
        // Expects a 5-character string and uses indexes 0, 1, 3 and 4, skipping index 2; for
        // "14:59" the views show 1, 4, 5 and 9. An empty string or any other length leaves the
        // digits unchanged.
        if (!Validators.isEmpty(minStr)) {
            if (minStr.length() == 5) {
                min_1.setText(String.valueOf(minStr.charAt(0)));
                min_2.setText(String.valueOf(minStr.charAt(1)));
                sec_1.setText(String.valueOf(minStr.charAt(3)));
                sec_2.setText(String.valueOf(minStr.charAt(4)));
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown started in initData; the null check covers a destroy that happens
        // before initData ran.
        if (downTimer != null) {
            downTimer.stopDown();
        }
    }
}
