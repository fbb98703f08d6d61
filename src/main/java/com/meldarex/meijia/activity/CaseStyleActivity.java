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
		// Maps the tab position passed by the caller to the server's design_style value: 0→1, 1→3,
		// 2→7, 3→4, 4→10, 5→11. Any other index leaves styleId at 0, which drops the style filter.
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
		// Pull-to-load is disabled at first, so onLoadMore runs only if something turns it on
		// later.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		// 设置监听
		listView.setXListViewListener(this);
		loadDesigns(roomsId,styleId);
	}

	final void loadDesigns(int rows, int styleId) {
		// The helper is reset on every load, including load-more, even though page decides which
		// slice of results the server returns.
		designerListAdapter.reset();
		RequestParams params = RequestParamsFactory.getInstance()
				.buildParams();
		params.put("page", page);
		params.put("limit", 10);
		// Zero means no filter, so the parameter is left out entirely. roomsId is never changed
		// here, so rooms is never sent.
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
		// A refresh goes back to the first page of 10 results.
		page = 1;
		loadDesigns(roomsId,styleId);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		page++;
		loadDesigns(roomsId,styleId);
	}
}
