/*
 * Shows the neighborhood-circle list from the server, ten entries per request, with
 * pull-to-refresh and load-more on an XListView. onCreate wires the views, shows the loading state
 * and requests page 1. Refresh and the retry button also go through loadFirstPage, while load-more
 * raises page first and then requests it. The static callbacks write back into the shared items
 * list, the page counter and the adapter. The first-page callback replaces the list and resets
 * page to 1; the next-page callback appends, and on any failure steps page back through
 * decrementPage.
 */
package com.meldarex.meijia.activity.neighborcycle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.loading.helper.ListLoadHelper;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.adapter.NeighborCycleAdapter;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.module.Bean.BeanNeightborCycle;
import com.meldarex.meijia.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class NeighborCycleActivity extends BaseActivity implements
        XListView.OnXListViewListener {

	NeighborCycleAdapter adapter;
	/**
	 * Given to the adapter in initViews; the callbacks change this list in place and then call
	 * notifyDataSetChanged, so the adapter and the list stay the same object.
	 */
	List<BeanNeightborCycle> items = new ArrayList<BeanNeightborCycle>();

	/**
	 * Holds the last page requested or shown. onLoadMore raises it before the request, so while a
	 * load-more is running it already holds the page being fetched, e.g. 2 becomes 3 while page 3
	 * is in flight.
	 */
	private int page = 1;

	// ListView
	XListView listView;

	// ListView加载助手
	ListLoadHelper listHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_neighbor_cycle);
		initViews();
		initListeners();
	
		// Shows the helper's loading state before the first request; every callback path ends it
		// with onLoadFinished.
		listHelper.startLoading();
		loadFirstPage();
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.b.b(mActivity, "neighborCycleActivity_browse");
	}

	private void initViews() {
		listView = (XListView) findViewById(R.id.listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// 实例化Adapter
		adapter = new NeighborCycleAdapter(this, items);
		listView.setAdapter(adapter);
		// 实例化listHelper
		listHelper = new ListLoadHelper(this, listView);
	}

	private void initListeners() {
		findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
		listHelper.setOnRetryListener(new LoadStateListener(this));
	}

	/**
	 * 加载第一页
	 */
	final void loadFirstPage() {
		// Always asks for page 1. FirstPageCallback resets page to 1 only on success, so a failed
		// refresh leaves the earlier page count and items as they were.
		RequestParams params = RequestParamsFactory.getInstance().getBaseParams();
		params.put("page", 1);
		params.put("limit", 10);
		ApiClient.httpClient.get(ApiConfig.HOST + "/api/neighborhood-circle/list", params,
				new FirstPageCallback(this));
	}

	/**
	 * 加载下一页
	 */
	private void loadPage(int targetPage) {
		// Same endpoint and limit as loadFirstPage; only the page number differs, and
		// NextPageCallback appends instead of replacing.
		RequestParams params = RequestParamsFactory.getInstance().getBaseParams();
		params.put("page", targetPage);
		params.put("limit", 10);
		ApiClient.httpClient.get(ApiConfig.HOST + "/api/neighborhood-circle/list", params,
				new NextPageCallback(this));
	}

	/**
	 * 恢复页数
	 */
	protected void decrementPage() {
		// Undoes the increment from onLoadMore after a failed load-more, e.g. page 3 goes back to
		// 2; values below 1 are forced back to 1.
		if (page >= 1) {
			page--;
		} else {
			page = 1;
		}
	}

	/**
	 * Needs no extras, since onCreate always starts from page 1.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, NeighborCycleActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onRefresh() {
		loadFirstPage();
	}

	@Override
	public void onLoadMore() {
		// Raised before the request so NextPageCallback can read activity.page as the page it is
		// finishing; any failure undoes it.
		page++;
		loadPage(page);
	}


	/**
	 * 返回
	 */
	static class BackClickListener implements android.view.View.OnClickListener {
		private final NeighborCycleActivity activity;

		BackClickListener(NeighborCycleActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.view.View v) {
			activity.finish();
		}
	}

	/**
	 * 加载失败后点重试：重新加载第一页
	 */
	static class LoadStateListener implements android.view.View.OnClickListener {
		private final NeighborCycleActivity activity;

		LoadStateListener(NeighborCycleActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.view.View v) {
			// Retry shows the loading state again and restarts from page 1, whatever page failed.
			activity.listHelper.startLoading();
			activity.loadFirstPage();
		}
	}

	/**
	 * 解析邻里圈列表应答(data 为列表)，status 不为 200 或无法解析时为 null
	 */
	static List<BeanNeightborCycle> parseList(String responseString) {
		try {
			com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(responseString);
			// No body, or any status other than 200, gives null, as does any parse exception. A
			// 200 with no data array gives an empty list, which callers treat as a success with
			// nothing to add.
			if (json == null || json.getIntValue("status") != 200) {
				return null;
			}
			List<BeanNeightborCycle> list = com.alibaba.fastjson.JSON.parseArray(json.getString("data"), BeanNeightborCycle.class);
			return list == null ? new ArrayList<BeanNeightborCycle>() : list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 第一页：替换列表，页数回到 1
	 */
	static class FirstPageCallback extends com.loopj.android.http.TextHttpResponseHandler {
		private final NeighborCycleActivity activity;

		FirstPageCallback(NeighborCycleActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
			// The refresh indicator stops first on every outcome, including a body that fails to
			// parse.
			activity.listView.stopRefresh();
			List<BeanNeightborCycle> list = parseList(responseString);
			if (list == null) {
				// On failure items and page are left untouched; only the helper is told that page
				// 1 failed.
				activity.listHelper.onLoadFinished(false, 1, 10, null, null);
				return;
			}
			// Replaces rather than appends: after three loaded pages, a refresh leaves only the
			// ten entries of page 1.
			activity.page = 1;
			activity.items.clear();
			activity.items.addAll(list);
			activity.adapter.notifyDataSetChanged();
			activity.listHelper.onLoadFinished(true, 1, 10, list, null);
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
			activity.listView.stopRefresh();
			activity.listHelper.onLoadFinished(false, 1, 10, null, null);
		}
	}

	/**
	 * 下一页：接在列表后面，失败时恢复页数
	 */
	static class NextPageCallback extends com.loopj.android.http.TextHttpResponseHandler {
		private final NeighborCycleActivity activity;

		NextPageCallback(NeighborCycleActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
			activity.listView.stopLoadMore();
			List<BeanNeightborCycle> list = parseList(responseString);
			if (list == null) {
				// The helper gets the page number before decrementPage runs, so it reports the
				// page that failed, e.g. 3 and not 2.
				activity.listHelper.onLoadFinished(false, activity.page, 10, null, null);
				activity.decrementPage();
				return;
			}
			// Appended after the existing entries, so with full pages of 10 the list grows 10, 20,
			// 30.
			activity.items.addAll(list);
			activity.adapter.notifyDataSetChanged();
			activity.listHelper.onLoadFinished(true, activity.page, 10, list, null);
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
			activity.listView.stopLoadMore();
			activity.listHelper.onLoadFinished(false, activity.page, 10, null, null);
			activity.decrementPage();
		}
	}
}
