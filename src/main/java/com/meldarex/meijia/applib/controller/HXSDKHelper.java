/*
 * Lazily created singleton that writes two strings into a private SharedPreferences file taken
 * from the application instance. Each setter commits its own edit.
 */
package com.meldarex.meijia.applib.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.meldarex.meijia.module.base.MJBangApp;

/**
 * 保存环信(IM)登录用的账号和密码
 */
public class HXSDKHelper {

    private static final String PREF_NAME = "hx_sdk";
    private static final String KEY_HX_ID = "hx_id";
    private static final String KEY_PASSWORD = "hx_password";

    private static HXSDKHelper instance;

    private HXSDKHelper() {
    }

    public static synchronized HXSDKHelper getInstance() {
        if (instance == null) {
            instance = new HXSDKHelper();
        }
        return instance;
    }

    /**
     * The preferences are fetched from MJBangApp on every call, so the helper itself holds no
     * Context.
     */
    private SharedPreferences prefs() {
        return MJBangApp.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setHXId(String hxId) {
        // commit() writes synchronously on the calling thread, so the value is stored before the
        // method returns. Setting both values costs two separate writes.
        prefs().edit().putString(KEY_HX_ID, hxId).commit();
    }

    public void setPassword(String password) {
        prefs().edit().putString(KEY_PASSWORD, password).commit();
    }
}
