package com.cydetro.jiwen.util;

import com.google.gson.Gson;

/**
 * One shared Gson for turning beans into JSON and back.
 */
public class GsonUtil {

    /**
     * volatile is needed for this double-checked locking; without it another thread could see a
     * partly built instance.
     */
    private static volatile GsonUtil instance;
    private final Gson gson = new Gson();

    private GsonUtil() {
    }

    public static GsonUtil getInstance() {
        if (instance == null) {
            synchronized (GsonUtil.class) {
                if (instance == null) {
                    instance = new GsonUtil();
                }
            }
        }
        return instance;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Returns null for a null string.
     */
    public <T> T json2Bean(String json, Class<T> clazz) {
        // A JSON string that does not match the class makes Gson throw rather than return null.
        return gson.fromJson(json, clazz);
    }
}
