/*
 * Edits the user's signature. The field starts with the caller's text and the cursor at its end.
 * Saving checks for empty input, shows a progress dialog, and sends the text through
 * mHttpApi.updateUserField. SignSaveHandler closes the progress dialog in every callback. It
 * finishes the screen only when the response body's status is 200.
 */
package com.meldarex.meijia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.StringUtils;

import cz.msebera.android.httpclient.Header;

/**
 * 修改个人签名：调用者用 "main" 传入当前签名，提交到服务器(sign)成功后以 "sign" 返回
 */
public class SignActivity extends BaseActivity implements View.OnClickListener {

	private EditText signEdit;
	/**
	 * Captured at the moment of saving; the handler returns this value, so typing done while the
	 * request runs does not change the result.
	 */
	String inputText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_linian);
		findViewById(R.id.save).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		signEdit = (EditText) findViewById(R.id.et_ln);
		signEdit.setText(getIntent().getStringExtra("main"));
		CharSequence text = signEdit.getText();
		if (text instanceof Spannable) {
			// 光标放到原有文字之后
			Selection.setSelection((Spannable) text, text.length());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.save:
			inputText = signEdit.getText().toString();
			// Stops here without a request when the input is empty; the text is sent untrimmed.
			if (StringUtils.isEmpty(inputText)) {
				BdToastUtil.show("内容不能为空");
				return;
			}
			// This progress dialog is dismissed in both handler callbacks.
			DialogUtils.showProgress(this);
			mHttpApi.updateUserField("sign", inputText, new SignSaveHandler(this));
			break;
		}
	}

	/** 服务器保存了签名后把它交回调用者；否则提示服务器的信息 */
	static class SignSaveHandler extends TextHttpResponseHandler {
		private final SignActivity activity;

		SignSaveHandler(SignActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			DialogUtils.dismissProgress();
			// An HTTP success can still carry a failure status in the body. In that case the
			// server's message is shown and the screen stays open. If parsing yields null, nothing
			// is shown.
			JSONObject json = JSON.parseObject(responseString);
			if (json != null && json.getIntValue("status") == 200) {
				Intent data = new Intent();
				data.putExtra("sign", activity.inputText);
				activity.setResult(RESULT_OK, data);
				activity.finish();
			} else if (json != null) {
				BdToastUtil.show(json.getString("message"));
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			DialogUtils.dismissProgress();
			// Covers network errors and HTTP error statuses; the response body is not shown to the
			// user.
			BdToastUtil.show("网络异常");
		}
	}
}
