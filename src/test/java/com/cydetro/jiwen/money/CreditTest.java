package com.cydetro.jiwen.money;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;
import com.cydetro.jiwen.my.CreditActivity;
import com.cydetro.jiwen.my.PayDepositActivity;
import com.cydetro.jiwen.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInState;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static com.cydetro.jiwen.StandInServerRule.tap;
import static com.cydetro.jiwen.money.Money.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The credit screen (score, lapses, rules) and paying the deposit it offers after three lapses. */
@RunWith(RobolectricTestRunner.class)
public class CreditTest {
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    @Before
    public void logIn() {
        StandInServerRule.logIn();
    }

    /**
     * Clears the result set on PayTask after each test, so a later test never gets this test's
     * result.
     */
    @After
    public void resetAlipay() {
        PayTask.setResult(null);
    }

    private static CreditActivity open() throws Exception {
        CreditActivity credit = Robolectric.buildActivity(CreditActivity.class).setup().get();
        // The visible content view is used as the sign that the credit data has loaded.
        waitUntil(() -> credit.findViewById(R.id.contentView).getVisibility() == View.VISIBLE);
        return credit;
    }

    private static int imageOf(CreditActivity credit) {
        return shadowOf(((ImageView) credit.findViewById(R.id.img_state)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void scoreLapsesAndRules() throws Exception {
        CreditActivity credit = open();
        assertEquals("信用分：2", ((TextView) credit.findViewById(R.id.txt_count)).getText().toString());
        // The score of 2 from one lapse shows img_up, and the deposit row stays hidden.
        assertEquals(R.mipmap.img_up, imageOf(credit));
        assertEquals(View.GONE, credit.findViewById(R.id.rl_to_take).getVisibility());
        // The screen saves 1 under "CREDIT_COUNT", matching the single seeded lapse.
        assertEquals(1, SPUtil.intOut("CREDIT_COUNT"));
        RecyclerView list = credit.findViewById(R.id.credit_recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("上课未到", ((TextView) Money.row(list, 0).findViewById(R.id.txt_reason)).getText().toString());

        // The rules open in a MaterialDialog, so the cast below holds only for that dialog type.
        tap(credit, R.id.credit_text_right);
        Dialog rules = ShadowDialog.getLatestDialog();
        assertEquals("即问信用规则", ((MaterialDialog) rules).getTitleView().getText().toString());
    }

    @Test
    public void payDepositAfterThreeLapses() throws Exception {
        for (int i = 0; i < 2; i++) {
            StandInState.Discredit d = new StandInState.Discredit();
            d.studentId = "10001";
            d.reason = "预约后未进入课堂";
            // The two added lapses are a minute apart, on top of the seeded one, for three in all.
            d.createTime = System.currentTimeMillis() - i * 60000L;
            rule.server.state().discredits.add(d);
        }
        CreditActivity credit = open();
        // Three lapses bring the score to 0 with img_dong and make the deposit row tappable.
        assertEquals("信用分：0", ((TextView) credit.findViewById(R.id.txt_count)).getText().toString());
        assertEquals(R.mipmap.img_dong, imageOf(credit));
        tap(credit, R.id.rl_to_take);
        Intent intent = shadowOf(credit).getNextStartedActivity();
        PayDepositActivity deposit = Robolectric.buildActivity(PayDepositActivity.class, intent).setup().get();

        tap(deposit, R.id.bt_pay);
        // Paying with no method chosen is refused with "请先选择支付方式" (please choose a payment method
        // first).
        assertEquals("请先选择支付方式", ShadowToast.getTextOfLatestToast());
        // PayTask is given a canned result built by Money.alipay, which the deposit screen
        // receives when the payment starts.
        PayTask.setResult(Money.alipay("9000", ""));
        tap(deposit, R.id.ll_alipay);
        tap(deposit, R.id.bt_pay);
        waitUntil(deposit::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The server recorded one payment of kind "deposit" with pay type "1", after the Alipay
        // row was chosen, for "20.00".
        StandInState.Payment p = rule.server.state().payments.get(0);
        assertEquals("deposit", p.kind);
        assertEquals("1", p.payType);
        assertEquals("20.00", p.amount);
    }
}
