package com.cydetro.jiwen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cydetro.jiwen.ActivityManager;
import com.cydetro.jiwen.IndexActivity;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.my.PayActivity;
import com.cydetro.jiwen.my.PayDepositActivity;
import com.cydetro.jiwen.my.RechargeActivity;
import com.cydetro.jiwen.util.Constant;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the WeChat payment result and finishes the payment the way the Alipay path of the
 * screen that started it does (Constant.PAY_SCENE_FOR_WX: 0 order, 1 recharge, 2 deposit).
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    /**
     * The newest open screen when this one was created: the one that started the payment.
     */
    private Activity payScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken before BaseActivity adds this screen to the stack.
        payScreen = ActivityManager.getAppManager().currentActivity();
        // With no open screen, payScreen is null, and finishPayScreen then leaves everything
        // alone.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_wx_pay_entry;
    }

    @Override
    protected void initData() {
        // Must be set before handleWXIntent uses it, including from a later onNewIntent.
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id));
        handleWXIntent(getIntent());
    }

    @Override
    public String titleName() {
        return getString(R.string.wx_pay_title);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current; the new result is handled from this intent at once.
        setIntent(intent);
        handleWXIntent(intent);
    }

    private void handleWXIntent(Intent intent) {
        // An intent that does not come from WeChat carries no result: nothing to wait for.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A response other than a payment closes the screen with no toast.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            finish();
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            showToast(getString(R.string.wx_pay_success));
            // The scene is read as it stands when the response arrives. A value outside 0 to 2
            // shows the success toast but finishes no screen.
            switch (Constant.PAY_SCENE_FOR_WX) {
                case 0:
                    // Order paid: as after a balance payment in PayActivity.
                    EventBus.getDefault().post("refresh.course.all.list");
                    EventBus.getDefault().post("refresh.course.wait.list");
                    finishPayScreen(PayActivity.class);
                    intentActivity(IndexActivity.class);
                    break;
                case 1:
                    // Recharge: as RechargeActivity after an Alipay payment.
                    EventBus.getDefault().post("refresh");
                    finishPayScreen(RechargeActivity.class);
                    break;
                case 2:
                    // Deposit: as PayDepositActivity after an Alipay payment.
                    EventBus.getDefault().post("refresh.course.all.list");
                    finishPayScreen(PayDepositActivity.class);
                    break;
                default:
                    break;
            }
        } else {
            // The paying screen stays open so the user can try again.
            showToast(getString(R.string.wx_pay_fail));
        }
        // onResp always ends with finish, for success, failure or cancel alike.
        finish();
    }

    private void finishPayScreen(Class<? extends Activity> screenClass) {
        // isInstance is false for null, so a missing screen, or one of another class, is never
        // finished.
        if (screenClass.isInstance(payScreen) && !payScreen.isFinishing()) {
            payScreen.finish();
        }
    }
}
