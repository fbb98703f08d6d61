/*
 * ListView whose dispatchTouchEvent reports every touch as handled without passing it on while the
 * dispatch flag is set, so scrolling and item clicks stop until setDispatch(false) is called.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 首页列表：刷新期间（setDispatch(true)）不处理触摸，列表既不滚动也不响应点击
 */
public class HomePageListView extends ListView {

	private boolean dispatch;

	public HomePageListView(Context context) {
		super(context);
	}

	public HomePageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomePageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @param dispatch true 时吞掉触摸事件
	 */
	public void setDispatch(boolean dispatch) {
		this.dispatch = dispatch;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (dispatch) {
			// Returning true consumes the event at this point, so neither the list nor its item
			// views see it.
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
