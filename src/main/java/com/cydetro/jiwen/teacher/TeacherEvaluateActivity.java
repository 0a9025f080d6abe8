/*
 * Shows one teacher's evaluations as a list that is paged by pull-to-refresh and load-more.
 * initData reads the teacher id and gives the adapter evaluateList, which it renders in place. It
 * then registers the refresh and load-more listeners and calls autoRefresh to load the first page.
 * Both listeners set startIndex and then call getTeacherEvaluationList. The response handler reads
 * the same startIndex to choose between replacing and appending, so it must not change while a
 * request is running. Other screens open it through startTeacherEvaluateActivity, which supplies
 * the id extra.
 */
package com.cydetro.jiwen.teacher;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.cydetro.jiwen.ui.widgets.StarBar;
import com.cydetro.jiwen.util.DateUtils;
import com.cydetro.jiwen.util.ImageUtil;
import com.cydetro.jiwen.util.SPUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class TeacherEvaluateActivity extends BaseActivity {

  /**
   * Extra key shared by startTeacherEvaluateActivity, which writes it, and initData, which reads
   * it.
   */
  private static final String PARAM_TEACHER_ID = "param.teacher.id";
  @BindView(R.id.recycleView)
  RecyclerView recycleView;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  private String teacherId;
  /**
   * The adapter keeps this exact list object, so it is cleared and appended in place and never
   * reassigned.
   */
  private List<EvaluateListResult.Evaluate> evaluateList = new ArrayList<>();

  /**
   * One-based page number sent to the server: refresh resets it to 1, and load-more increments it
   * before the request, so the first load-more asks for page 2.
   */
  private int startIndex = 1;

  @Override
  protected void initData() {
    // Null if the caller did not go through startTeacherEvaluateActivity; it is then sent as-is in
    // the request.
    teacherId = getIntent().getStringExtra(PARAM_TEACHER_ID);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    recycleView.setLayoutManager(linearLayoutManager);
    recycleView.setAdapter(new CommonAdapter<EvaluateListResult.Evaluate>(this, R.layout.item_teacher_evaluate, evaluateList) {
      @Override
      protected void convert(ViewHolder holder, EvaluateListResult.Evaluate evaluate, int position) {
        ImageView studentHeadIv = holder.getView(R.id.studentHeadIv);
        ImageUtil.loadCircleImage(TeacherEvaluateActivity.this, evaluate.getStudentHeadImage(), studentHeadIv);
        holder.setText(R.id.studentNameTv, evaluate.getStudentName());
        StarBar effectRatingBar = holder.getView(R.id.effectRatingBar);
        StarBar serverRatingBar = holder.getView(R.id.serverRatingBar);
        LinearLayout starLayout = holder.getView(R.id.starLayout);
        LinearLayout solveLayout = holder.getView(R.id.solveLayout);
        // Status 1 shows the two score bars, filled from score strings parsed as floats; a score
        // of "3.5" becomes a 3.5 mark. Any other status shows solveLayout instead. Both branches
        // set both visibilities because item views are recycled.
        if (evaluate.getSolveStatus() == 1) {
          starLayout.setVisibility(View.VISIBLE);
          solveLayout.setVisibility(View.GONE);
          effectRatingBar.setIntegerMark(false);
          effectRatingBar.setCanTouch(false);
          effectRatingBar.setStarMark(Float.parseFloat(evaluate.getEffectScore()));
          serverRatingBar.setIntegerMark(false);
          serverRatingBar.setCanTouch(false);
          serverRatingBar.setStarMark(Float.parseFloat(evaluate.getServeScore()));
        } else {
          starLayout.setVisibility(View.GONE);
          solveLayout.setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.timeTv, DateUtils.ms2Date1(evaluate.getCreateTime()));
        holder.setText(R.id.contentTv, evaluate.getEvaluationMessage());
        View divider = holder.getView(R.id.divider);
        // Hides the divider under the last item only; with 3 items, position 2 hides it and
        // positions 0 and 1 show it.
        if (position == evaluateList.size() - 1) {
          divider.setVisibility(View.GONE);
        } else {
          divider.setVisibility(View.VISIBLE);
        }
      }
    });
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        startIndex = 1;
        getTeacherEvaluationList();
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        startIndex++;
        getTeacherEvaluationList();
      }
    });
    // Starts the refresh animation and fires onRefresh, so the first page loads through the same
    // path as a manual pull.
    refreshLayout.autoRefresh();
  }

  private void getTeacherEvaluationList() {
    Map<String, String> map = new HashMap<>();
    map.put("teacherId", teacherId);
    // The page number is sent as a string, because the request map holds only strings.
    map.put("startIndex", startIndex + "");
    Observable<HttpResult<EvaluateListResult>> observable = ApiFactory.getEducationApiSingleton()
        .getTeacherEvaluationList(SPUtil.stringOut("TOKEN"), map);
    HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<EvaluateListResult>(this) {
      @Override
      protected void _onNext(EvaluateListResult evaluateListResult) {
        // Page 1 replaces the whole list, so a refresh drops items from earlier load-mores.
        if (startIndex == 1) {
          evaluateList.clear();
          evaluateList.addAll(evaluateListResult.getEvaluationList());
          recycleView.getAdapter().notifyDataSetChanged();
          refreshLayout.finishRefresh();
        } else {
          evaluateList.addAll(evaluateListResult.getEvaluationList());
          recycleView.getAdapter().notifyDataSetChanged();
          refreshLayout.finishLoadMore();
          // A page of fewer than 10 is the last one.
          if (evaluateListResult.getEvaluationList().size() < 10) {
            refreshLayout.finishLoadMoreWithNoMoreData();
          }
        }
      }

      @Override
      protected void _onError(String message) {
        showToast(message);
        // A failed load-more is rolled back, so the next one asks for the same page.
        if (startIndex > 1) {
          startIndex--;
        }
        // Both animations are ended because the failed request could have come from either a
        // refresh or a load-more.
        if (refreshLayout != null) {
          refreshLayout.finishRefresh();
          refreshLayout.finishLoadMore();
        }
      }
    }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
  }

  @Override
  protected int provideContentViewId() {
    return R.layout.activity_teacher_evaluate;
  }

  @Override
  public String titleName() {
    return "教师评价";
  }

  /**
   * Builds an explicit intent that carries the teacher id under PARAM_TEACHER_ID and starts the
   * activity from the given context.
   */
  public static void startTeacherEvaluateActivity(Context context, String teacherId) {
    Intent intent = new Intent();
    intent.setClass(context, TeacherEvaluateActivity.class);
    intent.putExtra(PARAM_TEACHER_ID, teacherId);
    context.startActivity(intent);
  }
}
