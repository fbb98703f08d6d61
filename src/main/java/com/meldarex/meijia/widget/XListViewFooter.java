/*
 * Footer for the pull-up list views: a centered row with a progress spinner and a hint whose
 * wording follows the state the list sets. The list hides or shows the footer by collapsing the
 * row's height, and stretches it during a pull through the row's bottom margin.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * XListView 的上拉加载底部：提示文字和加载中的进度圈
 */
public class XListViewFooter extends LinearLayout {

	/**
	 * States that the lists pass to setState.
	 */
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;

	private LinearLayout mContentView;
	private ProgressBar mProgressBar;
	private TextView mHintView;

	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		int pad = XListViewHeader.dp(context, 10);
		mContentView = new LinearLayout(context);
		mContentView.setOrientation(HORIZONTAL);
		mContentView.setGravity(Gravity.CENTER);
		mContentView.setPadding(0, pad, 0, pad);
		mProgressBar = new ProgressBar(context);
		int size = XListViewHeader.dp(context, 24);
		LayoutParams plp = new LayoutParams(size, size);
		plp.rightMargin = pad;
		mProgressBar.setVisibility(View.GONE);
		mContentView.addView(mProgressBar, plp);
		mHintView = new TextView(context);
		mHintView.setText("查看更多");
		mContentView.addView(mHintView);
		addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setState(int state) {
		// The spinner is hidden and the hint shown first, so each state starts from the same base;
		// any unknown value shows the normal text.
		mProgressBar.setVisibility(View.GONE);
		mHintView.setVisibility(View.VISIBLE);
		if (state == STATE_READY) {
			mHintView.setText("松开载入更多");
		} else if (state == STATE_LOADING) {
			mProgressBar.setVisibility(View.VISIBLE);
			mHintView.setText("正在加载...");
		} else {
			mHintView.setText("查看更多");
		}
	}

	/**
	 * 显示“暂无数据”，不再加载更多
	 */
	public void setNothing() {
		mProgressBar.setVisibility(View.GONE);
		mHintView.setVisibility(View.VISIBLE);
		mHintView.setText("暂无数据");
	}

	public void setBottomMargin(int height) {
		// Negative margins are ignored, so the margin stays at 0 or above.
		if (height < 0)
			return;
		// The cast holds because the row was added here with LinearLayout parameters.
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.bottomMargin = height;
		mContentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		return lp.bottomMargin;
	}

	public void hide() {
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		// Height 0 collapses the row while the footer stays in the list.
		lp.height = 0;
		mContentView.setLayoutParams(lp);
	}

	public void show() {
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		mContentView.setLayoutParams(lp);
	}
}
