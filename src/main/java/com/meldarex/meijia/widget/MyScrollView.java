/*
 * A ScrollView that passes its new vertical offset to two listener slots, each set on its own.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听纵向滚动位置的 ScrollView
 */
public class MyScrollView extends ScrollView {

	private ScrollListener scrollListener;
	private OnScrollListener onScrollListener;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Both listeners may be set at once; on each change the ScrollListener runs first, then
		// the OnScrollListener, and each gets only the new top offset.
		if (scrollListener != null) {
			scrollListener.onScrollChanged(t);
		}
		if (onScrollListener != null) {
			onScrollListener.onScroll(t);
		}
	}

	public void setScrollListener(ScrollListener listener) {
		this.scrollListener = listener;
	}

	public void setOnScrollListener(OnScrollListener listener) {
		this.onScrollListener = listener;
	}

	public interface ScrollListener {
		void onScrollChanged(int scrollY);
	}

	public interface OnScrollListener {
		void onScroll(int scrollY);
	}
}
