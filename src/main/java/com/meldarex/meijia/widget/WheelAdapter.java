/*
 * Wraps a fixed array of wheel items for WheelView, treating a null array as empty and answering
 * out-of-range indexes with null.
 */
package com.meldarex.meijia.widget;

/**
 * 滚轮选择器（WheelView）的数据：一组WheelItem
 */
public class WheelAdapter {

	private WheelItem[] items;

	public WheelAdapter(WheelItem[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	public WheelItem getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return items[index];
	}
}
