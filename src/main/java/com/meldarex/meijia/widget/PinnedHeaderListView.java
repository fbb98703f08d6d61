/*
 * Draws the current section's header from a SectionedBaseAdapter pinned over the top of a
 * ListView. The list listens to its own scrolls: onScroll finds the section of the first visible
 * row, gets or reuses a header view for it, measures it when needed and works out a vertical
 * offset, and dispatchDraw then paints it after the rows at that offset. A listener passed to
 * setOnScrollListener is stored and called from here rather than replacing the internal one.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.meldarex.meijia.adapter.SectionedBaseAdapter;

/**
 * 分组头部固定在顶部的 ListView（配合 SectionedBaseAdapter）：顶部一直显示当前分组的头部，
 * 下一分组的头部到达时把它顶上去
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * The caller's listener; the list's own scroll handling stays registered through
     * super.setOnScrollListener.
     */
    private OnScrollListener mOnScrollListener;
    private SectionedBaseAdapter mAdapter;
    private View mCurrentHeader;
    /**
     * View type of mCurrentHeader; if the new section's type differs, the old view is not offered
     * for reuse.
     */
    private int mCurrentHeaderViewType = 0;
    /**
     * Zero or negative: how far above the top edge the pinned header is drawn.
     */
    private float mHeaderOffset;
    private int mCurrentSection = 0;
    /**
     * Width mode from the last onMeasure, reused when measuring the detached header.
     */
    private int mWidthMode;

    public PinnedHeaderListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mCurrentHeader = null;
        // Any other adapter type leaves mAdapter null, which turns off pinning in onScroll and
        // dispatchDraw.
        mAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        super.setAdapter(adapter);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Subtracting the list's header views turns the row index into an adapter position; rows
        // before the adapter clear the pinned header.
        firstVisibleItem -= getHeaderViewsCount();
        if (mAdapter == null || mAdapter.getCount() == 0 || firstVisibleItem < 0
                || firstVisibleItem >= mAdapter.getCount()) {
            mCurrentHeader = null;
            mHeaderOffset = 0;
            return;
        }

        int section = mAdapter.getSectionForPosition(firstVisibleItem);
        int viewType = mAdapter.getSectionHeaderViewType(section);
        mCurrentHeader = getSectionHeaderView(section, mCurrentHeaderViewType != viewType ? null : mCurrentHeader);
        ensurePinnedHeaderLayout(mCurrentHeader);
        mCurrentHeaderViewType = viewType;
        mHeaderOffset = 0.0f;

        // Each real section header among the visible rows is checked against the pinned one.
        for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount && i < mAdapter.getCount(); i++) {
            if (mAdapter.isSectionHeader(i)) {
                View header = getChildAt(i - firstVisibleItem);
                if (header == null) {
                    break;
                }
                float headerTop = header.getTop();
                float pinnedHeaderHeight = mCurrentHeader.getMeasuredHeight();
                header.setVisibility(VISIBLE);
                // A header moving into the pinned one's height pushes it up: with both 40 tall and
                // the row's top at 25, the offset is 25 - 40 = -15, so the pinned copy ends
                // exactly where the row begins.
                if (pinnedHeaderHeight >= headerTop && headerTop > 0) {
                    mHeaderOffset = headerTop - header.getHeight();
                } else if (headerTop <= 0) {
                    // A real header at or above the top edge is hidden because the pinned copy is
                    // drawn in its place; each pass makes it visible again before this check.
                    header.setVisibility(INVISIBLE);
                }
            }
        }
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private View getSectionHeaderView(int section, View oldView) {
        // A new layout is needed when the section changes or when there is no view to reuse.
        boolean shouldLayout = section != mCurrentSection || oldView == null;
        View view = mAdapter.getSectionHeaderView(section, oldView, this);
        if (shouldLayout) {
            ensurePinnedHeaderLayout(view);
            mCurrentSection = section;
        }
        return view;
    }

    private void ensurePinnedHeaderLayout(View header) {
        // Only views that asked for layout are measured, so an unchanged reused header keeps its
        // size.
        if (header.isLayoutRequested()) {
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), mWidthMode);
            int heightSpec;
            android.view.ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
            // A positive fixed height is used exactly; otherwise the header takes whatever height
            // its content wants.
            if (layoutParams != null && layoutParams.height > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            header.measure(widthSpec, heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mAdapter == null || mCurrentHeader == null) {
            return;
        }
        int saveCount = canvas.save();
        canvas.translate(0, mHeaderOffset);
        // The clip comes after the translate, so it cuts at the header's own bottom in the moved
        // coordinates.
        canvas.clipRect(0, 0, getWidth(), mCurrentHeader.getMeasuredHeight());
        mCurrentHeader.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Overridden so callers do not displace the internal listener; their calls are forwarded
        // from onScroll and onScrollStateChanged.
        mOnScrollListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
    }
}
