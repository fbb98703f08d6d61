/*
 * Overlay FrameLayout that starts hidden and, when shown, covers its area with a translucent dark
 * background holding one content view placed with dp margins. show and showanimation make it
 * visible, the latter sliding the content down from above its own position, and dismiss hides it.
 * Both paths tell the ExistListener true or false, and dismiss also calls the OnDismissListener.
 * setAdapterView and setPopupContent just call setContentView, and setIsExist and setStateListener
 * set the same single listener, so a later call replaces an earlier one.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * 布局里的下拉弹层：半透明背景上显示一块内容（如筛选条件的表格），默认隐藏。
 * 点击背景由调用方通过 setOnClickListener 处理（一般为 dismiss）
 */
public class DWpopView extends FrameLayout {

	private View mContentView;
	private OnDismissListener mOnDismissListener;
	private ExistListener mExistListener;

	public DWpopView(Context context) {
		super(context);
		init();
	}

	public DWpopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Alpha 0x80 over black, which is about half opaque.
		setBackgroundColor(Color.parseColor("#80000000"));
		setVisibility(GONE);
	}

	/**
	 * 设置弹层内容
	 *
	 * @param view 内容
	 * @param horizontalMargin 内容左右的边距（dp）
	 * @param topMargin 内容上方的边距（dp）
	 */
	public void setContentView(View view, double horizontalMargin, double topMargin) {
		// Replacing the content removes the previous view first, so only one content view is a
		// child at any time.
		if (mContentView != null) {
			removeView(mContentView);
		}
		mContentView = view;
		// 内容自己接收点击，点在内容上不会关闭弹层
		mContentView.setClickable(true);
		float density = getResources().getDisplayMetrics().density;
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// dp margins are converted to pixels and truncated, for example 12.5dp at density 3 gives
		// 37 pixels.
		lp.leftMargin = lp.rightMargin = (int) (horizontalMargin * density);
		lp.topMargin = (int) (topMargin * density);
		addView(mContentView, lp);
	}

	public void setAdapterView(View view, double horizontalMargin, double topMargin) {
		setContentView(view, horizontalMargin, topMargin);
	}

	public void setPopupContent(View view, double horizontalMargin, double topMargin) {
		setContentView(view, horizontalMargin, topMargin);
	}

	public boolean isShowing() {
		return getVisibility() == VISIBLE;
	}

	public void show() {
		setVisibility(VISIBLE);
		if (mExistListener != null) {
			mExistListener.isExist(true);
		}
	}

	/**
	 * 内容从上方滑入地显示
	 */
	public void showanimation() {
		show();
		if (mContentView != null) {
			TranslateAnimation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
			animation.setDuration(250);
			mContentView.startAnimation(animation);
		}
	}

	/**
	 * Runs the listeners even when the overlay is already hidden, so calling it twice notifies
	 * twice.
	 */
	public void dismiss() {
		setVisibility(GONE);
		if (mOnDismissListener != null) {
			mOnDismissListener.onDismiss();
		}
		if (mExistListener != null) {
			mExistListener.isExist(false);
		}
	}

	public void setOnDismissListener(OnDismissListener listener) {
		mOnDismissListener = listener;
	}

	/**
	 * 弹层显示、关闭时回调
	 */
	public void setIsExist(ExistListener listener) {
		mExistListener = listener;
	}

	public void setStateListener(ExistListener listener) {
		mExistListener = listener;
	}

	public interface OnDismissListener {
		void onDismiss();
	}

	public interface ExistListener {
		void isExist(boolean isExist);
	}
}
