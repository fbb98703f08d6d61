/*
 * Deletes compressed images kept in the AppConfig.IMAGE_DIR directory, either every plain file at
 * once or a single file by name.
 */
package com.meldarex.meijia.widget;

import com.meldarex.meijia.AppConfig;

import java.io.File;

/**
 * 上传前压缩保存的图片缓存(AppConfig.IMAGE_DIR 目录)
 */
public class CacheManager {

    /**
     * 删除缓存目录下的全部图片
     */
    public static void clear() {
        File dir = new File(AppConfig.IMAGE_DIR);
        // listFiles returns null when the directory does not exist or cannot be read, and the
        // check below treats that as nothing to delete.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Subdirectories are skipped; only files directly inside the directory are
                // removed.
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    public static void clearCache() {
        clear();
    }

    /**
     * 删除缓存目录下名为 fileName 的图片
     */
    public static void deleteFile(String fileName) {
        File file = new File(AppConfig.IMAGE_DIR, fileName);
        if (file.exists()) {
            file.delete();
        }
    }
}
