/*
 * Runs the home tab. On start it shows the stored grade, starts the wave animations and fetches
 * the home-page data. The reply sets the grade again, decides which credit, free-order and
 * unpaid-order dialogs to show and, when an order is being grouped, shows an invite card with a
 * timer. The timer is a background TimeRunnable that formats the time elapsed since createTime as
 * mm:ss every second and posts it to a Handler, which updates the card and hides it after 15
 * minutes. EventBus string events either refetch the data or reread the grade. The grade lives in
 * SPUtil under SELECT_GRADE, where 0 means no grade has been chosen.
 */
package com.cydetro.jiwen;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydetro.jiwen.base.BaseFragment;
import com.cydetro.jiwen.home.AddProblemActivity;
import com.cydetro.jiwen.home.TogetherListActivity;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.http.result.GroupInfoResult;
import com.cydetro.jiwen.http.result.HomePageResult;
import com.cydetro.jiwen.model.GradeInfo;
import com.cydetro.jiwen.my.AboutUsActivity;
import com.cydetro.jiwen.my.CouponActivity;
import com.cydetro.jiwen.my.CreditActivity;
import com.cydetro.jiwen.my.NotificationActivity;
import com.cydetro.jiwen.my.PayActivity;
import com.cydetro.jiwen.my.PayDepositActivity;
import com.cydetro.jiwen.ui.widgets.ChooseGradeDialog;
import com.cydetro.jiwen.ui.widgets.CircleWaveView;
import com.cydetro.jiwen.ui.widgets.RemindDialog;
import com.cydetro.jiwen.ui.widgets.WelFareDialog;
import com.cydetro.jiwen.ui.widgets.waveView.WaveView;
import com.cydetro.jiwen.util.Constant;
import com.cydetro.jiwen.util.ImageUtil;
import com.cydetro.jiwen.util.LogUtil;
import com.cydetro.jiwen.util.MaterialDialogUtil;
import com.cydetro.jiwen.util.MyToast;
import com.cydetro.jiwen.util.SPUtil;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

public class HomeFragment extends BaseFragment {


    /**
     * onEvent compares incoming EventBus strings against these exact values; any other string is
     * ignored.
     */
    public static final String REFRESH_HOME_INFO = "refresh.home.info";
    public static final String REFRESH_SELECT_GRADE = "refresh.select.grade";
    /**
     * Message codes sent by the countdown thread: one carries an mm:ss update, the other the stop
     * signal once the time limit is passed.
     */
    private static final int HANDLER_WHAT_TIME_COUNT = 1;
    private static final int HANDLER_WHAT_TIME_STOP = 2;

    @BindView(R.id.addQuestionLayout)
    ImageView addQuestionLayout;
    @BindView(R.id.gradeLayout)
    RelativeLayout gradeLayout;
    @BindView(R.id.advertIv)
    ImageView advertIv;
    @BindView(R.id.inviteIv)
    ImageView inviteIv;
    @BindView(R.id.inviteTimeTv)
    TextView inviteTimeTv;
    @BindView(R.id.inviteLayout)
    RelativeLayout inviteLayout;
    @BindView(R.id.gradeTv)
    TextView gradeTv;
    @BindView(R.id.wave_view)
    WaveView wave_view;
    @BindView(R.id.notifyLayout)
    RelativeLayout notifyLayout;
    @BindView(R.id.wave)
    CircleWaveView wave;

    /**
     * Start time of the current group order in milliseconds, taken from the server. The countdown
     * measures against it, so it must be set before showInvitingCourse starts the thread.
     */
    private long createTime;

    /**
     * 跳转到添加问题页面需要用到这两个属性
     */
    private String groupId;
    /**
     * Filled from the create-group reply and passed straight on to AddProblemActivity, together
     * with groupId and hasOrderNow.
     */
    private int couponCount;
    //是否已存在立即上课的订单
    private boolean hasOrderNow = false;

