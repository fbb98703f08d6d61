/*
 * Wraps ViewPager's touch interception and touch handling so that an IllegalArgumentException from
 * either is swallowed and reported as not handled. Any other exception still propagates, and
 * returning false passes the event on as if the pager had ignored it.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放缩图片用的 ViewPager：图片多点触控缩放时 ViewPager 的拦截会抛出 IllegalArgumentException
 * （pointerIndex out of range），这里吞掉该异常
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
