/*
 * Verifies a phone number by SMS code before the next recovery step. Requesting a code disables
 * authCodeButton; FindCodeCallback then either sets codeObtained and starts FindCountdownTask, or
 * re-enables the button. InputWatcher enables the next button once both fields are non-empty, and
 * onClick also needs codeObtained before submit sends phone, code and userId. On status 200,
 * FindSubmitCallback opens VerifyActivity with member_id and id from the response data and
 * finishes this page.
 */
package com.meldarex.meijia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.meldarex.meijia.R;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.ClearEditText;
import com.meldarex.meijia.data.BaseCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import android.content.Intent;

/**
 * @desp 手机验证码找回确认
 */
public class PhoneFindActivity extends BaseActivity implements
		View.OnClickListener {

	Button authCodeButton,nextButton;
	private ClearEditText authCodeInput,phoneInput;

	//获取用户的输入信息
	private String phone,authCode;

	/**
	 * Created in initHandlers before initViews; the task is only posted after a code request
	 * succeeds.
	 */
	Handler countdownHandler;
	Runnable countdownTask;
	/**
	 * Decremented before it is shown, so the first tick shows 59. It is reset to 60 when a
	 * countdown ends.
	 */
	int countdownSeconds = 60; // 验证码倒计时开始时间
	String userId;
	/**
	 * Set by FindCodeCallback on a successful request and never cleared, so it gates the next
	 * button for the rest of this page's life.
	 */
	boolean codeObtained; // 已经获取验证码
	/**
	 * True while a countdown runs: set together with codeObtained and cleared when the countdown
	 * reaches zero.
	 */
	boolean codeSent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_find);
		initHandlers();
		initViews();

	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);

		authCodeButton= (Button) findViewById(R.id.btn_AuthCode);
		authCodeInput = (ClearEditText) findViewById(R.id.et_authCode); //验证码
		phoneInput = (ClearEditText) findViewById(R.id.et_phone); // 手机号码
		nextButton = (Button) findViewById(R.id.btn_next);
		// Starts disabled; InputWatcher enables it once both phone and code are filled.
		nextButton.setEnabled(false);

		phoneInput.addTextChangedListener(new InputWatcher());
		authCodeInput.addTextChangedListener(new InputWatcher());
		authCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	/**
	 * 监听输入框是否为空
	 */
	class InputWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Both fields are rechecked on any edit. For example, clearing the code disables the
			// button again even though the phone is still filled.
			String phoneText = phoneInput.getText().toString();
			String authCode = authCodeInput.getText().toString();

			if (StringUtils.isEmpty(phoneText)
					|| StringUtils.isEmpty(authCode)) {
				nextButton.setBackgroundResource(R.drawable.button_disabled);
				nextButton.setEnabled(false);
			} else {
				nextButton
						.setBackgroundResource(R.drawable.selector_btn_login);
				nextButton.setEnabled(true);
			}
		}
	}

	@Override
	public void onClick(View v) {

		// 点击事件都会用到的手机号码
		phone = phoneInput.getText().toString().trim();
		// Trimmed values are copied into the phone and authCode fields on every click, and submit
		// reads these copies rather than the inputs.
		authCode = authCodeInput.getText().toString().trim();

		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// 获取验证码
		case R.id.btn_AuthCode:
			// Only emptiness is checked here; unlike the register and bind pages, there is no
			// 11-character length test.
			if (StringUtils.isEmpty(phone)) {
				BdToastUtil.show( "请输入手机号码");
			} else {
				requestAuthCode(phone);
			}
			break;
		// 提交手机号和验证码
		case R.id.btn_next:
			// The code request must have succeeded once before any submit, whatever has been
			// typed.
			if(!codeObtained){
				BdToastUtil.show( "请先获取验证码");
				return;
			}
			if (StringUtils.isEmpty(authCode)) {
				BdToastUtil.show( "请输入验证码");
				return;
			}if (StringUtils.isEmpty(phone)) {
				BdToastUtil.show( "请输入手机号码");
				return;
			}else{
				submit();
			}
		}

	}

	/**
	 * 提交手机号和验证码进行下一步
	 */
	private void submit() {
		// FindSubmitCallback closes this dialog on both success and failure.
		DialogUtils.showProgress(PhoneFindActivity.this);
		ApiClient.getInstance().verifyFindCode(phone, authCode, userId, new FindSubmitCallback(this));

	}

	/**
	 * @desp 请求验证码
	 * @param phoneNum
	 */
	private void requestAuthCode(String phoneNum) {
		// Kept disabled until FindCodeCallback answers, so overlapping requests cannot be sent.
		authCodeButton.setEnabled(false);
		UserApi.requestFindCode(phoneNum, new FindCodeCallback(this));
	}

	private void initHandlers() {
		countdownHandler = new Handler();
		countdownTask = new FindCountdownTask(this);
	}


	/**
	 * 验证码倒计时：每秒更新一次按钮文字，结束后可重新获取
	 */
	static class FindCountdownTask implements Runnable {
		private final PhoneFindActivity activity;

		FindCountdownTask(PhoneFindActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Starting from 60, the button shows 59 down to 1. The 60th run clears codeSent,
			// resets the counter and re-enables the button.
			activity.countdownSeconds--;
			if (activity.countdownSeconds > 0) {
				activity.authCodeButton.setEnabled(false);
				activity.authCodeButton.setText(activity.countdownSeconds + "秒后重发");
				activity.countdownHandler.postDelayed(this, 1000);
			} else {
				activity.codeSent = false;
				activity.countdownSeconds = 60;
				activity.authCodeButton.setEnabled(true);
				activity.authCodeButton.setText("重新获取");
			}
		}
	}

	/**
	 * 获取验证码的结果：发送成功(code 为 0 或 -101)时开始倒计时，否则按钮恢复可用并提示原因
	 */
	static class FindCodeCallback extends BaseCallback<String> {
		private final PhoneFindActivity activity;

		FindCodeCallback(PhoneFindActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(String response) {
			JSONObject json = JSON.parseObject(response);
			// A null parse result gives a null code and goes to the error branch without a toast.
			String code = json == null ? null : json.getString("code");
			if ("0".equals(code) || "-101".equals(code)) {
				activity.codeObtained = true;
				activity.codeSent = true;
				// Posting without a delay makes the first tick run at once.
				activity.countdownHandler.post(activity.countdownTask);
			} else {
				activity.authCodeButton.setEnabled(true);
				if (json != null) {
					BdToastUtil.show(json.getString("msg"));
				}
			}
		}

		@Override
		public void onFailure(String message) {
			activity.authCodeButton.setEnabled(true);
			super.onFailure(message);
		}
	}

	/**
	 * 验证码校验的结果：通过时进入设置新密码页(带上账号 memberID 和验证记录 ID)，否则提示服务器的信息
	 */
	static class FindSubmitCallback extends BaseCallback<String> {
		private final PhoneFindActivity activity;

		FindSubmitCallback(PhoneFindActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(String response) {
			DialogUtils.dismissProgress();
			JSONObject json = JSON.parseObject(response);
			// VerifyActivity opens on status 200 even when data is missing; in that case the
			// memberID and ID extras are simply absent.
			if (json != null && json.getIntValue("status") == 200) {
				JSONObject data = json.getJSONObject("data");
				Intent intent = new Intent(activity, VerifyActivity.class);
				if (data != null) {
					intent.putExtra("memberID", data.getString("member_id"));
					intent.putExtra("ID", data.getString("id"));
				}
				activity.startActivity(intent);
				// Finishing means Back from VerifyActivity does not return to this page.
				activity.finish();
			} else if (json != null) {
				BdToastUtil.show(json.getString("message"));
			}
		}

		@Override
		public void onFailure(String message) {
			DialogUtils.dismissProgress();
			super.onFailure(message);
		}
	}
}
