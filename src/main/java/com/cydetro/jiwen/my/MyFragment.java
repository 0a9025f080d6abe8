/*
 * Shows the student's profile tab. The name, invite code and avatar come from values saved with
 * SPUtil, and the balance is fetched from the server on each pull-to-refresh. The fragment
 * registers with the event bus in initData and unregisters in onDestroy. Two string events either
 * reload the stored name and avatar or fetch the balance again. Each clickable row opens another
 * screen, and three rows set the static WebShowActivity.WEB_SHOW_TYPE before they start it.
 */
package com.cydetro.jiwen.my;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseFragment;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.http.result.StudentInfoResult;
import com.cydetro.jiwen.util.ImageUtil;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

public class MyFragment extends BaseFragment {

    /**
     * onEvent fetches the balance again on this message. The other message it handles,
     * refresh.info, reloads only the name and avatar from stored values.
     */
    public static final String REFRESH_DATA = "refresh";
    @BindView(R.id.moneyTv)
    TextView moneyTv;
    @BindView(R.id.xinLayout)
    RelativeLayout xinLayout;
    @BindView(R.id.rechargeLayout)
    RelativeLayout rechargeLayout;
    @BindView(R.id.caozuoLayout)
    RelativeLayout caozuoLayout;
    @BindView(R.id.collectLayout)
    RelativeLayout collectLayout;
    @BindView(R.id.fanLayout)
    RelativeLayout fanLayout;
    @BindView(R.id.myEvaluateLayout)
    RelativeLayout myEvaluateLayout;
    @BindView(R.id.aboutUsLayout)
    RelativeLayout aboutUsLayout;
    @BindView(R.id.couponLayout)
    RelativeLayout couponLayout;
    @BindView(R.id.headIv)
    ImageView headIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.setIv)
    TextView setIv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.codeTv)
    TextView codeTv;
    @BindView(R.id.codeLayout)
    RelativeLayout codeLayout;
    @BindView(R.id.withDrawLayout)
    RelativeLayout withDrawLayout;
    @BindView(R.id.invisit_activity)
    ImageView invisit_activity;
    @BindView(R.id.inviteInstructionLayout)
    RelativeLayout inviteInstructionLayout;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initData() {
        // Registration here is undone in onDestroy, so events reach this fragment from initData
        // until it is destroyed.
        registEventBus();
        nameTv.setText(SPUtil.stringOut("USER_NAME"));
        // The stored invite code is appended directly after the localized label text.
        codeTv.setText(getString(R.string.invite_code) + SPUtil.stringOut("invite_code"));
        ImageUtil.loadCircleImage(getContext(), SPUtil.stringOut("USER_HEAD_URL"), headIv);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getStudentSelfInfo();
            }
        });
        // Load-more is turned off because one request returns the whole record and there are no
        // pages.
        refreshLayout.setEnableLoadMore(false);
        // Starts the refresh listener at once, so the balance loads when the tab is first set up.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onEvent(String message) {
        // Any string other than these two messages is ignored.
        if (message.equals("refresh.info")) {
            ImageUtil.loadCircleImage(getContext(), SPUtil.stringOut("USER_HEAD_URL"), headIv);
            nameTv.setText(SPUtil.getUserName());
        } else if (message.equals(REFRESH_DATA)) {
            getStudentSelfInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegistEventBus();
    }

    /**
     * One handler serves all fifteen listed ids, and the switch picks the target screen by the
     * clicked view's id.
     */
    @OnClick({R.id.infoLayout, R.id.aboutUsLayout, R.id.myEvaluateLayout, R.id.fanLayout, R.id.collectLayout, R.id.caozuoLayout,
            R.id.rechargeLayout, R.id.xinLayout, R.id.setIv, R.id.couponLayout, R.id.codeLayout, R.id.rl_spend_rc,
            R.id.withDrawLayout, R.id.invisit_activity, R.id.inviteInstructionLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.infoLayout:
                intentActivity(PersonInfoActivity.class);
                break;
            case R.id.xinLayout:
                intentActivity(CreditActivity.class);
                break;
            case R.id.rechargeLayout:
                intentActivity(RechargeActivity.class);
                break;
            case R.id.caozuoLayout:
                // WebShowActivity reads this static field, so it must be assigned before the
                // activity is started.
                WebShowActivity.WEB_SHOW_TYPE = WebShowActivity.WEB_MANUAL_TYPE;
                intentActivity(WebShowActivity.class);
                break;
            case R.id.collectLayout:
                intentActivity(CollectListActivity.class);
                break;
            case R.id.fanLayout:
                intentActivity(FeedbackActivity.class);
                break;
            case R.id.myEvaluateLayout:
                intentActivity(MyEvaluateActivity.class);
                break;
            case R.id.aboutUsLayout:
                intentActivity(AboutUsActivity.class);
                break;
            case R.id.setIv:
                intentActivity(SetActivity.class);
                break;
            case R.id.couponLayout:
                intentActivity(CouponActivity.class);
                break;
            case R.id.codeLayout:
                intentActivity(MyQRCodeActivity.class);
                break;
            case R.id.withDrawLayout:
                intentActivity(WithdrawActivity.class);
                break;
            case R.id.invisit_activity:
                WebShowActivity.WEB_SHOW_TYPE = WebShowActivity.WEB_INVITE_TYPE;
                intentActivity(WebShowActivity.class);
                break;
            case R.id.inviteInstructionLayout:
                WebShowActivity.WEB_SHOW_TYPE = WebShowActivity.WEB_INVITE_INSTRUCTION;
                intentActivity(WebShowActivity.class);
                break;
            case R.id.rl_spend_rc:
                intentActivity(RunningWaterActivity.class);
                break;
        }
    }

    /**
     * Fetches the stored student's info with the saved token, but shows only the total money. The
     * subscription is tied to the DESTROY lifecycle event.
     */
    private void getStudentSelfInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("studentId", SPUtil.stringOut("USER_ID"));
        Observable<HttpResult<StudentInfoResult>> studentSelfInfo =
                ApiFactory.getEducationApiSingleton().getStudentSelfInfo(SPUtil.stringOut("TOKEN"), map);
        HttpUtil.getInstance().toSubscribe(studentSelfInfo, new ProgressSubscriber<StudentInfoResult>(getActivity()) {
            @Override
            protected void _onNext(StudentInfoResult result) {
                // The null check covers a reply that arrives after the bound views have already
                // been cleared.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                String totalMoney = result.getStudentInfo().getTotalMoney();
                // A total that Validators.isEmpty treats as empty is shown as "0.0". Any other
                // value is shown unchanged, so "12.50" stays "12.50".
                if (Validators.isEmpty(result.getStudentInfo().getTotalMoney())) {
                    moneyTv.setText("0.0");
                } else {
                    moneyTv.setText(totalMoney);
                }
            }

            @Override
            protected void _onError(String message) {
                // Errors also end the refresh, so the pull indicator does not keep spinning after
                // a failed request.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }
}
