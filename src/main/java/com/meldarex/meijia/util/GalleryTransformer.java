/*
 * Scales and fades ViewPager pages by their distance from the center page.
 */
package com.meldarex.meijia.util;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 画廊效果的翻页动画：当前页原大，两侧页面按离开中心的距离缩小并变淡
 */
public class GalleryTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.6f;

	@Override
	public void transformPage(View page, float position) {
		// The distance is clamped to 1, so pages farther away stay at 0.85 scale and 0.6 alpha.
		// For example, position 0.5 gives scale 0.925 and alpha 0.8.
		float offset = Math.min(Math.abs(position), 1f);
		float scale = 1f - (1f - MIN_SCALE) * offset;
		page.setScaleX(scale);
		page.setScaleY(scale);
		page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
	}
}
