package com.meldarex.meijia.activity.home;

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
	com.a.a.a_2 refreshHelper;
	CaseListAdapter adapter;
	int pageIndex = 1;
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
		refreshHelper = new com.a.a.a_2(this, listView);
		refreshHelper.c(new CaseRefreshListener(this));
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		adapter = new CaseListAdapter(mActivity, cases);
		listView.setAdapter(adapter);
	}

	final void loadCases() {
		refreshHelper.w();

		RequestParams params = RequestParamsFactory.getInstance().getBaseParams();
		params.put("page", pageIndex);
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
		pageIndex++;
		loadCases();
	}

}
