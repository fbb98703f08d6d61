/*
 * Edits one picture of a work, and reports the outcome only through the result code and the echoed
 * position. Save returns the trimmed intro. Delete first asks for confirmation in a CustomDialog.
 * Back sets no result, so the caller receives RESULT_CANCELED.
 */
package com.meldarex.meijia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.widget.CustomDialog;

/**
 * 编辑作品中一张图片的介绍或删除这张图片("img" 图片地址，"intro" 介绍，"mPosition" 图片下标)。
 * 保存以 RESULT_OK 返回 "content" 和 "mPosition"，删除以 99 返回 "mPosition"；
 * 作品保存时才把图片及其介绍提交到服务器
 */
public class NewWorkMsgEditPic_Activity extends BaseActivity implements View.OnClickListener {

	/** 删除了图片 */
	public static final int RESULT_DELETED = 99;

	private EditText introEdit;
	private int position;
	/**
	 * Package-private so the static listener classes can dismiss it; it is assigned anew each time
	 * the dialog is shown.
	 */
	CustomDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editproduct);
		Intent intent = getIntent();
		// -1 when the caller passed no position; the value is returned unchanged in either result.
		position = intent.getIntExtra("mPosition", -1);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_delete).setOnClickListener(this);
		findViewById(R.id.send).setOnClickListener(this);
		ImageLoaderMgr.getInstance().displayImage(intent.getStringExtra("img"),
				(ImageView) findViewById(R.id.image));
		introEdit = (EditText) findViewById(R.id.et_review);
		introEdit.setText(intent.getStringExtra("intro"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.send:
			Intent data = new Intent();
			// Trimmed, so an intro of only spaces comes back as an empty string; no emptiness
			// check is made here.
			data.putExtra("content", introEdit.getText().toString().trim());
			data.putExtra("mPosition", position);
			setResult(RESULT_OK, data);
			finish();
			break;
		case R.id.btn_delete:
			showDeleteDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Called only from the confirm listener, after the dialog is dismissed; the caller must handle
	 * code 99 separately from RESULT_OK.
	 */
	final void deletePicture() {
		Intent data = new Intent();
		data.putExtra("mPosition", position);
		setResult(RESULT_DELETED, data);
		finish();
	}

	private void showDeleteDialog() {
		View delView = getLayoutInflater().inflate(R.layout.view_addpictorial2, null);
		((TextView) delView.findViewById(R.id.title)).setText("确定要删除该图片么？");
		Button cancelButton = (Button) delView.findViewById(R.id.btn_dialogCancel);
		Button confirmButton = (Button) delView.findViewById(R.id.btn_dialogConfir);
		// The listeners reach the dialog through the activity. It is assigned just below, before
		// show, and no click can arrive before show, so the field is set by then.
		confirmButton.setOnClickListener(new DeleteConfirmListener(this));
		cancelButton.setOnClickListener(new DeleteCancelListener(this));
		dialog = new CustomDialog(this, R.style.MyDialog, delView);
		dialog.setContentView(delView);
		dialog.show();
	}

	static class DeleteConfirmListener implements View.OnClickListener {
		private final NewWorkMsgEditPic_Activity activity;

		DeleteConfirmListener(NewWorkMsgEditPic_Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The dialog is dismissed first, and deletePicture then finishes the activity.
			activity.dialog.dismiss();
			activity.deletePicture();
		}
	}

	static class DeleteCancelListener implements View.OnClickListener {
		private final NewWorkMsgEditPic_Activity activity;

		DeleteCancelListener(NewWorkMsgEditPic_Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.dialog.dismiss();
		}
	}
}
