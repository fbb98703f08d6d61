/*
 * Lets the user edit a name, pre-filled from the "name" extra under a title taken from the "title"
 * extra, and sends it with ApiClient.updateName. onClick copies the editor text into inputText,
 * and on save it rejects empty text and calls submit, which sends that field. The JSON reply's
 * message is shown; status 1 returns RESULT_OK and closes the screen, and a network failure shows
 * a failure toast.
 */
package com.meldarex.meijia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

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
 * 修改业主用户个人信息
 *
 */
public class UpdateOwenerUserInfoActivity extends BaseActivity implements OnClickListener{

	private String title;
	private String name;
	
	private ClearEditText nameEdit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_uer_info);
		
		Intent intent =getIntent();
		name = intent.getStringExtra("name");
		title =intent.getStringExtra("title");
		initViews();
	}

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(title);
		findViewById(R.id.btn_back).setOnClickListener(this);
		//保存
		TextView saveView = (TextView) findViewById(R.id.save);
		saveView.setOnClickListener(this);
		
		nameEdit = (ClearEditText) findViewById(R.id.etName);
		nameEdit.setText(name);
		// Casting the editor text to Spannable lets Selection put the cursor after the existing
		// name.
		CharSequence charSequence = nameEdit.getText();
		if (charSequence instanceof Spannable) {
			Spannable spanText = (Spannable) charSequence;
			Selection.setSelection(spanText, charSequence.length());
		}
	}
	
	String inputText;
	@Override
	public void onClick(View v) {
		// The editor is read on every click, back included; only the save branch uses the value,
		// which submit then sends.
		inputText= nameEdit.getText().toString();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.save:
			// Empty text shows a toast and returns without starting the progress dialog.
			if (StringUtils.isEmpty(inputText)) {
				BdToastUtil.show("不能为空");
				return;
			}
			submit();
			break;
			
		}
	}

	private void submit() {
		DialogUtils.showProgress(this);
		// The dialog opened just before this is closed on success and on failure.
		ApiClient.getInstance().updateName(inputText, new ApiCallback() {

			@Override
			public void onSuccess(String result) {
				DialogUtils.dismissProgress();
				try {
					// A reply missing "status" or "message", or one that is not JSON, is only
					// logged, so the user gets no message and stays on the screen.
					JSONObject jo = new JSONObject(result);
					int status = jo.getInt("status");
					BdToastUtil.show(jo.getString("message"));
					// Any status other than 1 shows the message but leaves the screen open for
					// editing.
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
				BdToastUtil.show("修改失败");
			}
		});
	}

}
