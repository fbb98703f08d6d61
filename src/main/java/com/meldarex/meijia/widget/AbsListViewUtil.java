/*
 * Measures list items outside normal layout, so a list inside a scrolling parent can be sized to
 * show every row.
 */
package com.meldarex.meijia.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 列表放在滚动容器里时，按子项测量的高度计算或固定列表高度
 */
public class AbsListViewUtil {

    /**
     * 单个子项的高度：测量第一项，列表为空时为0
     */
    public static int getListItemHeight(AbsListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null || listAdapter.getCount() == 0) {
            return 0;
        }
        View listItem = listAdapter.getView(0, null, listView);
        // measure(0, 0) passes UNSPECIFIED specs, so the item reports its natural height; getView
        // with a null convert view builds a fresh item for this.
        listItem.measure(0, 0);
        return listItem.getMeasuredHeight();
    }

    /**
     * 把列表高度设为所有子项高度、分隔线高度与 extraHeight 之和，使列表完整显示不再自己滚动
     */
    public static void setListViewHeight(ListView listView, int extraHeight) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Three items of 50 px, a 2 px divider and extraHeight 10 give 150 + 2 × 2 + 10 = 164 px;
        // the list must already have layout params.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + extraHeight;
        listView.setLayoutParams(params);
    }
}
