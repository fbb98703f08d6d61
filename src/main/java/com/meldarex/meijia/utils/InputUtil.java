/*
 * Shows and hides the soft keyboard and checks the network, all through NetworkUtils. hideKeyboard
 * and hideSoftInput make the same call.
 */
package com.meldarex.meijia.utils;

import android.content.Context;
import android.view.View;

/**
 * 软键盘与网络状态
 */
public class InputUtil {

    public static void hideKeyboard(Context context, View view) {
        NetworkUtils.hideKeyboard(context, view);
    }

    public static void hideSoftInput(Context context, View view) {
        NetworkUtils.hideKeyboard(context, view);
    }

    public static void showKeyboard(Context context, View view) {
        NetworkUtils.showSoftInput(context, view);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
