/*
 * Shows the app name as the title and a set of buttons; onViewClick maps each of eleven button ids
 * to one screen and opens it with intentActivity. Pull-to-refresh loads nothing and ends the
 * refresh straight away. Screens are only started, never for a result, so this activity stays
 * beneath them.
 */
package com.cydetro.jiwen;

import android.support.annotation.NonNull;
import android.view.View;

import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.my.AboutUsActivity;
import com.cydetro.jiwen.my.CouponActivity;
import com.cydetro.jiwen.my.CreditActivity;
import com.cydetro.jiwen.my.HistoryOrderActivity;
import com.cydetro.jiwen.my.MyQRCodeActivity;
import com.cydetro.jiwen.my.NotificationActivity;
import com.cydetro.jiwen.my.RunningWaterActivity;
import com.cydetro.jiwen.my.SetActivity;
import com.cydetro.jiwen.training.TrainingActivity;
import com.cydetro.jiwen.wrongbook.WrongBookActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A menu of buttons, each opening one screen; the first three open screens no other screen opens.
 */
public class MainActivity extends BaseActivity {
    RefreshLayout refreshLayout;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public String titleName() {
        return getString(R.string.app_name);
    }

    @Override
    protected void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the refresh animation at once, as there is no data here to reload.
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * An id outside bt_1 to bt_11 matches no case and does nothing.
     */
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.bt_1:
                intentActivity(TrainingActivity.class);
                break;
            case R.id.bt_2:
                intentActivity(WrongBookActivity.class);
                break;
            case R.id.bt_3:
                intentActivity(HistoryOrderActivity.class);
                break;
            case R.id.bt_4:
                // bt_4 opens IndexActivity, the screen LoginActivity goes to after a login.
                intentActivity(IndexActivity.class);
                break;
            case R.id.bt_5:
                intentActivity(NotificationActivity.class);
                break;
            case R.id.bt_6:
                intentActivity(CouponActivity.class);
                break;
            case R.id.bt_7:
                intentActivity(CreditActivity.class);
                break;
            case R.id.bt_8:
                intentActivity(RunningWaterActivity.class);
                break;
            case R.id.bt_9:
                intentActivity(MyQRCodeActivity.class);
                break;
            case R.id.bt_10:
                intentActivity(AboutUsActivity.class);
                break;
            case R.id.bt_11:
                intentActivity(SetActivity.class);
                break;
        }
    }
}
