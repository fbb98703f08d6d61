package com.meldarex.meijia.widget;

/**
 * PullToRefreshLayout 的下拉刷新、上拉加载回调；处理完后调用 refreshFinish / loadmoreFinish
 */
public interface PullToRefreshListener {

	/** 下拉刷新 */
	void onRefresh(PullToRefreshLayout pullToRefreshLayout);

	/** 上拉加载更多 */
	void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
}
