/*
 * A pull-to-refresh header for a list view. It inflates a layout holding a looping frame animation
 * and a title, and keeps that content pinned to the bottom. The owning list drives it through
 * setState and setVisiableHeight, so the header grows as the user drags.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;

public class HomeFragmetXListViewHeader extends LinearLayout {
	private Context mContext;

	private LinearLayout mContainer;

	private ImageView iv_homeFragmentLoadImg;

	// 显示"刷新"的TextView
	private TextView iv_homeFragmentLoadTitle;

	private AnimationDrawable animationDrawable;

	/**
	 * Starts at STATE_NORMAL; setState compares against it to skip repeated calls.
	 */
	private int mState = 0;

	// 状态： 正常
	public final static int STATE_NORMAL = 0;
	// 状态： 准备刷新
	public final static int STATE_READY = 1;
	// 状态： 刷新中
	public final static int STATE_REFRESHING = 2;

	public HomeFragmetXListViewHeader(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	/**
	 * 初始化数据
	 */
	private void initView() {
		// 加载ListView下拉刷新中的指示layout
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		mContainer = (LinearLayout) View.inflate(mContext,
				R.layout.listview_home_fragment_head, null);
		iv_homeFragmentLoadImg = (ImageView) mContainer
				.findViewById(R.id.iv_homeFragmentLoadImg);
		iv_homeFragmentLoadTitle = (TextView) mContainer
				.findViewById(R.id.iv_homeFragmentLoadTitle);
		addView(mContainer, lp);
		// Bottom gravity keeps the content against the lower edge while the height changes.
		setGravity(Gravity.BOTTOM);
		iv_homeFragmentLoadImg.setBackgroundResource(R.anim.anim_homefragment_load);
		animationDrawable = (AnimationDrawable) iv_homeFragmentLoadImg
				.getBackground();
		// Makes the frame animation loop instead of stopping after one pass.
		animationDrawable.setOneShot(false);
	}

	/**
	 * 设置XListViewHeader的显示 用于刷新中，刷新正常，释放刷新异常的显示
	 */
	public void setState(int state) {
		// A repeated state returns early, so the animation is not restarted on every drag event.
		if (state == mState)
			return;
		switch (state) {
		case STATE_REFRESHING:
			iv_homeFragmentLoadTitle.setText("努力加载中...");
			break;
		case STATE_NORMAL:
			// Every branch sets the same title; the branches differ only in when the animation
			// starts.
			if (mState == STATE_READY) {
				animationDrawable.start();
			}
			if (mState == STATE_REFRESHING) {
				animationDrawable.start();
			}
			iv_homeFragmentLoadTitle.setText("努力加载中...");
			break;
		case STATE_READY:
			animationDrawable.start();
			if (mState != STATE_READY) {
				iv_homeFragmentLoadTitle.setText("努力加载中...");
			}
			break;
		}
		mState = state;
	}

	/**
	 * 设置显示xlistview的头部高度 这就是刷新时显示的高度
	 */
	public void setVisiableHeight(int height) {
		int visiableHeight = height;
		// A negative height, such as -30 from an upward drag, becomes 0 and fully collapses the
		// header.
		if (visiableHeight < 0) {
			visiableHeight = 0;
		}
		// The cast holds because initView attached mContainer with LinearLayout.LayoutParams.
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		lp.height = visiableHeight;
		mContainer.setLayoutParams(lp);
	}

	/**
	 * 获取头部的高度
	 */
	public int getVisiableHeight() {
		// Returns the laid-out height, which can lag a just-set height until the next layout pass.
		return mContainer.getHeight();
	}
}
