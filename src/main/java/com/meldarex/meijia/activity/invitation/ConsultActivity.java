/*
 * Collects a consultation made of question text, an optional category from SelectZiXunActivity and
 * an optional image from the camera or gallery, then uploads them through ApiClient. Tapping the
 * image opens PhotoPopupWindow, whose buttons start the camera or gallery for a result.
 * onActivityResult stores the image in imageFile and the category in categoryId and
 * categoryPosition. Save checks the text and calls submitConsult with whatever imageFile and
 * categoryId hold; both stay null until the user chooses them. A loading dialog is shown before
 * the upload and dismissed on every outcome: the missing-file catch, and success or failure in
 * UploadCallback.
 */
package com.meldarex.meijia.activity.invitation;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.msg.SelectZiXunActivity;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.bean.JsonBean;
import com.meldarex.meijia.data.BaseCallback;
import com.meldarex.meijia.utils.FileUtils;
import com.meldarex.meijia.utils.LoadingUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 
 * 咨询界面
 * 
 * */

public class ConsultActivity extends BaseActivity implements View.OnClickListener {

	// UI

	private EditText contentEdit;

	private TextView categoryText;
	private InputMethodManager inputMethodManager;
	private ImageView imageView;
	/**
	 * These request codes keep the three started activities apart in onActivityResult.
	 */
	private static final int REQUEST_CODE_CAMERA = 100;
	private static final int REQUEST_CODE_GALLERY = 101;
	private static final int REQUEST_CODE_CATEGORY = 102;

	// 封装参数
	private String categoryId;
	private File imageFile;
	/**
	 * Sent as mP each time the category picker is opened and replaced by its selectPosition
	 * result. It is 0 before any choice.
	 */
	private int categoryPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initViews();
	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
		findViewById(R.id.selectLayout).setOnClickListener(this);

		categoryText = (TextView) findViewById(R.id.tv_zxlx);

		contentEdit = (EditText) findViewById(R.id.et_wt);

