/*
 * A ScrollView that reports its vertical offset to a single listener on every scroll change.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听纵向滚动位置的 ScrollView
 */
public class ListenerScrollView extends ScrollView {

	private ScrollListener scrollListener;

	public ListenerScrollView(Context context) {
		super(context);
	}

	public ListenerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The listener gets only the new top offset t; the horizontal and old values are dropped.
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.scrollPosition(t);
		}
	}

	/**
	 * All three setters write the same field, so only the listener set last is called.
	 */
	public void setScrollPositionListener(ScrollListener listener) {
		this.scrollListener = listener;
	}

	public void setScrollChangeListener(ScrollListener listener) {
		this.scrollListener = listener;
	}

	public void setOnScrollListener(ScrollListener listener) {
		this.scrollListener = listener;
	}

	/**
	 * 滚动位置回调
	 */
	public interface ScrollListener {
		void scrollPosition(int scrollY);
	}
}
