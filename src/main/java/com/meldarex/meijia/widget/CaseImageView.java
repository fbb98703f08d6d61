/*
 * Measures the image view at the given width, with a height that keeps the drawable's aspect
 * ratio.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 案例图片：宽度铺满，高度按图片的宽高比计算，图片完整显示不变形
 */
public class CaseImageView extends ImageView {

	public CaseImageView(Context context) {
		super(context);
	}

	public CaseImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();
		// Without a drawable, or with a zero intrinsic width, there is no ratio to apply and the
		// default measurement is used; the check also prevents a division by zero.
		if (drawable != null && drawable.getIntrinsicWidth() > 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Integer math truncates: a width of 1080 with an 800x600 drawable gives 1080*600/800
			// = 810.
			int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
