/*
 * Reads screen size and density from the context's display metrics and forwards image-URL
 * formatting to UIUtils; formatImageUrl and getCusPictureUrlFiveHundred return the same value.
 */
package com.meldarex.meijia.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸、dp 换算及按尺寸取图片地址
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel instead of truncating: 180 dp at density 1.5
        // gives 270.5, which becomes 270, and 1 dp gives 2.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 列表中显示的图片取 500x500 的缩放图
     */
    public static String formatImageUrl(String url) {
        return UIUtils.getCusPictureUrlFiveHundred(url);
    }

    public static String getCusPictureUrlFiveHundred(String url) {
        return UIUtils.getCusPictureUrlFiveHundred(url);
    }
}
