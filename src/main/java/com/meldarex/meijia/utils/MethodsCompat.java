/*
 * Hands back the context's external-storage cache directory, adding nothing to the platform call.
 */
package com.meldarex.meijia.utils;

import android.content.Context;

import java.io.File;

/**
 * 按系统版本调用的接口
 */
public class MethodsCompat {

    /**
     * 外部存储上的缓存目录(FROYO 起可用)
     */
    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }
}
