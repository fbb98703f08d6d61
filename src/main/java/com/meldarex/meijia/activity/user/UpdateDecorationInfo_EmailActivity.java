/*
 * Lets the user edit one text value and send it with ApiClient.updateEmail. onCreate reads the
 * "title" and "content" extras, and initViews shows them with the cursor at the end of the text.
 * On save, onClick rejects empty input and stores the text in content2, which submit then sends.
 * The JSON reply is parsed, its message is shown, and a status of 1 returns RESULT_OK to the
 * caller and closes the screen.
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
 * 更新装修信息_邮箱
 *
 */
public class UpdateDecorationInfo_EmailActivity extends BaseActivity implements OnClickListener{

	private TextView titleView;
	
	private ClearEditText contentEdit;
	private String title;
	private String content;
	/**
	 * Text read at save time; submit sends this field, so onClick must set it before calling
	 * submit.
	 */
	String content2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_decoration_info);
		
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
		// Selection works only on a Spannable, so the editor's text is checked and cast before the
		// cursor is moved to its end; typing then appends to the pre-filled value.
		CharSequence charSequence = contentEdit.getText();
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
			content2 = contentEdit.getText().toString();
			// Empty input stops here with a toast, and no request or progress dialog is started.
			if (StringUtils.isEmpty(content2)) {
				BdToastUtil.show("内容不能为空");
				return;
			}
			submit();
			break;
		}
	}

	private void submit() {
		DialogUtils.showProgress(this);
		// The progress dialog is closed in onSuccess and in onFailure.
		ApiClient.getInstance().updateEmail(content2, new ApiCallback() {

			@Override
			public void onSuccess(String result) {
				DialogUtils.dismissProgress();
				try {
					// A reply without an int "status" or a string "message" throws; the catch only
					// logs it, so no toast appears and the screen stays open.
					JSONObject jo = new JSONObject(result);
					int status = jo.getInt("status");
					BdToastUtil.show(jo.getString("message"));
					// Any other status still shows the server message but keeps the screen open so
					// the user can edit and save again.
					if (status == 1) {
						setResult(RESULT_OK);
						finish();
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				DialogUtils.dismissProgress();
				BdToastUtil.show("提交失败，请重试");
			}

			
		});
	}

}
