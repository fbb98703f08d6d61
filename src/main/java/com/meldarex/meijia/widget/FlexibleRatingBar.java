/*
 * Subclass of the system RatingBar that adds no behaviour; all three constructors pass straight to
 * the parent, so stars, step size and rating come from layout attributes or RatingBar's own
 * setters.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 评分条（系统 RatingBar，布局里可设置星数、步长等属性）
 */
public class FlexibleRatingBar extends RatingBar {

	public FlexibleRatingBar(Context context) {
		super(context);
	}

	public FlexibleRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlexibleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
