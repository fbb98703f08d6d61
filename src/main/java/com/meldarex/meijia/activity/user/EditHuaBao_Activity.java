/*
 * Lets the user change or delete the description of one picture passed in by the caller, and
 * reports the outcome back through the activity result. The caller supplies the picture record as
 * "item" and its list index as "position". The index is sent back as "mPosition" so the caller can
 * find the entry again. Saving changed text returns RESULT_OK with the new "content". A confirmed
 * delete returns result code 99. Leaving with unchanged text, or pressing back, sets no result.
 */
package com.meldarex.meijia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.JsonBeanPicDetail;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldarex.meijia.widget.CustomDialog;

/**
 * 修改图片描述
 * 
 */
public class EditHuaBao_Activity extends BaseActivity implements OnClickListener {

	private EditText reviewEditText;
	private ImageView imageView;
	private JsonBeanPicDetail.Data item;
	private int position;
	CustomDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edithuabao);
		Intent intent = getIntent();
		// -1 is the fallback when the caller omits the index, and it is passed back unchanged in
		// either result.
		position = intent.getIntExtra("position", -1);
		item = (JsonBeanPicDetail.Data) intent.getSerializableExtra("item");
		initViews();
	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.send).setOnClickListener(this);
		findViewById(R.id.btn_delete).setOnClickListener(this);

		imageView = (ImageView) findViewById(R.id.image);
		ImageLoader.getInstance().displayImage(item.getPicture(), imageView);

		reviewEditText = (EditText) findViewById(R.id.et_review);
		reviewEditText.setText(item.getContent());
		Editable etext = reviewEditText.getText();
		if (etext instanceof Spannable) {
			// Places the cursor after the last character so typing continues the existing
			// description; for content "abc" the selection goes to offset 3.
			Selection.setSelection((Spannable) etext, etext.length());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
//返回
		case R.id.btn_back:
			finish();
			break;
//确定
		case R.id.send:
			saveReview();
			break;
//删除		
		case R.id.btn_delete:
			// 删除后会调用finish()方法
			showDeleteDialog();
			break;

		default:
			break;
		}
	}

	private void saveReview() {
		String newDecription = reviewEditText.getText().toString();
		//如果没有做修改，则直接返回。
		if (newDecription.equals(item.getContent())) {
			finish();
		} else {
			//确认图片编辑的结果
			Intent intent = new Intent();
			intent.putExtra("content", newDecription);
			intent.putExtra("mPosition", position);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	final void deleteAndFinish() {
		Intent intent = new Intent();
		intent.putExtra("mPosition", position);
		// 99 is a custom result code separate from RESULT_OK; the caller removes the entry at
		// "mPosition" when it receives it.
		setResult(99, intent);
		finish();
	}
	//删除图片对话框
	public void showDeleteDialog() {
		View delView = getLayoutInflater().inflate(R.layout.view_addpictorial2,
				null);
		TextView tv = (TextView) delView.findViewById(R.id.title);
		tv.setText("确定要删除该图片么？");
		Button dialogCancelBtn = (Button) delView
				.findViewById(R.id.btn_dialogCancel);
		Button dialogConfirBtn = (Button) delView
				.findViewById(R.id.btn_dialogConfir);
		
		//确定按钮
		dialogConfirBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog field is assigned before show() is called, so it is set by the time
				// either button can be clicked.
				dialog.dismiss();
				deleteAndFinish();
			}
		});
		//取消按钮
		dialogCancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		dialog = new CustomDialog(this, R.style.MyDialog, delView);
		dialog.setContentView(delView);
		dialog.show();
	}
}
