package com.cydetro.jiwen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.cydetro.jiwen.base.App;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The fields are static and mutable, so a value set by one screen stays visible to every other
 * screen until it is changed.
 */
public class Constant {

    /**
     * Which screen started the last WeChat payment: 0 order, 1 recharge, 2 deposit.
     */
    public static int PAY_SCENE_FOR_WX = 0;

    /**
     * Grade id (1-12) to its name.
     */
    public static Map<Integer, String> gradeMap = new LinkedHashMap<>();

    /**
     * Subject id to its name, in display order; the first entry is the default choice.
     */
    public static Map<Integer, String> subjectMap = new LinkedHashMap<>();

    static {
        // LinkedHashMap keeps insertion order, so iterating gives the grades 1 to 12 in this
        // order.
        gradeMap.put(1, "一年级");
        gradeMap.put(2, "二年级");
        gradeMap.put(3, "三年级");
        gradeMap.put(4, "四年级");
        gradeMap.put(5, "五年级");
        gradeMap.put(6, "六年级");
        gradeMap.put(7, "七年级");
        gradeMap.put(8, "八年级");
        gradeMap.put(9, "九年级");
        gradeMap.put(10, "高一");
        gradeMap.put(11, "高二");
        gradeMap.put(12, "高三");

        // The order of these calls is the display order; the first one becomes the default
        // subject.
        subjectMap.put(1, "语文");
        subjectMap.put(2, "数学");
        subjectMap.put(3, "英语");
        subjectMap.put(4, "物理");
        subjectMap.put(5, "化学");
        subjectMap.put(6, "生物");
        subjectMap.put(7, "历史");
        subjectMap.put(8, "地理");
        subjectMap.put(9, "政治");
    }

    /**
     * This is built on first use and shared, so all image loads reuse one connection pool.
     */
    private static OkHttpClient imageClient;

    /**
     * Loads each img of an Html text from the network, blocking the calling thread, so it must not
     * run on the main thread. A failed load gives null, which Html shows as its default image.
     */
    public static Html.ImageGetter mImgGetFromNetwork = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            if (Validators.isEmpty(source)) {
                return null;
            }
            // A protocol-relative source like "//host/a.png" gets a scheme, because OkHttp cannot
            // build a request without one.
            String url = source.startsWith("//") ? "http:" + source : source;
            try {
                Request request = new Request.Builder().url(url).build();
                // execute() blocks until the answer arrives or the 15 s timeout hits.
                Response response = getImageClient().newCall(request).execute();
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        return null;
                    }
                    InputStream in = response.body().byteStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        return null;
                    }
                    BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), bitmap);
                    // Html lays out the image by its bounds; without them it would take no space.
                    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    return drawable;
                } finally {
                    // The answer is closed on every path, including the null returns, so its
                    // connection goes back to the pool.
                    response.close();
                }
            } catch (Exception e) {
                LogUtil.e("Constant", "image load failed: " + url + " " + e);
                return null;
            }
        }
    };

    /**
     * synchronized makes concurrent first calls build only one client.
     */
    private static synchronized OkHttpClient getImageClient() {
        if (imageClient == null) {
            imageClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return imageClient;
    }

    /**
     * Joins with ",", e.g. [a, b] gives "a,b"; null or empty gives "".
     */
    public static String listToString(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * The application context.
     */
    public static Context getContext() {
        return App.getInstance();
    }
}
