package com.meldarex.meijia.widget;

/**
 * 下拉筛选（ET_expandTabView）中的内容视图：弹出、收起时收到通知
 */
public interface TabContent {

	/** 内容弹出 */
	void onTabShown();

	/** 内容收起 */
	void onTabHidden();
}
