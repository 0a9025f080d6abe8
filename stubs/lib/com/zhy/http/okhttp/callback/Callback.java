// Stand-in for okhttputils (com.zhy.http.okhttp.callback.Callback), the variant whose onError also
// receives the Response. All methods but parseNetworkResponse are called on the main thread.
package com.zhy.http.okhttp.callback;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /** Progress from 0 to 1 of a body of {@code total} bytes. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Called on a worker thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Response response, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** A short Chinese message for a failed request. */
    public String validateError(Exception e, Response response) {
        if (response != null && !response.isSuccessful()) {
            return "服务器错误（" + response.code() + "）";
        }
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时";
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return "网络连接失败，请检查网络";
        }
        if (e instanceof IOException) {
            return "下载失败：" + e.getMessage();
        }
        return e != null && e.getMessage() != null ? e.getMessage() : "未知错误";
    }
}
