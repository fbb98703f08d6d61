/*
 * Displays one of two read-only views, chosen by the EXTRA_EVALUATION_TYPE extra. Mode 0 lists a
 * segment's acceptance sub-items and, when the segment is fully accepted, the owner's comment on
 * that segment. Mode 1 hides the sub-item area and shows the owner's comment on the whole order.
 * initViews sets the titles and visibility and then sends exactly one request; its handler fills
 * the list and/or calls showComment. The visibility of ownerEvaluationLayout decided in initViews
 * later controls whether the item-list handler shows the segment comment.
 */
package com.meldarex.meijia.activity.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.adapter.SubAcceptanceAdapter;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.module.Bean.NBeanAcceptanceCheck;
import com.meldarex.meijia.newbean.NBeanMemberComment;
import com.meldarex.meijia.module.Bean.NBeanSegmentInfo;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.widget.RatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 验收确认/项目评价
 * 
 */
public class ConfirmAcceptanceActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * The switch in initViews tests the literals 0 and 1, which match TYPE_ACCEPTANCE and
	 * TYPE_EVALUATION.
	 */
	public static String EXTRA_EVALUATION_TYPE = "evaluationType";
	public static int TYPE_ACCEPTANCE = 0;
	public static int TYPE_EVALUATION = 1;

	ListView listView;
	private ImageView backImage;
	SubAcceptanceAdapter adapter;
	private TextView titleView;
	private TextView subItemTitleView;
	private TextView ownerEvaluationTitle;
	private RelativeLayout evaluationLayout;
	TextView ownerEvaluation;
	TextView ownerEvaluationTime;
	RatingBar ratingBar;

	private int evaluationType;
	List<NBeanAcceptanceCheck> acceptanceChecks;
	/**
	 * memberComment comes from the segment item-list response; ownerComment comes from the order
	 * comment detail response.
	 */
	NBeanMemberComment memberComment;
	NBeanMemberComment ownerComment;

	private String orderId;
	private long segmentId;
	NBeanSegmentInfo segment;
	RelativeLayout ownerEvaluationLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirmacceptance);
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		segment = (NBeanSegmentInfo) intent.getSerializableExtra("segment");
		// Without a segment, segmentId stays 0 and the titles are not set in mode 0.
		if (segment != null)
			segmentId = segment.segment_id;
		// A missing extra gives -1, which matches neither case, so no request is sent.
		evaluationType = intent.getIntExtra(EXTRA_EVALUATION_TYPE, -1);
		acceptanceChecks = new ArrayList<NBeanAcceptanceCheck>();
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.indicator);
		listView = (ListView) findViewById(R.id.lv_acceptance);
		backImage = (ImageView) findViewById(R.id.leftImg);
		backImage.setOnClickListener(this);
		ownerEvaluationLayout = (RelativeLayout) findViewById(R.id.rl_ownerEvaluation);
		subItemTitleView = (TextView) findViewById(R.id.tv_textview1);
		ownerEvaluationTitle = (TextView) findViewById(R.id.tv_ownerEvaluationtitle);
		ownerEvaluation = (TextView) findViewById(R.id.tv_ownerEvaluation);
		ownerEvaluationTime = (TextView) findViewById(R.id.tv_ownerevaluationtime);
		ratingBar = (RatingBar) findViewById(R.id.flexibleRatingBar);
		// The stars are for display only.
		ratingBar.setRatable(false);

		evaluationLayout = (RelativeLayout) findViewById(R.id.rl_acceptance);
		DialogUtils.showLoading(mActivity);
		switch (evaluationType) {
		case 0:
			if (segment != null) {
				// Only a segment with complete equal to "Acceptance" and percent equal to "100%"
				// keeps the comment area; for example, percent "80%" shows the standard title and
				// hides the comment area.
				if (segment.complete.equals("Acceptance")
						&& segment.percent.equals("100%")) {
					titleView.setText(segment.title + "验收结果");
					subItemTitleView.setText(segment.title + "验收子项");
					
				} else {
					titleView.setText(segment.title + "验收标准");
					subItemTitleView.setText(segment.title + "验收子项");
					ownerEvaluationLayout.setVisibility(View.GONE);
				}
			}
			requestItems();
			break;
		case 1:
			// Evaluation mode hides the acceptance sub-item area and shows only the order comment.
			evaluationLayout.setVisibility(View.GONE);
			titleView.setText("项目评价");
			requestOrderComment();
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the same sub-item endpoint as AcceptanceActivity, but this screen never ticks items.
	 */
	private void requestItems() {
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		params.put("order_id", orderId);
		params.put("segment_id", segmentId);
		ApiClient.httpClient.get(ApiConfig.BASE_URL + "/api/sup-order/segment-item-list",
				params, new ConfirmItemListHandler(this));

	}

	/**
	 * POST of order_id; the result goes to OrderCommentDetailHandler.
	 */
	private void requestOrderComment() {
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		params.put("order_id", orderId);
		ApiClient.httpClient.post(ApiConfig.BASE_URL + "/api/sup-order/order-comment-detail",
				params, new OrderCommentDetailHandler(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftImg:
			finish();
			break;

		default:
			break;
		}
	}


	/** 显示业主的评价：内容、时间和星级；没有评价时隐藏这一块 */
	final void showComment(NBeanMemberComment comment) {
		// Having no comment hides the whole owner-evaluation block.
		if (comment == null) {
			ownerEvaluationLayout.setVisibility(View.GONE);
			return;
		}
		ownerEvaluation.setText(comment.content);
		ownerEvaluationTime.setText(comment.created_at);
		// The score is cast to int, so any fractional part is dropped before the stars are set.
		ratingBar.setStar((int) comment.score);
	}

	/**
	 * 子项列表(data.segment_item)和业主的阶段评价(data.member_comment)
	 */
	static class ConfirmItemListHandler extends com.loopj.android.http.TextHttpResponseHandler {
		private final ConfirmAcceptanceActivity activity;

		ConfirmItemListHandler(ConfirmAcceptanceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
			DialogUtils.dismissLoading();
			com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(responseString);
			com.alibaba.fastjson.JSONObject data = json.getJSONObject("data");
			// A non-200 status or missing data shows the server message and leaves the list as it
			// was.
			if (json.getIntValue("status") != 200 || data == null) {
				com.meldarex.meijia.utils.BdToastUtil.show(json.getString("message"));
				return;
			}
			activity.acceptanceChecks.clear();
			List<NBeanAcceptanceCheck> checks = com.alibaba.fastjson.JSON.parseArray(data.getString("segment_item"), NBeanAcceptanceCheck.class);
			if (checks != null) {
				activity.acceptanceChecks.addAll(checks);
			}
			activity.adapter = new SubAcceptanceAdapter(activity, activity.acceptanceChecks);
			activity.listView.setAdapter(activity.adapter);
			activity.memberComment = com.alibaba.fastjson.JSON.parseObject(data.getString("member_comment"), NBeanMemberComment.class);
			// The segment comment is shown only while the block is still visible, meaning
			// initViews found the segment fully accepted.
			if (activity.ownerEvaluationLayout.getVisibility() == View.VISIBLE) {
				activity.showComment(activity.memberComment);
			}
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
			DialogUtils.dismissLoading();
			com.meldarex.meijia.utils.BdToastUtil.show("网络异常，请稍后再试");
		}
	}

	/**
	 * 业主对整个项目的评价(data)
	 */
	static class OrderCommentDetailHandler extends com.loopj.android.http.TextHttpResponseHandler {
		private final ConfirmAcceptanceActivity activity;

		OrderCommentDetailHandler(ConfirmAcceptanceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
			DialogUtils.dismissLoading();
			com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(responseString);
			if (json.getIntValue("status") != 200) {
				com.meldarex.meijia.utils.BdToastUtil.show(json.getString("message"));
				return;
			}
			// The whole data object is read as the order comment and passed to showComment, which
			// handles a null result.
			activity.ownerComment = com.alibaba.fastjson.JSON.parseObject(json.getString("data"), NBeanMemberComment.class);
			activity.showComment(activity.ownerComment);
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
			DialogUtils.dismissLoading();
			com.meldarex.meijia.utils.BdToastUtil.show("网络异常，请稍后再试");
		}
	}
}