    /**
     * These fields point only to the newest countdown. A replaced thread stops through its own
     * endThread flag, which is set just before the replacement.
     */
    private Thread timeThread;
    private TimeRunnable timeRunnable;
    /**
     * Built inside showInvitingCourse with the no-argument constructor, so it uses the looper of
     * the thread that calls that method.
     */
    private Handler handler;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_home_new;
    }


    @Override
    protected void initData() {
        // Pairs with unRegistEventBus in onDestroy.
        registEventBus();
        // 0 stands for no grade chosen; any other value is looked up in Constant.gradeMap to get
        // the name to display.
        int select_grade = SPUtil.intOut("SELECT_GRADE");
        if (select_grade == 0) {
            gradeTv.setText("选择年级");
        } else {
            gradeTv.setText(Constant.gradeMap.get(select_grade));
        }
        // The server reply later overwrites both the label and the stored grade.
        getHomePageInfo();
        wave.addWave();
        wave.start();
        wave_view.setProgress(80);
    }

    @Subscribe
    public void onEvent(String message) {
        // The refresh event triggers a full network fetch. The grade event only rereads the stored
        // value and makes no call.
        if (message.equals(REFRESH_HOME_INFO)) {
            getHomePageInfo();
        } else if (message.equals(REFRESH_SELECT_GRADE)) {
            int select_grade = SPUtil.intOut("SELECT_GRADE");
            if (select_grade == 0) {
                gradeTv.setText("选择年级");
            } else {
                gradeTv.setText(Constant.gradeMap.get(select_grade));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeRunnable != null) {
            // The loop checks this flag only after each one-second sleep and send, so one last
            // message may still arrive after destruction.
            timeRunnable.endThread = true;
        }
        unRegistEventBus();
    }

    @OnClick({R.id.addQuestionLayout, R.id.advertIv, R.id.gradeLayout, R.id.notifyLayout})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.notifyLayout:
                intentActivity(NotificationActivity.class);
                break;
            case R.id.gradeLayout:
                // The picker's callback updates the label and stores the chosen id. Only when a
                // grade is already stored is it marked with setTagSelect, which runs after show.
                final ChooseGradeDialog dialog = new ChooseGradeDialog(getActivity(),
                        new ChooseGradeDialog.OnTagClickListener() {
                            @Override
                            public void onClick(Dialog dialog, GradeInfo gradeInfo) {
                                gradeTv.setText(gradeInfo.getGradeName());
                                SPUtil.intIn("SELECT_GRADE", gradeInfo.getGradeId());
                            }
                        }, true);
                dialog.show();
                if (SPUtil.intOut("SELECT_GRADE") != 0) {
                    dialog.setTagSelect(SPUtil.intOut("SELECT_GRADE"));
                }
                break;
            case R.id.advertIv:
                // An advert click does nothing.
                break;
            case R.id.addQuestionLayout:
                // A visible invite card means a group order is in progress, and that blocks
                // starting another. Only when no card is showing and a grade is stored does the
                // create-group call go out.
                if (inviteLayout.getVisibility() == View.VISIBLE) {
                    showToast("您当前有拼单课程进行中，请先处理");
                } else {
                    if (SPUtil.intOut("SELECT_GRADE") == 0) {
                        showToast("请先选择年级");
                    } else {
                        createGroupInfo();
                    }
                    break;
                }
        }
    }

    /**
     * Posts the stored student id together with the token. On success the reply is applied in a
     * fixed order: grade label and stored grade, credit dialog, free-order dialog, unpaid-order
     * prompt, and finally the invite card. On error the message is only shown as a toast.
     */
    private void getHomePageInfo() {
        Map<String, String> req = new HashMap<>();
        req.put("studentId", SPUtil.stringOut("USER_ID"));
        Observable<HttpResult<HomePageResult>> observable = ApiFactory.getEducationApiSingleton().getHomePageInfo(
                SPUtil.stringOut("TOKEN"), req);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<HomePageResult>(getActivity()) {

            @Override
            protected void _onNext(final HomePageResult result) {

                //选择了年级就显示相应的年级
                int selectGrade = result.getGradeLevel();
                if (selectGrade == 0) {
                    gradeTv.setText("选择年级");
                } else {
                    gradeTv.setText(Constant.gradeMap.get(selectGrade));
                }
                // The grade is stored even when it is 0, so a grade cleared on the server is
                // cleared locally as well.
                SPUtil.intIn("SELECT_GRADE", result.getGradeLevel());

                //当大于等于4次的时候每次进来都弹，否则失信次数增加时才弹
                int spCount = SPUtil.intOut("CREDIT_COUNT");
                if (result.getDiscreditCount() < 4) {
                    if (spCount < result.getDiscreditCount()) {
                        showCreditDialog(result.getDiscreditCount(), result.getStudentStatus());
                    }
                } else {
                    showCreditDialog(result.getDiscreditCount(), result.getStudentStatus());
                }
                //有免单次数时每次进来都弹
                showFreedDialog(result.getFreeOrderCount());
                // 有未支付的课程
                if (result.getUnpaidOrderInfo() != null) {
                    // The positive button opens payment for the unpaid order's id; the negative
                    // button has no action.
                    MaterialDialogUtil.getCommonDialog(
                            getActivity(), "提示", "您当前有未支付订单,是否立即去支付",
                            "确定", "取消",
                            new MaterialDialogUtil.OnDialogPoNeClickListener() {
                                @Override
                                public void onPositive() {
                                    PayActivity.startPayActivity(getActivity(), result.getUnpaidOrderInfo()
                                            .getOrderId());
                                }

                                @Override
                                public void onNegative() {

                                }
                            }).show();
                }

                //有正在拼班的课程时显示拼班信息
                if (result.getOrderInfo() != null) {
                    // createTime is set first because the countdown started inside
                    // showInvitingCourse reads this field.
                    createTime = result.getOrderInfo().getCreateTime();
                    showInvitingCourse(result.getOrderInfo().getAnswerTime(), result.getOrderInfo().getGroupId(),
                            result.getOrderInfo().getOrderId());
                } else {
                    if (inviteLayout != null) {
                        inviteLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    /**
     * 创建拼班信息
     */
    private void createGroupInfo() {
        // groupId is cleared first, so while the request runs it does not keep a previous group's
        // id.
        groupId = "";
        Map<String, String> req = new HashMap<>();
        req.put("studentId", SPUtil.stringOut("USER_ID"));
        Observable<HttpResult<GroupInfoResult>> observable =
                ApiFactory.getEducationApiSingleton().createGroupInfo(
                        SPUtil.stringOut("TOKEN"), req);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<GroupInfoResult>(getActivity()) {

            @Override
            protected void _onNext(GroupInfoResult groupInfoResult) {
                groupId = groupInfoResult.getGroupId();
                couponCount = groupInfoResult.getAvailableCouponCount();
                // Any non-zero status counts as an existing immediate order: for example, 0 gives
                // false while 1 or 2 gives true.
                if (groupInfoResult.getExistImmediateStatus() == 0) {
                    hasOrderNow = false;
                } else {
                    hasOrderNow = true;
                }

                // The screen opens only on success; the two trailing empty strings are passed as
                // they are.
                AddProblemActivity.startAddProblemActivity(getActivity(),
                        groupId, couponCount, hasOrderNow, "", "");
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);

    }

    /**
     * 有数量的优惠券时就显示
     */
    private void showFreedDialog(int freedCount) {
        // Nothing is shown for a count of 0 or less. Because it is set as not cancelable, the
        // dialog cannot be dismissed with the back key, and its content and use-click listener are
        // set after show is called.
        if (freedCount > 0) {
            WelFareDialog welFareDialog = new WelFareDialog(getActivity());
            welFareDialog.setCancelable(false);
            if (!welFareDialog.isShowing()) {
                welFareDialog.show();
            }
            welFareDialog.setContent(freedCount);
            welFareDialog.setOnUseClickListener(new WelFareDialog.OnUseClickListener() {
                @Override
                public void onUseClick() {
                    intentActivity(CouponActivity.class);
                }
            });
        }
    }

    /**
     * @param creditCount 失信次数
     */
    private void showCreditDialog(int creditCount, int status) {
        //记录本次失信次数
        SPUtil.intIn("CREDIT_COUNT", creditCount);
        // CREDIT_COUNT has already been written at this point, even for a count of 0. Cases: 1 or
        // 2 show the record dialog; exactly 3 shows the deposit dialog when status is 3 and the
        // record dialog otherwise; above 3 is handled in the last branch; 0 or less shows nothing.
        if (creditCount < 3 && creditCount > 0) {
            final RemindDialog creditDialog = MaterialDialogUtil.getRemindDialog(getActivity(),
                    R.mipmap.dialog_start_course, "你有" + creditCount + "次失信记录",
                    "取消", "查看",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The second button opens the credit history screen; the first
                            // button's listener has an empty body.
                            intentActivity(CreditActivity.class);
                        }
                    });
            if (!creditDialog.isShowing()) {
                creditDialog.show();
            }
        } else if (creditCount == 3) {
            // Example: count 3 with status 1 falls through to the record dialog reading 3 records,
            // which leads to CreditActivity.
            if (status == 3) {
                final RemindDialog depositDialog = MaterialDialogUtil.getRemindDialog(getActivity(),
                        R.mipmap.dialog_start_course,
                        "你已失信3次，需缴纳20元保证金才能继续正常使用", "取消", "去缴纳",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The second button opens the deposit payment screen.
                                intentActivity(PayDepositActivity.class);
                            }
                        });
                if (!depositDialog.isShowing()) {
                    depositDialog.show();
                }
            } else {
                final RemindDialog creditDialog = MaterialDialogUtil.getRemindDialog(getActivity(),
                        R.mipmap.dialog_start_course, "你有" + creditCount + "次失信记录",
                        "取消", "查看",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                intentActivity(CreditActivity.class);
                            }
                        });
                if (!creditDialog.isShowing()) {
                    creditDialog.show();
                }
            }
        } else if (creditCount > 3) {
            // Above 3, status 2 points to customer service; otherwise the record dialog shows
            // the real count.
            if (status == 2) {
                final RemindDialog contactDialog = MaterialDialogUtil.getRemindDialog(getActivity(),
                        R.mipmap.dialog_start_course, "您的失信次数已达上限,请联系客服专员解决", "取消", "去联系",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The second button opens AboutUsActivity. For example, count 5
                                // with status 2 lands here, while count 5 with status 1 shows the
                                // record dialog for 5.
                                intentActivity(AboutUsActivity.class);
                            }
                        });
                if (!contactDialog.isShowing()) {
                    contactDialog.show();
                }
            } else {
                final RemindDialog creditDialog = MaterialDialogUtil.getRemindDialog(getActivity(),
                        R.mipmap.dialog_start_course, "你有" + creditCount + "次失信记录", "取消", "查看",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                intentActivity(CreditActivity.class);
                            }
                        });
                if (!creditDialog.isShowing()) {
                    creditDialog.show();
                }
            }
        }
    }

    /**
     * 显示正在邀请班级的信息
     *
     * @param answerTime 课程预约时间
     */
    private void showInvitingCourse(final long answerTime, final String groupId, final String orderId) {
        // The card's click is checked at click time. If the answer time has passed, a toast is
        // shown and the card is hidden; otherwise the group list opens with the answer time, the
        // current createTime and both ids.
        if (inviteLayout != null) {
            inviteLayout.setVisibility(View.VISIBLE);
        }
        inviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are milliseconds since the epoch, so an answer time even 1 ms before
                // now counts as past.
                if (answerTime < System.currentTimeMillis()) {
                    MyToast.show(getActivity(), "课程预约时间已过,已自动取消");
                    inviteLayout.setVisibility(View.GONE);
                } else {
                    // answerTime + "" turns the millisecond value into its decimal string, so for
                    // example 90000 becomes "90000".
                    TogetherListActivity.startTogetherActivity(getActivity(), answerTime + "",
                            createTime, groupId, orderId);
                }
            }
        });
        // The user's head image from SPUtil is loaded as a circle into the card's avatar.
        ImageUtil.loadCircleImage(getActivity(), SPUtil.getUserHeadImg(), inviteIv);
        // A new handler and a new thread are created on every call; the previous thread is ended
        // first, so repeated home refreshes with an open order keep one countdown.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Messages run on the handler's looper, not on the worker thread. The checks
                // against null keep a late message from touching a view field that has been
                // cleared.
                switch (msg.what) {
                    case HANDLER_WHAT_TIME_COUNT:
                        String obj = (String) msg.obj;
                        if (inviteTimeTv != null) {
                            inviteTimeTv.setText(obj);
                        }
                        break;
                    case HANDLER_WHAT_TIME_STOP:
                        //拼班时间超过邀请时间
                        if (inviteLayout != null) {
                            LogUtil.e("首页拼班时间到，拼班结束");
                            inviteLayout.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };

        if (timeRunnable != null) {
            timeRunnable.endThread = true;
        }
        timeRunnable = new TimeRunnable();
        timeThread = new Thread(timeRunnable);
        timeThread.start();
    }


    /**
     * 每秒一次的刷新
     */
    class TimeRunnable implements Runnable {

        /**
         * Set by the thread itself once the 15-minute limit is passed, or by the fragment when a
         * new countdown replaces it or the fragment is destroyed.
         */
        volatile boolean endThread = false;

        @Override
        public void run() {
            // Each pass sleeps first, so the first mm:ss text appears about one second after the
            // thread starts.
            while (!endThread) {
                try {
                    Thread.sleep(1000);
                    long now = new Date().getTime();
                    // Whole seconds elapsed since createTime. Example: 125,500 ms gives 125, shown
                    // as 02:05 because 125 / 60 = 2 and 125 % 60 = 5.
                    int time = (int) ((now - createTime) / 1000);
                    // The "00" pattern pads each part to at least two digits, so 5 is shown as 05.
                    String minute = new DecimalFormat("00").format(time / 60);
                    String second = new DecimalFormat("00").format(time % 60);
                    Message message = new Message();
                    message.obj = minute + ":" + second;
                    // 900 seconds (15:00) still counts as running; the first stop comes at 901
                    // (15:01). If createTime is already more than 15 minutes old, the very first
                    // pass sends the stop message.
                    if (time > 60 * 15) {
                        message.what = HANDLER_WHAT_TIME_STOP;
                        endThread = true;
                    } else {
                        message.what = HANDLER_WHAT_TIME_COUNT;
                    }
                    // Only the handler changes the text, so the views are never touched from this
                    // worker thread.
                    handler.sendMessage(message);
                } catch (Exception e) {
                }
            }
        }
    }
}
