/*
 * Shows a student's wrong homework items for one subject as a paged list with pull-to-refresh and
 * load-more. Each page goes through three steps in order. getData fetches the page and appends one
 * row per record to dataList. getTimus fetches the question bodies for the page's ids. getImage
 * renders their HTML off the main thread, then updates the list and ends the refresh or load-more.
 * startIndex, pageSize and firstLoad are shared across these callbacks; they decide whether rows
 * replace or append, whether paging stops, and whether the loading dialog appears.
 */
package com.cydetro.jiwen.wrongbook;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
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
import com.cydetro.jiwen.http.result.tiku.Question;
import com.cydetro.jiwen.http.result.wrongbook.ErrorBookBean;
import com.cydetro.jiwen.http.result.wrongbook.ErrorListBean;
import com.cydetro.jiwen.ui.widgets.LoadDialog;
import com.cydetro.jiwen.util.Constant;
import com.cydetro.jiwen.util.DateUtils;
import com.cydetro.jiwen.util.MyToast;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.wrongbook.data.WrongListData;
import com.cydetro.jiwen.wrongbook.data.WrongSingleData;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WrongListActivity extends BaseActivity {
    /**
     * Intent extra key for the subject id; startWrongListActivity writes it and initData reads it.
     */
    private static final String PARAM_SUBJECT_ID = "param.subject.id";
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    /**
     * Page number sent as the startIndex parameter. A refresh resets it to 0 and each load-more
     * adds one, so it counts pages, not rows. A value of 0 also tells _onNext to replace rows
     * rather than append them.
     */
    private int startIndex = 0;
    /**
     * The adapter reads this same list object, so rows added or cleared here appear only after
     * notifyDataSetChanged.
     */
    private List<WrongListData> dataList = new ArrayList<>();
    /**
     * Item count of the page just loaded; fewer than 10 means there is no more data.
     */
    private int pageSize;
    private String subjectId;

    /**
     * Stays true until the first page is rendered or fails to load or render. The loading dialog is
     * shown and dismissed only while it is true.
     */
    private boolean firstLoad = true;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_wrong_list;
    }

    @Override
    public String titleName() {
        return null;
    }

    @Override
    protected void initData() {
        setHeadVisibility(View.VISIBLE);
        // Read once; every page request sends it as subjectId.
        subjectId = getIntent().getStringExtra(PARAM_SUBJECT_ID);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(new CommonAdapter<WrongListData>(WrongListActivity.this, R.layout.item_wrong_list, dataList) {
            @Override
            protected void convert(ViewHolder holder, final WrongListData data, int position) {
                TextView textView = holder.getView(R.id.contentTv);
                // question stays null until getImage sets it, and a TextView shows null as empty
                // text.
                textView.setText(data.getQuestion());

                // createTime is treated as milliseconds since the epoch and formatted in the
                // device's time zone.
                holder.setText(R.id.timeTv, DateUtils.formatDate(new Date(data.getCreateTime()), "yyyy/MM/dd HH:mm"));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the wrapper that holds the raw ErrorBookBean for this row.
                        WrongDetailActivity.startWrongDetailActivity(WrongListActivity.this,data.getHomeworkId(),data.getHomeworkType(),data.getWrongSingleData());
                    }
                });
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 0 makes _onNext clear dataList before adding, so a refresh replaces the
                // list.
                startIndex = 0;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                startIndex += 1;
                getData();
            }
        });
        // The first request runs with startIndex 0 and firstLoad true, so the loading dialog is
        // shown.
        getData();
    }

    /**
     * 网络获取数据
     */
    private void getData() {
        if (firstLoad)
            LoadDialog.show(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("studentId", SPUtil.stringOut("USER_ID"));
        params.put("subjectId", subjectId);
        params.put("homeworkType", "1");
        // Sent as a decimal string; for example, after two load-mores this is "2".
        params.put("startIndex", "" + startIndex);
        Observable<HttpResult<ErrorListBean>> observable = ApiFactory.getEducationApiSingleton().getStudentWrongHomeworkList(SPUtil.stringOut("TOKEN"), params);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<ErrorListBean>(this) {
            @Override
            protected void _onNext(ErrorListBean errorListBean) {
                // The clear happens only when the response arrives, so old rows stay on screen
                // while a refresh is in flight.
                if (startIndex == 0)
                    dataList.clear();
                // Kept for getImage, which compares it with 10 to decide whether paging is over.
                pageSize = errorListBean.getList().size();
                StringBuilder stringBuilder = new StringBuilder();
                for (ErrorBookBean errorBookBean : errorListBean.getList()) {
                    WrongListData wrongListData = new WrongListData();
                    wrongListData.setHomeworkId(errorBookBean.getHomeworkId());
                    wrongListData.setHomeworkType(errorBookBean.getHomeworkType());
                    wrongListData.setCreateTime(errorBookBean.getCreateTime());
                    wrongListData.setChapterName(errorBookBean.getChapterName());
                    WrongSingleData wrongSingleData = new WrongSingleData();
                    wrongSingleData.setWrongHomeworkInfo(errorBookBean);
                    wrongListData.setWrongSingleData(wrongSingleData);
                    dataList.add(wrongListData);

                    // Ids are joined with commas; for example, ids 12, 7 and 30 give "12,7,30,"
                    // and the trim below gives "12,7,30".
                    stringBuilder.append(errorBookBean.getHomeworkId() + "");
                    stringBuilder.append(",");
                }
                // On an empty page the builder stays empty, nothing is trimmed, and getTimus
                // receives an empty string.
                if (stringBuilder.length() > 1) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                // The question request runs even for an empty page, so getImage still ends the
                // refresh and updates the list.
                getTimus(stringBuilder.toString());
            }

            @Override
            protected void _onError(String message) {
                MyToast.show(WrongListActivity.this, message);
                // A failed load-more asks for the same page next time.
                if (startIndex > 0)
                    startIndex--;
                if (firstLoad)
                    LoadDialog.dismiss(WrongListActivity.this);
                firstLoad = false;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    /**
     * 获取题目
     */
    private void getTimus(String timuIds) {
        Observable<HttpResult<List<Question.DataBean>>> observable = ApiFactory.getTiKuApiSingleton().getQuestionByIds(timuIds);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<Question.DataBean>>(this) {
            @Override
            protected void _onNext(List<Question.DataBean> dataBeans) {
                // The dialog and the refresh state are settled in getImage once the text has been
                // rendered.
                getImage(dataBeans);
            }

            @Override
            protected void _onError(String message) {
                MyToast.show(WrongListActivity.this, message);
                // The page's items are already in dataList, shown without their question text.
                recycleView.getAdapter().notifyDataSetChanged();
                if (firstLoad)
                    LoadDialog.dismiss(WrongListActivity.this);
                firstLoad = false;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    /**
     * 题目添加图片
     */
    public void getImage(List<Question.DataBean> dataBeans) {
        // Html.fromHtml calls the image getter synchronously for each img tag. That is why the
        // conversion runs on the io scheduler, with results delivered on the main thread. It walks
        // a copy of dataList, which a refresh may clear on the main thread meanwhile.
        final List<WrongListData> items = new ArrayList<>(dataList);
        Observable.just(dataBeans).subscribeOn(Schedulers.io())
                .map(new Func1<List<Question.DataBean>, List<WrongListData>>() {
                    @Override
                    public List<WrongListData> call(List<Question.DataBean> dataBeans) {
                        // Each question is matched against every copied row, giving questions ×
                        // rows comparisons. Questions with no matching row are skipped, and rows
                        // with no question keep a null question.
                        for (int i = 0; i < dataBeans.size(); i++) {
                            Question.DataBean question = dataBeans.get(i);
                            for(WrongListData data:items){
                                if(data.getHomeworkId()==question.getTimu_id()){
                                    data.setQuestion(Html.fromHtml(question.getTmhtm(), Constant.mImgGetFromNetwork, null));
                                    // Only the first matching row gets the text; if two rows share
                                    // a homeworkId, the later one keeps null.
                                    break;
                                }
                            }
                        }
                        // The copy holds the same WrongListData objects as dataList, so the text
                        // set above shows in the adapter's rows, unless a refresh has replaced
                        // them in the meantime.
                        return items;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                // Nothing is delivered once the screen is destroyed, as with the requests above.
                .takeUntil(lifecycleSubject.filter(new Func1<ActivityLifeCycleEvent, Boolean>() {
                    @Override
                    public Boolean call(ActivityLifeCycleEvent event) {
                        return event == ActivityLifeCycleEvent.DESTROY;
                    }
                }))
                .subscribe(new Subscriber<List<WrongListData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (firstLoad)
                            LoadDialog.dismiss(WrongListActivity.this);
                        firstLoad = false;
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<WrongListData> wrongList) {
                        if (firstLoad)
                            LoadDialog.dismiss(WrongListActivity.this);
                        firstLoad = false;
                        if (startIndex == 0) {//不是加载更多
                            refreshLayout.finishRefresh();
                        } else {
                            // A short last page ends paging. For example, 7 items (fewer than 10)
                            // calls finishLoadMoreWithNoMoreData, while exactly 10 keeps load-more
                            // available. This check runs only on load-more, not on page 0.
                            if (pageSize < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                        // The adapter is notified even for an empty list, which a refresh may have
                        // just cleared; an empty list also shows the no-result toast.
                        recycleView.getAdapter().notifyDataSetChanged();
                        // wrongList is a copy of all loaded rows, not just this page, so a short
                        // final page does not trigger the toast.
                        if (wrongList.size() == 0) {
                            showToast(getString(R.string.no_result_data));
                        }
                    }
                });
    }

    /**
     * Launches the list for one subject; the id is read back in initData.
     */
    public static void startWrongListActivity(Context context, String subjectId) {
        Intent intent = new Intent();
        intent.setClass(context, WrongListActivity.class);
        intent.putExtra(PARAM_SUBJECT_ID, subjectId);
        context.startActivity(intent);
    }
}
