/*
 * Keeps a copy of the first visible group's header drawn over the top of an ExpandableListView.
 * The list is its own scroll listener, and each scroll calls refreshHeader, which places the
 * header and asks the OnHeaderUpdateListener to fill it for the current group. onMeasure and
 * onLayout size and place the header, and dispatchDraw paints it after the rows so it sits on top.
 * Nothing is pinned until setOnHeaderUpdateListener supplies a header.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 分组头部固定在顶部的 ExpandableListView：列表滚动时顶部一直显示当前第一个可见分组的头部，
 * 下一个分组到达时把它顶上去
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

	private View mHeaderView;
	private int mHeaderWidth;
	private int mHeaderHeight;
	private OnHeaderUpdateListener mHeaderUpdateListener;

	public PinnedHeaderExpandableListView(Context context) {
		super(context);
		// Setting a different scroll listener through setOnScrollListener elsewhere would stop the
		// header from following scrolls.
		setOnScrollListener(this);
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
		// A null listener clears the header and its size, which turns off every header step below;
		// a header exists only together with a listener, which is what lets refreshHeader use the
		// listener without a null check.
		mHeaderUpdateListener = listener;
		if (listener == null) {
			mHeaderView = null;
			mHeaderWidth = mHeaderHeight = 0;
			return;
		}
		mHeaderView = listener.getPinnedHeader();
		// The header is filled for the current first group right away, then requestLayout lets
		// onMeasure size it before it is drawn.
		int firstVisiblePos = getFirstVisiblePosition();
		int firstVisibleGroupPos = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
		listener.updatePinnedHeader(mHeaderView, firstVisibleGroupPos);
		requestLayout();
		postInvalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView == null) {
			return;
		}
		// The header is measured with the list's own specs, so it can be as wide as the list.
		measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
		mHeaderWidth = mHeaderView.getMeasuredWidth();
		mHeaderHeight = mHeaderView.getMeasuredHeight();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView == null) {
			return;
		}
		// Reusing the header's current top keeps the upward push set by refreshHeader through a
		// layout pass.
		int delta = mHeaderView.getTop();
		mHeaderView.layout(0, delta, mHeaderWidth, mHeaderHeight + delta);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderView != null) {
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	/**
	 * 更新固定头部的内容和位置
	 */
	protected void refreshHeader() {
		if (mHeaderView == null) {
			return;
		}
		int firstVisiblePos = getFirstVisiblePosition();
		// Comparing the group of the first visible row with the group of the row after it finds
		// the point where the next group begins.
		int pos = firstVisiblePos + 1;
		int firstVisibleGroupPos = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
		int group = getPackedPositionGroup(getExpandableListPosition(pos));

		if (group == firstVisibleGroupPos + 1 && mHeaderUpdateListener.isEnablePosition(firstVisibleGroupPos)) {
			// 下一分组开始新的一段：被它往上顶
			View view = getChildAt(1);
			if (view == null) {
				return;
			}
			// Example: with a header height of 50 and the second child's top at 30, delta is 20,
			// so the header is laid out from -20 to 30 and ends where the next group starts.
			if (view.getTop() <= mHeaderHeight) {
				int delta = mHeaderHeight - view.getTop();
				mHeaderView.layout(0, -delta, mHeaderWidth, mHeaderHeight - delta);
			} else {
				mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
			}
		} else {
			// In every other case the header rests flush with the top.
			mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
		}

		mHeaderUpdateListener.updatePinnedHeader(mHeaderView, firstVisibleGroupPos);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Empty lists are skipped, since they have no first visible group to read.
		if (totalItemCount > 0) {
			refreshHeader();
		}
	}

	/**
	 * 固定头部的提供和更新
	 */
	public interface OnHeaderUpdateListener {
		/**
		 * 返回固定头部，需已设置 LayoutParams
		 */
		View getPinnedHeader();

		/**
		 * 按第一个可见分组更新头部内容
		 */
		void updatePinnedHeader(View headerView, int firstVisibleGroupPos);

		/**
		 * 该分组之后是否开始新的一段（是则头部被下一分组顶上去）
		 */
		boolean isEnablePosition(int groupPosition);
	}

	/**
	 * 旧页面的固定头部接口：生成头部、绑定分组内容、该位置之后是否开始新的一段
	 */
	public interface HeaderUpdateListener {
		View createHeaderView();

		void bindGroupHeader(View headerView, int position);

		boolean isStickyHeaderAt(int position);
	}
}
