/*
 * Runs the same check as InstallAppUtils. getInstance returns a lazily created shared instance,
 * and checkApp scans PackageManager.getInstalledPackages(0) for an exact package-name match,
 * returning false for a null or empty name. isWXAppInstalled returns false unconditionally.
 */
package com.meldarex.meijia.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * 判断应用是否安装
 */
public class IsInstallApp {
    private static IsInstallApp installApp = null;

    private IsInstallApp() {

    }

    public static IsInstallApp getInstance() {
        if (null == installApp) {
            installApp = new IsInstallApp();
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
    public boolean checkApp(Activity context, String packageName) {

        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        boolean flag = false;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packs = pm.getInstalledPackages(0);
        for (PackageInfo pi : packs) {

            // equals is case-sensitive, so the name must match the installed package exactly.
            if (pi.applicationInfo.packageName.equals(packageName)) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
