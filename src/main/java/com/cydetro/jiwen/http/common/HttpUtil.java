package com.cydetro.jiwen.http.common;

import rx.Observable;
import rx.functions.Action0;
import rx.subjects.PublishSubject;

/**
 * Three entry points: with lifecycle and cache, with lifecycle only, or with neither.
 */
public class HttpUtil {
    //构造方法私有
    private HttpUtil() {
    }

    /**
     * 获取单例
     */
    public static HttpUtil getInstance() {
        // The holder class is initialised lazily and thread-safely by the JVM on first access, so
        // no locking is needed here.
        return SingletonHolder.INSTANCE;
    }


    /**
     * 调用此方法发送网络请求
     *
     * @param o        Observable
     * @param subscriber ProgressSubscriber
     * @param event   生命周期
     * @param lifecycleSubject    PublishSubject
     * @param isread 是否使用缓存
     * @param isShowDia 是否需要提示进度条
     */
    public void toSubscribe(Observable o, final ProgressSubscriber subscriber, ActivityLifeCycleEvent event, PublishSubject<ActivityLifeCycleEvent> lifecycleSubject, boolean isread, final boolean isShowDia) {
        // Lifecycle handling is composed before the cache layer, and the cache wraps the whole
        // chain, so isread decides whether cached data is used.
        RetrofitCache.load(o.compose(RxHelper.<HttpResult<Object>>handleResult(event, lifecycleSubject)).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // doOnSubscribe fires when the subscription starts, so the dialog appears before
                // the request is sent; false gives a silent request.
                if (isShowDia) {
                    subscriber.showProgressDialog();
                }
            }
        }), isread).subscribe(subscriber);
    }
    /**
     * 调用此方法发送网络请求
     *
     * @param o        Observable
     * @param subscriber ProgressSubscriber
     * @param event   生命周期
     * @param lifecycleSubject    PublishSubject
     * @param isShowDia 是否需要提示进度条
     */
    public void toSubscribe(Observable o, final ProgressSubscriber subscriber, ActivityLifeCycleEvent event, PublishSubject<ActivityLifeCycleEvent> lifecycleSubject, final boolean isShowDia) {
        o.compose(RxHelper.<HttpResult<Object>>handleResult(event, lifecycleSubject)).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                if (isShowDia) {
                    subscriber.showProgressDialog();
                }
            }
        }).subscribe(subscriber);
    }
    /**
     * 调用此方法发送网络请求, 没有加入生命周期管理
     *
     * @param o        Observable
     * @param subscriber ProgressSubscriber
     * @param isShowDia 是否需要提示进度条
     */
    public void toSubscribe(Observable o, final ProgressSubscriber subscriber, final boolean isShowDia) {
        // handleResultWithoutLifecycle takes no event, so the request continues after the screen goes
        // away and the subscriber must tolerate a finished activity.
        o.compose(RxHelper.<HttpResult<Object>>handleResultWithoutLifecycle()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                if (isShowDia) {
                    subscriber.showProgressDialog();
                }
            }
        }).subscribe(subscriber);
    }

    /**
     * 单例持有者
     */
    private static class SingletonHolder {
        private static final HttpUtil INSTANCE = new HttpUtil();
    }
}
