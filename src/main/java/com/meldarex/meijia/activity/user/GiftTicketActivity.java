package com.meldarex.meijia.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.GiftTicketAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.newbean.NBeanCoupons;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.XListView;

import java.util.ArrayList;

/**
 * 我的赠送美家券页面
 * */
public class GiftTicketActivity extends BaseActivity implements
		CustomHeadLayout.HeadLayoutListener, XListView.OnXListViewListener {

	public static final int REQUEST_REFRESH = 1;
	XListView listView;
	private View footerView;
	GiftTicketAdapter couponAdapter;
	ArrayList<NBeanCoupons> coupons = new ArrayList<>();
	int pageIndex = 1;
	private View.OnClickListener clickListener = new GiftFooterClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_gift);
		initViews();
		DialogUtils.showLoading(mActivity);
		loadCoupons();
	}

	/**
	 * 加载美家劵数据*/
	final void loadCoupons() {
		if (pageIndex == 1) {
		}
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		params.put("page", pageIndex);
		params.put("limit", 10);

		ApiClient.httpClient.get(ApiConfig.baseUrl + "/api/activity-coupon/coupon-list", params,
				new CouponListCallback(this));
	}

	private void initViews() {
		CustomHeadLayout headLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		headLayout.setTitle("", false);
		headLayout.setButtonVisibility(true, false, false, false, false);
		headLayout.setHeadLayoutListener(this);

		footerView = LayoutInflater.from(mActivity).inflate(R.layout.footerview_exchange, null);
		listView = (XListView) findViewById(R.id.xListView);
		
		listView.addFooterView(footerView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new GiftItemClickListener(this));
	}

	@Override
	public void onHeadItemClick(int item) {
		switch (item) {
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
		loadCoupons();
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		loadCoupons();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_REFRESH:
			if (resultCode == Activity.RESULT_OK)
				loadCoupons();
			break;

		default:
			break;
		}
	}
}
