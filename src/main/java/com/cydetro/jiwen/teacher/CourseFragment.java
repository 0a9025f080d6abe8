/*
 * Hosts three course lists as swipeable pages under a custom tab bar. initData fills titleList and
 * fragmentList in matching order. It then builds a navigator whose tabs draw their own underline
 * and color, and binds it to the ViewPager so swipes and tab taps stay in step. Three static flags
 * let onResume jump to a given page once; the first one found set wins and is cleared.
 */
package com.cydetro.jiwen.teacher;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class CourseFragment extends BaseFragment {
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * fragmentList and titleList are read by the same index. The pager counts pages from titleList
     * but fetches fragments from fragmentList, so both must hold the same number of entries in the
     * same order.
     */
    private List<Fragment> fragmentList=new ArrayList<>();
    private List<String> titleList=new ArrayList<>();
    /**
     * Each flag, when true at onResume, selects page 0, 1 or 2 respectively and is then reset.
     */
    public static boolean fragment1Checked=false;
    public static boolean fragment2Checked=false;
    public static boolean fragment3Checked=false;
    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initData() {
        // Both lists are cleared first, so a repeated initData on this instance does not duplicate
        // tabs or pages.
        titleList.clear();
        titleList.add(getString(R.string.order_course));
        titleList.add(getString(R.string.wait_course));
        titleList.add(getString(R.string.all_course));
        fragmentList.clear();
        fragmentList.add(new CourseListFragment());
        fragmentList.add(new CourseWaitListFragment());
        fragmentList.add(new CourseAllListFragment());
        CommonNavigator commonNavigator=new CommonNavigator(getActivity());
        // Adjust mode spreads the three tabs across the full width instead of scrolling them.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList==null?0:titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                CommonPagerTitleView titleView=new CommonPagerTitleView(context);
                titleView.setContentView(R.layout.item_indicator_coourse);
                final View indicator = titleView.findViewById(R.id.indicator);
                final TextView text = (TextView) titleView.findViewById(R.id.text);
                text.setText(titleList.get(i));
                // Selection state lives inside each title view. The selected tab shows its
                // underline view in the app color, while deselected tabs hide it and turn gray.
                // onLeave and onEnter do nothing, so there is no animated transition.
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int i, int i1) {
                        indicator.setVisibility(View.VISIBLE);
                        text.setTextColor(ContextCompat.getColor(getActivity(),R.color.common_app_color));
                    }

                    @Override
                    public void onDeselected(int i, int i1) {
                        indicator.setVisibility(View.GONE);
                        text.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_gray_6));
                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {

                    }

                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {

                    }
                });
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(i);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no shared sliding indicator is drawn; the per-tab underline
                // above takes its place.
                return null;
            }
        });

        indicator.setNavigator(commonNavigator);
        // The tab bar re-adds this same instance with a new child fragment manager; restoring the
        // pager's saved page state into that manager would throw, so the pager starts fresh.
        viewPager.setSaveEnabled(false);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Returns the prebuilt instances by position instead of creating new ones, so each
                // tab always shows the same fragment object.
                return fragmentList.get(i);
            }

            @Override
            public int getCount() {
                return titleList.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
        });
        ViewPagerHelper.bind(indicator, viewPager);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Only the first flag that is set is handled per resume. If two were set, the later one
        // stays true and is acted on at a following resume.
        if(fragment1Checked){
            viewPager.setCurrentItem(0);
            fragment1Checked=false;
        }else if(fragment2Checked){
            viewPager.setCurrentItem(1);
            fragment2Checked=false;
        }else if(fragment3Checked){
            viewPager.setCurrentItem(2);
            fragment3Checked=false;
        }
    }
}
