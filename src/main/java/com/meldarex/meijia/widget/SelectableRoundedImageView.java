/*
 * Clips the image to a rectangle whose four corners each have their own radius, set in pixels or
 * in dp. The radii start at zero, so corners are square until a setter runs; each setter redraws
 * the view.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 四个角可分别设置圆角半径的 ImageView（左上、右上、右下、左下）
 */
public class SelectableRoundedImageView extends ImageView {

	// 左上、右上、右下、左下的半径（像素）
	private float[] mRadii = new float[] { 0, 0, 0, 0 };
	/**
	 * The path and rect are reused across draws and reset each time.
	 */
	private final Path mPath = new Path();
	private final RectF mRect = new RectF();

	public SelectableRoundedImageView(Context context) {
		super(context);
	}

	public SelectableRoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置四个角的半径（像素）
	 */
	public void setCornerRadii(float leftTop, float rightTop, float rightBottom, float leftBottom) {
		// A fresh array replaces the old one; invalidate makes onDraw pick up the new radii.
		mRadii = new float[] { leftTop, rightTop, rightBottom, leftBottom };
		invalidate();
	}

	/**
	 * 设置四个角的半径（dp）
	 */
	public void setCornerRadiiDP(float leftTop, float rightTop, float rightBottom, float leftBottom) {
		// Example: 8 dp at density 2 becomes 16 px per corner.
		float density = getResources().getDisplayMetrics().density;
		setCornerRadii(leftTop * density, rightTop * density, rightBottom * density, leftBottom * density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPath.reset();
		mRect.set(0, 0, getWidth(), getHeight());
		// addRoundRect takes eight values, an x/y radius pair per corner, clockwise from top-left.
		// Each corner's radius is repeated so the corner is circular.
		mPath.addRoundRect(mRect, new float[] { mRadii[0], mRadii[0], mRadii[1], mRadii[1],
				mRadii[2], mRadii[2], mRadii[3], mRadii[3] }, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
