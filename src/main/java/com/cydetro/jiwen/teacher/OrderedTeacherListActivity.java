/*
 * Shows the teachers who applied to one order, lets the order's creator accept one of them, and
 * opens a teacher's detail screen when a row is tapped. initData reads the order id and creator id
 * from the launching intent and sets up the adapter over dataList. It then calls autoRefresh,
 * whose refresh callback fetches the applicant list. The fetch replaces the contents of dataList
 * in place and notifies the adapter. Accepting a teacher posts refresh events and closes the
 * screen, and an EVENT_FINISH_ACTIVITY string on the event bus also closes it.
 */
package com.cydetro.jiwen.teacher;

import android.content.Context;
import android.content.Intent;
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
import com.cydetro.jiwen.http.result.ApplyTeacherResult;
import com.cydetro.jiwen.ui.widgets.TagView;
import com.cydetro.jiwen.util.ImageUtil;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

/**
 * Meant to be opened through startTeacherListActivity, which sets both intent extras that initData
 * reads.
 */
public class OrderedTeacherListActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noDataIv)
    ImageView noDataIv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String orderId;
    /**
     * Backing list for the adapter. It is cleared and refilled, never reassigned, because the
     * adapter keeps this same list reference.
     */
    private List<ApplyTeacherResult.ApplyTeacherInfo> dataList = new ArrayList<>();
    private static final String PARAM_ORDER_ID = "param.order.id";
    private static final String PARAM_CREATOR_ID = "param.creator.id";
    /**
     * True only when the order's creator id equals the signed-in user's id. It decides whether
     * each row shows the accept option.
     */
    private boolean showOption = true;

    /**
     * String posted on the event bus to close this screen; onEvent handles it.
     */
    public static final String EVENT_FINISH_ACTIVITY = "event.finish.activity";

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ordered_teacher_list;
    }

    @Override
    public String titleName() {
        return getString(R.string.ordered);
    }

    @Override
    protected void initData() {
        // Registers before any event can arrive; onDestroy undoes this with unRegistEventBus.
        registEventBus();
        orderId = getIntent().getStringExtra(PARAM_ORDER_ID);
        // The creator id extra must be set, since equals is called on it directly.
        if (getIntent().getStringExtra(PARAM_CREATOR_ID).equals(SPUtil.getUserId())) {
            showOption = true;
        } else {
            showOption = false;
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(new CommonAdapter<ApplyTeacherResult.ApplyTeacherInfo>(this, R.layout.item_order_teacher, dataList) {
            @Override
            protected void convert(ViewHolder holder, ApplyTeacherResult.ApplyTeacherInfo data, int position) {
                ImageView headIv = holder.getView(R.id.teacherIv);
                TextView nameTv = holder.getView(R.id.nameTv);
                TextView desTv = holder.getView(R.id.desTv);
                TextView priceTv = holder.getView(R.id.priceTv);
                TextView optionTv = holder.getView(R.id.optionTv);
                TagView tagView = holder.getView(R.id.tagView);
                ImageView teachFlagIv = holder.getView(R.id.teachFlagIv);
                TextView schoolTv = holder.getView(R.id.schoolTv);
                ImageUtil.loadCorner4Image(OrderedTeacherListActivity.this, data.getTeacherHeadImage(), headIv);
                nameTv.setText(data.getTeacherName());
                // Type 1 shows the teacher flag and hides the school. Type 2 shows the student
                // flag, plus the school name when it is not empty. Any other type changes neither
                // view.
                if (data.getTeacherType() == 1) {
                    teachFlagIv.setImageResource(R.mipmap.iv_teacher_flag);
                    schoolTv.setVisibility(View.GONE);
                } else if (data.getTeacherType() == 2) {
                    teachFlagIv.setImageResource(R.mipmap.iv_student_flag);
                    if (Validators.isEmpty(data.getGraduatedSchoolName())) {
                        schoolTv.setVisibility(View.GONE);
                    } else {
                        schoolTv.setVisibility(View.VISIBLE);
                        schoolTv.setText("(" + data.getGraduatedSchoolName() + "在读)");
                    }
                }
                // Shows the mean of the effect and serve scores: effect "4.0" and serve "5.0" give
                // (4.0 + 5.0) / 2 = 4.5. Both strings must parse as floats, or parseFloat throws.
                desTv.setText( "评分 " +
                        (Float.parseFloat(data.getEffectScore()) + Float.parseFloat(data.getServeScore())) / 2 + "    " + "解决次数" + "  " +
                        data.getSolveCount()
                );
                priceTv.setText(data.getTeachPrice() + "元/分钟");
                tagView.bindData(data.getTagInfo());
                // The listener is set again on every bind, so a recycled row always accepts the
                // teacher it currently shows.
                if (showOption) {
                    optionTv.setVisibility(View.VISIBLE);
                    optionTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            acceptTeacher(data.getTeacherId());
                        }
                    });
                } else {
                    optionTv.setVisibility(View.GONE);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen in accept mode with this order id, so the
                        // teacher can also be accepted from there.
                        TeacherDetailActivity.startTeacherDetailActivity(OrderedTeacherListActivity.this, TeacherDetailActivity.TYPE_ACCEPT_COURSE, data.getTeacherId(), orderId);
                    }
                });
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getApplyTeacherList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The whole list comes from one request, so load-more at once reports that there
                // is no more data.
                OrderedTeacherListActivity.this.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        // Starts the first load: autoRefresh fires onRefresh, which calls getApplyTeacherList.
        refreshLayout.autoRefresh();
    }

    @Subscribe
    public void onEvent(String event) {
        // Every String posted on the bus reaches this method; only the finish event is acted on.
        if (event.equals(EVENT_FINISH_ACTIVITY)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegistEventBus();
    }


    private void getApplyTeacherList() {
        Map<String, String> map = new HashMap<>();
        // Sends the stored user id as the student and the order id from the intent; the token
        // travels as a separate argument.
        map.put("studentId", SPUtil.stringOut("USER_ID"));
        map.put("orderId", orderId);
        Observable<HttpResult<ApplyTeacherResult>> observable = ApiFactory.getEducationApiSingleton().getApplyTeacherList(SPUtil.stringOut("TOKEN"), map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<ApplyTeacherResult>(this) {
            @Override
            protected void _onNext(ApplyTeacherResult result) {
                // Replaces the old rows instead of appending, so a pull-to-refresh never shows
                // duplicates.
                dataList.clear();
                dataList.addAll(result.getApplyList());
                // Needed because the list was changed behind the adapter's back; without it the
                // old rows stay on screen.
                recyclerView.getAdapter().notifyDataSetChanged();
                refreshLayout.finishRefresh();
                // An empty result shows the no-data image in place of the list.
                if (Validators.isEmpty(dataList)) {
                    noDataIv.setVisibility(View.VISIBLE);
                } else {
                    noDataIv.setVisibility(View.GONE);
                }
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
                // Ends the refreshing state on failure too, so the list can be refreshed again.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    /**
     * Sends the chosen teacher and this order. Success refreshes the course lists and closes the
     * screen, and failure only shows a toast.
     */
    private void acceptTeacher(String teacherId) {
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", teacherId);
        map.put("orderId", orderId);
        Observable<HttpResult<Void>> observable = ApiFactory.getEducationApiSingleton().acceptTeacher(SPUtil.stringOut("TOKEN"), map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Void>(OrderedTeacherListActivity.this) {
            @Override
            protected void _onNext(Void aVoid) {
                // Tells the course screens to reload before this one closes, so they reflect the
                // accepted teacher.
                EventBus.getDefault().post("refresh.course.list");
                EventBus.getDefault().post("refresh.course.wait.list");
                finish();
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);

    }

    /**
     * Puts in both extras that initData needs. The creator id decides whether the accept option is
     * shown.
     */
    public static void startTeacherListActivity(Context context, String orderId, String creatorId) {
        Intent intent = new Intent();
        intent.setClass(context, OrderedTeacherListActivity.class);
        intent.putExtra(PARAM_ORDER_ID, orderId);
        intent.putExtra(PARAM_CREATOR_ID, creatorId);
        context.startActivity(intent);
    }
}
