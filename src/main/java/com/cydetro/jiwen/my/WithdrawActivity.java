/*
 * Lets the user withdraw their available balance to a bound Alipay account, and bind or rebind
 * that account. On start it fetches the balance and binding state into moneyTotal and
 * aliPayBindState and switches between the unbound and bound layouts. Submit checks the typed
 * amount against those two fields before userWithdraw, and a successful withdrawal fetches them
 * again. Binding runs in a fixed order: the server signs an auth request, the Alipay AuthTask runs
 * it on a worker thread, mHandler brings the result back to the main thread, and a good auth code
 * goes to updateAliPayBindInfo, which shows the account and marks it bound.
 */
package com.cydetro.jiwen.my;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.AuthTask;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.http.result.AliAuthSignResult;
import com.cydetro.jiwen.http.result.AliPayBindInfo;
import com.cydetro.jiwen.http.result.AliPayBindStatus;
import com.cydetro.jiwen.http.result.AuthResult;
import com.cydetro.jiwen.ui.widgets.LoadWhiteDialog;
import com.cydetro.jiwen.util.ImageUtil;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.txt_money)
    TextView txt_money;

    @BindView(R.id.txt_no)
    TextView txt_no;

    @BindView(R.id.txt_tired)
    TextView txt_tired;

    @BindView(R.id.edit_money)
    EditText edit_money;

    @BindView(R.id.txt_all)
    TextView txt_all;

    @BindView(R.id.submit)
    Button submit;

    @BindView(R.id.rl_no_bind)
    RelativeLayout rl_no_bind;

    @BindView(R.id.rl_bind)
    RelativeLayout rl_bind;

    @BindView(R.id.img_alipay)
    ImageView img_alipay;

    @BindView(R.id.txt_aliName)
    TextView txt_aliName;

    @BindView(R.id.txt_change)
    TextView txt_change;

    @BindView(R.id.txt_img_title)
    TextView txt_img_title;

    /**
     * Balance string as last sent by the server, used both as the submit limit and as the text
     * txt_all fills in; it starts at "0" and can become null if the server sends none.
     */
    String moneyTotal = "0";

    /**
     * Copied from the server's binding status and set to 1 after a bind succeeds; submit refuses
     * only while it is 0, so any other value counts as bound.
     */
    int aliPayBindState = 0;
