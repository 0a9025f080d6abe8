package com.cydetro.jiwen.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cydetro.jiwen.ChangePasswordActivity;
import com.cydetro.jiwen.IndexActivity;
import com.cydetro.jiwen.LoginActivity;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;
import com.cydetro.jiwen.home.AddProblemActivity;
import com.cydetro.jiwen.home.Session;
import com.cydetro.jiwen.my.PayActivity;
import com.cydetro.jiwen.my.PayDepositActivity;
import com.cydetro.jiwen.my.SetActivity;
import com.cydetro.jiwen.util.SPUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.server.StandInState;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The session: reset password from settings, log out, the forced re-login codes, and the deposit
 * and unpaid-order answers.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /**
     * Phone of the seeded student; it is used to log in, to read the issued code and to find the
     * stored password.
     */
    private static final String PHONE = "13800138000";

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns null for a missing launch, so assertEquals reports a mismatch instead of throwing a
     * NullPointerException.
     */
    private static String startedClass(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void settingsResetThePasswordWithACountedDownCode() throws Exception {
        StandInServerRule.logIn();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.rl_changePwd).performClick();
        Intent intent = shadowOf(set).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), startedClass(intent));
        ChangePasswordActivity reset = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();

        ((EditText) reset.findViewById(R.id.phoneEt)).setText(PHONE);
        Button codeBtn = reset.findViewById(R.id.getCodeBtn);
        codeBtn.performClick();
        // The countdown starts at 60s on the tap itself and blocks further clicks until it ends.
        assertEquals("60s", codeBtn.getText().toString());
        assertFalse(codeBtn.isClickable());
        // The code must exist on the server before it can be typed below.
        waitUntil(() -> rule.server.codeFor(PHONE) != null);
        // Advancing the clock 45 s leaves 60 − 45 = 15 s; the next 15 s reaches zero, which
        // restores the label and the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertEquals("15s", codeBtn.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(reset.getString(R.string.get_code), codeBtn.getText().toString());
        assertTrue(codeBtn.isClickable());

        ((EditText) reset.findViewById(R.id.codeEt)).setText(rule.server.codeFor(PHONE));
        ((EditText) reset.findViewById(R.id.passwordEt)).setText("newpass1");
        reset.findViewById(R.id.btn_submit).performClick();
        final StandInState.Student me = rule.server.state().studentByPhone(PHONE);
        // The screen finishing alone does not prove the change, so the stored password is also
        // polled.
        waitUntil(() -> reset.isFinishing() && "newpass1".equals(me.password));
    }

    @Test
    public void loginSetsThePushAliasAndLogoutEndsTheSession() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneEt)).setText(PHONE);
        ((EditText) login.findViewById(R.id.passwordEt)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        // A successful login sets the push alias to the student's user id.
        assertEquals("10001", JPushInterface.getAlias());

        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.bt_quit).performClick();
        // ButterKnife re-enables clicks from a posted task.
        ShadowLooper.idleMainLooper();
        // Logging out clears the alias and the stored token and returns to the login screen.
        assertNull(JPushInterface.getAlias());
        assertNull(SPUtil.stringOut("TOKEN"));
        assertTrue(set.isFinishing());
        assertEquals(LoginActivity.class.getName(), startedClass(shadowOf(set).getNextStartedActivity()));
    }

    /** Each code the server ends a session with sends the user back to the login screen. */
    @Test
    public void sessionCodesForceANewLogin() throws Exception {
        StandInState state = rule.server.state();
        StandInState.Student me = state.student("10001");
        // Parallel arrays: codes[i] is the session-ending case and texts[i] is the toast it must
        // produce.
        int[] codes = {999999, 900401, 900501, 999998};
        String[] texts = {"请重新登录", "账号异常", "账号异常", "此账号在其他地方登录"};
        for (int i = 0; i < codes.length; i++) {
            // Each pass logs in again and sets the alias, because the previous pass cleared both.
            StandInServerRule.logIn();
            JPushInterface.setAlias(app, 1, "10001");
            if (codes[i] == 999999) {
                // An unknown token makes the server end the session.
                SPUtil.stringIn("TOKEN", "unknown");
            } else if (codes[i] == 999998) {
                // The same student logs in on another device.
                new OkHttpClient().newCall(new Request.Builder()
                        .url(rule.server.baseUrl() + "/education/open/studentCustomer/studentLogin")
                        .post(new FormBody.Builder().add("phone", PHONE).add("password", "123456").build())
                        .build()).execute().close();
            } else {
                // 900401 is produced with accountStatus 1 and 900501 with 2.
                me.accountStatus = codes[i] == 900401 ? 1 : 2;
            }
            // Drops earlier launches, so the intent read below is this pass's redirect to login.
            shadowOf(app).clearNextStartedActivities();
            // Opening home makes the requests that receive the session-ending code.
            Activity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
            final String text = texts[i];
            waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), startedClass(next));
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            assertTrue(index.isFinishing());
            assertNull(SPUtil.stringOut("TOKEN"));
            assertNull(JPushInterface.getAlias());
            // Restores the account and clears toasts, so the next pass cannot be satisfied by this
            // pass's toast.
            me.accountStatus = 0;
            ShadowToast.reset();
        }
    }

    /** Asking a question: 903030 opens the deposit screen, 903037 offers to pay the unpaid order. */
    @Test
    public void depositAndUnpaidOrderAnswersLeadToTheirScreens() throws Exception {
        StandInServerRule.logIn();
        StandInState state = rule.server.state();
        // Two discredit records for 10001 make the ask end with the deposit toast and the deposit
        // screen.
        for (int i = 0; i < 2; i++) {
            StandInState.Discredit d = new StandInState.Discredit();
            d.studentId = "10001";
            d.reason = "迟到";
            state.discredits.add(d);
        }
        AddProblemActivity ask = openAskScreen();
        ask.findViewById(R.id.askBtn).performClick();
        waitUntil(() -> ShadowToast.showedToast("您暂时处于失信状态,请先缴纳保证金"));
        assertEquals(PayDepositActivity.class.getName(), startedClass(shadowOf(app).getNextStartedActivity()));

        // With the discredits gone, the ask is refused instead for the seeded unpaid order 30004,
        // the RoomId checked below.
        state.discredits.clear();
        ask = openAskScreen();
        ask.findViewById(R.id.askBtn).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("您当前有未支付订单,是否立即去支付", prompt.getContentView().getText().toString());
        prompt.getActionButton(DialogAction.POSITIVE).performClick();
        // ask is reassigned above, so the lambda needs this final copy.
        final Activity asking = ask;
        waitUntil(() -> shadowOf(asking).peekNextStartedActivity() != null);
        Intent pay = shadowOf(ask).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), startedClass(pay));
        assertEquals("30004", pay.getStringExtra("RoomId"));
    }

    /** The question screen as the course list opens it again for an earlier question. */
    private AddProblemActivity openAskScreen() {
        // A bare activity serves as the host that the static starter launches from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddProblemActivity.startAddProblemActivity(host, "40001", 0, false, "", "", "三角形内角和怎么证明？", "", 2);
        Intent intent = shadowOf(host).getNextStartedActivity();
        AddProblemActivity ask = Robolectric.buildActivity(AddProblemActivity.class, intent).setup().get();
        // A time must be chosen, or the ask stops at the time check before reaching the server.
        Session.pickTime(ask, 0);
        return ask;
    }
}
