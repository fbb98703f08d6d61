/*
 * Single-line text editor used for the community and remarks rows. It shows the caller's "title",
 * preloads the "content" extra with the cursor at the end, and returns non-empty text as "content"
 * with RESULT_OK. Back finishes without setting a result, so the caller gets RESULT_CANCELED and
 * keeps its old value.
 */
package com.meldarex.meijia.activity.invitation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.ClearEditText;

/**
 * 编辑新房信息文本，保存后返回内容
 */
public class UpdateNewHouseInfoActivity extends BaseActivity implements OnClickListener {

	private ClearEditText contentEdit;
	private String titleText;
	private String initialContent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_new_house_info);
		Intent intent = getIntent();
		titleText = intent.getStringExtra("title");
		initialContent = intent.getStringExtra("content");
		initViews();
	}
	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
		TextView c_title = (TextView) findViewById(R.id.title);
		c_title.setText(titleText);
		contentEdit = (ClearEditText) findViewById(R.id.etContent);
		contentEdit.setText(initialContent);
		// Places the cursor after the preloaded text so typing appends to it. The check is needed
		// because setSelection works only on a Spannable.
		CharSequence text = contentEdit.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.save:
			String content = contentEdit.getText().toString();
			// An empty entry shows a toast and leaves the screen open, so this editor never
			// returns an empty value.
			if (StringUtils.isEmpty(content)) {
				BdToastUtil.show("不能为空");
			} else {
				returnResult(content);
			}
			break;
		default:
			break;
		}
	}

	private void returnResult(String content) {
		Intent intent = new Intent();
			intent.putExtra("content", content);
			setResult(RESULT_OK, intent);
			finish();
	}

}
