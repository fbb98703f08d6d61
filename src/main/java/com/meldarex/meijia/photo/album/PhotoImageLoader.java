/*
 * Loads downsampled thumbnails of local images through a lazily created singleton. load first
 * checks an LRU memory cache keyed by path and requested size. On a miss it returns null at once,
 * decodes on one of two pool threads, caches the bitmap and posts it to the main thread. Callers
 * must handle both an immediate Bitmap and a later callback.
 */
package com.meldarex.meijia.photo.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地图片缩略图加载：按要求的大小缩小解码，内存缓存；未缓存时在后台解码，完成后在主线程回调
 */
public class PhotoImageLoader {

	/**
	 * 缩略图解码完成的回调(主线程)
	 */
	public interface ImageCallback {
		void onImageLoaded(Bitmap bitmap, String path);
	}

	private static PhotoImageLoader instance;

	private final LruCache<String, Bitmap> cache;
	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private PhotoImageLoader() {
		// The cache budget is one eighth of the VM heap limit, counted in KB. For example, a 256
		// MB limit gives 32768 KB.
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		cache = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// The size is counted in KB to match maxKb, so the LRU evicts by pixel memory
				// rather than by entry count.
				return value.getByteCount() / 1024;
			}
		};
	}

	public static synchronized PhotoImageLoader getInstance() {
		if (instance == null) {
			instance = new PhotoImageLoader();
		}
		return instance;
	}

	/**
	 * 已缓存时直接返回缩略图；否则返回 null，后台解码后交给 callback
	 */
	public Bitmap load(final String path, final Point size, final ImageCallback callback) {
		if (path == null) {
			return null;
		}
		// Putting the size in the key keeps thumbnails of one file at different sizes apart.
		final String key = path + "@" + size.x + "x" + size.y;
		Bitmap cached = cache.get(key);
		if (cached != null) {
			return cached;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(path, size);
				// When a decode fails, no callback is made at all.
				if (bitmap == null) {
					return;
				}
				cache.put(key, bitmap);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onImageLoaded(bitmap, path);
					}
				});
			}
		});
		return null;
	}

	public Bitmap loadBitmap(String path, Point size, ImageCallback callback) {
		return load(path, size, callback);
	}

	/**
	 * 先读尺寸，按 2 的幂缩小到不小于 size 再解码
	 */
	private static Bitmap decode(String path, Point size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This bounds-only pass fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// The sample doubles while halving still keeps both sides at or above the target. For
		// example, 4000x3000 with a 500x500 target gives 4 (1000x750), because 8 would give a
		// height of 375.
		while (options.outWidth / (sample * 2) >= size.x && options.outHeight / (sample * 2) >= size.y) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
