/*
 * Shows the wrong-answer book's subject list. initData sets up a RecyclerView whose adapter reads
 * the shared dataList, then getSubjectList fetches subjects from the question-bank API and refills
 * that same list in place before notifying the adapter. Each row's icon comes from getSubjectImg,
 * which matches the subject name against localized subject strings, and tapping a row opens
 * WrongListActivity for that subject. The add layout opens WrongImgActivity instead. The adapter
 * must be set before the request starts, because the success callback calls getAdapter() on the
 * RecyclerView.
 */
package com.cydetro.jiwen.wrongbook;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.http.result.tiku.SubjectBean;
import com.cydetro.jiwen.util.MyToast;
import com.cydetro.jiwen.util.SPConstant;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 错题本
 */

public class WrongBookActivity extends BaseActivity {
    @BindView(R.id.addLayout)
    RelativeLayout addLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    /**
     * Backing list shared with the adapter built in initData; it is cleared and refilled in place
     * and not reassigned here, so the adapter keeps seeing the same instance.
     */
    private List<SubjectBean> dataList = new ArrayList<>();

    @Override
    public String titleName() {
        return getString(R.string.wrongbook);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_wrongbook;
    }

    @Override
    protected void initData() {
        setHeadVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(layoutManager);
        // Each row binds an icon chosen from the subject name, the name itself, and a click
        // handler that captures that row's bean.
        recycleView.setAdapter(new CommonAdapter<SubjectBean>(this, R.layout.item_wrongbook_subject, dataList) {
            @Override
            protected void convert(ViewHolder holder, final SubjectBean data, int position) {
                holder.setBackgroundRes(R.id.subjectIv, getSubjectImg(data.getKecen_name()));
                holder.setText(R.id.subjectNameTv, data.getKecen_name());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The subject id is turned into text by concatenating it with an empty
                        // string, so an id of 12 is passed as "12".
                        WrongListActivity.startWrongListActivity(WrongBookActivity.this, "" + data.getKecen_id());
                    }
                });
            }
        });

        // Runs after setAdapter, so the success callback finds a non-null adapter to notify.
        getSubjectList();
    }

    @OnClick(R.id.addLayout)
    public void onViewClicked() {
        WrongImgActivity.startWrongImgActivity(this);
    }

    public static void startWrongBookActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WrongBookActivity.class);
        context.startActivity(intent);
    }

    /**
     * 获取科目
     */
    private void getSubjectList() {
        // The edType sent to getSubject is "6" when SPConstant.isMidSchool() is true and "7"
        // otherwise.
        String edType = (SPConstant.isMidSchool() ? "6" : "7");
        Observable<HttpResult<List<SubjectBean>>> resultObservable = ApiFactory.getTiKuApiSingleton().getSubject(edType);

        // Subscribes through HttpUtil with the DESTROY lifecycle event and the inherited
        // lifecycleSubject; results and errors arrive in the two callbacks below.
        HttpUtil.getInstance().toSubscribe(resultObservable, new ProgressSubscriber<List<SubjectBean>>(mContext) {
            @Override
            protected void _onNext(List<SubjectBean> subjectList) {
                // Clearing before addAll makes each successful response replace the list rather
                // than append to it; an empty response leaves the list empty.
                dataList.clear();
                dataList.addAll(subjectList);
                recycleView.getAdapter().notifyDataSetChanged();
            }

            @Override
            protected void _onError(String message) {
                // On failure the current list is left untouched and only the message is shown.
                MyToast.show(WrongBookActivity.this, message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }

    /**
     * 获取科目对应的图标
     */
    private int getSubjectImg(String subjectName) {
        // Starts from the zhengzhi icon as the default, so a name that matches none of the strings
        // still gets that icon. The checks run in order and stop at the first substring match, so
        // a name containing two subject words gets the earlier one's icon. The last branch maps
        // siping to the same icon as the default.
        int id = R.mipmap.iv_zhengzhi;
        if (subjectName.contains(getString(R.string.yuwen))) {
            id = R.mipmap.iv_yuwen;
        } else if (subjectName.contains(getString(R.string.shuxue))) {
            id = R.mipmap.iv_shuxue;
        } else if (subjectName.contains(getString(R.string.yingyu))) {
            id = R.mipmap.iv_yingyu;
        } else if (subjectName.contains(getString(R.string.huaxue))) {
            id = R.mipmap.iv_huaxue;
        } else if (subjectName.contains(getString(R.string.wuli))) {
            id = R.mipmap.iv_wuli;
        } else if (subjectName.contains(getString(R.string.shengwu))) {
            id = R.mipmap.iv_shenwu;
        } else if (subjectName.contains(getString(R.string.dili))) {
            id = R.mipmap.iv_dili;
        } else if (subjectName.contains(getString(R.string.lishi))) {
            id = R.mipmap.iv_lishi;
        } else if (subjectName.contains(getString(R.string.siping))) {
            id = R.mipmap.iv_zhengzhi;
        }

        return id;
    }
}
