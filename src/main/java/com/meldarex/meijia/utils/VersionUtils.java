/*
 * Holds the download folder under the external storage root as a File resolved once, at class
 * load; CreateDir makes it and any missing parents on demand.
 */
package com.meldarex.meijia.utils;

import android.os.Environment;

import java.io.File;

/**
 * 新版本安装包的下载目录(外部存储下的 SDPATH)
 */
public class VersionUtils {

    /** 相对外部存储根目录的下载目录：DownloadManager 的公共目录下载只收标准目录(Download) */
    public static final String SDPATH = Environment.DIRECTORY_DOWNLOADS;

    public static File file = new File(Environment.getExternalStorageDirectory(), SDPATH);

    /**
     * 创建下载目录
     */
    public static void CreateDir() {
        if (!file.exists()) {
            file.mkdirs();
        }
    }
}
