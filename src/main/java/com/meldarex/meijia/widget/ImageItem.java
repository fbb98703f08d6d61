/*
 * Serializable holder for one album image, with a thumbnail path, a full image path and a
 * selection flag that starts as false.
 */
package com.meldarex.meijia.widget;

import java.io.Serializable;

/**
 * 相册中的一张图片: 缩略图路径、原图路径、是否被选中
 */
public class ImageItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
