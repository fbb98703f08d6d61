/*
 * Edits a fee value, prefilled from the "fee" extra, and saves it through ApiClient.updateFee.
 * Empty input is rejected before any request is made. A reply with status 1 closes the screen with
 * RESULT_OK; any other status, or a failed request, keeps the screen open and shows a message.
 */
package com.meldarex.meijia.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.View.OnClickListener;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.api.APIHttpImplements;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.bean.JsonBean;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.ClearEditText;

/**
 * 设计报价界面
 * 
 */
public class FeeActivity extends BaseActivity implements OnClickListener {

	private ClearEditText feeEditText;
	private String fee;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fee);

		fee = getIntent().getStringExtra("fee");
		initViews();
	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);

		feeEditText = (ClearEditText) findViewById(R.id.et_fee);
		feeEditText.setText(fee);
		Editable etext = feeEditText.getText();
		if (etext instanceof Spannable) {
			// Places the cursor after the last character of the prefilled fee so editing starts at
			// the end.
			Selection.setSelection((Spannable) etext, etext.length());
		}
	}

	/**
	 * Set on Save and read by saveFee's request; it holds the text exactly as typed, without
	 * trimming.
	 */
	String newFee;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.save:
			newFee = feeEditText.getText().toString();
			// Only emptiness is checked here, and any other text is sent as typed.
			if (StringUtils.isEmpty(newFee)) {
				BdToastUtil.show("内容不能为空");
			} else {
				saveFee();
			}
			break;

		default:
			break;
		}
	}

	private void saveFee() {
		DialogUtils.showLoading(this);
		ApiClient.getInstance().updateFee(newFee, new APIHttpImplements() {

			@Override
			public void onFailure(Throwable error, String content) {
				// The loading dialog is dismissed in both callbacks so it never stays up after a
				// reply.
				DialogUtils.dismissLoading();
				BdToastUtil.show("保存失败，请稍后重试");
			}

			@Override
			public void onSuccess(Object obj) {
				DialogUtils.dismissLoading();
				JsonBean result = (JsonBean) obj;
				int status = result.getStatus();
				String msg = result.getMessage();
				if (status == 1) {
					setResult(RESULT_OK);
					finish();
				} else {
					BdToastUtil.show(msg);
				}
			}
		});
	}

}
