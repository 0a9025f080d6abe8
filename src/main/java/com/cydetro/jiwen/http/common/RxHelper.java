/*
 * Supplies Observable transformers that turn a stream of HttpResult envelopes into a stream of
 * their data. Both public variants share unwrap, which subscribes on the io scheduler, delivers on
 * the main thread, and maps each envelope to its data, an IllegalStateException or an ApiException
 * built from the code. handleResult adds takeUntil on a lifecycle subject, so the stream ends
 * early once the given event is emitted, and any result not yet delivered is dropped.
 */
package com.cydetro.jiwen.http.common;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 对服务器返回结果进行统一处理：切换线程、拆出 data、把错误码转换成 ApiException
 */
public class RxHelper {

    /**
     * 处理结果，并在界面到达 event 生命周期时停止请求
     */
    public static <T> Observable.Transformer<HttpResult<T>, T> handleResult(final ActivityLifeCycleEvent event, final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject) {
        return new Observable.Transformer<HttpResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<HttpResult<T>> tObservable) {
                // Only an event equal to the one passed in gets through the filter. A
                // PublishSubject replays nothing, so an event emitted before subscription does not
                // stop the request.
                Observable<ActivityLifeCycleEvent> lifecycleObservable = lifecycleSubject.filter(new Func1<ActivityLifeCycleEvent, Boolean>() {
                    @Override
                    public Boolean call(ActivityLifeCycleEvent activityLifeCycleEvent) {
                        return activityLifeCycleEvent.equals(event);
                    }
                });
                // takeUntil completes downstream and unsubscribes upstream, so a response that
                // arrives after the event never reaches the subscriber.
                return RxHelper.<T>unwrap(tObservable).takeUntil(lifecycleObservable);
            }
        };
    }

    /**
     * 处理结果，不加入生命周期管理
     */
    public static <T> Observable.Transformer<HttpResult<T>, T> handleResultWithoutLifecycle() {
        return new Observable.Transformer<HttpResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<HttpResult<T>> tObservable) {
                return RxHelper.<T>unwrap(tObservable);
            }
        };
    }

    private static <T> Observable<T> unwrap(Observable<HttpResult<T>> tObservable) {
        // flatMap runs after observeOn, so ApiException (whose constructor may open screens and
        // dialogs) is always created on the main thread
        return tObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(HttpResult<T> result) {
                        if (result == null) {
                            return Observable.error(new IllegalStateException("empty response"));
                        }
                        if (result.isSuccess()) {
                            // data may be null (HttpResult<Void>), the subscriber still gets onNext
                            return Observable.just(result.getData());
                        }
                        // The error carries only the code, and the envelope's msg is dropped at
                        // this point.
                        return Observable.error(new ApiException(result.getCode()));
                    }
                });
    }
}
