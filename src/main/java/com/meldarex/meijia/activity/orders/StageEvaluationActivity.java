/*
 * Collects a star rating and a text review, either for one segment or for the whole order, as
 * chosen by the evaluation type extra. It posts them to the matching endpoint. The rating listener
 * keeps the latest star count in score, and submission sends twice that value. Each response
 * handler closes the loading dialog. On a body status of 200 it toasts, sends the
 * broadcast_order_evaluate broadcast and finishes; otherwise it shows the server's message.
 */
package com.meldarex.meijia.activity.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.newbean.NBeanSegmentInfo;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.widget.RatingBar;

/**
 * 添加阶段评价
 */
public class StageEvaluationActivity extends BaseActivity implements View.OnClickListener {
	private EditText evaluationInput;
	private Button submitButton;
    String orderId;
    /**
     * Segment id from the intent, defaulting to 1 when the extra is absent.
     */
    long segmentId;
    /**
     * 0 selects a segment review and 1 an order review; the default of -1 matches neither, so the
     * titles stay unset and submit does nothing.
     */
    private int acceptanceType;
    private ImageView leftImage;
	private TextView indicatorView;
	private RatingBar ratingBar;
	private TextView titleView;
	/**
	 * Read only for type 0, where initViews dereferences it, so launching type 0 requires the
	 * segment extra.
	 */
	NBeanSegmentInfo segmentInfo;
    /**
     * Stays 5 if the user never touches the rating bar, which submits a score of 10.
     */
    int score = 5;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stageevaluation);
		
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
        segmentId = intent.getLongExtra("segmentId",1);
		acceptanceType = intent.getIntExtra(ConfirmAcceptanceActivity.EXTRA_EVALUATION_TYPE, -1);
        segmentInfo  = (NBeanSegmentInfo)intent.getSerializableExtra("segment");
        initViews();
	}

	private void initViews() {
		indicatorView = (TextView) findViewById(R.id.indicator);
		titleView = (TextView) findViewById(R.id.tv_foremanHeadTitle);
		switch (acceptanceType) {
		case 0:
			indicatorView.setText("");
			titleView.setText("" + segmentInfo.title);
			break;
		case 1:
			indicatorView.setText("");
			titleView.setText("");
			break;
		}
		
        ratingBar = (RatingBar)findViewById(R.id.flexibleRatingBar);
        ratingBar.setStarCount(5);
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
			
        	@Override
			public void onRatingChange(int RatingCount) {
				score = RatingCount;
			}
		});

        leftImage = (ImageView) findViewById(R.id.leftImg);
		leftImage.setOnClickListener(this);
		evaluationInput = (EditText) findViewById(R.id.et_foremanEvaluation);
		submitButton = (Button) findViewById(R.id.btn_submitevaluation);
		submitButton.setOnClickListener(this);
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImg:
                finish();
                break;
			case R.id.btn_submitevaluation:
				switch (acceptanceType) {
				case 0:
					// Blank text after trimming stops the submission before any loading dialog
					// appears.
					if (StringUtils.isEmpty(evaluationInput.getText().toString().trim())) {
						com.umeng.socialize.facebook.controller.a.a_2.a(mActivity, "");
						return;
					}
                    DialogUtils.showLoading(mActivity);
					// The int product widens to the long parameter; e.g. 3 stars sends 6.
					submitSegmentComment(evaluationInput.getText().toString().trim(),score*2);
					break;
				case 1:
					if (StringUtils.isEmpty(evaluationInput.getText().toString().trim())) {
						com.umeng.socialize.facebook.controller.a.a_2.a(mActivity, "");
						return;
					}
                    DialogUtils.showLoading(mActivity);
					// Same flow as the segment case, but without segment_id and to the order
					// endpoint.
					submitOrderComment(evaluationInput.getText().toString().trim(),score*2);
                    break;
				}
                break;
        }
    }


    /**
     * 提交施工节点阶段评论
     * @param content  评论内容
     * @param score 评论分数
     */
    private void submitSegmentComment(String content, long score) {

        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("order_id",orderId);
        params.put("segment_id",segmentId);
        params.put("content",content);
        params.put("score",score);

        // SegmentCommentCallback dismisses the loading dialog shown in onClick.
        ApiClient.client.post(ApiConfig.baseUrl + "/api/sup-order/segment-comment", params,
                new SegmentCommentCallback(this));
    }

    /**
     * 提交订单的评论
     * @param content  评论内容
     * @param score  评论分数
     */
    private void submitOrderComment(String content,long score) {

        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("order_id", orderId);
        params.put("content", content);
        params.put("score", score);

        ApiClient.client.post(ApiConfig.baseUrl + "/api/sup-order/order-comment", params,
                new OrderCommentCallback(this));
    }


    /**
     * 阶段评价提交成功：通知订单页刷新并关闭本页；否则提示原因
     */
    static class SegmentCommentCallback extends com.loopj.android.http.TextHttpResponseHandler {
        private final StageEvaluationActivity activity;

        SegmentCommentCallback(StageEvaluationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
            // The dialog is dismissed before parsing, so it closes whatever the body contains.
            DialogUtils.dismissLoading();
            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(responseString);
            // fastjson's getIntValue yields 0 for a missing status, so a body without one takes
            // the message branch.
            if (json.getIntValue("status") == 200) {
                com.meldarex.meijia.utils.BdToastUtil.show("评价成功");
                // A plain, non-sticky broadcast, so only receivers registered at this moment
                // receive it.
                activity.sendBroadcast(new android.content.Intent("broadcast_order_evaluate"));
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

    /**
     * 项目评价提交成功：通知订单页刷新并关闭本页；否则提示原因
     */
    static class OrderCommentCallback extends com.loopj.android.http.TextHttpResponseHandler {
        private final StageEvaluationActivity activity;

        OrderCommentCallback(StageEvaluationActivity activity) {
            this.activity = activity;
        }

        /**
         * Handles the order endpoint exactly as SegmentCommentCallback handles the segment one.
         */
        @Override
        public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
            DialogUtils.dismissLoading();
            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(responseString);
            if (json.getIntValue("status") == 200) {
                com.meldarex.meijia.utils.BdToastUtil.show("评价成功");
                activity.sendBroadcast(new android.content.Intent("broadcast_order_evaluate"));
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
