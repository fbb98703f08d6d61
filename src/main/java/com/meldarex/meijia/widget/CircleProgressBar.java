/*
 * Draws a grey ring, then a red arc over it that starts at the top and sweeps clockwise in
 * proportion to the progress, then the percentage centred inside. The paints are built once in
 * init. onDraw recomputes the largest square that fits inside the padding on every draw, so the
 * ring follows size changes.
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
 * 圆形进度条：灰色底环上从顶部顺时针画出进度弧，中间显示百分比，进度为 0 - 100
 */
public class CircleProgressBar extends View {

	/**
	 * Meant to be 0 to 100, but values are not clamped, so the sweep and the text follow whatever
	 * is passed in.
	 */
	private int progress = 0;
	private Paint rimPaint;
	private Paint barPaint;
	private Paint textPaint;
	private RectF circleBounds = new RectF();

	public CircleProgressBar(Context context) {
		super(context);
		init();
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// A 4dp stroke converted to pixels and shared by the rim and the bar, so the two arcs
		// overlap exactly.
		float width = 4 * getResources().getDisplayMetrics().density;
		rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(width);
		rimPaint.setColor(Color.parseColor("#dddddd"));
		barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(width);
		barPaint.setColor(Color.parseColor("#ff5a5f"));
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.parseColor("#666666"));
		textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	/**
	 * 设置进度（0 - 100）
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		// invalidate schedules onDraw so the new value appears.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is centred on the path, so insetting by half its width keeps the whole stroke
		// inside the square.
		float half = rimPaint.getStrokeWidth() / 2;
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom());
		// Centres the square: in a 200x100 view with no padding, size is 100, so left is 50 and
		// top is 0.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
		circleBounds.set(left + half, top + half, left + size - half, top + size - half);
		canvas.drawArc(circleBounds, 360, 360, false, rimPaint);
		// -90 degrees is the 12 o'clock position; progress 25 gives a sweep of 25*360/100 = 90
		// degrees, a quarter circle, and dividing by 100f keeps fractional degrees.
		canvas.drawArc(circleBounds, -90, progress * 360 / 100f, false, barPaint);
		String text = progress + "%";
		float textX = circleBounds.centerX() - textPaint.measureText(text) / 2;
		// ascent is negative, so subtracting half of descent plus ascent puts the vertical middle
		// of the text on the circle's centre.
		float textY = circleBounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
		canvas.drawText(text, textX, textY, textPaint);
	}
}
