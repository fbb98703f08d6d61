/*
 * Lets the user set a new password. Two fields must both be non-empty before the confirm button is
 * enabled, and a tap checks that they match before sending them with the member and target ids
 * taken from the launching Intent. A loading dialog covers the request, and the callback dismisses
 * it. On a reply whose status is 200 the callback sets RESULT_OK and closes the screen; otherwise
 * it shows the server's message or a network error toast.
 */
package com.meldarex.meijia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.meldarex.meijia.R;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.ClearEditText;
import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class VerifyActivity extends BaseActivity implements View.OnClickListener {
	private ClearEditText passwordInput, confirmInput;
	private Button confirmButton;

	/**
	 * Both ids come from the launching Intent's extras "memberID" and "ID" and are passed
	 * unchanged to the reset request; either is null if its extra is absent.
	 */
	private String memberId;
	private String targetId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify);
		Intent intent = getIntent();
		memberId = intent.getStringExtra("memberID");
		targetId = intent.getStringExtra("ID");
		initViews();
	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		passwordInput = (ClearEditText) findViewById(R.id.et_psw1);
		confirmInput = (ClearEditText) findViewById(R.id.et_psw2);
		confirmButton = (Button) findViewById(R.id.btn_sure);
		// Starts disabled because both fields start empty; PasswordWatcher is what enables it.
		confirmButton.setEnabled(false);
		// The same watcher class goes on both fields, since any change to either must recheck both
		// values together.
		passwordInput.addTextChangedListener(new PasswordWatcher());
		confirmInput.addTextChangedListener(new PasswordWatcher());
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_sure:
			String password = passwordInput.getText().toString();
			String confirm = confirmInput.getText().toString();
			// Checks run in this order so the first problem is the one reported; e.g. "abc" and
			// "abd" pass both emptiness checks and reach the mismatch toast.
			if (StringUtils.isEmpty(password)) {
				BdToastUtil.show("请设置新密码");
			} else if (StringUtils.isEmpty(confirm)) {
				BdToastUtil.show("请再次输入新密码");
			} else if (!password.equals(confirm)) {
				BdToastUtil.show("密码不一致");
			} else {
				resetPassword(password, confirm);
			}
			break;
		}
	}

	private void resetPassword(String password, String confirm) {
		// The dialog is shown before the request starts, and both callback paths dismiss it.
		DialogUtils.showLoading(this);
		UserApi.resetPassword(memberId, password, confirm, targetId,
				new ResetPasswordCallback(this));
	}

	class PasswordWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Reads both fields rather than s, because s is only the field that just changed.
			String password = passwordInput.getText().toString();
			String confirm = confirmInput.getText().toString();
			if (StringUtils.isEmpty(password) || StringUtils.isEmpty(confirm)) {
				// Background and enabled flag change together, so the button looks disabled
				// whenever it cannot be tapped.
				confirmButton.setBackgroundResource(R.drawable.button_disabled);
				confirmButton.setEnabled(false);
			} else {
				confirmButton
						.setBackgroundResource(R.drawable.selector_btn_login);
				confirmButton.setEnabled(true);
			}
		}

	}


	/**
	 * 设置新密码的结果：成功时提示并关闭本页，失败时提示服务器的信息
	 */
	static class ResetPasswordCallback extends TextHttpResponseHandler {
		/**
		 * Kept to set the activity's result and finish it once the reply arrives.
		 */
		private final VerifyActivity activity;

		ResetPasswordCallback(VerifyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			DialogUtils.dismissLoading();
			JSONObject json = JSON.parseObject(responseString);
			// Success needs a JSON body whose "status" is 200. getIntValue gives 0 for a missing
			// key, so such a body takes the message branch. A body that parses to null only
			// dismisses the dialog, with no toast.
			if (json != null && json.getIntValue("status") == 200) {
				BdToastUtil.show("密码设置成功");
				activity.setResult(RESULT_OK);
				activity.finish();
			} else if (json != null) {
				BdToastUtil.show(json.getString("message"));
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			DialogUtils.dismissLoading();
			// Any failure shows the same generic toast and leaves the screen open, so the user can
			// tap confirm again.
			BdToastUtil.show("网络异常");
		}
	}
}
