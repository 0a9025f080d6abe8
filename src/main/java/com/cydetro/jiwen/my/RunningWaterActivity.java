/*
 * Shows the student's account history as a paged list with pull-to-refresh and load-more. initData
 * sets up a CommonAdapter over dataList and the two refresh listeners, then autoRefresh starts the
 * first load. Each listener sets startIndex and calls getRunningWaterList, which sends the student
 * id and page number. The response either replaces dataList for page 1 or is appended to it. It
 * then notifies the adapter, ends the refresh or load, and shows or hides the empty-state image.
 */
package com.cydetro.jiwen.my;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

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
import com.cydetro.jiwen.http.result.FinanceBean;
import com.cydetro.jiwen.http.result.FinanceResult;
import com.cydetro.jiwen.util.DateUtils;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class RunningWaterActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.img_no_data)
    ImageView img_no_data;
    /**
     * Page number starting at 1. The listeners change it and _onNext reads it again, so its value
     * when the response arrives decides whether the list is replaced or extended.
     */
    private int startIndex = 1;
    private List<FinanceBean> dataList = new ArrayList<>();
    /**
     * Built over dataList, so the response code changes dataList and then calls
     * notifyDataSetChanged to redraw.
     */
    CommonAdapter<FinanceBean> adapter;

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommonAdapter<FinanceBean>(mContext, R.layout.item_run_water, dataList) {
            @Override
            protected void convert(ViewHolder holder, FinanceBean financeBean, int position) {
                // createTime is turned into display text by DateUtils.ms2Date.
                holder.setText(R.id.txt_time, DateUtils.ms2Date(financeBean.getCreateTime()));

                TextView txt_spend = holder.getView(R.id.txt_spend);
                TextView txt_type = holder.getView(R.id.txt_type);

                // Status 1 shows the amount in the app colour with a "+" in front. Any other
                // status shows it in orange with a "-".
                if (financeBean.getFinanceStatus() == 1) {
                    txt_spend.setTextColor(getResources().getColor(com.cydetro.jiwen.R.color.common_app_color));
                    txt_spend.setText("+" + financeBean.getInvolveMoney());
                } else {
                    txt_spend.setTextColor(getResources().getColor(com.cydetro.jiwen.R.color.color_FFA421));
                    txt_spend.setText("-" + financeBean.getInvolveMoney());
                }
                txt_type.setText(financeBean.getFinanceTypeName());
            }
        };
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh goes back to page 1, so the response replaces the whole list.
                startIndex = 1;
                getRunningWaterList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page number is raised before the request; _onError lowers it again if the
                // request fails.
                startIndex++;
                getRunningWaterList();
            }
        });
        // Starts the first load through onRefresh, so the first page takes the same path as a
        // manual pull.
        refreshLayout.autoRefresh();
    }

    private void getRunningWaterList() {
        Map<String, String> parameter = new HashMap<>();
        // The token is read with SPUtil.stringOut("TOKEN") here, and the page number is sent as
        // text.
        parameter.put("studentId", SPUtil.getUserId());
        parameter.put("startIndex", startIndex + "");
        Observable<HttpResult<FinanceResult>> observable = ApiFactory
                .getEducationApiSingleton()
                .getFinanceChangeLog(SPUtil.stringOut("TOKEN"), parameter);
        HttpUtil
                .getInstance()
                .toSubscribe(observable, new ProgressSubscriber<FinanceResult>(this) {
                    @Override
                    protected void _onNext(FinanceResult result) {
                        // Page 1 clears the old rows before adding, so a refresh never shows
                        // duplicates.
                        if (startIndex == 1) {
                            dataList.clear();
                            dataList.addAll(result.getChangeLogList());
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                            if (result.getChangeLogList().size()<10){
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // Later pages are appended after the rows already shown.
                            dataList.addAll(result.getChangeLogList());
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishLoadMore();

                            // A page with fewer than 10 items is taken as the last one, the first
                            // page too. For example, 23 items give pages of 10, 10 and 3, and the
                            // third page disables load more.
                            if (result.getChangeLogList().size()<10){
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // The empty image is checked against the whole list, not only the last
                        // page. The null checks skip this step when the view binding has already
                        // been cleared.
                        if (Validators.isEmpty(dataList)) {
                            if (img_no_data != null) {
                                img_no_data.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (img_no_data != null) {
                                img_no_data.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showToast(message);
                        // Ends the refresh or the load more; a failed page is asked for again by
                        // the next load more.
                        if (startIndex > 1) {
                            startIndex--;
                        }
                        // Both finish calls run, because the handler cannot tell whether a refresh
                        // or a load-more started the request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_run_water;
    }

    @Override
    public String titleName() {
        return "账单明细";
    }
}
