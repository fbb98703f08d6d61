/*
 * Shows the member's avatar, nickname and mobile, and lets the user change the nickname or the
 * avatar. A nickname comes back from TextEnterActivity and is shown at once and sent with
 * updateUserInfo. An avatar comes from the camera or the gallery, goes through the system crop
 * action, and is written to faceImage.jpg and uploaded; FaceUploadCallback then sends the uploaded
 * file's id with updateUserInfo. Each successful save goes through NicknameSaveCallback, which
 * sets resultChanged and reloads the member detail into preferences. finish passes RESULT_OK back
 * only after such a save.
 */
package com.meldarex.meijia.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.TextEnterActivity;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.bean.BeanMember;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.bean.XBeanMember;
import com.meldarex.meijia.bean.XBeanUploadFile;
import com.meldarex.meijia.config.ApiCallbacks;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.NBeanUserFile;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.FileUtils;
import com.meldarex.meijia.utils.LoginHelper;
import com.meldarex.meijia.utils.PhotoPicker;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.util.UploadHelper;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.CustomHeadLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import android.provider.MediaStore;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 个人资料
 */
public class UserInfoActivity extends BaseActivity implements
		View.OnClickListener, CustomHeadLayout.HeadLayoutListener {
	/**
	 * Request codes for startActivityForResult; onActivityResult tells the returning screen apart
	 * by them, and requestNickname and requestCrop are also the eventType given to
	 * NicknameSaveCallback.
	 */
	private static final int requestGallery = 0;
	private static final int requestCamera = 1;
	private static final int requestCrop = 2;
	/**
	 * One file name serves twice: the camera writes its shot to it, and saveFaceBitmap later
	 * overwrites it with the cropped JPEG before upload.
	 */
	private static final String faceImageName = "faceImage.jpg";
	private static final int requestNickname = 5;
	@SuppressWarnings("unused")
	private static final int requestOther = 6;
	private static final int requestRefresh = 7;

	private String imagePath;

	/**
	 * Package-visible so FaceUploadCallback can put the cropped bitmap on it directly.
	 */
	CircleImageView headImage;
	private TextView nicknameText;
	private TextView accountText;

	/**
	 * Set only by NicknameSaveCallback.onSuccess; finish reads it to decide whether the caller
	 * gets RESULT_OK.
	 */
	boolean resultChanged = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		initViews();
		refreshUserInfo();
	}

	private void initViews() {
		CustomHeadLayout headLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		headLayout.setTitle("个人资料", false);
		headLayout.setButtonVisibility(true, false, false, false, false);
		headLayout.setHeadListener(this);

		findViewById(R.id.updateHeadLayout).setOnClickListener(this);
		findViewById(R.id.updateNickLayout).setOnClickListener(this);
		findViewById(R.id.updateCityLayout).setOnClickListener(this);
		findViewById(R.id.updateCellLayout).setOnClickListener(this);
		findViewById(R.id.shippingAddressLayout).setOnClickListener(this);

		headImage = (CircleImageView) findViewById(R.id.img_head);
		nicknameText = (TextView) findViewById(R.id.tv_nickname);
		accountText = (TextView) findViewById(R.id.tv_account);
	}

	/**
	 * Package-visible and final because the nested callbacks call it; it reads the stored
	 * BeanMember from mSp, converts it through XBeanHelper and fills the avatar, nickname and
	 * mobile views.
	 */
	final void refreshUserInfo() {
		BeanMember bm = mSp.getMember();
		XBeanMember member = XBeanHelper.getInstance().getXBeanMember(bm);

		ImageLoaderMgr.getInstance().displayImage(member.getAvatar_url(), headImage, false);
		nicknameText.setText(member.getNickname());
		accountText.setText(member.getMobile());
	}

	/**
	 * Only the avatar and nickname rows have a case here; clicks on the city, cell and
	 * shipping-address rows reach default and do nothing.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// 头像
		case R.id.updateHeadLayout:
			showHeadPicker();
			break;
		// 昵称
		case R.id.updateNickLayout:
			intent.setClass(this, TextEnterActivity.class);
			intent.putExtra("title", "昵称");
			// The current nickname, trimmed, is handed over as the starting value; the edited text
			// comes back in the "value" extra under requestNickname.
			intent.putExtra("value", nicknameText.getText().toString().trim());
			intent.putExtra("type", 1);
			intent.putExtra("length", 10);
			intent.putExtra("hint", "建议使用真实姓名");
			startActivityForResult(intent, requestNickname);
			break;
		default:
			break;
		}
	}

	/**
	 * Called after a successful save; the loading dialog opened before the save stays up until
	 * UserInfoCallback dismisses it.
	 */
	private void loadUserDetail() {
		mHttpApi.getMemberDetail(new UserInfoCallback(this));
	}

	@Override
	public void finish() {
		// Without a save, no result is set, so the caller gets Android's default RESULT_CANCELED.
		if (resultChanged) {
			setResult(RESULT_OK, new Intent());
		}
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Checked before the result code, so this refresh happens even when the returning screen
		// was cancelled.
		if (requestCode == requestRefresh) {
			refreshUserInfo();
		}
		// Every other request needs RESULT_OK; a cancelled edit, shot, pick or crop changes
		// nothing.
		if (resultCode != RESULT_OK)
			return;

		Uri uri;
		switch (requestCode) {
		case requestNickname:
			String nick = data.getStringExtra("value");
			updateUserField(requestNickname, nick, null);
			break;
		case requestCamera:
			// The camera was told to write to the file and returns no URI here, so the shot is
			// read back from IMAGE_DIR plus faceImage.jpg and sent to crop.
			if (LoginHelper.hasSdCard()) {
				uri = Uri.fromFile(new File(ApiClient.IMAGE_DIR + faceImageName));
				cropPhoto(uri);
			} else {
				BdToastUtil.show("未找到存储卡，无法存储照片！");
			}
			break;
		case requestGallery:
			// The gallery answers with the picked picture's URI in the intent data.
			uri = data.getData();
			cropPhoto(uri);
			break;
		case requestCrop:
			// The crop answer is only handled when it came with an intent, since the bitmap
			// travels in its extras.
			if (data != null) {
				handleCropResult(data);
			}
			break;
		}
	}

	/**
	 * Shows the new nickname before the server answers; if saving fails, NicknameSaveCallback
	 * calls refreshUserInfo, which puts the stored nickname back. For eventType requestNickname
	 * and value "abc", the call is updateUserInfo(null, "abc", null, ...); any other eventType
	 * sends a null nickname.
	 */
	private void updateUserField(final int eventType, final String value, final String gender) {
		String nickname = null;
		switch (eventType) {
		case requestNickname:
			nicknameText.setText(value);
			nickname = value;
			break;
		}
        // Dismissed either by UserInfoCallback after the reload or by
        // NicknameSaveCallback.onFailed.
        DialogUtils.showLoading(mActivity);
		mHttpApi.updateUserInfo(null, nickname, null, null, null, null,
				new NicknameSaveCallback(this, eventType));
	}

	/**
	 * The two listeners start the camera and the gallery; both results arrive in onActivityResult.
	 */
	private void showHeadPicker() {
		PickCameraCallback listener1 = new PickCameraCallback(this);
		PickGalleryCallback listener2 = new PickGalleryCallback(this);

		PhotoPicker.getInstance().show(this, headImage, listener1, listener2);
	}

	/**
	 * Asks the crop activity for a square (aspect 1:1) 200x200 result with return-data true, so
	 * the cropped bitmap comes back in the result extras under "data" rather than as a file.
	 */
	public void cropPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, requestCrop);
	}

	/**
	 * A missing extras bundle or "data" bitmap ends the flow quietly, with no save and no upload.
	 */
	private void handleCropResult(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			if (photo != null) {
				saveFaceBitmap(photo);
			}
		}
	}

	/**
	 * If the file cannot be opened, nothing is uploaded; a failure while flushing or closing is
	 * only printed, and the upload still runs.
	 */
	private void saveFaceBitmap(Bitmap bitmap) {
		File f = FileUtils.createFile(ApiClient.IMAGE_DIR, faceImageName);
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(f));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		// JPEG at quality 100 keeps the 200x200 crop without further loss.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		try {
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		uploadFaceImage(f, bitmap);
	}

	/**
	 * Shows the loading dialog before the upload; when the upload throws FileNotFoundException,
	 * the dialog is dismissed here because no callback will run.
	 */
	@SuppressLint("HandlerLeak")
	private void uploadFaceImage(File file, final Bitmap bitmap) {
		try {
            DialogUtils.showLoading(this);
			FaceUploadCallback callback = new FaceUploadCallback(this, bitmap);

			XBeanUploadFile xBeanUploadFile = new XBeanUploadFile();
			xBeanUploadFile.setFile(file);

			UploadHelper.getInstance().upload(callback, xBeanUploadFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
            DialogUtils.dismissLoading();
		}
	}

	@Override
	public void onTopButtonClick(int id) {
		switch (id) {
		// 返回按钮
		case 0:
			// Goes through the overridden finish, so a saved change still reports RESULT_OK.
			finish();
			break;
		}
	}

	/**
	 * The member as the server has it now: stored as the current user (keeping the login token
	 * when the answer has none) and shown.
	 */
	static class UserInfoCallback extends JsonHttpResponseHandler {
		private final UserInfoActivity activity;

		UserInfoCallback(UserInfoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// Dismissed before any check, so the dialog closes whether the answer is good or not.
			DialogUtils.dismissLoading();
			JSONObject data = response.optJSONObject("data");
			// A status other than 200, or no "data" object, shows the server's message and leaves
			// the stored user untouched.
			if (response.optInt("status") != 200 || data == null) {
				BdToastUtil.show(response.optString("message"));
				return;
			}
			SharedPreferMgr prefs = SharedPreferMgr.getInstance();
			// Gson maps the "data" object onto a fresh UserBean.
			UserBean user = new Gson().fromJson(data.toString(), UserBean.class);
			if (user.getUser_token() == null && prefs.getUserBeanInfo() != null) {
				user.setUser_token(prefs.getUserBeanInfo().getUser_token());
			}
			prefs.setUserBeanInfo(user);
			activity.refreshUserInfo();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			// A network or parse failure shows a fixed message and keeps the stored user as it
			// was.
			DialogUtils.dismissLoading();
			BdToastUtil.show("网络异常，请稍后再试");
		}
	}

	/**
	 * A profile change was saved: the caller is told on finish and the member is loaded again; a
	 * nickname that could not be saved goes back to the stored one.
	 */
	static class NicknameSaveCallback implements ApiCallbacks.ApiCallback {
		private final UserInfoActivity activity;
		private final int eventType;

		NicknameSaveCallback(UserInfoActivity activity, int eventType) {
			this.activity = activity;
			this.eventType = eventType;
		}

		@Override
		public void onSuccess(HashMap<String, String> headers, Object result) {
			// Success does not close the loading dialog; the member reload it starts ends in
			// UserInfoCallback, which does.
			activity.resultChanged = true;
			BdToastUtil.show("修改成功");
			activity.loadUserDetail();
		}

		@Override
		public void onFailed(BeanError error) {
			DialogUtils.dismissLoading();
			// For an avatar save (requestCrop), nothing is reverted: the cropped bitmap already
			// shown stays.
			if (eventType == requestNickname) {
				activity.refreshUserInfo();
			}
		}
	}

	/** "拍照": the camera writes its shot to IMAGE_DIR/faceImage.jpg, read back on requestCamera. */
	static class PickCameraCallback implements View.OnClickListener {
		private final UserInfoActivity activity;

		PickCameraCallback(UserInfoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Checked first so no file is created when there is no storage card.
			if (!LoginHelper.hasSdCard()) {
				BdToastUtil.show("未找到存储卡，无法存储照片！");
				return;
			}
			// The target file is created before the camera starts, and its file URI is passed as
			// EXTRA_OUTPUT so the camera writes the shot there.
			File file = FileUtils.createFile(ApiClient.IMAGE_DIR, faceImageName);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			activity.startActivityForResult(intent, requestCamera);
		}
	}

	/** "从相册选择": a picture picked from the gallery comes back on requestGallery. */
	static class PickGalleryCallback implements View.OnClickListener {
		private final UserInfoActivity activity;

		PickGalleryCallback(UserInfoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Picks from external image storage; the answer's data URI is passed to cropPhoto.
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			activity.startActivityForResult(intent, requestGallery);
		}
	}

	/**
	 * The cropped face was uploaded: it shows at once and the member's avatar is set to the
	 * uploaded file.
	 */
	static class FaceUploadCallback implements ApiCallbacks.ApiCallback {
		private final UserInfoActivity activity;
		private final Bitmap bitmap;

		FaceUploadCallback(UserInfoActivity activity, Bitmap bitmap) {
			this.activity = activity;
			this.bitmap = bitmap;
		}

		@Override
		public void onSuccess(HashMap<String, String> headers, Object result) {
			// The new face is shown before the profile is updated and stays even if that update
			// fails.
			activity.headImage.setImageBitmap(bitmap);
			// The upload result is expected to be the stored file; its id, not a URL, becomes the
			// avatar value in updateUserInfo.
			NBeanUserFile file = (NBeanUserFile) result;
			// Reuses NicknameSaveCallback with requestCrop: success sets resultChanged and reloads
			// the member, and failure only dismisses the dialog that uploadFaceImage opened.
			activity.mHttpApi.updateUserInfo(file.getId(), null, null, null, null, null,
					new NicknameSaveCallback(activity, requestCrop));
		}

		@Override
		public void onFailed(BeanError error) {
			// Upload failure closes the dialog; the old avatar is still shown, since the bitmap is
			// only set on success.
			DialogUtils.dismissLoading();
			BdToastUtil.show("头像上传失败");
		}
	}
}
