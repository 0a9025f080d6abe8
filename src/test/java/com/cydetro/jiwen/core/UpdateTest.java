package com.cydetro.jiwen.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;
import com.cydetro.jiwen.my.SetActivity;
import com.cydetro.jiwen.util.SPUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The update check from settings against common/highestVersion. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    @Test
    public void newerVersionIsOfferedAndDownloadedSameVersionIsNot() throws Exception {
        // Seeds the token and user id directly instead of logging in.
        SPUtil.stringIn("TOKEN", "token-13800138000");
        SPUtil.stringIn("USER_ID", "10001");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();

        set.findViewById(R.id.rl_nowVersion).performClick();
        waitUntil(() -> ShadowToast.showedToast("已经是最新版本"));
        // No dialog has appeared yet in this test, so null shows the first tap offered none.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        rule.server.setHighestVersion(2, "1.1", 0);
        set.findViewById(R.id.rl_nowVersion).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download completes asynchronously, so the install intent is awaited before it is
        // taken.
        waitUntil(() -> shadowOf(set).peekNextStartedActivity() != null);
        Intent install = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        File apk = new File(install.getData().getPath());
        assertEquals("jiwen-1.0.apk", apk.getName());
        // Compares the saved file byte for byte with the copy the server serves under that name.
        assertArrayEquals(rule.server.file("jiwen-1.0.apk"), Files.readAllBytes(apk.toPath()));
    }
}
