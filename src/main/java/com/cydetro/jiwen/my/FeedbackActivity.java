/*
 * Collects a free-text problem report and posts it with the user's id and token. Clicking submit
 * rejects an empty message with a toast. Otherwise saveUserFeedBackInfo sends the message and, on
 * success, shows a confirmation and closes the screen.
 */
package com.cydetro.jiwen.my;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.ui.widgets.NoEmojiEditText;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class FeedbackActivity extends BaseActivity {


    @BindView(R.id.edit_qus)
    NoEmojiEditText edit_qus;
    @BindView(R.id.submit)
    Button submit;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {


    }

    @Override
    public String titleName() {
        return "问题反馈";
    }


    @OnClick({R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                String message = edit_qus.getText().toString();
                // Returning here skips the request, so an empty message never reaches the server.
                if (Validators.isEmpty(message)) {
                    showToast("反馈信息不能为空");
                    return;
                }
                saveUserFeedBackInfo(message);
                break;
        }
    }

    private void saveUserFeedBackInfo(String message) {
        // Only the student id and the message go in the map; the token is passed separately as the
        // call's first argument.
        Map<String, String> map = new HashMap<>();
        map.put("studentId", SPUtil.getUserId());
        map.put("feedbackMessage", message);


        Observable<HttpResult<Void>> observable = ApiFactory.getEducationApiSingleton()
                .saveUserFeedBackInfo(SPUtil.getToken(), map);

        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Void>(FeedbackActivity.this) {
            @Override
            protected void _onNext(Void result) {
                showToast("反馈信息提交成功");
                finish();
            }

            // On an error the screen stays open with the message, and the user may submit again.
            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }
}
