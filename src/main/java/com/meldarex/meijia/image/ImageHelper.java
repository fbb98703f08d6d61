/*
 * A lazily created singleton that hands each display request, unchanged, to the ImageLoaderMgr
 * singleton, so screens using this entry and those calling the manager directly share one loader.
 */
package com.meldarex.meijia.image;

import android.widget.ImageView;

import com.meldarex.meijia.manager.ImageLoaderMgr;

/**
 * 旧版界面显示网络图片的入口，交给 ImageLoaderMgr 加载
 */
public class ImageHelper {

    private static ImageHelper instance;

    private ImageHelper() {
    }

    public static synchronized ImageHelper getInstance() {
        if (instance == null) {
            instance = new ImageHelper();
        }
        return instance;
    }

    /**
     * 按地址把图片显示到 imageView
     */
    public void displayImage(String url, ImageView imageView) {
        ImageLoaderMgr.getInstance().displayImage(url, imageView);
    }
}
