/*
 * Adds no behavior of its own; each constructor passes its arguments to XListView's matching
 * constructor.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 业主评价等列表页用的 XListView(下拉刷新、上拉加载更多)
 */
public class XListViewForQReturn extends XListView {

	public XListViewForQReturn(Context context) {
		super(context);
	}

	public XListViewForQReturn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XListViewForQReturn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
