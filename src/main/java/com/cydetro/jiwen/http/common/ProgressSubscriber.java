/*
 * RxJava subscriber base that ties one request to the shared loading dialog and reduces the result
 * to two abstract hooks. onNext and onCompleted close the dialog. onError turns the failure into a
 * Chinese user message, passes it to _onError, then closes the dialog. Subclasses supply _onNext
 * and _onError.
 */
package com.cydetro.jiwen.http.common;

import android.content.Context;

import com.cydetro.jiwen.ui.widgets.LoadingDialog;
import com.cydetro.jiwen.util.LogUtil;
import com.cydetro.jiwen.util.NetUtils;

import java.net.SocketTimeoutException;

import rx.Subscriber;

public abstract class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {

    private Context mContext;

    public ProgressSubscriber(Context context) {
        this.mContext = context;
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    /**
     * 显示加载框
     */
    public void showProgressDialog() {
        LoadingDialog.show(mContext);
    }

    @Override
    public void onNext(T t) {
        // The dialog is closed before _onNext, so it is already gone even if the hook throws.
        dismissProgressDialog();
        _onNext(t);
    }

    private void dismissProgressDialog() {
        LoadingDialog.dismiss(mContext);
    }

    /**
     * 按错误类型给出提示信息，并关闭加载框
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        LogUtil.e("eee", "onError:=== " + e.toString());
        e.printStackTrace();
        // Network state is checked first, so a timeout while offline gets the network-unavailable
        // message instead of the timeout one.
        if (!NetUtils.isNetworkAvailable(mContext)) {
            _onError("网络不可用");
        } else if (e instanceof SocketTimeoutException) {
            _onError("请求超时，请检查网络");
        } else if (e instanceof ApiException) {
            _onError(e.getMessage());
        } else {
            _onError("服务端数据异常，请稍后重试");
        }
        dismissProgressDialog();
    }

    @Override
    public void onCancelProgress() {
        // The guard lets cancel be called after completion or more than once without effect.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
