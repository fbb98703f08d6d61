/*
 * Edits or deletes one photo in a pending set kept in the static lists of PhotoDataHolder, chosen
 * by the "imgIndex" extra, which is 0 if absent. The bitmaps, paths and descriptions lists run in
 * parallel: entry i of each belongs to the same photo, so every change here touches all of them
 * together. Results are written straight into PhotoDataHolder rather than returned through the
 * activity result.
 */
package com.meldarex.meijia.activity.user;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.widget.CacheManager;
import com.meldarex.meijia.widget.CustomDialog;
import com.meldarex.meijia.widget.PhotoDataHolder;

/**
 * 编辑作品描述界面
 * 
 */
public class EditProduct_Activity extends BaseActivity implements
		OnClickListener {

	private EditText descEditText;
	private ImageView imageView;
	private int imageIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editproduct);
		imageIndex = getIntent().getIntExtra("imgIndex", 0);
		initViews();
	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_delete).setOnClickListener(this);

		imageView = (ImageView) findViewById(R.id.image);
		// Reads shared static state, so imageIndex must be within the bounds of every list.
		imageView.setImageBitmap(PhotoDataHolder.bitmaps.get(imageIndex));

		descEditText = (EditText) findViewById(R.id.et_review);
		descEditText.setText(PhotoDataHolder.descriptions.get(imageIndex).getText());

		findViewById(R.id.send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.send:
			saveDescription();
			break;
		case R.id.btn_delete:
			// 删除后会调用finish()方法
			showDeleteDialog();
			break;

		default:
			break;
		}
	}

	private void saveDescription() {
		String newDecription = descEditText.getText().toString().trim();
		String oldDecription = PhotoDataHolder.paths.get(imageIndex);
		// The trimmed text is stored in place in the shared description object, and finish()
		// returns no result data.
		PhotoDataHolder.descriptions.get(imageIndex).setText(newDecription);
		finish();
	}

	final void deleteImage() {
		// With one photo left, deleting empties all three lists, resets count to 0 and clears the
		// whole cache, instead of removing a single entry.
		if (PhotoDataHolder.paths.size() == 1) {
			PhotoDataHolder.bitmaps.clear();
			PhotoDataHolder.paths.clear();
			PhotoDataHolder.descriptions.clear();
			PhotoDataHolder.count = 0;
			CacheManager.clear();
			finish();
		} else {
			String temp = PhotoDataHolder.paths.get(imageIndex);
			// Takes the name between the last "/" and the last "." of the path, so
			// "/a/b/photo1.jpg" yields "photo1" and the cache file "photo1.JPEG" is deleted. The
			// path must contain a "." after its last "/".
			String dirname = temp.substring(temp.lastIndexOf("/") + 1,
					temp.lastIndexOf("."));
			// The same index is removed from all three lists so they stay aligned, and count drops
			// by one with them.
			PhotoDataHolder.bitmaps.remove(imageIndex);
			PhotoDataHolder.paths.remove(imageIndex);
			PhotoDataHolder.descriptions.remove(imageIndex);
			PhotoDataHolder.count--;
			CacheManager.deleteFile(dirname + ".JPEG");
			finish();
		}
	}

	CustomDialog dialog;

	public void showDeleteDialog() {
		View delView = getLayoutInflater().inflate(R.layout.view_addpictorial2,
				null);
		TextView tv = (TextView) delView.findViewById(R.id.title);
		tv.setText("确定要删除该图片么？");
		Button dialogCancelBtn = (Button) delView
				.findViewById(R.id.btn_dialogCancel);
		Button dialogConfirBtn = (Button) delView
				.findViewById(R.id.btn_dialogConfir);
		dialogConfirBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				deleteImage();
			}
		});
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
