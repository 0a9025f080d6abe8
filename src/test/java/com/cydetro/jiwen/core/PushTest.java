package com.cydetro.jiwen.core;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cydetro.jiwen.IndexActivity;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;
import com.cydetro.jiwen.chatlive.InteractiveActivity;
import com.cydetro.jiwen.home.InviteDetailActivity;
import com.cydetro.jiwen.home.TogetherListActivity;
import com.cydetro.jiwen.my.SetActivity;
import com.cydetro.jiwen.teacher.CourseAllListFragment;
import com.cydetro.jiwen.teacher.CourseFragment;
import com.cydetro.jiwen.teacher.CourseListFragment;
import com.cydetro.jiwen.teacher.CourseWaitListFragment;
import com.cydetro.jiwen.util.SPUtil;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import stubs.server.StandInServer;
import stubs.server.StandInState;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages delivered to MyJPushReceiver as the JPush broadcasts it is declared for. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String MESSAGE = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    private static final String RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    private static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private void push(String action, int type, String messageMap) {
        JsonObject extra = new JsonObject();
        extra.addProperty("extraMessage", "{\"messageType\":" + type + ",\"messageMap\":" + messageMap + "}");
        app.sendBroadcast(new Intent(action).putExtra("cn.jpush.android.MESSAGE", "")
                .putExtra("cn.jpush.android.EXTRA", extra.toString()));
        ShadowLooper.idleMainLooper();
    }

    private static SetActivity openAppAsStudent() {
        SPUtil.stringIn("TOKEN", "token-13800138000");
        SPUtil.stringIn("USER_ID", "10001");
        SPUtil.stringIn("USER_NAME", "小明");
        return Robolectric.buildActivity(SetActivity.class).setup().get();
    }

    /** Taps the right-hand button of the reminder dialog the push showed. */
    private static void tapRemind(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(text, ((TextView) dialog.findViewById(R.id.widget_remind_content)).getText().toString());
        dialog.findViewById(R.id.widget_remind_right).performClick();
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private InviteDetailActivity answerInvite(Intent intent, int button, int status) throws Exception {
        assertEquals(InviteDetailActivity.class.getName(), className(intent));
        InviteDetailActivity detail = Robolectric.buildActivity(InviteDetailActivity.class, intent).setup().get();
        TextView content = detail.findViewById(R.id.inviteContentTv);
        waitUntil(() -> content.getText().toString().contains("一起学习二次函数"));
        detail.findViewById(button).performClick();
        Map<String, Integer> members = rule.server.state().group("40009").members;
        waitUntil(() -> detail.isFinishing() && members.get("10001") == status);
        return detail;
    }

    @Test
    public void inviteAsReceivedAndAsOpenedIsAnsweredOnTheServer() throws Exception {
        assertFalse(JPushInterface.isPushStopped(app));
        SetActivity current = openAppAsStudent();
        String invite = "{\"groupId\":40009,\"orderId\":30009}";

        push(RECEIVED, 1, invite);
        tapRemind("有朋友邀请你拼班啦");
        answerInvite(shadowOf(current).getNextStartedActivity(), R.id.inviteAcceptBtn, 1);

        rule.server.state().group("40009").members.put("10001", 4);
        push(OPENED, 1, invite);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        answerInvite(opened, R.id.inviteRefuseBtn, 2);
    }

    @Test
    public void startedClassJoinsTheLiveRoom() throws Exception {
        SetActivity current = openAppAsStudent();
        push(RECEIVED, 6, "{\"roomId\":30003}");
        tapRemind("你预约的课程已经开始啦!");
        StandInState.Order order = rule.server.state().order("30003");
        waitUntil(() -> order.joined.contains("10001") && shadowOf(current).peekNextStartedActivity() != null);
        Intent room = shadowOf(current).getNextStartedActivity();
        assertEquals(InteractiveActivity.class.getName(), className(room));
        Activity live = Robolectric.buildActivity(InteractiveActivity.class, room).setup().get();
        assertEquals("课堂编号：30003", ((TextView) live.findViewById(R.id.txt_room_id)).getText().toString());
    }

    @Test
    public void customMessageRefreshesTheInviteList() throws Exception {
        Activity host = openAppAsStudent();
        TogetherListActivity.startTogetherActivity(host, String.valueOf(System.currentTimeMillis() + 3600000),
                System.currentTimeMillis(), "40001", "30001");
        Activity together = Robolectric.buildActivity(TogetherListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView accepted = together.findViewById(R.id.numTv);
        RecyclerView invited = together.findViewById(R.id.recyclerView);
        waitUntil(() -> invited.getAdapter().getItemCount() == 3);
        assertEquals("0", accepted.getText().toString());

        // A failed reload ends its refresh, so the next push reloads the list.
        rule.server.stop();
        push(MESSAGE, 2, "{}");
        waitUntil(() -> "服务端数据异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        rule.server = StandInServer.start(StandInServerRule.PORT);
        rule.server.state().group("40001").members.put("10002", 1);
        push(MESSAGE, 2, "{}");
        waitUntil(() -> "1".equals(accepted.getText().toString()));
    }

    private static int rows(Fragment list) {
        return ((RecyclerView) list.getView().findViewById(R.id.recycleView)).getAdapter().getItemCount();
    }

    private static Fragment child(Fragment parent, Class<?> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void courseNotificationsOpenTheCourseTabAndRefreshItsLists() throws Exception {
        openAppAsStudent();
        push(OPENED, 10, "{}");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), className(intent));
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        Fragment course = null;
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseFragment && f.isVisible()) {
                course = f;
            }
        }
        assertTrue(course != null);
        assertEquals(1, ((ViewPager) course.getView().findViewById(R.id.viewPager)).getCurrentItem());
        Fragment ordered = child(course, CourseListFragment.class);
        Fragment waiting = child(course, CourseWaitListFragment.class);
        Fragment all = child(course, CourseAllListFragment.class);
        waitUntil(() -> rows(ordered) == 1 && rows(waiting) == 2 && rows(all) == 5);

        // A tutor takes order 30001; an old cancelled order leaves the student's history.
        StandInState state = rule.server.state();
        state.order("30001").orderStatus = 1;
        state.order("30007").members.clear();
        push(RECEIVED, 4, "{}");
        waitUntil(() -> rows(ordered) == 0);
        push(RECEIVED, 11, "{}");
        waitUntil(() -> rows(waiting) == 3 && rows(all) == 4);

        for (int type : new int[]{4, 6, 11}) {
            IndexActivity.tab2checked = false;
            push(OPENED, type, "{}");
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(IndexActivity.class.getName(), className(next));
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            assertTrue(IndexActivity.tab2checked);
            assertEquals(type != 4, CourseFragment.fragment2Checked);
            CourseFragment.fragment2Checked = false;
        }
        IndexActivity.tab2checked = false;
    }
}
