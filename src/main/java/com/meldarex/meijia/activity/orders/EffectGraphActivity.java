/*
 * Shows an order's rendering pictures in a paged list. loadPictures requests page `page` with a
 * page size of 10 for orderId and type through mHttpApi. OrderPictureHandler merges each result
 * into the shared pictures list behind the adapter. ListLoadHelper shows the loading, finished and
 * retry states. Its retry click reloads the current page, and onLoadMore advances page before
 * loading.
 */
package com.meldarex.meijia.activity.orders;

import com.meldarex.meijia.module.Bean.BeanOrderPictrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.loading.helper.ListLoadHelper;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.adapter.PictureAdapter;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class EffectGraphActivity extends BaseActivity implements
		CustomHeadLayout.HeadLayoutListener, XListView.OnXListViewListener {
	public static final String EXTRA_ORDER_ID = "orderID";
	public static final String EXTRA_TYPE = "type";

	private String orderId;
	private String type;
	
	/**
	 * Retry reloads the same page number that failed.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			loadPictures();
		};
	};

	ListLoadHelper refreshHelper;
	/**
	 * One-based; page 1 replaces the list, and later pages append to it.
	 */
	int page = 1;

	List<BeanOrderPictrue> pictures = new ArrayList<BeanOrderPictrue>();

	XListView listView;
	PictureAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_xlistview);

		Intent intent = getIntent();
		orderId = intent.getStringExtra(EXTRA_ORDER_ID);
		type = intent.getStringExtra(EXTRA_TYPE);

		initViews();

		loadPictures();
	}

	private void initViews() {
		CustomHeadLayout topLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		topLayout.setTitle("效果图", false);
		topLayout.setButtonsVisible(true, false, false, false, false);
		topLayout.setHeadLayoutListener(this);

		listView = (XListView) findViewById(R.id.xListView);
		// Both pull gestures are turned off on the list.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		refreshHelper = new ListLoadHelper(mActivity, listView);
		refreshHelper.setOnRetryClickListener(clickListener);
		adapter = new PictureAdapter(mActivity, pictures);
		listView.setAdapter(adapter);
	}

	final void loadPictures() {
		refreshHelper.showLoading();
		// The page size 10 here must match the value the handler passes to onLoadFinished.
		mHttpApi.getOrderPictures(orderId, type, page, 10, new OrderPictureHandler(this));
	}

	@Override
	public void onHeadAction(int action) {
		switch (action) {
		case 0:
			// 返回按钮
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		page++;
		loadPictures();
	}


	/**
	 * 一页效果图：第一页替换列表，之后的页追加
	 */
	static class OrderPictureHandler implements com.meldarex.meijia.config.ApiCallbacks.ApiCallback {
		private final EffectGraphActivity activity;

		OrderPictureHandler(EffectGraphActivity activity) {
			this.activity = activity;
		}

		@Override
		@SuppressWarnings("unchecked")
		public void onSuccess(java.util.HashMap<String, String> headers, Object result) {
			activity.listView.stopLoadMore();
			// Any result that is not a List is treated as an empty page.
			List<BeanOrderPictrue> list = result instanceof List ? (List<BeanOrderPictrue>) result
					: new ArrayList<BeanOrderPictrue>();
			// Clearing on page 1 stops a reload of the first page from duplicating its rows.
			if (activity.page == 1) {
				activity.pictures.clear();
			}
			activity.pictures.addAll(list);
			activity.adapter.notifyDataSetChanged();
			activity.refreshHelper.onLoadFinished(true, activity.page, 10, list, null);
		}

		@Override
		public void onFailed(com.meldarex.meijia.bean.BeanError error) {
			activity.listView.stopLoadMore();
			// A failure keeps the page number and the rows already loaded.
			activity.refreshHelper.onLoadFinished(false, activity.page, 10, null, null);
		}
	}
}
