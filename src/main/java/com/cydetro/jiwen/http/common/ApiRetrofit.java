/*
 * Builds two typed service proxies when constructed, one for each base URL read from string
 * resources, and both share a single OkHttp client with fixed timeouts. build gives each proxy its
 * own Retrofit instance with Gson body conversion and an RxJava call adapter, so service methods
 * can return Observables that RxHelper then unwraps. The getters return the same two proxies for
 * the life of this object.
 */
package com.cydetro.jiwen.http.common;

import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.App;
import com.cydetro.jiwen.http.api.EducationApi;
import com.cydetro.jiwen.http.api.TiKuApi;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建 Retrofit 服务；服务器地址来自字符串资源 api_education_url / api_tiku_url
 */
public class ApiRetrofit {

    /**
     * Counted in seconds, because each is passed with TimeUnit.SECONDS, so 15 means a 15-second
     * connect limit.
     */
    private static final int CONNECT_TIMEOUT = 15;
    private static final int READ_TIMEOUT = 30;
    private static final int WRITE_TIMEOUT = 30;

    private final EducationApi educationApiService;
    private final TiKuApi tikuApiService;

    public ApiRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .build();

        // App.getInstance() must already be set, since the URLs come from its resources;
        // Retrofit's builder throws if a URL is not a valid HTTP URL or its path does not end in
        // '/'.
        educationApiService = build(client, App.getInstance().getString(R.string.api_education_url)).create(EducationApi.class);
        tikuApiService = build(client, App.getInstance().getString(R.string.api_tiku_url)).create(TiKuApi.class);
    }

    private static Retrofit build(OkHttpClient client, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public EducationApi getEducationApiService() {
        return educationApiService;
    }

    public TiKuApi getTikuApiService() {
        return tikuApiService;
    }
}
