/*
 * Lists the user's coupons page by page from the coupon-list endpoint, with a footer entry that
 * opens ExchangeCodeActivity. onRefresh resets pageIndex to 1 and onLoadMore raises it, and each
 * then calls loadCoupons. On page 1, CouponListCallback clears both lists; every page is then
 * appended to coupons and, converted through JSON, to tickets, which the adapter shows. Row taps
 * read coupons to open GiftWebActivity with that coupon's url and id. An exchange that ends with
 * RESULT_OK reloads the list from page 1.
 */
package com.meldarex.meijia.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.NewGiftTicketAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.newbean.NBeanCoupons;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.XListView;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的赠送美家券页面
 * */
public class GiftTicketActivity extends BaseActivity implements
		CustomHeadLayout.HeadLayoutListener, XListView.OnXListViewListener {

	/**
	 * Request code for ExchangeCodeActivity; only a RESULT_OK answer triggers a refresh.
	 */
	public static final int REQUEST_REFRESH = 1;
	XListView listView;
	private View footerView;
	NewGiftTicketAdapter couponAdapter;
	/**
	 * coupons and tickets hold the same rows in the same order, coupons for clicks and tickets for
	 * the adapter, so both must change together.
	 */
	ArrayList<NBeanCoupons> coupons = new ArrayList<>();
	ArrayList<com.meldarex.meijia.module.Bean.NBeanGiftTicket> tickets = new ArrayList<>();
	int pageIndex = 1;
	/**
	 * Attached to the footer only after the first successful page, so the exchange entry does
	 * nothing until then.
	 */
	private View.OnClickListener clickListener = new GiftFooterClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_gift);
		initViews();
		// The loading dialog is shown only for the first load, but every callback dismisses it.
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
		// The page size of 10 has to match the 10 the callback uses to decide whether more pages
		// exist.
		params.put("limit", 10);

		ApiClient.httpClient.get(ApiConfig.baseUrl + "/api/activity-coupon/coupon-list", params,
				new CouponListCallback(this));
	}

	private void initViews() {
		CustomHeadLayout headLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		headLayout.setTitle("", false);
		headLayout.setButtonVisibility(true, false, false, false, false);
		headLayout.setHeadLayoutListener(this);

		// Inflated without a parent and added below as a list footer.
		footerView = LayoutInflater.from(mActivity).inflate(R.layout.footerview_exchange, null);
		listView = (XListView) findViewById(R.id.xListView);
		
		listView.addFooterView(footerView);
		// The adapter reads tickets, which the callback fills in place.
		couponAdapter = new NewGiftTicketAdapter(mActivity, tickets, 0);
		listView.setAdapter(couponAdapter);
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
			// A cancelled exchange leaves the list as it is.
			if (resultCode == Activity.RESULT_OK)
				onRefresh();
			break;

		default:
			break;
		}
	}


	/** The footer's exchange entry: a code exchanged there reloads the list (REQUEST_REFRESH). */
	static class GiftFooterClickListener implements View.OnClickListener {
		private final GiftTicketActivity activity;

		GiftFooterClickListener(GiftTicketActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.startActivityForResult(new Intent(activity, ExchangeCodeActivity.class), REQUEST_REFRESH);
		}
	}

	/** Opens the tapped coupon's activity page. */
	static class GiftItemClickListener implements AdapterView.OnItemClickListener {
		private final GiftTicketActivity activity;

		GiftItemClickListener(GiftTicketActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Header rows are subtracted first; the footer and any position past the last coupon
			// fail the range check. For example, with one header, position 1 is coupon 0.
			int index = position - activity.listView.getHeaderViewsCount();
			if (index < 0 || index >= activity.coupons.size()) {
				return;
			}
			NBeanCoupons coupon = activity.coupons.get(index);
			Intent intent = new Intent(activity, GiftWebActivity.class);
			intent.putExtra(GiftWebActivity.EXTRA_URL, coupon.url);
			intent.putExtra(GiftWebActivity.EXTRA_ACT_ID, coupon.id);
			activity.startActivity(intent);
		}
	}

	/**
	 * One page of coupons: page 1 replaces the list, later pages add to it; the footer's exchange
	 * entry becomes clickable.
	 */
	static class CouponListCallback extends JsonHttpResponseHandler {
		private final GiftTicketActivity activity;

		CouponListCallback(GiftTicketActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			DialogUtils.dismissLoading();
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			// A non-200 body status shows the server's message and leaves both lists unchanged.
			if (response.optInt("status") != 200) {
				BdToastUtil.show(response.optString("message"));
				return;
			}
			JSONArray data = response.optJSONArray("data");
			List<NBeanCoupons> page = data == null ? new ArrayList<NBeanCoupons>()
					: JSON.parseArray(data.toString(), NBeanCoupons.class);
			if (activity.pageIndex == 1) {
				activity.coupons.clear();
				activity.tickets.clear();
			}
			activity.coupons.addAll(page);
			// The adapter, built once in initViews, shows the wallet's rows of unused coupons
			// (type 0) from tickets, which holds the coupons as module beans; a later page adds to
			// them, so the list keeps its place.
			activity.tickets.addAll(JSON.parseArray(JSON.toJSONString(page),
					com.meldarex.meijia.module.Bean.NBeanGiftTicket.class));
			activity.couponAdapter.notifyDataSetChanged();
			// A page shorter than 10 is taken as the last page.
			activity.listView.setPullLoadEnable(page.size() >= 10);
			activity.footerView.setOnClickListener(activity.clickListener);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			DialogUtils.dismissLoading();
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			BdToastUtil.show("网络异常，请稍后再试");
			// Lowered so the next load more asks for the same page again; page 1 is never lowered.
			if (activity.pageIndex > 1) {
				activity.pageIndex--;
			}
		}
	}
}
