/*
 * Reads the app's version name through DeviceUtils and its version code from PackageManager.
 */
package com.meldarex.meijia.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 安装包的版本信息
 */
public class ApkUtil {

    /**
     * 版本名称
     */
    public static String getVersion(Context context) {
        return DeviceUtils.getVersionName(context);
    }

    /**
     * 版本号，取不到时为 0
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returned when PackageManager can't find this package's own name.
            return 0;
        }
    }
}
