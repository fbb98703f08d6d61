/*
 * Header for the pull-down list views: a container whose height the list sets while the user
 * pulls, holding a spinner, a hint and an optional last-refresh time. setState switches the hint
 * and spinner between normal, ready and refreshing. getContentHeight gives both the threshold and
 * the resting height that the lists use.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * XListView 的下拉刷新头部：提示文字、上次刷新时间和刷新中的进度圈
 */
public class XListViewHeader extends LinearLayout {

	private LinearLayout mContainer;
	private ProgressBar mProgressBar;
	private TextView mHintTextView;
	private TextView mTimeTextView;
	/**
	 * Current state, kept so setState can skip repeat calls.
	 */
	private int mState = STATE_NORMAL;

	// 状态： 正常
	public final static int STATE_NORMAL = 0;
	// 状态： 准备刷新
	public final static int STATE_READY = 1;
	// 状态： 刷新中
	public final static int STATE_REFRESHING = 2;

	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 初始化头部，内容高度从 0 开始（隐藏）
	 */
	private void initView(Context context) {
		int pad = dp(context, 10);
		mContainer = new LinearLayout(context);
		mContainer.setOrientation(HORIZONTAL);
		mContainer.setGravity(Gravity.CENTER);
		mContainer.setPadding(0, pad, 0, pad);

		mProgressBar = new ProgressBar(context);
		int size = dp(context, 24);
		LayoutParams plp = new LayoutParams(size, size);
		plp.rightMargin = pad;
		// INVISIBLE keeps the spinner's space, so the text does not shift when refreshing starts.
		mProgressBar.setVisibility(View.INVISIBLE);
		mContainer.addView(mProgressBar, plp);

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		mHintTextView = new TextView(context);
		mHintTextView.setText("下拉刷新");
		texts.addView(mHintTextView);
		mTimeTextView = new TextView(context);
		mTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		mTimeTextView.setVisibility(View.GONE);
		texts.addView(mTimeTextView);
		mContainer.addView(texts);

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		addView(mContainer, lp);
		setGravity(Gravity.BOTTOM);
	}

	/**
	 * 设置头部状态：正常、松开刷新、刷新中
	 */
	public void setState(int state) {
		// Repeat calls return early; an unknown state changes nothing on screen but is still
		// stored.
		if (state == mState)
			return;
		switch (state) {
		case STATE_NORMAL:
			mProgressBar.setVisibility(View.INVISIBLE);
			mHintTextView.setText("下拉刷新");
			break;
		case STATE_READY:
			mProgressBar.setVisibility(View.INVISIBLE);
			mHintTextView.setText("松开刷新数据");
			break;
		case STATE_REFRESHING:
			mProgressBar.setVisibility(View.VISIBLE);
			mHintTextView.setText("正在加载...");
			break;
		}
		mState = state;
	}

	/**
	 * 显示上次刷新时间
	 */
	public void setRefreshTime(String time) {
		mTimeTextView.setText("最后更新: " + time);
		mTimeTextView.setVisibility(View.VISIBLE);
	}

	public void setVisiableHeight(int height) {
		// Negative heights are clamped to 0, so dragging up past closed just keeps the header
		// hidden.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		// Reads the layout height set by setVisiableHeight rather than a measured height, so the
		// value is current even before layout.
		return mContainer.getLayoutParams().height;
	}

	/**
	 * 刷新时头部停留的高度
	 */
	public int getContentHeight() {
		return dp(getContext(), 60);
	}

	static int dp(Context context, float dp) {
		// Converts dp to pixels, rounded to the nearest: 10dp at density 2.75 is 27.5, and adding
		// 0.5 gives 28.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
