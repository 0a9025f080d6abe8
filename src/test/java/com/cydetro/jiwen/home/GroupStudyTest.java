/*
 * Covers group study, from a group question through the invite room that TogetherListActivity
 * shows. The room invites classmates from its list and by phone search, counts down 15 minutes,
 * and publishes or cancels the order. Invites are checked as member value 4 in the server's group
 * and acceptance as 1. The home-based tests go through roomFromHome, which makes seeded order
 * 30009 the student's own open group, opens home and follows its invite strip. The countdown is
 * driven by advancing the paused main looper clock.
 */
package com.cydetro.jiwen.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cydetro.jiwen.HomeFragment;
import com.cydetro.jiwen.IndexActivity;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;
import com.cydetro.jiwen.ui.widgets.RemindDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import stubs.server.StandInState;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static com.cydetro.jiwen.StandInServerRule.tap;
import static com.cydetro.jiwen.home.Session.showing;
import static com.cydetro.jiwen.home.Session.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group study: a group question opens TogetherListActivity, which invites classmates from its list
 * and through SearchFriendActivity, counts down 15 minutes, publishes or cancels the order.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupStudyTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    @After
    public void close() {
        Session.close();
    }

    @Before
    public void paidTheOpenOrder() {
        // The seeded unpaid order would otherwise block the ask; 7 marks it paid.
        rule.server.state().order("30004").orderStatus = 7;
    }

    /** The row of the classmate in the laid-out invite list. */
    private static View row(RecyclerView list, String name) {
        // Rows exist as child views only after layout, so the list is laid out before searching
        // and fails if no row shows the name.
        Session.laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.nameTv))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void groupQuestionInvitesClassmatesAndPublishes() throws Exception {
        AddProblemActivity ask = Session.askFromHome();
        Session.pickTime(ask, 1);
        ((Switch) ask.findViewById(R.id.switchBtn)).setChecked(true);
        assertEquals(View.GONE, ask.findViewById(R.id.couponLayout).getVisibility());
        ((EditText) ask.findViewById(R.id.contentEt)).setText("一起学习二次函数");
        Session.pickSubject(ask, 1);
        tap(ask.findViewById(R.id.askBtn));
        waitUntil(ask::isFinishing);
        Intent roomIntent = shadowOf(ask).getNextStartedActivity();
        assertEquals(TogetherListActivity.class.getName(), roomIntent.getComponent().getClassName());
        List<StandInState.Order> orders = rule.server.state().orders;
        // The new group order has teachingType 2 and stays unpublished until the room publishes
        // it.
        StandInState.Order order = orders.get(orders.size() - 1);
        assertEquals(2, order.teachingType);
        assertFalse(order.published);

        TogetherListActivity room = Robolectric.buildActivity(TogetherListActivity.class, roomIntent).setup().get();
        // A new room shows the full 15 minutes, so this digit reads 1.
        assertEquals("1", text(room.findViewById(R.id.topLayout), R.id.min_1));
        RecyclerView list = room.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        row(list, "李华").findViewById(R.id.optionTv).performClick();
        StandInState.Group group = rule.server.state().group(order.groupId);
        // An invite sets the classmate's member value to 4 and relabels the row; both are awaited
        // because the row redraws after the server replies.
        waitUntil(() -> Integer.valueOf(4).equals(group.members.get("10002"))
                && "已邀请".equals(text(row(list, "李华"), R.id.optionTv)));

        room.findViewById(R.id.text_right).performClick();
        Intent searchIntent = shadowOf(room).getNextStartedActivity();
        SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.contentEt)).setText("13800138002");
        waitUntil(() -> search.findViewById(R.id.userLayout).getVisibility() == View.VISIBLE);
        assertEquals("王芳", text(search.findViewById(R.id.userLayout), R.id.nameTv));
        tap(search.findViewById(R.id.optionTv));
        waitUntil(() -> Integer.valueOf(4).equals(group.members.get("10003"))
                && "已邀请".equals(text(row(list, "王芳"), R.id.optionTv)));

        group.members.put("10002", 1); // 李华 accepts on her phone; the push asks the room to reload
        // Posting the refresh event stands in for the push, so the accepted count is reloaded and
        // reads 1.
        EventBus.getDefault().post(TogetherListActivity.EVENT_REFRESH_INVITE_LIST);
        waitUntil(() -> "1".equals(text(room.findViewById(android.R.id.content), R.id.numTv)));
        tap(room.findViewById(R.id.askLayout));
        // Publishing asks for confirmation; the order ends published with applicants, and the app
        // switches to the course tab.
        showing(MaterialDialog.class, room).getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(room::isFinishing);
        assertTrue(order.published);
        assertFalse(order.applicants.isEmpty());
        assertTrue(IndexActivity.tab2Checked);
    }

    /**
     * Set by roomFromHome, so tests can reach the home fragment after the room opens.
     */
    private IndexActivity index;

    /** Home with an open group order created the given time ago; a tap on its strip opens the room. */
    private TogetherListActivity roomFromHome(long createdAgo) throws Exception {
        // Makes seeded order 30009 and group 40009 belong to 10001, backdated by createdAgo ms, so
        // home shows its strip and the room's countdown starts from that creation time.
        StandInState.Order group = rule.server.state().order("30009");
        group.initiatorId = "10001";
        group.createTime = System.currentTimeMillis() - createdAgo;
        rule.server.state().group("40009").ownerId = "10001";
        index = Session.openHome();
        View home = Session.fragmentView(index, HomeFragment.class);
        // Home shows a reminder dialog for the open group as well as the strip; the test waits for
        // both before tapping.
        waitUntil(() -> showing(RemindDialog.class) != null
                && home.findViewById(R.id.inviteLayout).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.inviteLayout).performClick();
        return Robolectric.buildActivity(TogetherListActivity.class, shadowOf(index).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void cancelFromTheRoomClearsTheHomeStrip() throws Exception {
        TogetherListActivity room = roomFromHome(30000);
        View home = Session.fragmentView(index, HomeFragment.class);
        // Created 30000 ms ago, the order has 14 min 30 s left, so this digit reads 4.
        assertEquals("4", text(room.findViewById(R.id.topLayout), R.id.min_2));
        tap(room.findViewById(R.id.cancelTogetherTv));
        // Cancelling finishes the room, hides the home strip and sets the order's status to 2.
        waitUntil(() -> room.isFinishing() && home.findViewById(R.id.inviteLayout).getVisibility() == View.GONE);
        assertEquals(2, rule.server.state().order("30009").orderStatus);
    }

    @Test
    public void afterFifteenMinutesTheRoomOffersToPublish() throws Exception {
        TogetherListActivity room = roomFromHome(0);
        // Advancing the clock by the full 15 minutes brings up the timeout dialog; its positive
        // button publishes the order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        MaterialDialog timeOut = showing(MaterialDialog.class, room);
        assertEquals(room.getString(R.string.invite_time_out_content), timeOut.getContentView().getText().toString());
        timeOut.getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(room::isFinishing);
        assertTrue(rule.server.state().order("30009").published);
    }
}
