package com.meldarex.meijia.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meldarex.meijia.module.Bean.NBeanUserFile;

import java.io.File;

/**
 * dp 换算、屏幕尺寸及图片地址(按尺寸缩放、本地文件路径)
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return ScreenUtil.dip2px(context, dpValue);
    }

    /**
     * Alias of dip2px with the same result.
     */
    public static int dp2px(Context context, float dpValue) {
        return ScreenUtil.dip2px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtil.getScreenHeight(context);
    }

    /**
     * 500x500 的缩放图
     */
    public static String getImageUrl(String url) {
        return UIUtils.getCusPictureUrlFiveHundred(url);
    }

    /**
     * Same 500x500 form as getImageUrl.
     */
    public static String formatImageUrl(String url) {
        return UIUtils.getCusPictureUrlFiveHundred(url);
    }

    /**
     * 200x200 的缩略图
     */
    public static String getThumbUrl(String url) {
        return UIUtils.getCusPictureUrlTwoHundred(url);
    }

    /**
     * Same 200x200 form as getThumbUrl.
     */
    public static String toSmallUrl(String url) {
        return UIUtils.getCusPictureUrlTwoHundred(url);
    }

    /**
     * 指定宽高的图片地址，宽或高为 null 时不加该参数
     */
    public static String buildImageUrl(String url, Integer width, Integer height) {
        // A null or empty URL is returned unchanged, with no parameters added.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Parameters are appended with "&". For example, ".../img?id=5" with width 300 and a null
        // height becomes ".../img?id=5&width=300".
        StringBuffer str = new StringBuffer(url);
        if (width != null) {
            str.append("&width=" + width);
        }
        if (height != null) {
            str.append("&height=" + height);
        }
        return str.toString();
    }

    public static String buildImageUrl(NBeanUserFile file, Integer width, Integer height) {
        // A null file is treated as a null URL, so the result is null.
        return buildImageUrl(file == null ? null : file.url, width, height);
    }

    public static String getImageUrl(NBeanUserFile file, Integer width, Integer height) {
        return buildImageUrl(file, width, height);
    }

    /**
     * 本地图片路径转成图片加载器可用的 file:// 地址，网络地址原样返回
     */
    public static String formatPath(String path) {
        if (path == null || path.startsWith("http") || path.startsWith("file://") || path.startsWith("content://")) {
            return path;
        }
        return "file://" + path;
    }

    public static Uri toFileUri(String path) {
        // path must not be null, because the File constructor throws on null.
        return Uri.fromFile(new File(path));
    }
}
