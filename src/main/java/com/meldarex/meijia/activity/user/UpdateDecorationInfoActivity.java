/*
 * Lets one screen edit any of three company-info fields. The "title" extra is both the visible
 * heading and the key that field() maps to a parameter name. Saving rejects empty input, shows a
 * progress dialog and sends the text under that name. InfoSaveHandler returns the text only when
 * the body status is 200.
 */
package com.meldarex.meijia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.widget.ClearEditText;

import cz.msebera.android.httpclient.Header;

/**
 * 更新装修公司信息的一项(公司名称、公司简称、详细地址，由 "title" 决定)："content" 传入当前内容，
 * 提交到服务器成功后以 "content" 返回
 */
public class UpdateDecorationInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Serves as the heading and as the key for field(); it is read once in onCreate.
	 */
	private String title;
	private ClearEditText contentEdit;
	/**
	 * Captured when saving, so the handler returns exactly the text that was sent.
	 */
	String inputText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_decoration_info);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(title);
		contentEdit = (ClearEditText) findViewById(R.id.et_content);
		contentEdit.setText(intent.getStringExtra("content"));
		CharSequence text = contentEdit.getText();
		if (text instanceof Spannable) {
			// 光标放到原有文字之后
			Selection.setSelection((Spannable) text, text.length());
		}
	}

	/** 标题对应的资料项参数名 */
	private String field() {
		// Exact string matches; any other title, null included, falls through to "address". For
		// example, "公司简称" gives "short_name".
		if ("公司名称".equals(title)) {
			return "company_name";
		} else if ("公司简称".equals(title)) {
			return "short_name";
		}
		return "address";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.save:
			inputText = contentEdit.getText().toString();
			// Empty input is rejected without a request; the text is not trimmed.
			if (StringUtils.isEmpty(inputText)) {
				BdToastUtil.show("内容不能为空");
				return;
			}
			DialogUtils.showProgress(this);
			// field() is evaluated at save time from the title read in onCreate.
			mHttpApi.updateUserField(field(), inputText, new InfoSaveHandler(this));
			break;
		}
	}

	/** 服务器保存后把新内容交回调用者；否则提示服务器的信息 */
	static class InfoSaveHandler extends TextHttpResponseHandler {
		private final UpdateDecorationInfoActivity activity;

		InfoSaveHandler(UpdateDecorationInfoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			DialogUtils.dismissProgress();
			JSONObject json = JSON.parseObject(responseString);
			// The body status must be 200. Otherwise the server message is shown, or nothing if
			// parsing yields null, and the screen stays open.
			if (json != null && json.getIntValue("status") == 200) {
				Intent data = new Intent();
				data.putExtra("content", activity.inputText);
				activity.setResult(RESULT_OK, data);
				activity.finish();
			} else if (json != null) {
				BdToastUtil.show(json.getString("message"));
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			// Network and HTTP errors close the progress dialog and show a generic toast.
			DialogUtils.dismissProgress();
			BdToastUtil.show("网络异常");
		}
	}
}
