/*
 * Shows one order's payment screen and pays it from the account balance, by WeChat or by Alipay.
 * initData starts a 15-minute countdown that closes the screen when it ends, then loads the order
 * details, which decide whether the balance row is shown and preselected and whether the order is
 * free. The row click handlers keep one chosen method in PayStyle, mirrored by non-null view tags,
 * and the pay button sends one of three server requests based on it. Balance success, an Alipay
 * result of 9000, the free-order button and the back path all post the same two refresh events and
 * return to IndexActivity.
 */
package com.cydetro.jiwen.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.cydetro.jiwen.IndexActivity;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.http.result.AliPayResult;
import com.cydetro.jiwen.http.result.PayInfo;
import com.cydetro.jiwen.http.result.PayResult;
import com.cydetro.jiwen.http.result.WXPayResult;
import com.cydetro.jiwen.http.result.WeChatPayInfo;
import com.cydetro.jiwen.util.Constant;
import com.cydetro.jiwen.util.DateUtils;
import com.cydetro.jiwen.util.ImageUtil;
import com.cydetro.jiwen.util.LogUtil;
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
 * Receives the countdown callbacks from DownTimer through DownTimerListener.
 */
public class PayActivity extends BaseActivity implements DownTimerListener {

    /**
     * min_1, min_2, sec_1 and sec_2 each show one digit of the MM:SS countdown, filled by
     * onMinTick.
     */
    @BindView(R.id.min_1)
    TextView min_1;

    @BindView(R.id.min_2)
    TextView min_2;

    @BindView(R.id.sec_1)
    TextView sec_1;

    @BindView(R.id.sec_2)
    TextView sec_2;

    @BindView(R.id.img_head)
    ImageView img_head;

    @BindView(R.id.txt_teacher)
    TextView txt_teacher;

    @BindView(R.id.txt_use_time)
    TextView txt_use_time;

    @BindView(R.id.txt_pay)
    TextView txt_pay;

    @BindView(R.id.ll_account)
    RelativeLayout ll_account;

    @BindView(R.id.choose_account)
    ImageView choose_account;

    @BindView(R.id.accountMoneyTv)
    TextView accountMoneyTv;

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

    @BindView(R.id.payWayLayout)
    LinearLayout payWayLayout;

    /**
     * The selection checks only compare a row's tag with null, so any non-null value would mark a
     * row as chosen; this string is simply what gets stored.
     */
    private String TAG_CHECKED = "1";
    /**
     * Created in initData and stopped in onDestroy.
     */
    DownTimer downTimer;

    /**
     * 1.微信支付；2.支付宝支付；3.余额支付；
     */
    private int PayStyle = 0;
    /**
     * True only when the loaded order status is 7 or 12. The pay button then closes the screen
     * without sending any payment request.
     */
    private boolean freeOrder;

    /**
     * The order id travels under PARAM_ORDER_ID and is read back in initData, so both sides must
     * use that key. A missing extra reaches getOrderDetail as null.
     */
    public static void startPayActivity(Context context, String orderId) {
        Intent intent = new Intent();
        intent.setClass(context, PayActivity.class);
        intent.putExtra(PARAM_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    public String titleName() {
        return "支付订单";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initData() {
        // The title bar button posts both refresh events so the course lists reload, then opens
        // IndexActivity and closes this screen. onBackPressed reuses this path.
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("refresh.course.wait.list");
                EventBus.getDefault().post("refresh.course.all.list");
                intentActivity(IndexActivity.class);
                finish();
            }
        });
        downTimer = new DownTimer();
        downTimer.setListener(this);
        // 1000*60*15 = 900000 ms, which is 15 minutes. onMinTick then receives the remaining time,
        // and onFinish closes the screen when it runs out.
        downTimer.startMinDown(1000*60*15);
        // Stored in the field so the pay button's requests use the same order as the details load.
        orderId = getIntent().getStringExtra(PARAM_ORDER_ID);
        getOrderDetail(orderId);
    }

