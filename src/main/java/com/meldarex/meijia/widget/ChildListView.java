/*
 * A ListView with no dividers and a transparent selector that is meant to sit inside a scrolling
 * parent. It watches each touch both while intercepting and while handling it. When the list is at
 * its first item and the finger moves down, it lets the parent intercept again. Headers of type
 * XListViewHeader are removed as soon as they are added.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class ChildListView extends ListView {

	public ChildListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public ChildListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ChildListView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		setDividerHeight(0);
		setSelector(getResources().getDrawable(android.R.color.transparent));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		handleTouch(ev);
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		handleTouch(ev);
		return super.onTouchEvent(ev);
	}

	private float lastTouchY;

	private void handleTouch(MotionEvent e) {
		final int position = getFirstVisiblePosition();
		final float y = e.getY();

		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// lastTouchY minus y is negative when the finger has moved down since ACTION_DOWN. For
			// example, 100 - 130 = -30, so the parent may take the gesture while the first item is
			// visible.
			if (position == 0 && lastTouchY - y < 0)
				getParent().requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
	}

	@Override
	public void addHeaderView(View v) {
		super.addHeaderView(v);
		// The header is first added through super and then removed at once, so an XListViewHeader
		// never stays in this list.
		if (v instanceof XListViewHeader) removeHeaderView(v);
	}
}
