/*
 * Adapter for the update-app library's HttpManager. asyncPost asks the app's API for the latest
 * release and turns the answer into the JSON the library's callback reads. download fetches the
 * package with OkHttpUtils and passes on progress, failure and the finished file. The update check
 * builds its request from the stored token rather than from the given url and params. Results
 * reach the caller only through onResponse or onError.
 */
package com.cydetro.jiwen.http.common;

import android.support.annotation.NonNull;

import com.cydetro.jiwen.base.App;
import com.cydetro.jiwen.http.result.UpDataBean;
import com.cydetro.jiwen.http.result.UpDateResult;
import com.cydetro.jiwen.util.CommonUtils;
import com.cydetro.jiwen.util.GsonUtil;
import com.cydetro.jiwen.util.SPUtil;
import com.vector.update_app.HttpManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;

public class UpdateAppHttpUtil implements HttpManager {
    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {

    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        // The request carries the token stored under key TOKEN in SPUtil, plus the fixed argument
        // 3.
        Observable<HttpResult<UpDataBean>> observable= ApiFactory.getEducationApiSingleton().upDataApp(SPUtil.stringOut("TOKEN"), 3);
        // The subscriber is bound to the application context from App.getInstance().
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<UpDataBean>(App.getInstance()) {
            @Override
            protected void _onNext(UpDataBean upDataBean) {
                //若服务端版本号高于本地版本号，则提示更新
                if (upDataBean.getCurrent_version()> CommonUtils.getLocalVersion()){
                    // This branch is reached only when the server version is strictly higher; for
                    // example, server 12 over local 11. Equal versions go to the error branch
                    // below.
                    UpDateResult upDateResult =null;
                   // update_status 1 sets the UpDateResult boolean to true and any other value
                   // sets it to false. Both branches serialize with Gson and answer through
                   // onResponse.
                   if (upDataBean.getUpdate_status()==1){
                       upDateResult = new UpDateResult("Yes", upDataBean.getCurrent_version_name(), upDataBean.getVersion_update_address(), upDataBean.getUpdate_content(),upDataBean.getFileSize(),true,"");
                        callBack.onResponse(GsonUtil.getInstance().toJson(upDateResult));
                    } else {
                        upDateResult = new UpDateResult("Yes", upDataBean.getCurrent_version_name(), upDataBean.getVersion_update_address(), upDataBean.getUpdate_content(),upDataBean.getFileSize(),false,"");
                        callBack.onResponse(GsonUtil.getInstance().toJson(upDateResult));
                    }
                }else {
                  // Being already up to date is reported through onError with an already-latest
                  // message, not through onResponse.
                  callBack.onError("已经是最新版本");
                }
            }

            @Override
            protected void _onError(String message) {
                callBack.onError(message);
            }
        },false);
    }

    @Override
    public void download(@NonNull String url, @NonNull String destFileDir, @NonNull String destFileName, @NonNull final FileCallback callback) {
        if (!url.contains("http://") && !url.contains("https://")){
            url = "http://"+url;
        }

        // Progress, errors, the saved File and the start event are each passed on one-to-one to
        // the library's FileCallback.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(destFileDir, destFileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                callback.onProgress(progress, total);
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                callback.onError(validateError(e, response));
            }

            @Override
            public void onResponse(File response, int id) {
                callback.onResponse(response);
            }

            @Override
            public void onBefore(Request request, int id) {
                // The base onBefore runs before the library is told that the download has started.
                super.onBefore(request, id);
                callback.onBefore();
            }
        });
    }

}
