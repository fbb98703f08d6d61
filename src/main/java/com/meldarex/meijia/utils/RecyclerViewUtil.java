package com.meldarex.meijia.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerViewUtil {
    /**
     * 按第一个条目的高度乘以条目数设置RecyclerView的高度
     */
    public static void setRecyclerViewHeight(RecyclerView mRecyclerView) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // The cast runs before this type check, so a layout manager that is not a
        // LinearLayoutManager throws ClassCastException before the check returns.
        if (!(mRecyclerView.getLayoutManager() instanceof LinearLayoutManager))
            return;
        int totalHeight = 0;
        // findViewByPosition returns null when item 0 is not laid out yet or the list is empty;
        // the height is then left as it is.
        View item = ((LinearLayoutManager) linearLayoutManager).findViewByPosition(0);
        if (item == null)
            return;
        item.measure(0, 0);
        int height = item.getMeasuredHeight();
        // Every row is assumed to be as tall as the first; for example, 5 items of 120 px give 600
        // px.
        for (int i = 0; i < linearLayoutManager.getItemCount(); i++) {
            totalHeight += height;
        }
        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
        params.height = totalHeight;
        mRecyclerView.setLayoutParams(params);
    }
}
