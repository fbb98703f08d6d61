/*
 * Hands out one photo path that stays the same across calls until PhotoDataHolder.paths contains
 * it. This way the path given to the camera matches the one read back after capture. All public
 * getters share the synchronized photoPath, so concurrent callers see one consistent path.
 */
package com.meldarex.meijia.utils;

import com.meldarex.meijia.AppConfig;
import com.meldarex.meijia.widget.PhotoDataHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照图片的文件名：拍照前取得的路径与拍照返回后记录的路径是同一个，
 * 这张照片的路径记入 PhotoDataHolder 后，下一次拍照才换新的文件名
 */
public class FileNameUtils {

    /** 正在拍的这张照片的路径 */
    private static String currentPath;

    private FileNameUtils() {
    }

    private static synchronized String photoPath() {
        // A new name is made when there is none yet or the current one is already recorded. The
        // millisecond pattern keeps successive names distinct.
        if (currentPath == null || PhotoDataHolder.paths.contains(currentPath)) {
            String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date());
            currentPath = AppConfig.IMAGE_DIR + "IMG_" + name + ".jpg";
        }
        return currentPath;
    }

    /**
     * 拍照图片的路径
     */
    public static String getPhotoPath() {
        return photoPath();
    }

    public static String getCameraPhotoPath() {
        return photoPath();
    }

    public static String createPhotoFileName() {
        return photoPath();
    }

    /**
     * 相机写入照片的文件(所在目录不存在时建立)
     */
    public static File createCameraFile() {
        File file = new File(photoPath());
        // Creates the directory so the camera can write the file there.
        file.getParentFile().mkdirs();
        return file;
    }
}
