/*
 * Adds callbacks for reaching the bottom or top edge once scrolling is idle.
 */
package com.meldarex.meijia.adapter.listener;

import android.widget.AbsListView;

public interface OnAdapterScrollListener extends AbsListView.OnScrollListener {
    /**
     * 底部边界
     */
    void onBottomWhenScrollIdle(AbsListView view);

    /**
     * 顶部边界
     */
    void onTopWhenScrollIdle(AbsListView view);
}
