package com.cydetro.jiwen.money;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;
import com.cydetro.jiwen.my.RechargeActivity;
import com.cydetro.jiwen.my.WebShowActivity;
import com.cydetro.jiwen.util.Constant;
import com.cydetro.jiwen.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInState;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static com.cydetro.jiwen.StandInServerRule.tap;
import static com.cydetro.jiwen.money.Money.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharging by WeChat, its refusals, and the recharge agreement page. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    @Before
    public void logIn() {
        StandInServerRule.logIn();
    }

    private static String text(RechargeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rechargeByWeChat() throws Exception {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        assertEquals("13800138000", text(recharge, R.id.phoneNumberTv));
        assertEquals("(账户绑定号码)小明", text(recharge, R.id.nameTv));
        assertEquals("60.0元", text(recharge, R.id.sureMoneyTv));

        // The checks come in order: first the missing payment method, then the agreement. The box
        // starts ticked, so the first tap on chooseIv unticks it and the second ticks it again.
        tap(recharge, R.id.sureTv);
        assertEquals("请先选择支付方式", ShadowToast.getTextOfLatestToast());
        tap(recharge, R.id.ll_wechat);
        tap(recharge, R.id.chooseIv);
        tap(recharge, R.id.sureTv);
        assertEquals("充值前必须同意充值协议", ShadowToast.getTextOfLatestToast());
        tap(recharge, R.id.chooseIv);

        // Reset to -1 so the wait sees the screen set 1, the value used for a recharge, once the
        // server has answered.
        Constant.PAY_SCENE_FOR_WX = -1;
        tap(recharge, R.id.sureTv);
        waitUntil(() -> Constant.PAY_SCENE_FOR_WX == 1);
        // In the fresh server state the recharge is the only payment, so it sits at index 0 with
        // kind recharge and payType 2 for WeChat.
        StandInState.Payment p = rule.server.state().payments.get(0);
        assertEquals("recharge", p.kind);
        assertEquals("2", p.payType);

        WXPayEntryActivity answer = Robolectric.buildActivity(WXPayEntryActivity.class, Money.weChatAnswer(0)).setup().get();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(recharge.isFinishing());
        assertTrue(answer.isFinishing());
    }

    @Test
    public void agreementPage() {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        tap(recharge, R.id.protocolTv);
        Intent intent = shadowOf(recharge).getNextStartedActivity();
        WebShowActivity page = Robolectric.buildActivity(WebShowActivity.class, intent).setup().get();
        assertEquals("即问充值用户协议", ((TextView) page.findViewById(R.id.text_title)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.select_web)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/customerIndex/topUpAgreement"));
    }
}
