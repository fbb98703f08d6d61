/*
 * A ListView with a stretchable header for pull-to-refresh and a footer for load-more.
 * onTouchEvent tracks the finger in raw screen Y and grows the header's visible height or the
 * footer's bottom margin by a damped amount. On release it decides whether to start a refresh or a
 * load, then animates the view back through mScroller and computeScroll. mPullRefreshing and
 * mPullLoading block repeat callbacks until the owner calls stopRefresh or stopLoadMore. Scroll
 * events are taken here to track the item count and to load more when scrolling stops on the last
 * row, then forwarded to the listener given to setOnScrollListener.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 支持下拉刷新、上拉加载更多的 ListView
 */
public class XListView extends ListView implements OnScrollListener {

	/**
	 * -1 means no pointer position is known yet; it is reset after every release.
	 */
	private float mLastY = -1;
	private Scroller mScroller;
	private OnScrollListener mScrollListener;

	// 刷新、加载更多的回调
	private IXListViewListener mListViewListener;

	private XListViewHeader mHeaderView;
	/**
	 * The header's full content height, which is the pull distance needed to arm a refresh. The
	 * layout listener raises it once the header has really been measured, and it never shrinks.
	 */
	private int mHeaderViewHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private XListViewFooter mFooterView;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	/**
	 * Ensures the footer is added only once, in setAdapter, after any footers callers added before
	 * that.
	 */
	private boolean mIsFooterReady = false;

	// 数据行之前的头部行数（列表本身的刷新头部除外）
	private int mHeaderViewCount;
	/**
	 * The item count from the last onScroll, headers and footers included. It is used to detect
	 * that the last row is visible.
	 */
	private int mTotalItemCount;

	/**
	 * Selects what computeScroll animates: the header's height or the footer's margin.
	 */
	private int mScrollBack;
	private final static int SCROLLBACK_HEADER = 0;
	private final static int SCROLLBACK_FOOTER = 1;

	private final static int SCROLL_DURATION = 400;
	// 上拉超过 50px 松开即加载更多
	private final static int PULL_LOAD_MORE_DELTA = 50;
	// 拖动的阻尼
	private final static float OFFSET_RADIO = 1.8f;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// super is called because this class's own setOnScrollListener only stores the outside
		// listener, while the list reports to this object.
		super.setOnScrollListener(this);

