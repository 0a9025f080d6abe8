package com.cydetro.jiwen.http.common;

import rx.Observable;

/**
 * 请求缓存入口；没有缓存 key，所以目前总是直接走网络
 */
public class RetrofitCache {

    /**
     * @param fromNetwork 网络请求
     * @param isRead      是否读取缓存
     */
    public static <T> Observable<T> load(Observable<T> fromNetwork, boolean isRead) {
        // The same observable is returned, so each subscription still makes its own request.
        return fromNetwork;
    }
}
