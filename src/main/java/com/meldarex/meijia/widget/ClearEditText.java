/*
 * Edit text that shows a clear icon as its right compound drawable only while it has focus and
 * holds text, and empties itself when a tap ends on that icon. Focus changes, text changes and
 * setShowDeleteImage all recompute the icon through setClearIconVisible, which also respects the
 * mShowDeleteImage switch. A hidden icon is removed from the drawable slot, so onTouchEvent clears
 * the text only while the icon is shown.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带一键清除按钮的输入框：有内容且获得焦点时右边显示删除图标，点击清空
 */
public class ClearEditText extends EditText implements TextWatcher {

	// 右边的删除图标
	private Drawable mClearDrawable;
	// 是否允许显示删除图标
	private boolean mShowDeleteImage = true;
	/**
	 * Holds the last value passed to onFocusChanged, so onTextChanged and setShowDeleteImage can
	 * tell whether the icon may be shown.
	 */
	private boolean hasFocus;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// 布局里设置了 drawableRight 就用它，否则用系统的清除图标
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		}
		// Fallback icon size is 1.2 times the text size in pixels, for example 57 for 48px text.
		int size = (int) (getTextSize() * 1.2f);
		// A drawable set in the layout keeps its intrinsic size; the system fallback is sized to
		// that square so it matches the text.
		if (mClearDrawable.getIntrinsicWidth() > 0 && getCompoundDrawables()[2] != null) {
			mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		} else {
			mClearDrawable.setBounds(0, 0, size, size);
		}
		// Starts hidden: the right slot holds null until focus and text are both present, while
		// the icon itself stays in mClearDrawable.
		setClearIconVisible(false);
		addTextChangedListener(this);
	}

	/**
	 * 是否显示删除图标
	 */
	public void setShowDeleteImage(boolean show) {
		mShowDeleteImage = show;
		setClearIconVisible(hasFocus && getText().length() > 0);
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible && mShowDeleteImage ? mClearDrawable : null;
		Drawable[] ds = getCompoundDrawables();
		setCompoundDrawables(ds[0], ds[1], right, ds[3]);
	}

	/**
	 * 点在删除图标上时清空内容
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			// The icon lies between the total right padding, which includes the drawable, and the
			// plain right padding; an ACTION_UP inside that band clears the text. The event still
			// goes to super, so normal focus and cursor handling run.
			boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
					&& (event.getX() < ((getWidth() - getPaddingRight())));
			if (touchable) {
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		hasFocus = focused;
		setClearIconVisible(focused && getText().length() > 0);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		// Text set while unfocused does not show the icon; it appears on the next focus change if
		// text remains.
		if (hasFocus) {
			setClearIconVisible(s.length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
