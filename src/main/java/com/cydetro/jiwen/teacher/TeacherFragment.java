/*
 * Builds a tabbed teacher screen with seven subject titles over a ViewPager. Each page is a
 * TeacherListFragment at the same index as its title. A MagicIndicator navigator draws the titles
 * and an underline. ViewPagerHelper keeps it in step with swipes, and tapping a title moves the
 * pager. The subjects and fragments lists are filled in matching order and must stay the same
 * length, since page count comes from subjects while pages come from fragments. The grade label is
 * set to the grade7 string.
 */
package com.cydetro.jiwen.teacher;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class TeacherFragment extends BaseFragment {
    @BindView(R.id.gradeTv)
    TextView gradeTv;
    @BindView(R.id.arrowIv)
    ImageView arrowIv;
    @BindView(R.id.gradeLayout)
    RelativeLayout gradeLayout;


    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Created once here and filled in initData; the pager adapter returns these same instances
     * instead of creating new ones.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> subjects = new ArrayList<>();

    @Override
    protected void initData() {
        gradeTv.setText(getString(R.string.grade7));
        // Cleared first so that running initData again does not append a second set of titles.
        subjects.clear();
        subjects.add(getString(R.string.shouye));
        subjects.add(getString(R.string.shuxue));
        subjects.add(getString(R.string.yuwen));
        subjects.add(getString(R.string.yingyu));
        subjects.add(getString(R.string.wuli));
        subjects.add(getString(R.string.huaxue));
        subjects.add(getString(R.string.shengwu));



        // One list fragment per subject, in title order; getItem(i) indexes this list, so a title
        // added without a fragment would make getItem go out of range.
        fragments.clear();
        fragments.add(new TeacherListFragment());
        fragments.add(new TeacherListFragment());
        fragments.add(new TeacherListFragment());
        fragments.add(new TeacherListFragment());
        fragments.add(new TeacherListFragment());
        fragments.add(new TeacherListFragment());
        fragments.add(new TeacherListFragment());

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count is the number of subject titles, 7 here.
                return subjects == null ? 0 : subjects.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);

                // Unselected titles use color_333333 and the selected title uses common_app_color;
                // ColorTransitionPagerTitleView blends between the two colors as the pager
                // scrolls.
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.common_app_color));
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                colorTransitionPagerTitleView.setText(subjects.get(index));
                // index is captured per title, so tapping the third title (index 2) selects page
                // 2.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The underline uses the same app color as the selected title text.
                indicator.setColors(ContextCompat.getColor(getContext(), R.color.common_app_color));
                indicator.setLineHeight(4);
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Uses the child fragment manager, so the page fragments belong to this fragment and not
        // to the hosting activity.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return subjects.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return subjects.get(position);
            }
        });
        // Forwards the pager's scroll and selection events to the indicator, so the underline and
        // title colors follow swipes as well as taps.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_teacher;
    }


    @OnClick(R.id.gradeLayout)
    public void onViewClicked() {
    }

}
