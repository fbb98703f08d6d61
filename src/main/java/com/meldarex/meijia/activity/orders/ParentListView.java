/*
 * Measures as a ListView with an AT_MOST height of Integer.MAX_VALUE >> 2, so it takes the full
 * height of all its rows when placed inside another scrolling list.
 */
package com.meldarex.meijia.activity.orders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 解决listView中嵌套listview数据显示不全的问题
 *
 */
public class ParentListView extends ListView {

	public ParentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ParentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The shift keeps the size within the 30 bits a MeasureSpec allows; the top two bits
            // hold the mode.
            int expandSpec = MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
    }
	
}
