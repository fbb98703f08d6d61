// Stand-in for TextDrawable (com.amulyakhare.textdrawable), written from the app's calls: a
// Drawable that fills a shape with a colour and draws a short text centred on it.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;

public class TextDrawable extends ShapeDrawable {

	private final Paint textPaint;
	private final String text;

	private TextDrawable(Shape shape, String text, int color) {
		super(shape);
		this.text = text;
		getPaint().setColor(color);
		getPaint().setAntiAlias(true);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.WHITE);
		textPaint.setTypeface(Typeface.DEFAULT);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public static IShapeBuilder builder() {
		return new Builder();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Rect r = getBounds();
		int width = r.width();
		int height = r.height();
		// Text height is half the shape; longer texts shrink to fit the width.
		float size = Math.min(width, height) / 2f;
		textPaint.setTextSize(size);
		float textWidth = textPaint.measureText(text);
		float maxWidth = width * 0.8f;
		// Shrinking a wide text to 80% of the width is this stub's own; the real drawable keeps
		// half the shape's height.
		if (textWidth > maxWidth && textWidth > 0) {
			textPaint.setTextSize(size * maxWidth / textWidth);
		}
		float baseline = r.top + height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
		canvas.drawText(text, r.left + width / 2f, baseline, textPaint);
	}

	/** Size the view gives; -1 lets the drawable take the bounds it is given. */
	@Override
	public int getIntrinsicWidth() {
		return -1;
	}

	@Override
	public int getIntrinsicHeight() {
		return -1;
	}

	/** Builds a drawable of a given shape. */
	public interface IShapeBuilder {
		/** A filled circle in the colour, with the text in white. */
		TextDrawable buildRound(String text, int color);
	}

	private static class Builder implements IShapeBuilder {
		@Override
		public TextDrawable buildRound(String text, int color) {
			return new TextDrawable(new OvalShape(), text, color);
		}
	}
}
