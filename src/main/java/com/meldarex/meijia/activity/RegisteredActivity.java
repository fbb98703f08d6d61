/*
 * Handles the first registration step: the user enters a mobile number, and the next button
 * becomes active only when the field holds exactly 11 characters. On next, the number is checked
 * with isMobile and the network state is checked before the number is posted to the registration
 * check endpoint. A reply whose mobile value is 0 leads to the completion screen, started for a
 * result. Any other value opens the reset password screen with a notice and the number. When the
 * completion screen returns RESULT_OK, this screen passes RESULT_OK to its own caller and closes.
 */
package com.meldarex.meijia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.ClearEditText;
import com.meldarex.meijia.widget.CustomHeadLayout;

import org.json.JSONObject;

/**
 * 注册页面
 */
public class RegisteredActivity extends BaseActivity implements View.OnClickListener,CustomHeadLayout.HeadLayoutListener {
	private TextView licenseText;
	private ClearEditText phoneEdit;
	Button nextButton;
	
	private ProgressBar loadingBar;
	
	public static final String whereFromKey = "whereFrom";
	
	/**
	 * Starts true and is changed only by phoneWatcher, so next does nothing until the length check
	 * passes.
	 */
	boolean nextDisabled = true;
	
	String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registered);
		mHttpApi.sendStatistics("Owner_Register_Mobile");
		initViews();
	}

	private void initViews() {
		// 输入手机的布局中
		CustomHeadLayout headLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		headLayout.setTitle("注册",false);
		headLayout.setRightText("1/2");
		headLayout.setButtonsVisible(true, false, false, false, false);
		headLayout.setHeadLayoutListener(this);
		licenseText = (TextView) findViewById(R.id.tv_LicenseAndService);
		licenseText.setOnClickListener(this);

		phoneEdit = (ClearEditText) findViewById(R.id.et_phone);
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		phoneEdit.addTextChangedListener(phoneWatcher);
		loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
	}

	@Override
	public void onHeadClick(int position) {
		switch (position) {
			case 0:this.finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Read before the switch, so submitPhone sees the text as it was at the moment of the tap.
		phone = phoneEdit.getText().toString();
		switch (v.getId()) {
			// ----------- 输入手机布局------------------
			case R.id.btn_next:
				if (!nextDisabled) {
					com.umeng.analytics.b.b(this, "registerFirst");
					submitPhone();
				}
				break;
			case R.id.tv_LicenseAndService:
				intent.setClass(this, LicenseAndService.class);
				startActivity(intent);
				break;
		}
	}

	private void submitPhone() {
		// The loading dialog is shown first and dismissed on every path below: both local checks
		// and all three request callbacks.
		DialogUtils.showLoading(this);
		if (!RequestParamsFactory.getInstance().isMobile(phone)) {
			// 提示手机号不正确
			BdToastUtil.show("请输入正确的手机号码");
			DialogUtils.dismissLoading();
		} else if (!NetworkUtils.isConnected(this)) {
			BdToastUtil.show("请检查网络");
			DialogUtils.dismissLoading();
		} else {
			// 正确 进行网络请求
			RequestParams params = RequestParamsFactory.getInstance().createParams();
			params.put("mobile", phone);
			ApiClient.httpClient.post(ApiConfig.API_BASE_URL + "/api/user/auth-registered", params, new AbstractPostRequest() {

				@Override
				public void onCorrect(JSONObject response) {
					DialogUtils.dismissLoading();
					// optInt returns 0 when the key is absent, so such a reply is treated like an
					// unregistered number.
					int exist = response.optInt("mobile");
					if (exist == 0){
						Intent intent = new Intent(RegisteredActivity.this,RegisteredCompleteActivity.class);
						intent.putExtra(RegisteredCompleteActivity.phoneKey, phone);
						// onActivityResult does not check request code 1; only the result code
						// matters there.
						startActivityForResult(intent, 1);
					}else{
						Intent intent = new Intent(RegisteredActivity.this,ResetPasswordActivity.class);
						intent.putExtra(ResetPasswordActivity.REG_KEY, "大伙别急，你已经注册了登录吧^_^");
						intent.putExtra(ResetPasswordActivity.phoneKey, phone);
						intent.putExtra(ResetPasswordActivity.legal, 0);
						startActivity(intent);
					}
				}

				@Override
				public void onErrorHandle(JSONObject response) {
					DialogUtils.dismissLoading();
					BdToastUtil.show(response.optString("msg"));
				}

				@Override
				public void onFailureHandle(int statusCode, Throwable error) {
					DialogUtils.dismissLoading();
					BdToastUtil.show(StaticString.BAD_NETWORK);
				}
			});
		}
	}
	
	private TextWatcher phoneWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only the length is tested here, so 10 or 12 characters keep next disabled; the
			// number's format is checked later by isMobile.
			if (s.length() == 11) {
				nextButton.setBackgroundResource(R.drawable.btn_shape_reg);
				nextDisabled = false;
			} else {
				nextButton.setBackgroundResource(R.drawable.btn_shape_inact);
				nextDisabled = true;
			}
		}
		
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK with any request code is passed on; any other result leaves this screen open
		// for another attempt.
		if (resultCode == RESULT_OK){
			setResult(RESULT_OK);
			RegisteredActivity.this.finish();
		}
	}
}
