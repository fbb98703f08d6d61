/*
 * Holds shared static settings for older screens: the storage directory, several aliases of
 * ApiClient.IMAGE_DIR, the shared AsyncHttpClient, and a lazily built singleton with share texts.
 * getInstance is synchronized, so concurrent first calls create just one instance. The constructor
 * reads string resources through MJBangApp.getInstance().
 */
package com.meldarex.meijia;

import android.os.Environment;

import com.loopj.android.http.AsyncHttpClient;
import com.meldarex.meijia.module.base.MJBangApp;
import com.meldarex.meijia.utils.Tools;

/**
 * 旧版页面的存储目录、共用 HTTP 客户端及分享文案
 */
public class AppConfig {

    /** SD 卡上的应用目录 */
    public static final String storagePath = Environment.getExternalStorageDirectory().getPath() + "/meijia/";

    /** 拍照、裁剪等图片的保存目录 */
    public static final String IMAGE_DIR = ApiClient.IMAGE_DIR;
    /**
     * These three names are aliases holding the same IMAGE_DIR string.
     */
    public static final String imageDir = IMAGE_DIR;
    public static final String IMAGE_PATH = IMAGE_DIR;
    public static final String IMAGES_PATH = IMAGE_DIR;
    public static final String PHOTO_DIR = storagePath + "photo/";

    /** 与 ApiClient.httpClient 为同一个客户端 */
    public static AsyncHttpClient client = ApiClient.httpClient;

    private static AppConfig instance;

    /** 装修直播分享的标题与内容 */
    public String shareTitle;
    public String shareContent;

    private AppConfig() {
        shareTitle = MJBangApp.getInstance().getString(R.string.share_live_h5_title);
        shareContent = MJBangApp.getInstance().getString(R.string.share_live_h5_content);
    }

    /**
     * The instance is created on the first call and kept for the life of the process.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public static boolean isHasSdcard() {
        return Tools.hasSdcard();
    }
}
