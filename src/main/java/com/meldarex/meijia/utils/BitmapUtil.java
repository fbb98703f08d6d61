/*
 * Shrinks a bitmap before upload so that its longer side is at most 1280 pixels, keeping the
 * aspect ratio. A null bitmap, or one already small enough, is returned as the same instance.
 */
package com.meldarex.meijia.utils;

import android.graphics.Bitmap;

/**
 * 上传前缩小图片
 */
public class BitmapUtil {

    /** 缩放后长边的最大像素 */
    private static final int MAX_SIZE = 1280;

    /**
     * 长边超过 MAX_SIZE 时按比例缩小，否则原样返回
     */
    public static Bitmap scale(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longSide = Math.max(width, height);
        if (longSide <= MAX_SIZE) {
            return bitmap;
        }
        // Example: a 2560x1920 bitmap gives a rate of 0.5, so the result is 1280x960. The int
        // casts truncate any fractional pixel.
        float rate = (float) MAX_SIZE / longSide;
        return Bitmap.createScaledBitmap(bitmap, (int) (width * rate), (int) (height * rate), true);
    }
}
