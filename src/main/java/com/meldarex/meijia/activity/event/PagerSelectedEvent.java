/*
 * Immutable EventBus payload carrying the BeanConsultionPager chosen after a page change. It is
 * set once in the constructor and read through getPager.
 */
package com.meldarex.meijia.activity.event;

import com.meldarex.meijia.module.Bean.BeanConsultionPager;

/**
 * EventBus 事件：达人卡片翻页后当前选中的达人
 */
public class PagerSelectedEvent {

	private BeanConsultionPager pager;

	public PagerSelectedEvent(BeanConsultionPager pager) {
		this.pager = pager;
	}

	public BeanConsultionPager getPager() {
		return pager;
	}
}
