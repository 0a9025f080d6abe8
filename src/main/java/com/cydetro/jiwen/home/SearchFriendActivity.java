/*
 * Search starts either automatically, once the box holds 11 characters that form a mobile number,
 * or from the keyboard's search, done or enter action. searchStudentByPhone sends the phone
 * number, the user's own id and the group id. showResult stores the returned student in student
 * and draws the card, and showGroupStatus turns optionTv into either an enabled invite button or a
 * disabled status label. Tapping the enabled button invites the stored student; on success the
 * label switches to the invited state and a refresh event is posted on the default EventBus. Every
 * edit of the text clears the card and the stored student, so the card from an earlier number is
 * not left showing.
 */
package com.cydetro.jiwen.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.cydetro.jiwen.http.result.StudentInfoResult;
import com.cydetro.jiwen.util.AMUtils;
import com.cydetro.jiwen.util.Constant;
import com.cydetro.jiwen.util.ImageUtil;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * Finds a classmate by phone number and invites them into the study group.
 */
public class SearchFriendActivity extends BaseActivity {

    /**
     * Written only by startSearchFriendActivity.
     */
    private static final String PARAM_GROUP_ID = "param.group.id";
    /**
     * Used only to trigger the automatic search; search() itself checks only AMUtils.isMobile.
     */
    private static final int PHONE_LENGTH = 11;

