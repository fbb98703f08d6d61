/*
 * Holds a static, process-wide list of chosen photo paths, and turns image addresses into absolute
 * file paths.
 */
package com.meldarex.meijia.photo.album;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图的共享数据: 已选图片的路径
 */
public class AlbumData {

	/** 已选图片(本地路径) */
	public static List<String> selectedPhotos = new ArrayList<String>();

	private static final String FILE_SCHEME = "file://";

	/**
	 * 把图片地址(本地路径或 file:// 地址)转成本地文件的绝对路径
	 */
	public static String resolvePath(String path) {
		if (path.startsWith(FILE_SCHEME)) {
			path = path.substring(FILE_SCHEME.length());
		}
		return new File(path).getAbsolutePath();
	}
}
