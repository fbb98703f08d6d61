/*
 * Collects a new-house request (city, community, area, remarks, phone and up to nine photos),
 * uploads it as a multipart post, and on success opens a share dialog. Each field row opens a
 * picker or editor screen with its own request code, and onActivityResult writes the returned text
 * into the matching TextView. onClick copies every TextView back into the String fields before
 * acting, and the upload task reads those fields. Photos live in the static PhotoDataHolder lists,
 * which ImageGridActivity and PhotoActivity also use; the grid adapter reads them directly and
 * redraws on onRestart. The "where" extra, "1" or "0", sets the title, phone hint, phone-required
 * flag and the specifyType sent to the server.
 */
package com.meldarex.meijia.activity.invitation;

import com.meldarex.meijia.manager.UserSession;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.meldarex.meijia.activity.custom.ImageGridActivity;
import com.meldarex.meijia.activity.custom.PhotoActivity;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.home.SiteActivity;
import com.meldarex.meijia.AppConfig;
import com.meldarex.meijia.api.ApiUrls;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.FileNameUtils;
import com.meldarex.meijia.utils.HttpUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.CacheManager;
import com.meldarex.meijia.widget.CustomDialog;
import com.meldarex.meijia.widget.NoScrollGridView;
import com.meldarex.meijia.widget.PhotoDataHolder;
import com.meldarex.meijia.widget.ShareDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewHouseActivity extends BaseActivity implements OnClickListener {
	/**
	 * Shows one cell per bitmap in PhotoDataHolder.bitmaps, plus a trailing add-photo cell while
	 * fewer than nine are held. It keeps no list of its own, so each redraw shows whatever the
	 * shared holder contains at that moment.
	 */
	public class ImageGridAdapter extends BaseAdapter {
		public class ViewHolder {
			public ImageView imageView;
		}

		/**
		 * Set to true when a photo cell is opened in PhotoActivity.
		 */
		private boolean isEditMode;
		private LayoutInflater inflater;
		/**
		 * -1 until a photo cell is tapped; the grid click listener then stores the tapped index
		 * here before opening PhotoActivity.
		 */
		private int selectedPosition = -1;
		/**
		 * Built on the thread that creates the adapter, which is the UI thread in initViews, so
		 * message 1 runs notifyDataSetChanged on the UI thread even when it is sent from a worker.
		 */
		Handler handler = new Handler() {
			/** 收到消息后刷新列表 */
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					notifyDataSetChanged();
					break;
				}

			}
		};

		public ImageGridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public boolean isEditMode() {
			return isEditMode;
		}

		public void setEditMode(boolean isEditMode) {
			this.isEditMode = isEditMode;
		}

		public void refresh() {
			loadPhotosInBackground();
		}

		@Override
		public int getCount() {
			// Example: 3 bitmaps give 4 cells (three photos and the add cell); 9 bitmaps give 9
			// cells and no add cell, which caps the grid at nine photos.
			return PhotoDataHolder.bitmaps.size() < 9 ? PhotoDataHolder.bitmaps.size() + 1
					: PhotoDataHolder.bitmaps.size();
		}

		@Override
		public Object getItem(int position) {
			// Cells are addressed only by position against PhotoDataHolder, so no item object or
			// id is supplied.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled cells keep their ImageView in the tag, so only a new cell is inflated and
			// looked up.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_published_grida, parent, false);
				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The cell one past the last bitmap is the add button; its index equals the bitmap
			// count, the same test the grid click listener uses to open the photo popup.
			if (position == PhotoDataHolder.bitmaps.size()) {
				holder.imageView.setImageResource(R.drawable.icon_addpic_unfocused);
				if (position == 9) {
					holder.imageView.setVisibility(View.GONE);
				}
			} else {
				holder.imageView.setImageBitmap(PhotoDataHolder.bitmaps.get(position));
			}
			return convertView;
		}

		/** 通过后台线程通知刷新列表 */
		public void loadPhotosInBackground() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			}).start();
		}
	}

	/**
	 * Bottom popup offering camera, gallery or cancel. The constructor both builds and shows it,
	 * so a caller only has to create one.
	 */
	public class PhotoPopupWindow extends PopupWindow {
		public PhotoPopupWindow(Context context, View parent) {
			View view = View.inflate(context, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.fade_ins));
			LinearLayout wrapLayout = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			wrapLayout.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.push_bottom_in_2));
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			// A non-null background is what lets a PopupWindow close on outside touches and the
			// back key.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			Button bt1 = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view
					.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// currentPhotoPath is the file the camera writes to: the FileNameUtils path as
					// given when external storage is present, otherwise that name under the app's
					// internal files directory.
					if (AppConfig.isHasSdcard()) {
						currentPhotoPath = FileNameUtils.getPhotoPath();
					} else {
						currentPhotoPath = getApplication().getFilesDir()
								+ "/"
								+ FileNameUtils.getPhotoPath();
					}
					Intent openCameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					Uri uri = Uri.fromFile(new File(currentPhotoPath));
					openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					// Request code 0 is REQUEST_PHOTO, handled in onActivityResult.
					startActivityForResult(openCameraIntent, 0);
					dismiss();
				}
			});
			bt2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The gallery screen is started without a result; whatever it leaves in
					// PhotoDataHolder appears when onRestart refreshes the grid.
					Intent intent = new Intent(NewHouseActivity.this,
							ImageGridActivity.class);
					startActivity(intent);
					dismiss();
				}
			});
			bt3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

		}
	}
	InputMethodManager inputMethodManager;
	
	/**
	 * Request codes for the field screens; each has one case in onActivityResult.
	 */
	private static final int REQUEST_SITE = 1;
	private static final int REQUEST_AREA = 2;
	private static final int REQUEST_COMMUNITY = 3;
	private static final int REQUEST_REMARK = 4;
	private static final int REQUEST_PHONE = 5;
	
	/**
	 * 拍照的 requestCode
	 */
	 private static final int REQUEST_PHOTO = 0;

	/**
	 * Fixed upload file names, one per grid slot in order; compressAndSubmit overwrites them on
	 * every submit.
	 */
	private static final String photoPath1 = AppConfig.PHOTO_DIR + "PHOTO_1.jpg";
	private static final String photoPath2 = AppConfig.PHOTO_DIR + "PHOTO_2.jpg";
	private static final String photoPath3 = AppConfig.PHOTO_DIR + "PHOTO_3.jpg";
	private static final String photoPath4 = AppConfig.PHOTO_DIR + "PHOTO_4.jpg";
	private static final String photoPath5 = AppConfig.PHOTO_DIR + "PHOTO_5.jpg";
	private static final String photoPath6 = AppConfig.PHOTO_DIR + "PHOTO_6.jpg";
	private static final String photoPath7 = AppConfig.PHOTO_DIR + "PHOTO_7.jpg";
	private static final String photoPath8 = AppConfig.PHOTO_DIR + "PHOTO_8.jpg";
	private static final String photoPath9 = AppConfig.PHOTO_DIR + "PHOTO_9.jpg";
	private String currentPhotoPath = "";
	private String memberId;
	private String userToken;
	private String siteId;
	private String communityName;
	private String area;
	private String remarks;
	private String phone;
	/**
	 * "1" is tender mode and "0" is invitation mode. Any other value keeps the layout's default
	 * title and hint and sends no specifyType.
	 */
	private String where;
	private String specifyType;
	/**
	 * Sent as toMemberID only in invitation mode.
	 */
	private String designerId;
	
	com.meldarex.meijia.widget.CustomDialog shareDialog;
	com.meldarex.meijia.widget.CustomDialog exitDialog;
	NoScrollGridView photoGridView;
	
	ImageGridAdapter photoAdapter;
	private TextView siteTv;
	private TextView communityTv;
	private TextView areaTv;
	private TextView remarkTv;
	private TextView phoneTv;
	private TextView phoneHintTv;
	private String siteName;
	
	private UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_house);
		// Used by the grid click listener to hide the soft keyboard before a popup or preview
		// opens.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		memberId = UserSession.getMemberId();
		userToken = UserSession.getUserToken();
		Intent intent = getIntent();
		where = intent.getStringExtra("where");
		designerId = intent.getStringExtra("designerID");
		initViews();
	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
		findViewById(R.id.csLayout).setOnClickListener(this);
		findViewById(R.id.xqLayout).setOnClickListener(this);
		findViewById(R.id.mjLayout).setOnClickListener(this);
		findViewById(R.id.bzLayout).setOnClickListener(this);
		findViewById(R.id.phoneLayout).setOnClickListener(this);
		TextView mTitleTv = (TextView) findViewById(R.id.title);
		ImageView iv = (ImageView) findViewById(R.id.img_bg);
		siteTv = (TextView) findViewById(R.id.csTv);
		remarkTv = (TextView) findViewById(R.id.bzTv);
		communityTv = (TextView) findViewById(R.id.xqTv);
		areaTv = (TextView) findViewById(R.id.mjTv);
		phoneTv = (TextView) findViewById(R.id.phoneTv);
		phoneHintTv = (TextView) findViewById(R.id.tev_phone);
		if("1".equals(where)){//招标
			mTitleTv.setText("设计招标");
			phoneHintTv.setText("手机(选填)");
			iv.setImageResource(R.drawable.bg_tender);
		}else if("0".equals(where)){//邀请
			mTitleTv.setText("设计邀请");
			phoneHintTv.setText("手机");
			iv.setImageResource(R.drawable.bg_invitation);
		}
		photoGridView = (NoScrollGridView) findViewById(R.id.noScrollGridView1);
		photoAdapter = new ImageGridAdapter(this);
		photoGridView.setAdapter(photoAdapter);
		// A tap on the add cell opens the camera/gallery popup; a tap on a photo opens
		// PhotoActivity with that photo's index as "ID".
		photoGridView.setOnItemClickListener(new OnItemClickListener() {
			// 点击Grida
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// getCurrentFocus is null when no view has focus, so the keyboard is hidden only
				// when there is one.
				if (NewHouseActivity.this.getCurrentFocus() != null) {
					inputMethodManager.hideSoftInputFromWindow(NewHouseActivity.this.getCurrentFocus().getWindowToken(),0);
				}
				if (position == PhotoDataHolder.bitmaps.size()) {
					new PhotoPopupWindow(NewHouseActivity.this, findViewById(R.id.layoutroot));
				} else {
					photoAdapter.setSelectedPosition(position);
					Intent intent = new Intent(NewHouseActivity.this,
							PhotoActivity.class);
					intent.putExtra("ID", position);
					startActivity(intent);
					photoAdapter.setEditMode(true);
				}
			}
		});
	}
	
	@Override
	protected void onRestart() {
		// Redraws the grid each time the activity returns to the foreground, so photos added or
		// removed in PhotoDataHolder by other screens show up.
		photoAdapter.refresh();								 
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		// Every click first copies the visible texts into the fields. The upload task reads these
		// fields, and the editor screens get them as their starting content.
		Intent intent = new Intent();
		siteName = siteTv.getText().toString();
		communityName = communityTv.getText().toString();
		area = areaTv.getText().toString();
		remarks = remarkTv.getText().toString();
		phone = phoneTv.getText().toString();
		switch (v.getId()) {
		case R.id.btn_back:
			showExitDialog();
			break;
		case R.id.save:
			// Only city, community and area are required here. Whether the phone may be empty is
			// decided by the number editor through "havePhone".
			if (StringUtils.isEmpty(siteName) ||
					StringUtils.isEmpty(communityName) ||
					StringUtils.isEmpty(area)) {
				BdToastUtil.show("请填入完整信息");
			} else {
				compressAndSubmit();
			}
			break;
		case R.id.csLayout:
			intent.setClass(NewHouseActivity.this, SiteActivity.class);
			// Asks SiteActivity for a city selection; the reply comes back as "cityName" and
			// "cityID" extras.
			intent.putExtra("SHOW_ALL", false);
			startActivityForResult(intent, REQUEST_SITE);
			break;
		case R.id.xqLayout:
			intent.setClass(NewHouseActivity.this, UpdateNewHouseInfoActivity.class);
			intent.putExtra("title", "小区");
			intent.putExtra("content", communityName);
			startActivityForResult(intent, REQUEST_COMMUNITY);
			break;
		case R.id.phoneLayout:
			intent.setClass(NewHouseActivity.this, UpdateNewHouseInfoNumActivity.class);
			intent.putExtra("title", "手机");
			intent.putExtra("content", phone);
			// In tender mode havePhone is true, which lets the number editor return an empty phone
			// and so matches the "optional" hint set in initViews.
			if("1".equals(where)){
				intent.putExtra("havePhone", true);
			}else if("0".equals(where)){
				intent.putExtra("havePhone", false);
			}
			startActivityForResult(intent, REQUEST_PHONE);
			break;
		case R.id.mjLayout:
			intent.setClass(NewHouseActivity.this, UpdateNewHouseInfoNumActivity.class);
			intent.putExtra("title", "面积");
			intent.putExtra("content", area);
			startActivityForResult(intent, REQUEST_AREA);
			break;
		case R.id.bzLayout:
			intent.setClass(NewHouseActivity.this, UpdateNewHouseInfoActivity.class);
			intent.putExtra("title", "备注");
			intent.putExtra("content", remarks);
			startActivityForResult(intent, REQUEST_REMARK);
			break;
		}
	}
	
	/**
	 * Writes each bitmap as a quality-100 JPEG to the fixed path for its index, in grid order, and
	 * then starts the upload. A file that cannot be opened is skipped, so the list can be shorter
	 * than the bitmap count. A failed flush or close is only logged, and that file is still added.
	 * This runs on the UI thread.
	 */
	private void compressAndSubmit() {
		List<File> files = new ArrayList<File>();
		for (int i = 0; i < PhotoDataHolder.bitmaps.size(); i++) {
			Bitmap bitmap = PhotoDataHolder.bitmaps.get(i);
			File file = null;
			if (i == 0) {
				file = new File(photoPath1);
			} else if (i == 1) {
				file = new File(photoPath2);
			} else if (i == 2) {
				file = new File(photoPath3);
			}else if (i ==3){
				file= new File(photoPath4);
			}else if (i ==4){
				file= new File(photoPath5);
			}else if (i ==5){
				file= new File(photoPath6);
			}else if (i ==6){
				file= new File(photoPath7);
			}else if (i ==7){
				file= new File(photoPath8);
			}else if (i ==8){
				file= new File(photoPath9);
			}
			BufferedOutputStream bos = null;
			try {
				bos = new BufferedOutputStream(new FileOutputStream(file));
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				continue;
			}
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			try {
				bos.flush();
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			files.add(file);
		}
		submitPhotos(files);
	}
	
	private void submitPhotos(List<File> files) {
		// doInBackground casts its varargs to String[], and that cast works because the array
		// passed here really is a String[]. The task reads its data from the files list and the
		// activity's fields, not from these parameters.
		new SubmitHouseTask(files).execute(new String[0]);
	}
	
	/**
	 * Builds two dialogs: a ShareDialog loaded with the share texts, and a checkbox dialog that is
	 * the one shown. Pressing share enables each checked platform on the ShareDialog, opens its
	 * share view and closes the checkbox dialog.
	 */
	private void showShareDialog(Context context, UMSocialService umSocialService,
			String shareTitle, String shareContent, String runUrl, String updateUrl) {
		final ShareDialog shareContentDialog = new ShareDialog(context, umSocialService, shareTitle, shareContent,
				runUrl, updateUrl, true);
		shareContentDialog.setCanceledOnTouchOutside(false);
		LayoutInflater inflater = getLayoutInflater();// 通过Activity的getLayoutInflater()获得。
		final View shareView = inflater.inflate(R.layout.view_addpictorial_share, null);
		final CheckBox wxCb = (CheckBox) shareView.findViewById(R.id.checkBox_wx);
		final CheckBox qzoneCb = (CheckBox) shareView.findViewById(R.id.checkBox_qzone);
		final CheckBox sinaCb = (CheckBox) shareView.findViewById(R.id.checkBox_sina);
		Button cancelBtn = (Button) shareView.findViewById(R.id.btn_dialogCancel);
		Button shareBtn = (Button) shareView.findViewById(R.id.btn_dialogConfir);
		
		// Checking this box enables QZone straight away; unchecking it does nothing here, because
		// the share button reads all three boxes again.
		qzoneCb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					shareContentDialog.enablePlatforms(new SHARE_MEDIA[] {SHARE_MEDIA.QZONE});
				} 
			}
		});
		
		sinaCb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					shareContentDialog.enablePlatforms(new SHARE_MEDIA[] {SHARE_MEDIA.SINA});
				}
			}
		});
		
		shareBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The WeChat circle box has no listener and is read only when share is pressed.
				if (wxCb.isChecked()) {
					shareContentDialog.enablePlatformShareContent(SHARE_MEDIA.WEIXIN_CIRCLE);
					// A platform is added to the social SDK only when the container holds a
					// handler for it.
					if (shareContentDialog.getShareServiceContainer().getWxCircleHandler() != null) {
						shareContentDialog.getShareServiceContainer().getWxCircleHandler().addToSocialSDK();
					}
				}
				if (qzoneCb.isChecked()) {
					shareContentDialog.enablePlatformShareContent(SHARE_MEDIA.QZONE);
					if (shareContentDialog.getShareServiceContainer().getQzoneHandler() != null) {
						shareContentDialog.getShareServiceContainer().getQzoneHandler().addToSocialSDK();
					}
				}if (sinaCb.isChecked()) {
					shareContentDialog.enablePlatformShareContent(SHARE_MEDIA.SINA);
					if (shareContentDialog.getShareServiceContainer().getSinaHandler() != null) {
						shareContentDialog.getShareServiceContainer().getSinaHandler().addToSocialSDK();
					}
				}
				shareContentDialog.openSelectedShareView();
				shareDialog.cancel();
			}
		});
		
		cancelBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareDialog.cancel();
			}
		});
		
		// Assigned to the field before the dialog is shown, because the share and cancel listeners
		// above reach it through that field.
		shareDialog = new CustomDialog(this, R.style.MyDialog, shareView);
		shareDialog.setContentView(shareView);
		shareDialog.setCancelable(false);
		shareDialog.setCanceledOnTouchOutside(false);
		shareDialog.show();
	}

	/**
	 * Shows the loading dialog, posts the form and files on a worker thread, and then handles the
	 * reply on the UI thread. The result is the raw response text, or null if the request threw.
	 */
	class SubmitHouseTask extends AsyncTask<Object, Object, Object> {
		private List<File> files;
		
		public SubmitHouseTask(List<File> files) {
			this.files = files;
		}
		@Override
		protected void onPreExecute() {
			DialogUtils.showLoading(NewHouseActivity.this);
		}
		@Override
		protected Object doInBackground(Object... params) {
			return submitInBackground((String[])params);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			handleSubmitResult((String) result);
		}
		
		/**
		 * Reads the activity's fields from the worker thread, using the values copied in by the
		 * last onClick.
		 */
		protected String submitInBackground(String... params) {
			String publishUrl = ApiUrls.NEW_HOUSE_URL;
			Map<String, String> requestParams = new HashMap<String, String>();
			requestParams.put("memberID", memberId);
			requestParams.put("usertoken", userToken);
			requestParams.put("siteID", siteId);
			requestParams.put("community", communityName);
			requestParams.put("mianji", area);
			requestParams.put("remarks", remarks);
			requestParams.put("phone", phone);
			// Tender ("1") sends specifyType 3 with no target member. Invitation ("0") sends
			// specifyType 1 and the designer as toMemberID.
			if("1".equals(where)){
				specifyType ="3";
				requestParams.put("specifyType", specifyType);
			}else if("0".equals(where)){
				specifyType ="1";
				requestParams.put("specifyType", specifyType);
				requestParams.put("toMemberID", designerId);
			}
			// picNum is the size of PhotoDataHolder.photoPaths at the moment of the upload.
			requestParams.put("picNum", String.valueOf(PhotoDataHolder.photoPaths.size()));
			String result = null;
			try {
				result = HttpUtil.postMultipart(publishUrl, requestParams, files,siteId,communityName,area,remarks);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		protected void handleSubmitResult(String result) {
			DialogUtils.dismissLoading();
			// A null result means the request threw; the loading dialog is closed and a failure
			// message is shown.
			if (result == null) {
				BdToastUtil.show("上传失败");
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(result);
				int status = jsonObject.getInt("status");
				String message = jsonObject.getString("message");
				// Status 0 shows the server's message and keeps the form. Any other status counts
				// as success: the caches and the form are cleared and the share dialog opens.
				if (status == 0) {
					BdToastUtil.show(message);
				} else {
					CacheManager.clearCache();
					clearPhotoCache();
					siteTv.setText("");
					communityTv.setText("");
					areaTv.setText("");
					remarkTv.setText("");
					phoneTv.setText("");
					// siteId is cleared along with the city text, because only the site picker
					// sets it again.
					siteId = "";
					// 分享
					showShareDialog(NewHouseActivity.this, shareService, "安居汇", "上安居汇，找流弊的设计师~", null, getResources().getString(R.string.APP_LOADURL));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// An unparsable reply, or one missing "status" or "message", is reported as an
				// upload failure.
				BdToastUtil.show("上传失败");
			}
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Umeng share login results come back through this same callback, so a matching SSO
		// handler gets the result first.
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		// Cancelled results are ignored for every request code, so leaving an editor with back
		// keeps the old value.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case REQUEST_PHOTO:
				// A camera result is recorded only while fewer than nine photo paths are held.
				if (PhotoDataHolder.photoPaths.size() < 9
						&& resultCode == RESULT_OK) {
					currentPhotoPath = FileNameUtils.getPhotoPath();
					PhotoDataHolder.photoPaths.add(currentPhotoPath);
				}
				break;
			case REQUEST_SITE:
				if (resultCode == RESULT_OK) {
					String siteName = data.getStringExtra("cityName");
					siteId = data.getStringExtra("cityID");
					Log.w("cityName", siteName);
					Log.w("cityID", siteId);
					siteTv.setText(siteName);
				}
				break;
			case REQUEST_COMMUNITY:
				if (resultCode == RESULT_OK) {
					String communityName = data.getStringExtra("content");
					communityTv.setText(communityName);
				}
				break;
			case REQUEST_AREA:
				if (resultCode == RESULT_OK) {
					String area = data.getStringExtra("content");
					areaTv.setText(area);
				}
				break;
			case REQUEST_REMARK:
				if (resultCode == RESULT_OK) {
					String remark = data.getStringExtra("content");
					remarkTv.setText(remark);
				}
				break;
			case REQUEST_PHONE:
				if (resultCode == RESULT_OK) {
					String phone = data.getStringExtra("content");
					phoneTv.setText(phone);
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		// PhotoDataHolder is static and outlives this activity, so it is emptied here to keep
		// these photos out of the next form.
		clearPhotoCache();
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through the same confirm dialog as the back button instead of closing at once.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * On confirm, clears the photos and closes with RESULT_CANCELED; on cancel, only closes the
	 * dialog.
	 */
	private void showExitDialog() {
		LayoutInflater inflater = getLayoutInflater();// 通过Activity的getLayoutInflater()获得。
		final View exitView = inflater.inflate(R.layout.view_addpictorial2, null);
		TextView contentTv = (TextView) exitView.findViewById(R.id.title);
		contentTv.setText("确定要退出编辑么？");
		Button cancelBtn = (Button) exitView.findViewById(R.id.btn_dialogCancel);
		Button confirBtn = (Button) exitView.findViewById(R.id.btn_dialogConfir);
		confirBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clearPhotoCache();
				Intent intent = new Intent();
				setResult(Activity.RESULT_CANCELED,intent);
				finish();
			}
		});
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
			}
		});
		exitDialog = new CustomDialog(this, R.style.MyDialog, exitView);
		exitDialog.setContentView(exitView);
		exitDialog.show();
	}
	/**
	 * Resets every shared photo list, the loaded count and CacheManager. It is called after a
	 * successful submit, on a confirmed exit and in onDestroy.
	 */
	final void clearPhotoCache() {
		PhotoDataHolder.bitmaps.clear();
		PhotoDataHolder.photoPaths.clear();
		PhotoDataHolder.tempList.clear();
		PhotoDataHolder.loadedCount = 0;
		CacheManager.clearCache();
	}
}
