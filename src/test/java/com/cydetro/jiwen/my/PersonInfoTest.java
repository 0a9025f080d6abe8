package com.cydetro.jiwen.my;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;
import com.cydetro.jiwen.util.SPUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import stubs.server.StandInState;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Personal info: a new avatar through the picker and the upload, and a new name. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    private ActivityController<PersonInfoActivity> controller;

    private PersonInfoActivity open() {
        StandInServerRule.logIn();
        controller = Robolectric.buildActivity(PersonInfoActivity.class).setup();
        return controller.get();
    }

    /** Unregisters the screen from the event bus, which outlives the test. */
    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void pickedPictureBecomesTheAvatar() throws Exception {
        PersonInfoActivity info = open();
        StandInServerRule.tap(info.findViewById(R.id.rl_up_head));
        ShadowActivity.IntentForResult picker = shadowOf(info).getNextStartedActivityForResult();
        // 188 is the request code the screen uses for the picker, and the result below is
        // delivered against this same intent.
        assertEquals(188, picker.requestCode);

        File picture = new File(info.getCacheDir(), "me.png");
        // Any small bytes will do, because only their round trip to the server is compared.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(picture.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        // The path and the compressed path both point at the file, so whichever one the screen
        // uploads carries the same bytes.
        media.setPath(picture.getPath());
        media.setCompressPath(picture.getPath());
        shadowOf(info).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(Collections.singletonList(media)));

        StandInState.Student me = rule.server.state().student("10001");
        // The upload and the profile update finish in the background, and the wait ends once
        // headImage ends in me.png and equals the session's avatar.
        waitUntil(() -> me.headImage.endsWith("me.png") && me.headImage.equals(SPUtil.getUserHeadImg()));
        // The server keeps uploads under the last path segment of the stored image URL.
        assertArrayEquals(bytes, rule.server.file(me.headImage.substring(me.headImage.lastIndexOf('/') + 1)));
    }

    @Test
    public void newNameIsSavedAndShown() throws Exception {
        PersonInfoActivity info = open();
        StandInServerRule.tap(info.findViewById(R.id.nameLayout));
        Intent intent = shadowOf(info).getNextStartedActivity();
        ChangeInfoActivity change = Robolectric.buildActivity(ChangeInfoActivity.class, intent).setup().get();
        EditText name = change.findViewById(R.id.edit_name);
        assertEquals("小明", name.getText().toString());
        name.setText("小刚");
        // text_right saves the name, and the wait needs both the server update and the change
        // screen closing.
        StandInServerRule.tap(change.findViewById(R.id.text_right));

        waitUntil(() -> "小刚".equals(rule.server.state().student("10001").name) && change.isFinishing());
        assertEquals("小刚", SPUtil.getUserName());
        // The info screen shows the new name without being reopened.
        assertEquals("小刚", ((TextView) info.findViewById(R.id.txt_name)).getText().toString());
    }
}
