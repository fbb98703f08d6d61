/*
 * Reads device images from the MediaStore, groups them by folder with a thumbnail path for each,
 * and caches the grouping in the singleton until a refresh is asked for. init has to be called
 * first, because queries go through the stored ContentResolver. The static selected list and
 * compressPath are used without the instance.
 */
package com.meldarex.meijia.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.meldarex.meijia.AppConfig;
import com.meldarex.meijia.utils.BitmapUtil;
import com.meldarex.meijia.utils.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 相册助手：按文件夹列出手机里的图片，记录已选图片，上传前压缩图片
 */
public class AlbumHelper {

	/** 已选图片(本地路径)，发布页以此限制最多 9 张 */
	public static List<String> selected = new ArrayList<String>();

	/** 压缩后的图片放在这里 */
	private static final String COMPRESS_DIR = AppConfig.storagePath + "compress/";

	private static AlbumHelper instance;

	private ContentResolver resolver;
	/** 已读出的相册，getImageBuckets(false) 时直接用 */
	private List<ImageBucket> buckets;

	private AlbumHelper() {
	}

	public static synchronized AlbumHelper getInstance() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		resolver = context.getContentResolver();
	}

	/**
	 * 手机里的图片按所在文件夹分组；refresh 为 false 且已读过时用上次的结果
	 */
	public List<ImageBucket> getImageBuckets(boolean refresh) {
		if (buckets != null && !refresh) {
			return buckets;
		}
		// Thumbnails are read first into a map from image id to thumbnail path, so each image
		// below can look up its own thumbnail; images with no thumbnail row get null.
		HashMap<String, String> thumbnails = new HashMap<String, String>();
		Cursor thumbCursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA},
				null, null, null);
		if (thumbCursor != null) {
			while (thumbCursor.moveToNext()) {
				thumbnails.put(String.valueOf(thumbCursor.getLong(0)), thumbCursor.getString(1));
			}
			thumbCursor.close();
		}

		// Images arrive newest-modified first and LinkedHashMap keeps insertion order, so the
		// folder holding the newest image comes first and each folder's list runs newest first.
		LinkedHashMap<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = String.valueOf(cursor.getLong(0));
				String path = cursor.getString(1);
				String bucketId = cursor.getString(2);
				ImageBucket bucket = map.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = cursor.getString(3);
					bucket.imageList = new ArrayList<ImageItem>();
					map.put(bucketId, bucket);
				}
				ImageItem item = new ImageItem();
				item.imagePath = path;
				item.thumbnailPath = thumbnails.get(id);
				bucket.imageList.add(item);
				// count grows with each added item, so it equals the size of imageList.
				bucket.count++;
			}
			cursor.close();
		}
		buckets = new ArrayList<ImageBucket>(map.values());
		return buckets;
	}

	/**
	 * 把图片缩小(长边不超过 BitmapUtil 的上限)存成 jpg，返回新文件的路径；读不出图片时返回原路径
	 */
	public static String compressPath(String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return path;
		}
		Bitmap scaled = BitmapUtil.scale(bitmap);
		// The current time in milliseconds goes in front of the original file name, so compressing
		// the same photo twice gives two distinct files such as <millis>_IMG_1.jpg.
		File file = FileUtils.createFile(COMPRESS_DIR, System.currentTimeMillis() + "_" + new File(path).getName());
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			// Saved as JPEG at quality 80; on a write failure the original path is returned, so
			// the caller falls back to the unchanged image.
			scaled.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
			return path;
		}
		return file.getPath();
	}
}
