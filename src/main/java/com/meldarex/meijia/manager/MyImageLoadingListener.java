package com.meldarex.meijia.manager;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Image loading listener that keeps the bitmaps it saw loaded, so the screen can free them with
 * cleanBitmap when it is destroyed. Meant for images loaded without the memory cache, whose
 * bitmaps nothing else holds.
 */
public class MyImageLoadingListener extends SimpleImageLoadingListener {

    /**
     * Every bitmap stays referenced here until cleanBitmap, so holding the listener holds them
     * all.
     */
    private final List<Bitmap> loadedBitmaps = new ArrayList<Bitmap>();

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            loadedBitmaps.add(loadedImage);
        }
    }

    /**
     * Recycles every bitmap loaded through this listener.
     */
    public void cleanBitmap() {
        for (Bitmap bitmap : loadedBitmaps) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        // Clearing drops the references, and a second call does nothing.
        loadedBitmaps.clear();
    }
}
