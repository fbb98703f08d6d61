/*
 * Puts a slash before the app's version name, so version 2.1 yields "/2.1".
 */
package com.meldarex.meijia.utils;

import android.content.Context;

/**
 * WebView 的 User-Agent 后缀：/版本号
 */
public class UserAgentUtils {

    public static String getUserAgentSuffix(Context context) {
        return "/" + DeviceUtils.getVersionName(context);
    }
}
