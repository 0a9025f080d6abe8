/*
 * Lets the user edit their name and save it to the server. The caller passes the current name
 * through startChangeInfoActivity. initData puts that name in the edit box and turns the header's
 * right text into a save button. A save with a non-empty trimmed name calls updateStudentName,
 * which on success posts PersonInfoActivity.REFRESH_INFO and closes the screen.
 */
package com.cydetro.jiwen.my;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen.http.common.ApiFactory;
import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.common.HttpUtil;
import com.cydetro.jiwen.http.common.ProgressSubscriber;
import com.cydetro.jiwen.util.SPConstant;
import com.cydetro.jiwen.util.SPUtil;
import com.cydetro.jiwen.util.Validators;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 修改昵称
 */
public class ChangeInfoActivity extends BaseActivity {

    /**
     * The current name, shown in the edit box when the screen opens.
     */
    public static final String PARAM_NAME = "param.name";

    private EditText edit_name;

    /**
     * Use this to open the screen, so the name always travels under PARAM_NAME; a null name just
     * leaves the box empty.
     */
    public static void startChangeInfoActivity(Context context, String name) {
        Intent intent = new Intent(context, ChangeInfoActivity.class);
        intent.putExtra(PARAM_NAME, name);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_change_info;
    }

    @Override
    protected void initData() {
        edit_name = findViewById(R.id.edit_name);
        String name = getIntent().getStringExtra(PARAM_NAME);
        // Skipped for a null or empty extra, which leaves the box blank.
        if (!Validators.isEmpty(name)) {
            edit_name.setText(name);
            // Puts the cursor after the last character, so typing adds to the end of the old name.
            edit_name.setSelection(name.length());
        }
        // mHeadRightText is not declared in this class, so it comes from BaseActivity. It is made
        // visible here because this screen uses it as the save button.
        mHeadRightText.setVisibility(View.VISIBLE);
        mHeadRightText.setText(getString(R.string.change_info_save));
        mHeadRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a name made only of spaces counts as empty and sends no
                // request.
                String newName = edit_name.getText().toString().trim();
                if (Validators.isEmpty(newName)) {
                    showToast(getString(R.string.change_info_empty));
                    return;
                }
                updateStudentName(newName);
            }
        });
    }

    @Override
    public String titleName() {
        return getString(R.string.change_info_title);
    }

    /**
     * Sends only the name; the stored name and the other screens change after the server accepts it.
     */
    private void updateStudentName(final String name) {
        Map<String, String> params = new HashMap<>();
        params.put("studentId", SPUtil.getUserId());
        params.put("studentName", name);
        Observable<HttpResult<Void>> observable = ApiFactory.getEducationApiSingleton().updateStudentInfo(SPUtil.stringOut("TOKEN"), params);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Void>(this) {
            @Override
            protected void _onNext(Void aVoid) {
                // Saves the trimmed name before posting REFRESH_INFO, so any handler that reads
                // the stored name sees the new one.
                SPUtil.stringIn(SPConstant.USER_NAME, name);
                EventBus.getDefault().post(PersonInfoActivity.REFRESH_INFO);
                showToast(getString(R.string.change_info_success));
                finish();
            }

            @Override
            protected void _onError(String message) {
                // On failure nothing is stored, and the screen stays open with the edited text.
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }
}