		imageView = (ImageView) findViewById(R.id.img);
		imageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.save:
			String content = contentEdit.getText().toString();
			// Blank input stops here with a prompt, so nothing is uploaded.
			if (StringUtils.isEmpty(content)) {
				BdToastUtil.show("请输入问题");
				return;
			}
			submitConsult(content);
			break;
		case R.id.selectLayout:
			Intent intent = new Intent(ConsultActivity.this,
					SelectZiXunActivity.class);
			intent.putExtra("mP", categoryPosition);
			startActivityForResult(intent, REQUEST_CODE_CATEGORY);
			break;
		case R.id.img:
			// Hides the soft keyboard before the photo popup opens at the bottom of the window.
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
						0);
			}
			// The constructor shows the popup itself, so nothing else is done with the instance.
			PhotoPopupWindow mPopupWindow = new PhotoPopupWindow(
					ConsultActivity.this, imageView);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only cancellations are filtered here. The camera and gallery branches accept any other
		// result code, while the category branch also requires RESULT_OK.
		if (resultCode != RESULT_CANCELED) {
			String path = null;
			switch (requestCode) {
			case REQUEST_CODE_CAMERA:
				// The camera result carries no data here; the photo is read from the fixed path
				// from FileUtils, and a missing file leaves the previous image unchanged.
				path = FileUtils.getPhotoPath();
				imageFile = new File(path);
				if (imageFile.exists()) {
					ImageLoaderMgr.getInstance().displayImage("file://" + path, imageView);
				} else {
					return;
				}
				break;
			case REQUEST_CODE_GALLERY:
				// Gallery results arrive as a content Uri, and the DATA column gives the file
				// path. If the cursor has several rows, the last row's path wins.
				if (data != null) {
					Uri uri = data.getData();
					Cursor cursor = getContentResolver().query(uri, null, null,
							null, null);
					if (cursor.moveToFirst()) {
						do {
							int columnIndex = cursor
									.getColumnIndex(MediaStore.Images.Media.DATA);
							path = cursor.getString(columnIndex);
						} while (cursor.moveToNext());
					}
					imageFile = new File(path);
					// A path that does not exist on disk leaves the displayed image as it was.
					if (imageFile.exists()) {
						ImageLoaderMgr.getInstance().displayImage("file://" + path, imageView);
					} else {
						return;
					}
				}
				break;
			case REQUEST_CODE_CATEGORY:
				if (resultCode == RESULT_OK) {
					// zxName, zxID and selectPosition are the keys the category picker's result is
					// read from.
					String name = data.getStringExtra("zxName");
					categoryId = data.getStringExtra("zxID");
					categoryPosition = data.getIntExtra("selectPosition", 0);
					categoryText.setText(name);
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 提交咨询问题、类别和附件图片
	 */
	private void submitConsult(String content) {
		LoadingUtil.show(this);
		try {
			// imageFile and categoryId are passed as they stand, which can be null if the user
			// chose neither. A FileNotFoundException from the client ends the wait and shows a
			// prompt.
			ApiClient.getInstance().uploadConsult(imageFile, categoryId, content,
					new UploadCallback(this));
		} catch (FileNotFoundException e) {
			LoadingUtil.dismiss();
			BdToastUtil.show("未找到该图片");
			e.printStackTrace();
		}
	}

	/**
	 * popupwindow弹出界面
	 * */
	public class PhotoPopupWindow extends PopupWindow {
		public PhotoPopupWindow(Context context, View v) {
			View view = View.inflate(context, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.push_bottom_in_2));

			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			// A background drawable together with setOutsideTouchable and setFocusable lets a
			// touch outside the content, or the back key, dismiss the popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			// Shown at the bottom of the window that contains v. The buttons are wired after the
			// popup is already visible.
			showAtLocation(v, Gravity.BOTTOM, 0, 0);
			update();
			Button bt1 = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view
					.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);
			// Each button listener keeps the popup so it can dismiss it after starting its
			// activity.
			bt1.setOnClickListener(new CameraClickListener(this));
			bt2.setOnClickListener(new PhotoClickListener(this));
			bt3.setOnClickListener(new CancelClickListener(this));
		}
	}


	/** Takes a photo into FileUtils' fixed photo path, which REQUEST_CODE_CAMERA reads back. */
	class CameraClickListener implements View.OnClickListener {
		private final PhotoPopupWindow popup;

		CameraClickListener(PhotoPopupWindow popup) {
			this.popup = popup;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtils.getPhotoPath())));
			startActivityForResult(intent, REQUEST_CODE_CAMERA);
			popup.dismiss();
		}
	}

	/** Picks a picture from the gallery (REQUEST_CODE_GALLERY). */
	class PhotoClickListener implements View.OnClickListener {
		private final PhotoPopupWindow popup;

		PhotoClickListener(PhotoPopupWindow popup) {
			this.popup = popup;
		}

		@Override
		public void onClick(View v) {
			// ACTION_PICK on the external images URI returns the chosen picture's content Uri in
			// the result data.
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, REQUEST_CODE_GALLERY);
			popup.dismiss();
		}
	}

	/**
	 * Closes the popup without starting anything.
	 */
	class CancelClickListener implements View.OnClickListener {
		private final PhotoPopupWindow popup;

		CancelClickListener(PhotoPopupWindow popup) {
			this.popup = popup;
		}

		@Override
		public void onClick(View v) {
			popup.dismiss();
		}
	}

	/**
	 * 提交咨询：关闭等待框，成功时提示并关闭页面，否则提示服务器的消息
	 */
	static class UploadCallback extends BaseCallback<JsonBean> {
		/**
		 * Holds the activity explicitly so it can finish the activity after a successful upload.
		 */
		private final ConsultActivity activity;

		UploadCallback(ConsultActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonBean response) {
			LoadingUtil.dismiss();
			// Status 200 means the consultation was accepted, so the callback confirms and closes
			// the screen. Any other status shows the server's message and keeps the form open for
			// another try.
			if (response.getStatus() == 200) {
				BdToastUtil.show("提交成功");
				activity.finish();
			} else {
				BdToastUtil.show(response.getMessage());
			}
		}

		@Override
		public void onFailure(String message) {
			// Dismisses the loading dialog before passing the message to BaseCallback's own
			// failure handling.
			LoadingUtil.dismiss();
			super.onFailure(message);
		}
	}
}
