/*
 * Scans the device's external image store, newest first, and keeps every image that has a file
 * path in a flat list. The same AlbumImage objects are also grouped under the name of their parent
 * folder. The instance is lazily created and shared by the whole process. scan must run before
 * getFolders, getFolder or getImageList give data, and those getters return the internal
 * collections themselves, not copies. Only getInstance and scan are synchronized; the selection
 * list, camera path and flags are plain fields.
 */
package com.meldarex.meijia.activity.user;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地相册数据管理器: 扫描系统图库里的图片并按所在文件夹分组, 保存相册页面已选的图片.
 * LocalAlbum 列出文件夹, LocalAlbumDetail 在一个文件夹里选图片, 两个页面共用这一个实例.
 */
public class AlbumManager {

	/**
	 * Created on the first getInstance call and kept from then on.
	 */
	private static AlbumManager instance;

	/** 文件夹名 -> 该文件夹的图片, 按扫描顺序 */
	private final Map<String, List<AlbumImage>> folders = new LinkedHashMap<String, List<AlbumImage>>();
	/** 扫描到的全部图片 */
	private final List<AlbumImage> imageList = new ArrayList<AlbumImage>();
	/** 已选的图片 */
	private final List<AlbumImage> selectedImages = new ArrayList<AlbumImage>();
	/** 打开相册之前已选的张数 */
	private int selectedCount;
	/** 拍照时照片存放的路径 */
	private String cameraPath;
	/** 是否已扫描过图库 */
	private boolean available;
	/** 图库有变化(如拍了新照片), 下次需要重新扫描 */
	private boolean needRefresh;
	/** 是否由详情页的完成按钮返回 */
	private boolean fromDetail;

	private AlbumManager() {
	}

	/**
	 * Synchronized so that two threads calling this at once cannot each create their own instance.
	 */
	public static synchronized AlbumManager getInstance() {
		if (instance == null) {
			instance = new AlbumManager();
		}
		return instance;
	}

	/**
	 * 扫描系统图库, 重建文件夹分组和全部图片列表. 已扫描过且不需要刷新时什么也不做.
	 * 在子线程调用.
	 */
	public synchronized void scan(Context context) {
		// Repeated calls return at once; setNeedRefresh(true) is the only way to make a later call
		// scan again.
		if (available && !needRefresh) {
			return;
		}
		// Cleared before querying, so a rescan replaces the old results instead of appending to
		// them.
		folders.clear();
		imageList.clear();
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.ORIENTATION };
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				columns, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
		// A null cursor leaves both collections empty, yet available is still set to true below.
		if (cursor != null) {
			try {
				int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
				int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				// getColumnIndex gives -1 when the column is absent, and the rotation line below
				// then falls back to 0.
				int orientationIndex = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
				while (cursor.moveToNext()) {
					String path = cursor.getString(dataIndex);
					// Rows without a file path are skipped, so they appear in neither imageList
					// nor any folder.
					if (path == null) {
						continue;
					}
					File file = new File(path);
					File parent = file.getParentFile();
					// Only the last directory name is used, so /a/Camera/x.jpg and /b/Camera/y.jpg
					// fall into one "Camera" group.
					String folderName = parent == null ? "" : parent.getName();
					AlbumImage image = new AlbumImage();
					image.setUri(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							String.valueOf(cursor.getLong(idIndex))).toString());
					image.setThumbnailUri(Uri.fromFile(file).toString());
					image.setPath(Uri.fromFile(file).toString());
					image.setRotation(orientationIndex < 0 ? 0 : cursor.getInt(orientationIndex));
					imageList.add(image);
					// The same object goes into imageList and into its folder's list, so a change
					// made through one is seen through the other.
					List<AlbumImage> folder = folders.get(folderName);
					if (folder == null) {
						folder = new ArrayList<AlbumImage>();
						folders.put(folderName, folder);
					}
					folder.add(image);
				}
			} finally {
				// The finally block closes the cursor even when reading a row throws.
				cursor.close();
			}
		}
		// Reached only if the query and loop finish; if they throw, the flags stay as they were
		// and the next call scans again.
		available = true;
		needRefresh = false;
	}

	public Map<String, List<AlbumImage>> getFolders() {
		return folders;
	}

	/** 某个文件夹的图片, 没有这个文件夹时为空列表 */
	public List<AlbumImage> getFolder(String folderName) {
		List<AlbumImage> folder = folders.get(folderName);
		// For an unknown name, a fresh list is returned and not stored, so adding to it leaves
		// folders unchanged.
		return folder == null ? new ArrayList<AlbumImage>() : folder;
	}

	public List<AlbumImage> getImageList() {
		return imageList;
	}

	/**
	 * Returns the live list, so any change the caller makes alters the shared selection.
	 */
	public List<AlbumImage> getSelectedImages() {
		return selectedImages;
	}

	public int getSelectedCount() {
		return selectedCount;
	}

	public String getCameraPath() {
		return cameraPath;
	}

	public void setCameraPath(String cameraPath) {
		this.cameraPath = cameraPath;
	}

	public boolean isAvailable() {
		return available;
	}

	public boolean isNeedRefresh() {
		return needRefresh;
	}

	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}

	public void setFromDetail(boolean fromDetail) {
		this.fromDetail = fromDetail;
	}

	/**
	 * 一张本地图片: uri 是图库里的地址, thumbnailUri 和 path 是供 ImageLoader 显示的文件地址,
	 * rotation 是拍摄方向(0/90/180/270).
	 */
	public static class AlbumImage {
		private String uri;
		private String thumbnailUri;
		private String path;
		private int rotation;

		public String getUri() {
			return uri;
		}

		public void setUri(String uri) {
			this.uri = uri;
		}

		public void setThumbnailUri(String thumbnailUri) {
			this.thumbnailUri = thumbnailUri;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public void setRotation(int rotation) {
			this.rotation = rotation;
		}
	}
}
