/*
 * Plain holder for one image folder, with its name, a count and the list of images, all set
 * directly by callers.
 */
package com.meldarex.meijia.widget;

import java.util.List;

/**
 * 相册(图片所在的文件夹): 名称、图片数和其中的图片
 */
public class ImageBucket {

	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
