/*
 * Draws a loading indicator: a quarter arc that turns by itself while the view is visible, with a
 * whole-number percentage centred inside. setProgress clamps the value and redraws, and each
 * onDraw advances the arc and schedules the next frame.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 图片加载中的圆形动画：一段不停旋转的圆弧，中间显示加载百分比。
 * 进度按万分制（0 - 10000）设置
 */
public class PhotoLoadingView extends View {

	/**
	 * Progress is counted in ten-thousandths, and the shown percentage drops the remainder.
	 */
	private static final int MAX = 10000;
	private int progress = 0;
	private int angle = 0;
	private Paint arcPaint;
	private Paint textPaint;
	private RectF bounds = new RectF();

	public PhotoLoadingView(Context context) {
		super(context);
		init();
	}

	public PhotoLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(3 * density);
		arcPaint.setColor(Color.WHITE);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	/**
	 * 设置进度（0 - 10000）
	 */
	public void setProgress(int progress) {
		// Clamping keeps any input drawable: 12000 becomes 10000 and -5 becomes 0.
		this.progress = Math.max(0, Math.min(MAX, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The oval is the largest centred square, inset by half the stroke so the stroke is not
		// cut off at the edges.
		float half = arcPaint.getStrokeWidth() / 2;
		float size = Math.min(getWidth(), getHeight());
		float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
		bounds.set(left + half, top + half, left + size - half, top + size - half);
		canvas.drawArc(bounds, angle, 90, false, arcPaint);
		// Integer division truncates, so 4567 shows as 45%.
		String text = progress * 100 / MAX + "%";
		// Subtracting half of descent plus ascent centres the glyphs vertically on the circle.
		canvas.drawText(text, bounds.centerX() - textPaint.measureText(text) / 2,
				bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
		// 显示时每帧转 10 度
		if (getVisibility() == VISIBLE) {
			// At 10 degrees per frame and about 16 ms per frame, one turn takes 36 frames, roughly
			// 0.6 s; once the view is not visible, no further frame is posted until something
			// invalidates it again.
			angle = (angle + 10) % 360;
			postInvalidateDelayed(16);
		}
	}
}
