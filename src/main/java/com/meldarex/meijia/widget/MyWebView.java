/*
 * A WebView that forwards every scroll change to one callback, passing the current and previous
 * horizontal and vertical offsets.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可监听内容滚动的 WebView（页面据此显示、隐藏底部栏）
 */
public class MyWebView extends WebView {

	private OnScrollChangedCallback mOnScrollChangedCallback;

	public MyWebView(Context context) {
		super(context);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollChangedCallback != null) {
			// The arguments pass through unchanged, so dx and dy hold absolute offsets, not
			// deltas.
			mOnScrollChangedCallback.onScroll(l, t, oldl, oldt);
		}
	}

	/**
	 * Both setters replace the same single callback, so only the one set last is notified.
	 */
	public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
		mOnScrollChangedCallback = callback;
	}

	/**
	 * 旧页面用的名字，同 setOnScrollChangedCallback
	 */
	public void setLoadListener(OnScrollChangedCallback callback) {
		mOnScrollChangedCallback = callback;
	}

	/**
	 * 滚动回调：当前和之前的横向、纵向滚动位置
	 */
	public interface OnScrollChangedCallback {
		void onScroll(int dx, int dy, int oldx, int oldy);
	}
}
