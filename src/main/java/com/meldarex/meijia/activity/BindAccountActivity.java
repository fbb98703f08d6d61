/*
 * Binds an existing account to a phone number: the user requests an SMS code, fills in phone,
 * code, account and password, and submits them with the stored push device token. onCreate sets up
 * the countdown handler and the views, then starts push registration only if no device token is
 * saved yet. PushCallback later moves back onto the activity's handler, and logPushStatus may
 * store the token there. InputWatcher enables the confirm button once all four fields are
 * non-empty, but onClick also requires codeVerified, which only BindCodeCallback sets. A
 * successful bind saves the returned user, marks the session logged in and opens the main screen.
 */
package com.meldarex.meijia.activity;

import com.meldarex.meijia.manager.UserPrefs;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.message.b_2;
import com.meldarex.meijia.R;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.ClearEditText;
import com.meldarex.meijia.data.BaseCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.utils.LoginHelper;

/**
 * @desp 绑定账号界面
 */
public class BindAccountActivity extends BaseActivity implements
		View.OnClickListener {

	private ClearEditText phoneInput, accountInput, passwordInput;
	private EditText codeInput;
	private Button sureButton;
	Button gainButton;

	/**
	 * Posted to countdownHandler by BindCodeCallback. It then reposts itself every 1000 ms while
	 * countdownSeconds stays above zero.
	 */
	Runnable countdownTask;
	Handler countdownHandler;
	/**
	 * Decremented before it is shown, so the first tick shows 59. It is reset to 60 when a
	 * countdown ends, so the next request starts over.
	 */
	int countdownSeconds = 60; // 验证码倒计时开始时间

	/**
	 * Set to true by PushCallback once the push registration callback has run.
	 */
	boolean tokenReady;
	/**
	 * Becomes true only when a code request answers with code "0" or "-101". It is never set back
	 * to false, so one successful request satisfies the confirm check for the life of this page.
	 */
	boolean codeVerified; //默认：未获取验证码 false/  已经获取验证码：true

	/**
	 * Bound to the thread that created the activity. PushCallback posts through it so that
	 * tokenReady and logPushStatus run on that thread.
	 */
	Handler handler = new Handler();
	private com.umeng.message.i pushAgent;
	/**
	 * Built once during field initialisation, so the same listener object is passed to pushAgent.a
	 * in onCreate and again on a retry from onClick.
	 */
	public b_2 pushListener = new PushCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindaccount);
		initHandlers();
		initViews();
		// The agent must exist before logPushStatus or onClick use it. Registration is started
		// here only when no device token is saved, so a token kept from earlier is reused as is.
		pushAgent = com.umeng.message.i.a(this);
		if (StringUtils.isEmpty(UserPrefs.getDeviceToken()))
			pushAgent.a(pushListener);
	}

	/**
	 * Logs three values from the agent. It saves s() as the device token only when c() is true and
	 * no token is stored yet, so an existing token is never replaced.
	 */
	final void logPushStatus() {
		Log.e("updateStatus", String.format("enabled:%s  isRegistered:%s  DeviceToken:%s",
				pushAgent.c(), pushAgent.r(),
				pushAgent.s()));
		if(pushAgent.c()&& StringUtils.isEmpty(UserPrefs.getDeviceToken())){
			UserPrefs.setDeviceToken(pushAgent.s());
		}
	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		TextView tvLicenseAndService = (TextView) findViewById(R.id.tv_LicenseAndService);

		phoneInput = (ClearEditText) findViewById(R.id.et_phone); // 手机号码
		codeInput = (EditText) findViewById(R.id.et_code); // 验证码
		gainButton = (Button) findViewById(R.id.btn_gain);
		accountInput = (ClearEditText) findViewById(R.id.et_account); // 账号
		passwordInput = (ClearEditText) findViewById(R.id.et_pwd); // 密码
		sureButton = (Button) findViewById(R.id.btnSure);
		// Starts disabled; after this only InputWatcher changes its enabled state and background.
		sureButton.setEnabled(false);

		// Each field gets its own watcher, but every watcher rechecks all four fields, so an edit
		// in any one of them refreshes the button.
		phoneInput.addTextChangedListener(new InputWatcher());
		codeInput.addTextChangedListener(new InputWatcher());
		accountInput.addTextChangedListener(new InputWatcher());
		passwordInput.addTextChangedListener(new InputWatcher());

		tvLicenseAndService.setOnClickListener(this);
		gainButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		tvLicenseAndService.setText(Html
				.fromHtml("<u>乐居宝软件许可及服务</u>"));
	}

	/**
	 * 监听输入框是否为空
	 * 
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
			// Reads every field rather than only the edited one. For example, with phone, code and
			// account filled but the password empty, the button keeps the disabled background and
			// stays disabled.
			String phoneText = phoneInput.getText().toString();
			String codeText = codeInput.getText().toString();
			String accountText = accountInput.getText().toString();
			String passwordText = passwordInput.getText().toString();

			if (StringUtils.isEmpty(phoneText)
					|| StringUtils.isEmpty(codeText)
					|| StringUtils.isEmpty(accountText)
					|| StringUtils.isEmpty(passwordText)) {
				sureButton.setBackgroundResource(R.drawable.button_disabled);
				sureButton.setEnabled(false);
			} else {
				sureButton
						.setBackgroundResource(R.drawable.selector_btn_login);
				sureButton.setEnabled(true);
			}
		}
	}

	@Override
	public void onClick(View v) {

		// 点击事件都会用到的手机号码
		String phoneText = phoneInput.getText().toString().trim();

		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		
		// 软件许可及服务
		case R.id.tv_LicenseAndService:
			startActivity(new Intent(BindAccountActivity.this,
					LicenseAndService.class));
			break;

		// 获取验证码
		case R.id.btn_gain:
			// Trimmed input that is empty, or shorter than 11 characters, is refused with a toast
			// and no request is made.
			if (TextUtils.isEmpty(phoneText)) {
				BdToastUtil.show( "请输入手机号");
			} else {
				if (phoneText.length() < 11) {
					BdToastUtil.show( "请输入正确的手机号码");
				} else {
					requestCode(phoneText);
				}
			}
			break;
		case R.id.btnSure:
			// Checked before any field, so even a fully filled form cannot bind until a code
			// request has succeeded once.
			if(!codeVerified){
				BdToastUtil.show( "请先获取验证码");
				return;
			}
			String codeText = codeInput.getText().toString().trim();
			String accountText = accountInput.getText().toString().trim();
			String passwordText = passwordInput.getText().toString().trim();
			if (StringUtils.isEmpty(phoneText)) {
				BdToastUtil.show( "请输入手机号");
					return;
			} else if (StringUtils.isEmpty(codeText)) {
				BdToastUtil.show( "请输入验证码");
				return;
			} else if (StringUtils.isEmpty(accountText)) {
				BdToastUtil.show( "请输入已有账号");
				return;
			} else if (StringUtils.isEmpty(passwordText)) {
				BdToastUtil.show( "请输入密码");
				return;
			} if (TextUtils.isEmpty(UserPrefs.getDeviceToken())) {
				// With no device token saved, the bind is abandoned and push registration is
				// started again with the same listener. The user has to tap confirm again once a
				// token has been stored.
				BdToastUtil.show("网络异常，请重新尝试");
				pushAgent.a(pushListener);
				return;
			}
			bindAccount(phoneText, codeText, accountText, passwordText);
		}

	}

	/**
	 * @desp 绑定已有账号
	 * @param mobile
	 * @param validateCode
	 * @param userNo
	 * @param userPwd
	 */
	private void bindAccount(String mobile, String validateCode, String userNo,
			String userPwd) {
		// BindAccountCallback closes this progress dialog in both onSuccess and onFailure.
		DialogUtils.showProgress(BindAccountActivity.this);
		ApiClient.getInstance().bindAccount(mobile,
				validateCode, userNo,
				userPwd, UserPrefs.getDeviceToken(), new BindAccountCallback(this, mobile));
	}

	/**
	 * @desp 请求验证码
	 * @param phoneNum
	 */
	private void requestCode(String phoneNum) {
		// Stays disabled until BindCodeCallback answers, which either starts the countdown or
		// re-enables the button, so a second request cannot be sent while one is pending.
		gainButton.setEnabled(false);
		ApiClient.getInstance().requestValidateCode(phoneNum, new BindCodeCallback(this));
	}
	
	private void initHandlers() {
		countdownHandler = new Handler();
		// Created once; the same task instance is posted again for every countdown.
		countdownTask = new BindCountdownTask(this);
	}


	/**
	 * 推送注册完成：回到主线程记下设备号
	 */
	static class PushCallback implements b_2 {
		private final BindAccountActivity activity;

		PushCallback(BindAccountActivity activity) {
			this.activity = activity;
		}

		@Override
		public void a(String deviceToken) {
			// Posts the work to the activity's handler, so the flag and the token check run on the
			// activity's thread. The token is then read back from the agent inside logPushStatus.
			activity.handler.post(new Runnable() {
				@Override
				public void run() {
					activity.tokenReady = true;
					activity.logPushStatus();
				}
			});
		}
	}

	/**
	 * 验证码倒计时：每秒更新一次按钮文字，结束后可重新获取
	 */
	static class BindCountdownTask implements Runnable {
		private final BindAccountActivity activity;

		BindCountdownTask(BindAccountActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Decrement first, then test. Starting from 60, the button shows 59 down to 1, one per
			// second, and the 60th run resets the counter to 60 and re-enables the button as 重新获取.
			activity.countdownSeconds--;
			if (activity.countdownSeconds > 0) {
				activity.gainButton.setEnabled(false);
				activity.gainButton.setText(activity.countdownSeconds + "秒后重发");
				activity.countdownHandler.postDelayed(this, 1000);
			} else {
				activity.countdownSeconds = 60;
				activity.gainButton.setEnabled(true);
				activity.gainButton.setText("重新获取");
			}
		}
	}

	/**
	 * 获取验证码的结果：发送成功(code 为 0 或 -101)时开始倒计时，否则按钮恢复可用并提示原因
	 */
	static class BindCodeCallback extends BaseCallback<String> {
		private final BindAccountActivity activity;

		BindCodeCallback(BindAccountActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(String response) {
			JSONObject json = JSON.parseObject(response);
			// A response that parses to null gives a null code, which falls into the error branch
			// without a toast.
			String code = json == null ? null : json.getString("code");
			if ("0".equals(code) || "-101".equals(code)) {
				// This is the only place codeVerified is set, so "-101" unlocks the confirm step
				// exactly as "0" does.
				activity.codeVerified = true;
				// post, not postDelayed, so the first tick runs at once and the button immediately
				// reads 59秒后重发.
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
			activity.gainButton.setEnabled(true);
			// Re-enables the button before the base class handles the message, so the user can
			// request a code again after a failed call.
			super.onFailure(message);
		}
	}

	/**
	 * 绑定已有账号的结果：成功时保存登录用户并进入首页，失败时提示服务器的信息
	 */
	static class BindAccountCallback extends BaseCallback<String> {
		private final BindAccountActivity activity;
		private final String mobile;

		BindAccountCallback(BindAccountActivity activity, String mobile) {
			this.activity = activity;
			this.mobile = mobile;
		}

		@Override
		public void onSuccess(String response) {
			DialogUtils.dismissProgress();
			JSONObject json = JSON.parseObject(response);
			// Success here is an integer status of 200, unlike BindCodeCallback, which compares a
			// string code field.
			if (json != null && json.getIntValue("status") == 200) {
				JSONObject data = json.getJSONObject("data");
				if (data != null) {
					// The user bean is saved only when data is present, but the login flag below
					// is set either way.
					SharedPreferMgr.getInstance().setUserBeanInfo(data.toJavaObject(UserBean.class));
				}
				SharedPreferMgr.getInstance().setIsLogin(true);
				BdToastUtil.show("绑定成功");
				LoginHelper.startMainActivity(activity);
				// Finishing after starting the main screen means Back from there does not return
				// to this page.
				activity.finish();
			} else if (json != null) {
				BdToastUtil.show(json.getString("message"));
			}
		}

		@Override
		public void onFailure(String message) {
			// Closes the dialog opened in bindAccount before the base class handles the failure.
			DialogUtils.dismissProgress();
			super.onFailure(message);
		}
	}
}
