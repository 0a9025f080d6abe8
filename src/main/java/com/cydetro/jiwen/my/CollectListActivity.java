/*
 * Shows the user's collected teachers in a pull-to-refresh list that is fetched in one request.
 * initData binds an adapter to dataList and sets the refresh listener to call
 * getCollectedTeacherList. The load-more listener ends at once, and autoRefresh starts the first
 * fetch through that same refresh listener. The response handler refills dataList in place,
 * notifies the adapter, and then updates the count text and the empty-state image from the
 * filtered list.
 */
package com.cydetro.jiwen.my;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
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
import com.cydetro.jiwen.http.result.CollectTeacherListResult;
import com.cydetro.jiwen.teacher.TeacherDetailActivity;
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

public class CollectListActivity extends BaseActivity{

    @BindView(R.id.numTv) TextView numTv;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.noDataIv) ImageView noDataIv;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    /**
     * The adapter is built over this list, and the response handler changes it with clear and add,
     * so rows and data stay in step only after notifyDataSetChanged.
     */
    private List<CollectTeacherListResult.CollectTeacher> dataList = new ArrayList<>();

    @Override
    public String titleName() {
        return getString(R.string.my_collect);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_collect_list;
    }

    @Override
    protected void initData() {

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(new CommonAdapter<CollectTeacherListResult.CollectTeacher>(this,R.layout.item_collect,dataList){

            @Override
            protected void convert(ViewHolder holder, final CollectTeacherListResult.CollectTeacher data, int position) {
                ImageView headIv = holder.getView(R.id.headIv);
                TextView nameTv = holder.getView(R.id.nameTv);
                TextView desTv = holder.getView(R.id.desTv);
                TextView statusTv = holder.getView(R.id.statusTv);
                View divider = holder.getView(R.id.divider);

                ImageUtil.loadCorner4Image(CollectListActivity.this, data.getHeadImage(), headIv);
                if(!Validators.isEmpty(data.getTeacherName())) nameTv.setText(data.getTeacherName());

                // The rating shown is the mean of the effect and serve scores, for example (4.5 +
                // 5.0) / 2 = 4.75. Both must be numeric strings, because Float.parseFloat throws
                // on anything else.
                desTv.setText("评分 "+((Float.parseFloat(data.getEffectScore())+Float.parseFloat(data.getServeScore()))/2) + "  解决次数 "+data.getSolveCount());

                // A busy status of 0 gets the theme-colored available style; any other value gets
                // the gray busy style.
                if(data.getBusyStatus() == 0){
                    statusTv.setBackgroundResource(R.drawable.bg_circle_theme);
                    statusTv.setTextColor(ContextCompat.getColor(CollectListActivity.this,R.color.white));
                    statusTv.setText("可接单");
                }else{
                    statusTv.setBackgroundResource(R.drawable.bg_circle_gray);
                    statusTv.setTextColor(ContextCompat.getColor(CollectListActivity.this,R.color.text_gray_9));
                    statusTv.setText("忙碌中");
                }

                // Only the last row hides its divider. Each row sets visibility both ways because
                // rows are recycled.
                if(position == dataList.size() - 1) divider.setVisibility(View.GONE);
                else divider.setVisibility(View.VISIBLE);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row opens the teacher detail screen in the ask-problem type,
                        // passing this teacher's id and an empty string.
                        TeacherDetailActivity.startTeacherDetailActivity(CollectListActivity.this, TeacherDetailActivity.TYPE_ASK_PROBLEM, data.getTeacherId(),"");
                    }
                });
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getCollectedTeacherList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The request sends no page index, so load-more reports no more data instead of
                // fetching.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });

        // This fires onRefresh, so the first load takes the same path as a manual pull.
        refreshLayout.autoRefresh();

    }

    /**
     * Sends the stored user id as studentId, with the stored token, and replaces the list with the
     * response.
     */
    private void getCollectedTeacherList(){
        Map<String,String> map = new HashMap<>();
        map.put("studentId",SPUtil.getUserId());
        Observable<HttpResult<CollectTeacherListResult>> observable = ApiFactory.getEducationApiSingleton().getCollectedTeacherList(SPUtil.stringOut("TOKEN"), map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<CollectTeacherListResult>(this) {
            @Override
            protected void _onNext(CollectTeacherListResult collectTeacherListResult) {
                dataList.clear();
                for(CollectTeacherListResult.CollectTeacher teacher:collectTeacherListResult.getTeacherList()){
                    // Entries without a teacher id are dropped before counting. If 5 come back and
                    // 1 has a null id, the count text shows 4.
                    if(teacher.getTeacherId() != null) dataList.add(teacher);
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                numTv.setText(dataList.size()+"");

                if(Validators.isEmpty(dataList)) noDataIv.setVisibility(View.VISIBLE);
                else noDataIv.setVisibility(View.GONE);

                refreshLayout.finishRefresh();
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
                // On failure the empty image is shown, while dataList keeps whatever it held
                // before.
                noDataIv.setVisibility(View.VISIBLE);
                refreshLayout.finishRefresh();
            }
        }, ActivityLifeCycleEvent.DESTROY,lifecycleSubject,false);
    }


}
