/*
 * Lists design cases of one style from the design-list endpoint, ten per page, with
 * pull-to-refresh and load-more on an XListView. onCreate turns the incoming style index into a
 * style id, initViews wires up the list and starts the first load, and DesignListResponseHandler
 * replaces or extends designList depending on the shared page counter. Tapping a row opens
 * CaseDetailActivity for that case.
 */
package com.meldarex.meijia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loading.helper.ListLoadHelper;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.CaseMatchAdapter;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.newbean.NBeanDesignCase;
import com.meldarex.meijia.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import com.loopj.android.http.JsonHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;
import com.alibaba.fastjson.JSON;
import android.widget.AdapterView;

/**
 * 风格案例
 */
public class CaseStyleActivity extends BaseActivity implements View.OnClickListener,
		XListView.OnXListViewListener {

	public static final String CASE_STYLE_ID = "caseStyleId";
	public static final String CASE_STYLE_NAME = "caseStyleName";
	/** row 空间 */
	int roomsId = 0;
	/** row 空间风格 */
	int styleId = 0;
	/**
	 * 1-based page number, shared by the request builder and the response handler: page 1 replaces
	 * the list and later pages add to it.
	 */
	int page = 1;

	ListLoadHelper designerListAdapter;
	CaseMatchAdapter designerAdapter;
	List<NBeanDesignCase> designList = new ArrayList<NBeanDesignCase>();
	private String styleName;

	// 界面
	private ImageView leftImage;
	private TextView titleText;
	XListView listView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_casestyle);
		Intent intent = getIntent();
		styleName = intent.getStringExtra(CASE_STYLE_NAME);
		int index = intent.getIntExtra(CASE_STYLE_ID, 0);
		// Maps the position passed in to the server's style id, so index 2 sends design_style 7.
		// Any other index leaves styleId at 0, and the request then carries no style filter.
		switch (index) {
		case 0:
			styleId = 1;
			break;
		case 1:
			styleId = 3;
			break;
		case 2:
			styleId = 7;
			break;
		case 3:
			styleId = 4;
			break;
		case 4:
			styleId = 10;
			break;
		case 5:
			styleId = 11;
			break;

		default:
			break;
		}
		initViews();
	}

	private void initViews() {
		// 标题
		leftImage = (ImageView) findViewById(R.id.leftImg);
		leftImage.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.indicator);
		titleText.setText(styleName);

		listView = (XListView) findViewById(R.id.list_designer);
		designerListAdapter = new ListLoadHelper(this,listView);
		designerListAdapter.setItemClickListener(new DesignerItemClickListener(this));
		// Load-more starts off and is switched on only after a page comes back full.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		// 设置监听
		listView.setXListViewListener(this);
		// roomsId is never changed from 0 here, so the rooms filter is never sent.
		loadDesigns(roomsId,styleId);
	}

	final void loadDesigns(int rows, int styleId) {
		designerListAdapter.reset();
		RequestParams params = RequestParamsFactory.getInstance()
				.buildParams();
		params.put("page", page);
		params.put("limit", 10);
		// A value of 0 means no filter, so that parameter is left out of the request.
		if(rows != 0)
			params.put("rooms", rows);
		if(styleId != 0)
			params.put("design_style", styleId);
		ApiClient.client.get(ApiConfig.baseUrl + "/api/design/list",
				params, new DesignListResponseHandler(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftImg:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		// Returning to page 1 makes the handler clear designList before adding the new results.
		page = 1;
		loadDesigns(roomsId,styleId);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// The counter is raised before the request; the handlers lower it again if the request
		// fails, so the next try asks for the same page.
		page++;
		loadDesigns(roomsId,styleId);
	}


	/**
	 * 点击案例：打开案例详情(列表带下拉刷新的头部，位置要减去头部数)
	 */
	static class DesignerItemClickListener implements AdapterView.OnItemClickListener {
		private final CaseStyleActivity activity;

		DesignerItemClickListener(CaseStyleActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions include the pull-to-refresh header, so they are shifted to designList
			// indexes; taps on the header or outside the data are ignored.
			int index = position - activity.listView.getHeaderViewsCount();
			if (index < 0 || index >= activity.designList.size()) {
				return;
			}
			Intent intent = new Intent(activity, CaseDetailActivity.class);
			intent.putExtra(CaseDetailActivity.CASE_ID_EXTRA, activity.designList.get(index).id);
			activity.startActivity(intent);
		}
	}

	/**
	 * 风格案例列表：第一页替换列表，之后的页追加；满一页(10 条)时允许上拉加载更多
	 */
	static class DesignListResponseHandler extends JsonHttpResponseHandler {
		private final CaseStyleActivity activity;

		DesignListResponseHandler(CaseStyleActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			// Undoes the page increment on a bad status, but never below page 1.
			if (response.optInt("status") != 200) {
				if (activity.page > 1) {
					activity.page--;
				}
				activity.designerListAdapter.showError(response.optString("message"));
				return;
			}
			List<NBeanDesignCase> cases = JSON.parseArray(String.valueOf(response.optJSONArray("data")),
					NBeanDesignCase.class);
			// A missing or unparsable data array is treated as an empty page.
			if (cases == null) {
				cases = new ArrayList<NBeanDesignCase>();
			}
			if (activity.page == 1) {
				activity.designList.clear();
			}
			activity.designList.addAll(cases);
			if (activity.designerAdapter == null) {
				activity.designerAdapter = new CaseMatchAdapter(activity, activity.designList, false);
				activity.listView.setAdapter(activity.designerAdapter);
			} else {
				activity.designerAdapter.notifyDataSetChanged();
			}
			// Ten matches the limit in the request, so a full page suggests more may follow; an
			// empty or partial page turns load-more off.
			activity.listView.setPullLoadEnable(cases.size() >= 10);
			if (activity.designList.isEmpty()) {
				activity.designerListAdapter.showEmpty();
			} else {
				activity.designerListAdapter.showContent();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			// Same page rollback as in onSuccess, so a retry asks for the page that failed.
			if (activity.page > 1) {
				activity.page--;
			}
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			activity.designerListAdapter.showError();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			if (activity.page > 1) {
				activity.page--;
			}
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			activity.designerListAdapter.showError();
		}
	}
}
