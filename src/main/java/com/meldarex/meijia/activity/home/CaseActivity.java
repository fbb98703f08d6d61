/*
 * Shows a paged list of decoration cases with pull-to-refresh and pull-to-load. It follows the
 * same page flow as the activity list, but sends no city filter and has no item clicks. loadCases
 * sends pageIndex and the page size, and CaseListHandler replaces the list on page 1, appends on
 * later pages, and notifies the adapter. The retry listener requests the current page again.
 */
package com.meldarex.meijia.activity.home;

import com.alibaba.fastjson.JSON;
import com.loading.helper.LoadingHelper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.meldarex.meijia.utils.BdToastUtil;
import cz.msebera.android.httpclient.Header;
import org.json.JSONArray;
import org.json.JSONObject;
import android.view.View;
import android.os.Bundle;

import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.CaseListAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.newbean.NBeanDecarationLive;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.CustomHeadLayout.HeadLayoutListener;
import com.meldarex.meijia.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class CaseActivity extends BaseActivity implements HeadLayoutListener, XListView.OnXListViewListener {

	XListView listView;
	LoadingHelper refreshHelper;
	CaseListAdapter adapter;
	/**
	 * Page number starting at 1. The handler reads it when the response arrives, not when the
	 * request is made.
	 */
	int pageIndex = 1;
	/**
	 * The adapter holds this instance, so it must be changed in place, never reassigned.
	 */
	List<NBeanDecarationLive> cases = new ArrayList<NBeanDecarationLive>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_xlistview);
		
		initViews();

		loadCases();
	}
	
	private void initViews() {

		CustomHeadLayout head = (CustomHeadLayout) findViewById(R.id.topLayout);
		head.setTitle("装修案例", false);
		head.setButtonVisibility(true, false, false, false, false);
		head.setHeadLayoutListener(this);

		listView = (XListView) findViewById(R.id.xListView);
		refreshHelper = new LoadingHelper(this, listView);
		refreshHelper.setOnRetryClickListener(new CaseRefreshListener(this));
		// Load-more is off until the handler sees a full first page.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		adapter = new CaseListAdapter(mActivity, cases);
		listView.setAdapter(adapter);
	}

	final void loadCases() {
		refreshHelper.showLoading();

		RequestParams params = RequestParamsFactory.getInstance().getBaseParams();
		params.put("page", pageIndex);
		// Must stay equal to the threshold of 10 in CaseListHandler.
		params.put("limit", 10);
		ApiClient.httpClient.get(ApiConfig.API_HOST + "/api/order/case-list", params, new CaseListHandler(this));
	}

	@Override
	public void onHeadButtonClick(int id) {
		switch (id) {
		// back button
		case 0:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadCases();
	}

	@Override
	public void onLoadMore() {
		// pageIndex advances before the request, so the handler sees a page above 1 and appends
		// rather than replaces.
		pageIndex++;
		loadCases();
	}


	/**
	 * 加载失败后点击重试
	 */
	static class CaseRefreshListener implements View.OnClickListener {
		private final CaseActivity activity;

		CaseRefreshListener(CaseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.loadCases();
		}
	}

	/**
	 * 案例列表：第1页替换，之后的页追加；满10条时可继续加载
	 */
	static class CaseListHandler extends JsonHttpResponseHandler {
		private final CaseActivity activity;

		CaseListHandler(CaseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			// The body's status must be 200. Otherwise the server message is shown and the list is
			// left as it was.
			if (response.optInt("status") != 200) {
				BdToastUtil.show(response.optString("message"));
				return;
			}
			JSONArray data = response.optJSONArray("data");
			// A missing data array is treated as an empty page, which on page 1 empties the list.
			List<NBeanDecarationLive> page = data == null ? new ArrayList<NBeanDecarationLive>()
					: JSON.parseArray(data.toString(), NBeanDecarationLive.class);
			if (activity.pageIndex == 1) {
				activity.cases.clear();
			}
			activity.cases.addAll(page);
			activity.adapter.notifyDataSetChanged();
			// 10 items turn loading more on, while 3 items turn it off because no further page is
			// expected.
			activity.listView.setPullLoadEnable(page.size() >= 10);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			// The list and pageIndex stay unchanged on failure.
			BdToastUtil.show("网络异常，请稍后再试");
		}
	}
}
