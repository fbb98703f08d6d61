/*
 * Replaces TextView drawing with its own pass over the laid-out lines. Each line except the last
 * of a paragraph is drawn one character at a time with equal extra spacing, so it spans the full
 * width. Lines that end a paragraph, the final line and lines shorter than two characters are
 * drawn normally.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端对齐的 TextView：除段落最后一行外，每行把多出的宽度平均分到字之间
 */
public class JustifyTextView extends TextView {

	public JustifyTextView(Context context) {
		super(context);
	}

	public JustifyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Layout layout = getLayout();
		// Before the first layout there are no lines to walk, so the parent class draws instead.
		if (layout == null) {
			super.onDraw(canvas);
			return;
		}
		TextPaint paint = getPaint();
		// The colour and drawable state are set on the paint here because TextView's own text
		// drawing is skipped.
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		int viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		CharSequence text = getText();
		for (int i = 0; i < layout.getLineCount(); i++) {
			int lineStart = layout.getLineStart(i);
			int lineEnd = layout.getLineEnd(i);
			String line = text.subSequence(lineStart, lineEnd).toString();
			float x = getPaddingLeft();
			float y = getPaddingTop() + layout.getLineBaseline(i);
			boolean lastOfParagraph = line.endsWith("\n") || i == layout.getLineCount() - 1;
			// A trailing newline is removed before drawing, so it is not drawn as a glyph.
			String drawLine = line.endsWith("\n") ? line.substring(0, line.length() - 1) : line;
			if (lastOfParagraph || drawLine.length() < 2) {
				canvas.drawText(drawLine, x, y, paint);
				continue;
			}
			float lineWidth = paint.measureText(drawLine);
			// The spare width is split over the gaps between characters: in a 1000px view, a 940px
			// line of 31 characters gets 60/30 = 2px added after each character.
			float gap = (viewWidth - lineWidth) / (drawLine.length() - 1);
			for (int c = 0; c < drawLine.length(); c++) {
				String ch = String.valueOf(drawLine.charAt(c));
				canvas.drawText(ch, x, y, paint);
				x += paint.measureText(ch) + gap;
			}
		}
	}
}
