package com.meldarex.meijia.activity.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.adapter.SubAcceptanceAdapter;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.newbean.NBeanAcceptanceCheck;
import com.meldarex.meijia.newbean.NBeanSegmentInfo;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for ticking off the sub-items of one construction segment and then completing the whole
 * segment.
 */
public class AcceptanceActivity extends BaseActivity implements View.OnClickListener {
	ListView listView;
	Button acceptButton;
	TextView acceptedNumView;
	TextView allAcceptNumView;
	private ImageView backImage;

	private TextView titleView;
	private TextView subItemTitleView;
	int itemCount = 0;
	int checkedCount = 0;

	List<NBeanAcceptanceCheck> acceptanceChecks;
	/**
	 * These defaults are overwritten in onCreate from the intent extras; the segment extra must be
	 * present or reading segment_id throws.
	 */
	String orderId = "201509222120789346";
	long segmentId = 5;
	NBeanSegmentInfo segment;
	SubAcceptanceAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acceptance);
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		segment = (NBeanSegmentInfo) intent.getSerializableExtra("segment");
		segmentId = segment.segment_id;
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.indicator);
		titleView.setText(segment.title + "验收");
		subItemTitleView = (TextView) findViewById(R.id.tv_textview1);
		subItemTitleView.setText(segment.title + "验收子项");
		listView = (ListView) findViewById(R.id.lv_acceptance);
		acceptedNumView = (TextView) findViewById(R.id.acceptednum);
		allAcceptNumView = (TextView) findViewById(R.id.allacceptnum);
		acceptButton = (Button) findViewById(R.id.btn_acceptance);
		backImage = (ImageView) findViewById(R.id.leftImg);
		acceptButton.setOnClickListener(this);
		backImage.setOnClickListener(this);
		acceptanceChecks = new ArrayList<NBeanAcceptanceCheck>();
		DialogUtils.showLoading(mActivity);
		requestSegmentItems();
	}

	private void requestSegmentItems() {
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		params.put("order_id", orderId);
		params.put("segment_id", segmentId);
		// 请求数据
		ApiClient.httpClient.get(ApiConfig.BASE_URL + "/api/sup-order/segment-item-list",
				params, new AcceptanceItemListHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftImg:
			finish();
			break;
		case R.id.btn_acceptance:
			// itemCount and checkedCount are compared here; while they differ, the user must
			// confirm before the segment is completed anyway.
			if (checkedCount != itemCount) {
				// 弹出提示框
				DialogUtils.showConfirmDialog(mActivity, "本阶段还有子项没有打钩\n确认要全部验收吗？", new AcceptanceConfirmListener(
						this));
			} else {
				// Equal counts, including the case where both are still 0, skip the confirmation
				// and complete at once.
				DialogUtils.showLoading(mActivity);
				completeSegment();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends a check request for one item; position is passed to the handler so it can update that
	 * row once the response arrives.
	 */
	final void checkItem(String orderNo, long itemId, int position) {
		RequestParams params = RequestParamsFactory.getInstance().createParams();

		params.put("order_id", orderNo);
		params.put("item_id", itemId);

		ApiClient.httpClient.post(ApiConfig.BASE_URL + "/api/sup-order/segment-item-check",
				params, new AcceptanceItemCheckHandler(this, position));
	}

	/**
	 * Completes the segment; the confirm dialog is dismissed right after the request is queued,
	 * without waiting for the response.
	 */
	final void completeSegment() {
		RequestParams params = RequestParamsFactory.getInstance().createParams();

		params.put("order_id", orderId);
		params.put("segment_id", segmentId);

		ApiClient.httpClient.post(ApiConfig.BASE_URL + "/api/sup-order/segment-complete",
				params, new SegmentCompleteHandler(this));
		DialogUtils.dismiss();
	}
}
