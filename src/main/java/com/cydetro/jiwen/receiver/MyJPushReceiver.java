package com.cydetro.jiwen.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.robotpen.utils.screen.LogUtils;

import com.abc.live.ABCLiveUIHelp;
import com.abcpen.open.api.model.RoomMo;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cydetro.jiwen.ActivityManager;
import com.cydetro.jiwen.IndexActivity;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.chatlive.InteractiveActivity;
import com.cydetro.jiwen.data.JPushCommonInfo;
import com.cydetro.jiwen.data.JPushExtraData;
import com.cydetro.jiwen.home.InviteDetailActivity;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.teacher.CourseFragment;
import com.cydetro.jiwen.util.MaterialDialogUtil;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * Routes JPush broadcasts by action and by the messageType carried inside the EXTRA JSON. Custom
 * messages only post refresh events, received notifications may pop a dialog on the current
 * activity, and opened notifications navigate into IndexActivity or an invite detail screen.
 */
public class MyJPushReceiver extends BroadcastReceiver {
    private static String TAG = "MyJPushReceiver";

    private boolean isManager = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {


        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            LogUtils.e("收到了自定义消息@@消息内容是:" + message);
            LogUtils.e("收到了自定义消息@@消息extra是:" + extra);

            try{
                Gson gs = new Gson();
                // The extra payload is parsed twice: fastjson reads the outer envelope, then Gson
                // parses the nested extraMessage string. A null or malformed extra throws, and the
                // catch below swallows it.
                JPushExtraData jPushExtraMessage = JSON.parseObject(extra, JPushExtraData.class);
                JPushCommonInfo jPushCommonInfo = gs.fromJson(jPushExtraMessage.getExtraMessage(), JPushCommonInfo.class);

                // Only type 2 is handled for custom messages. Any other type is ignored silently.
                switch (jPushCommonInfo.getMessageType()) {
                    case 2://刷新拼班邀请列表
                        EventBus.getDefault().post("event.refresh.invite.list");
                        break;
                }

            }catch (Exception e){
                e.printStackTrace();
            }


        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

            String extra = bundle.getString("cn.jpush.android.EXTRA");
            LogUtils.e("收到了通知消息@@消息extra是:" + extra);

            try{
                Gson gs = new Gson();
                JPushExtraData jPushExtraMessage = JSON.parseObject(extra, JPushExtraData.class);
                JPushCommonInfo jPushCommonInfo = gs.fromJson(jPushExtraMessage.getExtraMessage(), JPushCommonInfo.class);

                switch (jPushCommonInfo.getMessageType()) {
                    case 1://拼班邀请，弹出邀请对话框
                        Map map = jPushCommonInfo.getMessageMap();
                        // Gson parses JSON numbers inside an untyped Map as Double, so ids must be
                        // cast to Double and not Integer. intValue() drops the ".0", so 123.0
                        // becomes the string "123".
                        Double dGroupId = (Double)map.get("groupId");
                        String groupId =  dGroupId.intValue() + "";
                        Double dOrderId = (Double)map.get("orderId");
                        String orderId =  dOrderId.intValue() + "";
                        showInviteDialog(orderId, groupId);
                        break;
                    case 4://刷新班课列表
                        EventBus.getDefault().post("refresh.course.list");
                        break;
                    case 6://弹出开课对话框，刷新待开课列表
                        // The roomId from the push is passed on as the room id, and joinClass
                        // later sends it as the orderId.
                        Double jpRoomId =  (Double)jPushCommonInfo.getMessageMap().get("roomId");
                        String roomId = jpRoomId.intValue()+"";
                        showStartClassDialog(roomId);
                        EventBus.getDefault().post("refresh.course.wait.list");
                        break;
                    // Types 10 and 11 both refresh all three course lists.
                    case 10:
                    case 11://刷新全部课程列表
                        EventBus.getDefault().post("refresh.course.list");
                        EventBus.getDefault().post("refresh.course.wait.list");
                        EventBus.getDefault().post("refresh.course.all.list");
                        break;

                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

            String extra = bundle.getString("cn.jpush.android.EXTRA");
            LogUtils.e("收到了通知消息@@消息extra是:" + extra);

            try{
                Gson gs = new Gson();
                JPushExtraData jPushExtraMessage = JSON.parseObject(extra, JPushExtraData.class);
                JPushCommonInfo jPushCommonInfo = gs.fromJson(jPushExtraMessage.getExtraMessage(), JPushCommonInfo.class);

                // A plain notification has no nested extra message; type 0 takes it to the default.
                switch (jPushCommonInfo == null ? 0 : jPushCommonInfo.getMessageType()) {
                    case 1://拼班邀请
                        Map<String, Object> map = jPushCommonInfo.getMessageMap();
                        Double dGroupId =  (Double) map.get("groupId");
                        String groupId =  dGroupId.intValue() + "";
                        Double dorderId =  (Double) map.get("orderId");
                        String orderId =  dorderId.intValue() + "";
                        InviteDetailActivity.startInviteDetailActivity(context, groupId, orderId);
                        break;

                    case 4://显示 班课 界面，且刷新数据
                        Intent intent1 = new Intent(context, IndexActivity.class);
                        // This static flag must be set before startActivity, so IndexActivity can
                        // read it and open the second tab.
                        IndexActivity.tab2checked = true;
                        // A BroadcastReceiver context is not an Activity, so starting an activity
                        // from it needs FLAG_ACTIVITY_NEW_TASK.
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                        EventBus.getDefault().post("refresh.course.list");
                        break;

                    case 5: //显示 待开课 界面，且刷新数据
                        Intent intent2 = new Intent(context, IndexActivity.class);
                        IndexActivity.tab2checked = true;
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);

                        // It is set after startActivity, so it works only if CourseFragment reads
                        // it later, when it is created or resumed.
                        CourseFragment.fragment2Checked = true;

                        EventBus.getDefault().post("refresh.course.wait.list");
                        break;

                    case 6: //显示 待开课 界面，且刷新数据
                        Intent intent3 = new Intent(context, IndexActivity.class);
                        IndexActivity.tab2checked = true;
                        intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent3);

                        CourseFragment.fragment2Checked = true;

                        EventBus.getDefault().post("refresh.course.wait.list");

                        break;

                    // Types 8 to 11 share one path: open the pending tab, then refresh all three
                    // lists.
                    case 8:
                    case 9:
                    case 10:
                    case 11: //显示 待开课 界面，且刷新全部列表
                        Intent intent4= new Intent(context, IndexActivity.class);
                        IndexActivity.tab2checked = true;
                        intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent4);

                        CourseFragment.fragment2Checked = true;

                        EventBus.getDefault().post("refresh.course.list");
                        EventBus.getDefault().post("refresh.course.wait.list");
                        EventBus.getDefault().post("refresh.course.all.list");
                        break;

                    // Unknown types, and notifications without a type, still bring the app forward,
                    // on IndexActivity's default tab.
                    default:
                        Intent intent5 = new Intent(context, IndexActivity.class);
                        intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent5);
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     *拼班邀请提醒
     *
     * @param orderId 订单号
     * @param groupId 拼班号
     */
    private void showInviteDialog(String orderId, String groupId) {

        // The dialog shows only when a user id is stored and a foreground activity is tracked.
        // Otherwise the push is dropped and nothing is queued.
        if(!Validators.isEmpty(SPUtil.getUserId())){
            final Activity activity = ActivityManager.getAppManager().currentActivity();
            if(activity!=null){
                MaterialDialogUtil.getRemindDialog(activity,R.mipmap.dialog_start_course, "有朋友邀请你拼班啦", "取消", "立即进入", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener captures the activity that was current when the dialog was
                        // built, not the one current when it is clicked.
                        InviteDetailActivity.startInviteDetailActivity(activity, groupId, orderId);
                    }
                }).show();
            }
        }
    }

    /**
     *开课提醒
     *
     * @param roomId 上课房间号
     */
    private void showStartClassDialog(String roomId) {

        if(!Validators.isEmpty(SPUtil.getUserId())){
            final Activity activity = ActivityManager.getAppManager().currentActivity();
            if(activity!=null){
                MaterialDialogUtil.getOneOptionRemindDialog(activity,R.mipmap.dialog_start_course, "你预约的课程已经开始啦!", "立即进入", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        joinClass(roomId);
                    }
                }).show();
            }
        }
    }

    /**
     * 显示 学生失信次数
     */
    private void showStudentLateDialog(){
        if(!Validators.isEmpty(SPUtil.getUserId())){
            final Activity activity = ActivityManager.getAppManager().currentActivity();
            if(activity!=null){
                MaterialDialogUtil.getRemindDialog(activity,R.mipmap.dialog_start_course, "你有几次失信行为", "取消", "查看", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
            }
        }
    }

    /**
     * 显示 老师未按时间上课，课程已取消
     */
    private void showTeahcerLateDialog(){
        if(!Validators.isEmpty(SPUtil.getUserId())){
            final Activity activity = ActivityManager.getAppManager().currentActivity();
            if(activity!=null){
                MaterialDialogUtil.getRemindDialog(activity,R.mipmap.dialog_start_course, "老师未按时间上课，课程已取消", "取消", "查看", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
            }
        }
    }

    /**
     * The network call reads the current activity again, since a ProgressSubscriber is tied to an
     * activity. On success, the student enters the live room.
     */
    private void joinClass(final String roomId){
        final Activity activity = ActivityManager.getAppManager().currentActivity();

        Map<String, String> params = new HashMap<>();
        params.put("studentId", SPUtil.stringOut("USER_ID"));
        // The server expects the room id under the key "orderId".
        params.put("orderId", roomId);


        Observable<HttpResult<Void>> observ = ApiFactory.getEducationApiSingleton().studentJoinClass(SPUtil.stringOut("TOKEN"),params);

        HttpUtil.getInstance().toSubscribe(observ, new ProgressSubscriber(activity) {
            @Override
            protected void _onError(String message) {

            }

            @Override
            protected void _onNext(Object result) {
                goLive(roomId);
            }
        }, true);
    }

    /**
     * 上课
     *
     * @param room_id 上课房间号
     */
    public void goLive(String room_id) {

        // setIsManager(false) here is later overridden by the isManager field in
        // startLiveActivity.
        ABCLiveUIHelp ch = ABCLiveUIHelp.init()
                .setUserID(SPUtil.getBSUId())
                .setUserName(SPUtil.getUserName())
                .setIsManager(false)
                .setDefaultOpenCamera(true)
                .setDefaultOpenMic(true);
        RoomMo room = new RoomMo();
        room.room_id = room_id;
        room.name = room_id;
        // live_type 2 is the value passed for every room opened from a push.
        room.live_type = 2;


        startLiveActivity(ch, room);
    }


    public void startLiveActivity(ABCLiveUIHelp ch, RoomMo room) {

        // The guide is shown only on the first live entry. The flag is stored right away, so later
        // entries skip the guide even if this launch fails.
        if (!SPUtil.booleanDataOut("IS_FIRST_GUIDE")) {
            ch = ch.setIsShowGuide(true);
            SPUtil.booleanDataIn("IS_FIRST_GUIDE", true);
        } else {
            ch = ch.setIsShowGuide(false);
        }

        ch.setIsManager(isManager);

        room.isRecord = 1;


        ch.setUserIconDefault(R.drawable.abc_default_icon);

        ch.setUserAvatarUrl(SPUtil.getUserHeadImg());

        // The start time is set 10 seconds ahead: now + 1000 * 10 ms.
        ch.setStartTime(System.currentTimeMillis() + 1000 * 10);

        // Role 5 is used for a manager and 1 otherwise. isManager is never changed in this class,
        // so the role is always 1.
        int role = isManager ? 5 : 1;
        ch.setRoleType(role);

        // The room launches on whichever activity is current at this moment.
        ch.startInteractiveLiveActivity(ActivityManager.getAppManager().currentActivity(), room, InteractiveActivity.class);
    }

}
