/*
 * Gives fragments a layout from provideContentViewId, ButterKnife binding for each created view,
 * and a lifecycleSubject. That subject gets CREATE when the view is made and DESTROY when the
 * fragment itself is destroyed. Binding is undone in onDestroyView, so bound views are valid only
 * between onCreateView and onDestroyView.
 */
package com.cydetro.jiwen.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cydetro.jiwen.http.common.ActivityLifeCycleEvent;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.subjects.PublishSubject;

/**
 * Inflates the fragment's layout, binds its views and runs initData each time the view is made.
 */
public abstract class BaseFragment extends Fragment {
    protected final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();
    private Unbinder unbinder;

    protected abstract int provideContentViewId();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(provideContentViewId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        lifecycleSubject.onNext(ActivityLifeCycleEvent.CREATE);
        // initData runs after binding and again whenever the view is recreated, so it must cope
        // with being called more than once.
        initData();
        return view;
    }

    public void showToast(String msg) {
        // A detached fragment has no activity, so the toast is skipped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void intentActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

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
    public void onDestroyView() {
        super.onDestroyView();
        // Null after the first unbind, so a second call does nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);
        super.onDestroy();
    }
}
