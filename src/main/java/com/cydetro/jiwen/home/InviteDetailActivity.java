/*
 * Reads a group id and an order id from the intent, finds its views, wires the two buttons and
 * requests the order, in that order inside initData. The order response fills the text views
 * through showOrder, which can also fill in groupId when the intent carried none. Each button
 * sends a status code through updateGroupMemberStatus, which shows a toast and closes the screen
 * on success. Both requests take the token and the user id from SPUtil and pass the DESTROY event
 * and lifecycleSubject to HttpUtil along with the subscriber.
 */
package com.cydetro.jiwen.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.http.result.InviteOrderResult;
import com.cydetro.jiwen.util.Constant;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * A classmate's invitation to study together (opened from the push message): shows the order
 * and lets the student accept or refuse joining the group.
 */
public class InviteDetailActivity extends BaseActivity {

    /**
     * Both extra keys are private, so only startInviteDetailActivity writes them.
     */
    private static final String PARAM_GROUP_ID = "param.group.id";
    private static final String PARAM_ORDER_ID = "param.order.id";

    /** groupStatus values sent to updateGroupMemberStatus, as in the invite list. */
    private static final String GROUP_STATUS_ACCEPT = "1";
    private static final String GROUP_STATUS_REFUSE = "2";

    /**
     * Compared with order.getAnswerType(); a match shows the "teach now" text in place of a time.
     */
    private static final int ANSWER_TYPE_NOW = 1;
    /**
     * Any teachingType other than this value is shown as one-by-one.
     */
    private static final int TEACHING_TYPE_MULTI = 2;

    /**
     * These are looked up with findViewById in initData rather than bound by annotation.
     */
    private TextView contentTv;
    private TextView subjectTv;
    private TextView typeTv;
    private TextView timeTv;
    private TextView inviterTv;
    private Button acceptBtn;
    private Button refuseBtn;

    /**
     * groupId may be replaced by the order's own group id in showOrder if the intent left it
     * empty.
     */
    private String groupId;
    private String orderId;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK only for a non-Activity context, because Android requires a new
     * task when the caller has no task of its own.
     */
    public static void startInviteDetailActivity(Context context, String groupId, String orderId) {
        Intent intent = new Intent(context, InviteDetailActivity.class);
        intent.putExtra(PARAM_GROUP_ID, groupId);
        intent.putExtra(PARAM_ORDER_ID, orderId);
        // The push receiver starts it with its own, non-Activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_invite_detail;
    }

    @Override
    public String titleName() {
        return getString(R.string.invite_detail);
    }

