/*
 * Shows a waiting screen where the current student invites classmates into a study group for an
 * order, with a 15-minute countdown measured from the order's creation time. initData reads the
 * intent extras, starts DownTimer, wires the header buttons and the list, then triggers a refresh
 * that calls getInvitedStudentList. That call refills dataList in place, recounts accepted
 * classmates into count and redraws the list; an invitation, a pull-to-refresh or the
 * EVENT_REFRESH_INVITE_LIST bus event reloads it the same way. Publishing or cancelling the order
 * each sends a request whose success closes the screen; EventBus is registered in initData and
 * unregistered in onDestroy.
 */
package com.cydetro.jiwen.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cydetro.jiwen.IndexActivity;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.http.result.InvitedListResult;
import com.cydetro.jiwen.teacher.CourseFragment;
import com.cydetro.jiwen.util.ImageUtil;
import com.cydetro.jiwen.util.MaterialDialogUtil;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;
import com.cydetro.jiwen.util.downtime.DownTimer;
import com.cydetro.jiwen.util.downtime.DownTimerListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

/**
 * Function: 等待同学一起学习界面
 */
public class TogetherListActivity extends BaseActivity implements DownTimerListener {

    /**
     * Intent extra keys written by startTogetherActivity and read back in initData, so both sides
     * must use the same constants.
     */
    private static final String PARAM_ANSWER_TIME = "param.answer.time";
    private static final String PARAM_CREATE_TIME = "param.create.time";
    private static final String PARAM_GROUP_ID = "param.group.id";
    private static final String PARAM_ORDER_ID = "param.order.id";
    /**
     * Public so other screens can post this string on the default EventBus; onEvent reloads the
     * list when it arrives.
     */
    public static final String EVENT_REFRESH_INVITE_LIST = "event.refresh.invite.list";

    /**
     * The four countdown digit views, filled one character each by onMinTick.
     */
    @BindView(R.id.min_1)
    TextView min_1;
    @BindView(R.id.min_2)
    TextView min_2;
    @BindView(R.id.sec_1)
    TextView sec_1;
    @BindView(R.id.sec_2)
    TextView sec_2;
    @BindView(R.id.timeTv)
    TextView timeTv;
    /**
     * Shows the accepted count computed after each list load.
     */
    @BindView(R.id.numTv)
    TextView numTv;
    @BindView(R.id.topLayout)
    LinearLayout topLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * This view and askLayout are both routed to onViewClicked, which switches on the view id.
     */
    @BindView(R.id.cancelTogetherTv)
    TextView cancelTogetherTv;
    @BindView(R.id.askLayout)
    RelativeLayout askLayout;

