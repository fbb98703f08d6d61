/*
 * Collects an anonymous star rating and optional text for one decoration-live segment and posts
 * it. start passes the order id and a serialized NBeanLogInfo as extras; onCreate builds the
 * views, wires listeners, then reads the extras and shows the segment name. Each rating change
 * shows the text box, enables commit and maps the whole-star score to a label. Submit doubles the
 * star score, uses the label when the text box is empty, and posts to
 * /api/sup-order/segment-comment; on status 200 the handler broadcasts a refresh action and
 * finishes.
 */
package com.meldarex.meijia.activity.decarationlive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.newbean.NBeanLogInfo;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.FlexibleRatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**装修直播：匿名评价*/
public class DecorateAliveEvalutionActivity extends BaseActivity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener, CustomHeadLayout.HeadLayoutListener {

	/**
	 * Star count 1 to 5 maps to ratingLabels[count - 1]; filled in initViews.
	 */
	private Map<Integer, String> scoreLabels = new HashMap<Integer, String>();
	/**
	 * Ordered from one star at index 0 to five stars at index 4; reordering changes every label.
	 */
	private String[] ratingLabels = new String[]{"非常不满意","不满意", "一般", "很满意", "非常满意"};

	private ImageView backView;
	FlexibleRatingBar ratingBar;
	TextView hintText;
	Button commitButton;
	EditText contentEdit; //评论内容
	private TextView stageText;
	
	String content; //评论内容
	/**
	 * Label of the current rating; it becomes the content when the text box is left empty.
	 */
	private String selectedText; //选择的标签
	private List<Long> selectedIds = new ArrayList<Long>(); 

	private String orderId;
	/**
	 * Read from the serialized "segment" extra; segment_id goes into the request and segments.name
	 * into the stage text.
	 */
	private NBeanLogInfo segmentInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evalution_decorate_live);
		initViews();
		bindListener();
		// Runs after initViews because it writes stageText. A missing "segment" extra leaves
		// segmentInfo null, and the name lookup then throws.
		readIntentExtras();
	}
	
	private void readIntentExtras() {
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		segmentInfo = (NBeanLogInfo)intent.getSerializableExtra("segment");
		stageText.setText("恭喜您的工地完成"+segmentInfo.segments.name);
	}
	
	private void bindListener(){
		commitButton.setOnClickListener(this);
		ratingBar.setOnRatingBarChangeListener(this);
	}
	
	private void initViews() {
		
		CustomHeadLayout top = (CustomHeadLayout)findViewById(R.id.topLayout);
		top.setTitle("匿名评价", false);
		top.setButtonsVisible(true, false, false, false, false);
		top.setHeadLayoutListener(this);
		
		ratingBar = (FlexibleRatingBar) findViewById(R.id.flexibleRatingBar);
		hintText = (TextView) findViewById(R.id.tv_eva_hint_text);
		stageText = (TextView) findViewById(R.id.tv_stage);
		commitButton = (Button) findViewById(R.id.btn_commit);
		contentEdit = (EditText)findViewById(R.id.edt_text);
		// The text box stays hidden and commit disabled until the first rating change.
		contentEdit.setVisibility(View.GONE);
		commitButton.setEnabled(false);
		
		// For i from 0 to 4 the key is i + 1, so 1 maps to the first label and 5 to the last.
		for (int i=0; i<ratingLabels.length; i++) {
			scoreLabels.put(i + 1, ratingLabels[i]);
		}
	}

	/**评分值改变*/
	@Override
	public void onRatingChanged(RatingBar rb, float score, boolean arg2) {
		commitButton.setVisibility(View.VISIBLE);
		commitButton.setEnabled(true);
		contentEdit.setVisibility(View.VISIBLE);
		// Cleared on every rating change.
		selectedIds.clear();
		// The cast truncates, so 3.5 stars reads label 3; a score of 0 finds no key and leaves the
		// previous label and hint in place.
		String label = scoreLabels.get((int)score);
		if (label != null) {
			selectedText = label;
			hintText.setText(label);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		case R.id.btn_commit:
			submitEvaluation();
			break;

		default:
			break;
		}
	}

	private void submitEvaluation() {
		// Truncated the same way as in onRatingChanged, so 4.5 stars is scored as 4.
		int score = (int)ratingBar.getRating();
		// Guards a zero rating, where no label exists; it returns before the loading dialog is
		// shown.
		if (score == 0) {
			com.umeng.socialize.facebook.controller.a.a_2.a(this, "请选择一个星级");
			return;
		}
		
		DialogUtils.showLoading(this);
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		params.put("order_id", orderId);
		params.put("segment_id", segmentInfo.segment_id);
		// Sent on a ten-point scale: 4 stars is sent as 8.0.
		params.put("score", Double.valueOf(score * 2.0));
		content = null;
		// The emptiness check uses the untrimmed text, so a box holding only spaces is not empty
		// and is sent trimmed to an empty string.
		if (TextUtils.isEmpty(contentEdit.getText().toString())) {
			content = selectedText;
		}
		else{
			content = contentEdit.getText().toString().trim();
		}
		params.put("content", content);
		
		String url = ApiConfig.BASE_URL + "/api/sup-order/segment-comment";
		ApiClient.httpClient.post(url, params, new SegmentCommentResponseHandler(this));
	}

	public static void start(Activity activity, String oId, NBeanLogInfo info){
		Intent intent = new Intent(activity, DecorateAliveEvalutionActivity.class);
		intent.putExtra("orderId", oId);
		// NBeanLogInfo must be Serializable, since readIntentExtras reads it back with
		// getSerializableExtra.
		intent.putExtra("segment", info);
		activity.startActivity(intent);
	}
	
	@Override
	public void onHeadItemClick(int position) {
		switch (position) {
		case 0:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		MobclickAgent.onEvent(mActivity, "decorateAliveEvalutionBrowse");
		super.onResume();
	}


	/**
	 * 阶段评价已提交：通知装修直播页刷新并关闭本页
	 */
	static class SegmentCommentResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
		private final DecorateAliveEvalutionActivity activity;

		SegmentCommentResponseHandler(DecorateAliveEvalutionActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
			DialogUtils.dismissLoading();
			com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(responseString);
			// On 200 it sends DECORATE_REFRESH_ACTION so receivers of that action can reload, then
			// closes this page; other statuses keep it open for a retry.
			if (json.getIntValue("status") == 200) {
				com.meldarex.meijia.utils.BdToastUtil.show("评价成功");
				activity.sendBroadcast(new Intent(UserDecorateAliveActivity.DECORATE_REFRESH_ACTION));
				activity.finish();
			} else {
				com.meldarex.meijia.utils.BdToastUtil.show(json.getString("message"));
			}
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
			// The loading dialog is dismissed on failure too, so the user can submit again.
			DialogUtils.dismissLoading();
			com.meldarex.meijia.utils.BdToastUtil.show("网络异常，请稍后再试");
		}
	}
}
