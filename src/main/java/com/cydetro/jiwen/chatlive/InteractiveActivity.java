/*
 * Reads a room object, a user name and a guide flag from intent extras under ABCLiveUIHelp's keys
 * and fills three labels through format strings. A missing room, room field or user name is shown
 * as an empty string. The guide text is visible only when the flag is true, and the exit button
 * just finishes the screen.
 */
package com.cydetro.jiwen.chatlive;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.abc.live.ABCLiveUIHelp;
import com.abcpen.open.api.model.RoomMo;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;

/**
 * The live-class room opened by ABCLiveUIHelp.startInteractiveLiveActivity: shows which room and
 * user it was opened for.
 */
public class InteractiveActivity extends BaseActivity {

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_interactive;
    }

    @Override
    protected void initData() {
        TextView txt_room_name = findViewById(R.id.txt_room_name);
        TextView txt_room_id = findViewById(R.id.txt_room_id);
        TextView txt_user_name = findViewById(R.id.txt_user_name);
        Button btn_exit = findViewById(R.id.btn_exit);

        RoomMo room = (RoomMo) getIntent().getSerializableExtra(ABCLiveUIHelp.EXTRA_ROOM);
        // Checks the room before its fields, so a missing room cannot throw.
        String roomName = room == null || room.name == null ? "" : room.name;
        String roomId = room == null || room.room_id == null ? "" : room.room_id;
        String userName = getIntent().getStringExtra(ABCLiveUIHelp.EXTRA_USER_NAME);
        // Each value is put into its format string resource, so an empty value still shows the
        // label text.
        txt_room_name.setText(getString(R.string.interactive_room_name, roomName));
        txt_room_id.setText(getString(R.string.interactive_room_id, roomId));
        txt_user_name.setText(getString(R.string.interactive_user_name, userName == null ? "" : userName));
        boolean showGuide = getIntent().getBooleanExtra(ABCLiveUIHelp.EXTRA_SHOW_GUIDE, false);
        findViewById(R.id.txt_guide).setVisibility(showGuide ? View.VISIBLE : View.GONE);

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public String titleName() {
        return getString(R.string.interactive_title);
    }
}