    @BindView(R.id.contentEt)
    EditText contentEt;
    @BindView(R.id.delIv)
    ImageView delIv;
    @BindView(R.id.cancelTv)
    TextView cancelTv;
    @BindView(R.id.noDataTv)
    TextView noDataTv;
    @BindView(R.id.userLayout)
    RelativeLayout userLayout;
    @BindView(R.id.headIv)
    ImageView headIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.gradeTv)
    TextView gradeTv;
    @BindView(R.id.optionTv)
    TextView optionTv;

    /**
     * Sent with both the search and the invite requests.
     */
    private String groupId;
    /**
     * The student on the visible card, or null when none is shown; optionTv invites this student.
     */
    private StudentInfoResult.StudentInfo student;

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so the context must be an Activity for startActivity to
     * succeed.
     */
    public static void startSearchFriendActivity(Context context, String groupId) {
        Intent intent = new Intent(context, SearchFriendActivity.class);
        intent.putExtra(PARAM_GROUP_ID, groupId);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_search_friend;
    }

    @Override
    public String titleName() {
        return getString(R.string.add_friend);
    }

    @Override
    protected void initData() {
        // The layout has its own search bar in place of the title bar.
        setHeadVisibility(View.GONE);
        groupId = getIntent().getStringExtra(PARAM_GROUP_ID);
        // Hidden at first because the box starts empty; the watcher shows it once there is text.
        delIv.setVisibility(View.GONE);
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                delIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // The card shown belongs to the number searched before.
                showResult(null, false);
                // A complete number is searched at once.
                if (s.length() == PHONE_LENGTH && AMUtils.isMobile(s.toString())) {
                    search();
                }
            }
        });
        contentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft-keyboard actions arrive with a null event, while a hardware enter sends
                // both a down and an up event; accepting only ACTION_DOWN keeps one key press from
                // searching twice.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    search();
                    // Returning true consumes the action so the keyboard does not also apply its
                    // default handling.
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.delIv, R.id.cancelTv, R.id.optionTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delIv:
                // Clearing the text fires the watcher, which hides this icon and the card.
                contentEt.setText("");
                break;
            case R.id.cancelTv:
                AMUtils.onInactive(this, contentEt);
                finish();
                break;
            case R.id.optionTv:
                // student is null whenever no card is shown; optionTv is also disabled except in
                // the invitable states, so an invite is only sent for those.
                if (student != null) {
                    inviteStudentJoinGroup(student.getStudentId());
                }
                break;
        }
    }

    private void search() {
        // The typed text is trimmed here, while the automatic path checks the untrimmed length.
        String phone = contentEt.getText().toString().trim();
        if (Validators.isEmpty(phone)) {
            showToast(getString(R.string.phone_number_is_null));
            return;
        }
        if (!AMUtils.isMobile(phone)) {
            showToast(getString(R.string.Illegal_phone_number));
            return;
        }
        AMUtils.onInactive(this, contentEt);
        searchStudentByPhone(phone);
    }

    /**
     * Shows the found student's card, or the "not found" text when student is null and
     * showNoData is set; with neither, both are hidden.
     */
    private void showResult(StudentInfoResult.StudentInfo info, boolean showNoData) {
        // student is updated before the views, so the invite button always refers to the card
        // being shown.
        student = info;
        if (info == null) {
            userLayout.setVisibility(View.GONE);
            // The text watcher passes false and leaves both views hidden; a finished search passes
            // true so an empty result shows the "not found" text.
            noDataTv.setVisibility(showNoData ? View.VISIBLE : View.GONE);
            return;
        }
        noDataTv.setVisibility(View.GONE);
        userLayout.setVisibility(View.VISIBLE);
        ImageUtil.loadCircleImage(this, info.getStudentHeadImage(), headIv);
        nameTv.setText(info.getStudentName());
        String grade = Constant.gradeMap.get(info.getGradeLevel());
        gradeTv.setText(grade == null ? "" : grade);
        // The button's look depends only on the status code returned with the student.
        showGroupStatus(info.getStudentGroupStatus());
    }

    /**
     * Same codes as the invite list: 0/5 invitable, 1 accepted, 2 refused, 3 expired, 4 invited.
     */
    private void showGroupStatus(int status) {
        // Codes 0 and 5 return early with an enabled button; every other code falls through to the
        // shared disable below, and an unknown code such as 7 is shown as "invited".
        switch (status) {
            case 0:
            case 5:
                optionTv.setText(getString(R.string.search_friend_invite));
                optionTv.setBackgroundResource(R.drawable.bg_circle_theme);
                optionTv.setTextColor(ContextCompat.getColor(this, R.color.white));
                optionTv.setEnabled(true);
                return;
            case 1:
                optionTv.setText(getString(R.string.search_friend_accepted));
                optionTv.setTextColor(ContextCompat.getColor(this, R.color.common_app_color));
                break;
            case 2:
                optionTv.setText(getString(R.string.search_friend_refused));
                optionTv.setTextColor(ContextCompat.getColor(this, R.color.red));
                break;
            case 3:
                optionTv.setText(getString(R.string.search_friend_expired));
                optionTv.setTextColor(ContextCompat.getColor(this, R.color.color_BDBDBD));
                break;
            default:
                optionTv.setText(getString(R.string.search_friend_invited));
                optionTv.setTextColor(ContextCompat.getColor(this, R.color.color_BDBDBD));
                break;
        }
        // Dropping the background makes the disabled states look like plain labels rather than
        // buttons.
        optionTv.setBackground(null);
        optionTv.setEnabled(false);
    }

    private void searchStudentByPhone(String phone) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("studentId", SPUtil.stringOut("USER_ID"));
        params.put("groupId", groupId);
        Observable<HttpResult<StudentInfoResult>> ob = ApiFactory.getEducationApiSingleton()
                .searchStudentByPhone(SPUtil.stringOut("TOKEN"), params);
        HttpUtil.getInstance().toSubscribe(ob,
                new ProgressSubscriber<StudentInfoResult>(this) {
                    @Override
                    protected void _onNext(StudentInfoResult result) {
                        // A null result or missing student info shows "not found".
                        showResult(result == null ? null : result.getStudentInfo(), true);
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failed search also clears the card and shows "not found", then the
                        // error message.
                        showResult(null, true);
                        showToast(message);
                    }
                }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }

    /**
     * 邀请同学加入群组
     *
     * @param userId 被邀请人id
     */
    private void inviteStudentJoinGroup(String userId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("groupId", groupId);
        // studentId is the invitee and inviteStudentId is the current user, the reverse of their
        // roles in the search request.
        params.put("studentId", userId);
        params.put("inviteStudentId", SPUtil.stringOut("USER_ID"));
        Observable<HttpResult<Void>> ob = ApiFactory.getEducationApiSingleton()
                .inviteStudentJoinGroup(SPUtil.stringOut("TOKEN"), params);
        HttpUtil.getInstance().toSubscribe(ob,
                new ProgressSubscriber<Void>(this) {
                    @Override
                    protected void _onNext(Void result) {
                        showToast(getString(R.string.search_friend_invite_success));
                        // The edit watcher may have cleared student while the request was running;
                        // in that case only the label is updated.
                        if (student != null) {
                            student.setStudentGroupStatus(4);
                        }
                        // Code 4 takes the default branch, so the label reads "invited" and is
                        // disabled, which prevents a repeat invite.
                        showGroupStatus(4);
                        // Posts TogetherListActivity.EVENT_REFRESH_INVITE_LIST on the default
                        // EventBus for whichever subscriber listens for it.
                        EventBus.getDefault().post(TogetherListActivity.EVENT_REFRESH_INVITE_LIST);
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure the card and its button stay as they were, so the invite can
                        // be tried again.
                        showToast(message);
                    }
                }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }
}
