/*
 * Lazily builds one TiKuApi and one EducationApi from ApiRetrofit and hands the same instance to
 * every later caller. Both getters lock the same monitor, so concurrent first calls create each
 * service only once.
 */
package com.cydetro.jiwen.http.common;

import com.cydetro.jiwen.http.api.EducationApi;
import com.cydetro.jiwen.http.api.TiKuApi;

/**
 * 用于产生唯一的Api(Retrofit实例)
 */

public class ApiFactory {
    static TiKuApi tiKuApi;
    static EducationApi educationApi;
    protected static final Object monitor = new Object();

    /**
     * 返回一个同步的TiKuApi
     */
    public static TiKuApi getTiKuApiSingleton(){
        synchronized(monitor){
            if(tiKuApi == null){
                // Each service gets its own ApiRetrofit instance.
                ApiRetrofit apiRetrofit = new ApiRetrofit();
                tiKuApi = apiRetrofit.getTikuApiService();
            }
            return tiKuApi;
        }
    }

    /**
     * 返回一个同步的EducationApi
     */
    public static EducationApi getEducationApiSingleton(){
        synchronized(monitor){
            if(educationApi == null){
                ApiRetrofit apiRetrofit = new ApiRetrofit();
                educationApi = apiRetrofit.getEducationApiService();
            }

            return educationApi;
        }
    }
}
