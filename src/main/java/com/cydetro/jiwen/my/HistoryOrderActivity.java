/*
 * Shows a screen with the history-order title and layout; initData is empty, so this screen loads
 * no data.
 */
package com.cydetro.jiwen.my;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;

public class HistoryOrderActivity extends BaseActivity {
    @Override
    public String titleName() {
        return getString(R.string.history_order);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_history_order;
    }

    @Override
    protected void initData() {

    }
}
