package com.cydetro.jiwen.money;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.AuthTask;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;
import com.cydetro.jiwen.my.WithdrawActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static com.cydetro.jiwen.StandInServerRule.tap;
import static com.cydetro.jiwen.money.Money.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Withdrawing to Alipay: balance, binding through Alipay's authorisation, the amount checks, the rules. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    @Before
    public void logIn() {
        StandInServerRule.logIn();
    }

    @After
    public void resetAlipay() {
        // AuthTask's answer is static, so clearing it keeps one test's authorisation from
        // answering the next test.
        AuthTask.setResult(null);
    }

    private static WithdrawActivity open() throws Exception {
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        TextView money = withdraw.findViewById(R.id.txt_money);
        // The balance loads in the background, so open returns only once txt_money has text.
        waitUntil(() -> money.getText().length() > 0);
        return withdraw;
    }

    private static String text(WithdrawActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the amount, taps submit and checks the toast at once without waiting, because these
     * refusals are shown before any server answer.
     */
    private static void toastAfterSubmit(WithdrawActivity withdraw, String amount, String toast) {
        ((EditText) withdraw.findViewById(R.id.edit_money)).setText(amount);
        tap(withdraw, R.id.submit);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindAlipayThenWithdraw() throws Exception {
        WithdrawActivity withdraw = open();
        assertEquals("100.00", text(withdraw, R.id.txt_money));
        // The student starts with no Alipay account bound, so the unbound row shows and submitting
        // is refused.
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.rl_no_bind).getVisibility());
        toastAfterSubmit(withdraw, "30", "请先绑定支付宝账号");

        // resultStatus 9000 with a result string carrying an auth code binds the account. The
        // server then marks the student bound, and the screen shows the bound row with the
        // nickname.
        AuthTask.setResult(Money.alipay("9000", "success=\"true\"&result_code=\"200\"&auth_code=\"A1\"&alipay_open_id=\"o1\""));
        tap(withdraw, R.id.txt_tired);
        waitUntil(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.rl_bind).getVisibility());
        assertEquals("昵称:支付宝用户8000", text(withdraw, R.id.txt_aliName));
        assertTrue(rule.server.state().student("10001").alipayBound);

        // txt_all copies the whole balance into the amount field.
        tap(withdraw, R.id.txt_all);
        assertEquals("100.00", text(withdraw, R.id.edit_money));
        ((EditText) withdraw.findViewById(R.id.edit_money)).setText("30");
        tap(withdraw, R.id.submit);
        // Withdrawing 30 from 100.00 leaves 70.00, and the amount field is emptied after success.
        waitUntil(() -> "70.00".equals(text(withdraw, R.id.txt_money)));
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(withdraw, R.id.edit_money));
        assertEquals("70.00", rule.server.state().student("10001").balance);
    }

    @Test
    public void refusalsAndRules() throws Exception {
        // Set before opening, so the screen loads in the bound state.
        rule.server.state().student("10001").alipayBound = true;
        WithdrawActivity withdraw = open();
        tap(withdraw, R.id.txt_change);
        // txt_change starts a new authorisation, and with no AuthTask answer set it fails.
        waitUntil(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));

        toastAfterSubmit(withdraw, "", "请输入您要提现的金额");
        toastAfterSubmit(withdraw, "abc", "请输入正确的金额格式");
        // 100.01 is one cent above the 100.00 balance, so it is refused and the server balance
        // stays unchanged.
        toastAfterSubmit(withdraw, "100.01", "输入金额大于可取金额，请重新输入");
        assertEquals("100.00", rule.server.state().student("10001").balance);

        tap(withdraw, R.id.text_right);
        MaterialDialog rules = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("即问提现规则", rules.getTitleView().getText().toString());

        // a balance the server leaves out counts as nothing to withdraw
        rule.server.state().student("10001").balance = null;
        // Waits for the bound row instead of the balance text that open would wait on.
        WithdrawActivity unknown = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        waitUntil(() -> unknown.findViewById(R.id.rl_bind).getVisibility() == View.VISIBLE);
        toastAfterSubmit(unknown, "5", "输入金额大于可取金额，请重新输入");
    }
}