    /**
     * Left empty because the display is driven by onMinTick.
     */
    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // Timeout only closes the screen. Unlike the back path, it posts no refresh events and
        // does not open IndexActivity.
        showToast("支付超时");
        finish();
    }

    @Override
    public void onMinTick(String min) {//15:00
        // Expects exactly MM:SS. For example, "09:07" sets 0 and 9, skips the colon at index 2,
        // then sets 0 and 7. Empty strings or strings of any other length are ignored, so the
        // digits keep their last values.
        if (Validators.isEmpty(min) || min.length() != 5) {
            return;
        }
        min_1.setText(String.valueOf(min.charAt(0)));
        min_2.setText(String.valueOf(min.charAt(1)));
        sec_1.setText(String.valueOf(min.charAt(3)));
        sec_2.setText(String.valueOf(min.charAt(4)));
    }

    /**
     * Built as a field initializer, so it is tied to the thread that creates the activity. That
     * lets toAliPay's worker thread hand the Alipay result back here, where views and toasts can
     * be used.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by PayTask.payV2 in toAliPay.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post("refresh.course.all.list");
                        EventBus.getDefault().post("refresh.course.wait.list");
                        finish();
                        intentActivity(IndexActivity.class);
                    } else {
                        // Any other status shows the failure toast and leaves the screen open, so
                        // the user can pick a method and try again.
                        Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Message code that toAliPay sends and mHandler checks. SDK_AUTH_FLAG is not used by the shown
     * code.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Values held in PayStyle; 0 means no method is chosen.
     */
    private static final int WECHAT_PAY = 1;
    private static final int ALI_PAY = 2;
    private static final int ACCOUNT_PAY = 3;

    /**
     * Intent extra key shared by startPayActivity and initData.
     */
    private static final String PARAM_ORDER_ID = "RoomId";

    //支付宝订单
    private String orderInfo;

    /**
     * Requires orderInfo to already hold the order string that aliPay got from the server. payV2
     * blocks while the Alipay flow runs, so it runs on a new thread, and the result map goes back
     * through mHandler instead of touching views from that thread.
     */
    private void toAliPay() {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Asks the server to charge the order to the balance. Only success posts the refresh events
     * and leaves. An error shows the server's message and keeps the screen open so another method
     * can be chosen.
     */
    private void accountPay(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        Observable<HttpResult<Void>> orderPay = ApiFactory.getEducationApiSingleton().studentPayWithBalance(SPUtil.getToken(), params);
        HttpUtil.getInstance().toSubscribe(orderPay, new ProgressSubscriber<Void>(PayActivity.this) {
            @Override
            protected void _onNext(Void data) {
                showToast("支付成功");
                EventBus.getDefault().post("refresh.course.all.list");
                EventBus.getDefault().post("refresh.course.wait.list");
                finish();
                intentActivity(IndexActivity.class);
            }

            @Override
            protected void _onError(String errorMsg) {
                showToast(errorMsg);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }

    /**
     * Fetches signed WeChat payment parameters for the order and hands them to WXPayUtils to open
     * WeChat. No payment outcome is handled in this class.
     */
    private void wxPay(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("studentId", SPUtil.getUserId());
        Observable<HttpResult<WXPayResult>> orderPay = ApiFactory.getEducationApiSingleton().studentPayWithWeChat(SPUtil.getToken(), params);
        HttpUtil.getInstance().toSubscribe(orderPay, new ProgressSubscriber<WXPayResult>(this) {
            @Override
            protected void _onNext(WXPayResult payData) {
                if (payData != null) {
                    // Sets the shared static scene value to 0 before the hand-off.
                    Constant.PAY_SCENE_FOR_WX = 0;
                    //支付提交
                    WeChatPayInfo weChatPayInfo = payData.getWeChatPayInfo();
                    // Each field is passed on exactly as the server returned it, including its
                    // sign.
                    new WXPayUtils.WXPayBuilder()
                            .setAppId(weChatPayInfo.getAppid())
                            .setPartnerId(weChatPayInfo.getPartnerid())
                            .setPrepayId(weChatPayInfo.getPrepayid())
                            .setPackageValue(weChatPayInfo.getPackageValue())
                            .setNonceStr(weChatPayInfo.getNoncestr())
                            .setTimeStamp(weChatPayInfo.getTimestamp())
                            .setSign(weChatPayInfo.getSign())
                            .build().toWXPayNotSign(PayActivity.this);
                } else {
                    showToast("支付失败，请稍后重试");
                }
            }

            @Override
            protected void _onError(String errorMsg) {
                showToast(errorMsg);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    /**
     * Two steps: the server returns the Alipay order string, which is stored in orderInfo, and
     * then toAliPay launches the payment. A null response and an empty string both show the retry
     * toast, and nothing is launched.
     */
    private void aliPay(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("studentId", SPUtil.getUserId());
        Observable<HttpResult<AliPayResult>> observable = ApiFactory.getEducationApiSingleton().studentPayWithAliPay(SPUtil.getToken(), params);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<AliPayResult>(this) {
            @Override
            protected void _onNext(AliPayResult payData) {
                if (payData != null) {
                    orderInfo = payData.getAliPayPrepayId();
                    if (!Validators.isEmpty(orderInfo)) {
                        toAliPay();
                    } else {
                        showToast("支付失败，请稍后重试");
                    }
                } else {
                    showToast("支付失败，请稍后重试");
                }
            }

            @Override
            protected void _onError(String errorMsg) {
                showToast(errorMsg);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    /**
     * Set in initData and read by the payment requests in onViewClicked.
     */
    String orderId;

    /**
     * Fills the teacher, duration and price views. It then sets up the balance option and the
     * free-order state that onViewClicked depends on.
     */
    private void getOrderDetail(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("studentId", SPUtil.getUserId());
        Observable<HttpResult<PayInfo>> orderDetail = ApiFactory.getEducationApiSingleton().getOrderPayInfo(SPUtil.getToken(), params);
        HttpUtil.getInstance().toSubscribe(orderDetail, new ProgressSubscriber<PayInfo>(this) {
            @Override
            protected void _onNext(PayInfo orderDetail) {
                if (orderDetail != null) {
                    ImageUtil.loadImageWithDefault(PayActivity.this, orderDetail.getOrderPayInfo().getTeacherHeadImage()
                            , R.mipmap.default_img, img_head);
                    txt_teacher.setText(orderDetail.getOrderPayInfo().getTeacherName());
                    // Start and end times arrive as numeric strings, and DateUtils.getDatePoor
                    // formats their difference. For example, start 400 and end 1000 give 600. A
                    // parse or format failure is only logged, and the label keeps its layout text.
                    try {
                        txt_use_time.setText("课程用时" + DateUtils.getDatePoor(Long.parseLong(orderDetail.getOrderPayInfo().getEndTime())
                                - Long.parseLong(orderDetail.getOrderPayInfo().getStartTime())));
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                    }
                    //如果余额不少于课程价格
                    if (Double.parseDouble(orderDetail.getTotalAmount()) >= Double.parseDouble(orderDetail.getOrderPayInfo().getPersonalPrice())) {
                        // Example: a total of 50 against a price of 30 shows the row and
                        // preselects balance, so tapping pay straight away charges the balance. A
                        // total of 20 hides the row and leaves no method chosen.
                        ll_account.setVisibility(View.VISIBLE);
                        accountMoneyTv.setText("余额：" + orderDetail.getTotalAmount());
                        PayStyle = ACCOUNT_PAY;
                        ll_account.setTag(TAG_CHECKED);
                        choose_account.setBackgroundResource(R.mipmap.img_choose);
                    } else {
                        ll_account.setVisibility(View.GONE);
                        PayStyle = 0;
                    }
                    //订单状态：6 需要支付；7、12 免单
                    switch (orderDetail.getOrderPayInfo().getOrderStatus()) {
                        // Status 6 shows the method list and the amount due. A status that is not
                        // listed matches no case, so freeOrder, the button text and the price keep
                        // their earlier values.
                        case 6:
                            freeOrder = false;
                            bt_pay.setText("确认支付");
                            payWayLayout.setVisibility(View.VISIBLE);
                            txt_pay.setText("¥" + orderDetail.getOrderPayInfo().getPersonalPrice());
                            break;
                        case 7:
                        case 12:
                            freeOrder = true;
                            bt_pay.setText("完成");
                            payWayLayout.setVisibility(View.GONE);
                            txt_pay.setText("¥" + orderDetail.getOrderPayInfo().getPersonalPrice() + "(免单)");
                            break;
                    }
                } else {
                    // With a null result the screen stays open and the countdown keeps running.
                    showToast(getString(R.string.data_is_wrong));
                }
            }

            @Override
            protected void _onError(String errorMsg) {
                showToast(errorMsg);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    /**
     * Handles all four bound views. The method rows act as a radio group that can also be cleared.
     * Tapping an unchosen row sets its tag and icon and clears the other two rows. Tapping the
     * chosen row clears it and sets PayStyle back to 0.
     */
    @OnClick({R.id.bt_pay, R.id.ll_account, R.id.ll_wechat, R.id.ll_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_pay:
                // A free order skips the method check entirely.
                if (freeOrder) {
                    EventBus.getDefault().post("refresh.course.all.list");
                    EventBus.getDefault().post("refresh.course.wait.list");
                    finish();
                    intentActivity(IndexActivity.class);
                } else {
                    if (PayStyle == 0) {
                        showToast("请先选择支付方式");
                    } else if (PayStyle == WECHAT_PAY) {//微信
                        wxPay(orderId);
                    } else if (PayStyle == ALI_PAY) {//支付宝
                        aliPay(orderId);
                    } else {//余额
                        accountPay(orderId);
                    }
                }
                break;
            case R.id.ll_account:
                // When getOrderDetail preselected balance, this row already has its tag, so the
                // first tap on it deselects it.
                if (ll_account.getTag() == null) {
                    ll_account.setTag(TAG_CHECKED);
                    ll_wechat.setTag(null);
                    ll_alipay.setTag(null);
                    PayStyle = ACCOUNT_PAY;
                    choose_account.setBackgroundResource(R.mipmap.img_choose);
                    choose_wechat.setBackgroundResource(R.mipmap.img_no_chooae);
                    choose_alipay.setBackgroundResource(R.mipmap.img_no_chooae);
                } else {
                    PayStyle = 0;
                    ll_account.setTag(null);
                    choose_account.setBackgroundResource(R.mipmap.img_no_chooae);
                }
                break;

            case R.id.ll_wechat:
                if (ll_wechat.getTag() == null) {
                    ll_wechat.setTag(TAG_CHECKED);
                    ll_alipay.setTag(null);
                    ll_account.setTag(null);
                    PayStyle = WECHAT_PAY;
                    choose_account.setBackgroundResource(R.mipmap.img_no_chooae);
                    choose_wechat.setBackgroundResource(R.mipmap.img_choose);
                    choose_alipay.setBackgroundResource(R.mipmap.img_no_chooae);
                } else {
                    PayStyle = 0;
                    ll_wechat.setTag(null);
                    choose_wechat.setBackgroundResource(R.mipmap.img_no_chooae);
                }
                break;

            case R.id.ll_alipay:
                if (ll_alipay.getTag() == null) {
                    ll_alipay.setTag(TAG_CHECKED);
                    ll_wechat.setTag(null);
                    ll_account.setTag(null);
                    PayStyle = ALI_PAY;
                    choose_account.setBackgroundResource(R.mipmap.img_no_chooae);
                    choose_wechat.setBackgroundResource(R.mipmap.img_no_chooae);
                    choose_alipay.setBackgroundResource(R.mipmap.img_choose);
                } else {
                    PayStyle = 0;
                    ll_alipay.setTag(null);
                    choose_alipay.setBackgroundResource(R.mipmap.img_no_chooae);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back then also runs the title bar button's path, posting the refresh events and opening
        // IndexActivity.
        mBtnLeft.performClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer reach this screen after it is gone.
        if (downTimer != null) {
            downTimer.stopDown();
        }
    }
}