		mHeaderView = new XListViewHeader(context);
		addHeaderView(mHeaderView);
		// Read before layout, this can be 0; the listener below corrects it later.
		mHeaderViewHeight = mHeaderView.getContentHeight();
		mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (mHeaderView.getContentHeight() > mHeaderViewHeight)
					mHeaderViewHeight = mHeaderView.getContentHeight();
			}
		});

		mFooterView = new XListViewFooter(context);
		// The footer stays hidden until setPullLoadEnable(true) and is attached to the list only
		// in setAdapter.
		mFooterView.hide();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只添加一次，且放在所有 footer 的最后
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
			// Disabling also collapses a header that was showing, but does not end a refresh
			// already running.
			mHeaderView.setVisiableHeight(0);
		}
	}

	public void setPullRefreshEnabled(boolean enable) {
		setPullRefreshEnable(enable);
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
			// Enabling clears the loading flag, so an earlier load no longer blocks a new one.
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
			// A tap on the footer also loads more, but startLoadMore ignores it while a load or
			// refresh runs.
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	public void setPullLoadEnabled(boolean enable) {
		setPullLoadEnable(enable);
	}

	/**
	 * 列表为空时在底部显示“暂无数据”，并停止加载更多
	 */
	public void showNothingView() {
		// Disabling first hides the footer and drops its click; the footer is then shown again
		// only to display the empty message.
		setPullLoadEnable(false);
		mFooterView.show();
		mFooterView.setNothing();
	}

	/**
	 * 结束刷新，收起头部
	 */
	public void stopRefresh() {
		// Does nothing unless a refresh was started, so extra calls change nothing.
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

	/**
	 * 设置上次刷新时间
	 */
	public void setRefreshTime(String time) {
		mHeaderView.setRefreshTime(time);
	}

	/**
	 * 设置数据行之前的头部行数
	 */
	public void setmHeaderViewCount(int count) {
		mHeaderViewCount = count;
	}

	private void updateHeaderHeight(float delta) {
		// delta is negative when the finger moves back up, which shrinks the header.
		mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
		// While a refresh runs, the header keeps its refreshing state. Otherwise it arms once
		// pulled past its content height.
		if (mEnablePullRefresh && !mPullRefreshing) {
			if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
				mHeaderView.setState(XListViewHeader.STATE_READY);
			} else {
				mHeaderView.setState(XListViewHeader.STATE_NORMAL);
			}
		}
		// Keeps the list at its top, so the growing header pushes the rows down instead of the
		// list scrolling.
		setSelection(0);
	}

	/**
	 * 头部回弹：刷新中停在内容高度，否则收起
	 */
	private void resetHeaderHeight() {
		int height = mHeaderView.getVisiableHeight();
		// There is nothing to animate when the header is already closed.
		if (height == 0)
			return;
		// A refreshing header pulled no further than its content height stays where it is.
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		int finalHeight = 0;
		// A refreshing header settles at its content height; any other header closes to 0. For
		// example, a refreshing header pulled to 180 with a content height of 120 scrolls by -60.
		if (mPullRefreshing && height > mHeaderViewHeight) {
			finalHeight = mHeaderViewHeight;
		}
		mScrollBack = SCROLLBACK_HEADER;
		// mScroller only produces values; computeScroll applies them to the header, and invalidate
		// starts those calls.
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int height = mFooterView.getBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			// Beyond 50 pixels of extra bottom margin the footer arms, and a release then loads
			// more.
			if (height > PULL_LOAD_MORE_DELTA) {
				mFooterView.setState(XListViewFooter.STATE_READY);
			} else {
				mFooterView.setState(XListViewFooter.STATE_NORMAL);
			}
		}
		// The margin is applied even when load-more is disabled or already loading.
		mFooterView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = mFooterView.getBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			// The footer always springs back to a margin of 0.
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startRefresh() {
		// Reached only from a release with the header armed. The caller then calls
		// resetHeaderHeight, which leaves the header at its content height.
		mPullRefreshing = true;
		mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Allows one load at a time and none while refreshing. The flag is cleared only by
		// stopLoadMore or setPullLoadEnable(true).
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
		// The first event seen sets the reference point, in case ACTION_DOWN never reached this
		// view.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The delta is the movement since the last event: positive when moving down, negative
			// when moving up.
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Pulling down from the top, or any move while the header is open, resizes the header.
			// The 1.8 divisor makes it grow slower than the finger, so a 90-pixel move adds 50
			// pixels.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
				// 第一项可见且正在下拉：拉出头部
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == mTotalItemCount - 1
					&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				// 最后一项可见且正在上拉：拉出底部
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// Every action other than down and move lands here, including up and cancel. Multi-touch
		// actions come here too, because getAction keeps the pointer index bits.
		default:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A refresh starts only if the header was pulled past its full content height. The
				// reset then either settles the header or closes it.
				if (mEnablePullRefresh && !mPullRefreshing
						&& mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == mTotalItemCount - 1) {
				// A release with more than 50 pixels of footer margin loads more, and the footer
				// then springs back.
				if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The list still receives every event, so normal scrolling continues alongside the pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Each frame copies the scroller's current value into the header height or footer margin,
		// and asks for another frame until the animation ends.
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
	public void setOnScrollListener(OnScrollListener l) {
		// The outside listener is only stored; the list keeps reporting to this object, which
		// forwards each call.
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
		// 停止滚动在最后一行时自动加载更多（有数据行时）
		if (scrollState == SCROLL_STATE_IDLE && mEnablePullLoad && !mPullLoading
				&& mTotalItemCount > getHeaderViewsCount() + mHeaderViewCount + getFooterViewsCount()
				&& getLastVisiblePosition() == mTotalItemCount - 1) {
			// Loading needs at least one row beyond the list's own headers and footers plus the
			// mHeaderViewCount extra rows. With 1 header, 2 extra rows and 1 footer, the total
			// must exceed 4, so an empty list does not keep loading.
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The count is stored before forwarding, so touch handling and the idle check use the
		// latest value.
		mTotalItemCount = totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		// All five setters write the same single field, so the last one called wins; the
		// sub-interfaces add no methods.
		mListViewListener = l;
	}

	public void setOnXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void setOnLoadListener(OnLoadListener l) {
		mListViewListener = l;
	}

	public void setOnRefreshLoadListener(OnRefreshLoadListener l) {
		mListViewListener = l;
	}

	public void setOnRefreshListener(OnRefreshListener l) {
		mListViewListener = l;
	}

	/**
	 * 刷新、加载更多的回调接口
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	public interface OnXListViewListener extends IXListViewListener {
	}

	public interface OnLoadListener extends IXListViewListener {
	}

	public interface OnRefreshLoadListener extends IXListViewListener {
	}

	public interface OnRefreshListener extends IXListViewListener {
	}
}
