/*
 * Draws a vertical index of # and A–Z spread evenly over the view's height, with the selected
 * letter highlighted, and maps touches to a letter. When a press or drag reaches a new letter, it
 * stores and redraws the selection and then notifies up to three independent listeners: one gets
 * the index and two get the letter text. setSelectedIndex lets the list highlight a letter without
 * firing any listener.
 */
package com.meldarex.meijia.db;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母索引栏：竖排 #、A - Z，按下或滑过某个字母时回调
 */
public class LetterView extends View {

	public static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	/**
	 * -1 matches no slot, so at first every letter is drawn in the plain grey.
	 */
	private int selectedIndex = -1;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnLetterChangeListener onLetterChangeListener;
	private OnLetterChangedListener onLetterChangedListener;
	private LetterListener letterListener;

	public LetterView(Context context) {
		super(context);
		init();
	}

	public LetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// 12 sp converted to pixels through scaledDensity, so the letters follow the system
		// font-size setting.
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each of the 27 letters gets an equal slot; a 540 px tall view gives 20 px per slot.
		float itemHeight = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == selectedIndex ? Color.parseColor("#ff5a5f") : Color.parseColor("#666666"));
			float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
			// ascent is negative, so this centres the glyph in its slot: with a slot of 20, ascent
			// -11 and descent 3, the baseline is (20 + 11 - 3) / 2 = 14 px below the slot top.
			float y = itemHeight * i + (itemHeight - paint.ascent() - paint.descent()) / 2;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// y = 250 on a 540 px view gives 250 / 540 * 27 = 12.5, truncated to 12, which is L. Drags
		// far outside give values below 0 or at least 27 and are rejected below. A touch just
		// above the top truncates toward zero and still selects #.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// The check against selectedIndex stops repeated callbacks while the finger stays
			// inside one slot.
			if (index >= 0 && index < LETTERS.length && index != selectedIndex) {
				setSelectedIndex(index);
				if (onLetterChangeListener != null) {
					onLetterChangeListener.onLetterChange(index);
				}
				if (onLetterChangedListener != null) {
					onLetterChangedListener.onLetterChanged(LETTERS[index]);
				}
				if (letterListener != null) {
					letterListener.onLetterChanged(LETTERS[index]);
				}
			}
			// Consuming DOWN is what keeps MOVE events coming to this view.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lifting the finger keeps the last letter highlighted.
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 高亮某个字母（如列表滚动到该字母的分组时）
	 */
	public void setSelectedIndex(int index) {
		selectedIndex = index;
		invalidate();
	}

	public void setOnLetterChangeListener(OnLetterChangeListener listener) {
		onLetterChangeListener = listener;
	}

	public void setOnLetterListener(OnLetterChangedListener listener) {
		onLetterChangedListener = listener;
	}

	public void setLetterListener(LetterListener listener) {
		letterListener = listener;
	}

	/**
	 * 选中字母的序号（0 为 #，1 - 26 为 A - Z）
	 */
	public interface OnLetterChangeListener {
		void onLetterChange(int selectedIndex);
	}

	/**
	 * 选中的字母
	 */
	public interface OnLetterChangedListener {
		void onLetterChanged(String letter);
	}

	/**
	 * 选中的字母
	 */
	public interface LetterListener {
		void onLetterChanged(String letter);
	}
}
