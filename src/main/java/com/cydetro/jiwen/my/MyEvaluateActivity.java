/*
 * Shows the evaluations made by the student whose id is stored under USER_ID, in a list that pages
 * and refreshes on pull. initData sets up an adapter over dataList and the refresh and load-more
 * callbacks, then starts an automatic refresh. Each callback changes startIndex and calls
 * getEvaluateList. When the reply arrives, its handler reads startIndex again and either replaces
 * or extends dataList. Tapping a row's teacher area opens that teacher's detail screen.
 */
package com.cydetro.jiwen.my;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.cydetro.jiwen.http.result.EvaluateListResult;
import com.cydetro.jiwen.teacher.TeacherDetailActivity;
import com.cydetro.jiwen.ui.widgets.StarBar;
import com.cydetro.jiwen.util.DateUtils;
import com.cydetro.jiwen.util.ImageUtil;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class MyEvaluateActivity extends BaseActivity {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.noDataIv)
    ImageView noDataIv;
    /**
     * Page number sent as startIndex, starting at 1. Page 1 rebuilds the list, and any higher page
     * is added to the end.
     */
    private int startIndex = 1;
    /**
     * The adapter holds this list by reference, so it must be changed in place and then followed
     * by notifyDataSetChanged.
     */
    private List<EvaluateListResult.Evaluate> dataList = new ArrayList<>();

    @Override
    public String titleName() {
        return getString(R.string.my_evaluate);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_evaluate;
    }

    @Override
    protected void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(manager);
        recycleView.setAdapter(new CommonAdapter<EvaluateListResult.Evaluate>(this, R.layout.item_my_evaluate, dataList) {
            @Override
            protected void convert(ViewHolder holder, final EvaluateListResult.Evaluate evaluate, int position) {
                ImageView headIv = holder.getView(R.id.headIv);
                TextView nameTv = holder.getView(R.id.nameTv);
                TextView timeTv = holder.getView(R.id.timeTv);
                StarBar severRatingBar = holder.getView(R.id.severRatingBar);
                StarBar effectRatingBar = holder.getView(R.id.effectRatingBar);
                TextView resultTv = holder.getView(R.id.resultTv);
                TextView contentTv = holder.getView(R.id.contentTv);
                RelativeLayout teacherLayout = holder.getView(R.id.teacherLayout);
                LinearLayout starLayout = holder.getView(R.id.starLayout);

                ImageUtil.loadCorner4Image(MyEvaluateActivity.this, evaluate.getTeacherHeadImage(), headIv);
                nameTv.setText(evaluate.getTeacherName());
                timeTv.setText(DateUtils.ms2Date(evaluate.getCreateTime()));
                // Solve status 1 shows the resolved text and read-only star bars. The scores
                // arrive as strings and are parsed, so "4.5" becomes 4.5f. Any other status hides
                // the stars.
                if (evaluate.getSolveStatus() == 1) {
                    resultTv.setText("已解决");
                    starLayout.setVisibility(View.VISIBLE);
                    severRatingBar.setCanTouch(false);
                    severRatingBar.setStarMark(Float.parseFloat(evaluate.getServeScore()));
                    effectRatingBar.setCanTouch(false);
                    effectRatingBar.setStarMark(Float.parseFloat(evaluate.getEffectScore()));
                } else {
                    resultTv.setText("未解决");
                    starLayout.setVisibility(View.GONE);
                }
                contentTv.setText(evaluate.getEvaluationMessage());
                // The listener is set again on every bind, replacing the one left by the row this
                // holder showed before. This way a tap uses the current row's teacher id.
                teacherLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TeacherDetailActivity.startTeacherDetailActivity(MyEvaluateActivity.this,
                                TeacherDetailActivity.TYPE_ASK_PROBLEM,evaluate.getTeacherId(),"");
                    }
                });
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting to 1 makes the reply handler clear the list and replace it instead of
                // adding to it.
                startIndex = 1;
                getEvaluateList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The index moves forward before the request is sent; a failed load moves it back.
                startIndex++;
                getEvaluateList();
            }
        });
        // autoRefresh fires the refresh listener above, so page 1 loads as soon as the screen
        // opens.
        refreshLayout.autoRefresh();
    }

    /**
     * Requests page startIndex for the stored student id and token. The subscription is tied to
     * the DESTROY lifecycle event.
     */
    private void getEvaluateList() {
        Map<String, String> map = new HashMap<>();
        map.put("studentId", SPUtil.stringOut("USER_ID"));
        map.put("startIndex", startIndex + "");
        Observable<HttpResult<EvaluateListResult>> studentEvaluationList =
                ApiFactory.getEducationApiSingleton().getStudentEvaluationList(SPUtil.stringOut("TOKEN"), map);
        HttpUtil.getInstance().toSubscribe(studentEvaluationList, new ProgressSubscriber<EvaluateListResult>(this) {
            @Override
            protected void _onNext(EvaluateListResult result) {
                // startIndex is read when the reply arrives, not when the request was sent. For
                // example, pages of 10, 10 and 4 entries give 24 rows, and the 4 turns load-more
                // off.
                if (startIndex == 1) {
                    dataList.clear();
                    dataList.addAll(result.getEvaluationList());
                    recycleView.getAdapter().notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                    if (result.getEvaluationList().size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    dataList.addAll(result.getEvaluationList());
                    recycleView.getAdapter().notifyDataSetChanged();
                    refreshLayout.finishLoadMore();
                    // A page with fewer than 10 entries is taken as the last one, so load-more is
                    // turned off; a short first page likewise.
                    if (result.getEvaluationList().size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                // The empty-state image depends on the whole list, not on the last page, so an
                // empty later page keeps the earlier rows on screen.
                if (Validators.isEmpty(dataList)) {
                    noDataIv.setVisibility(View.VISIBLE);
                } else {
                    noDataIv.setVisibility(View.GONE);
                }
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
                // Only pages past 1 step back, which undoes the load-more increment. A failed page
                // 3 returns startIndex to 2, so the next load-more asks for page 3 again.
                if (startIndex > 1) {
                    startIndex--;
                }
                // Both finish calls run because the failed request may have come from either a
                // refresh or a load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }
}
