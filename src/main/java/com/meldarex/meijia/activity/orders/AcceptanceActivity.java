/*
 * Runs the acceptance check for one construction segment: it loads the segment's sub-items, lets
 * the user tick the unticked ones one at a time through the server, and then completes the whole
 * segment. onCreate reads the order id and the serialized segment from the intent, and initViews
 * starts the item-list request. AcceptanceItemListHandler fills acceptanceChecks, itemCount and
 * checkedCount and installs the row click listener. AcceptanceItemCheckHandler updates a single
 * row and the ticked count. The accept button compares the two counts and either completes at once
 * or asks for confirmation first. All handlers mutate the activity's shared list, counters and
 * adapter, so ticking only works after the list has loaded.
 */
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
import com.meldarex.meijia.module.Bean.NBeanAcceptanceCheck;
import com.meldarex.meijia.newbean.NBeanSegmentInfo;
import com.meldarex.meijia.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class AcceptanceActivity extends BaseActivity implements View.OnClickListener {
	ListView listView;
	Button acceptButton;
	TextView acceptedNumView;
	TextView allAcceptNumView;
	private ImageView backImage;

	private TextView titleView;
	private TextView subItemTitleView;
	/**
	 * itemCount is the number of loaded sub-items and checkedCount the number whose
	 * my_check.member is "Yes"; the list handler sets both and each successful tick increments
	 * checkedCount.
	 */
	int itemCount = 0;
	int checkedCount = 0;

	/**
	 * Created empty in initViews and refilled in place by the list handler; row positions from
	 * clicks and tick responses index into this list.
	 */
	List<NBeanAcceptanceCheck> acceptanceChecks;
	/**
	 * Both defaults are overwritten in onCreate, from the "orderId" extra and from
	 * segment.segment_id.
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
		// The caller must pass a "segment" extra, because its segment_id is read on the next line
		// and its title in initViews.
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
		// The list handler dismisses this dialog in both onSuccess and onFailure.
		DialogUtils.showLoading(mActivity);
		requestSegmentItems();
	}

	/**
	 * GET of the segment's sub-items, keyed by order_id and segment_id; the response goes to
	 * AcceptanceItemListHandler.
	 */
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
			// With some rows still unticked (for example 3 of 5), the confirm dialog's
			// AcceptanceConfirmListener completes the segment anyway; with 5 of 5 it completes
			// directly.
			if (checkedCount != itemCount) {
				// 弹出提示框
				DialogUtils.showConfirmDialog(mActivity, "本阶段还有子项没有打钩\n确认要全部验收吗？", new AcceptanceConfirmListener(
						this));
			} else {
				DialogUtils.showLoading(mActivity);
				completeSegment();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the tick for one item; position travels with the handler so the right row of
	 * acceptanceChecks is updated when the server answers.
	 */
	final void checkItem(String orderNo, long itemId, int position) {
		RequestParams params = RequestParamsFactory.getInstance().createParams();

		params.put("order_id", orderNo);
		params.put("item_id", itemId);

		ApiClient.httpClient.post(ApiConfig.BASE_URL + "/api/sup-order/segment-item-check",
				params, new AcceptanceItemCheckHandler(this, position));
	}

	/**
	 * Posts order_id and segment_id; the outcome is handled by SegmentCompleteHandler.
	 */
	final void completeSegment() {
		RequestParams params = RequestParamsFactory.getInstance().createParams();

		params.put("order_id", orderId);
		params.put("segment_id", segmentId);

		ApiClient.httpClient.post(ApiConfig.BASE_URL + "/api/sup-order/segment-complete",
				params, new SegmentCompleteHandler(this));
		DialogUtils.dismiss();
	}


	/**
	 * 子项列表(data.segment_item)：显示子项和已打钩数；点一个业主未打钩的子项即打钩
	 */
	static class AcceptanceItemListHandler extends com.loopj.android.http.TextHttpResponseHandler {
		private final AcceptanceActivity activity;

		AcceptanceItemListHandler(AcceptanceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
			DialogUtils.dismissLoading();
			com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(responseString);
			com.alibaba.fastjson.JSONObject data = json.getJSONObject("data");
			// A non-200 status or a missing data object shows the server message and returns
			// before the list is cleared, so the rows already shown stay.
			if (json.getIntValue("status") != 200 || data == null) {
				com.meldarex.meijia.utils.BdToastUtil.show(json.getString("message"));
				return;
			}
			activity.acceptanceChecks.clear();
			// When segment_item is absent the parse yields nothing to add, the list stays empty,
			// and itemCount becomes 0.
			List<NBeanAcceptanceCheck> checks = com.alibaba.fastjson.JSON.parseArray(data.getString("segment_item"), NBeanAcceptanceCheck.class);
			if (checks != null) {
				activity.acceptanceChecks.addAll(checks);
			}
			activity.itemCount = activity.acceptanceChecks.size();
			// Reset before recounting so that a reload does not add to the previous total.
			activity.checkedCount = 0;
			for (NBeanAcceptanceCheck check : activity.acceptanceChecks) {
				// A null my_check counts as not ticked.
				if (check.my_check != null && "Yes".equals(check.my_check.member)) {
					activity.checkedCount++;
				}
			}
			activity.acceptedNumView.setText(String.valueOf(activity.checkedCount));
			activity.allAcceptNumView.setText(String.valueOf(activity.itemCount));
			activity.adapter = new SubAcceptanceAdapter(activity, activity.acceptanceChecks);
			activity.listView.setAdapter(activity.adapter);
			// Rows already marked "Yes" are ignored; any other row sends a tick request for that
			// item.
			activity.listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
					NBeanAcceptanceCheck check = activity.acceptanceChecks.get(position);
					if (check.my_check == null || !"Yes".equals(check.my_check.member)) {
						activity.checkItem(activity.orderId, check.id, position);
					}
				}
			});
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
			DialogUtils.dismissLoading();
			com.meldarex.meijia.utils.BdToastUtil.show("网络异常，请稍后再试");
		}
	}

	/**
	 * 子项未全打钩时的确认：仍然完成整个阶段的验收
	 */
	static class AcceptanceConfirmListener implements View.OnClickListener {
		private final AcceptanceActivity activity;

		AcceptanceConfirmListener(AcceptanceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			DialogUtils.showLoading(activity.mActivity);
			activity.completeSegment();
		}
	}

	/**
	 * 一个子项打钩成功：这一行显示业主已打钩，已打钩数加一
	 */
	static class AcceptanceItemCheckHandler extends com.loopj.android.http.TextHttpResponseHandler {
		private final AcceptanceActivity activity;
		private final int position;

		AcceptanceItemCheckHandler(AcceptanceActivity activity, int position) {
			this.activity = activity;
			this.position = position;
		}

		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
			com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(responseString);
			// On a non-200 status the row and count stay unchanged.
			if (json.getIntValue("status") != 200) {
				com.meldarex.meijia.utils.BdToastUtil.show(json.getString("message"));
				return;
			}
			NBeanAcceptanceCheck check = activity.acceptanceChecks.get(position);
			// The check object is created when absent so that member can be set.
			if (check.my_check == null) {
				check.my_check = new com.meldarex.meijia.module.Bean.NBeanMyCheck();
			}
			check.my_check.member = "Yes";
			// The count is incremented rather than recounted, so 2 ticked of 4 becomes 3 of 4.
			activity.checkedCount++;
			activity.acceptedNumView.setText(String.valueOf(activity.checkedCount));
			// Redraws the rows so the adapter shows the updated my_check.
			activity.adapter.notifyDataSetChanged();
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
			com.meldarex.meijia.utils.BdToastUtil.show("网络异常，请稍后再试");
		}
	}

	/**
	 * 阶段验收完成：通知订单页刷新并关闭本页
	 */
	static class SegmentCompleteHandler extends com.loopj.android.http.TextHttpResponseHandler {
		private final AcceptanceActivity activity;

		SegmentCompleteHandler(AcceptanceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
			DialogUtils.dismissLoading();
			com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(responseString);
			// Only a 200 status broadcasts and closes; otherwise the page stays open showing the
			// server message.
			if (json.getIntValue("status") == 200) {
				com.meldarex.meijia.utils.BdToastUtil.show("验收成功");
				activity.sendBroadcast(new Intent("broadcast_order_acceptance"));
				activity.finish();
			} else {
				com.meldarex.meijia.utils.BdToastUtil.show(json.getString("message"));
			}
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
			DialogUtils.dismissLoading();
			com.meldarex.meijia.utils.BdToastUtil.show("网络异常，请稍后再试");
		}
	}
}
