package com.cydetro.jiwen.teacher;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.cydetro.jiwen.IndexActivity;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.StandInServerRule;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Course tab: three titled pages, picked by a tap on a title or by the flag other screens set. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CourseTabTest {
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /** The tab title (a CommonPagerTitleView) that shows the text. */
    private static View title(View view, String text) {
        if (view instanceof CommonPagerTitleView && CourseScreens.hasText(view, text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = title(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int underline(ViewGroup indicator, String text) {
        return title(indicator, text).findViewById(R.id.indicator).getVisibility();
    }

    @Test
    public void threePagesFollowTitleTapsAndThePageFlags() throws Exception {
        StandInServerRule.logIn();
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity index = controller.get();
        CourseFragment course = CourseScreens.openCourseTab(index);
        ViewPager pager = course.getView().findViewById(R.id.viewPager);
        ViewGroup indicator = course.getView().findViewById(R.id.indicator);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, underline(indicator, "待接单"));
        assertEquals(View.GONE, underline(indicator, "待上课"));
        assertTrue(CourseScreens.hasText(indicator, "全部订单"));
        CourseScreens.pageList(course, CourseListFragment.class, 1);

        title(indicator, "待上课").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, underline(indicator, "待接单"));
        assertEquals(View.VISIBLE, underline(indicator, "待上课"));
        CourseScreens.pageList(course, CourseWaitListFragment.class, 2);

        // a page flag set while another tab shows is taken when the Course tab shows again
        ((ViewGroup) index.findViewById(R.id.widget_tab_bar)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        CourseFragment.fragment3Checked = true;
        course = CourseScreens.openCourseTab(index);
        assertEquals(2, ((ViewPager) course.getView().findViewById(R.id.viewPager)).getCurrentItem());
        assertFalse(CourseFragment.fragment3Checked);
        CourseScreens.pageList(course, CourseAllListFragment.class, 5);

        // as a class notice does: main tab and page flags, then the main screen comes back
        ((ViewGroup) index.findViewById(R.id.widget_tab_bar)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        IndexActivity.tab2checked = true;
        CourseFragment.fragment2Checked = true;
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        course = CourseScreens.fragment(index.getSupportFragmentManager().getFragments(), CourseFragment.class);
        assertEquals(1, ((ViewPager) course.getView().findViewById(R.id.viewPager)).getCurrentItem());
        assertFalse(CourseFragment.fragment2Checked);
    }
}
