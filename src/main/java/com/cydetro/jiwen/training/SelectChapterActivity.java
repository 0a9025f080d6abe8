/*
 * Lets the user tick chapters and sections for a grade and hands the choice back through EventBus.
 * initData reads the grade id and the previous selection, stored as JSON, from the Intent that
 * startSelectChapterActivity builds, then requests the section tree. When the tree arrives, an
 * adapter is built over it with the previous selection pre-checked. The confirm button asks the
 * adapter for the checked ids and names, posts them as an IdNameBean and closes the screen.
 */
package com.cydetro.jiwen.training;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.http.result.tiku.SectionBean;
import com.cydetro.jiwen.training.data.IdNameBean;
import com.cydetro.jiwen.util.GsonUtil;
import com.cydetro.jiwen.util.Validators;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class SelectChapterActivity extends BaseActivity {

    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    @BindView(R.id.sureBtn)
    Button sureBtn;

    /**
     * gradeId picks which section tree is requested; selectItem is the earlier choice decoded from
     * JSON and handed to the adapter to pre-check rows.
     */
    private String gradeId = "";
    private IdNameBean selectItem = null;

    private SelectChapterAdapter selectChapterAdapter;
    private List<SectionBean.ChildBeanX> dataList = new ArrayList<>();

    @Override
    protected void initData() {
        gradeId = getIntent().getStringExtra(PARAM_GRADE_ID);
        selectItem = GsonUtil.getInstance().json2Bean(getIntent().getStringExtra(PARAM_SELECT_ITEM), IdNameBean.class);
        getChapterList();
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is null until the chapter list has loaded; before that, or after a
                // failed request, nothing is checked.
                IdNameBean selectIdNameBean = selectChapterAdapter == null ? new IdNameBean() : selectChapterAdapter.getChapterSelectItem();
                // An empty or null id string means nothing is checked, so the screen stays open.
                if (Validators.isEmpty(selectIdNameBean.getIdStr())) {
                    showToast("请选择章节");
                } else {
                    // Any EventBus subscriber for IdNameBean receives the choice, and finish then
                    // returns to the caller, so the result leaves this screen that way rather than
                    // through setResult.
                    EventBus.getDefault().post(selectIdNameBean);
                    finish();
                }
            }
        });
    }

    private void getChapterList() {
        Observable<HttpResult<SectionBean>> observable = ApiFactory.getTiKuApiSingleton().getSection(gradeId);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<SectionBean>(mContext) {
            @Override
            protected void _onNext(SectionBean sectionBean) {
                // The list is refilled in place and a new adapter is built for each response, so
                // the adapter's constructor reapplies selectItem to the fresh beans.
                dataList.clear();
                dataList.addAll(sectionBean.getChild());
                selectChapterAdapter = new SelectChapterAdapter(SelectChapterActivity.this, dataList, selectItem);
                expandableListView.setAdapter(selectChapterAdapter);
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }

    /**
     * Extra keys shared by startSelectChapterActivity, which writes them, and initData, which
     * reads them back.
     */
    public static final String PARAM_GRADE_ID = "param.grade.id";
    public static final String PARAM_SELECT_ITEM = "param.select.item";

    /**
     * The IdNameBean travels as a JSON string extra, which initData decodes with the same GsonUtil
     * instance.
     */
    public static void startSelectChapterActivity(Context mContext, String gradeId, IdNameBean idNameBean) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, SelectChapterActivity.class);
        mIntent.putExtra(PARAM_GRADE_ID, gradeId);
        mIntent.putExtra(PARAM_SELECT_ITEM, GsonUtil.getInstance().toJson(idNameBean));
        mContext.startActivity(mIntent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_select_chapter;
    }

    @Override
    public String titleName() {
        return null;
    }
}
