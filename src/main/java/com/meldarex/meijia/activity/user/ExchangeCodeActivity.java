package com.meldarex.meijia.activity.user;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.newbean.NBeanExchangeCoupons;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.widget.ClearEditText;

/** 兑换码兑换页面 */
public class ExchangeCodeActivity extends BaseActivity implements
		View.OnClickListener {

	ClearEditText cet;
	Button btnRequest;
	private TextView mIndicatorView;
	private RelativeLayout btnBack;
	private TextWatcher watcher = new ExchangeCodeWatcher(this);
	NBeanExchangeCoupons nBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchangecode);
		initViews();
	}

	private void initViews() {
		btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		mIndicatorView = (TextView) findViewById(R.id.indicator);
		mIndicatorView.setText("");
		cet = (ClearEditText) findViewById(R.id.cet_exchangeCode);
		btnRequest = (Button) findViewById(R.id.btn_request);
		btnRequest.setOnClickListener(this);
		cet.addTextChangedListener(watcher);
		cet.setOnEditorActionListener(new ExchangeEditorActionListener(this));
	}

	@Override
	public void onClick(android.view.View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btn_request:
			String code = cet.getText().toString().trim();
			if (StringUtils.isEmpty(code)) {
				com.umeng.socialize.facebook.controller.a.a_2.a(mActivity, "");
			} else {
				NetworkUtils.hideKeyboard(mActivity, cet);
				requestExchange(code);
			}
			break;
		default:
			break;
		}
	}

	final void requestExchange(String code) {
		DialogUtils.showLoading(mActivity);
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		params.put("code", code);
		ApiClient.httpClient.post(ApiConfig.baseUrl + "/api/activity-coupon/activation-code", params, new ExchangeCodeCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NetworkUtils.hideKeyboard(mActivity, cet);
	}
}
