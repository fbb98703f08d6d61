/*
 * Login entry points. Instance methods show a login prompt through BDLoginTip for the activity
 * last passed to getInstance. Static methods open the login page, check the local login state
 * through Tools, ask the server whether the session is still valid, and return to the main screen.
 * Many methods are aliases over these few calls.
 */
package com.meldarex.meijia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.manager.UserManager;
import com.meldarex.meijia.module.login.v.NewLoginActivity;

import cz.msebera.android.httpclient.Header;

/**
 * 登录相关：提示登录、校验登录状态、回首页
 */
public class LoginHelper {

    /**
     * One shared instance, whose activity is replaced by each getInstance call.
     */
    private static LoginHelper instance;
    /**
     * Holds a strong reference to the last activity given, and showLogin always uses this one.
     */
    private Activity activity;

    /**
     * 登录状态校验结果
     */
    public interface LoginCallback {
        /**
         * @param isLogin 服务端确认登录有效为 true；登录已失效为 false
         */
        void onResult(boolean isLogin);
    }

    public static synchronized LoginHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new LoginHelper();
        }
        instance.activity = activity;
        return instance;
    }

    /**
     * 提示登录的对话框；isCancel 为 true 时点"稍后再说"同时关闭当前页面
     */
    public void showLogin(boolean isCancel) {
        // isCancel is passed straight through to BDLoginTip.
        BDLoginTip.getInstance(activity).showTipLogDialog(isCancel);
    }

    public void showLogin() {
        showLogin(false);
    }

    public void startLogin(boolean isCancel) {
        showLogin(isCancel);
    }

    public void showLoginDialog() {
        showLogin(false);
    }

    /**
     * 打开登录页面
     */
    public static void login(Activity activity) {
        activity.startActivity(new Intent(activity, NewLoginActivity.class));
    }

    /**
     * 已登录返回 true，否则弹出登录提示并返回 false
     */
    public static boolean checkLogin(Activity activity) {
        // Delegates entirely to Tools.isLogin.
        return Tools.isLogin(activity);
    }

    /**
     * 向服务端确认当前登录是否有效(api/user/info)，登录失效(401)时清除本地登录状态
     */
    public static void checkLoginState(final LoginCallback callback) {
        // The request is asynchronous; the result arrives later through the callback, and callback
        // must not be null.
        ApiClient.httpClient.get(ApiClient.BASE_URL + "/api/user/info",
                RequestParamsFactory.getInstance().createParams(), new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        JSONObject json = JSON.parseObject(responseString);
                        // Only a JSON status of 200 counts as logged in. A 401 also clears the
                        // stored login flag, and any other status gives false without touching the
                        // flag.
                        boolean isLogin = json != null && json.getIntValue("status") == 200;
                        if (json != null && json.getIntValue("status") == 401) {
                            SharedPreferMgr.getInstance().setIsLogin(false);
                        }
                        callback.onResult(isLogin);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // 网络错误时保持本地登录状态
                        callback.onResult(SharedPreferMgr.getInstance().isLogin());
                    }
                });
    }

    public static void checkLogin(Activity activity, UserManager userManager, LoginCallback callback) {
        checkLoginState(callback);
    }

    public static void refreshLoginState(Activity activity, UserManager userManager, LoginCallback callback) {
        checkLoginState(callback);
    }

    /**
     * 回到首页
     */
    public static void startMainActivity(Activity activity) {
        // startMainActivity, openHome and backToMain all call Tools.toMainActivity.
        Tools.toMainActivity(activity);
    }

    public static void openHome(Activity activity) {
        Tools.toMainActivity(activity);
    }

    public static void backToMain(Activity activity) {
        Tools.toMainActivity(activity);
    }

    public static String getCacheSize(Context context) {
        // Formatting of the cache size is done by Tools.
        return Tools.getCacheSize(context);
    }

    public static boolean hasSdCard() {
        // hasSdCard and isStorageAvailable both return Tools.hasSdcard.
        return Tools.hasSdcard();
    }

    public static boolean isStorageAvailable() {
        return Tools.hasSdcard();
    }
}
