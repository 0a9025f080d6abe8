/*
 * Shows the user's waiting orders in a pull-to-refresh list, with a countdown or elapsed-time
 * string on each order that updates every second. The flow matches the course list: initData wires
 * the adapter and listeners and triggers a refresh. getOrderList then refills courseList in place
 * from the waiting-order endpoint and starts the ticker on the first non-empty result. The ticker
 * updates every order under courseList's lock, then posts NOTIFY_TIME to the handler. Here each
 * time is measured against the order's answer time, and the direction depends on the order status.
 */
package com.cydetro.jiwen.teacher;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.adapter.CourseWaitAdapter;
import com.cydetro.jiwen.base.BaseFragment;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.http.result.OrderResult;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

public class CourseWaitListFragment extends BaseFragment {
    /**
     * Shared with the adapter and the ticker and used as their lock; it is cleared and refilled,
     * never reassigned.
     */
    List<OrderResult.Order> courseList = new ArrayList<>();
    /**
     * EventBus payload that makes this fragment reload its waiting list.
     */
    public static final String REFRESH_COURSE_WAIT_LIST = "refresh.course.wait.list";
    /**
     * Message code this fragment's handler checks before asking the adapter to redraw.
     */
    private static final int NOTIFY_TIME = 2;
    private Thread timeThread;
    private Handler handler;
    private TimeRunnable timeRunnable;
    private CourseWaitAdapter courseWaitAdapter;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.noDataIv)
    ImageView noDataIv;

    @Override
    protected void initData() {
        registEventBus();
        noDataIv.setImageResource(R.mipmap.img_no_course_wait);
        // Created in initData, so it runs on the looper of the thread running initData, not on the
        // ticker thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Skips the redraw while the list is empty.
                if (msg.what == NOTIFY_TIME && !Validators.isEmpty(courseList)) {
                    courseWaitAdapter.notifyData();
                }
                super.handleMessage(msg);
            }
        };
        timeRunnable = new TimeRunnable();
        timeThread = new Thread(timeRunnable);
        RecyclerView.LayoutManager recyclerViewLayout = new LinearLayoutManager(getContext());
        recycleView.setLayoutManager(recyclerViewLayout);
        courseWaitAdapter = new CourseWaitAdapter(getActivity(),courseList);
        recycleView.setAdapter(courseWaitAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getOrderList();
            }
        });
        // The whole list arrives in one request, so load-more only ends in the no-more-data state.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                CourseWaitListFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        // Fires the refresh listener, so the first load goes through getOrderList.
        refreshLayout.autoRefresh();
    }

    @Subscribe
    public void onEvent(String str) {
        // Only this constant reloads; every other posted String is ignored.
        if (str.equals(REFRESH_COURSE_WAIT_LIST)) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeRunnable != null) {
            // The ticker exits after its current sleep, within about one second.
            timeRunnable.endThread = true;
        }
        unRegistEventBus();
    }

    private void getOrderList() {
        Map<String, String> params = new HashMap<>();
        // The student id and the token come from stored preferences.
        params.put("studentId", SPUtil.stringOut("USER_ID"));
        Observable<HttpResult<OrderResult>> observable = ApiFactory.getEducationApiSingleton()
                .getWaitingOrderList(SPUtil.stringOut("TOKEN"),params);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<OrderResult>(getActivity()) {
            @Override
            protected void _onNext(OrderResult orderResult) {
                // Refilled in place because the adapter and the ticker share this list instance; the
                // lock keeps the ticker from reading it halfway.
                synchronized (courseList) {
                    courseList.clear();
                    courseList.addAll(orderResult.getOrderList());
                }
                courseWaitAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                if (!Validators.isEmpty(courseList)) {
                    // This guard keeps a later refresh from calling start on the running ticker.
                    if (!timeThread.isAlive()) {
                        timeThread.start();
                    }
                    noDataIv.setVisibility(View.GONE);
                }else {
                    noDataIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
                // The view field is nulled when bindings are cleared, so a late error must not
                // touch it.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_course_list;
    }

    // Once per second updates each order's time: countdown to the answer time for status 1, elapsed time since it otherwise.
    class TimeRunnable implements Runnable {
        /**
         * Resolved once when the runnable is built in initData, while the fragment is attached, so
         * the ticker thread never looks up resources.
         */
        final String finalTime = getString(R.string.final_time);
        /**
         * Written in onDestroy on the main thread and read by the ticker thread; volatile makes
         * that write visible.
         */
        volatile boolean endThread;

        @Override
        public void run() {
            while (!endThread) {
                try {
                    Thread.sleep(1000L);
                    synchronized (courseList) {
                        for (OrderResult.Order order : courseList) {
                            int time = 0;
                            String result = "";
                            // Status 1 counts down to the answer time; status 2 and every other
                            // status count up from it, because the flag starts true.
                            boolean isPresent = true;
                            if (order.getOrderStatus() == 1) {
                                isPresent = false;
                            } else if (order.getOrderStatus() == 2) {
                                isPresent = true;
                            }
                            if (isPresent) {
                                // Elapsed case: an answer time 3725 s ago gives 3725, shown below
                                // as "01:02:05".
                                time = (int) ((new Date().getTime() - order.getAnswerTime()) / 1000);
                            } else {
                                // Countdown case: an answer time 90 s ahead gives 90, shown as
                                // "00:01:30".
                                time = (int) ((order.getAnswerTime() - new Date().getTime()) / 1000);
                            }
                            // Always the hour form, and hours are not capped: 90000 s gives
                            // "25:00:00".
                            String hours = new DecimalFormat("00").format(time / 3600);
                            String minute = new DecimalFormat("00").format(time % 3600 / 60);
                            String second = new DecimalFormat("00").format(time % 60);
                            result = new String(hours + ":" + minute + ":" + second);
                            // A negative time shows the final-time text instead of digits. That
                            // happens when the countdown has passed, or when the answer time is
                            // still ahead in the counting-up case.
                            if (time < 0) {
                                result = finalTime;
                            }


                            order.setChangeTime(result);
                        }
                    }
                    // One message per pass, sent after the lock is released.
                    Message msg = new Message();
                    msg.what = NOTIFY_TIME;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                }
            }
        }
    }
}
