/*
 * Shows coupons on three tabs: not used, used and out of time. Each tab is a CouponListFragment
 * built for one status code. initData fills titleList and fragmentList in the same order, so index
 * i of both lists means the same tab. A MagicIndicator navigator draws one title view per title,
 * and a ViewPager serves the fragments. ViewPagerHelper.bind keeps the selected title and the
 * visible page in step.
 */
package com.cydetro.jiwen.my;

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
import com.cydetro.jiwen.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

//优惠券列表
public class CouponActivity extends BaseActivity {

    @BindView(R.id.indicator) MagicIndicator indicator;
    @BindView(R.id.viewPager) ViewPager viewPager;

    /**
     * These codes go to each fragment, which sends them to the server and switches its row look on
     * 0, 1 or 2.
     */
    private static final int STATUS_NO_USE = 0;
    private static final int STATUS_ALREADY_USE = 1;
    private static final int STATUS_OUT_OF_TIME = 2;

    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    @Override
    protected void initData() {

        // Clearing first keeps exactly three entries per list even if initData runs again.
        titleList.clear();
        titleList.add(getString(R.string.coupon_no_use));
        titleList.add(getString(R.string.coupon_used));
        titleList.add(getString(R.string.coupon_out_of_time));

        fragmentList.clear();
        fragmentList.add(CouponListFragment.newInstance(STATUS_NO_USE));
        fragmentList.add(CouponListFragment.newInstance(STATUS_ALREADY_USE));
        fragmentList.add(CouponListFragment.newInstance(STATUS_OUT_OF_TIME));


        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode lets the titles share the bar's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList == null ? 0:titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // Each title uses its own layout, with an underline view and a text view that the
                // listener below toggles.
                commonPagerTitleView.setContentView(R.layout.item_indicator_coourse);

                // Inside this method, this local view hides the MagicIndicator field of the same
                // name.
                final View indicator = commonPagerTitleView.findViewById(R.id.indicator);
                final TextView text = commonPagerTitleView.findViewById(R.id.text);
                text.setText(titleList.get(index));

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The selected tab shows its underline and the app color. Deselected tabs
                        // hide the underline and turn gray.
                        indicator.setVisibility(View.VISIBLE);
                        text.setTextColor(ContextCompat.getColor(CouponActivity.this, R.color.common_app_color));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        indicator.setVisibility(View.GONE);
                        text.setTextColor(ContextCompat.getColor(CouponActivity.this, R.color.text_gray_9));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title changes the page. The helper bound below then moves the
                        // selection.
                        viewPager.setCurrentItem(index);
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no shared indicator, so the underline comes only from each
                // title's own view.
                return null;
            }
        });
        indicator.setNavigator(commonNavigator);

        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()){

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                // The count is taken from titleList, which matches fragmentList since both are
                // filled with three entries.
                return titleList.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
        });
        // Forwards the pager's scroll and selection events to the indicator, which drives
        // onSelected and onDeselected.
        ViewPagerHelper.bind(indicator,viewPager);

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_coupon;
    }

    @Override
    public String titleName() {
        return "优惠券";
    }
}
