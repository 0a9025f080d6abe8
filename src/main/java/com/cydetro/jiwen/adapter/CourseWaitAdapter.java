/*
 * Shows a student's booked courses, one row per order, with teacher avatar, a grade band plus
 * subject plus teacher name, the question info and a time. The row's status image and action
 * button depend on the order status. Status 1 lets the student cancel. Status 5 lets the student
 * enter the class: joinClass first reports the join to the server, and only on success goLive and
 * startLiveActivity configure ABCLiveUIHelp and open InteractiveActivity. Like the list adapter,
 * bound holders and their positions are kept so notifyData can refresh the time text in place.
 */
package com.cydetro.jiwen.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.abc.live.ABCLiveUIHelp;
import com.abcpen.open.api.model.RoomMo;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.chatlive.InteractiveActivity;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.http.result.Member;
import com.cydetro.jiwen.http.result.OrderResult;
import com.cydetro.jiwen.ui.widgets.CourseInfoView;
import com.cydetro.jiwen.util.Constant;
import com.cydetro.jiwen.util.ImageUtil;
import com.cydetro.jiwen.util.MyToast;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class CourseWaitAdapter extends RecyclerView.Adapter<CourseWaitAdapter.CourseWaitViewHolder>
{
    private Context context;
    private List<OrderResult.Order> dataList;
    /**
     * Public list of distinct bound holders, each with its last bound position; notifyData reads
     * it and clears it when the orders shrink below its size.
     */
    public List<CourseWaitViewHolder> viewHolderList=new ArrayList<>();
    /**
     * Never changed in this class, so startLiveActivity always configures a non-manager user with
     * role type 1.
     */
    private boolean isManager=false;

    public CourseWaitAdapter(Context context, List<OrderResult.Order> dataList) {
        this.context=context;
        this.dataList=dataList;
    }

    @Override
    public CourseWaitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_wait_course,parent,false);
        return new CourseWaitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseWaitViewHolder holder, final int position) {

        // Stored for notifyData, which indexes dataList with it.
        holder.setDataPosition(position);
        if(!viewHolderList.contains(holder)){
            viewHolderList.add(holder);
        }
        final OrderResult.Order data=dataList.get(position);
        ImageUtil.loadCorner4Image(context,data.getTeacherHeadImage(),holder.teacherIv);
        // Subject display name is looked up from the order's subject id in Constant.subjectMap.
        String subject=Constant.subjectMap.get(data.getSubjectId());
        String level="";//年级1-6小学，7-9初中，其余高中
        // Grade ranges: 3 gives 小学, 8 gives 初中, and anything else, including 0, negatives and 12,
        // falls to 高中.
        if(data.getGradeLevel()>=1&&data.getGradeLevel()<=6){
            level="小学";
        }else if(data.getGradeLevel()>6&&data.getGradeLevel()<10){
            level="初中";
        }else{
            level="高中";
        }
        // Parts are joined with no separator, e.g. band 初中 followed directly by the subject name
        // and the teacher name.
        holder.nameTv.setText(level+subject+data.getTeacherName());
        CourseInfoView.CourseInfoData courseInfoData=new CourseInfoView.CourseInfoData();
        courseInfoData.setContent(data.getQuestionIntroduction());
        List<Member> memberList=new ArrayList<>();
        memberList.clear();
        memberList.addAll(data.getMemberList());
        courseInfoData.setMemberList(memberList);
        List<String> imgList=new ArrayList<>();

        // Same comma split as the list adapter: "a.jpg,b.jpg" gives two images, and an empty
        // string as judged by Validators leaves none.
        if(!Validators.isEmpty(data.getQuestionImages())){
            String[] imgs=data.getQuestionImages().split(",");
            for (int i = 0; i < imgs.length; i++) {
                imgList.add(imgs[i]);
            }
        }
        courseInfoData.setImgList(imgList);
        holder.courseInfoView.bindData(courseInfoData);
        holder.timeTv.setText(data.getChangeTime());

        // Only statuses 1 and 5 are handled; for any other value neither branch runs, so the
        // status image, time colour, button look and listener are not set here.
        switch (data.getOrderStatus()){
            case 1://1待开课
                holder.statusIv.setImageResource(R.mipmap.iv_course_status_wait);
                holder.timeTv.setTextColor(ContextCompat.getColor(context,R.color.text_gray_9));
                //按钮
                holder.enterTv.setBackgroundResource(R.drawable.bg_empty_circle_gray);
                holder.enterTv.setTextColor(ContextCompat.getColor(context,R.color.text_gray_9));
                holder.enterTv.setText("取消订单");
                holder.enterTv.setEnabled(true);
                holder.enterTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancels by order id; the index is the one from this bind.
                        studentCancelOrder(data.getId(), position);
                    }
                });
                break;
            case 5://5已上课

                holder.statusIv.setImageResource(R.mipmap.iv_course_status_start);
                holder.timeTv.setTextColor(ContextCompat.getColor(context, R.color.common_app_color));
                //按钮
                holder.enterTv.setBackgroundResource(R.drawable.bg_empty_circle_blue);
                holder.enterTv.setTextColor(ContextCompat.getColor(context,R.color.common_app_color));
                holder.enterTv.setText(context.getString(R.string.enter_course));
                holder.enterTv.setEnabled(true);
                holder.enterTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The order id is what gets passed on as the room id.
                        joinClass(data.getId());
                    }
                });
                break;
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void notifyData(){
        // Same rule as the list adapter. Holders are rewritten in place while there are at least
        // as many orders as holders; a recycled holder whose position is past the end of a shrunken
        // list is skipped until it is rebound. When orders have shrunk below the holder count, the
        // holders are cleared and every row is rebound.
        if(dataList.size()>viewHolderList.size()||dataList.size()==viewHolderList.size()){
            for (int i = 0; i < viewHolderList.size(); i++) {
                if(viewHolderList.get(i).position<dataList.size()){
                    viewHolderList.get(i).timeTv.setText(dataList.get(viewHolderList.get(i).position).getChangeTime());
                }
            }
        }else{
            viewHolderList.clear();
            this.notifyDataSetChanged();
        }

    }

    public class CourseWaitViewHolder extends RecyclerView.ViewHolder
    {

        ImageView teacherIv;//老师头像
        TextView nameTv;//年级科目老师名称
        ImageView statusIv;//状态（未开始，上课中）
        TextView timeTv;//时间
        TextView enterTv;//进入直播间
        CourseInfoView courseInfoView;
        private int position;

        public void setDataPosition(int dataPosition){
            position=dataPosition;
        }

        public CourseWaitViewHolder(View itemView) {
            super(itemView);
            teacherIv= (ImageView) itemView.findViewById(R.id.teacherIv);
            nameTv= (TextView) itemView.findViewById(R.id.nameTv);
            statusIv= (ImageView) itemView.findViewById(R.id.statusIv);
            timeTv= (TextView) itemView.findViewById(R.id.timeTv);
            enterTv= (TextView) itemView.findViewById(R.id.enterTv);
            courseInfoView= (CourseInfoView) itemView.findViewById(R.id.courseInfoView);
        }
    }

    /**
     * Sends the stored student id and token. On success it removes the order at the bound index
     * and rebinds every row; on error it shows only the server's message.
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
     * Despite its name, roomId is the order id and is sent as orderId. The live room opens only
     * after the server accepts the join; a failure shows the message and nothing opens.
     */
    private void joinClass(final String roomId) {
        Map<String, String> map = new HashMap<>();
        map.put("studentId", SPUtil.stringOut("USER_ID"));
        map.put("orderId", roomId);
        Observable<HttpResult<Void>> observable = ApiFactory.getEducationApiSingleton().studentJoinClass(SPUtil.stringOut("TOKEN"), map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber(context) {
            @Override
            protected void _onNext(Object o) {
                goLive(roomId);

            }

            @Override
            protected void _onError(String message) {
                MyToast.show(context, message);
            }
        },true);

    }

    /**
     * Manager is set to false here and set again from isManager in startLiveActivity, which is
     * also false.
     */
    public void goLive(String room_id) {
        ABCLiveUIHelp uiHelp = ABCLiveUIHelp.init().setUserID(SPUtil.getBSUId())
                .setUserName(SPUtil.getUserName())
                .setIsManager(false)
                .setDefaultOpenCamera(true)
                .setDefaultOpenMic(true);

        RoomMo roomInfo = new RoomMo();
        // Room id and name are both the order id.
        roomInfo.room_id = room_id;
        roomInfo.name = room_id;
        roomInfo.live_type = 2;
        startLiveActivity(uiHelp, roomInfo);
    }

    /**
     * The guide is shown once. While the stored IS_FIRST_GUIDE flag is false, the guide is enabled
     * and the flag is saved as true, so every later launch skips it.
     */
    public void startLiveActivity(ABCLiveUIHelp uiHelp, RoomMo roomMo) {
        boolean isFirst = SPUtil.booleanDataOut("IS_FIRST_GUIDE");
        if (!isFirst) {
            uiHelp = uiHelp.setIsShowGuide(true);//引导页
            SPUtil.booleanDataIn("IS_FIRST_GUIDE", true);
        } else {
            uiHelp = uiHelp.setIsShowGuide(false);
        }

        uiHelp.setIsManager(isManager);
        roomMo.isRecord = 1;
        uiHelp.setUserIconDefault(R.drawable.abc_default_icon);
        uiHelp.setUserAvatarUrl(SPUtil.getUserHeadImg());
        // The start time is 10 seconds ahead: if now is T ms, the value is T + 10000.
        uiHelp.setStartTime(System.currentTimeMillis() + 10*1000);
        // Role 5 when manager, otherwise 1; with isManager always false this is 1.
        uiHelp.setRoleType(isManager?5:1);//学生身份
        uiHelp.startInteractiveLiveActivity(context, roomMo, InteractiveActivity.class);
    }
}
