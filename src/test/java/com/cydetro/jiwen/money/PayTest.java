package com.cydetro.jiwen.money;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cydetro.jiwen.IndexActivity;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;
import com.cydetro.jiwen.my.PayActivity;
import com.cydetro.jiwen.util.Constant;
import com.cydetro.jiwen.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubs.server.StandInState;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static com.cydetro.jiwen.StandInServerRule.tap;
import static com.cydetro.jiwen.money.Money.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order on PayActivity: by balance, Alipay and WeChat; a free order; refusal and timeout. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * Each test starts logged in, and the teacher, balance and order checked below belong to
     * student 10001 in the server state.
     */
    @Before
    public void logIn() {
        StandInServerRule.logIn();
    }

    /**
     * The answer set with PayTask.setResult is static, so it is cleared here to keep one test's
     * Alipay answer out of the next test.
     */
    @After
    public void resetAlipay() {
        PayTask.setResult(null);
    }

    /** Opens the pay screen with the intent PayActivity.startPayActivity builds, once its order has loaded. */
    private PayActivity open(String orderId) throws Exception {
        // A bare Activity stands in for the caller, so the intent from startPayActivity can be
        // caught from its shadow rather than started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PayActivity.startPayActivity(host, orderId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        TextView price = pay.findViewById(R.id.txt_pay);
        // The order loads in the background and the price stays empty until it arrives, so waiting
        // on it keeps tests from reading an unfilled screen.
        waitUntil(() -> price.getText().length() > 0);
        return pay;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertClosedToIndex(Activity activity) {
        assertTrue(activity.isFinishing());
        // A closed screen is one that is finishing and has started IndexActivity as its next
        // activity.
        assertEquals(IndexActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private StandInState.Payment payment(String orderId) {
        // Returns the first payment recorded for the order, or null when none was made, which the
        // free-order test relies on.
        for (StandInState.Payment p : rule.server.state().payments) if (orderId.equals(p.orderId)) return p;
        return null;
    }

    @Test
    public void payByBalance() throws Exception {
        PayActivity pay = open("30004");
        assertEquals("¥45.00", text(pay, R.id.txt_pay));
        assertEquals("张老师", text(pay, R.id.txt_teacher));
        assertEquals("余额：100.00", text(pay, R.id.accountMoneyTv));
        // The countdown is shown as separate digit views, so min_1 and min_2 together read the 15
        // minutes left at the start.
        assertEquals("15", text(pay, R.id.min_1) + text(pay, R.id.min_2));
        tap(pay, R.id.bt_pay);
        waitUntil(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertClosedToIndex(pay);
        // Paying by balance moves the order to status 7 and takes 45.00 from the 100.00 balance,
        // leaving 55.00.
        assertEquals(7, rule.server.state().order("30004").orderStatus);
        assertEquals("55.00", rule.server.state().student("10001").balance);
    }

    @Test
    public void payByAlipay() throws Exception {
        PayActivity pay = open("30004");
        tap(pay, R.id.ll_alipay);
        // With no PayTask answer set, the Alipay payment fails: the screen stays open, yet the
        // payment is still recorded with payType 1.
        tap(pay, R.id.bt_pay);
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertEquals("1", payment("30004").payType);

        // resultStatus 9000 is the answer the pay screen treats as success, so the second tap
        // closes it.
        PayTask.setResult(Money.alipay("9000", ""));
        tap(pay, R.id.bt_pay);
        waitUntil(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertClosedToIndex(pay);
    }

    @Test
    public void payByWeChat() throws Exception {
        PayActivity pay = open("30004");
        // Set to -1 first so the wait below sees the screen change it to 0 for an order payment;
        // RechargeTest sees 1 for a recharge.
        Constant.PAY_SCENE_FOR_WX = -1;
        tap(pay, R.id.ll_wechat);
        tap(pay, R.id.bt_pay);
        waitUntil(() -> Constant.PAY_SCENE_FOR_WX == 0);
        assertEquals("2", payment("30004").payType);

        // WeChat errCode -2 gives a failure toast and finishes WXPayEntryActivity, but the pay
        // screen stays open for another try.
        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class, Money.weChatAnswer(-2)).setup().get();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
        assertFalse(pay.isFinishing());

        // errCode 0 is success: the pay screen finishes, and IndexActivity is started from
        // WXPayEntryActivity, not from the pay screen.
        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class, Money.weChatAnswer(0)).setup().get();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertClosedToIndex(paid);
    }

    @Test
    public void freeOrderClosesWithDone() throws Exception {
        // Order 30008 is free: the price carries 免单, the button reads 完成 and the payment choices
        // are hidden. Tapping the button closes to the index without recording any payment.
        PayActivity pay = open("30008");
        assertEquals("¥20.00(免单)", text(pay, R.id.txt_pay));
        assertEquals("完成", text(pay, R.id.bt_pay));
        assertEquals(View.GONE, pay.findViewById(R.id.payWayLayout).getVisibility());
        tap(pay, R.id.bt_pay);
        assertClosedToIndex(pay);
        assertNull(payment("30008"));
    }

    @Test
    public void noMethodIsRefusedAndTimeRunsOut() throws Exception {
        PayActivity pay = open("30004");
        // Balance is already chosen when the screen opens, as payByBalance shows, so this tap
        // unselects it and paying is refused with a toast.
        tap(pay, R.id.ll_account);
        tap(pay, R.id.bt_pay);
        assertEquals("请先选择支付方式", ShadowToast.getTextOfLatestToast());

        // Idling the main looper moves Robolectric's clock: after 60 seconds the 15-minute
        // countdown reads 14:00. The next 14 minutes run it out, which shows the timeout toast,
        // closes the screen and leaves the order at status 6.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("14:00", text(pay, R.id.min_1) + text(pay, R.id.min_2) + ":" + text(pay, R.id.sec_1) + text(pay, R.id.sec_2));
        ShadowLooper.idleMainLooper(14, TimeUnit.MINUTES);
        assertEquals("支付超时", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertEquals(6, rule.server.state().order("30004").orderStatus);
    }
}
