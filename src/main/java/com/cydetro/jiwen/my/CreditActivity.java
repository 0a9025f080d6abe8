/*
 * Shows the student's credit score and discredit records, and a way to pay a deposit when the
 * score runs out. initData hides the base header, fills the layout's own title bar, sets up a list
 * that does not scroll by itself and sends one request. getDiscreditList then stores the discredit
 * count, fills dataList, and derives the score text, state image and deposit row from that count.
 * onViewClicked handles the back button, the rules text and the deposit row.
 */
package com.cydetro.jiwen.my;

import android.content.DialogInterface;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.http.result.DiscreditListResult;
import com.cydetro.jiwen.util.DateUtils;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

import rx.Observable;

/**
 * Description: 信用
 */
public class CreditActivity extends BaseActivity {
    @BindView(R.id.loadingView)
    GifImageView loadingView;
    @BindView(R.id.noDataIv)
    ImageView noDataIv;
    @BindView(R.id.contentView)
    NestedScrollView contentView;

    @BindView(R.id.credit_btn_left)
    ImageView credit_btn_left;
    @BindView(R.id.credit_text_right)
    TextView credit_text_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_to_take)
    RelativeLayout rl_to_take;
    @BindView(R.id.img_state)
    ImageView img_state;
    @BindView(R.id.txt_count)
    TextView txt_count;

    @BindView(R.id.credit_recyclerView)
    RecyclerView credit_recyclerView;

    /**
     * Bound over dataList, which getDiscreditList changes in place before notifying the adapter.
     */
    CommonAdapter<DiscreditListResult.Discredit> adapter;

    List<DiscreditListResult.Discredit> dataList = new ArrayList<>();

    @Override
    public String titleName() {
        return "综合信用";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_credit;
    }

    @Override
    protected void initData() {
        // The layout has its own title bar, with tv_title and credit_btn_left as the back button,
        // so the header inherited from BaseActivity is hidden.
        mHeadLayout.setVisibility(View.GONE);
        credit_text_right.setText("规则");
        tv_title.setText("综合信用");
        // Vertical scrolling is switched off for this list, so its rows move only with whatever
        // contains it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        credit_recyclerView.setLayoutManager(layoutManager);
        setAdapter();
        getDiscreditList();
    }

    private void setAdapter() {
        adapter = new CommonAdapter<DiscreditListResult.Discredit>(this, R.layout.item_credit_record, dataList) {
            @Override
            protected void convert(ViewHolder holder, DiscreditListResult.Discredit discredit, int position) {
                // Each row shows the record's creation time through DateUtils.ms2Date and the same
                // fixed reason text for every record.
                holder.setText(R.id.txt_time, DateUtils.ms2Date(discredit.getCreateTime()));
                holder.setText(R.id.txt_reason, "上课未到");
            }
        };
        credit_recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.credit_btn_left, R.id.credit_text_right, R.id.rl_to_take})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.credit_btn_left:
                finish();
                break;
            case R.id.credit_text_right:
                // Opens a dialog with the credit rules: at most 3 points, 1 lost per missed class,
                // a 20-yuan deposit at 0 points, and 1 point regained after 10 clean classes. Its
                // show, cancel and dismiss listeners do nothing.
                new MaterialDialog.Builder(this)
                        .title("即问信用规则")
                        .content("“即问”采取信用分的方式对学生进行监督。信用分为评价学生个人在即问app中课程是否按照规定时间进行相关操作的参照。\n" +
                                "信用分最高上限为3分，最低下限为0分。学生每有一次失信行为就会扣除1分信用分。如学生的信用分为0分时，学生正常使用的提问功能将受到限制，此时如果想正常使用，学生需缴纳20元保证金。当信用分大于0分时，已缴纳的保证金将无息被退回学生的余额中。\n" +
                                "如自前一次失信行为开始，学生连续10次课程不存在失信行为，则可以加1分信用分。信用分达到3分时，不再继续加分。\n" +
                                "上述失信行为，是指学生在规定的课程时间内未全程参与相关课程的行为。")
                        .positiveText("确定")
                        .showListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                            }
                        }).cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                }).dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                }).show();
                break;
            // Reachable only while the row is visible, which getDiscreditList allows only for a
            // count of 3 or more.
            case R.id.rl_to_take:
                intentActivity(PayDepositActivity.class);
                break;

        }
    }

    /**
     * Fetches the records for the user id stored in SPUtil, using the stored token; all view
     * updates happen in _onNext.
     */
    private void getDiscreditList() {
        Map<String, String> params = new HashMap<>();
        params.put("studentId", SPUtil.getUserId());
        Observable<HttpResult<DiscreditListResult>> observable = ApiFactory
                .getEducationApiSingleton().getDiscreditList(SPUtil.getToken(), params);

        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DiscreditListResult>(this) {
            @Override
            protected void _onNext(DiscreditListResult discreditList) {
                // The raw count is saved as it arrives, before the score below is derived from it.
                SPUtil.intIn("CREDIT_COUNT", discreditList.getDiscreditCount());//失信分
                dataList.clear();
                dataList.addAll(discreditList.getDiscreditList());
                adapter.notifyDataSetChanged();

                if (Validators.isEmpty(dataList)) {//无数据
                    noDataIv.setVisibility(View.VISIBLE);
                } else {
                    noDataIv.setVisibility(View.GONE);
                }

                // The score is 3 minus the count, floored at 0: a count of 1 shows 2, a count of 3
                // shows 0, and a count of 5 also shows 0.
                if (discreditList.getDiscreditCount() > 3) {
                    txt_count.setText("信用分：" + 0);
                } else {
                    txt_count.setText("信用分：" + (3 - discreditList.getDiscreditCount()));
                }

                // The three branches cover every count: below 1 shows img_good, 1 or 2 shows
                // img_up, and 3 or more shows img_dong plus the deposit row.
                if (discreditList.getDiscreditCount() < 1) {
                    rl_to_take.setVisibility(View.GONE);
                    img_state.setImageResource(R.mipmap.img_good);
                } else if (discreditList.getDiscreditCount() > 0 && discreditList.getDiscreditCount() < 3) {
                    rl_to_take.setVisibility(View.GONE);
                    img_state.setImageResource(R.mipmap.img_up);
                } else if (discreditList.getDiscreditCount() >= 3) {
                    rl_to_take.setVisibility(View.VISIBLE);
                    img_state.setImageResource(R.mipmap.img_dong);
                }

                // The loading gif gives way to the content only after a successful response.
                loadingView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
            }

            @Override
            protected void _onError(String message) {
                // On failure only a toast appears; the loading view and content stay as they were.
                showToast(message);
            }

        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }
}
