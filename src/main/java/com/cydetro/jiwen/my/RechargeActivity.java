/*
 * Lets the user choose WeChat Pay or Alipay, accept the recharge terms and pay a fixed amount.
 * initData fills the phone, name and amount labels from SPUtil and the static rechargeMoney, and
 * onViewClicked records the chosen method in PayStyle and the terms tick in agreeProtocol. The
 * confirm button calls studentRecharge, which asks the server for an order. It then either passes
 * the returned WeChat fields to WXPayUtils or stores the Alipay order string in orderInfo and
 * calls toAliPay. Alipay runs on a worker thread, and mHandler receives its result on the main
 * thread, shows a toast, posts "refresh" on EventBus and closes the screen on success.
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

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class RechargeActivity extends BaseActivity {


    @BindView(R.id.phoneNumberTv)
    TextView phoneNumberTv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.moneyTv)
    TextView moneyTv;
    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.choose_wechat)
    ImageView choose_wechat;
    @BindView(R.id.ll_wechat)
    RelativeLayout ll_wechat;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.img_2)
    ImageView img2;
    @BindView(R.id.choose_alipay)
    ImageView choose_alipay;
    @BindView(R.id.ll_alipay)
    RelativeLayout ll_alipay;
    @BindView(R.id.sureMoneyTv)
    TextView sureMoneyTv;
    @BindView(R.id.sureTv)
    TextView sureTv;
    @BindView(R.id.chooseIv)
    ImageView chooseIv;
    @BindView(R.id.protocolTv)
    TextView protocolTv;
    /**
     * Starts true, so the terms count as accepted until the user taps chooseIv.
     */
    private boolean agreeProtocol = true;
    /**
     * Static and public, so it can be set from outside before the screen opens. initData reads it
     * only once, so a later change is not shown. Being a double, 60 is shown as "60.0" in moneyTv
     * and "60.0元" in sureMoneyTv.
     */
    public static double rechargeMoney = 60;
    /**
     * Marks the selected pay row through its view tag; only null versus non-null is ever checked.
     */
    private String TAG_CHECKED = "1";
    /**
     * 0 means no method chosen, 1 Alipay and 2 WeChat, matching ALIPAY and WECHAT_PAY. The same
     * number is sent to the server as payType.
     */
    private int PayStyle = 0;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static final int ALIPAY = 1;
    private static final int WECHAT_PAY = 2;
    /**
     * Alipay order string taken from the server response and read by toAliPay.
     */
    private String orderInfo;

    @Override
    protected void initData() {
        phoneNumberTv.setText(SPUtil.getUserPhone());
        nameTv.setText("(账户绑定号码)" + SPUtil.getUserName());
        moneyTv.setText(rechargeMoney + "");
        sureMoneyTv.setText(rechargeMoney + "元");
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_recharge;
    }

    @Override
    public String titleName() {
        return "充值";
    }


    @OnClick({R.id.ll_wechat, R.id.ll_alipay, R.id.sureTv, R.id.chooseIv, R.id.protocolTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wechat:
                // A null tag means this row is not selected. Selecting it clears the other row's
                // tag and icon, so at most one method is marked. Tapping an already selected row
                // clears it and sets PayStyle back to 0, which blocks the confirm button.
                if (ll_wechat.getTag() == null) {
                    ll_wechat.setTag(TAG_CHECKED);
                    ll_alipay.setTag(null);
                    PayStyle = 2;
                    choose_wechat.setBackgroundResource(R.mipmap.img_choose);
                    choose_alipay.setBackgroundResource(R.mipmap.img_no_chooae);
                } else {
                    PayStyle = 0;
                    ll_wechat.setTag(null);
                    choose_wechat.setBackgroundResource(R.mipmap.img_no_chooae);
                }

                break;
            // Same toggle as the WeChat row, with PayStyle 1.
            case R.id.ll_alipay:
                if (ll_alipay.getTag() == null) {
                    ll_alipay.setTag(TAG_CHECKED);
                    ll_wechat.setTag(null);
                    PayStyle = 1;
                    choose_wechat.setBackgroundResource(R.mipmap.img_no_chooae);
                    choose_alipay.setBackgroundResource(R.mipmap.img_choose);
                } else {
                    PayStyle = 0;
                    ll_alipay.setTag(null);
                    choose_alipay.setBackgroundResource(R.mipmap.img_no_chooae);
                }
                break;
            case R.id.sureTv:
                // The terms are checked before the pay method, and a request is sent only when
                // both pass.
                if (agreeProtocol) {
                    if (PayStyle != 0) {
                        studentRecharge();
                    } else {
                        showToast("请先选择支付方式");
                    }
                } else {
                    showToast("充值前必须同意充值协议");
                }
                break;
            case R.id.chooseIv:
                // Toggles the terms flag and swaps the tick icon to match, so the icon always
                // shows the current value.
                if (agreeProtocol) {
                    agreeProtocol = false;
                    chooseIv.setImageResource(R.mipmap.iv_add_no_choose);
                } else {
                    agreeProtocol = true;
                    chooseIv.setImageResource(R.mipmap.iv_add_choose);
                }
                break;

            case R.id.protocolTv:
                // The static page type is set before the activity starts, so it is already in
                // place when WebShowActivity opens.
                WebShowActivity.WEB_SHOW_TYPE = WebShowActivity.WEB_RECHARGE_PROTOCOL;
                intentActivity(WebShowActivity.class);
                break;
        }
    }

    /**
     * Sends only payType and the token, not the amount. _onNext reads PayStyle when the response
     * arrives, so the branch it takes follows the selection at that moment.
     */
    private void studentRecharge() {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("payType", PayStyle + "");
        Observable<HttpResult<RelieveDiscreditResult>> observable = ApiFactory
                .getEducationApiSingleton()
                .studentRecharge(SPUtil.getToken(), parameter);
        HttpUtil
                .getInstance()
                .toSubscribe(observable, new ProgressSubscriber<RelieveDiscreditResult>(this) {
                    @Override
                    protected void _onNext(RelieveDiscreditResult result) {
                        // A null result does nothing and shows no message.
                        if (result != null) {
                            if (PayStyle == WECHAT_PAY) {
                                WeChatPayInfo weChatPayInfo = result.getWeChatPayInfo();
                                if (weChatPayInfo != null) {
                                    // Stored in a shared static before WeChat Pay starts, and it
                                    // stays set after this screen closes.
                                    Constant.PAY_SCENE_FOR_WX = 1;
                                    // Copies the seven server fields unchanged into the builder
                                    // and starts WeChat Pay from this activity.
                                    new WXPayUtils.WXPayBuilder().setAppId(weChatPayInfo.getAppid())
                                            .setPartnerId(weChatPayInfo.getPartnerid())
                                            .setPrepayId(weChatPayInfo.getPrepayid())
                                            .setPackageValue(weChatPayInfo.getPackageValue())
                                            .setNonceStr(weChatPayInfo.getNoncestr())
                                            .setTimeStamp(weChatPayInfo.getTimestamp())
                                            .setSign(weChatPayInfo.getSign())
                                            .build()
                                            .toWXPayNotSign(RechargeActivity.this);
                                } else {
                                    showToast("支付失败，请稍后重试");
                                }
                            } else if (PayStyle == ALIPAY) {
                                // An empty or missing order string shows a failure toast instead
                                // of opening Alipay.
                                orderInfo = result.getAliPayPrepayId();
                                if (!Validators.isEmpty(orderInfo)) {
                                    toAliPay();
                                } else {
                                    showToast("支付失败，请稍后重试");
                                }
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // The request error text is shown as-is.
                        showToast(message);
                    }
                }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }


    /**
     * 支付宝支付
     */
    private void toAliPay() {
        //这是下单后，返回的字符串
        final String payInfo = orderInfo;

        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread instead of
        // the main thread.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask aliPay = new PayTask(RechargeActivity.this);
                Map<String, String> result = aliPay.payV2(payInfo, true);

                // Puts the result map in a Message tagged SDK_PAY_FLAG and sends it to mHandler,
                // which runs it on the thread that built the handler. That is the main thread that
                // created the activity, so the toasts and finish run there.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();


    }

    /**
     * Handles only SDK_PAY_FLAG messages and ignores any other message.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // The result map from payV2 is wrapped in PayResult so its status and result
                    // entries can be read by name.
                    String resultInfo =
                            payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(RechargeActivity.this, "支付成功",
                                Toast.LENGTH_SHORT).show();
                        // 发一个消息给刷新list
                        EventBus.getDefault().post("refresh");
                        // Closes the screen only on success; on failure the user stays here and
                        // can tap confirm again.
                        finish();
                    } else {
                        Toast.makeText(RechargeActivity.this, "支付失败",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
