/*
 * Thin forwarding methods for the version name, the channel and the common request parameters.
 * getVersionName and getAppVersion return the same value, as do getAppInfo and getInfo.
 */
package com.meldarex.meijia.utils;

import android.content.Context;

import java.util.HashMap;

/**
 * 应用版本、渠道等信息
 */
public class AppInfoUtils {

    public static String getVersionName(Context context) {
        return DeviceUtils.getVersionName(context);
    }

    public static String getAppVersion(Context context) {
        return DeviceUtils.getVersionName(context);
    }

    /**
     * 渠道(AndroidManifest 中的 UMENG_CHANNEL)
     */
    public static String getChannel(Context context) {
        return DeviceUtils.getMetaData(context, "UMENG_CHANNEL");
    }

    /**
     * 应用信息：app_type、phone_type、imei、app_version、app_channel 等公共参数
     */
    public static HashMap<String, String> getAppInfo(Context context) {
        return Tool.getInstance().getCommonRequestMap(context);
    }

    public static HashMap<String, String> getInfo(Context context) {
        return getAppInfo(context);
    }
}
