/*
 * Shows a student's pending orders in a RecyclerView, one row per order, with the question text,
 * members and images, how many teachers have taken it, and how long it has waited. Each bound
 * holder is remembered along with the order position it last showed. This lets notifyData rewrite
 * just the waiting-time text in place instead of rebinding every row. Tapping the taken-count
 * opens the list of teachers for that order. Cancel calls the server, and only on success removes
 * the order and rebinds the whole list.
 */
package com.cydetro.jiwen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.http.result.Member;
import com.cydetro.jiwen.http.result.OrderResult;
import com.cydetro.jiwen.teacher.OrderedTeacherListActivity;
import com.cydetro.jiwen.ui.widgets.CourseInfoView;
import com.cydetro.jiwen.util.MyToast;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.CourseListViewHolder>
{

    private Context context;
    private List<OrderResult.Order> dataList;
    /**
     * Every distinct holder that has been bound, added once each; it is emptied only by
     * notifyData's rebind branch.
     */
    private List<CourseListViewHolder> holderList=new ArrayList<>();
    public CourseListAdapter(Context context, List<OrderResult.Order> dataList) {
        this.context=context;
        this.dataList=dataList;
    }

    @Override
    public CourseListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_order_course,parent,false);
        return new CourseListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseListViewHolder holder, final int position) {
        // Records which dataList index this holder now shows, so notifyData can look up its order
        // later without a rebind.
        holder.setDataPosition(position);
        if(!holderList.contains(holder)){
            holderList.add(holder);
        }

        // Final so the click listeners below capture this row's order.
        final OrderResult.Order data=dataList.get(position);

        CourseInfoView.CourseInfoData infoData=new CourseInfoView.CourseInfoData();
        infoData.setContent(data.getQuestionIntroduction());
        List<Member> memberList=new ArrayList<>();
        memberList.clear();
        // A fresh list is filled here, so infoData is not handed the order's own member list
        // object.
        memberList.addAll(data.getMemberList());
        infoData.setMemberList(memberList);
        List<String> imgList=new ArrayList<>();
        // Images arrive as one comma-separated string, e.g. "a.jpg,b.jpg" gives two entries;
        // String.split drops trailing empty pieces, so "a.jpg," gives one. When Validators.isEmpty
        // accepts the string as empty, the list stays empty.
        if(!Validators.isEmpty(data.getQuestionImages())){
            String[] imgs=data.getQuestionImages().split(",");
            for (int i = 0; i < imgs.length; i++) {
                imgList.add(imgs[i]);
            }
        }
        infoData.setImgList(imgList);

        holder.courseInfoView.bindData(infoData);
        // For an apply count of 3 this shows 已接单(3).
        holder.orderedNumTv.setText("已接单("+data.getApplyTeacherCount()+")");
        holder.orderedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderedTeacherListActivity.startTeacherListActivity(context,data.getId(),data.getInitiatorId());
            }
        });
        holder.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position from this bind; notifyDataSetChanged after a removal rebinds
                // rows, so their listeners receive the shifted positions.
                studentCancelOrder(data.getId(), position);
            }
        });


        holder.waitTimeTv.setText(data.getChangeTime());

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }



    public void notifyData(){

        // Only visible text is refreshed when the list has at least as many orders as tracked
        // holders. Each holder's stored position indexes dataList, so after a shrink a recycled
        // holder can still point past the end: it is skipped, as it is rebound before it shows
        // again. The else branch drops the holders and rebinds everything.
        if(dataList.size()>holderList.size()||dataList.size()==holderList.size()){
            for (int i = 0; i < holderList.size(); i++) {
                if(holderList.get(i).position<dataList.size()){
                    holderList.get(i).waitTimeTv.setText(dataList.get(holderList.get(i).position).getChangeTime());
                }
            }
        }else{
            holderList.clear();
            notifyDataSetChanged();
        }

    }

    /**
     * The request carries the student id and token read from SPUtil. On success the order at the
     * given index is removed from the adapter's list and every row is rebound; on failure only the
     * server's message is shown.
     */
    private void studentCancelOrder(String orderId, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("studentId", SPUtil.stringOut("USER_ID"));
        map.put("orderId", orderId);
        Observable<HttpResult<Void>> observable = ApiFactory.getEducationApiSingleton().studentCancelOrder(SPUtil.stringOut("TOKEN"), map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber(context) {
            @Override
            protected void _onNext(Object o) {
                MyToast.show(context, "取消成功");
                dataList.remove(position);
                notifyDataSetChanged();

            }

            @Override
            protected void _onError(String message) {
                MyToast.show(context, message);
            }
        },true);

    }

    /**
     * Caches the row's views once per inflated item, plus the data position set on each bind.
     */
    class CourseListViewHolder extends RecyclerView.ViewHolder{

        TextView waitTimeTv;//已等待时间
        CourseInfoView courseInfoView;
        TextView orderedNumTv;//已接单人数
        RelativeLayout orderedLayout;
        TextView cancelTv;//取消订单
        private int position;

        public void setDataPosition(int dataPosition){
            position=dataPosition;
        }

        public CourseListViewHolder(View itemView) {
            super(itemView);
            waitTimeTv= (TextView) itemView.findViewById(R.id.waitTimeTv);
            courseInfoView= (CourseInfoView) itemView.findViewById(R.id.courseInfoView);
            orderedNumTv= (TextView) itemView.findViewById(R.id.orderedNumTv);
            orderedLayout= (RelativeLayout) itemView.findViewById(R.id.orderedLayout);
            cancelTv= (TextView) itemView.findViewById(R.id.cancelTv);

        }
    }
}
