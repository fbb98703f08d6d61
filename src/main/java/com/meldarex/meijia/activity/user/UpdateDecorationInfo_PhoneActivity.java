/*
 * Lets the user edit one text value and send it with ApiClient.updatePhone, using its own layout.
 * onCreate reads the "title" and "content" extras, and initViews fills the title and the editor,
 * with the cursor placed after the text. On save, onClick reads the editor into inputText, rejects
 * empty input, and passes the text to submitPhone. The callback closes the progress dialog, shows
 * the server message, and on status 1 returns RESULT_OK and finishes.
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
 * 更新装修信息_手机
 *
 */
public class UpdateDecorationInfo_PhoneActivity extends BaseActivity implements OnClickListener{

	private TextView titleView;
	
	private ClearEditText contentEdit;
	private String title;
	private String content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_decoration_info_phone);
		
		Intent intent =getIntent();
		title = intent.getStringExtra("title");
		content =intent.getStringExtra("content");
		initViews();
	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
		
		titleView =(TextView)findViewById(R.id.title);
		titleView.setText(title);
		
		contentEdit= (ClearEditText) findViewById(R.id.et_content);
		contentEdit.setText(content);
		// The cast to Spannable is needed because Selection only works on spannable text; setting
		// the selection at the text length puts the cursor after the existing value.
		CharSequence charSequence = contentEdit.getText();
		if (charSequence instanceof Spannable) {
			Spannable spanText = (Spannable) charSequence;
			Selection.setSelection(spanText, charSequence.length());
		}
	}
	
	/**
	 * Set on each save click; submitPhone gets the same value as a parameter rather than reading
	 * this field.
	 */
	private String inputText;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.save:
			inputText = contentEdit.getText().toString();
			// An empty field shows a toast and returns before any dialog or request starts.
			if (StringUtils.isEmpty(inputText)) {
				BdToastUtil.show("内容不能为空");
				return;
			}
			submitPhone(inputText);
			// 提交请求
			break;
		}
	}

	private void submitPhone(final String str) {
		DialogUtils.showProgress(this);
		// onFailure closes the progress dialog and tells the user the request failed.
		ApiClient.getInstance().updatePhone(str, new ApiCallback() {
			
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				DialogUtils.dismissProgress();
				BdToastUtil.show("提交失败");
			}

			@Override
			public void onSuccess(String result) {
				DialogUtils.dismissProgress();
				try {
					// If the JSON is malformed or lacks "status" or "message", the exception is
					// only logged, so the user sees no message and the screen stays open.
					JSONObject jo = new JSONObject(result);
					int status = jo.getInt("status");
					BdToastUtil.show(jo.getString("message"));
					// Only status 1 closes the screen; any other value leaves the input in place
					// for another try.
					if (status == 1) {
						setResult(RESULT_OK);
						finish();
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
		
	}

}
