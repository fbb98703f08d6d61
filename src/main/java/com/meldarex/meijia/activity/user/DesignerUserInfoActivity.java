/*
 * Lets a designer view and edit their own profile. onCreate loads the profile from the server, and
 * showUserInfo fills the rows and only then makes them clickable. Each row opens an editor screen
 * for result under its own request code, and onActivityResult routes the returned extras back into
 * the matching text view; only the city branch calls the server itself. The avatar path runs in
 * this order: popup, camera or gallery, cropImage, onCropResult, saveBitmap, uploadFace,
 * saveFaceUrl, and every step shares one fixed image file. The fields cityName and styleId carry
 * values between a launch, its result and an async callback.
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.meldarex.meijia.bean.JsonBeanBaseResponse;
import com.meldarex.meijia.bean.JsonBeanUserInfo;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.data.BaseCallback;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.SdCardUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 设计师个人信息修改页面
 */
public class DesignerUserInfoActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Request codes must stay distinct, since onActivityResult picks its branch by this value
	 * alone; the first three chain the camera or gallery into the crop step.
	 */
	private static final int REQUEST_PICK_IMAGE = 0;
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_CROP = 2;
	private static final int REQUEST_CITY = 3;
	private static final int REQUEST_WORK_TYPE = 4;
	private static final int REQUEST_NAME = 5;

	private static final int REQUEST_SIGN = 6;
	private static final int REQUEST_FEE = 7;
	private static final int REQUEST_STYLE = 8;
	private static final int REQUEST_PHONE = 9;
	/**
	 * One fixed file is both the camera's output target and the place the cropped bitmap is
	 * written before upload, so the camera branch of onActivityResult can read the shot back by
	 * the same path.
	 */
	private static final String FACE_IMAGE_FILE_NAME = "designer_faceImage.jpg"; // 定义裁剪后上传的用户头像名称

	private View headLayout;
	private View nameLayout;
	private View worktypeLayout;
	private View userLayout;
	private View pwdLayout;
	private View cityLayout;
	private View feeLayout;
	private View mainLayout;
	private View styleLayout;
	private View phoneLayout;
	
	ImageView headImage;
	private TextView nameText;
	private TextView worktypeText;
	private TextView phoneText;
	private TextView accountText;
	TextView cityText;
	private TextView feeText;
	private TextView styleText;
	private TextView signText;

	/**
	 * Holds the chosen city between the city result and the async updateCity callback, which
	 * writes it into cityText once the server answers.
	 */
	String cityName;
	String cityId;
	private String loginType;
	private String account;

	/**
	 * Seeded from the loaded profile, sent to the style picker and replaced by the id the picker
	 * returns.
	 */
	private String styleId; // 风格ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_designer_user_info);
		// Read once here; showUserInfo shows it as the account line only for a plain account
		// login.
		account = UserSession.getAccount();

		initViews();
		loadUserInfo();
	}

	private void initViews() {
		// The back button works at once, while the profile rows get their listeners only in
		// showUserInfo after the profile arrives.
		findViewById(R.id.btn_back).setOnClickListener(this);

		headLayout = findViewById(R.id.updateHeadLayout);
		nameLayout = findViewById(R.id.updateNameLayout);
		worktypeLayout = findViewById(R.id.updateWorktypeLayout);
		userLayout = findViewById(R.id.updateUserLayout);
		pwdLayout = findViewById(R.id.updatePwdLayout);
		cityLayout = findViewById(R.id.updateCityLayout);
		feeLayout = findViewById(R.id.updateFeeLayout);
		mainLayout=findViewById(R.id.updateMainLayout);
		styleLayout=findViewById(R.id.updateStyleLayout);
		phoneLayout=findViewById(R.id.updatePhoneLayout);

		headImage = (ImageView) findViewById(R.id.img_head);
		nameText = (TextView) findViewById(R.id.ui_myname);
		worktypeText = (TextView) findViewById(R.id.ui_myworktype);
		accountText = (TextView) findViewById(R.id.ui_myuser);
		cityText = (TextView) findViewById(R.id.ui_city);
		feeText = (TextView) findViewById(R.id.ui_fee);
		styleText=(TextView) findViewById(R.id.ui_style);
		signText=(TextView) findViewById(R.id.ui_main);
		phoneText=(TextView)findViewById(R.id.ui_phone);

		loginType = UserSession.getLoginType();

		// An empty login type marks an account-and-password login, so the password row is shown;
		// any third-party login hides that row and drops the account row's listener.
		if (TextUtils.isEmpty(loginType)) {
			pwdLayout.setVisibility(View.VISIBLE);
		} else {
			pwdLayout.setVisibility(View.GONE);
			userLayout.setOnClickListener(null);
		}
	}

	private void loadUserInfo() {
		DialogUtils.showLoading(this);
		// Only success is handled here. The loading dialog shown above is dismissed in that
		// callback, and a non-200 code just toasts the server message without filling the rows.
		ApiClient.getInstance().getUserInfo(new BaseCallback<JsonBeanUserInfo>() {
			@Override
			public void onSuccess(JsonBeanUserInfo user) {
				DialogUtils.dismissLoading();
				if (user.getCode() == 200) {
					showUserInfo(user.getData());

				} else {
					BdToastUtil.show(user.getMsg());
				}
			}
		});
	}

	/**
	 * Attaches listeners to every profile row, so no row reacts until the first profile load
	 * succeeds, then copies each profile field into its row.
	 */
	private void showUserInfo(JsonBeanUserInfo.Date data) {
		headLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		worktypeLayout.setOnClickListener(this);
		userLayout.setOnClickListener(this);
		pwdLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		feeLayout.setOnClickListener(this);
		mainLayout.setOnClickListener(this);
		styleLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);

		ImageLoaderMgr.getInstance().displayHeadImage(data.getFace(), headImage);
		nameText.setText(data.getNickname());
		// A non-empty login type other than the three handled values leaves the account line as it
		// was.
		if (TextUtils.isEmpty(loginType)) {
			accountText.setText(account);
		} else {
			if (loginType.equals("weibo")) {
				accountText.setText("新浪微博登录");
			} else if (loginType.equals("qq")) {
				accountText.setText("QQ登录");
			} else if (loginType.equals("weixin")) {
				accountText.setText("微信登录");
			}
		}

		String siteName = data.getSitename();
		cityText.setText(siteName);
		String fee = data.getAveragePrice();
		feeText.setText(fee);

		String worktype = data.getAffiliations();
		worktypeText.setText(worktype);

		String style = data.getStyle();
		// An empty style keeps the layout's default text instead of blanking it.
		if (!StringUtils.isEmpty(style))
			styleText.setText(style);
		styleId = data.getStyleID();

		String sign=data.getSign();
		signText.setText(sign);
		phoneText.setText(data.getPhone());
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.updateHeadLayout:
			// The popup shows itself in its constructor, so no reference needs to be kept.
			new AvatarPopupWindow(this, headImage);
			break;
		case R.id.updateNameLayout: // 姓名
			intent.setClass(this, UpdateOwenerUserInfoActivity.class);
			intent.putExtra("title", "姓名");
			intent.putExtra("name", nameText.getText().toString());
			startActivityForResult(intent, REQUEST_NAME);
			break;

		case R.id.updateCityLayout: // 所在城市
			intent.setClass(this, SiteActivity.class);
			intent.putExtra("SHOW_ALL", false);
			startActivityForResult(intent, REQUEST_CITY);
			break;
		case R.id.updateWorktypeLayout: // 设计师类型
			intent.setClass(this, WorkTypeActivity.class);
			intent.putExtra("worktype", worktypeText.getText().toString());
			startActivityForResult(intent, REQUEST_WORK_TYPE);
			break;
		case R.id.updateFeeLayout:// 设计费
			intent.setClass(this, FeeActivity.class);
			intent.putExtra("fee", feeText.getText().toString());
			startActivityForResult(intent, REQUEST_FEE);
			break;
		case R.id.updateStyleLayout:// 风格
			intent.setClass(this, StyleActivity.class);
			intent.putExtra("styleID", styleId);
			startActivityForResult(intent, REQUEST_STYLE);
			break;
		case R.id.updateMainLayout:// 签名
			intent.setClass(this, SignActivity.class);
			intent.putExtra("main", signText.getText().toString());
			startActivityForResult(intent, REQUEST_SIGN);
			break;
		case R.id.updatePhoneLayout:
			intent.setClass(this, UpdateDecorationInfo_PhoneActivity.class);
			intent.putExtra("title", "手机");
			intent.putExtra("content", phoneText.getText().toString());
			startActivityForResult(intent, REQUEST_PHONE);
			break;
		case R.id.updatePwdLayout: // 密码
			intent.setClass(this, ChangePwdActivity.class);
			// The password change needs no result, so it is started without a request code.
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// A cancelled result skips every branch. The image and city branches act on any other
		// result code, while the text editors apply only RESULT_OK.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case REQUEST_PICK_IMAGE:
				Uri uri = intent.getData();
				cropImage(uri);
				break;
			case REQUEST_CAMERA:
				if (SdCardUtils.isAvailable()) {
					// The camera was told to write to this path through EXTRA_OUTPUT, so the shot
					// is read back from the file rather than from the result intent.
					Uri uri2 = Uri.fromFile(new File(AppConfig.IMAGES_PATH
							+ FACE_IMAGE_FILE_NAME));
					cropImage(uri2);
				} else {
					BdToastUtil.show("未找到存储卡，无法存储照片！");
				}
				break;
			case REQUEST_CROP:
				if (intent != null) {
					onCropResult(intent);
				}
				break;
			case REQUEST_CITY:
				String selectedCityId = intent.getStringExtra("cityID");
				cityName = intent.getStringExtra("cityName");
				// Loading shows until updateCity answers; cityText changes only inside that
				// callback, using the cityName stored above.
				DialogUtils.showLoading(DesignerUserInfoActivity.this);
				ApiClient.getInstance().updateCity(selectedCityId,
						new BaseCallback<JsonBeanBaseResponse>() {
							@Override
							public void onSuccess(JsonBeanBaseResponse response) {
								DialogUtils.dismissLoading();
								cityText.setText(cityName);
							}
						});
				break;
			case REQUEST_WORK_TYPE:
				if (resultCode == RESULT_OK) {
					String wt = intent.getStringExtra("wt");
					// An empty type falls back to a fixed default label.
					if (StringUtils.isEmpty(wt))
						worktypeText.setText("个人设计师");
					else
						worktypeText.setText(wt);
				}
				break;
			case REQUEST_NAME:
				if (resultCode == RESULT_OK) {
					String name = intent.getStringExtra("name");
					nameText.setText(name);
				}
				break;
			case REQUEST_STYLE:
				if (resultCode == RESULT_OK) {
					String str_style = intent.getStringExtra("str_style");
					styleId = intent.getStringExtra("id_style");
					styleText.setText(str_style);
				}
				break;
			case REQUEST_FEE:
				if (resultCode == RESULT_OK) {
					String value = intent.getStringExtra("fee");
					feeText.setText(value);
				}
				break;
			case REQUEST_SIGN:
				if (resultCode == RESULT_OK) {
					String value = intent.getStringExtra("sign");
					signText.setText(value);
				}
				break;
			case REQUEST_PHONE:
				if (resultCode == RESULT_OK) {
					String result=intent.getStringExtra("content");
					phoneText.setText(result);
				}
				break;
			}
		}
		// The parent handler runs after this screen's own branches.
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Asks the system crop activity for a square 1:1 crop scaled to 320 by 320 pixels. return-data
	 * set to true makes it hand the bitmap back in the result extras under "data", which
	 * onCropResult reads.
	 */
	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * Missing extras or a missing bitmap end the avatar flow quietly, with nothing saved or
	 * uploaded.
	 */
	private void onCropResult(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			if (photo != null) {
				saveBitmap(photo);
			}
		}
	}

	/**
	 * Writes the bitmap as JPEG at quality 100 over the fixed avatar file, then uploads that file.
	 * If the file cannot be opened it returns before compressing, so no upload happens. A failure
	 * while flushing or closing is only logged, and the upload still runs.
	 */
	private void saveBitmap(Bitmap bm) {
		File f = new File(AppConfig.IMAGES_PATH + FACE_IMAGE_FILE_NAME);
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(f));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return;
		}

		((Bitmap) bm).compress(Bitmap.CompressFormat.JPEG, 100, bos);

		try {
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		uploadFace(f);
	}

	/**
	 * First half of the avatar change: uploads the file and, on code 200, hands the returned face
	 * URL to saveFaceUrl; any other code shows an upload-failed toast.
	 */
	private void uploadFace(File file) {
		DialogUtils.showLoading(DesignerUserInfoActivity.this);
		try {
			ApiClient.getInstance().uploadImage(file,
					new BaseCallback<JsonBeanUserInfo.ImgUrl>() {
						@Override
						public void onSuccess(JsonBeanUserInfo.ImgUrl response) {
							DialogUtils.dismissLoading();
							if (response.getCode() == 200) {
								saveFaceUrl(response.getData().getFace());
							} else {
								BdToastUtil.show("上传失败");
							}
						}

					});
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Second half of the avatar change: records the uploaded image URL as the profile face and
	 * toasts the outcome.
	 */
	private void saveFaceUrl(String imgUrl) {
		ApiClient.getInstance().updateFace(imgUrl,
				new BaseCallback<JsonBeanBaseResponse>() {
					@Override
					public void onSuccess(JsonBeanBaseResponse response) {
						if (response.getCode() == 200) {
							BdToastUtil.show("上传头像成功");
						} else {
							BdToastUtil.show(response.getMsg());
						}
					}
				});
	}

	/**
	 * Full-screen popup anchored to the bottom of the given view, offering camera, gallery or
	 * cancel. The two pick buttons start the matching activity for result on the outer activity
	 * and then dismiss the popup.
	 */
	public class AvatarPopupWindow extends PopupWindow {
		public AvatarPopupWindow(Context context, View parent) {
			View view = View.inflate(context,
					R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.push_bottom_in_2));
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			// A background drawable is set along with focusable and outside-touchable so that a
			// touch outside the content can dismiss the popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button btn_take_photo = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button btn_pick_photo = (Button) view
					.findViewById(R.id.item_popupwindows_Photo);
			Button btn_cancel = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);
			btn_take_photo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// This is the same fixed file that the camera branch of onActivityResult later
					// reads back.
					Uri uri = Uri.fromFile(new File(AppConfig.IMAGES_PATH
							+ FACE_IMAGE_FILE_NAME));
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(intent, REQUEST_CAMERA);
					dismiss();
				}
			});
			btn_pick_photo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					startActivityForResult(intent, REQUEST_PICK_IMAGE);
					dismiss();
				}
			});
			btn_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

}
