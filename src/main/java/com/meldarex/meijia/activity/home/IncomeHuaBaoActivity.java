/*
 * Files one rendering, named by the "renderingID" extra, into a HuaBao together with optional
 * text. The user first picks a HuaBao in SelectHuaBaoActivity (request 1), whose result gives the
 * title and ID. Save then sends collectToHuaBao, and IncomeCallback closes the screen when the
 * status is 1.
 */
package com.meldarex.meijia.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.JsonBean;
import com.meldarex.meijia.data.BaseCallback;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;

/**
 * 选择画报
 */
public class IncomeHuaBaoActivity extends BaseActivity implements
		View.OnClickListener {
	private String renderingID;
	/**
	 * Set only by a RESULT_OK from SelectHuaBaoActivity; Save is refused while it is empty.
	 */
	private String huaBaoId;
	private String content;
	private TextView huaBaoNameText;
	private EditText contentInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_income_hua_bao);

		Intent intent = getIntent();
		renderingID = intent.getStringExtra("renderingID");

		initViews();
	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.selectLayout).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);

		huaBaoNameText = (TextView) findViewById(R.id.tv_hb);
		contentInput = (EditText) findViewById(R.id.et_content);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.selectLayout:
			Intent intent = new Intent(this, SelectHuaBaoActivity.class);
			startActivityForResult(intent, 1);
			break;

		case R.id.save:
			content = contentInput.getText().toString();
			// A HuaBao must be chosen first; the text may be empty.
			if (StringUtils.isEmpty(huaBaoId)) {
				BdToastUtil.show("\u8bf7\u9009\u62e9\u753b\u62a5");
			} else {
				submitIncome(content);
			}
			break;
		}
	}

	private void submitIncome(String content) {
		DialogUtils.showLoading(this);
		apiClient.collectToHuaBao(huaBaoId, renderingID, content,
				new IncomeCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Request 1 is the picker started in onClick; its "title" and "id" extras come from
		// SelectHuaBaoActivity.onItemClick.
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				String huaBaoName = data.getStringExtra("title");
				huaBaoId = data.getStringExtra("id");

				huaBaoNameText.setText(huaBaoName);
			}
			break;
		}
	}

	/**
	 * 收入画报的结果：成功时提示并关闭页面，否则提示服务器的消息
	 */
	static class IncomeCallback extends BaseCallback<JsonBean> {
		private final IncomeHuaBaoActivity activity;

		IncomeCallback(IncomeHuaBaoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonBean response) {
			DialogUtils.dismissLoadingDialog();
			// Only status 1 counts as success; any other status shows the server's message and
			// keeps the screen open.
			if (response.getStatus() == 1) {
				BdToastUtil.show("\u6536\u5165\u6210\u529f");
				activity.finish();
			} else {
				BdToastUtil.show(response.getMessage());
			}
		}

		@Override
		public void onFailure(String message) {
			DialogUtils.dismissLoadingDialog();
			super.onFailure(message);
		}
	}
}
