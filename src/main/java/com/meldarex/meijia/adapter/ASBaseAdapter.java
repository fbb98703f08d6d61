/*
 * Base list adapter that registers itself as the scroll listener of the list it is built for. It
 * tracks whether that list is scrolling and forwards scroll events to an optional
 * OnAdapterScrollListener. When scrolling stops it clears the flag and refreshes the rows. If a
 * listener is set, it also posts top and bottom edge callbacks to the view's message queue.
 * Subclasses can read isScrolling() while binding to tell whether the list is moving.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.meldarex.meijia.adapter.listener.OnAdapterScrollListener;

public abstract class ASBaseAdapter extends ABaseAdapter implements AbsListView.OnScrollListener {

    /**
     * True from the first non-idle scroll state until the list next reports SCROLL_STATE_IDLE.
     */
    private boolean isScrolling;// 是否在滚动

    public boolean isScrolling() {
        return isScrolling;
    }

    private OnAdapterScrollListener onAdapterScrollListener;

    public void setOnAdapterScrollListener(OnAdapterScrollListener onAdapterScrollListener) {
        this.onAdapterScrollListener = onAdapterScrollListener;
    }

    protected ASBaseAdapter(AbsListView absListView, Context context) {
        super(context);

        // Takes over the list's single scroll listener slot, so any listener set on the list
        // earlier is replaced; outside code should listen through setOnAdapterScrollListener
        // instead.
        absListView.setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (onAdapterScrollListener != null) {
            onAdapterScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (onAdapterScrollListener != null) {
            onAdapterScrollListener.onScrollStateChanged(view, scrollState);
        }

        // Adapter 内部处理
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE/* 滚动停止 */) {
            isScrolling = false;
            // Rebinds the visible rows once motion stops, so rows can be bound again now that
            // isScrolling reads false.
            notifyDataSetChanged();

            if (onAdapterScrollListener != null) {
                // 检查是否滚动到了边界
                checkTopWhenScrollIdle(view);
                checkBottomWhenScrollIdle(view);
            }
        } else {
            isScrolling = true;
        }
    }

    private void checkTopWhenScrollIdle(final AbsListView view) {
        // 到达顶部
        if (view.getFirstVisiblePosition() <= 0) {
            if (onAdapterScrollListener != null) {
                view.post(new Runnable() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void run() {
                        onAdapterScrollListener.onTopWhenScrollIdle(view);
                    }
                });
            }
        }
    }

    private void checkBottomWhenScrollIdle(final AbsListView view) {
        // 到达底部
        if (view.getLastVisiblePosition() >= view.getCount() - 1) {
            if (onAdapterScrollListener != null) {
                view.post(new Runnable() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void run() {
                        onAdapterScrollListener.onBottomWhenScrollIdle(view);
                    }
                });
            }
        }
    }
}
