/*
 * Drives the registration and login screens under Robolectric, against the server that
 * StandInServerRule starts for each test. Helpers find a fragment's view by type, type into
 * fields, fetch the SMS code the server issued, and wait until a login screen finishes with a
 * stored session. One test registers a new phone and logs in with it twice: by password, then by
 * code after clearing stored data. The other shows that a refused password keeps the screen open
 * with the server's message.
 */
package com.cydetro.jiwen;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.cydetro.jiwen.util.SPUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Register, then log in by password and by SMS code, through the login screen against the
 * stand-in server; a refusal shows the server's text.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Used both to register and for both logins; waitForIndex also expects it as the stored phone.
     */
    private static final String NEW_PHONE = "13900139000";

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * Uses the first attached fragment of that type; instead of returning null it fails the test
     * and names the missing type.
     */
    private static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Fills the phone, asks the server for a code and types the code it issued. */
    private void requestCode(FragmentActivity activity, final String phone) throws Exception {
        View codeView = fragmentView(activity, PhoneCodeLoginFragment.class);
        type(codeView, R.id.phoneEt, phone);
        codeView.findViewById(R.id.getCodeBtn).performClick();
        // The code exists only once the server has handled the request, so the test polls for it
        // rather than reading it right after the click.
        waitUntil(() -> rule.server.codeFor(phone) != null);
        type(codeView, R.id.codeEt, rule.server.codeFor(phone));
    }

    private static void waitForIndex(FragmentActivity login) throws Exception {
        waitUntil(login::isFinishing);
        // Robolectric only records started activities, so the test reads the recorded intent to
        // see where login went.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        // A successful login must also leave a token and this phone in SPUtil storage.
        assertNotNull(SPUtil.stringOut("TOKEN"));
        assertEquals(NEW_PHONE, SPUtil.stringOut("PHONE"));
    }

    @Test
    public void registerThenLogInByPasswordAndByCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Intent registerIntent = shadowOf(login).getNextStartedActivity();
        // Built by the test from the recorded intent, because the click alone does not bring the
        // register screen up.
        ChangePasswordActivity register = Robolectric.buildActivity(ChangePasswordActivity.class, registerIntent).setup().get();
        requestCode(register, NEW_PHONE);
        type(register.getWindow().getDecorView(), R.id.passwordEt, "secret1");
        register.findViewById(R.id.btn_submit).performClick();
        // Waits both for the server's record of the phone and for the register screen to close.
        waitUntil(() -> rule.server.state().studentByPhone(NEW_PHONE) != null && register.isFinishing());

        View passwordView = fragmentView(login, PasswordFragment.class);
        type(passwordView, R.id.phoneEt, NEW_PHONE);
        type(passwordView, R.id.passwordEt, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        waitForIndex(login);

        // Drops the first login's session, so the second waitForIndex cannot pass on a TOKEN left
        // from before.
        SPUtil.clearAll();
        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches to the SMS-code tab, so requestCode finds PhoneCodeLoginFragment's view.
        second.findViewById(R.id.tv_code_login).performClick();
        requestCode(second, NEW_PHONE);
        second.findViewById(R.id.btn_login).performClick();
        waitForIndex(second);
    }

    @Test
    public void wrongPasswordShowsTheServerText() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View passwordView = fragmentView(login, PasswordFragment.class);
        // The same phone the rule's logIn helper stores for the demo student, paired with a wrong
        // password.
        type(passwordView, R.id.phoneEt, "13800138000");
        type(passwordView, R.id.passwordEt, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> "登录失败，密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refusal must leave the login screen open.
        assertFalse(login.isFinishing());
    }
}
