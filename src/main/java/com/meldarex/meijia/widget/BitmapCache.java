/*
 * Activity base class that gives subclasses an in-memory thumbnail cache. loadImage keys each
 * request by URL, or by file name when there is no URL. A hit is shown at once. A miss clears the
 * view and starts a BitmapLoadThread, which downloads or decodes the image, caches it and posts it
 * back through the Handler. requestedPaths holds each view's latest key, so a late result for a
 * view that has since asked for another image is dropped.
 */
package com.meldarex.meijia.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.meldarex.meijia.activity.BaseActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缩略图缓存，由需要缓存缩略图的地方继承该类
 */
public class BitmapCache extends BaseActivity {

    /**
     * Soft references let the GC reclaim bitmaps when memory runs low. An entry can therefore
     * remain after its bitmap has been cleared.
     */
    private ConcurrentHashMap<String, SoftReference<Bitmap>> bitmapCache =
            new ConcurrentHashMap<String, SoftReference<Bitmap>>();

    /**
     * 每个控件最近一次请求的缓存键，只在主线程访问
     */
    private WeakHashMap<ImageView, String> requestedPaths = new WeakHashMap<ImageView, String>();


    /**
     * Created while the activity is constructed, so posted Runnables run on that thread, the main
     * thread.
     */
    public Handler handler = new Handler();
    public final String TAG = getClass().getSimpleName();

    /**
     * 加载成功后的回调函数
     */
    public interface ImageLoadCallback {
        /**
         * At both call sites the extra argument is the file name.
         */
        public void onBitmapLoaded(ImageView view, Bitmap bm, Object... parames);
    }

    /**
     * 手动将bitmap加入缓存
     * @param url 缓存键
     * @param bm 要缓存的bitmap
     */
    public void cacheBitmap(String url, Bitmap bm) {
        // An empty key or a null bitmap is ignored.
        if (TextUtils.isEmpty(url) || bm == null)
            return;
        bitmapCache.put(url, new SoftReference<Bitmap>(bm));

    }

    /**
     * 加载缩略图，会先查内存缓存，未命中则在后台线程中加载
     *
     * @param imageView 展示缩略图的控件
     * @param url 文件地址（可空）
     * @param fileName 文件名
     * @param callback 加载完成的后续回调
     */
    public void loadImage(ImageView imageView, String url, String fileName, ImageLoadCallback callback) {
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(fileName)) {
            Log.e(TAG, "no paths pass in");
            return;
        }

        String path = "";
        boolean bySrc = false;
        // When both a URL and a file name are given, the URL becomes the key and the source.
        if (!TextUtils.isEmpty(url)) { //优先按网络地址作为缓存键
            bySrc = true;
            path = url;

        } else if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(fileName)) {

            bySrc = false;
            path = fileName;
        } else {
            return;
        }

        // Recorded before the cache check, so any older load still pending for this view is
        // discarded when it finishes.
        requestedPaths.put(imageView, path);
        if (bitmapCache.containsKey(path)) {
            SoftReference<Bitmap> sr = bitmapCache.get(path);
            // The referent may already be cleared. In that case this falls through to reload.
            Bitmap bitmap = sr.get();
            if (bitmap != null) {
                // The callback runs before the bitmap is set on the view.
                if (callback != null)
                    callback.onBitmapLoaded(imageView, bitmap, fileName);
                imageView.setImageBitmap(bitmap);
                Log.d(TAG, "hit cache");
                return;
            }
        }

        // TODO 此处应该设置默认图片
        imageView.setImageBitmap(null);
        // Each miss starts a new thread. Two requests for the same path load it twice.
        new BitmapLoadThread(this, bySrc, url, fileName, path, callback, imageView).start();
    }

    /**
     * 根据缩略图路径将其解码为适当尺寸的bitmap
     */
    public Bitmap decodeSampledBitmap(String path) throws IOException {

        // The first pass reads only the image's dimensions, which fill options.outWidth and
        // outHeight.
        BufferedInputStream is = new BufferedInputStream(new FileInputStream(new File(path)));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);

        // The stream is closed and reopened because the bounds pass has consumed it.
        is.close();
        int maxWidth = 256;
        int maxHeight = 256;
        int n = 0;

        // Finds the smallest power-of-two shrink that fits 256×256. Example: 1000×600 gives
        // 500×300 at n=1, which is still too wide, then 250×150 at n=2, so n is 2.
        while ((options.outWidth >> n) > maxWidth || (options.outHeight >> n) > maxHeight) {
            n++;
        }

        is = new BufferedInputStream(new FileInputStream(new File(path)));
        // 2^n is the sample size, 4 in the example above.
        options.inSampleSize = (int) Math.pow(2, n);
        options.inJustDecodeBounds = false;

        try {
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            is.close();
        }
    }

    /**
     * 后台加载缩略图：按网络地址下载，或按文件名解码本地文件；加载后加入缓存，并在主线程显示、回调
     */
    static class BitmapLoadThread extends Thread {
        private BitmapCache cache;
        private boolean bySrc;
        private String url;
        private String fileName;
        private String path;
        private ImageLoadCallback callback;
        private ImageView imageView;

        BitmapLoadThread(BitmapCache cache, boolean bySrc, String url, String fileName, String path,
                         ImageLoadCallback callback, ImageView imageView) {
            this.cache = cache;
            this.bySrc = bySrc;
            this.url = url;
            this.fileName = fileName;
            this.path = path;
            this.callback = callback;
            this.imageView = imageView;
        }

        @Override
        public void run() {
            Bitmap bitmap = null;
            try {
                if (bySrc) {
                    java.io.InputStream is = new java.net.URL(url).openStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(is);
                    } finally {
                        is.close();
                    }
                } else {
                    // A local load decodes the file name as a filesystem path.
                    bitmap = cache.decodeSampledBitmap(fileName);
                }
            } catch (IOException e) {
                // Only IOException is caught. A failed load leaves the view cleared and the
                // callback is not called.
                Log.e(cache.TAG, "load bitmap failed: " + path, e);
            }
            if (bitmap == null) {
                return;
            }
            cache.cacheBitmap(path, bitmap);
            final Bitmap loaded = bitmap;
            cache.handler.post(new Runnable() {
                @Override
                public void run() {
                    // Drops the result if the view has since requested a different path.
                    if (!path.equals(cache.requestedPaths.get(imageView)))
                        return;
                    if (callback != null)
                        callback.onBitmapLoaded(imageView, loaded, fileName);
                    imageView.setImageBitmap(loaded);
                }
            });
        }
    }

}
