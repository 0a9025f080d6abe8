/*
 * Screen with two tappable layouts and a title taken from the training string resource.
 * ButterKnife binds its views and sends clicks on both layouts to onViewClicked, where the start
 * layout opens TrainingSelectActivity.
 */
package com.cydetro.jiwen.training;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;

public class TrainingActivity extends BaseActivity {

    @BindView(R.id.trainingIv)
    ImageView trainingIv;
    @BindView(R.id.startTrainingLayout)
    RelativeLayout startTrainingLayout;
    @BindView(R.id.historyIv)
    ImageView historyIv;
    @BindView(R.id.historyLayout)
    RelativeLayout historyLayout;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_training;
    }

    @Override
    protected void initData() {

    }

    @Override
    public String titleName() {
        return getString(R.string.training);
    }

    @OnClick({R.id.startTrainingLayout, R.id.historyLayout})
    public void onViewClicked(View view) {
        // The clicked view's id picks the branch; both layouts share this handler because the
        // @OnClick annotation lists both ids.
        switch (view.getId()) {
            case R.id.startTrainingLayout:
                TrainingSelectActivity.startTrainingSelectActivity(this);
                break;
            case R.id.historyLayout:
                break;
        }
    }

    /**
     * Only the class is set on the Intent, because this screen reads nothing from it.
     */
    public static void startTrainingActivity(Context mContext) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, TrainingActivity.class);
        mContext.startActivity(mIntent);
    }
}
