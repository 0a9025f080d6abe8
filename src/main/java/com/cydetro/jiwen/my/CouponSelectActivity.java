/*
 * Lets the user pick one coupon from a paged list, or none, and hands the choice back to the
 * caller as an activity result. initData reads any earlier choice from the intent, builds the list
 * and starts a refresh. Refresh and load-more both call getCouponList, which requests the page at
 * startIndex and merges the results into dataList, the list the adapter shows. Tapping a row
 * returns that coupon as JSON, but opens CardBindActivity instead while idBindStatus is 0. A
 * REFRESH_COUPON_SELECT event on the bus reloads the list.
 */
package com.cydetro.jiwen.my;

import android.content.Intent;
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
import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.http.result.CouponListResult;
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

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

public class CouponSelectActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.noDataIv)
    ImageView noDataIv;

    private CommonAdapter<CouponListResult.Coupon> couponAdapter;

    /**
     * Page number sent as startIndex, starting at 1. A refresh resets it to 1, load-more
     * increments it, and _onError steps it back when a later page fails.
     */
    private int startIndex = 1;
    /**
     * Sent as useStatus on every request; nothing in this class changes it from 0.
     */
    private int useStatus = 0;
    /**
     * Backing list shared with couponAdapter, so it is changed in place and never replaced.
     */
    private List<CouponListResult.Coupon> dataList = new ArrayList<>();
    @BindView(R.id.notUseTv)
    TextView notUseTv;


    /**
     * Coupon passed in through PARAM_SELECT_COUPON. It stays null when the extra is empty, and
     * then rows keep whatever selected flag they were parsed with.
     */
    private CouponListResult.Coupon selectCoupon;
    /**
     * Refreshed from every successful response, so a row tapped before the first page arrives
     * still sees 0.
     */
    private int idBindStatus = 0; //是否绑定了身份证，0：没有，1：有
    /**
     * Bus event string that makes onEvent start a fresh load.
     */
    public static final String REFRESH_COUPON_SELECT = "refresh.coupon.select";
    public final static String PARAM_SELECT_COUPON = "param.select.coupon";
    public final static String PARAM_COUPON_RESULT = "param.coupon.result";

    @Override
    public String titleName() {
        return "选择优惠券";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_coupon_select;
    }

    @Override
    protected void initData() {
        registEventBus();
        // The extra holds a coupon serialised as JSON, the same form this screen returns under
        // PARAM_COUPON_RESULT.
        String selectCouponStr = getIntent().getStringExtra(PARAM_SELECT_COUPON);
        if (!Validators.isEmpty(selectCouponStr)){
            selectCoupon = JSON.parseObject(selectCouponStr, CouponListResult.Coupon.class);
        }
        noDataIv.setImageResource(R.mipmap.img_no_coupon);
        initRecycleView();
        // Choosing no coupon still ends with RESULT_OK; the caller gets an empty string under
        // PARAM_COUPON_RESULT where a coupon's JSON would otherwise be.
        notUseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra(PARAM_COUPON_RESULT, "");
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Subscribe
    public void onEvent(String event) {
        // Runs for every String posted to the bus while registered, and ignores any other value.
        // autoRefresh goes through the refresh listener, which resets startIndex to 1.
        if (event.equals(REFRESH_COUPON_SELECT)) {
            refreshLayout.autoRefresh();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegistEventBus();
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Rows are bound from dataList by position, so every change to the list must be followed
        // by notifyDataSetChanged.
        couponAdapter = new CommonAdapter<CouponListResult.Coupon>(this, R.layout.item_coupon_no_use, dataList) {
            @Override
            protected void convert(ViewHolder holder, final CouponListResult.Coupon coupon, int position) {
                RelativeLayout rootLayout = holder.getView(R.id.rootLayout);
                TextView moneyTv = holder.getView(R.id.moneyTv);
                TextView desTv = holder.getView(R.id.desTv);
                TextView couponNameTv = holder.getView(R.id.couponNameTv);
                TextView useTimeTv = holder.getView(R.id.useTimeTv);
                TextView optionTv = holder.getView(R.id.optionTv);
                ImageView flagIv = holder.getView(R.id.flagIv);
                ImageView selectIv = holder.getView(R.id.selectIv);

                moneyTv.setText("¥" + coupon.getDiscountAmount());
                desTv.setText(coupon.getDiscountName());
                couponNameTv.setText(coupon.getCouponName());
                long createTime = coupon.getCreateTime();
                // The end date is the creation time plus validTime days in milliseconds; a
                // validTime of 7 adds 7 * 86,400,000 = 604,800,000 ms.
                long endTime = coupon.getCreateTime() + coupon.getValidTime() * 24 * 60 * 60 * 1000;
                // Shown as (start-end), both in yyyy.MM.dd form.
                useTimeTv.setText("(" + ms2DateWithPoint(createTime) + "-" + ms2DateWithPoint(endTime) + ")");
                // Every row sets the same background and visibilities, so a reused view keeps
                // nothing from the row it showed before.
                rootLayout.setBackgroundResource(R.mipmap.bg_coupon_normal);
                optionTv.setVisibility(View.GONE);
                flagIv.setVisibility(View.GONE);
                selectIv.setVisibility(View.VISIBLE);
                // The tick follows the selected flag that _onNext sets by comparing ids with
                // selectCoupon.
                if (coupon.isSelected()){
                    selectIv.setImageResource(R.mipmap.img_choose);
                }else{
                    selectIv.setImageResource(R.mipmap.img_no_chooae);
                }
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Until a response reports idBindStatus other than 0, a tap opens
                        // CardBindActivity and this screen stays open with no result set.
                        if(idBindStatus==0){
                            intentActivity(CardBindActivity.class);
                        }else{
                            Intent data = new Intent();
                            data.putExtra(PARAM_COUPON_RESULT, JSON.toJSONString(coupon));
                            setResult(RESULT_OK, data);
                            finish();
                        }

                    }
                });
            }

        };
        recyclerView.setAdapter(couponAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull to refresh always restarts at page 1, which makes _onNext replace
                // dataList instead of appending to it.
                startIndex = 1;
                getCouponList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so getCouponList asks for the next page.
                startIndex++;
                getCouponList();
            }
        });
        // Starts the first load through the refresh listener above rather than by calling
        // getCouponList directly.
        refreshLayout.autoRefresh();
    }

    /**
     * Requests the page at startIndex with the stored TOKEN; the ProgressSubscriber below handles
     * the response.
     */
    private void getCouponList() {
        Map<String, String> map = new HashMap<>();
        map.put("useStatus", useStatus + "");
        map.put("startIndex", startIndex + "");
        Observable<HttpResult<CouponListResult>> couponList = ApiFactory.getEducationApiSingleton()
                .getCouponList(SPUtil.stringOut("TOKEN"), map);
        HttpUtil.getInstance().toSubscribe(couponList,
                new ProgressSubscriber<CouponListResult>(this) {
                    @Override
                    protected void _onNext(CouponListResult couponListResult) {
                        idBindStatus = couponListResult.getIDNoBindStatus();
                        // Page 1 replaces the list and later pages append to it. A page with fewer
                        // than 10 coupons counts as the last one: a page of 6, for example, turns
                        // load-more off.
                        if (startIndex == 1) {
                            dataList.clear();
                            dataList.addAll(couponListResult.getCouponList());
                            refreshLayout.finishRefresh();
                            if (couponListResult.getCouponList().size() < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            dataList.addAll(couponListResult.getCouponList());
                            refreshLayout.finishLoadMore();
                            if (couponListResult.getCouponList().size() < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // Only the coupon whose id matches the passed-in one is marked. The check
                        // runs over every loaded page on each load, so rows from earlier pages are
                        // rechecked too.
                        if(selectCoupon!=null){
                            for(CouponListResult.Coupon coupon:dataList){
                                if(coupon.getId()==selectCoupon.getId()){
                                    coupon.setSelected(true);
                                }else{
                                    coupon.setSelected(false);
                                }
                            }
                        }

                        couponAdapter.notifyDataSetChanged();
                        // The empty-state image follows the whole merged list, not just the last
                        // page.
                        if (Validators.isEmpty(dataList)) {
                            if (noDataIv != null) {
                                noDataIv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (noDataIv != null) {
                                noDataIv.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Ends the refresh or the load-more; a failed page is asked for again by
                        // the next load-more.
                        if (startIndex > 1) {
                            startIndex--;
                        }
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        showToast(message);
                    }
                }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    /**
     * Builds a new SimpleDateFormat on each call, with the default locale and the device's time
     * zone, so no formatter is shared between rows.
     */
    private static String ms2DateWithPoint(long millis) {
        Date date = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return sdf.format(date);
    }
}
