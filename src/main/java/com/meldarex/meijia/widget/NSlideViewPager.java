/*
 * A ViewPager whose finger swiping can be switched off at runtime through one flag, which leaves
 * pages changeable only from code.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭手指滑动翻页的 ViewPager
 */
public class NSlideViewPager extends ViewPager {

	// 是否允许手指滑动
	private boolean scrollable = true;

	public NSlideViewPager(Context context) {
		super(context);
	}

	public NSlideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * setScrollable and setScrollEnabled set the flag directly; setNoSlide writes its inverse.
	 */
	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	public void setScrollEnabled(boolean enabled) {
		this.scrollable = enabled;
	}

	/**
	 * true 时不能滑动
	 */
	public void setNoSlide(boolean noSlide) {
		this.scrollable = !noSlide;
	}

	public void setPagerAdapter(PagerAdapter adapter) {
		setAdapter(adapter);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When the flag is false, the short-circuit skips ViewPager's handling, so the pager
		// neither intercepts nor consumes touches.
		return scrollable && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scrollable && super.onTouchEvent(ev);
	}
}
