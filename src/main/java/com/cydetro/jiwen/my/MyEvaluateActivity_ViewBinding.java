/*
 * Finds the evaluation screen's list, refresh layout and empty-state image by id and assigns them
 * to the activity's fields. The window's decor view is the default lookup root. unbind sets those
 * fields and the stored target to null, and a second call throws IllegalStateException because the
 * target is already null.
 */
package com.cydetro.jiwen.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cydetro.jiwen.R;

public class MyEvaluateActivity_ViewBinding implements Unbinder {
    private MyEvaluateActivity target;

    @UiThread
    public MyEvaluateActivity_ViewBinding( MyEvaluateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyEvaluateActivity_ViewBinding( MyEvaluateActivity target,  View source) {
        this.target = target;

        // Each lookup fails with a message naming the field if the id is not found under source or
        // the view has the wrong type.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.noDataIv = Utils.findRequiredViewAsType(source, R.id.noDataIv, "field 'noDataIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyEvaluateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
        target.refreshLayout = null;
        target.noDataIv = null;
    }
}
