/*
 * Single-method callback that ProgressSubscriber implements to cancel its subscription.
 */
package com.cydetro.jiwen.http.common;

public interface ProgressCancelListener {

    /**
     * 取消进度
     */
    void onCancelProgress();

}
