/*
 * Shows the user's notification messages as a paged list with pull to refresh and load more. Both
 * gestures set startIndex and call getNotifyMessageList, which requests that page with the user id
 * and stored token. The success callback replaces the list for page 1 and appends for later pages,
 * then closes the matching gesture. A short page switches load more off. startIndex is shared by
 * the listeners and the callbacks, and a failed load more steps it back so the same page is
 * requested again.
 */
package com.cydetro.jiwen.my;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.http.result.NotifyMessageResult;
import com.cydetro.jiwen.util.DateUtils;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 消息通知列表
 */
public class NotificationActivity extends BaseActivity {

    /**
     * The server sends pages of this many messages; a shorter page is the last one.
     */
    private static final int PAGE_SIZE = 10;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView txt_no_data;

    /**
     * Page number starting at 1: refresh resets it, load more moves it on.
     */
    private int startIndex = 1;
    /**
     * The adapter was built on this exact list instance, so it is only cleared and filled in place
     * and never reassigned.
     */
    private List<NotifyMessageResult.NotifyMessage> dataList = new ArrayList<>();
    private CommonAdapter<NotifyMessageResult.NotifyMessage> adapter;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_notification;
    }

    @Override
    protected void initData() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        txt_no_data = findViewById(R.id.txt_no_data);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row shows the title, the content, and the creation time formatted by
        // DateUtils.ms2Date.
        adapter = new CommonAdapter<NotifyMessageResult.NotifyMessage>(mContext, R.layout.item_notification, dataList) {
            @Override
            protected void convert(ViewHolder holder, NotifyMessageResult.NotifyMessage message, int position) {
                holder.setText(R.id.txt_title, message.getTitle());
                holder.setText(R.id.txt_content, message.getContent());
                holder.setText(R.id.txt_time, DateUtils.ms2Date(message.getCreateTime()));
            }
        };
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting to 1 makes the success handler clear the list instead of appending.
                startIndex = 1;
                getNotifyMessageList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page advances before the request, and the error handler undoes it.
                startIndex++;
                getNotifyMessageList();
            }
        });
        // The first page loads through the same path as pull to refresh.
        refreshLayout.autoRefresh();
    }

    @Override
    public String titleName() {
        return getString(R.string.notification_title);
    }

    private void getNotifyMessageList() {
        Map<String, String> params = new HashMap<>();
        params.put("studentId", SPUtil.getUserId());
        params.put("startIndex", startIndex + "");
        // The token comes from the "TOKEN" preference, and the page number is sent as a string.
        Observable<HttpResult<NotifyMessageResult>> observable = ApiFactory.getEducationApiSingleton().getNotifyMessageList(SPUtil.stringOut("TOKEN"), params);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<NotifyMessageResult>(this) {
            @Override
            protected void _onNext(NotifyMessageResult result) {
                // A null result or a null message list counts as an empty page. An empty first
                // page therefore clears the list and brings up the no-data text.
                List<NotifyMessageResult.NotifyMessage> page = result == null || result.getMessageList() == null
                        ? new ArrayList<NotifyMessageResult.NotifyMessage>() : result.getMessageList();
                if (startIndex == 1) {
                    dataList.clear();
                    dataList.addAll(page);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                } else {
                    dataList.addAll(page);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore();
                }
                // With PAGE_SIZE 10, a page of 7 ends paging. A full page of 10 allows one more
                // load, which may come back empty and then end paging.
                if (page.size() < PAGE_SIZE) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // The no-data text depends on the whole accumulated list, not only the latest
                // page.
                txt_no_data.setVisibility(Validators.isEmpty(dataList) ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
                // A failed first page leaves the earlier list on screen and only stops the refresh
                // animation.
                if (startIndex == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    // The failed page is asked for again on the next load more.
                    startIndex--;
                    refreshLayout.finishLoadMore();
                }
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }
}
