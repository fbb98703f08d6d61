/*
 * Edits a single free-text value passed in as the "linian" extra and sends it with
 * ApiClient.updateLinian. initViews fills the editor and puts the cursor at the end. onClick
 * stores non-empty input in inputText, and submit sends that field. A reply with status 1 sets
 * RESULT_OK and finishes.
 */
package com.meldarex.meijia.activity.user;

import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.b.ApiCallback;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;

import org.json.JSONObject;

public class UpdateLinianActivity extends BaseActivity implements OnClickListener{
	
	private EditText linianEdit;
	private String linian;
	/**
	 * Holds the value that submit sends; onClick assigns it just before calling submit.
	 */
	String inputText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_linian);
		
		linian = getIntent().getStringExtra("linian");
		initViews();
	}

	private void initViews() {
		findViewById(R.id.save).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		
		linianEdit = (EditText) findViewById(R.id.et_ln);
		linianEdit.setText(linian);
		// The editor's text is cast to Spannable so Selection can place the cursor after the
		// pre-filled value.
		CharSequence charSequence = linianEdit.getText();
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
			inputText = linianEdit.getText().toString();
			// Empty input ends with a toast; no request is made.
			if (StringUtils.isEmpty(inputText)) {
				BdToastUtil.show("内容不能为空");
				return;
			}
			submit();
		}
	}

	private void submit() {
		DialogUtils.showProgress(this);
		ApiClient.getInstance().updateLinian(inputText, new ApiCallback() {

			@Override
			public void onSuccess(String result) {
				DialogUtils.dismissProgress();
				try {
					// A parse failure or a missing key is only logged. The progress dialog is
					// already dismissed, so the screen stays open without a message.
					JSONObject jo = new JSONObject(result);
					int status = jo.getInt("status");
					BdToastUtil.show(jo.getString("message"));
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
