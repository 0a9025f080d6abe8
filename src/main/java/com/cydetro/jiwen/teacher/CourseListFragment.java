/*
 * Shows the user's orders from the original-order endpoint in a pull-to-refresh list, with an
 * elapsed-time string on each order that updates every second. initData wires the adapter and the
 * refresh listeners, then triggers a refresh. Each refresh, or a matching EventBus string, calls
 * getOrderList, which refills courseList in place and starts a background ticker on the first
 * non-empty result. The ticker rewrites every order's time string once a second while holding
 * courseList's lock, then posts a message so the handler calls the adapter's notifyData. onDestroy
 * stops the ticker by setting its flag.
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
import com.cydetro.jiwen.adapter.CourseListAdapter;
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

public class CourseListFragment extends BaseFragment {
    /**
     * One list instance is handed to the adapter and iterated by the ticker. It is only cleared
     * and refilled, never reassigned, and it is also the lock both threads use.
     */
    List<OrderResult.Order> courseList = new ArrayList<>();
    /**
     * EventBus payload that makes this fragment reload its list when posted as a String.
     */
    public static final String REFRESH_COURSE_LIST = "refresh.course.list";
    private Thread timeThread;
    private Handler handler;
    private TimeRunnable timeRunnable;
    private static int NOTIFY_TIME = 1;
    private CourseListAdapter courseListAdapter;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.noDataIv)
    ImageView noDataIv;

    @Override
    protected void initData() {
        registEventBus();
        noDataIv.setImageResource(R.mipmap.img_no_course);
        // Created in initData, so it uses the looper of the thread running initData; messages sent
        // from the ticker thread are handled there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Skips the redraw while the list is empty, for example after a refresh returned
                // no orders while the ticker keeps running.
                if (msg.what == NOTIFY_TIME && !Validators.isEmpty(courseList)) {
                    courseListAdapter.notifyData();
                }
                super.handleMessage(msg);
            }
        };
        timeRunnable = new TimeRunnable();
        // Created here but started only in getOrderList, once orders have arrived.
        timeThread = new Thread(timeRunnable);
        RecyclerView.LayoutManager recyclerViewLayout = new LinearLayoutManager(getContext());
        recycleView.setLayoutManager(recyclerViewLayout);
        courseListAdapter = new CourseListAdapter(getActivity(),courseList);
        recycleView.setAdapter(courseListAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getOrderList();
            }
        });
        // The whole list arrives in one request, so load-more fetches nothing and ends in the
        // no-more-data state.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                CourseListFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        // Fires the refresh listener, so the first load also goes through getOrderList with the
        // refresh header shown.
        refreshLayout.autoRefresh();
    }

    @Subscribe
    public void onEvent(String str) {
        // Every String posted to the bus lands here; only the matching constant reloads.
        if (str.equals(REFRESH_COURSE_LIST)) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeRunnable != null) {
            // The ticker checks this flag only between passes, so it exits after finishing its
            // current sleep, within about one second.
            timeRunnable.endThread = true;
        }
        unRegistEventBus();
    }

    private void getOrderList() {
        Map<String, String> params = new HashMap<>();
        // The student id and the token are read from stored preferences; the token is passed as
        // its own argument, not inside params.
        params.put("studentId", SPUtil.stringOut("USER_ID"));
        Observable<HttpResult<OrderResult>> observable = ApiFactory.getEducationApiSingleton()
                .getOriginalOrder(SPUtil.stringOut("TOKEN"),params);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<OrderResult>(getActivity()) {
            @Override
            protected void _onNext(OrderResult orderResult) {
                // The list is cleared and refilled in place because the adapter and the ticker
                // both hold this same instance; the lock keeps the ticker from reading it halfway.
                synchronized (courseList) {
                    courseList.clear();
                    courseList.addAll(orderResult.getOrderList());
                }
                // Notified after the refill so the adapter picks up the new size and items.
                recycleView.getAdapter().notifyDataSetChanged();
                refreshLayout.finishRefresh();
                if (!Validators.isEmpty(courseList)) {
                    // This guard keeps a later refresh from calling start on the ticker that is
                    // already running.
                    if (!timeThread.isAlive()) {
                        timeThread.start();
                    }
                    // The empty-state image is hidden here and shown only when the response holds
                    // no orders.
                    noDataIv.setVisibility(View.GONE);
                }else {
                    noDataIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
                // The view field is nulled when bindings are cleared, so an error that arrives
                // after that must not touch it.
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

    // Updates the elapsed time since creation of each order once per second.
    class TimeRunnable implements Runnable {
        /**
         * Written by the main thread in onDestroy and read by the ticker thread; volatile makes
         * that write visible across threads.
         */
        volatile boolean endThread;

        @Override
        public void run() {
            while (!endThread) {
                try {
                    // Sleeping first means the first update appears one second after the ticker
                    // starts.
                    Thread.sleep(1000L);
                    synchronized (courseList) {
                        for (OrderResult.Order order : courseList) {
                            int time = 0;
                            String result ="";
                            // Millisecond difference between now and creation, truncated to whole
                            // seconds.
                            time = (int) ((new Date().getTime() - order.getCreateTime()) / 1000);
                            // Formatting to two digits and parsing back still gives time/60, so
                            // this takes the short form under an hour: 125 s gives minute 2 and
                            // second 5, shown as "02:05".
                            if (Integer.parseInt(new DecimalFormat("00").format(time/60)) < 60)
                            {
                                String minute = new DecimalFormat("00").format(time/60);
                                String second = new DecimalFormat("00").format(time%60);
                                result = new String(minute+":"+second);
                            }else{
                                // Hour form: 3725 s gives 3725/3600 = 1, 3725%3600/60 = 2 and
                                // 3725%60 = 5, shown as "01:02:05".
                                String hours = new DecimalFormat("00").format(time/3600);
                                String minute = new DecimalFormat("00").format(time%3600/60);
                                String second = new DecimalFormat("00").format(time%60);
                                result = new String(hours+":"+minute+":"+second);
                            }
                            order.setChangeTime(result);
                        }
                    }
                    // Sent once per pass, after the lock is released, so the handler redraws only
                    // after every order has been updated.
                    Message msg = new Message();
                    msg.what = NOTIFY_TIME;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                }
            }
        }
    }
}
