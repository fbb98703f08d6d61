/*
 * A ViewPager that turns off child clipping in both constructors, so any part of a page drawn
 * outside its bounds, such as a neighbour's edge, stays visible.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 画廊效果的ViewPager：两侧页面露出显示（不裁剪子视图）
 */
public class GalleryViewPager extends ViewPager {

	public GalleryViewPager(Context context) {
		super(context);
		setClipChildren(false);
	}

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClipChildren(false);
	}
}
