// Stand-in for the live-class SDK's com.abc.live.ABCLiveUIHelp. It holds the user's settings and
// startInteractiveLiveActivity opens the given Activity class with the room and the settings in
// the Intent extras under the EXTRA_* keys below (the RoomMo itself as a Serializable).
package com.abc.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.abcpen.open.api.model.RoomMo;

public class ABCLiveUIHelp {
    /** RoomMo (Serializable) */
    public static final String EXTRA_ROOM = "abc.live.room";
    /** String, e.g. "s" + user id */
    public static final String EXTRA_USER_ID = "abc.live.user_id";
    /** String */
    public static final String EXTRA_USER_NAME = "abc.live.user_name";
    /** String, may be null */
    public static final String EXTRA_USER_AVATAR_URL = "abc.live.user_avatar_url";
    /** int drawable resource shown when there is no avatar */
    public static final String EXTRA_USER_ICON_DEFAULT = "abc.live.user_icon_default";
    /** boolean */
    public static final String EXTRA_IS_MANAGER = "abc.live.is_manager";
    /** int, 1 = student, 5 = manager */
    public static final String EXTRA_ROLE_TYPE = "abc.live.role_type";
    /** boolean */
    public static final String EXTRA_OPEN_CAMERA = "abc.live.open_camera";
    /** boolean */
    public static final String EXTRA_OPEN_MIC = "abc.live.open_mic";
    /** boolean */
    public static final String EXTRA_SHOW_GUIDE = "abc.live.show_guide";
    /** long, ms since the epoch */
    public static final String EXTRA_START_TIME = "abc.live.start_time";

    private String userId;
    private String userName;
    private String userAvatarUrl;
    private int userIconDefault;
    private boolean isManager;
    private int roleType;
    private boolean openCamera;
    private boolean openMic;
    private boolean showGuide;
    private long startTime;

    private ABCLiveUIHelp() {
    }

    public static ABCLiveUIHelp init() {
        return new ABCLiveUIHelp();
    }

    public ABCLiveUIHelp setUserID(String userId) {
        this.userId = userId;
        return this;
    }

    public ABCLiveUIHelp setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public ABCLiveUIHelp setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
        return this;
    }

    public ABCLiveUIHelp setUserIconDefault(int userIconDefault) {
        this.userIconDefault = userIconDefault;
        return this;
    }

    public ABCLiveUIHelp setIsManager(boolean isManager) {
        this.isManager = isManager;
        return this;
    }

    public ABCLiveUIHelp setRoleType(int roleType) {
        this.roleType = roleType;
        return this;
    }

    public ABCLiveUIHelp setDefaultOpenCamera(boolean openCamera) {
        this.openCamera = openCamera;
        return this;
    }

    public ABCLiveUIHelp setDefaultOpenMic(boolean openMic) {
        this.openMic = openMic;
        return this;
    }

    public ABCLiveUIHelp setIsShowGuide(boolean showGuide) {
        this.showGuide = showGuide;
        return this;
    }

    public ABCLiveUIHelp setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    /** Opens activityClass for the room; does nothing without a context. */
    public void startInteractiveLiveActivity(Context context, RoomMo room, Class<?> activityClass) {
        if (context == null) {
            Log.e("ABCLiveUIHelp", "no context to open the live room");
            return;
        }
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(EXTRA_ROOM, room);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_USER_NAME, userName);
        intent.putExtra(EXTRA_USER_AVATAR_URL, userAvatarUrl);
        intent.putExtra(EXTRA_USER_ICON_DEFAULT, userIconDefault);
        intent.putExtra(EXTRA_IS_MANAGER, isManager);
        intent.putExtra(EXTRA_ROLE_TYPE, roleType);
        intent.putExtra(EXTRA_OPEN_CAMERA, openCamera);
        intent.putExtra(EXTRA_OPEN_MIC, openMic);
        intent.putExtra(EXTRA_SHOW_GUIDE, showGuide);
        intent.putExtra(EXTRA_START_TIME, startTime);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
