/*
 * Static pass-through to the DialogUtils loading dialog. The private constructor prevents
 * instantiation.
 */
package com.meldarex.meijia.utils;

import android.content.Context;

/**
 * 加载中对话框，与 DialogUtils.showLoading / dismissLoading 为同一个
 */
public class LoadingUtil {

    private LoadingUtil() {
    }

    public static void show(Context context) {
        DialogUtils.showLoading(context);
    }

    public static void dismiss() {
        DialogUtils.dismissLoading();
    }
}
