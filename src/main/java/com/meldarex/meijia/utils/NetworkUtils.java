/*
 * Static helpers for three unrelated jobs: network availability, showing or hiding the soft
 * keyboard, and the class name of the top activity. The four network methods all return the same
 * answer, from NetWorkUtils.hasNet, so callers may use any of them. The keyboard methods fetch the
 * input method service from the given context on each call.
 */
package com.meldarex.meijia.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * 网络状态与软键盘工具类
 */
public class NetworkUtils {

    /**
     * 是否有可用的网络连接
     */
    public static boolean isNetworkAvailable(Context context) {
        return NetWorkUtils.hasNet(context);
    }

    /**
     * isNetworkConnected, isConnected and isAvailable are aliases that add no checks of their own.
     */
    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * 隐藏 view 所在窗口的软键盘
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes by the view's window token, so the view has to be attached to a window;
        // flags 0 sets no extra conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Context context, View view) {
        hideKeyboard(context, view);
    }

    /**
     * 弹出软键盘
     */
    public static void showSoftInput(Context context, View view) {
        // Focus is requested first because the input method shows the keyboard for the focused
        // view; SHOW_IMPLICIT marks the request as not explicitly asked for by the user.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 栈顶 Activity 的类名
     */
    public static String getTopActivityName(ActivityManager activityManager) {
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        // An empty task list and a task without a top activity both yield an empty string rather
        // than null, so callers can compare the result directly.
        if (tasks == null || tasks.isEmpty()) {
            return "";
        }
        ComponentName top = tasks.get(0).topActivity;
        return top == null ? "" : top.getClassName();
    }

    public static String getRunningActivityName(ActivityManager activityManager) {
        return getTopActivityName(activityManager);
    }
}
