/*
 * Shows one teacher's profile to a student and lets the student act on it. initData reads the
 * teacher id, order id and detail type from the launching Intent, hides the content behind a
 * loading view and requests the teacher's details. The success callback fills the header, rating,
 * tag and latest-review views and then swaps the content in. The detail type decides what the
 * bottom button does: accept the teacher for an existing order, or create a question group and
 * open the problem form. The collect button toggles a favourite through two requests that keep
 * collectStatus and its icon in step, and an intro video gets a cover frame grabbed on a
 * background thread.
 */
package com.cydetro.jiwen.teacher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.home.AddProblemActivity;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.http.result.EvaluateListResult;
import com.cydetro.jiwen.http.result.GroupInfoResult;
import com.cydetro.jiwen.http.result.TeacherInfoResult;
import com.cydetro.jiwen.model.GradeInfo;
import com.cydetro.jiwen.ui.widgets.ChooseGradeDialog;
import com.cydetro.jiwen.ui.widgets.StarBar;
import com.cydetro.jiwen.ui.widgets.TagView;
import com.cydetro.jiwen.util.DateUtils;
import com.cydetro.jiwen.util.ImageUtil;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

import rx.Observable;

/**
 * Description: 教师详情
 */

public class TeacherDetailActivity extends BaseActivity {

    /**
     * Intent extra keys. startTeacherDetailActivity writes them and initData reads them back, so
     * both sides must use these same constants.
     */
    private static final String PARAM_DETAIL_TYPE="param.detail.type";
    private static final String PARAM_TEACHER_ID="param.teacher.id";
    private static final String PARAM_ORDER_ID="param.order.id";

    /**
     * Values for the detail-type extra. Any other value leaves the button label as laid out and
     * makes a tap on the accept button do nothing.
     */
    public static int TYPE_ACCEPT_COURSE=1;
    public static int TYPE_ASK_PROBLEM=2;

    /**
     * Collect states as compared against the server's collect flag. The click handler acts only on
     * exactly 0 or 1.
     */
    private static final int unCollect = 0;
    private static final int collected = 1;

