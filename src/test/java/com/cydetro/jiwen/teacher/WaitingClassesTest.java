/*
 * Drives the Course tab's page of booked and running classes against the server held by the rule,
 * and checks each row's clock and the Intent that entering a class starts. A booked class counts
 * down to its start and a running class counts up from it. enter clicks a row's enterTv and
 * returns the Intent for InteractiveActivity. The test builds that activity from the Intent twice
 * to see the guide shown on the first entry and hidden on the second. It ends by binding
 * CourseWaitAdapter rows, shortening the list under them and redrawing the clocks.
 */
package com.cydetro.jiwen.teacher;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.abc.live.ABCLiveUIHelp;
import com.abcpen.open.api.model.RoomMo;
import com.cydetro.jiwen.IndexActivity;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;
import com.cydetro.jiwen.adapter.CourseWaitAdapter;
import com.cydetro.jiwen.chatlive.InteractiveActivity;
import com.cydetro.jiwen.http.result.OrderResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.cydetro.jiwen.StandInServerRule.waitUntil;
import static com.cydetro.jiwen.teacher.CourseScreens.row;
import static com.cydetro.jiwen.teacher.CourseScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The second Course page: booked and running classes with their clocks, and entering a class. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class WaitingClassesTest {
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * peekNextStartedActivity waits without taking the Intent, and getNextStartedActivity then
     * removes it. Because of that, the second call to enter waits for a new Intent instead of
     * seeing the first one.
     */
    private static Intent enter(IndexActivity index, View row) throws Exception {
        row.findViewById(R.id.enterTv).performClick();
        waitUntil(() -> shadowOf(index).peekNextStartedActivity() != null);
        Intent room = shadowOf(index).getNextStartedActivity();
        assertEquals(InteractiveActivity.class.getName(), room.getComponent().getClassName());
        return room;
    }

    @Test
    public void clocksRunAndTheClassOpensWithTheGuideOnlyTheFirstTime() throws Exception {
        StandInServerRule.logIn();
        IndexActivity index = CourseScreens.openIndex();
        CourseFragment course = CourseScreens.openCourseTab(index);
        ((ViewPager) course.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView list = CourseScreens.pageList(course, CourseWaitListFragment.class, 2);

        // booked two days ahead with 陈同学: counts down
        View booked = row(list, "一般过去时和现在完成时的区别");
        assertEquals("初中英语陈同学", text(booked, R.id.nameTv));
        assertEquals("取消订单", text(booked, R.id.enterTv));
        // The class starts two days ahead, that is 48 hours, so once a second has passed the
        // countdown reads 47:59 plus changing seconds.
        waitUntil(() -> text(booked, R.id.timeTv).matches("47:59:\\d\\d"));
        // started ten minutes ago with 张老师: counts up
        View running = row(list, "浮力的计算题不会做");
        assertEquals("初中物理张老师", text(running, R.id.nameTv));
        assertEquals("进入课堂", text(running, R.id.enterTv));
        // The class started ten minutes ago, so the count-up reads 00:10 plus changing seconds.
        waitUntil(() -> text(running, R.id.timeTv).matches("00:10:\\d\\d"));

        Intent room = enter(index, running);
        // Entering records student 10001 in order 30003's joined set on the server.
        assertTrue(rule.server.state().order("30003").joined.contains("10001"));
        assertEquals("30003", ((RoomMo) room.getSerializableExtra(ABCLiveUIHelp.EXTRA_ROOM)).room_id);
        // The live user id is "s" followed by the student id, and role 1 is the student role.
        assertEquals("s10001", room.getStringExtra(ABCLiveUIHelp.EXTRA_USER_ID));
        assertEquals(1, room.getIntExtra(ABCLiveUIHelp.EXTRA_ROLE_TYPE, 0));
        assertTrue(room.getBooleanExtra(ABCLiveUIHelp.EXTRA_SHOW_GUIDE, false));
        // Robolectric only records started activities, so the classroom is built here from the
        // captured Intent.
        InteractiveActivity classroom = Robolectric.buildActivity(InteractiveActivity.class, room).setup().get();
        assertEquals("课堂编号：30003", text(classroom.getWindow().getDecorView(), R.id.txt_room_id));
        assertEquals(View.VISIBLE, classroom.findViewById(R.id.txt_guide).getVisibility());
        classroom.findViewById(R.id.btn_exit).performClick();
        assertTrue(classroom.isFinishing());

        // The second entry into the same class sets the guide flag off, so the guide stays GONE.
        classroom = Robolectric.buildActivity(InteractiveActivity.class, enter(index, running)).setup().get();
        assertEquals(View.GONE, classroom.findViewById(R.id.txt_guide).getVisibility());

        // the clock's redraw skips rows still bound past the end of a shortened list
        List<OrderResult.Order> orders = new ArrayList<>();
        CourseWaitAdapter adapter = new CourseWaitAdapter(index, orders);
        // bindThenShorten leaves rows bound to positions that the shortened orders list no longer
        // has. notifyData must pass over those rows, and rows[0] keeps the 00:09 it was bound
        // with.
        RecyclerView.ViewHolder[] rows = CourseScreens.bindThenShorten(adapter, orders, list);
        adapter.notifyData();
        assertEquals("00:09", text(rows[0].itemView, R.id.timeTv));
    }
}
