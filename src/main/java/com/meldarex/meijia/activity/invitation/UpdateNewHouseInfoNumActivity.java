/*
 * Editor for the area and phone rows, with the same title, preload, cursor and return flow as the
 * text editor. It also reads a "havePhone" flag that decides whether an empty value may be
 * returned. Back finishes without a result, which the caller treats as cancelled.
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

public class UpdateNewHouseInfoNumActivity extends BaseActivity implements OnClickListener {

	private ClearEditText contentEdit;
	private String titleText;
	private String initialContent;
	private boolean havePhone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_new_house_info_num);
		Intent intent = getIntent();
		titleText = intent.getStringExtra("title");
		initialContent = intent.getStringExtra("content");
		// Defaults to false when the extra is absent, as on the area row, so area must be
		// non-empty. The phone row passes true in tender mode and false in invitation mode.
		havePhone=intent.getBooleanExtra("havePhone", false);
		initViews();
	}
	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
		TextView c_title = (TextView) findViewById(R.id.title);
		c_title.setText(titleText);
		contentEdit = (ClearEditText) findViewById(R.id.etContent);
		contentEdit.setText(initialContent);
		// Places the cursor after the preloaded text; setSelection needs a Spannable.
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
			// With havePhone true the text is returned even when empty, which lets the phone be
			// left blank in tender mode.
			if(havePhone){
				returnResult(content);
			}else{
				if (StringUtils.isEmpty(content)) {
					BdToastUtil.show("不能为空");
				} else {
					returnResult(content);
				}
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
