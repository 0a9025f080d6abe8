/*
 * A screen whose layout holds a list, a text view and a next button, all bound through
 * ButterKnife, plus a static helper that opens it from any Context without extras.
 */
package com.cydetro.jiwen.wrongbook;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.BaseActivity;

public class WrongImgActivity extends BaseActivity {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.noImgTv)
    TextView noImgTv;
    @BindView(R.id.nextBtn)
    Button nextBtn;

    public static void startWrongImgActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WrongImgActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_wrong_img;
    }

    @Override
    public String titleName() {
        return null;
    }

    @Override
    protected void initData() {

    }


    /**
     * ButterKnife routes nextBtn's debounced clicks here through WrongImgActivity_ViewBinding.
     */
    @OnClick(R.id.nextBtn)
    public void onViewClicked() {
    }
}
