/*
 * Answers whether an app with a given package name is installed by scanning the PackageManager's
 * list of installed packages. getInstance returns a lazily created shared instance.
 * isWeixinInstalled and isInstalled check a fixed package name, isAppInstalled forwards any name,
 * and isWXAppInstalled returns false without checking anything.
 */
package com.meldarex.meijia.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * 判断应用是否安装
 */
public class InstallAppUtils {
    private static InstallAppUtils installApp = null;

    private InstallAppUtils() {

    }

    public static InstallAppUtils getInstance() {
        if (null == installApp) {
            installApp = new InstallAppUtils();
        }
        return installApp;
    }

    /**
     * 微信安装检测未启用，始终返回false
     */
    public boolean isWXAppInstalled(Activity context) {
        return false;
    }

    /**
     * 判断是否安装相应的APP
     *
     * @return false or true
     */
    public boolean checkAppInstalled(Activity context, String packageName) {
        // A null or empty package name returns false without querying PackageManager.
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        boolean flag = false;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packs = pm.getInstalledPackages(0);
        // The scan is linear and stops at the first package whose name matches exactly, with case
        // counting.
        for (PackageInfo pi : packs) {
            if (pi.applicationInfo.packageName.equals(packageName)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * 是否安装了微信
     */
    public boolean isWeixinInstalled(Activity context) {
        return checkAppInstalled(context, "com.tencent.mm");
    }

    public boolean isInstalled(Activity context) {
        return isWeixinInstalled(context);
    }

    public boolean isAppInstalled(Activity context, String packageName) {
        return checkAppInstalled(context, packageName);
    }
}
