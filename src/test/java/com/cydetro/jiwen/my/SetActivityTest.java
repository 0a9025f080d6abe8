/*
 * Drives the settings screen against the rule's local server. One test reads the phone and version
 * labels, follows the about, update-check and change-password rows, and completes a password
 * change with the code the server issued. The other test logs out. open() logs in first, so the
 * activity is built with a session already in place.
 */
package com.cydetro.jiwen.my;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cydetro.jiwen.ChangePasswordActivity;
import com.cydetro.jiwen.LoginActivity;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;
import com.cydetro.jiwen.util.SPUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: phone and version, change password, about us, the update check, log out. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * Logs in before building, so the session exists when setup() runs the activity through
     * create, start and resume.
     */
    private SetActivity open() {
        StandInServerRule.logIn();
        return Robolectric.buildActivity(SetActivity.class).setup().get();
    }

    private static void type(ChangePasswordActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void settingsShowTheAccountAndOpenTheirScreens() throws Exception {
        SetActivity set = open();
        assertEquals("13800138000", ((TextView) set.findViewById(R.id.txt_phone)).getText().toString());
        assertEquals("v1.0", ((TextView) set.findViewById(R.id.txt_version)).getText().toString());

        StandInServerRule.tap(set.findViewById(R.id.rl_about));
        // getNextStartedActivity removes the intent it returns, so the change-password intent read
        // later is not confused with this one.
        assertEquals(AboutUsActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());

        StandInServerRule.tap(set.findViewById(R.id.rl_nowVersion));
        // The update check answers asynchronously, so the test polls until the latest toast is the
        // up-to-date message rather than asserting at once.
        waitUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        StandInServerRule.tap(set.findViewById(R.id.rl_changePwd));
        Intent intent = shadowOf(set).getNextStartedActivity();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        type(change, R.id.phoneEt, "13800138000");
        StandInServerRule.tap(change.findViewById(R.id.getCodeBtn));
        // The code exists on the server only after the asynchronous request lands; reading it any
        // earlier would give null.
        waitUntil(() -> rule.server.codeFor("13800138000") != null);
        type(change, R.id.codeEt, rule.server.codeFor("13800138000"));
        type(change, R.id.passwordEt, "654321");
        StandInServerRule.tap(change.findViewById(R.id.btn_submit));
        // Finishing marks a successful submit, so the server's stored password is checked only
        // after it.
        waitUntil(change::isFinishing);
        assertEquals("654321", rule.server.state().student("10001").password);
    }

    @Test
    public void logOutEndsTheSession() {
        SetActivity set = open();
        StandInServerRule.tap(set.findViewById(R.id.bt_quit));
        // These checks run without waiting, so the quit tap must clear the token, start the login
        // screen and finish settings all in the same call.
        assertNull(SPUtil.getToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertTrue(set.isFinishing());
    }
}
