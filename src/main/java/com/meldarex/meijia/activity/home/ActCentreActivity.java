/*
 * Shows a paged list of activities for the user's city and opens the tapped one in
 * ActCentreDetailsActivity. loadActivities builds a request from pageIndex and, when the user has
 * one, the city id. ActCentreListHandler takes the response, replaces the list on page 1 and
 * appends on later pages, then refreshes the adapter. Pull-to-refresh resets pageIndex to 1,
 * pull-to-load increments it, and the retry listener requests the current page again. The
 * activities list is created here and handed to the adapter once, so it is always changed in
 * place.
 */
package com.meldarex.meijia.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.alibaba.fastjson.JSON;
import com.loading.helper.LoadingHelper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.ActivityListAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.newbean.NBeanActivity;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.CustomHeadLayout.HeadLayoutListener;
import com.meldarex.meijia.widget.XListView;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ActCentreActivity extends BaseActivity implements OnItemClickListener, HeadLayoutListener, XListView.OnXListViewListener {

	XListView listView;
	LoadingHelper refreshHelper;
	ActivityListAdapter adapter;
	/**
	 * Page number starting at 1, sent as "page". The handler reads it when the response arrives to
	 * decide between replacing and appending.
	 */
	int pageIndex = 1;
	/**
	 * This is the same list instance the adapter renders. Assigning a new list would leave the
	 * adapter showing the old one.
	 */
	List<NBeanActivity> activities = new ArrayList<NBeanActivity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_centre);

		initViews();
		loadActivities();
	}

	private void initViews() {
		CustomHeadLayout head = (CustomHeadLayout) findViewById(R.id.topLayout);
		head.setTitle("活动中心", false);
		head.setButtonVisibility(true, false, false, false, false);
		head.setHeadLayoutListener(this);

		listView = (XListView) findViewById(R.id.xListView);
		refreshHelper = new LoadingHelper(this, listView);
		refreshHelper.setOnRetryClickListener(new ActCentreRefreshListener(this));
		// Load-more starts off and is switched on by the handler only after a full page arrives.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);

		adapter = new ActivityListAdapter(mActivity, activities);
		listView.setAdapter(adapter);
	}

	final void loadActivities() {
		refreshHelper.showLoading();

		RequestParams params = RequestParamsFactory.getInstance().getBaseParams();
		// When the user has no city, city_id is left out and the request goes without it.
		if (mSp.getUser().getCity() != null) {
			params.put("city_id", mSp.getUser().getCity().getId());
		}
		params.put("page", pageIndex);
		// The page size of 10 must match the size check in ActCentreListHandler that decides
		// whether another page may exist.
		params.put("limit", 10);
		ApiClient.httpClient.get(ApiConfig.API_HOST + "/api/activity-coupon/activity-list", params, new ActCentreListHandler(this));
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
		loadActivities();
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		loadActivities();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter position runs one ahead of the list index, so position 1 maps to
		// activities.get(0). The offset assumes one row ahead of the data.
		NBeanActivity bean = activities.get(position - 1);

		Intent i = new Intent(ActCentreActivity.this, ActCentreDetailsActivity.class);
		// The key matches ActCentreDetailsActivity.EXTRA_ACT_INFO, which reads the bean back as a
		// Serializable.
		i.putExtra("act_info", bean);
		startActivity(i);
	}

	/**
	 * 加载失败后点击重试：重新加载当前页
	 */
	static class ActCentreRefreshListener implements View.OnClickListener {
		private final ActCentreActivity activity;

		ActCentreRefreshListener(ActCentreActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.loadActivities();
		}
	}

	/**
	 * 活动列表：第1页替换列表，之后的页追加；满10条时可继续加载
	 */
	static class ActCentreListHandler extends JsonHttpResponseHandler {
		private final ActCentreActivity activity;

		ActCentreListHandler(ActCentreActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// Both indicators are stopped before the status check, so they also end when the
			// server reports an error.
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			// An HTTP success is not enough: the body's status must be 200. Otherwise the server
			// message is shown and the list is left unchanged.
			if (response.optInt("status") != 200) {
				BdToastUtil.show(response.optString("message"));
				return;
			}
			JSONArray data = response.optJSONArray("data");
			// A missing data array counts as an empty page, so on page 1 the list ends up cleared.
			List<NBeanActivity> page = data == null ? new ArrayList<NBeanActivity>()
					: JSON.parseArray(data.toString(), NBeanActivity.class);
			if (activity.pageIndex == 1) {
				activity.activities.clear();
			}
			activity.activities.addAll(page);
			activity.adapter.notifyDataSetChanged();
			// A page of 10 items turns loading more on, while a page of 7 turns it off, so
			// onLoadMore is not offered past the last page.
			activity.listView.setPullLoadEnable(page.size() >= 10);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			// On failure the current list and pageIndex are left as they are.
			BdToastUtil.show("网络异常，请稍后再试");
		}
	}
}