    @Override
    protected void initData() {
        // Either id is null if the starter omitted its extra.
        groupId = getIntent().getStringExtra(PARAM_GROUP_ID);
        orderId = getIntent().getStringExtra(PARAM_ORDER_ID);
        contentTv = findViewById(R.id.inviteContentTv);
        subjectTv = findViewById(R.id.inviteSubjectTv);
        typeTv = findViewById(R.id.inviteTypeTv);
        timeTv = findViewById(R.id.inviteAnswerTimeTv);
        inviterTv = findViewById(R.id.inviterTv);
        acceptBtn = findViewById(R.id.inviteAcceptBtn);
        refuseBtn = findViewById(R.id.inviteRefuseBtn);
        acceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateGroupMemberStatus(GROUP_STATUS_ACCEPT);
            }
        });
        refuseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateGroupMemberStatus(GROUP_STATUS_REFUSE);
            }
        });
        // The request is sent last, after the views and listeners exist, so showOrder can fill the
        // views whenever the response arrives.
        getOrderDetailInfo();
    }

    private void showOrder(InviteOrderResult.InviteOrder order) {
        String content = order.getQuestionIntroduction();
        // A null introduction is formatted as an empty string rather than the text "null".
        contentTv.setText(getString(R.string.invite_detail_content, content == null ? "" : content));

        String subject = "";
        try {
            // The subject id comes as a string; it is trimmed and parsed as the map's integer key,
            // so " 3 " looks up 3.
            if (!Validators.isEmpty(order.getSubjectId())) {
                String name = Constant.subjectMap.get(Integer.parseInt(order.getSubjectId().trim()));
                subject = name == null ? "" : name;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String grade = Constant.gradeMap.get(order.getGradeLevel());
        // With subject S and grade G the text becomes "S · G"; with no subject it is just G, and
        // with no grade the subject stands alone.
        if (grade != null) {
            subject = Validators.isEmpty(subject) ? grade : subject + " · " + grade;
        }
        subjectTv.setText(getString(R.string.invite_detail_subject, subject));

        typeTv.setText(getString(R.string.invite_detail_type, getString(order.getTeachingType() == TEACHING_TYPE_MULTI
                ? R.string.invite_detail_multi : R.string.invite_detail_one_by_one)));

        String time;
        // A zero or negative answer time is also treated as "teach now", so an unset time is never
        // formatted as a date.
        if (order.getAnswerType() == ANSWER_TYPE_NOW || order.getAnswerTime() <= 0) {
            time = getString(R.string.invite_detail_teach_now);
        } else {
            // answerTime is read as milliseconds since the epoch and formatted in the device's
            // default time zone.
            time = new SimpleDateFormat("MM月dd日 HH点mm分").format(new Date(order.getAnswerTime()));
        }
        timeTv.setText(getString(R.string.invite_detail_time, time));

        // The inviter is shown by numeric id, not by name.
        inviterTv.setText(getString(R.string.invite_detail_inviter, String.valueOf(order.getInitiatorId())));
        // The push may carry only the order; the order names its group.
        if (Validators.isEmpty(groupId) && !Validators.isEmpty(order.getGroupId())) {
            // Only fills a missing group id; a group id from the intent is kept.
            groupId = order.getGroupId();
        }
    }

    private void getOrderDetailInfo() {
        Map<String, String> params = new HashMap<String, String>();
        // orderId is sent even when null.
        params.put("orderId", orderId);
        params.put("studentId", SPUtil.stringOut("USER_ID"));
        Observable<HttpResult<InviteOrderResult>> ob = ApiFactory.getEducationApiSingleton()
                .getOrderDetailInfo(SPUtil.stringOut("TOKEN"), params);
        HttpUtil.getInstance().toSubscribe(ob,
                new ProgressSubscriber<InviteOrderResult>(this) {
                    @Override
                    protected void _onNext(InviteOrderResult result) {
                        // With no result or no order info, a toast is shown and the views keep
                        // their layout text.
                        if (result != null && result.getOrderInfo() != null) {
                            showOrder(result.getOrderInfo());
                        } else {
                            showToast(getString(R.string.data_is_wrong));
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showToast(message);
                    }
                }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }

    /**
     * @param groupStatus GROUP_STATUS_ACCEPT or GROUP_STATUS_REFUSE
     */
    private void updateGroupMemberStatus(final String groupStatus) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("groupId", groupId);
        params.put("orderId", orderId);
        params.put("studentId", SPUtil.stringOut("USER_ID"));
        // groupStatus is sent as the string code, "1" to accept or "2" to refuse.
        params.put("groupStatus", groupStatus);
        Observable<HttpResult<Void>> ob = ApiFactory.getEducationApiSingleton()
                .updateGroupMemberStatus(SPUtil.stringOut("TOKEN"), params);
        HttpUtil.getInstance().toSubscribe(ob,
                new ProgressSubscriber<Void>(this) {
                    @Override
                    protected void _onNext(Void result) {
                        // groupStatus is final so the callback can choose between the accepted and
                        // refused messages.
                        showToast(getString(GROUP_STATUS_ACCEPT.equals(groupStatus)
                                ? R.string.invite_detail_accepted : R.string.invite_detail_refused));
                        // The screen closes only on success; after an error it stays open and the
                        // button can be pressed again.
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        showToast(message);
                    }
                }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }
}
