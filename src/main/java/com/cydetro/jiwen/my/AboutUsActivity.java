/*
 * Shows the about screen with its title, and fills a text view with the app's local version name.
 */
package com.cydetro.jiwen.my;

import android.widget.TextView;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;
import com.cydetro.jiwen.util.CommonUtils;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initData() {
        TextView txt_version = findViewById(R.id.txt_version);
        // The version name goes into the placeholder of the about_us_version format string.
        txt_version.setText(getString(R.string.about_us_version, CommonUtils.getLocalVersionName(mContext)));
    }

    @Override
    public String titleName() {
        return getString(R.string.about_us_title);
    }
}
