/*
 * Static helpers for three jobs: Glide loading into ImageViews, PictureSelector picking and
 * preview, and multipart image upload with OkHttp. Every load first passes canLoad, which unwraps
 * the context to an Activity and skips destroyed ones. Every upload goes through the private
 * upload method, which sends the request on OkHttp's threads and reports through UploadCallback on
 * the main thread via a shared main-looper Handler. upLoadImgs chains these calls so each file
 * starts only after the previous one succeeded.
 */
package com.cydetro.jiwen.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cydetro.jiwen.R;
import com.cydetro.jiwen.base.App;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Image loading (Glide), picking and previewing (PictureSelector) and uploading.
 */
public class ImageUtil {

    /**
     * Created when the class loads. It lets callbacks on OkHttp's background threads post their
     * results to the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Built on first upload by getUploadClient and reused after that; only that synchronized
     * method touches it.
     */
    private static OkHttpClient uploadClient;

    /**
     * Public result listener. upLoadSingleImg calls OnSuccess or OnError, and upLoadImgs calls
     * OnListUpSuccess or OnError, so an implementer provides all three.
     */
    public interface ImgUpLoadListener {
        void OnSuccess(String url);

        void OnError(String error);

        void OnListUpSuccess(List<String> urls);
    }

    // ---------------------------------------------------------------- loading

    /**
     * Round avatar; an empty url or a failed load shows the default image.
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.mipmap.default_img)
                        .error(R.mipmap.default_img))
                .into(imageView);
    }

    /**
     * Same circle crop for a drawable resource id, with no placeholder or error image set.
     */
    public static void loadCircleImage(Context context, int resId, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context)
                .load(resId)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    /**
     * Centre-cropped with 4 dp corners; url may be a web address or a local file path.
     */
    public static void loadCorner4Image(Context context, String url, ImageView imageView) {
        loadCornerImageWithDefault(context, url, R.mipmap.default_img, 4, imageView);
    }

