/*
 * Empties the app's internal and external cache directories by walking each one depth-first and
 * deleting children before their parent. The cache directories themselves stay in place.
 */
package com.meldarex.meijia.manager;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除本应用的缓存文件：内部缓存目录 /data/data/包名/cache 与外部缓存目录 Android/data/包名/cache
 */
public class DataCleanManager {

    /**
     * 清除内部缓存目录下的文件
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /**
     * 外部存储已挂载时，清除外部缓存目录下的文件
     */
    public static void cleanExternalCache(Context context) {
        // External storage must be mounted; the null and exists checks below also cover a cache
        // directory that is not available.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * 删除目录下的文件和子目录，目录本身保留
     */
    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                deleteFile(item);
            }
        }
    }

    private static void deleteFile(File file) {
        // Children go first because File.delete removes only empty directories. A file that cannot
        // be deleted is left, and the walk goes on.
        if (file.isDirectory()) {
            for (File item : file.listFiles()) {
                deleteFile(item);
            }
        }
        file.delete();
    }
}
