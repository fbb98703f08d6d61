/*
 * Shows short toasts through one static Toast, cancelling the previous one first so rapid messages
 * replace each other instead of queueing. Every overload ends in show(Context, String).
 */
package com.meldarex.meijia.utils;

import android.content.Context;
import android.widget.Toast;

import com.meldarex.meijia.module.base.MJBangApp;

/**
 * Toast 工具类，同一时间只显示一个 Toast
 */
public class BdToastUtil {

    private static Toast mToast;

    public static void show(String msg) {
        show(MJBangApp.getInstance(), msg);
    }

    public static void show(Context context, String msg) {
        if (mToast != null) {
            mToast.cancel();
        }
        // The application context keeps the stored Toast from holding on to an Activity after it
        // closes.
        mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showResource(int resId) {
        Context context = MJBangApp.getInstance();
        show(context, context.getString(resId));
    }
}
