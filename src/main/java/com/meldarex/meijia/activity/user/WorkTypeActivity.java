/*
 * Edits a designer's work type, passed in as the "worktype" extra, and sends it with
 * ApiClient.updateWorkType. initViews shows the value with the cursor at the end. Save goes
 * straight to submit, which reads the editor, substitutes a fixed default for empty input, and
 * sends the result. A reply with status 1 returns RESULT_OK and finishes.
 */
package com.meldarex.meijia.activity.user;

import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.View.OnClickListener;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.b.ApiCallback;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.ClearEditText;

import org.json.JSONObject;

/**
 * 设计师工种
 *
 */
public class WorkTypeActivity extends BaseActivity implements OnClickListener {

	private String workType;

	private ClearEditText inputView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_type);

		// If the extra is absent this is null, and the editor starts empty.
		workType = getIntent().getStringExtra("worktype");
		initViews();
	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);

		inputView = (ClearEditText) findViewById(R.id.et_wt);
		inputView.setText(workType);
		// Casting to Spannable lets Selection put the cursor after the current text.
		CharSequence charSequence = inputView.getText();
		if (charSequence instanceof Spannable) {
			Spannable spanText = (Spannable) charSequence;
			Selection.setSelection(spanText, charSequence.length());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.save:
			// Unlike the other edit screens, there is no empty check here; submit handles empty
			// input itself.
			submit();
		}
	}

	String inputWorkType;

	private void submit() {
		// The progress dialog is shown before the input is read; onFailure dismisses it and tells
		// the user the request failed.
		DialogUtils.showProgress(this);
		inputWorkType = inputView.getText().toString();
		// Empty input is replaced by a fixed default rather than rejected, so a request is sent on
		// every save.
		if (StringUtils.isEmpty(inputWorkType)) {
			inputWorkType = "个人设计师";
		}
		ApiClient.getInstance().updateWorkType(inputWorkType, new ApiCallback() {

			@Override
			public void onSuccess(String result) {
				DialogUtils.dismissProgress();
				try {
					// Malformed JSON or a missing key is only logged, so no message appears and
					// the screen stays open.
					JSONObject jo = new JSONObject(result);
					int status = jo.getInt("status");
					BdToastUtil.show(jo.getString("message"));
					// Any status other than 1 shows the message and leaves the screen open.
					if (status == 1) {
						setResult(RESULT_OK);
						finish();
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				DialogUtils.dismissProgress();
				BdToastUtil.show("提交失败");
			}

		});
	}

}