    public static void loadCornerImageWithDefault(Context context, String url, int defaultRes, int cornerDp,
                                                  ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        // Corner radius in pixels, at least 1, because Glide's RoundedCorners rejects 0. For
        // example, 4 dp at density 2.75 gives 11 px, and a cornerDp of 0 is raised to 1.
        int radius = Math.max(1, dp2px(context, cornerDp));
        // CenterCrop runs before RoundedCorners, so the corners are cut on the already cropped
        // image.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(radius))
                        .placeholder(defaultRes)
                        .error(defaultRes))
                .into(imageView);
    }

    /**
     * Plain load with no transform; the given default image is both placeholder and error image.
     */
    public static void loadImageWithDefault(Context context, String url, int defaultRes, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(defaultRes)
                        .error(defaultRes))
                .into(imageView);
    }

    /**
     * Glide refuses destroyed activities, and a view may already be gone when an answer arrives.
     */
    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        Context c = context;
        // A view's context can be a wrapper, such as a theme wrapper, around the activity, so base
        // contexts are followed until an Activity is found. The loop stops on a null base or a
        // base equal to itself, so it cannot spin forever.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == null || base == c) {
                break;
            }
            c = base;
        }
        // Contexts that are not activities, such as the application, are accepted. Only an
        // activity that is already destroyed is refused.
        return !(c instanceof Activity) || !((Activity) c).isDestroyed();
    }

    private static int dp2px(Context context, float dp) {
        // The cast truncates toward zero, so 1.5 px becomes 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------- picking and preview

    /**
     * Opens the picture picker for up to maxCount images; the whole selection (selected first)
     * comes back to the activity's onActivityResult with PictureConfig.CHOOSE_REQUEST (188).
     * With compress each LocalMedia carries a compressPath, which is what callers upload.
     */
    public static void pickPhoto(Activity activity, int maxCount, List<LocalMedia> selected, boolean compress) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxCount)
                .selectionMedia(selected)
                .compress(compress)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Full-screen preview of the chosen pictures, starting at position.
     */
    public static void picturePreview(Activity activity, int position, List<LocalMedia> medias) {
        // Does nothing for a missing activity or an empty list; position is not checked against
        // the list size.
        if (activity == null || Validators.isEmpty(medias)) {
            return;
        }
        PictureSelector.create(activity).externalPicturePreview(position, medias);
    }

    /**
     * Full-screen preview of web images, starting at position.
     */
    public static void picturePreviewWithUrl(Activity activity, int position, List<String> urls) {
        if (activity == null || Validators.isEmpty(urls)) {
            return;
        }
        // Each URL is wrapped as a LocalMedia with only its path set, so the same preview shows
        // remote images.
        List<LocalMedia> medias = new ArrayList<>();
        for (String url : urls) {
            LocalMedia media = new LocalMedia();
            media.setPath(url);
            medias.add(media);
        }
        PictureSelector.create(activity).externalPicturePreview(position, medias);
    }

    // ---------------------------------------------------------------- upload

    /**
     * Uploads one file; OnSuccess(url) or OnError(message) on the main thread.
     */
    public static void upLoadSingleImg(String localPath, final ImgUpLoadListener listener) {
        // Adapts the private callback to the public listener; with a null listener the result is
        // dropped.
        upload(localPath, new UploadCallback() {
            @Override
            public void onDone(String url) {
                if (listener != null) {
                    listener.OnSuccess(url);
                }
            }

            @Override
            public void onFail(String message) {
                if (listener != null) {
                    listener.OnError(message);
                }
            }
        });
    }

    /**
     * Uploads the files one after another; OnListUpSuccess(urls, in the same order) once all are
     * up, or OnError(message) at the first failure. Callbacks on the main thread.
     */
    public static void upLoadImgs(List<String> localPaths, final ImgUpLoadListener listener) {
        // Works on a copy, so later changes to the caller's list do not affect the chain. A null
        // list counts as empty and leads straight to OnListUpSuccess with an empty list, posted to
        // the main thread.
        final List<String> paths = localPaths == null ? new ArrayList<String>() : new ArrayList<>(localPaths);
        // Starts at index 0 with an empty result list that each success appends to.
        uploadNext(paths, 0, new ArrayList<String>(), listener);
    }

    private static void uploadNext(final List<String> paths, final int index, final List<String> urls,
                                   final ImgUpLoadListener listener) {
        // Past the last file, so every upload succeeded and urls is in path order. With three
        // paths, index 0 succeeds, adds url0 and starts index 1, and so on until index 3 lands
        // here.
        if (index >= paths.size()) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.OnListUpSuccess(urls);
                    }
                }
            });
            return;
        }
        upload(paths.get(index), new UploadCallback() {
            @Override
            public void onDone(String url) {
                urls.add(url);
                // The next upload starts from the main-thread success callback, so uploads never
                // overlap and urls grows strictly in order.
                uploadNext(paths, index + 1, urls, listener);
            }

            @Override
            public void onFail(String message) {
                // The chain ends here: later files are not uploaded and the URLs gathered so far
                // are not reported.
                if (listener != null) {
                    listener.OnError(message);
                }
            }
        });
    }

    /**
     * Each upload call ends in exactly one of these two methods.
     */
    private interface UploadCallback {
        // Both are called on the main thread.
        void onDone(String url);

        void onFail(String message);
    }

    /**
     * POSTs the file as multipart field "file" to the api_upload_url address (with the session
     * token as Authorization); the answer is {"code":200,"msg":"","data":"<url>"}.
     */
    private static void upload(String localPath, final UploadCallback callback) {
        // Checked before any request. A missing path or anything other than a regular file fails
        // at once, still reported through the main thread.
        if (Validators.isEmpty(localPath) || !new File(localPath).isFile()) {
            fail(callback, "图片不存在");
            return;
        }
        File file = new File(localPath);
        // The type is guessed from the file extension. Unknown or non-image types are sent as
        // image/jpeg, so photo.png gives image/png and photo.tmp gives image/jpeg.
        String mime = URLConnection.guessContentTypeFromName(file.getName());
        if (mime == null || !mime.startsWith("image/")) {
            mime = "image/jpeg";
        }
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(mime), file))
                .build();
        Request.Builder builder = new Request.Builder()
                .url(App.getInstance().getString(R.string.api_upload_url))
                .post(body);
        // The Authorization header is sent only when a token is stored; otherwise the request goes
        // without it.
        String token = SPUtil.getToken();
        if (!Validators.isEmpty(token)) {
            builder.header("Authorization", token);
        }
        // enqueue runs the call on OkHttp's own threads, so the callbacks below run off the main
        // thread and hand over through runOnMain.
        getUploadClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("ImageUtil", "upload failed: " + e);
                fail(callback, "图片上传失败，请检查网络");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String url = null;
                String msg = null;
                try {
                    // The body is read once and kept in text, because string() consumes it.
                    String text = response.body() == null ? null : response.body().string();
                    if (response.isSuccessful() && text != null) {
                        // Parse and cast errors, such as a body that is not a JSON object, fall
                        // into the catch and leave url null.
                        JsonObject json = new JsonParser().parse(text).getAsJsonObject();
                        JsonElement code = json.get("code");
                        JsonElement data = json.get("data");
                        JsonElement message = json.get("msg");
                        // msg is kept even when code is not 200, so the server's reason can be
                        // reported.
                        msg = message == null || message.isJsonNull() ? null : message.getAsString();
                        // Success needs code 200 and a primitive data value; an array or object in
                        // data leaves url null.
                        if (code != null && !code.isJsonNull() && code.getAsInt() == 200
                                && data != null && data.isJsonPrimitive()) {
                            url = data.getAsString();
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e("ImageUtil", "upload answer unreadable: " + e);
                } finally {
                    // Closing in finally releases the response whether or not parsing worked.
                    response.close();
                }
                // Every failed answer ends here: HTTP error, unreadable body, a code other than
                // 200, or empty data. The server's msg is reported if present, otherwise the
                // generic text.
                if (Validators.isEmpty(url)) {
                    fail(callback, Validators.isEmpty(msg) ? "图片上传失败" : msg);
                } else {
                    final String result = url;
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDone(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * Reports a failure on the main thread through the shared Handler, matching the thread rule of
     * UploadCallback.
     */
    private static void fail(final UploadCallback callback, final String message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onFail(message);
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // Posts even when already on the main thread, so callbacks always run later and never
        // inside the caller's own call.
        MAIN.post(runnable);
    }

    /**
     * Timeouts: 20 s to connect, 60 s to write the request carrying the file, and 30 s to read the
     * answer.
     */
    private static synchronized OkHttpClient getUploadClient() {
        if (uploadClient == null) {
            uploadClient = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return uploadClient;
    }
}