    /**
     * contentLayout and loadingView are shown alternately: the loading view stays up until the
     * detail request succeeds.
     */
    @BindView(R.id.contentLayout)
    RelativeLayout contentLayout;
    @BindView(R.id.loadingView)
    pl.droidsonroids.gif.GifImageView loadingView;
    @BindView(R.id.videoPlayer)
    JZVideoPlayerStandard videoPlayer;
    @BindView(R.id.headIv)
    ImageView headIv;
    @BindView(R.id.userProfileLayout)
    LinearLayout userProfileLayout;
    @BindView(R.id.userProfileTv)
    TextView userProfileTv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.priceTv)
    TextView priceTv;
    @BindView(R.id.collectLayout)
    RelativeLayout collectLayout;
    @BindView(R.id.collectIv)
    ImageView collectIv;
    @BindView(R.id.collectTv)
    TextView collectTv;
    /**
     * Header star bars for the effect and service scores. They are made read-only, with fractional
     * marks, once the detail arrives.
     */
    @BindView(R.id.effectRatingBar)
    com.cydetro.jiwen.ui.widgets.StarBar effectRatingBar;
    @BindView(R.id.effectScoreTv)
    TextView effectScoreTv;
    @BindView(R.id.severRatingBar)
    com.cydetro.jiwen.ui.widgets.StarBar severRatingBar;
    @BindView(R.id.serverScoreTv)
    TextView serverScoreTv;
    @BindView(R.id.evaluateScoreTv)
    TextView evaluateScoreTv;
    @BindView(R.id.desTv)
    TextView desTv;
    @BindView(R.id.teachAgeTv)
    TextView teachAgeTv;
    @BindView(R.id.solvedPercentTv)
    TextView solvedPercentTv;
    @BindView(R.id.evaluateCountTv)
    TextView evaluateCountTv;
    @BindView(R.id.tagView)
    com.cydetro.jiwen.ui.widgets.TagView tagView;
    @BindView(R.id.evaluateRecyclerView)
    RecyclerView evaluateRecyclerView;
    @BindView(R.id.allEvaluateTv)
    TextView allEvaluateTv;
    @BindView(R.id.bottomLayout)
    RelativeLayout bottomLayout;
    @BindView(R.id.divider)
    View divider;
    /**
     * Bottom action button. Its label (optionTv) and its click behaviour both depend on
     * detailType.
     */
    @BindView(R.id.acceptLayout)
    RelativeLayout acceptLayout;
    @BindView(R.id.optionTv)
    TextView optionTv;
    @BindView(R.id.scoreLayout)
    RelativeLayout scoreLayout;


    /**
     * Backing list for the review adapter. It holds at most the one review carried in the detail
     * response and is cleared and refilled on each successful load.
     */
    private List<EvaluateListResult.Evaluate> evaluateList=new ArrayList<>();

    private String teacherId;
    private String orderId;
    private int detailType;

    /**
     * Picks which request a collect tap sends. It is set from the detail response and flipped only
     * by the collect and cancel success callbacks.
     */
    private int collectStatus;

    Bitmap bitmap;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_teacher_detail;
    }

    @Override
    public String titleName() {
        return getString(R.string.teacher_detail);
    }

    @Override
    protected void initData() {
        // The content stays hidden until getTeacherDetail's success callback reveals it. If that
        // request fails, the loading view simply stays.
        contentLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        teacherId=getIntent().getStringExtra(PARAM_TEACHER_ID);
        orderId=getIntent().getStringExtra(PARAM_ORDER_ID);
        // A missing type extra defaults to accepting a course.
        detailType=getIntent().getIntExtra(PARAM_DETAIL_TYPE,TYPE_ACCEPT_COURSE);
        if(detailType==TYPE_ACCEPT_COURSE){
            optionTv.setText("接受课程");
        }else if(detailType==TYPE_ASK_PROBLEM){
            optionTv.setText("发起提问");
        }


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        evaluateRecyclerView.setLayoutManager(layoutManager);
        // The adapter keeps a reference to evaluateList, so a later clear, add and
        // notifyDataSetChanged refreshes the rows without building a new adapter.
        CommonAdapter adapter=new CommonAdapter<EvaluateListResult.Evaluate>(this,R.layout.item_teacher_evaluate,evaluateList) {

            @Override
            protected void convert(ViewHolder holder, EvaluateListResult.Evaluate evaluate, int position) {
                ImageView studentHeadIv=holder.getView(R.id.studentHeadIv);
                ImageUtil.loadCircleImage(TeacherDetailActivity.this,evaluate.getStudentHeadImage(),studentHeadIv);
                holder.setText(R.id.studentNameTv,evaluate.getStudentName());
                StarBar effectRatingBar=holder.getView(R.id.effectRatingBar);
                StarBar severRatingBar=holder.getView(R.id.serverRatingBar);
                LinearLayout starLayout=holder.getView(R.id.starLayout);
                LinearLayout solveLayout=holder.getView(R.id.solveLayout);
                // Solve status 1 shows the two read-only star bars, with fractional marks parsed
                // from the score strings. Any other status hides the stars and shows the solve
                // layout instead.
                if(evaluate.getSolveStatus()==1) {
                    starLayout.setVisibility(View.VISIBLE);
                    solveLayout.setVisibility(View.GONE);
                    effectRatingBar.setIntegerMark(false);
                    effectRatingBar.setCanTouch(false);
                    effectRatingBar.setStarMark(Float.parseFloat(evaluate.getEffectScore()));
                    severRatingBar.setIntegerMark(false);
                    severRatingBar.setCanTouch(false);
                    severRatingBar.setStarMark(Float.parseFloat(evaluate.getServeScore()));
                }else{
                    starLayout.setVisibility(View.GONE);
                    solveLayout.setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.timeTv, DateUtils.ms2Date1(evaluate.getCreateTime()));
                holder.setText(R.id.contentTv,evaluate.getStudentEvaluation());

                View divider=holder.getView(R.id.divider);
                // Only the last row hides its divider. For example, with one review, position 0
                // equals size minus 1, so no divider shows.
                if(position==evaluateList.size()-1){
                    divider.setVisibility(View.GONE);
                }else{
                    divider.setVisibility(View.VISIBLE);
                }
            }
        };

        evaluateRecyclerView.setAdapter(adapter);

        // Called after setAdapter because the success callback calls
        // getAdapter().notifyDataSetChanged(), which needs the adapter already attached.
        getTeacherDetail();
    }


    @Override
    public void onBackPressed() {
        // The video player gets the back press first, for example to leave full screen. Only when
        // it does not consume the press does the activity close.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player when the screen is paused, so playback does not continue while the
        // activity is not in front.
        JZVideoPlayer.releaseAllVideos();
    }

    @OnClick({R.id.acceptLayout, R.id.collectLayout, R.id.allEvaluateTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.acceptLayout:
                // Accept-course screens accept the teacher for the launch order. Ask-question
                // screens go through group creation instead.
                if (detailType == TYPE_ACCEPT_COURSE) {
                    acceptTeacher();
                } else if (detailType == TYPE_ASK_PROBLEM) {
                    // A stored SELECT_GRADE of 0 is treated as no grade chosen. In that case the
                    // dialog saves the picked grade id, posts the grade-refresh event and only
                    // then creates the group; otherwise the group is created at once.
                    if(SPUtil.intOut("SELECT_GRADE")==0) {
                        new ChooseGradeDialog(this, new ChooseGradeDialog.OnTagClickListener() {
                            @Override
                            public void onClick(Dialog dialog, GradeInfo gradeInfo) {
                                SPUtil.intIn("SELECT_GRADE",gradeInfo.getGradeId());
                                EventBus.getDefault().post("refresh.select.grade");
                                createGroupInfo();
                            }
                        },true).show();
                    }else{
                        createGroupInfo();
                    }

                }
                break;
            case R.id.allEvaluateTv:
                TeacherEvaluateActivity.startTeacherEvaluateActivity(this, teacherId);
                break;
            case R.id.collectLayout:
                // A tap requests the opposite of the current state. collectStatus flips only in
                // the success callback, so a failed request leaves both the icon and the state
                // unchanged.
                if(collectStatus==unCollect){
                    collectTeacher();
                }else if(collectStatus==collected){
                    cancelCollectTeacher();
                }
                break;
        }
    }


    /**
     * Sends the student id along with the teacher id. The collect status read back from the
     * response is what the collect toggle then relies on.
     */
    private void getTeacherDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", teacherId);
        map.put("studentId",SPUtil.getUserId());

        Observable<HttpResult<TeacherInfoResult>> observable = ApiFactory.getEducationApiSingleton().getTeacherDetailInfo(SPUtil.stringOut("TOKEN"), map);

        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<TeacherInfoResult>(this) {
            @Override
            protected void _onNext(TeacherInfoResult result) {

               TeacherInfoResult.TeacherInfo teacherInfo= result.getTeacherInfo();
                // The intro media URL comes from personalProfile. The player appears only when
                // that URL is non-empty and videoExamineStatus is 1; otherwise it stays gone.
                if(Validators.isEmpty(teacherInfo.getPersonalProfile())){
                    videoPlayer.setVisibility(View.GONE);
                }else{
                    if(teacherInfo.getVideoExamineStatus()==1){
                        videoPlayer.setVisibility(View.VISIBLE);
                        videoPlayer.setUp(teacherInfo.getPersonalProfile(), JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
                        String url=teacherInfo.getPersonalProfile();
                        // Audio URLs, recognised by file extension, keep the default thumbnail.
                        // Other URLs show it only until setVideoCover swaps in a grabbed frame or
                        // resets it to the default.
                        if (url.endsWith(".mp3") || url.endsWith(".aac") || url.endsWith(".amr") || url.endsWith(".wav") || url.endsWith(".m4a")) {
                            videoPlayer.thumbImageView.setImageResource(R.mipmap.img_video_defult);
                        }else{
                            videoPlayer.thumbImageView.setImageResource(R.mipmap.img_video_defult);
                             setVideoCover(url);
                        }
                    }else{
                        videoPlayer.setVisibility(View.GONE);
                    }
                }

                ImageUtil.loadCorner4Image(TeacherDetailActivity.this,teacherInfo.getTeacherHeadImage(),headIv);
                if(Validators.isEmpty(teacherInfo.getUserProfile())){
                    userProfileLayout.setVisibility(View.GONE);
                }else{
                    userProfileLayout.setVisibility(View.VISIBLE);
                    userProfileTv.setText(teacherInfo.getUserProfile());
                }

                nameTv.setText(teacherInfo.getTeacherName());
                priceTv.setText(teacherInfo.getTeachPrice()+"元/分钟");

                // Stored before the icon is set below, so the toggle and the icon start from the
                // same response value.
                collectStatus=teacherInfo.getCollectStatus();

                effectRatingBar.setIntegerMark(false);
                effectRatingBar.setCanTouch(false);
                effectRatingBar.setStarMark(Float.parseFloat(teacherInfo.getEffectScore()));
                effectScoreTv.setText(teacherInfo.getEffectScore());
                severRatingBar.setIntegerMark(false);
                severRatingBar.setCanTouch(false);
                severRatingBar.setStarMark(Float.parseFloat(teacherInfo.getServeScore()));
                serverScoreTv.setText(teacherInfo.getServeScore());

                // The overall score is the plain mean of the two scores; for example, 4.5 and 5.0
                // give 4.75. It is shown as float text both in the big score and in the summary
                // line.
                float avg=(Float.parseFloat(teacherInfo.getEffectScore())+Float.parseFloat(teacherInfo.getServeScore()))/2;

                evaluateScoreTv.setText(""+avg);
                desTv.setText("评分 "+avg+"  解决次数 "+teacherInfo.getSolveCount());
                teachAgeTv.setText("教龄 "+teacherInfo.getTeachAge()+"年");
                // solvePercent is scaled by 100 for display, so 0.5 shows as "50.0%".
                solvedPercentTv.setText(teacherInfo.getSolvePercent()*100+"%");
                evaluateCountTv.setText(teacherInfo.getEvaluationCount()+"评价");

                // The tag widget is filled directly from the response's tag info.
                tagView.bindData(teacherInfo.getTagInfo());

                if(teacherInfo.getCollectStatus()==unCollect){
                    collectIv.setImageResource(R.mipmap.iv_un_collect);
                    collectTv.setText("收藏");
                }else{
                    collectIv.setImageResource(R.mipmap.iv_collected);
                    collectTv.setText("已收藏");
                }

                // Only the single review from the detail response is listed. The view-all link is
                // hidden when no review came back or when the count string is exactly "1";
                // otherwise it shows the count, for example "查看全部(12)".
                if(teacherInfo.getEvaluation()!=null){
                    evaluateList.clear();
                    evaluateList.add(teacherInfo.getEvaluation());
                    evaluateRecyclerView.getAdapter().notifyDataSetChanged();
                    if(teacherInfo.getEvaluationCount().equals("1")){
                        allEvaluateTv.setVisibility(View.GONE);
                    }else{
                        allEvaluateTv.setVisibility(View.VISIBLE);
                        allEvaluateTv.setText("查看全部("+teacherInfo.getEvaluationCount()+")");
                    }
                }else{
                    allEvaluateTv.setVisibility(View.GONE);
                }

                // Reached only after every field above is filled, so the user never sees
                // half-bound content.
                loadingView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);

            }

            @Override
            protected void _onError(String msg) {
                // On failure only a toast appears, and the loading view keeps covering the
                // content.
                showToast(msg);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);

    }


    /**
     * Creates a question group for the current student, then opens AddProblemActivity with the
     * group id, the available coupon count, the immediate-question flag and this teacher's id.
     */
    private void createGroupInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("studentId", SPUtil.getUserId());
        Observable<HttpResult<GroupInfoResult>> observable = ApiFactory.getEducationApiSingleton().createGroupInfo(SPUtil.stringOut("TOKEN"), map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<GroupInfoResult>(this) {
            @Override
            protected void _onNext(GroupInfoResult groupInfoResult) {
                String groupId = groupInfoResult.getGroupId();
                // Any non-zero existImmediateStatus counts as having an immediate question.
                boolean hasImmediate=groupInfoResult.getExistImmediateStatus()!=0;
                AddProblemActivity.startAddProblemActivity(TeacherDetailActivity.this,groupId,groupInfoResult.getAvailableCouponCount(),hasImmediate,"",teacherId);
            }

            @Override
            protected void _onError(String msg) {
                showToast(msg);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }


    /**
     * Accepts this teacher for the order passed in at launch. On success it posts events so other
     * screens can close or refresh their course lists, then finishes this screen.
     */
    private void acceptTeacher() {
        Map<String, String> map = new HashMap<>();
        map.put("teacherId",teacherId);
        map.put("orderId",orderId);
        Observable<HttpResult<Void>> observable = ApiFactory.getEducationApiSingleton().acceptTeacher(SPUtil.stringOut("TOKEN"),map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Void>(this) {
            @Override
            protected void _onNext(Void aVoid) {
                // These event strings must match what the subscribers listen for; otherwise the
                // other screens will not close or refresh.
                EventBus.getDefault().post("event.finish.activity");
                EventBus.getDefault().post("refresh.course.list");
                EventBus.getDefault().post("refresh.course.wait.list");
                finish();
            }

            @Override
            protected void _onError(String msg) {
                showToast(msg);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }




    /**
     * Marks the teacher as collected by this student. On success the icon, the label and
     * collectStatus move to the collected state together.
     */
    private void collectTeacher() {
        Map<String, String> map = new HashMap<>();
        map.put("teacherId",teacherId);
        map.put("studentId",SPUtil.getUserId());
        Observable<HttpResult<Void>> observable = ApiFactory.getEducationApiSingleton().collectTeacher(SPUtil.stringOut("TOKEN"),map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Void>(this) {
            @Override
            protected void _onNext(Void aVoid) {
                showToast("收藏成功");
                collectIv.setImageResource(R.mipmap.iv_collected);
                collectTv.setText("已收藏");
                collectStatus=collected;
            }

            @Override
            protected void _onError(String msg) {
                showToast(msg);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }


    /**
     * Reverses collectTeacher with the same teacher and student ids. On success the icon, the
     * label and collectStatus return to the uncollected state together.
     */
    private void cancelCollectTeacher() {
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", teacherId);
        map.put("studentId", SPUtil.getUserId());
        Observable<HttpResult<Void>> observable = ApiFactory.getEducationApiSingleton().cancelCollectTeacher(SPUtil.stringOut("TOKEN"), map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Void>(this) {
            @Override
            protected void _onNext(Void aVoid) {
                showToast("取消收藏成功");
                collectIv.setImageResource(R.mipmap.iv_un_collect);
                collectTv.setText("收藏");
                collectStatus=unCollect;
            }

            @Override
            protected void _onError(String msg) {
                showToast(msg);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }


    /**
     * Grabs a frame off the UI thread because setDataSource on a remote URL blocks on the network.
     * A RuntimeException while reading leaves the bitmap null, and the UI step then falls back to
     * the default thumbnail; the retriever is released either way. The result goes through the
     * shared field bitmap, so two calls running at once can overwrite each other's frame.
     */
    private void setVideoCover(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    media.setDataSource(url, new HashMap<String, String>());
                    // 取视频中的一帧作为封面
                    bitmap = media.getFrameAtTime();
                } catch (RuntimeException e) {
                    bitmap = null;
                } finally {
                    try {
                        media.release();
                    } catch (IOException e) {
                        // nothing left to free
                    }
                }
                // The frame is applied back on the UI thread, since the views may only be touched
                // there. A null bitmap falls back to the default thumbnail.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 刷新UI
                        if (bitmap != null) {
                            videoPlayer.thumbImageView.setImageBitmap(bitmap);
                        }else{
                            videoPlayer.thumbImageView.setImageResource(R.mipmap.img_video_defult);
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Launch helper that packs the three extras initData expects. orderId is read only by
     * acceptTeacher, which runs only for the accept-course type.
     */
    public static void startTeacherDetailActivity(Context context,int detailType,String teacherId,String orderId){
        Intent intent=new Intent();
        intent.setClass(context,TeacherDetailActivity.class);
        intent.putExtra(PARAM_DETAIL_TYPE,detailType);
        intent.putExtra(PARAM_TEACHER_ID,teacherId);
        intent.putExtra(PARAM_ORDER_ID,orderId);
        context.startActivity(intent);
    }
}
