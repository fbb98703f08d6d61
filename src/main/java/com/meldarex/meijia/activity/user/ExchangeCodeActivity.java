/*
 * Lets the user type an exchange code and send it to the server's activation-code endpoint, and
 * closes the screen with RESULT_OK once the server accepts it. The send button and the keyboard's
 * done, go or send key both reach onClick. onClick trims the code and, if it is not empty, hides
 * the keyboard and calls requestExchange. ExchangeCodeCallback dismisses the loading dialog that
 * requestExchange opened, stores the returned coupon in nBean, posts the change over RxBus and
 * finishes. A non-200 body status shows the server's message and keeps the screen open.
 */
package com.meldarex.meijia.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;

import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.newbean.NBeanExchangeCoupons;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.ClearEditText;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/** 兑换码兑换页面 */
public class ExchangeCodeActivity extends BaseActivity implements
		View.OnClickListener {

	ClearEditText cet;
	Button btnRequest;
	private TextView mIndicatorView;
	private RelativeLayout btnBack;
	/**
	 * Built when the field is initialized, before onCreate; it only touches btnRequest once the
	 * text changes, and by then initViews has assigned btnRequest.
	 */
	private TextWatcher watcher = new ExchangeCodeWatcher(this);
	/**
	 * Set only by ExchangeCodeCallback from the response's data object; stays null when the
	 * response carries none.
	 */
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
		// Attached before any text is typed, so until the first edit the button keeps the enabled
		// state the layout gives it.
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
			// Trimmed so that a code of only spaces counts as empty, the same rule the watcher
			// uses.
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
		// The params come from the shared factory, and the typed code is added under the key
		// "code".
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		params.put("code", code);
		// The callback holds this activity and dismisses the loading dialog shown above on both
		// success and failure.
		ApiClient.httpClient.post(ApiConfig.baseUrl + "/api/activity-coupon/activation-code", params, new ExchangeCodeCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hides the keyboard again when the screen goes away, for example when it is left with the
		// back button while typing.
		NetworkUtils.hideKeyboard(mActivity, cet);
	}


	/** The exchange button is usable only while a code is typed. */
	static class ExchangeCodeWatcher implements TextWatcher {
		private final ExchangeCodeActivity activity;

		ExchangeCodeWatcher(ExchangeCodeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The trimmed length decides: "  " disables the button, and " A1 " enables it.
			activity.btnRequest.setEnabled(s.toString().trim().length() > 0);
		}
	}

	/** The keyboard's done/go key sends the code as the button does. */
	static class ExchangeEditorActionListener implements TextView.OnEditorActionListener {
		private final ExchangeCodeActivity activity;

		ExchangeEditorActionListener(ExchangeCodeActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Done, go and send all act like tapping the button; any other action returns false,
			// so the editor's default handling runs.
			if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
					|| actionId == EditorInfo.IME_ACTION_SEND) {
				// Routed through onClick so the same empty check and keyboard hiding apply.
				activity.onClick(activity.btnRequest);
				return true;
			}
			return false;
		}
	}

	/** The coupon a code gave: kept in nBean, and the screen closes with RESULT_OK. */
	static class ExchangeCodeCallback extends JsonHttpResponseHandler {
		private final ExchangeCodeActivity activity;

		ExchangeCodeCallback(ExchangeCodeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			DialogUtils.dismissLoading();
			// Success is judged by the body's status field, not the HTTP code; optInt gives 0 when
			// the field is missing, and that counts as failure.
			if (response.optInt("status") == 200) {
				JSONObject data = response.optJSONObject("data");
				if (data != null) {
					activity.nBean = JSON.parseObject(data.toString(), NBeanExchangeCoupons.class);
				}
				BdToastUtil.show("兑换成功");
				// The wallet reloads its coupon count on RxBus code 20.
				RxBusBean rxBusBean = new RxBusBean();
				rxBusBean.setCode(20);
				// Posted under the tag "RxBusBean", so only subscribers to that tag receive it.
				RxBus.get().post("RxBusBean", rxBusBean);
				// The result is set before finish so the caller receives RESULT_OK;
				// GiftTicketActivity reloads its list on it.
				activity.setResult(RESULT_OK);
				activity.finish();
			} else {
				// The server's message is shown and the screen stays, with the code still in the
				// field for correction.
				BdToastUtil.show(response.optString("message"));
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			DialogUtils.dismissLoading();
			// A transport or HTTP failure shows a generic message, and the typed code stays for
			// another try.
			BdToastUtil.show("网络异常，请稍后再试");
		}
	}
}
