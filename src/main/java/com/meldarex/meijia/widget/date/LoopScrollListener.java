/*
 * Callback that receives the int position of the item a scroll has selected.
 */
package com.meldarex.meijia.widget.date;

public interface LoopScrollListener {
	public void onItemSelect(int item);
}
