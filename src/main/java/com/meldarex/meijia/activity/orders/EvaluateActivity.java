/*
 * Lets the user rate and comment on a completed segment. RatingBar stars are kept in score and
 * sent doubled, along with the comment, through mHttpApi.evaluateSegment. On success it broadcasts
 * "broadcast_order_evaluate", shares the comment to WeChat Moments when the checkbox is ticked,
 * and closes. onActivityResult forwards social-login results to the UMeng share service.
 */
package com.meldarex.meijia.activity.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.BeanSegment;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.ShareHelper;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.CustomHeadLayout;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener,
		CustomHeadLayout.HeadLayoutListener {
	public static final String EXTRA_SUPERVISION_ID = "supervision_id";
	public static final String EXTRA_SEGMENT = "segment";
	public static final String EXTRA_SCORE = "score";
	public static final String EXTRA_COMMENT = "comment";

	EditText commentEdit;

	ShareHelper helper;
	int score;
	private int supervisionId;
	private BeanSegment segment;
	private int initialScore;
	private String comment;

	UMSocialService shareService = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	
	CheckBox weixinCheckBox;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate);

		Intent intent = getIntent();
		// supervisionId defaults to 0 and initialScore to 10; a segment extra is required because
		// its name and id are read later.
		supervisionId = intent.getIntExtra(EXTRA_SUPERVISION_ID, 0);
		segment = (BeanSegment) intent.getSerializableExtra(EXTRA_SEGMENT);
		initialScore = intent.getIntExtra(EXTRA_SCORE, 10);
		comment = intent.getStringExtra(EXTRA_COMMENT);

		initViews();
	}

	private void initViews() {
		CustomHeadLayout topLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		topLayout.setTitle("评价", false);
		topLayout.setButtonsVisible(true, false, false, false, false);
		topLayout.setHeadLayoutListener(this);

		commentEdit = (EditText) findViewById(R.id.et_eva);
		View viewConfirm = findViewById(R.id.btnConfirm);
		viewConfirm.setOnClickListener(this);
		
		weixinCheckBox = (CheckBox) findViewById(R.id.cbWeixin);

		TextView titleView = (TextView) findViewById(R.id.tv_name);
		titleView.setText(segment.getName() + "完工评分:");

		RatingBar bar = (RatingBar) findViewById(R.id.rb_score);
		// The initial rating is copied into score the same way the listener below sets it.
		bar.setRating((float) (initialScore / 2.0));
		// Truncated to a whole star, so a rating of 3.5 leaves score at 3.
		score = (int) bar.getRating();
		if (!StringUtils.isEmpty(comment)) {
			commentEdit.setText(comment);
		}

		bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// Fractional ratings are truncated, so 4.5 stars stores 4.
				score = (int) rating;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/** SSO授权回调 */
		UMSsoHandler ssoHandler = shareService.getConfig()
				.getSsoHandler(requestCode);
		// The lookup is null when the request code belongs to no login platform, and nothing is
		// forwarded.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnConfirm:
			String content = commentEdit.getText().toString();
			// Empty text is rejected first, then a score of 0, which results from any rating below
			// one star.
			if (StringUtils.isEmpty(content)) {
				BdToastUtil.show("内容不能为空");
			} else if (score == 0) {
				BdToastUtil.show("请给我们评分哦~");
			} else {
				submitEvaluation(content);
			}
			break;
		}
	}

	private void submitEvaluation(String content) {
		DialogUtils.showLoading(mActivity);
		// The star count is doubled back, so 4 stars is sent as 8.
		mHttpApi.evaluateSegment(supervisionId, segment.getId(), content, score * 2,
				new EvaluateHandler(this));
	}

	/**
	 * 评价已提交：通知订单页刷新；勾选了微信朋友圈时把评价分享出去，然后关闭评价页
	 */
	static class EvaluateHandler implements com.meldarex.meijia.config.ApiCallbacks.ApiCallback {
		private final EvaluateActivity activity;

		EvaluateHandler(EvaluateActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(java.util.HashMap<String, String> headers, Object result) {
			DialogUtils.dismissLoading();
			BdToastUtil.show("评价成功");
			activity.sendBroadcast(new Intent("broadcast_order_evaluate"));
			// The shared text is the comment as typed, and the link is the APP_LOADURL string
			// resource.
			if (activity.weixinCheckBox.isChecked()) {
				activity.helper = new ShareHelper(activity, activity.shareService,
						com.meldarex.meijia.utils.LocationHolder.getInstance().shareTitle,
						activity.commentEdit.getText().toString(), null,
						activity.getResources().getString(R.string.APP_LOADURL), false);
				activity.helper.shareFrom(activity, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE);
			}
			activity.finish();
		}

		@Override
		public void onFailed(com.meldarex.meijia.bean.BeanError error) {
			// On failure only the dialog is closed, so the user stays on the form to retry.
			DialogUtils.dismissLoading();
		}
	}
}
