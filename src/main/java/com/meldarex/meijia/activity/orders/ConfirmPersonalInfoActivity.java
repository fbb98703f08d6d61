/*
 * Confirms the user's identity before a contract is signed. It pre-fills name and ID number from
 * the user profile and enables the Next button only while both fields are non-empty. Next posts
 * both values with the contract id for verification. On success it opens
 * OrderValidateMobileActivity with the same contract id and closes. start() is the entry point,
 * storing the contract id under a private extra key that onCreate reads back.
 */
package com.meldarex.meijia.activity.orders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.manager.UserManager;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.ClearEditText;
import com.meldarex.meijia.widget.CustomHeadLayout;

public class ConfirmPersonalInfoActivity extends BaseActivity implements
		View.OnClickListener, CustomHeadLayout.HeadLayoutListener {
	public static final String KEY_OPEN_ID = "key_openId";
	public static final String KEY_NAME = "key_name";
	public static final String KEY_AVATAR = "key_avatar";

	/**
	 * Private key, so start() is the way callers supply the contract id.
	 */
	private static final String EXTRA_CONTRACT_ID = "extra_confirm_contractid";

	ClearEditText nameEdit;
	Button nextButton;

	ClearEditText idNumberEdit;
	String contractId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_confirm_personal_info);
		initViews();
		// Read after initViews; this is fine because the contract id is only needed when Next is
		// clicked, not by the profile request.
		contractId = getIntent().getStringExtra(EXTRA_CONTRACT_ID);
	}

	private void initViews() {
		CustomHeadLayout topLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		topLayout.setTitle("核实个人信息", false);
		topLayout.setButtonsVisible(true, false, false, false, false);
		topLayout.setHeadLayoutListener(this);

		nameEdit = (ClearEditText) findViewById(R.id.et_name);
		idNumberEdit = (ClearEditText) findViewById(R.id.et_user_id);
		nextButton = (Button) findViewById(R.id.btn_to_next);

		nameEdit.addTextChangedListener(textWatcher);
		idNumberEdit.addTextChangedListener(textWatcher);
		nextButton.setOnClickListener(this);

		loadUserInfo();
	}

	private void loadUserInfo() {
		DialogUtils.showLoading(ConfirmPersonalInfoActivity.this);

		RequestParams params = RequestParamsFactory.getInstance().createParams();
		// Requires a logged-in user, since the current user's id is read directly.
		params.put("member_id", UserManager.getInstance().getUser().getId());

		ApiClient.httpClient.get(ApiConfig.BASE_URL + "/api/user/info", params,
				new UserInfoHandler(this));
	}

	@Override
	public void onHeadAction(int action) {
		switch (action) {
		case 0:
			// 返回按钮
			finish();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_to_next:
			submitVerification();
			break;
		default:
			break;
		}
	}

	private void submitVerification() {
		String name = nameEdit.getText().toString();
		String idNumber = idNumberEdit.getText().toString();

		// Both fields must be non-empty; otherwise a toast asks for correct identity information
		// and nothing is sent.
		if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(idNumber)) {
			verifyUser(name, idNumber);
			// The keyboard is hidden after the request has gone out.
			NetworkUtils.hideSoftInput(mActivity, nameEdit);
		} else {
			BdToastUtil.show("请填写正确的身份信息");
		}
	}

	private void verifyUser(String name, String idNumber) {
		DialogUtils.showLoading(mActivity);
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		params.put("contract_id", contractId);
		params.put("realname", name);
		params.put("card_no", idNumber);

		ApiClient.httpClient.post(ApiConfig.BASE_URL + "/api/contracts/verify_user", params,
				new VerifyUserHandler(this));
		DialogUtils.showLoading(ConfirmPersonalInfoActivity.this);
	}

	/**
	 * Shared by both fields, so every edit re-checks both before toggling Next.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(final Editable s) {
		}

		@Override
		public void beforeTextChanged(final CharSequence s, final int start,
				final int count, final int after) {
		}

		@Override
		public void onTextChanged(final CharSequence s, final int start,
				final int before, final int count) {

			// For example, name "A" with an empty ID field disables Next; filling both enables it.
			if (!StringUtils.isEmpty(nameEdit.getText().toString())
					&& !StringUtils.isEmpty(idNumberEdit.getText().toString())) {
				nextButton.setEnabled(true);
			} else {
				nextButton.setEnabled(false);
			}
		}
	};

	public static void start(Context context, String contractId) {
		Intent starter = new Intent(context, ConfirmPersonalInfoActivity.class);
		starter.putExtra(EXTRA_CONTRACT_ID, contractId);
		context.startActivity(starter);
	}


	/**
	 * 用户资料(data)：已登记的姓名、身份证号先填进输入框
	 */
	static class UserInfoHandler extends com.loopj.android.http.TextHttpResponseHandler {
		private final ConfirmPersonalInfoActivity activity;

		UserInfoHandler(ConfirmPersonalInfoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
			DialogUtils.dismissLoading();
			com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(responseString);
			com.alibaba.fastjson.JSONObject data = json.getJSONObject("data");
			// A failed lookup is silent, leaving whatever the user has typed.
			if (json.getIntValue("status") != 200 || data == null) {
				return;
			}
			String realname = data.getString("realname");
			String cardNo = data.getString("card_no");
			// Only non-empty values overwrite the fields; setText fires the watcher, so filling
			// both enables Next.
			if (!StringUtils.isEmpty(realname)) {
				activity.nameEdit.setText(realname);
			}
			if (!StringUtils.isEmpty(cardNo)) {
				activity.idNumberEdit.setText(cardNo);
			}
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
			DialogUtils.dismissLoading();
			BdToastUtil.show("网络异常，请稍后再试");
		}
	}

	/**
	 * 身份核对通过：进入手机验证码签章；否则提示原因
	 */
	static class VerifyUserHandler extends com.loopj.android.http.TextHttpResponseHandler {
		private final ConfirmPersonalInfoActivity activity;

		VerifyUserHandler(ConfirmPersonalInfoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
			DialogUtils.dismissLoading();
			com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(responseString);
			if (json.getIntValue("status") == 200) {
				// The same contract id is passed on, and this screen finishes so Back skips it.
				OrderValidateMobileActivity.start(activity, activity.contractId);
				activity.finish();
			} else {
				BdToastUtil.show(json.getString("message"));
			}
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
			DialogUtils.dismissLoading();
			BdToastUtil.show("网络异常，请稍后再试");
		}
	}
}
