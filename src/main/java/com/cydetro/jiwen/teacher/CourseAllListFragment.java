/*
 * Shows the student's order history as a paged, pull-to-refresh list, and lets each row lead on to
 * payment, evaluation, order detail, the teacher's page or a repeat question. Pull-to-refresh and
 * load-more both feed getOrderList. It sends the page number held in startIndex, then either
 * replaces or appends to dataList, the list the adapter draws from. The row binder picks the
 * visible buttons and status text from each order's status code. An EventBus string event restarts
 * the list from page one, so the bus is registered in initData and released in onDestroy.
 */
package com.cydetro.jiwen.teacher;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseFragment;
import com.cydetro.jiwen.home.AddProblemActivity;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.http.result.GroupInfoResult;
import com.cydetro.jiwen.http.result.OrderAllResult;
import com.cydetro.jiwen.my.EvaluateActivity;
import com.cydetro.jiwen.my.PayActivity;
import com.cydetro.jiwen.util.Constant;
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

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

public class CourseAllListFragment extends BaseFragment {
    /**
     * 1-based page number sent to the server. A value of 1 means the next response replaces the
     * list; anything higher means it is appended. It is set to 1 on refresh, raised by load-more
     * and lowered again when that request fails.
     */
    private int startIndex=1;
    /**
     * The adapter is built over this same list object. It is therefore only cleared and filled in
     * place, each time followed by notifyDataSetChanged; assigning a new list would leave the
     * adapter drawing the old one.
     */
    private List<OrderAllResult.OrderAll> dataList=new ArrayList<>();
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.noDataIv)
    ImageView noDataIv;
    /**
     * EventBus message that makes onEvent reload the list from the first page.
     */
    public static final String REFRESH_COURSE_ALL_LIST = "refresh.course.all.list";

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_course_list;
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so refresh events reach the fragment
        // between those two points.
        registEventBus();
        noDataIv.setImageResource(R.mipmap.img_no_order);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(new CommonAdapter<OrderAllResult.OrderAll>(getActivity(),R.layout.item_course_all_list,dataList) {
            @Override
            protected void convert(ViewHolder holder, OrderAllResult.OrderAll data, int i) {
                ImageView headIv=holder.getView(R.id.headIv);
                TextView nameTv=holder.getView(R.id.nameTv);
                TextView statusTv=holder.getView(R.id.statusTv);
                TextView typeTv=holder.getView(R.id.typeTv);
                TextView studyTimeTv=holder.getView(R.id.studyTimeTv);
                TextView useTimeTv=holder.getView(R.id.useTimeTv);
                TextView orderNumberTv=holder.getView(R.id.orderNumberTv);
                TextView moneyTv=holder.getView(R.id.moneyTv);
                TextView waitPayTv=holder.getView(R.id.waitPayTv);
                TextView oneMoreTv=holder.getView(R.id.oneMoreTv);
                TextView commentTv=holder.getView(R.id.commentTv);
                LinearLayout optionLayout=holder.getView(R.id.optionLayout);

                // The avatar opens the teacher's page only when the order carries a teacherId. A
                // teacherId of 0 shows a toast saying the order was cancelled and the teacher's
                // details can't be viewed.
                ImageUtil.loadCorner4Image(getActivity(),data.getTeacherHeadImage(),headIv);
                headIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(data.getTeacherId()!=0){
                            TeacherDetailActivity.startTeacherDetailActivity(getActivity(),TeacherDetailActivity.TYPE_ASK_PROBLEM,data.getTeacherId()+"","");
                        }else{
                            showToast("该单已取消，无法查看老师详情");
                        }
                    }
                });
                String subject=Constant.subjectMap.get(data.getSubjectId());
                String level="";
                // Grade level picks the school-stage label. Grades 1 to 6 give the primary-school
                // label, 7 to 9 the junior-high label, and every other value the senior-high
                // label. For example, grade 8 yields the junior-high label followed by the subject
                // name and then the teacher's name.
                if(data.getGradeLevel()>=1 && data.getGradeLevel()<=6){
                    level="小学";
                }else if(data.getGradeLevel()>6 && data.getGradeLevel()<10){
                    level="初中";
                }else{
                    level="高中";
                }
                nameTv.setText(level+subject+data.getTeacherName());
                // More than one member marks a shared class and shows the tag. Otherwise the tag
                // is hidden again, which recycled rows need.
                if(data.getMemberCount()>1){
                    typeTv.setVisibility(View.VISIBLE);
                    typeTv.setText("拼班");
                }else{
                    typeTv.setVisibility(View.GONE);
                }
                studyTimeTv.setText("时间："+DateUtils.ms2Date(data.getCreateTime()));
                orderNumberTv.setText(data.getOrderNo());
                moneyTv.setText("¥"+data.getPersonalPrice());

                // Duration is the difference of end and start times, formatted by
                // DateUtils.getDatePoor.
                useTimeTv.setText("用时："+DateUtils.getDatePoor(data.getEndTime()-data.getStartTime()));
                // Shown as in a new row unless the status below hides it.
                useTimeTv.setVisibility(View.VISIBLE);

                // Listeners for all three buttons are set on every bind, whether or not the status
                // shows them, so each recycled row acts on its own order.
                commentTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EvaluateActivity.startEvaluateActivity(getActivity(),data.getId(),""+data.getTeacherId());
                    }
                });
                waitPayTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayActivity.startPayActivity(getActivity(),data.getId());
                    }
                });

                oneMoreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks the same question again by handing this order's introduction,
                        // images and subject to askOneMore.
                        askOneMore(data.getQuestionIntroduction(),data.getQuestionImages(),data.getSubjectId());
                    }
                });

                // Rows are recycled, so each branch must set every view it depends on; cases 3, 4,
                // 8, 10 and default hide optionLayout, leaving its buttons as the previous row left
                // them.
                switch (data.getOrderStatus()){
                    // Status 6, labelled as awaiting payment, offers only the pay button.
                    case 6:
                        useTimeTv.setVisibility(View.VISIBLE);
                        optionLayout.setVisibility(View.VISIBLE);
                        commentTv.setVisibility(View.GONE);
                        waitPayTv.setVisibility(View.VISIBLE);
                        oneMoreTv.setVisibility(View.GONE);
                        statusTv.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_gray_3));
                        statusTv.setText("等待支付");
                        break;
                    // Status 2, labelled as cancelled, offers only the button that asks the same
                    // question again.
                    case 2:
                        optionLayout.setVisibility(View.VISIBLE);
                        oneMoreTv.setVisibility(View.VISIBLE);
                        commentTv.setVisibility(View.GONE);
                        waitPayTv.setVisibility(View.GONE);
                        statusTv.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
                        statusTv.setText("已取消");
                        break;
                    // The refunding (3) and refunded (4) statuses show no buttons.
                    case 3:
                        optionLayout.setVisibility(View.GONE);
                        statusTv.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
                        statusTv.setText("退款中");
                        break;
                    case 4:
                        optionLayout.setVisibility(View.GONE);
                        statusTv.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
                        statusTv.setText("已退款");
                        break;
                    case 8:
                        //异常单（学生未进入）
                        optionLayout.setVisibility(View.GONE);
                        // Statuses 8 and 10 also hide the time-used line, on top of hiding the
                        // buttons.
                        useTimeTv.setVisibility(View.GONE);
                        statusTv.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
                        statusTv.setText("异常单(学生未进入)");
                        break;
                    case 10:
                        //异常单 （老师未进入）
                        optionLayout.setVisibility(View.GONE);
                        useTimeTv.setVisibility(View.GONE);
                        statusTv.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
                        statusTv.setText("异常单(教师未进入)");
                        break;
                    // Statuses 12 and 7 both count as completed. The evaluate button shows only
                    // while evaluateStatus is 0, and an evaluated order shows no buttons.
                    case 12:
                    case 7:
                        useTimeTv.setVisibility(View.VISIBLE);
                        if(data.getEvaluateStatus()==0){
                            optionLayout.setVisibility(View.VISIBLE);
                            commentTv.setVisibility(View.VISIBLE);
                            oneMoreTv.setVisibility(View.GONE);
                            waitPayTv.setVisibility(View.GONE);
                        }else{
                            optionLayout.setVisibility(View.GONE);
                        }
                        statusTv.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_gray_3));
                        statusTv.setText("订单已完成");
                        break;
                    // Any other status shows no buttons.
                    default:
                        optionLayout.setVisibility(View.GONE);
                        break;
                }

                // Tapping the row follows the same split as the buttons. An order at status 6 goes
                // to payment; every other status goes to the order detail screen.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(data.getOrderStatus()!=6){
                            OrderDetailActivity.startOrderDetailActivity(getActivity(),data.getId());
                        }else{
                            PayActivity.startPayActivity(getActivity(),data.getId());
                        }

                    }
                });
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at page 1, so _onNext replaces the list rather than
                // appending to it.
                startIndex=1;
                getOrderList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request; _onError rolls it back, so a failed load-more
                // asks for the same page next time.
                startIndex++;
                getOrderList();
            }
        });
        // Starts the first load through the refresh listener above.
        refreshLayout.autoRefresh();
    }

    @Subscribe
    public void onEvent(String event){
        // Only this one message string is acted on; other strings posted on the bus are ignored.
        if (event.equals(REFRESH_COURSE_ALL_LIST)) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegistEventBus();
    }

    /**
     * Requests one page of the student's orders using the stored user id and token. _onNext merges
     * the result according to startIndex, so startIndex must already hold the wanted page when
     * this runs.
     */
    private void getOrderList(){
        Map<String,String> map=new HashMap<>();
        map.put("studentId",SPUtil.getUserId());
        map.put("startIndex",""+startIndex);
        Observable<HttpResult<OrderAllResult>> observable = ApiFactory.getEducationApiSingleton().getCompletedOrderList(SPUtil.stringOut("TOKEN"),map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<OrderAllResult>(getActivity()) {
            @Override
            protected void _onNext(OrderAllResult orderAll) {
                // Page 1 replaces the list and ends the refresh animation. Later pages are
                // appended and end the load-more animation.
                if(startIndex==1){
                    dataList.clear();
                    dataList.addAll(orderAll.getOrderList());
                    recycleView.getAdapter().notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                }else{
                    dataList.addAll(orderAll.getOrderList());
                    recycleView.getAdapter().notifyDataSetChanged();
                    refreshLayout.finishLoadMore();
                    // A page with fewer than 10 items is taken as the last one. For example, 7
                    // rows on page 3 are appended and load-more is then switched off.
                    if(orderAll.getOrderList().size()<10){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                // The empty image is judged on the whole list, not the last page, so an empty
                // later page keeps the earlier rows visible.
                if(Validators.isEmpty(dataList)){
                    noDataIv.setVisibility(View.VISIBLE);
                }else{
                    noDataIv.setVisibility(View.GONE);
                }
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
                // The index is rolled back only above 1, so a failed refresh stays at page 1. For
                // example, a load-more that raised 3 to 4 and failed returns it to 3.
                if(startIndex>1){
                    startIndex--;
                }
                // Both states are finished on error, so a failed load-more can be tried again.
                if(refreshLayout!=null){
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }
    /**
     * Starts a new question from an old order. The server is asked for group info first. Its group
     * id, available coupon count and immediate-status flag are then passed to AddProblemActivity,
     * together with the old question's text, images and subject.
     */
    private void askOneMore(String content,String questionImgs,int subjectId){
        Map<String,String> map=new HashMap<>();
        map.put("studentId",SPUtil.stringOut("USER_ID"));
        Observable<HttpResult<GroupInfoResult>> observable=ApiFactory.getEducationApiSingleton().createGroupInfo(SPUtil.stringOut("TOKEN"),map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<GroupInfoResult>(getActivity()) {
            @Override
            protected void _onNext(GroupInfoResult groupInfoResult) {
                String groupId=groupInfoResult.getGroupId();
                int couponCount=groupInfoResult.getAvailableCouponCount();
                // Any nonzero existImmediateStatus counts as true.
                boolean hasImmediate=groupInfoResult.getExistImmediateStatus()==0?false:true;
                AddProblemActivity.startAddProblemActivity(getActivity(),groupId,couponCount,hasImmediate,"","",content,questionImgs,subjectId);

            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        },ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }
}
