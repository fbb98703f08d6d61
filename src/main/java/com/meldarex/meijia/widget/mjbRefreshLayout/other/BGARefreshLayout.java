/*
 * A vertical layout that wraps one content view and adds a pull-to-refresh header above it and an
 * optional load-more footer below it. Touch handling decides when a downward drag starts at the
 * top of the content. It then moves the header by changing its top padding, and moves through the
 * RefreshStatus states, which the view holder mirrors. When the finger lifts after an upward move
 * with the content at its bottom, the delegate is asked to load more. Callers end each phase with
 * endRefreshing or endLoadingMore.
 */
package com.meldarex.meijia.widget.mjbRefreshLayout.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载更多的布局：包住布局里的内容控件（ListView、RecyclerView、ScrollView 等），
 * 内容在顶部时下拉显示刷新头部，内容滑到底部时显示加载更多底部并回调 BGARefreshLayoutDelegate
 */
public class BGARefreshLayout extends LinearLayout {

    public enum RefreshStatus {
        IDLE, PULL_DOWN, RELEASE_REFRESH, REFRESHING
    }

    // 手指移动距离与头部移动距离的比例
    private static final float PULL_DISTANCE_SCALE = 1.8f;

    /**
     * Nothing happens for pulls or load-more until this is set through setRefreshViewHolder.
     */
    private BGANormalRefreshViewHolder mRefreshViewHolder;
    private BGARefreshLayoutDelegate mDelegate;

    private View mRefreshHeaderView;
    private int mRefreshHeaderViewHeight;
    private View mLoadMoreFooterView;
    private View mContentView;

    /**
     * Only one of refreshing and loading more runs at a time: each start method returns early
     * while the other is active.
     */
    private RefreshStatus mCurrentRefreshStatus = RefreshStatus.IDLE;
    private boolean mIsLoadingMore = false;
    private boolean mIsShowLoadingMoreView = true;