//    0：否；1：是

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public String titleName() {
        return "提现";
    }

    @Override
    protected void initData() {
        // Shown here and dismissed by getAliPayBindStatus(false) on both success and error, so
        // this first load must pass false or the dialog stays up.
        LoadWhiteDialog.show(this);
        mHeadRightText.setVisibility(View.VISIBLE);
        mHeadRightText.setText("规则");
        mHeadRightText.setTextColor(getResources().getColor(R.color.text_gray_9));
        getAliPayBindStatus(false);
    }

    @OnClick({R.id.submit, R.id.txt_tired, R.id.txt_all, R.id.txt_change, R.id.text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Checks binding first, then that input is non-empty, numeric, above zero and no
                // larger than the balance. For example, "12.5" against a balance of "10" is rejected.
                if(aliPayBindState == 0){
                    showToast("请先绑定支付宝账号");
                }else {
                    // Trimmed first, since Integer.parseInt in isInteger would reject input like "
                    // 5 " with spaces around it.
                    String moneyStr = edit_money.getText().toString().trim();
                    if (!Validators.isEmpty(moneyStr)) {
                        if (!isNumber(moneyStr)) {
                            showToast("请输入正确的金额格式");
                            return;
                        }
                        // Zero or a negative value such as "-5" passes isNumber, so it is refused
                        // here; a null balance from the server counts as 0, as in txt_all.
                        if (Double.parseDouble(moneyStr) <= 0) {
                            showToast("请输入正确的金额格式");
                            return;
                        }
                        if (Double.parseDouble(moneyStr) > Double.parseDouble(moneyTotal != null ? moneyTotal : "0")) {
                            showToast("输入金额大于可取金额，请重新输入");
                            return;
                        }
                        // Only reached after every check passes; the amount string goes to the
                        // server as typed, so "12.50" is sent unchanged.
                        userWithdraw(moneyStr);
                    } else {
                        showToast("请输入您要提现的金额");
                    }
                }
                break;
            // Both this case and txt_change start the same sign-then-authorize chain; its outcome
            // arrives later in mHandler, not here.
            case R.id.txt_tired:
                //支付宝授权
                getAliAuthSignStr();
                break;
            case R.id.txt_change:
                //支付宝授权
                getAliAuthSignStr();
                break;
            // Fills the box with the whole balance; a null balance gives "0", which submit then
            // refuses as not above zero.
            case R.id.txt_all:
                if (moneyTotal != null) {
                    edit_money.setText(moneyTotal);
                } else {
                    edit_money.setText("0");
                }
                break;
            case R.id.text_right:
                // Shows the fixed withdrawal rules text with one confirm button.
                new MaterialDialog.Builder(this)
                        .title("即问提现规则")
                        .content("1.您账户中可取金额为平台结算您七日前的金额。\n2.目前提现渠道仅限支付宝，其他渠道正在开通中，给您带来的不便敬请谅解。\n3.“即问”在法律允许范围内对本规则拥有解释权。")
                        .positiveText("确定")
                        .showListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialogInterface) {

                            }
                        })
                        .cancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {

                            }
                        })
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {

                            }
                        })
                        .show();
                break;
        }
    }

    //获取绑定状态与余额
    private void getAliPayBindStatus(boolean isSubmit) {
        // isSubmit is true only for the refresh after a withdrawal, when the loading dialog from
        // initData is already gone, so neither callback dismisses it then; the flag is also passed
        // on to toSubscribe.
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("studentId", SPUtil.getUserId());

        Observable<HttpResult<AliPayBindStatus>> observable = ApiFactory.getEducationApiSingleton().getAliPayBindStatus(SPUtil.getToken(), infoMap);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<AliPayBindStatus>(this) {
            @Override
            protected void _onNext(AliPayBindStatus bindStatus) {
                // A null status leaves balance, state and layouts as they were, but the dialog
                // dismissal below still runs.
                if (bindStatus != null) {
                    // The same value goes to moneyTotal and txt_money, so the balance the user
                    // sees is the one submit compares against.
                    moneyTotal = bindStatus.getValidAmount();
                    txt_money.setText(bindStatus.getValidAmount());
                    aliPayBindState = bindStatus.getBindingStatus();
                    // Only 0 shows the unbound layout; any other status shows the bound one with
                    // the account's image and name.
                    if (bindStatus.getBindingStatus() == 0) {//未绑定
                        rl_no_bind.setVisibility(View.VISIBLE);
                        rl_bind.setVisibility(View.GONE);

                    } else {//已经绑定 绑定图片与昵称
                        rl_no_bind.setVisibility(View.GONE);
                        rl_bind.setVisibility(View.VISIBLE);
                        // Image and its title are shown or hidden together, depending on whether
                        // the server sent an image URL.
                        if (!Validators.isEmpty(bindStatus.getAlipayImage())) {
                            txt_img_title.setVisibility(View.VISIBLE);
                            img_alipay.setVisibility(View.VISIBLE);
                            ImageUtil.loadCircleImage(mContext, bindStatus.getAlipayImage(), img_alipay);
                        } else {
                            txt_img_title.setVisibility(View.GONE);
                            img_alipay.setVisibility(View.GONE);
                        }
                        if (!Validators.isEmpty(bindStatus.getAlipayName())) {
                            txt_aliName.setVisibility(View.VISIBLE);
                            txt_aliName.setText("昵称:" + bindStatus.getAlipayName());
                        } else {
                            txt_aliName.setVisibility(View.GONE);
                        }
                    }
                }
                if (!isSubmit) {
                    LoadWhiteDialog.dismiss(WithdrawActivity.this);
                }
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
                if (!isSubmit) {
                    LoadWhiteDialog.dismiss(WithdrawActivity.this);
                }
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, isSubmit);
    }

    private void userWithdraw(String moneyNum) {
        // Builds the withdrawal request for the current user with the validated amount string and
        // a fixed withdrawType.
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("studentId", SPUtil.getUserId());
        infoMap.put("involveMoney", moneyNum);
        infoMap.put("withdrawType", "1");
        Observable<HttpResult<Void>> observable = ApiFactory.getEducationApiSingleton().userWithdraw(SPUtil.getToken(), infoMap);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Void>(this) {
            @Override
            protected void _onNext(Void response) {
                showToast("提现成功");
                // Posts the plain string "refresh" on the default EventBus so subscribers to
                // String events can reload.
                EventBus.getDefault().post("refresh");
                // Fetches balance and state again with true, so the loading dialog is not touched,
                // and the new balance replaces moneyTotal before the next submit.
                getAliPayBindStatus(true);
                // With the box cleared, a second tap on submit hits the empty-amount toast instead
                // of repeating the withdrawal.
                edit_money.setText("");
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);

    }

    /**
     * Called from mHandler only with a non-empty auth code from a successful authorization; the
     * server answers with the bound account's image and name.
     */
    private void updateAliPayBindInfo(String aliPayAccessCode) {
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("studentId", SPUtil.getUserId());
        infoMap.put("aliPayAccessCode", aliPayAccessCode);
        Observable<HttpResult<AliPayBindInfo>> observable = ApiFactory.getEducationApiSingleton().updateAliPayBindInfo(SPUtil.getToken(), infoMap);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<AliPayBindInfo>(this) {
            @Override
            protected void _onNext(AliPayBindInfo data) {
                // Null data counts as failure and leaves aliPayBindState unchanged, so submit
                // still refuses if it was 0.
                if (data != null) {
                    // Sets the state locally instead of fetching status again, so moneyTotal keeps
                    // the balance last loaded.
                    aliPayBindState = 1;
                    //绑定成功
                    rl_no_bind.setVisibility(View.GONE);
                    rl_bind.setVisibility(View.VISIBLE);
                    if (!Validators.isEmpty(data.getAlipayImage())) {
                        txt_img_title.setVisibility(View.VISIBLE);
                        img_alipay.setVisibility(View.VISIBLE);
                        ImageUtil.loadCircleImage(mContext, data.getAlipayImage(), img_alipay);
                    } else {
                        txt_img_title.setVisibility(View.GONE);
                        img_alipay.setVisibility(View.GONE);
                    }
                    if (!Validators.isEmpty(data.getAlipayName())) {
                        txt_aliName.setVisibility(View.VISIBLE);
                        txt_aliName.setText("昵称:" + data.getAlipayName());
                    } else {
                        txt_aliName.setVisibility(View.GONE);
                    }
                    showToast("绑定成功");
                } else {
                    showToast("绑定失败");
                }

            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);

    }

    /**
     * 判断是否为数字
     */
    public static boolean isNumber(String str) {
        // Accepts what either check accepts: "12" and "12.5" pass, while "1e3" fails both, being
        // no int and having no dot, and so does "3000000000", which overflows int and has no dot.
        if (isInteger(str)) {
            return true;
        } else if (isDouble(str)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否为整形
     */
    public static boolean isInteger(String str) {
        try {
            // parseInt takes an optional sign and digits only, so "-5" passes here and is refused
            // later by the above-zero check.
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 是否为小数
     */
    public static boolean isDouble(String str) {
        try {
            // parseDouble also takes forms like "1e3" and "NaN", which the dot check below then
            // turns away.
            Double.parseDouble(str);
            if (str.contains("."))
                return true;
            else
                return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /*支付宝授权*/
    private void getAliAuthSignStr() {
        // Unsigned auth request built from fixed parameters plus SPUtil.getBSUId() as target_id;
        // it is sent as content to getAliPaySign, and the reply's sign content is what AuthTask
        // receives.
        String authInfoSource = "apiname=com.alipay.account.auth&app_id=" + "YOUR_ALIPAY_APP_ID" + "&app_name=mc&auth_type=AUTHACCOUNT" + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=" + "YOUR_ALIPAY_PID" + "&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2&target_id=" + SPUtil.getBSUId();

        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("content", authInfoSource);

        Observable<HttpResult<AliAuthSignResult>> observable = ApiFactory.getEducationApiSingleton().getAliPaySign(SPUtil.getToken(), infoMap);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<AliAuthSignResult>(this) {
            @Override
            protected void _onNext(AliAuthSignResult response) {
                // The signed string is handed straight to toAliAuth, which runs the SDK off the
                // main thread.
                String infoStr = response.getSignContent();
                toAliAuth(infoStr);
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }

    /**
     * Message tag shared by toAliAuth and mHandler; messages with any other what value are
     * ignored.
     */
    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    String resultCode = authResult.getResultCode();
                    // Binding goes on only when both status and code equal the expected strings
                    // and an auth code is present; every other outcome shows the same failure
                    // toast.
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(resultCode, "200")) {
                        String authCodeStr = authResult.getAuthCode();
                        if (!Validators.isEmpty(authCodeStr)) {
                            updateAliPayBindInfo(authCodeStr);
                        } else {
                            showToast("授权失败");
                        }
                    } else {
                        showToast("授权失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝授权
     */
    private void toAliAuth(String infoStr) {
        // authV2 returns its result map directly, so it blocks until authorization ends; it runs
        // on a new thread to keep the main thread free, and the map goes back through mHandler as
        // an SDK_AUTH_FLAG message.
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                AuthTask authTask = new AuthTask(WithdrawActivity.this);
                Map<String, String> result = authTask.authV2(infoStr, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }
}
