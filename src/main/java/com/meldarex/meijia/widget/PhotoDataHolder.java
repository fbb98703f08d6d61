package com.meldarex.meijia.widget;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布作品/邀请时已选的图片，在选图、预览、编辑描述各页面之间共用：
 * 图片、路径、每张图的描述按下标一一对应
 */
public class PhotoDataHolder {

	/** 已选图片 */
	public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	/** 已选图片的文件路径 */
	public static List<String> paths = new ArrayList<String>();

	/** 同 paths(同一个列表) */
	public static List<String> photoPaths = paths;

	/** 每张图片的描述 */
	public static List<PhotoItem> items = new ArrayList<PhotoItem>();

	/** 同 items(同一个列表) */
	public static List<PhotoItem> descriptions = items;

	/** 临时选择的图片路径 */
	public static List<String> tempList = new ArrayList<String>();

	/** 已选图片数 */
	public static int count = 0;

	/** 已从路径读出图片的张数 */
	public static int loadedCount = 0;

	/** 预览时打开的图片下标 */
	public static int selectedIndex = 0;
}