    private int mTouchSlop;
    /**
     * Y of the current gesture's down event; -1 means no gesture is being tracked.
     */
    private float mDownY = -1;
    private boolean mIsBeingDragged = false;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child inflated from XML is the content, since the header is inserted only
        // later.
        if (getChildCount() > 0) {
            mContentView = getChildAt(0);
        }
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    /**
     * 设置刷新头部和加载更多底部的样式
     */
    public void setRefreshViewHolder(BGANormalRefreshViewHolder refreshViewHolder) {
        mRefreshViewHolder = refreshViewHolder;
        // Calling this again replaces the old header and footer instead of stacking new ones.
        if (mRefreshHeaderView != null) {
            removeView(mRefreshHeaderView);
        }
        if (mLoadMoreFooterView != null) {
            removeView(mLoadMoreFooterView);
        }
        if (mContentView == null && getChildCount() > 0) {
            mContentView = getChildAt(0);
        }

        mRefreshHeaderView = refreshViewHolder.getRefreshHeaderView();
        // Measuring with 0, 0 (unspecified specs) gives the header's natural height. That height
        // is the padding needed to hide it and the pull distance needed to reveal it.
        mRefreshHeaderView.measure(0, 0);
        mRefreshHeaderViewHeight = mRefreshHeaderView.getMeasuredHeight();
        addView(mRefreshHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // 头部用负的上边距藏起来
        mRefreshHeaderView.setPadding(0, -mRefreshHeaderViewHeight, 0, 0);

        mLoadMoreFooterView = refreshViewHolder.getLoadMoreFooterView();
        if (mLoadMoreFooterView != null) {
            addView(mLoadMoreFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // The footer is added hidden and shown only while loading more.
            mLoadMoreFooterView.setVisibility(GONE);
        }
    }

    /**
     * 加载更多时是否显示加载更多底部
     */
    public void setIsShowLoadingMoreView(boolean isShowLoadingMoreView) {
        mIsShowLoadingMoreView = isShowLoadingMoreView;
    }

    private boolean isContentAtTop() {
        // With no content view the layout counts as at the top, so a pull is still allowed.
        return mContentView == null || !mContentView.canScrollVertically(-1);
    }

    private boolean isContentAtBottom() {
        // Unlike the top check, a missing content view never counts as at the bottom.
        return mContentView != null && !mContentView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The gesture is taken from the content only for a downward move beyond the touch
                // slop, with the content at its top, no refresh running and a holder set.
                if (mRefreshViewHolder != null && mCurrentRefreshStatus != RefreshStatus.REFRESHING
                        && ev.getY() - mDownY > mTouchSlop && isContentAtTop()) {
                    mIsBeingDragged = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 内容没有接收的触摸（如空白处）也由这里判断是否下拉
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            // Claiming the down event when a holder is set is what makes the following moves reach
            // this method when no child took the touch.
            return mRefreshViewHolder != null;
        }
        // For touches that were not intercepted, the same slop test starts the drag here.
        if (!mIsBeingDragged && ev.getAction() == MotionEvent.ACTION_MOVE && mRefreshViewHolder != null
                && mCurrentRefreshStatus != RefreshStatus.REFRESHING && ev.getY() - mDownY > mTouchSlop) {
            mIsBeingDragged = true;
        }
        if (!mIsBeingDragged) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The header follows the finger at 1/1.8 speed, starting from fully hidden. With a
                // 90px header, a 90px pull gives 50 - 90 = -40 (PULL_DOWN), and a 180px pull gives
                // 100 - 90 = 10, which is at least 0 (RELEASE_REFRESH). Moving up past the start
                // is clamped at -90, fully hidden.
                int paddingTop = (int) ((ev.getY() - mDownY) / PULL_DISTANCE_SCALE) - mRefreshHeaderViewHeight;
                if (paddingTop < -mRefreshHeaderViewHeight) {
                    paddingTop = -mRefreshHeaderViewHeight;
                }
                mRefreshHeaderView.setPadding(0, paddingTop, 0, 0);
                if (paddingTop < 0) {
                    changeStatus(RefreshStatus.PULL_DOWN);
                } else {
                    changeStatus(RefreshStatus.RELEASE_REFRESH);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                // Clearing mDownY here matters for dispatchTouchEvent. super runs first and
                // reaches this line, so the up event ending a pull cannot also start loading more.
                mDownY = -1;
                if (mCurrentRefreshStatus == RefreshStatus.RELEASE_REFRESH) {
                    beginRefreshing();
                } else {
                    hiddenRefreshHeaderView();
                }
                return true;
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The super call runs first, so the interception and touch handlers have updated mDownY
        // and mIsBeingDragged before the load-more test. An up event below the down point counts
        // as an upward swipe.
        boolean handled = super.dispatchTouchEvent(ev);
        // 手指抬起时内容已到底部，开始加载更多
        if (ev.getAction() == MotionEvent.ACTION_UP && !mIsBeingDragged && mDownY != -1
                && ev.getY() < mDownY && isContentAtBottom()) {
            beginLoadingMore();
        }
        return handled;
    }

    private void changeStatus(RefreshStatus status) {
        // Repeated move events would set the same state; returning early keeps the holder from
        // being updated on every move.
        if (mCurrentRefreshStatus == status) {
            return;
        }
        mCurrentRefreshStatus = status;
        switch (status) {
            case IDLE:
                mRefreshViewHolder.changeToIdle();
                break;
            case PULL_DOWN:
                mRefreshViewHolder.changeToPullDown();
                break;
            case RELEASE_REFRESH:
                mRefreshViewHolder.changeToReleaseRefresh();
                break;
            case REFRESHING:
                mRefreshViewHolder.changeToRefreshing();
                break;
        }
    }

    private void hiddenRefreshHeaderView() {
        mRefreshHeaderView.setPadding(0, -mRefreshHeaderViewHeight, 0, 0);
        changeStatus(RefreshStatus.IDLE);
    }

    /**
     * 切换到正在刷新状态，并回调代理开始刷新
     */
    public void beginRefreshing() {
        // A second refresh is ignored, and a refresh cannot start while loading more.
        if (mCurrentRefreshStatus == RefreshStatus.REFRESHING || mIsLoadingMore) {
            return;
        }
        if (mRefreshViewHolder != null) {
            mRefreshHeaderView.setPadding(0, 0, 0, 0);
            changeStatus(RefreshStatus.REFRESHING);
        }
        // Set again because changeStatus is skipped when there is no holder; the delegate must
        // still see the REFRESHING state, and the guards above rely on it.
        mCurrentRefreshStatus = RefreshStatus.REFRESHING;
        if (mDelegate != null) {
            mDelegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    /**
     * 结束下拉刷新
     */
    public void endRefreshing() {
        // hiddenRefreshHeaderView moves the status to IDLE through changeStatus, which also calls
        // the holder's changeToIdle.
        if (mCurrentRefreshStatus == RefreshStatus.REFRESHING) {
            if (mRefreshViewHolder != null) {
                mRefreshViewHolder.onEndRefreshing();
                hiddenRefreshHeaderView();
            }
            mCurrentRefreshStatus = RefreshStatus.IDLE;
        }
    }

    /**
     * 开始加载更多；代理返回 false 表示没有更多数据，不进入加载状态
     */
    private void beginLoadingMore() {
        if (mIsLoadingMore || mCurrentRefreshStatus == RefreshStatus.REFRESHING || mDelegate == null
                || mRefreshViewHolder == null || !mRefreshViewHolder.isLoadingMoreEnabled()) {
            return;
        }
        // Only a true answer from the delegate enters the loading state and shows the footer.
        // false leaves everything as it was, so the next upward swipe at the bottom asks again.
        if (mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            mIsLoadingMore = true;
            if (mIsShowLoadingMoreView && mLoadMoreFooterView != null) {
                mLoadMoreFooterView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 结束上拉加载更多
     */
    public void endLoadingMore() {
        // Safe to call when not loading; it then does nothing.
        if (mIsLoadingMore) {
            mIsLoadingMore = false;
            if (mLoadMoreFooterView != null) {
                mLoadMoreFooterView.setVisibility(GONE);
            }
        }
    }

    public interface BGARefreshLayoutDelegate {
        /**
         * 开始刷新
         */
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /**
         * 开始加载更多。返回 false 表示没有更多数据
         */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }
}
