/*
 * Shows the signed-in owner's profile (avatar, nickname, account label, city, community, phone)
 * and lets each field be edited. onCreate reads the user name, binds the views, then fetches the
 * profile; the row click listeners are attached only when that fetch reports success. Each
 * editable row opens another activity for a result, and onActivityResult writes the returned
 * values into both the labels and UserSession; a city change is sent to the server before it is
 * shown. The avatar goes from HeadPopupWindow (camera or gallery) through the system crop action
 * into FACE_IMAGE_NAME under AppConfig.IMAGE_DIR, and from there to uploadFace.
 */
package com.meldarex.meijia.activity.user;

import com.meldarex.meijia.manager.UserSession;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meldarex.meijia.AppConfig;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.home.SiteActivity;
import com.meldarex.meijia.bean.JsonBeanNoResponse;
import com.meldarex.meijia.bean.JsonBeanUserInfo;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.net.RequestCallback;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.FileUtils;
import com.meldarex.meijia.utils.SdCardUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class OwnerUserInfoActivity extends BaseActivity implements View.OnClickListener {
	ImageView headImage;
	/**
	 * Request codes tell onActivityResult which launched activity is answering, so each value must
	 * stay distinct from the others.
	 */
	private static final int REQUEST_PICK = 0;
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_CROP = 2;
	private static final int REQUEST_CITY = 3;
	private static final int REQUEST_NICK = 4;
	private static final int REQUEST_COMMUNITY = 6;
	private static final int REQUEST_PHONE = 7;

	/**
	 * One fixed name is used as the camera output, the crop input and the upload source, so each
	 * new photo overwrites the previous file.
	 */
	private static final String FACE_IMAGE_NAME = "faceImage.jpg";

	private TextView nickText, cellText, accountText, phoneText;

	TextView cityText;

	private View headLayout, nickLayout, userLayout, pwdLayout, cityLayout,cellLayout,phoneLayout;

	/**
	 * An empty loginType means an account/password login; otherwise it holds a third-party login
	 * type string compared in fillUserInfo.
	 */
	private String loginType, userName;

	/**
	 * cityName is kept in a field because the asynchronous updateCity callback reads it after
	 * onActivityResult has returned.
	 */
	String cityName, city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		userName = UserSession.getUserName();
		initViews();
		loadUserInfo();
	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);

		headLayout = findViewById(R.id.updateHeadLayout);
		nickLayout = findViewById(R.id.updateNickLayout);
		userLayout = findViewById(R.id.updateUserLayout);
		pwdLayout = findViewById(R.id.updatePwdLayout);
		cityLayout = findViewById(R.id.updateCityLayout);
		cellLayout = findViewById(R.id.updateCellLayout);
		phoneLayout = findViewById(R.id.updatePhoneLayout);

		headImage = (ImageView) findViewById(R.id.img_head);
		nickText = (TextView) findViewById(R.id.ui_mynickname);
		accountText = (TextView) findViewById(R.id.ui_myuser);
		cityText = (TextView) findViewById(R.id.ui_city);
		cellText = (TextView) findViewById(R.id.ui_cell);
		phoneText = (TextView) findViewById(R.id.ui_phone);
		
		// Only account/password logins show the change-password row; for third-party logins it is
		// hidden.
		loginType = UserSession.getLoginType();
		if (TextUtils.isEmpty(loginType)) {
			pwdLayout.setVisibility(View.VISIBLE);
		} else {
			pwdLayout.setVisibility(View.GONE);
			userLayout.setOnClickListener(null);
		}

	}

	/**
	 * The loading dialog is dismissed on both callbacks; when the server status is false its
	 * message is toasted and the row listeners are never attached.
	 */
	private void loadUserInfo() {
		DialogUtils.showLoading(this);
		ApiClient.getInstance().getUserInfo(new RequestCallback<JsonBeanUserInfo>() {
			@Override
			public void onSuccess(JsonBeanUserInfo json) {
				DialogUtils.dismissLoading();
				if (json.getStatus()) {
					fillUserInfo(json.getData());
				} else {
					BdToastUtil.show(json.getMessage());
				}
			}

			@Override
			public void onFailure(String s) {
				DialogUtils.dismissLoading();
				BdToastUtil.show(s);
			}
		});
	}

	/**
	 * Listeners are attached here rather than in initViews, so the editable rows respond only
	 * after a profile has loaded.
	 */
	private void fillUserInfo(JsonBeanUserInfo.Date data) {
		headLayout.setOnClickListener(this);
		nickLayout.setOnClickListener(this);
		userLayout.setOnClickListener(this);
		pwdLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		cellLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);

		ImageLoaderMgr.getInstance().displayAvatar(data.getFace(), headImage);

		String nickname = data.getNickname();
		nickText.setText(nickname);

		// Empty type shows the stored user name; the three known third-party types show a fixed
		// label; any other non-empty value leaves the text as it was.
		if (TextUtils.isEmpty(loginType)) {
			accountText.setText(userName);
		} else if (loginType.equals("weibo")) {
			accountText.setText("新浪微博登录");
		} else if (loginType.equals("qq")) {
			accountText.setText("QQ登录");
		} else if (loginType.equals("weixin")) {
			accountText.setText("微信登录");
		}

		String city = data.getSitename();
		cityText.setText(city);

		String cell = data.getCommunity();

		// An empty community is stored as "" in the session, so later readers get an empty string
		// instead of an earlier value.
		if (StringUtils.isEmpty(cell)) {
			cellText.setText("");
			UserSession.setCommunity("");
		} else {
			cellText.setText(cell);
			UserSession.setCommunity(cell);
		}

		phoneText.setText(data.getPhone());
		
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.updatePwdLayout:
			intent.setClass(this, ChangePwdActivity.class);
			startActivity(intent);
			break;
		// The current phone is passed as "content", and REQUEST_PHONE reads the new value back
		// from the same key.
		case R.id.updatePhoneLayout:
			intent.setClass(this, UpdateDecorationInfo_PhoneActivity.class);
			intent.putExtra("title", "手机");
			intent.putExtra("content", phoneText.getText().toString());
			startActivityForResult(intent, REQUEST_PHONE);

			break;
		case R.id.updateHeadLayout:
			// The popup shows itself in its constructor, so no reference to it is kept.
			new HeadPopupWindow(this, headImage);
			break;
		case R.id.updateCityLayout:
			intent.setClass(this, SiteActivity.class);
			// The site picker's answer is read in REQUEST_CITY from the "cityID" and "cityName"
			// extras.
			intent.putExtra("SHOW_ALL", false);
			startActivityForResult(intent, REQUEST_CITY);
			break;
		case R.id.updateCellLayout:
			// The community picker needs a city: with an empty city label a toast is shown and
			// nothing is launched.
			String city =  cityText.getText().toString();
			if (StringUtils.isEmpty(city)) {
				BdToastUtil.show("请先选择所在城市");
				return;
			}
			
			// The current community and city go out under "community" and "city_name", the same
			// keys REQUEST_COMMUNITY reads back.
			intent.setClass(this, MarkMapActivity.class);
			intent.putExtra("community", cellText.getText().toString());
			intent.putExtra("city_name", city);
			startActivityForResult(intent, REQUEST_COMMUNITY);
			break;

		case R.id.updateNickLayout:
			String name = nickText.getText().toString();
			intent.setClass(this, UpdateOwenerUserInfoActivity.class);
			intent.putExtra("title", "昵称");
			intent.putExtra("name", name);
			startActivityForResult(intent, REQUEST_NICK);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_PICK:
				// The gallery picker returns the chosen image's content Uri in the result intent.
				startCrop(data.getData());
				break;
			case REQUEST_CAMERA:
				// The camera wrote to the EXTRA_OUTPUT file instead of returning data, so the crop
				// is started on that file path.
				if (SdCardUtils.hasSdCard()) {
					startCrop(Uri.fromFile(new File(AppConfig.IMAGE_DIR + FACE_IMAGE_NAME)));
				} else {
					BdToastUtil.show("未找到存储卡，无法存储照片！");
				}
				break;
			case REQUEST_CROP:
				if (data != null) {
					handleCropResult(data);
				}
				break;
			case REQUEST_CITY:
				// The city is saved on the server first; the session and label change only when
				// the server reports success.
				String cityId = data.getStringExtra("cityID");
				cityName = data.getStringExtra("cityName");
				DialogUtils.showLoading(this);
				ApiClient.getInstance().updateCity(cityId, new RequestCallback<JsonBeanNoResponse>() {
					@Override
					public void onSuccess(JsonBeanNoResponse result) {
						DialogUtils.dismissLoading();
						if (result.getStatus()) {
							UserSession.setCityName(cityName);
							cityText.setText(cityName);
						} else {
							BdToastUtil.show(result.getMessage());
						}
					}

					@Override
					public void onFailure(String error) {
						DialogUtils.dismissLoading();
						BdToastUtil.show(error);
					}
				});

				break;
			case REQUEST_NICK:
				String name = data.getStringExtra("name");
				if (!TextUtils.isEmpty(name)) {
					UserSession.setNickname(name);
					nickText.setText(name);
				}
				// falls through: the community and city extras are applied as well
			case REQUEST_COMMUNITY:
				// The community and city extras are applied as returned, without the emptiness
				// check used for the nickname above.
				String cell = data.getStringExtra("community");
				cellText.setText(cell);
				UserSession.setCommunity(cell);
				
				String cityname = data.getStringExtra("city_name");
				cityText.setText(cityname);
				UserSession.setCityName(cityname);
				
				break;
			case REQUEST_PHONE:
				if(resultCode == RESULT_OK){
					String phone = data.getStringExtra("content");
					phoneText.setText(phone);
				}
				break;
			}
		}
	}

	/**
	 * Requests a square (aspect 1:1) crop scaled to 320×320, returned inline in the result extras
	 * under "data" because return-data is true; handleCropResult reads it.
	 */
	public void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * If the result has no extras or no bitmap under "data", nothing is saved or uploaded.
	 */
	private void handleCropResult(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap bm = extras.getParcelable("data");
			if (bm != null) {
				saveFaceBitmap(bm);
			}
		}
	}

	/**
	 * Writes the bitmap as JPEG at quality 100 over the fixed face file; if the stream cannot be
	 * opened it returns before uploading, but a failed flush or close still continues to the
	 * upload.
	 */
	private void saveFaceBitmap(Bitmap origin) {

		File faceFile = FileUtils.createFile(AppConfig.IMAGE_DIR, FACE_IMAGE_NAME);
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(faceFile));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return;
		}
		origin.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		try {
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		uploadFace(faceFile);
	}

	/**
	 * On success the server message is toasted only when the status is true; a failure toasts the
	 * error text.
	 */
	private void uploadFace(File file) {
		DialogUtils.showLoading(this);
		try {
			ApiClient.getInstance().uploadFace(file, new RequestCallback<JsonBeanNoResponse>() {
				@Override
				public void onSuccess(JsonBeanNoResponse jsonBeanNoResponse) {
					DialogUtils.dismissLoading();
					if (jsonBeanNoResponse.getStatus()) {
						BdToastUtil.show(jsonBeanNoResponse.getMessage());
					}
				}

				@Override
				public void onFailure(String s) {
					DialogUtils.dismissLoading();
					BdToastUtil.show(s);
				}
			});
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void updateAddress(String cityid){
		ApiClient.getInstance().updateAddress(cityid, new RequestCallback<JsonBeanNoResponse>() {
			
			@Override
			public void onSuccess(JsonBeanNoResponse t) {
				
			}
			
			@Override
			public void onFailure(String error) {
				
			}
		});
	}


	/**
	 * Inner (non-static) class so its buttons can call startActivityForResult on the enclosing
	 * activity; each button dismisses the popup before acting.
	 */
	public class HeadPopupWindow extends PopupWindow {

		public HeadPopupWindow(Context act, View left) {
			View view = View.inflate(act, R.layout.item_popupwindows, null);

			view.startAnimation(AnimationUtils.loadAnimation(act, R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(act, R.anim.push_bottom_in_2));

			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			// A non-null background together with focusable and outside-touchable lets a touch
			// outside the content or the back key dismiss the popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			// The popup is full-screen and anchored to the bottom of the given view.
			showAtLocation(left, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera is told to write into the face file, which REQUEST_CAMERA then
					// passes to the crop step.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConfig.IMAGE_DIR, FACE_IMAGE_NAME)));
					startActivityForResult(intent, REQUEST_CAMERA);
				}
			});
			bt2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					// Opens a picker over external-storage images; the result arrives as
					// REQUEST_PICK.
					Intent intent = new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, REQUEST_PICK);
				}
			});
			bt3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();

				}
			});
		}
	}

}
