package com.meldarex.meijia.activity.consult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarex.meijia.activity.BaseActivity;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.utils.DialogUtils;
import de.hdodenhof.circleimageview.CircleImageView;

public class OnlyForTopManActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backButton;
	ListView listView;
	private View headerView;
	// headerview
	CircleImageView avatarImage;
	TextView nickNameText;
	TextView canExchangeText;
	private TextView detailOfScoreText;
	TextView integralText;
	TextView monthIntegralText;
	
	long partnerId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		initViews();
		initListeners();
		loadGoodsList();
	}

	private void initLayout() {
		setContentView(R.layout.activity_only_for_top_man);
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		listView = (ListView) findViewById(R.id.listView);
		headerView = getLayoutInflater().inflate(
				R.layout.headerview_only_for_topman, null, false);
		listView.addHeaderView(headerView);

		detailOfScoreText = (TextView) headerView
				.findViewById(R.id.tv_get_detail_of_score);
		canExchangeText = (TextView) headerView
				.findViewById(R.id.tv_can_exchange);
		avatarImage = (CircleImageView) headerView
				.findViewById(R.id.tv_user_avatar);
		nickNameText = (TextView) headerView.findViewById(R.id.tv_nickName);
		integralText = (TextView) headerView.findViewById(R.id.tv_integral);
		monthIntegralText = (TextView) headerView
				.findViewById(R.id.tv_integral_this_month);
	}

	private void initListeners() {
		backButton.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		detailOfScoreText.setOnClickListener(this);
	}

	/**
	 * 加载商品
	 */
	public void loadGoodsList() {
		DialogUtils.showLoading(this);
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		String url = ApiConfig.API_HOST + "/api/partner/point-goods-list";
		ApiClient.httpClient.get(url, params, new PointGoodsResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_user_avatar:
			UserPartnerHomePageActivity.start(OnlyForTopManActivity.this, partnerId);
			break;
		case R.id.tv_get_detail_of_score:
			PartnerIncomeActivity.start(OnlyForTopManActivity.this);
			break;
		default:
			break;
		}
	}

	public static void start(Context context) {
		MobclickAgent.onEvent(context, "navigate_only_for_top_man");
		Intent intent = new Intent(context, OnlyForTopManActivity.class);
		context.startActivity(intent);
	}

}