    /**
     * 已接受邀请的同学人数
     */
    private int count = 0;
    /**
     * Created and started in initData and stopped in onDestroy; this activity is its listener, so
     * onMinTick and onFinish receive its callbacks.
     */
    private DownTimer downTimer;
    /**
     * Read from the intent; groupId goes with the list and invite requests, orderId with the
     * publish and cancel requests.
     */
    private String groupId;
    private String orderId;
    /**
     * Handed to the adapter once and only cleared and refilled, never reassigned, so the adapter
     * always sees the current rows.
     */
    private List<InvitedListResult.Invited> dataList = new ArrayList<>();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_together_list;
    }

    @Override
    public String titleName() {
        return getString(R.string.together_study);
    }

    @Override
    protected void initData() {
        // Registered first so the refresh event can arrive while the screen is open; onDestroy
        // unregisters.
        registEventBus();
        groupId = getIntent().getStringExtra(PARAM_GROUP_ID);
        orderId = getIntent().getStringExtra(PARAM_ORDER_ID);
        // answerTime is epoch milliseconds carried as a string; a null or non-numeric value makes
        // Long.parseLong throw before setup finishes.
        String answerTime = getIntent().getStringExtra(PARAM_ANSWER_TIME);
        // Formatted with the device's default time zone and locale.
        SimpleDateFormat df = new SimpleDateFormat("MM月dd日 HH点mm分");
        timeTv.setText(df.format(new Date(Long.parseLong(answerTime))));

        downTimer = new DownTimer();
        downTimer.setListener(this);

        // Falls back to now when the extra is missing, which gives the full 15 minutes.
        long createTime = getIntent().getLongExtra(PARAM_CREATE_TIME, System.currentTimeMillis());
        // 等待同学确认的时限为15分钟
        long time = 900000L - (System.currentTimeMillis() - createTime);
        // Remaining time is 900000 ms minus time already elapsed, e.g. an order created 6 minutes
        // (360000 ms) ago leaves 540000 ms.
        downTimer.startMinDown(time);

        // The header's right text becomes a link that opens SearchFriendActivity for this group.
        mHeadRightText.setVisibility(View.VISIBLE);
        mHeadRightText.setTextColor(ContextCompat.getColor(this, R.color.common_app_color));
        mHeadRightText.setText(getString(R.string.add_friend));
        mHeadRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mHeadRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchFriendActivity.startSearchFriendActivity(TogetherListActivity.this, groupId);
            }
        });
        // The back arrow goes through onBackPressed, so it also posts the home refresh event.
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CommonAdapter<InvitedListResult.Invited> adapter =
                new CommonAdapter<InvitedListResult.Invited>(this, R.layout.item_together_list, dataList) {
                    @Override
                    protected void convert(ViewHolder holder, final InvitedListResult.Invited invited, int pos) {
                        ImageView headIv = holder.getView(R.id.headIv);
                        TextView nameTv = holder.getView(R.id.nameTv);
                        TextView gradeTv = holder.getView(R.id.gradeTv);
                        TextView optionTv = holder.getView(R.id.optionTv);

                        ImageUtil.loadCircleImage(TogetherListActivity.this, invited.getUserHeadImage(), headIv);
                        nameTv.setText(invited.getStudentName());
                        // Grade is always hidden and the action disabled first; because rows are
                        // recycled, each branch resets text, background and color, and only
                        // statuses 0 and 5 enable the button again.
                        gradeTv.setVisibility(View.GONE);
                        optionTv.setEnabled(false);
                        // Statuses 0 and 5 show a clickable invite button; 1 accepted, 2 refused,
                        // 3 expired and 4 already invited show plain colored labels. Any other
                        // value matches no case and keeps the recycled row's text, disabled.
                        switch (invited.getGroupStatus()) {
                            case 0:
                            case 5:
                                optionTv.setText("邀请");
                                optionTv.setBackgroundResource(R.drawable.bg_circle_theme);
                                optionTv.setTextColor(ContextCompat.getColor(TogetherListActivity.this, R.color.white));
                                optionTv.setEnabled(true);
                                // The listener stays on the view after recycling, but a disabled
                                // view does not deliver clicks to it.
                                optionTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        inviteStudentJoinGroup(invited.getStudentId());
                                    }
                                });
                                break;
                            case 1:
                                optionTv.setText("已接受");
                                optionTv.setBackground(null);
                                optionTv.setTextColor(ContextCompat.getColor(TogetherListActivity.this, R.color.common_app_color));
                                break;
                            case 2:
                                optionTv.setText("已拒绝");
                                optionTv.setBackground(null);
                                optionTv.setTextColor(ContextCompat.getColor(TogetherListActivity.this, R.color.red));
                                break;
                            case 3:
                                optionTv.setText("已失效");
                                optionTv.setBackground(null);
                                optionTv.setTextColor(ContextCompat.getColor(TogetherListActivity.this, R.color.color_BDBDBD));
                                break;
                            case 4:
                                optionTv.setText("已邀请");
                                optionTv.setBackground(null);
                                optionTv.setTextColor(ContextCompat.getColor(TogetherListActivity.this, R.color.color_BDBDBD));
                                break;
                        }
                    }
                };
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh and autoRefresh both end up in getInvitedStudentList.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getInvitedStudentList();
            }
        });
        // Loading more ends at once with no more data, so the whole list comes from a single
        // request.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                TogetherListActivity.this.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        // Shows the refresh header and fires the refresh listener, which makes the first list
        // request.
        refreshLayout.autoRefresh();
    }

    @Subscribe
    public void onEvent(String event) {
        // Any other string posted on the default bus is ignored here.
        if (event.equals(EVENT_REFRESH_INVITE_LIST)) {
            refreshLayout.autoRefresh();
        }
    }

    @OnClick({R.id.askLayout, R.id.cancelTogetherTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.askLayout:
                // With fewer than 5 accepted classmates the student must confirm the
                // number_not_enough dialog before publishing, and cancel does nothing; at 5 or
                // more publishing starts at once.
                if (count < 5) {
                    MaterialDialogUtil.getCommonDialog(mContext, getString(R.string.title),
                            getString(R.string.number_not_enough), getString(R.string.agree), getString(R.string.cancel),
                            new MaterialDialogUtil.OnDialogPoNeClickListener() {
                                @Override
                                public void onPositive() {
                                    publishOrderInfo();
                                }

                                @Override
                                public void onNegative() {
                                }
                            }).show();
                } else {
                    publishOrderInfo();
                }
                break;
            case R.id.cancelTogetherTv:
                // Sends the cancel request; the screen closes only when it succeeds.
                cancelTogetherOrder();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Posts refresh.home.info before closing; both the system back and the header arrow pass
        // through here.
        EventBus.getDefault().post("refresh.home.info");
        finish();
    }

    /**
     * Unused; the display is updated from onMinTick instead.
     */
    @Override
    public void onTick(long millisUntilFinished) {

    }

    /**
     * When the countdown ends the student chooses: agree publishes the order with whoever has
     * accepted, give up only closes the screen and sends no cancel request.
     */
    @Override
    public void onFinish() {
        MaterialDialogUtil.getCommonDialog(mContext, getString(R.string.title),
                getString(R.string.invite_time_out_content), getString(R.string.agree), getString(R.string.give_up_order),
                new MaterialDialogUtil.OnDialogPoNeClickListener() {
                    @Override
                    public void onPositive() {
                        publishOrderInfo();
                    }

                    @Override
                    public void onNegative() {
                        finish();
                    }
                }).show();
    }

    @Override
    public void onMinTick(String minTime) {
        // Expects five characters with minutes at indices 0-1 and seconds at 3-4, index 2 unread;
        // e.g. a value like 09:42 sets 0, 9, 4, 2. Any other length leaves the digits unchanged.
        if (!Validators.isEmpty(minTime) && minTime.length() == 5) {
            min_1.setText(String.valueOf(minTime.charAt(0)));
            min_2.setText(String.valueOf(minTime.charAt(1)));
            sec_1.setText(String.valueOf(minTime.charAt(3)));
            sec_2.setText(String.valueOf(minTime.charAt(4)));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the bus and stops the countdown started in initData.
        super.onDestroy();
        unRegistEventBus();
        if (downTimer != null) {
            downTimer.stopDown();
        }
    }

    private void getInvitedStudentList() {
        // Sends the group id and the stored user id, with the stored token.
        Map<String, String> params = new HashMap<String, String>();
        params.put("groupId", groupId);
        params.put("studentId", SPUtil.stringOut("USER_ID"));
        Observable<HttpResult<InvitedListResult>> ob = ApiFactory
                .getEducationApiSingleton().
                        getInvitedStudentList(SPUtil.stringOut("TOKEN"), params);
        HttpUtil.getInstance().toSubscribe(ob,
                new ProgressSubscriber<InvitedListResult>(this) {
                    @Override
                    protected void _onNext(InvitedListResult invitedListResult) {
                        // Cleared and refilled in place because the adapter holds this same list
                        // object.
                        dataList.clear();
                        dataList.addAll(invitedListResult.getInvitedList());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        // finishRefresh runs on both success and error so the refresh header does
                        // not stay open.
                        refreshLayout.finishRefresh();
                        // count is reset and recounted from status 1 rows on each load, e.g.
                        // statuses 1, 4, 1, 2 give 2.
                        count = 0;
                        for (InvitedListResult.Invited invited : dataList) {
                            // 已接受的人数
                            if (invited.getGroupStatus() == 1) {
                                count++;
                            }
                        }
                        numTv.setText(count + "");
                        // Only an exact count of 5 prompts: agree publishes, cancel closes the
                        // screen. Every reload that still counts 5 shows the dialog again.
                        if (count == 5) {
                            MaterialDialogUtil.getCommonDialog(mContext, getString(R.string.title),
                                    getString(R.string.number_six_enough), getString(R.string.agree), getString(R.string.cancel),
                                    new MaterialDialogUtil.OnDialogPoNeClickListener() {
                                        @Override
                                        public void onPositive() {
                                            publishOrderInfo();
                                        }

                                        @Override
                                        public void onNegative() {
                                            finish();
                                        }
                                    }).show();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showToast(message);
                        refreshLayout.finishRefresh();
                    }
                }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    /**
     * 邀请同学加入群组
     *
     * @param userId 被邀请人id
     */
    private void inviteStudentJoinGroup(String userId) {
        // studentId is the invitee and inviteStudentId is the current user.
        Map<String, String> params = new HashMap<String, String>();
        params.put("groupId", groupId);
        params.put("studentId", userId);
        params.put("inviteStudentId", SPUtil.stringOut("USER_ID"));
        Observable<HttpResult<Void>> ob = ApiFactory.getEducationApiSingleton()
                .inviteStudentJoinGroup(SPUtil.stringOut("TOKEN"), params);
        HttpUtil.getInstance().toSubscribe(ob,
                new ProgressSubscriber<Void>(this) {
                    @Override
                    protected void _onNext(Void result) {
                        // Reloads the list so the invited row shows its new status.
                        refreshLayout.autoRefresh();
                    }

                    @Override
                    protected void _onError(String message) {
                        showToast(message);
                    }
                }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }

    /**
     * 发布讲课信息
     */
    private void publishOrderInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        // Posts the order id with the current user's id.
        params.put("studentId", SPUtil.getUserId());
        Observable<HttpResult<Void>> ob = ApiFactory.getEducationApiSingleton()
                .publishOrderInfo(SPUtil.stringOut("TOKEN"), params);
        HttpUtil.getInstance().toSubscribe(ob,
                new ProgressSubscriber<Void>(this) {
                    @Override
                    protected void _onNext(Void result) {
                        // On success the static flags on IndexActivity and CourseFragment are set
                        // and refresh.course.list is posted before the screen closes.
                        IndexActivity.tab2Checked = true;
                        CourseFragment.fragment1Checked = true;
                        EventBus.getDefault().post("refresh.course.list");
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        showToast(message);
                    }
                }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }

    /**
     * 取消一起学习的订单
     */
    private void cancelTogetherOrder() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        Observable<HttpResult<Void>> ob = ApiFactory.getEducationApiSingleton()
                .studentCancelOrder(SPUtil.stringOut("TOKEN"), params);
        HttpUtil.getInstance().toSubscribe(ob,
                new ProgressSubscriber<Void>(this) {
                    @Override
                    protected void _onNext(Void result) {
                        // Same home refresh event as onBackPressed, sent only after the cancel
                        // succeeds.
                        EventBus.getDefault().post("refresh.home.info");
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        showToast(message);
                    }
                }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }

    /**
     * @param answerTime 开始讲课时间
     * @param createTime 发布时间
     * @param groupId    群组id
     */
    public static void startTogetherActivity(Context context, String answerTime, long createTime,
                                             String groupId, String orderId) {
        // answerTime must be a millisecond string because initData parses it; createTime is always
        // stored as a long here, so the default in initData never applies to intents built by this
        // method.
        Intent intent = new Intent();
        intent.setClass(context, TogetherListActivity.class);
        intent.putExtra(PARAM_ANSWER_TIME, answerTime);
        intent.putExtra(PARAM_CREATE_TIME, createTime);
        intent.putExtra(PARAM_GROUP_ID, groupId);
        intent.putExtra(PARAM_ORDER_ID, orderId);
        context.startActivity(intent);
    }

}
