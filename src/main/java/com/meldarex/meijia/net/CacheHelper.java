/*
 * Keeps the latest response of each class as JSON in a private SharedPreferences file, keyed by
 * the class's full name, through a singleton created on first use. put serializes the response and
 * writes it in the background with apply. load and its four aliases read the string back and parse
 * it as the requested class.
 */
package com.meldarex.meijia.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * 接口应答的本地缓存：每个应答类型缓存最近的一份(JSON)，下次打开页面时先显示
 */
public class CacheHelper {

    private static final String PREFS_NAME = "api_cache";

    private static CacheHelper instance;

    private final SharedPreferences prefs;

    private CacheHelper(Context context) {
        // The application context is kept, so the static instance holds no activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized CacheHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CacheHelper(context);
        }
        return instance;
    }

    /**
     * 按对象的类型缓存
     */
    public void put(Object response) {
        if (response == null) {
            return;
        }
        // The key is the runtime class name, so a second put of the same class overwrites the
        // first.
        prefs.edit().putString(response.getClass().getName(), JSON.toJSONString(response)).apply();
    }

    /**
     * 取出该类型的缓存，没有或无法解析时为 null
     */
    public <T> T load(Class<T> clazz) {
        // The key must match the one put used; for example, an object of a subclass is stored
        // under the subclass's name, so load with the parent class finds nothing.
        String json = prefs.getString(clazz.getName(), null);
        if (json == null) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public <T> T get(Class<T> clazz) {
        return load(clazz);
    }

    public <T> T getCache(Class<T> clazz) {
        return load(clazz);
    }

    public <T> T read(Class<T> clazz) {
        return load(clazz);
    }

    public <T> T readCache(Class<T> clazz) {
        return load(clazz);
    }
}
