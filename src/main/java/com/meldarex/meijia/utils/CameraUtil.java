/*
 * Builds a new JPEG path under the public DCIM/Camera directory, named by the current time in
 * milliseconds, and creates the directory first if it is missing.
 */
package com.meldarex.meijia.utils;

import android.os.Environment;

import java.io.File;

/**
 * 拍照图片的保存路径
 */
public class CameraUtil {

    /**
     * 外部存储 DCIM/Camera 下以当前时间命名的 jpg 路径
     */
    public static String createImagePath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Two calls within the same millisecond return the same path.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getPath();
    }
}
