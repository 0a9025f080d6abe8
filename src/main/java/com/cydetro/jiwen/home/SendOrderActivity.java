/*
 * Screen shown after an order is sent: it shows a running wait timer and lists the teachers who
 * applied for the order, letting the user accept one or open a teacher's detail page.
 * startSendOrderActivity passes the order id as an Intent extra, and initData reads it, starts the
 * timer, sets up the list and triggers the first fetch through autoRefresh. Each refresh calls
 * getApplyTeacherList, which replaces the contents of dataList, the list the adapter reads.
 * Accepting a teacher calls acceptTeacher, and that request closes the screen when it succeeds.
 * onDestroy cancels the timer that initData created.
 */
package com.cydetro.jiwen.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.cydetro.jiwen.teacher.TeacherDetailActivity;
import com.cydetro.jiwen.util.ImageUtil;
import com.cydetro.jiwen.util.SPUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;

public class SendOrderActivity extends BaseActivity {
    /**
     * Intent extra key for the order id; startSendOrderActivity writes it and initData reads it.
     */
    public static final String PARAM_ORDER_ID = "param.order.id";

    @BindView(R.id.waitTv)
    TextView waitTv;
    @BindView(R.id.waitTimeTv)
    TextView waitTimeTv;
    @BindView(R.id.lookingTeacherIv)
    ImageView lookingTeacherIv;
    @BindView(R.id.receivedTeacherTv)
    TextView receivedTeacherTv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The same list object is handed to the adapter, so it is updated in place instead of being
     * reassigned.
     */
    private List<ApplyTeacherResult.ApplyTeacherInfo> dataList = new ArrayList<>();
    private String orderId;
    /**
     * Set in initData and cancelled in onDestroy, so onDestroy relies on initData having run.
     */
    private Timer timer;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_send_order;
    }

    @Override
    public String titleName() {
        return getString(R.string.send_order);
    }

    @Override
    protected void initData() {
        // The wait time is counted from when this screen sets up its data, not from when the order
        // was created.
        final long startTime = new Date().getTime();
        // The timer thread must not touch views, so each tick hands its text to this Handler. The
        // null check skips a message that arrives after the view binding has been cleared.
        final Handler startTimeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (waitTimeTv != null)
                    waitTimeTv.setText((String) msg.obj);
            }
        };
        // Ticks every second and posts the elapsed wait time as mm:ss, or hh:mm:ss from one hour on,
        // until onDestroy cancels it
        timer = new Timer("计时器");
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                long currTime = new Date().getTime();
                // Elapsed whole seconds, truncated; for example 3725000 ms gives 3725.
                int time = (int) ((currTime - startTime) / 1000);
                DecimalFormat format = new DecimalFormat("00");
                // Whole minutes are formatted and then parsed back to choose the layout. For
                // example, 125 s gives 2 minutes and "02:05", while 3725 s gives 62 minutes and
                // takes the hour branch: 3725/3600 = 1, 3725%3600/60 = 2 and 3725%60 = 5, so
                // "01:02:05".
                int minutes = Integer.parseInt(format.format(time / 60));
                String startTimeStr = "";
                if (minutes < 60) {
                    String strMinute = new DecimalFormat("00").format(time / 60);
                    String strSecond = new DecimalFormat("00").format(time % 60);
                    startTimeStr = strMinute + ":" + strSecond;
                } else {
                    String strHour = new DecimalFormat("00").format(time / 3600);
                    String strMinute = new DecimalFormat("00").format(time % 3600 / 60);
                    String strSecond = new DecimalFormat("00").format(time % 60);
                    startTimeStr = strHour + ":" + strMinute + ":" + strSecond;
                }
                // A new Message is used for each tick, carrying the formatted string in obj.
                Message message = new Message();
                message.obj = startTimeStr;
                startTimeHandler.sendMessage(message);
            }
        }, 0, 1000);
        ImageUtil.loadCircleImage(this, R.mipmap.iv_teacher_test, lookingTeacherIv);
        receivedTeacherTv.setVisibility(View.VISIBLE);

        orderId = getIntent().getStringExtra(PARAM_ORDER_ID);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CommonAdapter<ApplyTeacherResult.ApplyTeacherInfo>(this, R.layout.item_order_teacher, dataList) {
            @Override
            protected void convert(ViewHolder holder, final ApplyTeacherResult.ApplyTeacherInfo data, int position) {
                ImageView teacherIv = holder.getView(R.id.teacherIv);
                TextView nameTv = holder.getView(R.id.nameTv);
                TextView desTv = holder.getView(R.id.desTv);
                TextView priceTv = holder.getView(R.id.priceTv);
                TextView optionTv = holder.getView(R.id.optionTv);

                ImageUtil.loadCorner4Image(SendOrderActivity.this, data.getTeacherHeadImage(), teacherIv);
                nameTv.setText(data.getTeacherName());
                desTv.setText("评分 " + data.getEffectScore() + "    解决次数  " + data.getSolveCount());
                // The accept button sends the acceptance request directly, while a tap anywhere
                // else on the row opens the teacher's detail page with this order id.
                optionTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        acceptTeacher(data.getTeacherId());
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TeacherDetailActivity.startTeacherDetailActivity(SendOrderActivity.this,
                                TeacherDetailActivity.TYPE_ACCEPT_COURSE, data.getTeacherId(), orderId);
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
                // The list is fetched whole on each refresh with no paging, so load-more reports
                // at once that there is nothing more.
                SendOrderActivity.this.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        // Fires the refresh listener set above, which does the first fetch, so the listener has to
        // be registered before this call.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any further ticks.
        timer.cancel();
    }

    private void getApplyTeacherList() {
        Map<String, String> map = new HashMap<>();
        // The request is made for the stored user id and this order, and the stored token is sent
        // alongside.
        map.put("studentId", SPUtil.stringOut("USER_ID"));
        map.put("orderId", orderId);

        Observable<HttpResult<ApplyTeacherResult>> applyTeacherList =
                ApiFactory.getEducationApiSingleton().getApplyTeacherList(SPUtil.stringOut("TOKEN"), map);
        HttpUtil.getInstance().toSubscribe(applyTeacherList, new ProgressSubscriber<ApplyTeacherResult>(this) {
            @Override
            protected void _onNext(ApplyTeacherResult result) {
                // Clearing first means the list holds only the latest server result and never
                // duplicates of earlier rows.
                dataList.clear();
                dataList.addAll(result.getApplyList());
                recyclerView.getAdapter().notifyDataSetChanged();
                // finishRefresh is called on success and on error alike so the refresh indicator
                // stops in both cases.
                refreshLayout.finishRefresh();
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
                refreshLayout.finishRefresh();
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    private void acceptTeacher(String teacherId) {
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", teacherId);
        map.put("orderId", orderId);

        Observable<HttpResult<Void>> observable = ApiFactory.getEducationApiSingleton()
                .acceptTeacher(SPUtil.stringOut("TOKEN"), map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Void>(this) {
            @Override
            protected void _onNext(Void result) {
                // A successful acceptance closes the screen without reloading the list.
                finish();
            }

            @Override
            protected void _onError(String message) {
                // On failure the message is only shown as a toast and the screen stays open for
                // another try.
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);

    }

    /**
     * Static entry point; the order id it takes is the only data this screen receives.
     */
    public static void startSendOrderActivity(Context context, String orderId) {
        Intent intent = new Intent();
        intent.setClass(context, SendOrderActivity.class);
        intent.putExtra(PARAM_ORDER_ID, orderId);
        context.startActivity(intent);
    }
}
