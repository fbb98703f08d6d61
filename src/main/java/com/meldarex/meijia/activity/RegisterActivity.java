/*
 * Registers a new account from phone, SMS code and password, and sends the typeId extra this page
 * was started with. The code button follows a request-and-countdown path: RegisterCodeCallback
 * either sets codeObtained and posts RegisterCountdownTask, or re-enables gainButton. InputWatcher
 * enables the next view once all three fields are filled, and onClick also requires codeObtained.
 * On status 200, RegisterCallback sets RESULT_OK and finishes; any other answer only shows the
 * server message and leaves the form for another try.
 */
package com.meldarex.meijia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.ClearEditText;
import com.meldarex.meijia.data.BaseCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * @desp 注册账号
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Created in initHandlers, which runs after initViews, so gainButton already exists when the
	 * task first touches it.
	 */
	Handler countdownHandler;
	Runnable countdownTask;

	Button gainButton;
	private TextView nextView;
	ClearEditText phoneInput;
	private EditText codeInput;
	private ClearEditText passwordInput;

	/**
	 * Decremented before it is shown, so the first tick shows 59. It is reset to 60 when a
	 * countdown ends.
	 */
	int countdownSeconds = 60; // 验证码倒计时开始时间
	/**
	 * True while a countdown runs: set on a successful code request and cleared when the countdown
	 * ends.
	 */
	boolean codeSent;
	/**
	 * Set once a code request succeeds and never cleared; it gates the next view.
	 */
	boolean codeObtained; // 已经获取验证码

	String typeId; //身份

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// SelectRoleActivity stores the role number here as a string, for example "2" for the
		// designer role. Without the extra, typeId stays null and the log prints "null".
		typeId = getIntent().getStringExtra("typeId");
		Log.e("typeId",typeId+"");
		initViews();
		initHandlers();
	}

	private void initHandlers() {
		countdownHandler = new Handler();
		countdownTask = new RegisterCountdownTask(this);
	}

	private void initViews() {

		findViewById(R.id.btn_back).setOnClickListener(this);
		phoneInput = (ClearEditText) findViewById(R.id.et_phone);
		codeInput = (EditText) findViewById(R.id.et_code);
		passwordInput = (ClearEditText) findViewById(R.id.et_psw);
		gainButton = (Button) findViewById(R.id.btn_gain);
		nextView = (TextView) findViewById(R.id.next);
		// Starts disabled; only InputWatcher enables it.
		nextView.setEnabled(false);

		phoneInput.addTextChangedListener(new InputWatcher());
		codeInput.addTextChangedListener(new InputWatcher());
		passwordInput.addTextChangedListener(new InputWatcher());

		gainButton.setOnClickListener(this);
		nextView.setOnClickListener(this);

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
			// All three fields are rechecked on any edit. For example, phone and code filled with
			// an empty password keeps the disabled background and state.
			String phoneText = phoneInput.getText().toString();
			String codeText = codeInput.getText().toString();
			String passwordText = passwordInput.getText().toString();

			if (StringUtils.isEmpty(phoneText)
					|| StringUtils.isEmpty(codeText)
					|| StringUtils.isEmpty(passwordText)) {
				nextView.setBackgroundResource(R.drawable.button_disabled);
				nextView.setEnabled(false);
			} else {
				nextView
						.setBackgroundResource(R.drawable.selector_btn_login);
				nextView.setEnabled(true);
			}
		}
	}

	@Override
	public void onClick(View v) {

		// 点击事件都会用到的手机号码
		String phoneText = phoneInput.getText().toString().trim();

		// All three fields are read on every click, but only the next branch uses the code and
		// password.
		String codeText = codeInput.getText().toString().trim();
		String passwordText = passwordInput.getText().toString().trim();

		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		// 获取验证码
		case R.id.btn_gain:
			if (TextUtils.isEmpty(phoneText)) {
				BdToastUtil.show( "请输入手机号");
			} else {
				// A trimmed phone shorter than 11 characters is refused. For example, a
				// 10-character entry gets the correct-number toast and no request is sent.
				if (phoneText.length() < 11) {
					BdToastUtil.show( "请输入正确的手机号码");
				} else {
					requestCode(phoneText);
				}
			}
			break;
		// 提交下一步的信息
		case R.id.next:
			// codeObtained is checked before the fields, so registration is blocked until a code
			// request has succeeded, even with every field filled.
			if(!codeObtained){
				BdToastUtil.show( "请先获取验证码");
				return;
			}

			// Checked in the order phone, password, code; only the first empty one is reported.
			if (StringUtils.isEmpty(phoneText)) {
				BdToastUtil.show( "请输入手机号");
				return;
			} else if (StringUtils.isEmpty(passwordText)) {
				BdToastUtil.show( "请输入密码");
				return;
			}else if (StringUtils.isEmpty(codeText)) {
				BdToastUtil.show( "请输入验证码");
				return;
			}else{
				//开始注册
				register(phoneText,codeText,passwordText);
			}
		}
	}

	/**
	 * 提交注册信息
	 * @param mobileNo
	 * @param validateCode
	 * @param password
	 */
	private void register(String mobileNo, String validateCode, String password){
		DialogUtils.showProgress(RegisterActivity.this);
		// The argument order differs from this method's: password comes before validateCode, and
		// typeId comes just before the callback.
		ApiClient.getInstance().register(mobileNo, password, validateCode, typeId, new RegisterCallback(this));
	}

	/**
	 * @desp 请求验证码
	 * @param phoneNum
	 */
	private void requestCode(String phoneNum) {
		// Disabled until RegisterCodeCallback answers, which prevents overlapping requests.
		gainButton.setEnabled(false);
		ApiClient.getInstance().requestValidateCode(phoneNum, new RegisterCodeCallback(this));
	}


	/**
	 * 验证码倒计时：每秒更新一次按钮文字，结束后可重新获取
	 */
	static class RegisterCountdownTask implements Runnable {
		private final RegisterActivity activity;

		RegisterCountdownTask(RegisterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Starting from 60, the button shows 59 down to 1. The 60th run clears codeSent,
			// resets the counter and re-enables the button as 重新获取.
			activity.countdownSeconds--;
			if (activity.countdownSeconds > 0) {
				activity.gainButton.setEnabled(false);
				activity.gainButton.setText(activity.countdownSeconds + "秒后重发");
				activity.countdownHandler.postDelayed(this, 1000);
			} else {
				activity.codeSent = false;
				activity.countdownSeconds = 60;
				activity.gainButton.setEnabled(true);
				activity.gainButton.setText("重新获取");
			}
		}
	}

	/**
	 * 注册结果：成功时返回 RESULT_OK 并关闭本页，失败时提示服务器的信息
	 */
	static class RegisterCallback extends BaseCallback<String> {
		private final RegisterActivity activity;

		RegisterCallback(RegisterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(String response) {
			DialogUtils.dismissProgress();
			JSONObject json = JSON.parseObject(response);
			// Only an integer status of 200 counts as success. A null parse result shows nothing
			// and keeps the page open.
			if (json != null && json.getIntValue("status") == 200) {
				BdToastUtil.show("注册成功");
				// RESULT_OK reaches the caller only if it started this page for a result.
				activity.setResult(RESULT_OK);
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

	/**
	 * 获取验证码的结果：发送成功(code 为 0 或 -101)时开始倒计时，否则按钮恢复可用并提示原因
	 */
	static class RegisterCodeCallback extends BaseCallback<String> {
		private final RegisterActivity activity;

		RegisterCodeCallback(RegisterActivity activity) {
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
				// Posting without a delay runs the first tick at once, so the button reads 59秒后重发
				// straight away.
				activity.countdownHandler.post(activity.countdownTask);
			} else {
				activity.gainButton.setEnabled(true);
				if (json != null) {
					BdToastUtil.show(json.getString("msg"));
				}
			}
		}

		@Override
		public void onFailure(String message) {
			// Re-enables the button before the base class handles the message, allowing another
			// request.
			activity.gainButton.setEnabled(true);
			super.onFailure(message);
		}
	}
}
