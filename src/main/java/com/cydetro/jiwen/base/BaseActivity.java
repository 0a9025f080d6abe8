/*
 * Builds every screen from activity_base: a shared header with a back button, a title and
 * right-hand text, with the subclass's layout inflated into base_content. onCreate follows a fixed
 * order that ends with ButterKnife binding and the subclass's initData. Each lifecycle callback
 * pushes a matching event into lifecycleSubject for the HTTP subscriptions that are given it. Each
 * activity stays listed in ActivityManager from onCreate until onDestroy.
 */
package com.cydetro.jiwen.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cydetro.jiwen.ActivityManager;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import rx.subjects.PublishSubject;

/**
 * Lays the title bar over the screen's own layout, binds its views and keeps it in the
 * ActivityManager stack.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * A PublishSubject replays nothing, so a subscriber sees only events sent after it subscribes;
     * CREATE is sent before initData, so subscriptions made in initData or later never see it.
     */
    protected final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();
    protected Context mContext;
    protected View mHeadLayout;
    protected View mBtnLeft;
    protected TextView mHeadRightText;
    private TextView mTitleText;

    protected abstract int provideContentViewId();

    protected abstract void initData();

    public abstract String titleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityManager.getAppManager().addActivity(this);
        lifecycleSubject.onNext(ActivityLifeCycleEvent.CREATE);
        setContentView(R.layout.activity_base);
        mHeadLayout = findViewById(R.id.head_layout);
        mBtnLeft = findViewById(R.id.btn_left);
        mTitleText = findViewById(R.id.text_title);
        mHeadRightText = findViewById(R.id.text_right);
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getLayoutInflater().inflate(provideContentViewId(), (ViewGroup) findViewById(R.id.base_content), true);
        // titleName runs before initData, so it cannot rely on fields that initData sets.
        String title = titleName();
        mTitleText.setText(title == null ? "" : title);
        // Binding after both layouts exist lets @BindView fields refer to header or content views,
        // and initData runs last so it can use them.
        ButterKnife.bind(this);
        initData();
    }

    public void setHeadVisibility(int visibility) {
        mHeadLayout.setVisibility(visibility);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void intentActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * EventBus.register throws if the object is already registered, so the check makes repeated
     * calls harmless; unRegistEventBus likewise skips an object that is not registered.
     */
    public void registEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unRegistEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityLifeCycleEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityLifeCycleEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // The closing events are sent before super, so subscribers react before the framework's
        // pause, stop or destroy work runs.
        lifecycleSubject.onNext(ActivityLifeCycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Views stay bound: some screens still use them after super.onDestroy().
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);
        ActivityManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
