/*
 * Shows the learning tab: it loads the list of readable grades from the server, lets the user pick
 * one, and opens a web page for book reading or a game. The picked grade's id is saved under one
 * preference key. getGradeList uses that id to label the grade text, and the dialog uses it to
 * preselect an entry. The book-reading entry will not open until the stored id is non-zero.
 */
package com.cydetro.jiwen;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydetro.jiwen.base.BaseFragment;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.http.result.ReadGradeListResult;
import com.cydetro.jiwen.my.WebShowActivity;
import com.cydetro.jiwen.training.data.IdNameBean;
import com.cydetro.jiwen.ui.widgets.ChooseIdNameDialog;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class LearnFragment extends BaseFragment {

    @BindView(R.id.bookReadLayout)
    RelativeLayout bookReadLayout;
    @BindView(R.id.gradeTv)
    TextView gradeTv;
    @BindView(R.id.cyGameLayout)
    RelativeLayout cyGameLayout;
    @BindView(R.id.selectGradeLayout)
    RelativeLayout selectGradeLayout;

    /**
     * Filled by getGradeList and read by the grade dialog; it stays empty until a request returns
     * at least one grade.
     */
    private List<IdNameBean> idNameBeanList = new ArrayList<>();

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_learn;
    }

    @Override
    protected void initData() {
        getGradeList();
    }

    @OnClick({R.id.selectGradeLayout, R.id.bookReadLayout, R.id.cyGameLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.selectGradeLayout:
                // When the request failed or returned no grades, a toast is shown instead of an
                // empty dialog.
                if (!Validators.isEmpty(idNameBeanList)) {
                    final ChooseIdNameDialog dialog = new ChooseIdNameDialog(getActivity(), new ChooseIdNameDialog.OnTagClickListener() {
                        @Override
                        public void onClick(Dialog dialog, IdNameBean idNameBean) {
                            gradeTv.setText(idNameBean.getName());
                            // The saved id is the grade's book id, which getGradeList later
                            // compares against the same key.
                            SPUtil.intIn("SELECT_READ_BOOK_GRADE", idNameBean.getId());
                        }
                    });
                    dialog.show();
                    dialog.setData(idNameBeanList);
                    // A stored value of 0 is treated as no grade chosen, so nothing is
                    // preselected.
                    if (SPUtil.intOut("SELECT_READ_BOOK_GRADE") != 0) {
                        dialog.setTagSelect(SPUtil.intOut("SELECT_READ_BOOK_GRADE"));
                    }
                }else{
                    showToast("暂无可使用年级");
                }
                break;
            case R.id.bookReadLayout://点读机
                // A stored value of 0 means no grade has been picked yet, so book reading is
                // refused with a toast.
                if (SPUtil.intOut("SELECT_READ_BOOK_GRADE") == 0) {
                    showToast("请先选择年级");
                } else {
                    // The page to show is chosen through WebShowActivity's static field, which is
                    // set before the activity is started.
                    WebShowActivity.WEB_SHOW_TYPE = WebShowActivity.WEB_BOOK_READ;
                    intentActivity(WebShowActivity.class);
                }
                break;
            case R.id.cyGameLayout:
                WebShowActivity.WEB_SHOW_TYPE = WebShowActivity.WEB_CY_GAME;
                intentActivity(WebShowActivity.class);
                break;
        }
    }

    /**
     * 获取年级列表
     */
    private void getGradeList() {
        Observable<HttpResult<ReadGradeListResult>> observable =
                ApiFactory.getEducationApiSingleton().getReadGradeList(
                        SPUtil.stringOut("TOKEN"));

        // The result arrives in _onNext or _onError. The DESTROY event together with
        // lifecycleSubject ties the subscription to this fragment's lifecycle.
        HttpUtil.getInstance().toSubscribe(observable,
                new ProgressSubscriber<ReadGradeListResult>(getActivity()) {
                    @Override
                    protected void _onNext(ReadGradeListResult result) {
                        // Example: with stored id 12 and a grade whose book id is 12 and name is
                        // "Grade 3", the text reads "Grade 3". With no match or no stored grade,
                        // the default prompt is shown.
                        int defaultId = SPUtil.intOut("SELECT_READ_BOOK_GRADE");
                        String name = "选择年级";
                        if (!Validators.isEmpty(result.getGradeList())) {
                            // The old list is cleared only when new grades arrive, so an empty
                            // reply keeps any earlier list.
                            idNameBeanList.clear();
                            for (ReadGradeListResult.ReadGrade readGrade : result.getGradeList()) {
                                idNameBeanList.add(new IdNameBean(readGrade.getBookId(), readGrade.getGradeName()));
                                if (defaultId == readGrade.getBookId()) {
                                    name = readGrade.getGradeName();
                                }
                            }
                        }
                        gradeTv.setText(name);
                    }

                    @Override
                    protected void _onError(String message) {
                        showToast(message);
                    }
                }, ActivityLifeCycleEvent.DESTROY,
                lifecycleSubject, false);
    }
}
