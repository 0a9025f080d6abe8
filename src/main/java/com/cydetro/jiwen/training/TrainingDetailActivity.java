/*
 * BaseActivity subclass that gives its hooks a layout id of 0, an empty initData and a null title.
 */
package com.cydetro.jiwen.training;

import com.cydetro.jiwen.base.BaseActivity;

public class TrainingDetailActivity extends BaseActivity {
    @Override
    protected int provideContentViewId() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    public String titleName() {
        return null;
    }
}
