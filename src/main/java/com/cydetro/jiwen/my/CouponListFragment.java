/*
 * Shows one status of coupons as a paged list with pull-to-refresh and load-more. newInstance
 * stores the status in the arguments, and initData reads it, registers for events and builds the
 * list, which autoRefresh then loads. getCouponList sends the status and startIndex: page 1
 * replaces the rows and later pages append. For the not-used status, tapping a coupon opens
 * CardBindActivity when the last response's ID bind status is 0. Otherwise it makes sure a grade
 * is stored and then calls createGroupInfo. That call opens AddProblemActivity with the coupon as
 * JSON and closes the host activity.
 */
package com.cydetro.jiwen.my;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseFragment;
import com.cydetro.jiwen.home.AddProblemActivity;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.http.result.CouponListResult;
import com.cydetro.jiwen.http.result.GroupInfoResult;
import com.cydetro.jiwen.model.GradeInfo;
import com.cydetro.jiwen.ui.widgets.ChooseGradeDialog;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

public class CouponListFragment extends BaseFragment {
    private static final String PARAM_USE_STATUS = "param.use.status";
    /**
     * When onEvent receives this string, the list restarts with autoRefresh. Any other string is
     * ignored.
     */
    public static final String REFRESH_COUPON_LIST = "refresh.coupon.list";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.noDataIv)
    ImageView noDataIv;

    private CommonAdapter<CouponListResult.Coupon> couponAdapter;

    /**
     * Page number, starting at 1. The value 1 makes the response handler replace the rows instead
     * of appending.
     */
    private int startIndex = 1;
    /**
     * Sent as the query status and also used to pick every row's look: 0 is actionable, 1 is
     * marked used, 2 is marked out of time.
     */
    private int useStatus = 0;
    private List<CouponListResult.Coupon> dataList = new ArrayList<>();
    /**
     * Taken from each coupon-list response. While it is 0, tapping a coupon goes to
     * CardBindActivity instead.
     */
    private int idBindStatus = 0;

    public static CouponListFragment newInstance(int status) {

        Bundle args = new Bundle();
        args.putInt(PARAM_USE_STATUS, status);

        CouponListFragment fragment = new CouponListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Subscribe
    public void onEvent(String string) {
        if (string.equals(REFRESH_COUPON_LIST)) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void initData() {
        registEventBus();
        // This needs the arguments set by newInstance; built any other way, getArguments returns
        // null here.
        useStatus = getArguments().getInt(PARAM_USE_STATUS);

        noDataIv.setImageResource(R.mipmap.img_no_coupon);

        initRecycleView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegistEventBus();
    }

    private void initRecycleView() {

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        couponAdapter = new CommonAdapter<CouponListResult.Coupon>(getActivity(), R.layout.item_coupon_no_use, dataList) {
            @Override
            protected void convert(ViewHolder holder, final CouponListResult.Coupon coupon, int position) {
                RelativeLayout rootLayout = holder.getView(R.id.rootLayout);
                TextView moneyTv = holder.getView(R.id.moneyTv);
                TextView desTv = holder.getView(R.id.desTv);
                TextView couponNameTv = holder.getView(R.id.couponNameTv);
                TextView useTimeTv = holder.getView(R.id.useTimeTv);
                TextView optionTv = holder.getView(R.id.optionTv);
                ImageView flagIv = holder.getView(R.id.flagIv);

                moneyTv.setText("¥" + coupon.getDiscountAmount());
                desTv.setText(coupon.getDiscountName());
                couponNameTv.setText(coupon.getCouponName());

                long start = coupon.getCreateTime();
                // The end is the creation time plus the valid days in milliseconds. For example, 7
                // days adds 7 × 86,400,000 = 604,800,000 ms.
                long end = coupon.getCreateTime() + (coupon.getValidTime() * 24 * 60 * 60 * 1000);
                useTimeTv.setText("(" + ms2DateWithPoint(start) + "-" + ms2DateWithPoint(end) + ")");

                // The switch is on the fragment's status, not on the coupon, so all rows in one
                // tab share a look. Only case 0 sets a click listener.
                switch (useStatus) {
                    case 0:
                        rootLayout.setBackgroundResource(R.mipmap.bg_coupon_normal);
                        optionTv.setText("立即体验");
                        optionTv.setVisibility(View.VISIBLE);
                        flagIv.setVisibility(View.GONE);

                        rootLayout.setOnClickListener((new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This reads the bind status from the latest response, so it
                                // reflects the most recent load.
                                if (idBindStatus == 0) {
                                    intentActivity(CardBindActivity.class);
                                } else {
                                    // A stored grade of 0 means none was chosen. The dialog saves
                                    // the picked grade id and posts a grade-refresh event before
                                    // going on to createGroupInfo.
                                    if (SPUtil.intOut("SELECT_GRADE") == 0) {
                                        new ChooseGradeDialog(getActivity(), new ChooseGradeDialog.OnTagClickListener() {
                                            @Override
                                            public void onClick(Dialog dialog, GradeInfo info) {
                                                SPUtil.intIn("SELECT_GRADE", info.getGradeId());
                                                EventBus.getDefault().post("refresh.select.grade");

                                                createGroupInfo(coupon);
                                            }
                                        }, true).show();
                                    } else {
                                        createGroupInfo(coupon);
                                    }
                                }
                            }
                        }));

                        break;
                    case 1:
                        rootLayout.setBackgroundResource(R.mipmap.bg_coupon_gray);
                        optionTv.setVisibility(View.GONE);
                        flagIv.setVisibility(View.VISIBLE);
                        flagIv.setImageResource(R.mipmap.iv_coupon_used);
                        break;
                    case 2:
                        rootLayout.setBackgroundResource(R.mipmap.bg_coupon_gray);
                        optionTv.setVisibility(View.GONE);
                        flagIv.setVisibility(View.VISIBLE);
                        flagIv.setImageResource(R.mipmap.iv_coupon_out_time);
                        break;
                }
            }
        };

        recyclerView.setAdapter(couponAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh resets to page 1, which makes the response handler replace the list.
                startIndex = 1;
                getCouponList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; the response handler reads startIndex to decide
                // between replace and append, and a failed load moves it back.
                startIndex++;
                getCouponList();
            }
        });

        refreshLayout.autoRefresh();
    }

    private void getCouponList() {
        Map<String, String> map = new HashMap<>();
        map.put("useStatus", useStatus + "");
        map.put("startIndex", startIndex + "");
        Observable<HttpResult<CouponListResult>> observable = ApiFactory.getEducationApiSingleton().getCouponList(SPUtil.stringOut("TOKEN"), map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<CouponListResult>(getActivity()) {
            @Override
            protected void _onNext(CouponListResult result) {
                idBindStatus = result.getIDNoBindStatus();

                // Page 1 ends the refresh. Exactly 10 coupons keep load-more open; if the next
                // page then returns 0, that empty page closes it.
                if (startIndex == 1) {
                    dataList.clear();
                    dataList.addAll(result.getCouponList());
                    couponAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                    if (result.getCouponList().size() < 10)
                        refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    dataList.addAll(result.getCouponList());
                    couponAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore();

                    // A page with fewer than 10 coupons (the first page too) is treated as the
                    // last one, which stops further load-more.
                    if (result.getCouponList().size() < 10)
                        refreshLayout.finishLoadMoreWithNoMoreData();
                }

                // The empty image reflects the whole accumulated list, not only the page just
                // loaded.
                if (Validators.isEmpty(dataList)) {
                    if (noDataIv != null)
                        noDataIv.setVisibility(View.VISIBLE);
                } else {
                    if (noDataIv != null)
                        noDataIv.setVisibility(View.GONE);
                }
            }

            @Override
            protected void _onError(String message) {
                // The failed page is asked for again by the next load-more.
                if (startIndex > 1)
                    startIndex--;
                // Ends the refresh or the load-more; same null check for a late response.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    /**
     * A new formatter is made on each call and uses the device's default locale and time zone.
     */
    private static String ms2DateWithPoint(long millis) {
        Date date = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return sdf.format(date);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_coupon_no_use;
    }

    private void createGroupInfo(final CouponListResult.Coupon coupon) {
        Map<String, String> map = new HashMap<>();
        // Only the student id is sent. The tapped coupon is not part of the request and travels to
        // the next screen as JSON.
        map.put("studentId", SPUtil.getUserId());
        Observable<HttpResult<GroupInfoResult>> observable = ApiFactory.getEducationApiSingleton().createGroupInfo(SPUtil.stringOut("TOKEN"), map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<GroupInfoResult>(getActivity()) {
            @Override
            protected void _onNext(GroupInfoResult result) {
                String groupId = result.getGroupId();
                int existImmediateStatus = result.getExistImmediateStatus();
                boolean exist;

                // Any nonzero status counts as an existing immediate entry.
                if (existImmediateStatus != 0) {
                    exist = true;
                } else {
                    exist = false;
                }

                AddProblemActivity.startAddProblemActivity(getActivity(), groupId, result.getAvailableCouponCount(), exist, JSON.toJSONString(coupon), "");
                // The host activity is closed after starting the next screen, so going back skips
                // the coupon list.
                getActivity().finish();
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }

}
