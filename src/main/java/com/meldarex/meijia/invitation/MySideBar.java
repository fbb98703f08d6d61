/*
 * Draws a vertical strip of the 27 entries in LETTERS, # and then A to Z, and turns touches on it
 * into letter picks. dispatchTouchEvent maps each touch's y to an index and stores it in
 * selectedIndex. It then calls invalidate so onDraw repaints that entry highlighted. On finger-up
 * the index returns to -1. Each new index is sent to the OnLetterChangedListener and shown in the
 * optional hint TextView.
 */
package com.meldarex.meijia.invitation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.utils.DensityUtil;

public class MySideBar extends View {
	public static String[] LETTERS = {"#", "A", "B", "C", "D", "E",
			"F", "G", "H", "I","J", "K", "L","M", "N", "O", "P","Q", "R", "S", "T", "U", "V",
			"W", "X", "Y","Z" };
	/**
	 * -1 means no entry is highlighted; it is set by touches and reset on ACTION_UP.
	 */
	private int selectedIndex = -1;
	private Paint paint = new Paint();
	private OnLetterChangedListener listener;
	private TextView hintView;

	public MySideBar(Context context) {
		super(context);
	}

	public MySideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MySideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 
	 * @param textView
	 *            显示当前字母的View
	 */
	public void setHintView(TextView textView) {
		this.hintView = textView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Rows split the view height evenly in integer pixels: a height of 1080 gives rows of 40,
		// and letter i sits on baseline 40*(i+1), so # is at 40 and Z at 1080.
		int singleHeight = height / LETTERS.length;
		// Text size follows the screen height minus 280dp, not the view height, so resizing the
		// view does not change it.
		int s = (DensityUtil.getScreenHeight(getContext())-DensityUtil.dip2px(getContext(), 280.0F))/LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(getResources().getColor(R.color.Black));
			Typeface font = Typeface.DEFAULT;
			paint.setTypeface(font);
			paint.setAntiAlias(true);
			paint.setTextSize(s);
			if (i == selectedIndex) {
				paint.setColor(getResources().getColor(R.color.home_bg));
				paint.setFakeBoldText(true);
			}
			float xWidth = paint.measureText(LETTERS[i]);
			float x = width / 2 - xWidth / 2;
			float y = singleHeight * i + singleHeight;
			canvas.drawText(LETTERS[i], x, y, paint);
			// Clears the colour and fake bold after each letter so the highlight does not carry
			// over, which is why the loop sets every paint property again.
			paint.reset();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldSelected = selectedIndex;
		final OnLetterChangedListener listener = MySideBar.this.listener;
		// Scales y into an index: with height 1080 and y 500, 500/1080*27 = 12.5, truncated to 12,
		// which is L; results outside 0..26 are dropped by the range check below.
		final int c = (int) (y / getHeight() * LETTERS.length);

		switch (action) {
		case MotionEvent.ACTION_UP:
			setBackgroundDrawable(new ColorDrawable(0x00000000));
			selectedIndex = -1;
			invalidate();
			if (hintView != null) {
				hintView.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			setBackgroundResource(R.color.Transparent);
			setAlpha(0.7f);
			// The listener and hint fire only when the index changes, so dragging within one row
			// reports once.
			if (oldSelected != c) {
				if (c >= 0 && c < LETTERS.length) {
					if (listener != null) {
						listener.onLetterChanged(LETTERS[c]);
					}
					if (hintView != null) {
						hintView.setText(LETTERS[c]);
						hintView.setVisibility(View.VISIBLE);
					}

					selectedIndex = c;
					invalidate();
				}
			}
			break;
		}
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	public void setListener(OnLetterChangedListener listener) {
		this.listener = listener;
	}

	public interface OnLetterChangedListener {
		void onLetterChanged(String letter);
	}

}
