/*
 * Lists design cases matching a search result handed over in the intent, whose address, area and
 * room id filter a paged GET of 10 cases at a time. Pull-to-refresh is off and pull-to-load-more
 * drives onLoadMore, which raises page before calling loadCases. CaseResponseHandler merges each
 * reply into the shared cases list, keeps the adapter in step and turns load-more off when a page
 * comes back short. On any failure the handler steps page back, and the helper's retry click
 * reruns loadCases with the current page.
 */
package com.meldarex.meijia.activity.home;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.meldarex.meijia.utils.BdToastUtil;
import cz.msebera.android.httpclient.Header;
import org.json.JSONArray;
import org.json.JSONObject;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.loading.helper.ListLoadHelper;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.CaseMatchAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.newbean.NBeanDesignCase;
import com.meldarex.meijia.newbean.NBeanSearchresultLists;
import com.meldarex.meijia.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看设计案例
 */
public class DesignCaseMatchActivity extends BaseActivity implements
		View.OnClickListener, XListView.OnXListViewListener {
	public static final String EXTRA_SEARCH_RESULT = "search_result";

	private TextView tvTitle;
	XListView listView;
	CaseMatchAdapter caseAdapter;
	ListLoadHelper refreshHelper;
	/**
	 * One-based number of the page being requested; the response handler lowers it again when a
	 * load fails.
	 */
	int page = 1;
	private NBeanSearchresultLists searchResult;
	/**
	 * Backing list for the adapter; the handler clears and appends to this same list, so the
	 * adapter sees every change.
	 */
	List<NBeanDesignCase> cases = new ArrayList<NBeanDesignCase>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_designer_case_match);
		// May be null; the title is then left unset.
		searchResult = (NBeanSearchresultLists) getIntent().getSerializableExtra(
				EXTRA_SEARCH_RESULT);
		initViews();
		loadCases();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "browseHouseTypeMatching");
	}

	private void initViews() {
		listView = (XListView) findViewById(R.id.list_case);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		if (searchResult != null) {
			tvTitle.setText(searchResult.address + "  "
					+ searchResult.area + "m²  "
					+ searchResult.rooms);
		}
		findViewById(R.id.btnBack).setOnClickListener(this);
		refreshHelper = new ListLoadHelper(this, listView);
		refreshHelper.setOnReloadListener(new CaseRefreshListener(this));
		// Only loading more is offered, so onRefresh here just resets page to 1.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
	}

	/**
	 * Needs the search result extra: its address, area and rooms_id become the query filters, and
	 * page and limit select the slice.
	 */
	final void loadCases() {
		refreshHelper.showLoading();
		RequestParams params = RequestParamsFactory.getInstance().getCommonParams();
		params.put("page", page);
		params.put("limit", 10);
		params.put("address", searchResult.address);
		params.put("area", searchResult.area);
		params.put("rooms_id", searchResult.rooms_id);
		ApiClient.httpClient.get(
				ApiConfig.API_HOST + "/api/design/search", params,
				new CaseResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadCases();
	}

	@Override
	public void onLoadMore() {
		// The page goes up before the request is made; a failed load moves it back, so the same
		// page is asked for on the following try.
		page++;
		loadCases();
	}


	/**
	 * 加载失败后点击重试
	 */
	static class CaseRefreshListener implements View.OnClickListener {
		private final DesignCaseMatchActivity activity;

		CaseRefreshListener(DesignCaseMatchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.loadCases();
		}
	}

	/**
	 * 匹配的案例：第1页替换，之后的页追加；第一次有数据时建立列表的适配器
	 */
	static class CaseResponseHandler extends JsonHttpResponseHandler {
		private final DesignCaseMatchActivity activity;

		CaseResponseHandler(DesignCaseMatchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// Both indicators are stopped, because either a refresh or a load-more may have
			// started this request.
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			if (response.optInt("status") != 200) {
				activity.refreshHelper.onLoadFinished(false, activity.page, 10, null, null);
				// Page 1 is never decremented, so a failed first load retries page 1.
				if (activity.page > 1) {
					activity.page--;
				}
				BdToastUtil.show(response.optString("message"));
				return;
			}
			JSONArray data = response.optJSONArray("data");
			// This local list named page holds this reply's cases, while activity.page is the page
			// number; a missing data array counts as an empty page.
			List<NBeanDesignCase> page = data == null ? new ArrayList<NBeanDesignCase>()
					: JSON.parseArray(data.toString(), NBeanDesignCase.class);
			if (activity.page == 1) {
				// The list is cleared in place rather than replaced, because the adapter holds
				// this same list.
				activity.cases.clear();
			}
			activity.cases.addAll(page);
			if (activity.caseAdapter == null) {
				activity.caseAdapter = new CaseMatchAdapter(activity, activity.cases, true);
				activity.listView.setAdapter(activity.caseAdapter);
			} else {
				activity.caseAdapter.notifyDataSetChanged();
			}
			// A full page of 10 means more may exist; a reply of 7 turns load-more off.
			activity.listView.setPullLoadEnable(page.size() >= 10);
			activity.refreshHelper.onLoadFinished(true, activity.page, 10, page, null);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			activity.refreshHelper.onLoadFinished(false, activity.page, 10, null, null);
			if (activity.page > 1) {
				activity.page--;
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			activity.refreshHelper.onLoadFinished(false, activity.page, 10, null, null);
			if (activity.page > 1) {
				activity.page--;
			}
		}
	}
}
