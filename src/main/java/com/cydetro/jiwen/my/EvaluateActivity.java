/*
 * Lets a student rate a finished order with a teacher: it shows the teacher and the lesson length,
 * offers rating tags, and submits a written evaluation. initData reads the order and teacher ids
 * from the launching intent and attaches a tag adapter over tagList. It then starts two requests,
 * one for the order's pay info and one for the tag list. onViewClicked keeps the screen's state in
 * solveStatus and notAppealReason and switches between the star ratings and the no-appeal reasons.
 * Submission builds a parameter map from that state and the selected tags; on success it posts a
 * refresh event and closes the activity.
 */
package com.cydetro.jiwen.my;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.http.result.EvaluateTagListResult;
import com.cydetro.jiwen.http.result.PayInfo;
import com.cydetro.jiwen.teacher.OrderAppealActivity;
import com.cydetro.jiwen.ui.widgets.StarBar;
import com.cydetro.jiwen.ui.widgets.flowlayout.FlowLayout;
import com.cydetro.jiwen.ui.widgets.flowlayout.TagAdapter;
import com.cydetro.jiwen.ui.widgets.flowlayout.TagFlowLayout;
import com.cydetro.jiwen.util.DateUtils;
import com.cydetro.jiwen.util.ImageUtil;
import com.cydetro.jiwen.util.LogUtil;
import com.cydetro.jiwen.util.MaterialDialogUtil;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class EvaluateActivity extends BaseActivity {

    /**
     * Intent extra keys: startEvaluateActivity writes them and initData reads them back, so both
     * must stay in step.
     */
    private static final String PARAM_ORDER_ID = "param.order.id";
    private static final String PARAM_TEACHER_ID = "param.teacher.id";
    /**
     * These two values are sent as rejectAppealReason when the user chooses not to appeal an
     * unsolved order.
     */
    private static final String REASON_BAD = "心灰意冷";
    private static final String REASON_BUSY = "不想找事";

    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.useTimeTv)
    TextView useTimeTv;
    @BindView(R.id.teacherIv)
    ImageView teacherIv;
    @BindView(R.id.solvedTv)
    TextView solvedTv;
    @BindView(R.id.unSolvedTv)
    TextView unSolvedTv;
    @BindView(R.id.effectRatingBar)
    StarBar effectRatingBar;
    @BindView(R.id.serviceRatingBar)
    StarBar serviceRatingBar;
    @BindView(R.id.contentEt)
    EditText contentEt;
    @BindView(R.id.submitTv)
    TextView submitTv;
    @BindView(R.id.tagLayout)
    TagFlowLayout tagLayout;
    @BindView(R.id.starLayout)
    LinearLayout starLayout;
    @BindView(R.id.reasonLayout)
    LinearLayout reasonLayout;
    @BindView(R.id.sadTv)
    TextView sadTv;
    @BindView(R.id.busyTv)
    TextView busyTv;

    /**
     * 1 means solved and 9 means unsolved. It starts at 1 to match the solved layout, so a submit
     * without touching the toggle sends the star scores.
     */
    private int solveStatus = 1;
    private String orderId;
    private String teacherId;
    private TagAdapter<EvaluateTagListResult.EvaluateTag> tagAdapter;
    /**
     * Backs the tag adapter; the positions returned by tagLayout's selection are used as indexes
     * into this list.
     */
    private List<EvaluateTagListResult.EvaluateTag> tagList = new ArrayList<>();
    /**
     * Stays empty until one of the two reason options is picked, and is reset whenever the solved
     * or unsolved option is clicked.
     */
    private String notAppealReason = "";

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_evaluate;
    }

    @Override
    public String titleName() {
        return getString(R.string.evaluate);
    }

    @Override
    protected void initData() {
        // Both bars are set to whole-star marks; saveCustomerEvaluation later casts their marks to
        // int.
        effectRatingBar.setIntegerMark(true);
        serviceRatingBar.setIntegerMark(true);
        orderId = getIntent().getStringExtra(PARAM_ORDER_ID);
        teacherId = getIntent().getStringExtra(PARAM_TEACHER_ID);


        // Each tag is drawn as an inflated tv_tag TextView showing the tag name, created with
        // tagLayout as its parent but not attached to it.
        tagAdapter = new TagAdapter<EvaluateTagListResult.EvaluateTag>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, EvaluateTagListResult.EvaluateTag evaluateTag) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tv_tag,
                        tagLayout, false);
                tv.setText(evaluateTag.getTagName());
                return tv;
            }
        };
        tagLayout.setAdapter(tagAdapter);
        // The two requests run independently, so the tag list may arrive before or after the order
        // details.
        getOrderDetail(orderId);

        getEvaluationTagList();
    }


    @OnClick({R.id.submitTv, R.id.solvedTv, R.id.unSolvedTv, R.id.sadTv, R.id.busyTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submitTv:
                // Only an empty comment blocks submission; the ratings, tags and reason are not
                // checked here.
                String content = contentEt.getText().toString();
                if (Validators.isEmpty(content)) {
                    showToast("请填写评价信息");
                } else {
                    saveCustomerEvaluation(content);
                }
                break;
            case R.id.solvedTv://已解决
                // Choosing solved brings back the star ratings, hides the reasons and clears any
                // earlier reason so it is not sent.
                starLayout.setVisibility(View.VISIBLE);
                reasonLayout.setVisibility(View.GONE);
                solveStatus = 1;
                notAppealReason = "";
                solvedTv.setBackgroundResource(R.drawable.bg_circle_theme);
                solvedTv.setTextColor(ContextCompat.getColor(this,R.color.white));
                unSolvedTv.setBackgroundResource(R.drawable.bg_empty_circle_gray);
                unSolvedTv.setTextColor(ContextCompat.getColor(this,R.color.text_gray_6));
                break;
            case R.id.unSolvedTv://未解决
                // The status is set before the dialog is shown, so it holds whichever button the
                // user presses.
                solveStatus = 9;
                notAppealReason = "";
                // The reason choices show nothing picked, matching the cleared reason.
                sadTv.setBackgroundResource(R.drawable.bg_empty_circle_gray);
                sadTv.setTextColor(ContextCompat.getColor(this,R.color.text_gray_6));
                busyTv.setBackgroundResource(R.drawable.bg_empty_circle_gray);
                busyTv.setTextColor(ContextCompat.getColor(this,R.color.text_gray_6));
                MaterialDialogUtil.getCommonDialog(this, "提示", "是否发起申诉",
                        "确定", "取消", new MaterialDialogUtil.OnDialogPoNeClickListener() {
                            @Override
                            public void onPositive() {
                                OrderAppealActivity.startOrderAppealActivity(EvaluateActivity.this,OrderAppealActivity.APPEAL_ORDER,orderId);
                                finish();
                            }

                            @Override
                            public void onNegative() {
                                // Declining swaps the star ratings for the two reason options; the
                                // ratings are then not sent.
                                starLayout.setVisibility(View.GONE);
                                reasonLayout.setVisibility(View.VISIBLE);
                            }
                        }).show();
                solvedTv.setBackgroundResource(R.drawable.bg_empty_circle_gray);
                solvedTv.setTextColor(ContextCompat.getColor(this,R.color.text_gray_6));
                unSolvedTv.setBackgroundResource(R.drawable.bg_circle_theme);
                unSolvedTv.setTextColor(ContextCompat.getColor(this,R.color.white));
                break;
            case R.id.sadTv://心灰意冷
                // Picking a reason highlights it and greys out the other, so at most one reason is
                // chosen at a time.
                notAppealReason = REASON_BAD;
                sadTv.setBackgroundResource(R.drawable.bg_circle_theme);
                sadTv.setTextColor(ContextCompat.getColor(this,R.color.white));
                busyTv.setBackgroundResource(R.drawable.bg_empty_circle_gray);
                busyTv.setTextColor(ContextCompat.getColor(this,R.color.text_gray_6));
                break;
            case R.id.busyTv://不想找事
                notAppealReason = REASON_BUSY;
                sadTv.setBackgroundResource(R.drawable.bg_empty_circle_gray);
                sadTv.setTextColor(ContextCompat.getColor(this,R.color.text_gray_6));
                busyTv.setBackgroundResource(R.drawable.bg_circle_theme);
                busyTv.setTextColor(ContextCompat.getColor(this,R.color.white));
                break;
        }
    }

    /**
     * Loads the order's pay info for the header: the teacher photo with rounded corners, the name,
     * and the lesson duration.
     */
    private void getOrderDetail(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("studentId", SPUtil.getUserId());
        Observable<HttpResult<PayInfo>> observable = ApiFactory.getEducationApiSingleton().getOrderPayInfo(SPUtil.getToken(), params);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<PayInfo>(EvaluateActivity.this) {
            @Override
            protected void _onNext(PayInfo payInfo) {
                if (payInfo != null) {
                    ImageUtil.loadCornerImageWithDefault(EvaluateActivity.this, payInfo.getOrderPayInfo().getTeacherHeadImage(),
                            R.mipmap.default_img, 4, teacherIv);
                    nameTv.setText(payInfo.getOrderPayInfo().getTeacherName());
                    try {
                        // The duration is endTime minus startTime, both parsed as longs; for
                        // example 1500000 - 300000 = 1200000 is passed to getDatePoor. A time that
                        // is not a number is logged, and the label keeps its layout text.
                        useTimeTv.setText("课程用时" + DateUtils.getDatePoor(Long.parseLong(payInfo.getOrderPayInfo().getEndTime())
                                - Long.parseLong(payInfo.getOrderPayInfo().getStartTime())));
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                    }
                } else {
                    showToast(getString(R.string.data_is_wrong));
                }
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }


    /**
     * Builds the evaluation request from the screen state; the comment image is sent empty.
     */
    private void saveCustomerEvaluation(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("teacherId", teacherId);
        params.put("studentId", SPUtil.stringOut("USER_ID"));
        params.put("orderId", orderId);
        params.put("commentDetail", content);
        params.put("commentImage", "");
        params.put("solveStatus", solveStatus + "");
        // A solved order sends the star marks truncated to int, so a mark of 4.0 becomes 4. An
        // unsolved order sends 1 for both scores plus the chosen reason, which is empty if none
        // was picked.
        if (solveStatus == 1) {
            params.put("serveScore", (int) serviceRatingBar.getStarMark() + "");
            params.put("effectScore", (int) effectRatingBar.getStarMark() + "");
        } else {
            params.put("serveScore", "1");
            params.put("effectScore", "1");
            params.put("rejectAppealReason", notAppealReason);
        }
        // Selected positions become a comma list of tag ids. Positions 0 and 2 over tags with ids
        // 5, 7 and 8 build 5,8, with a trailing comma, in the set's iteration order. When nothing
        // is selected, no tag parameter is sent.
        Set<Integer> set = tagLayout.getSelectedList();
        if (set != null && set.size() != 0) {
            StringBuilder builder = new StringBuilder();
            for (Integer s : set) {
                builder.append(tagList.get(s).getTagId());
                builder.append(",");
            }
            // This runs only for a non-empty set, so there is always a trailing comma to remove.
            builder.deleteCharAt(builder.length() - 1);
            LogUtil.e("标签信息===" + builder.toString());
            params.put("tag", builder.toString());
        }
        Observable<HttpResult<Void>> observable = ApiFactory.getEducationApiSingleton().saveCustomerEvaluation(SPUtil.stringOut("TOKEN"),
                params);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Void>(this) {
            @Override
            protected void _onNext(Void aVoid) {
                // Posts a plain string event on the default EventBus before closing; subscribers
                // to String events receive it.
                EventBus.getDefault().post("refresh.course.all.list");
                finish();
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }

    /**
     * Replaces the contents of tagList with the server's tags, then asks the adapter to redraw.
     */
    private void getEvaluationTagList() {
        Observable<HttpResult<EvaluateTagListResult>> observable = ApiFactory.getEducationApiSingleton().getEvaluationTagList(SPUtil.stringOut("TOKEN"));
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<EvaluateTagListResult>(this) {
            @Override
            protected void _onNext(EvaluateTagListResult evaluateTagListResult) {
                tagList.clear();
                tagList.addAll(evaluateTagListResult.getTagList());
                tagAdapter.notifyDataChanged();
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }


    /**
     * Starts this screen for one order; both ids travel as string extras and are read back in
     * initData.
     */
    public static void startEvaluateActivity(Context context, String orderId, String teacherid) {
        Intent intent = new Intent();
        intent.setClass(context, EvaluateActivity.class);
        intent.putExtra(PARAM_ORDER_ID, orderId);
        intent.putExtra(PARAM_TEACHER_ID, teacherid);
        context.startActivity(intent);
    }

}
