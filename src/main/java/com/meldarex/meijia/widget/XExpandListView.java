/*
 * Adds pull-to-refresh and pull-up-to-load-more to an ExpandableListView, with an XListViewHeader
 * added as a list header and an XListViewFooter added as a footer. onTouchEvent turns vertical
 * drags at the top into header height, and drags at the bottom into footer bottom margin, both
 * divided by 1.8. On release it starts a refresh or a load if the pull went far enough, then
 * animates back with the Scroller. computeScroll applies that animation to whichever part
 * mScrollBack names. Callers end each operation with stopRefresh or stopLoadMore.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Scroller;

/**
 * 支持下拉刷新、上拉加载更多的 ExpandableListView（头部、底部同 XListView）
 */
public class XExpandListView extends ExpandableListView implements AbsListView.OnScrollListener {

	/**
	 * Last raw Y of the pointer, or -1 when no gesture is being tracked.
	 */
	private float mLastY = -1;
	private Scroller mScroller;

	// 刷新、加载更多的回调
	private XListView.IXListViewListener mListViewListener;

	private XListViewHeader mHeaderView;
	private int mHeaderViewHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private XListViewFooter mFooterView;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;

	/**
	 * Total item count reported by onScroll, used to tell when the last row is visible.
	 */
	private int mTotalItemCount;

	/**
	 * Names the view that the running Scroller animation resizes, header or footer.
	 */
	private int mScrollBack;
	private final static int SCROLLBACK_HEADER = 0;
	private final static int SCROLLBACK_FOOTER = 1;

	private final static int SCROLL_DURATION = 400;
	// 上拉超过 50px 松开即加载更多
	private final static int PULL_LOAD_MORE_DELTA = 50;
	// 拖动的阻尼
	private final static float OFFSET_RADIO = 1.8f;

	public XExpandListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XExpandListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XExpandListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// The list registers itself as its own scroll listener so it can track the item count.
		super.setOnScrollListener(this);

		mHeaderView = new XListViewHeader(context);
		addHeaderView(mHeaderView);
		// Header height at which a pull becomes ready to refresh, and where the header rests while
		// refreshing.
		mHeaderViewHeight = mHeaderView.getContentHeight();

		mFooterView = new XListViewFooter(context);
		// The footer content starts collapsed until pull-to-load is enabled.
		mFooterView.hide();
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		// 底部只添加一次
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 是否允许下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!mEnablePullRefresh) {
			mHeaderView.setVisiableHeight(0);
		}
	}

	/**
	 * 是否允许上拉加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterView.hide();
			mFooterView.setOnClickListener(null);
		} else {
			// Enabling resets the loading flag and expands the footer, and a tap on the footer
			// also loads more.
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(android.view.View v) {
					startLoadMore();
				}
			});
		}
	}

	/**
	 * 分组展开的监听
	 */
	public void setGroupExpandListener(OnGroupExpandListener listener) {
		setOnGroupExpandListener(listener);
	}

	/**
	 * 分组展开的监听
	 */
	public void setExpandListener(OnGroupExpandListener listener) {
		setOnGroupExpandListener(listener);
	}

	public void setXListViewListener(XListView.IXListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * 结束刷新，收起头部
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			resetHeaderHeight();
		}
	}

	/**
	 * 结束加载更多
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	private void updateHeaderHeight(float delta) {
		mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
		// While refreshing, the header keeps its refreshing state; otherwise it switches to ready
		// once it is taller than the content height.
		if (mEnablePullRefresh && !mPullRefreshing) {
			if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
				mHeaderView.setState(XListViewHeader.STATE_READY);
			} else {
				mHeaderView.setState(XListViewHeader.STATE_NORMAL);
			}
		}
		// Keeps the list at its first position so the growing header stays in view.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = mHeaderView.getVisiableHeight();
		if (height == 0)
			return;
		// Refreshing and no taller than the content height: the header is left as is. Refreshing
		// and taller: it shrinks to the content height, for example from 200 to 180px. Not
		// refreshing: it shrinks to 0.
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		int finalHeight = 0;
		if (mPullRefreshing && height > mHeaderViewHeight) {
			finalHeight = mHeaderViewHeight;
		}
		mScrollBack = SCROLLBACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// The margin grows with the upward pull; the footer ignores negative margins, so the
		// margin never goes below 0.
		int height = mFooterView.getBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			if (height > PULL_LOAD_MORE_DELTA) {
				mFooterView.setState(XListViewFooter.STATE_READY);
			} else {
				mFooterView.setState(XListViewFooter.STATE_NORMAL);
			}
		}
		mFooterView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = mFooterView.getBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Ignored while a load or a refresh is already running, so at most one of them runs at a
		// time.
		if (mPullLoading || mPullRefreshing)
			return;
		mPullLoading = true;
		mFooterView.setState(XListViewFooter.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If the down event was not seen, the first event seeds the last Y, so the first delta is
		// 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header takes the drag when the first row is visible and the header is already
			// open or the finger moves down. Otherwise the footer takes it when the last row is
			// visible and the footer is open or the finger moves up. For example, a 90px move
			// becomes 50px.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == mTotalItemCount - 1
					&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Up, cancel and any other action end the gesture.
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A release past the content height starts refreshing before the reset, so
				// resetHeaderHeight leaves the header at the content height instead of closing it.
				if (mEnablePullRefresh && !mPullRefreshing
						&& mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == mTotalItemCount - 1) {
				// A footer pulled more than 50px triggers a load, and the margin then animates
				// back to 0.
				if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The event still reaches the list, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Each frame writes the Scroller's current Y to the header height or the footer margin,
		// and schedules another frame until the animation ends.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				mHeaderView.setVisiableHeight(mScroller.getCurrY());
			} else {
				mFooterView.setBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mTotalItemCount = totalItemCount;
	}
}
