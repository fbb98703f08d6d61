/*
 * Shows a partner's points page. On create it requests the point goods list, and its handler
 * copies the partner part of the response into a header at the top of the list: avatar, name,
 * total points, the monthly score and exchange rights. Clicking the header avatar opens the
 * partner's home page, using the id kept from that response. Clicking the score-detail text opens
 * PartnerIncomeActivity, and the back image finishes the screen.
 */
package com.meldarex.meijia.activity.consult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarex.meijia.activity.BaseActivity;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.bean.BeanPartner;
import com.meldarex.meijia.bean.BeanScoreShop;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.DialogUtils;
import de.hdodenhof.circleimageview.CircleImageView;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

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
	
	/**
	 * Stays -1 until a response with a partner arrives, so an avatar click before then passes -1
	 * to the home page.
	 */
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
		// The header is the list's first row and holds every view looked up below, so those
		// lookups go through headerView.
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
		// The request is asynchronous; the header stays empty until the handler fills it.
		ApiClient.httpClient.get(url, params, new PointGoodsResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_user_avatar:
			// The avatar view's id is tv_user_avatar, which is why this case matches the image.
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


	/** The partner's points and right to exchange fill the header; the partner's id is kept for the avatar. */
	static class PointGoodsResponseHandler extends JsonHttpResponseHandler {
		private final OnlyForTopManActivity activity;

		PointGoodsResponseHandler(OnlyForTopManActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			DialogUtils.dismissLoading();
			JSONObject data = response.optJSONObject("data");
			if (response.optInt("status") != 200 || data == null) {
				BdToastUtil.show(response.optString("message"));
				return;
			}
			// The whole data object is parsed; when it has no partner, the handler returns and the
			// header stays blank.
			BeanScoreShop shop = JSON.parseObject(data.toString(), BeanScoreShop.class);
			BeanPartner partner = shop.getPartner();
			if (partner == null) {
				return;
			}
			activity.partnerId = partner.getId();
			ImageLoaderMgr.getInstance().displayImage(partner.getAvatar() != null ? partner.getAvatar().getUrl() : null,
					activity.avatarImage, false);
			activity.nickNameText.setText(partner.getName());
			// The points value is converted with String.valueOf so that setText shows the number
			// instead of treating it as a resource id.
			activity.integralText.setText(String.valueOf(partner.getPoints()));
			activity.monthIntegralText.setText(partner.getScore());
			activity.canExchangeText.setText(partner.getExchange_right());
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			DialogUtils.dismissLoading();
			BdToastUtil.show("网络异常，请稍后再试");
		}
	}
}
