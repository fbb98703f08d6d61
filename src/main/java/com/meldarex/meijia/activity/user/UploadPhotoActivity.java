/*
 * Collects photos from the shared static PhotoDataHolder lists into a grid, lets the user pick a
 * target album in SelectHuaBaoActivity, and uploads the photos. On save, compressAndUpload writes
 * each bitmap to a fixed JPEG file. An AsyncTask then posts those files, together with the member
 * ID, token, album ID and picture count, through HttpUtil.post. PhotoGridAdapter shows one cell
 * per bitmap plus an add cell that launches the camera, while a background thread asks for a
 * redraw every second. A successful upload, and also onDestroy, empties PhotoDataHolder and
 * CacheManager, so the collected photos do not outlive this screen.
 */
package com.meldarex.meijia.activity.user;

import com.meldarex.meijia.manager.UserPrefs;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meldarex.meijia.AppConfig;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.home.SelectHuaBaoActivity;
import com.meldarex.meijia.b.ApiCallback;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.api.ApiUrls;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.FileNameUtils;
import com.meldarex.meijia.utils.HttpUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.CacheManager;
import com.meldarex.meijia.widget.CustomDialog;
import com.meldarex.meijia.widget.PhotoDataHolder;
import com.meldarex.meijia.widget.PhotoItem;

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

/**
 * 上传照片
 *
 */
public class UploadPhotoActivity extends BaseActivity implements OnClickListener {

	private TextView huaBaoView;
	GridView photoGrid;
	PhotoGridAdapter adapter;

	private final static int REQUEST_CAMERA = 7; // 拍照
	private final static int REQUEST_SELECT_HUABAO = 99;// 选择画报
	/**
	 * Zero is the same value as RESULT_CANCELED, so onActivityResult ignores cancelled results
	 * from both the camera and the album picker.
	 */
	private final static int NO_RESULT_CODE = 0;// activity意外关闭

	/**
	 * There is one fixed output file per grid index from 0 to 8, and each save overwrites them.
	 */
	private final static String photoFile1  = AppConfig.PHOTO_DIR + "PHOTO_11.jpg";
	private final static String photoFile2 = AppConfig.PHOTO_DIR + "PHOTO_21.jpg";
	private final static String photoFile3 = AppConfig.PHOTO_DIR + "PHOTO_31.jpg";
	private final static String photoFile4 = AppConfig.PHOTO_DIR + "PHOTO_41.jpg";
	private final static String photoFile5 = AppConfig.PHOTO_DIR + "PHOTO_51.jpg";
	private final static String photoFile6 = AppConfig.PHOTO_DIR + "PHOTO_61.jpg";
	private final static String photoFile7 = AppConfig.PHOTO_DIR + "PHOTO_71.jpg";
	private final static String photoFile8 = AppConfig.PHOTO_DIR + "PHOTO_81.jpg";
	private final static String photoFile9 = AppConfig.PHOTO_DIR + "PHOTO_91.jpg";

	private String newPhotoName;

	/**
	 * The file handed to the camera as EXTRA_OUTPUT; it is replaced each time the add cell is
	 * tapped.
	 */
	private File cameraFile;

	private String memberId;
	private String userToken;
	/**
	 * Stays null until SelectHuaBaoActivity returns a result; it is sent as "albumID".
	 */
	private String albumId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_photo);
		
		// Member ID and token are read once here and reused by the background upload.
		memberId = UserPrefs.getMemberId();
		userToken = UserPrefs.getUserToken();

		initViews();
	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
		findViewById(R.id.selectLayout).setOnClickListener(this);
		
		huaBaoView = (TextView)findViewById(R.id.tv_hb);
		
		photoGrid = (GridView) findViewById(R.id.noScrollGridView);
		adapter = new PhotoGridAdapter(this);
		// update starts the once-a-second refresh thread, so the grid redraws from PhotoDataHolder
		// even when nothing calls notifyDataSetChanged directly.
		adapter.update();
		photoGrid.setAdapter(adapter);
		photoGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
				// 当所选为最后一张时启动拍照界面
				if (position == PhotoDataHolder.bitmaps.size()) {
					cameraFile = FileNameUtils.createCameraFile();
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(cameraFile));
					startActivityForResult(intent, REQUEST_CAMERA);
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// The refresh thread is stopped before the shared lists are cleared. Every way of leaving
		// the screen drops the collected photos.
		adapter.stopRefresh();
		clearCache();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		switch (keyCoder) {
		case KeyEvent.KEYCODE_BACK:
			// The back key shows the confirm dialog and is not passed on, so only the dialog can
			// close the screen.
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCoder, event);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			showExitDialog();
			break;

		case R.id.save:
			// Saving needs at least one bitmap and a non-empty album label; the label is checked,
			// not albumId.
			if (PhotoDataHolder.bitmaps.size() == 0) {
				BdToastUtil.show("至少上传一张照片");
				return;
			}
			if (StringUtils.isEmpty(huaBaoView.getText().toString())) {
				BdToastUtil.show("请选择画报");
				return;
			}
			compressAndUpload();
			break;

		case R.id.selectLayout:
			startActivityForResult(new Intent(this,SelectHuaBaoActivity.class), REQUEST_SELECT_HUABAO);
			break;
			
		}
	}

	/**
	 * Filled on the UI thread by compressAndUpload and read by postPhotos in the background, so it
	 * must be complete before the task is executed.
	 */
	private List<File> photoFiles;
	private void compressAndUpload() {
		photoFiles = new ArrayList<File>();
		// Index i writes to photoFile(i + 1); for example, the third bitmap (i = 2) goes to
		// PHOTO_31.jpg.
		for (int i=0 ;i<PhotoDataHolder.bitmaps.size();i++) {
			Bitmap bitmap =PhotoDataHolder.bitmaps.get(i);
			File file = null;
			if (i==0) {
				file = new File(photoFile1);
			}else if(i==1){
				file = new File(photoFile2);
			}else if(i==2){
				file = new File(photoFile3);
			}else if(i==3){
				file = new File(photoFile4);
			}else if(i==4){
				file = new File(photoFile5);
			}else if(i==5){
				file = new File(photoFile6);
			}else if(i==6){
				file = new File(photoFile7);
			}else if(i==7){
				file = new File(photoFile8);
			}else if(i==8){
				file = new File(photoFile9);
			}
			BufferedOutputStream bos = null;
			try {
				bos = new BufferedOutputStream(
						new FileOutputStream(file));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				BdToastUtil.show("未找到图片");
				// A file that cannot be opened aborts the whole save. Files already written stay
				// on disk, and no upload starts.
				return;
			}
			// JPEG at quality 100, the highest setting, so each file is written at full quality.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 将图片压缩到流中
			try {
				bos.flush();
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			photoFiles.add(file);
		}
		// The task gets an empty String array; postPhotos takes everything it needs from fields.
		new UploadPhotoTask().execute(new String[0]);
	}

	/**
	 * Sends the files through ApiClient with albumId. On status 1 it clears the shared holder,
	 * returns RESULT_OK and finishes, the same as handleResponse.
	 */
	private void uploadPhotos(List<File> files) {
		DialogUtils.showProgress(this);
		try {
			ApiClient.getInstance().uploadAlbumPhotos(albumId, files, new ApiCallback() {

				@Override
				public void onSuccess(String result) {
					DialogUtils.dismissProgress();
					try {
						JSONObject jo = new JSONObject(result);
						int status = jo.getInt("status");
						BdToastUtil.show(jo.getString("message"));
						if (status == 1) {
							clearCache();
							setResult(RESULT_OK);
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable arg0, String arg1) {
				}
			});
		} catch (FileNotFoundException e) {
			// A FileNotFoundException thrown while the request is being set up closes the dialog
			// and shows a toast here, because no callback will run.
			DialogUtils.dismissProgress();
			BdToastUtil.show("未找到图片");
			e.printStackTrace();
		}
	}
	
	/**
	 * onPreExecute shows the progress dialog on the UI thread, doInBackground runs the blocking
	 * HTTP post, and onPostExecute passes the reply string back to the UI thread for
	 * handleResponse.
	 */
	class UploadPhotoTask extends AsyncTask{

		@Override
		protected void onPreExecute() {
			DialogUtils.showProgress(UploadPhotoActivity.this);
			super.onPreExecute();
		}
		@Override
		protected Object doInBackground(Object... params) {
			// execute was given a String[], so the varargs array really is a String[] and this
			// cast succeeds.
			return postPhotos((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResponse((String) result);
		}
		
		protected String postPhotos(String... params){
			String result = "";
			try {
				Map<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("memberID", memberId);
				paramMap.put("usertoken", userToken);
				paramMap.put("albumID", albumId);
				// picNum is the number of files written, so three bitmaps send "3".
				paramMap.put("picNum", String.valueOf(photoFiles.size()));
				// 上传文件
				result =HttpUtil.post(ApiUrls.UPLOAD_PHOTOS,
						paramMap, photoFiles);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any exception leaves the result as "", which then fails JSON parsing and shows a
			// failure toast.
			return result;
		}
		
		protected void handleResponse(String result){
			// The dialog is dismissed first, so it closes whether or not the reply parses.
			DialogUtils.dismissProgress();
			try {
				JSONObject jo = new JSONObject(result);
				int status = jo.getInt("status");
				String message = jo.getString("message");
				BdToastUtil.show(message);
				// Only status 1 clears the photos and leaves the screen; any other status keeps
				// everything so the user can retry.
				if (status == 1) {// 成功
					clearCache();
					setResult(RESULT_OK);
					finish();
				}
			} catch (JSONException e) {
				BdToastUtil.show("上传失败");
			}
			super.onPostExecute(result);
			
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results skip both cases. Other non-OK codes still reach the switch, and each
		// case checks for RESULT_OK itself.
		if (resultCode != NO_RESULT_CODE) {// 不成功时，直接不进行任务操作
			switch (requestCode) {
			case REQUEST_SELECT_HUABAO:
				if (resultCode == RESULT_OK) {
					// The returned "title" fills the label that save checks, and "id" becomes the
					// album ID sent with the upload.
					String name= data.getStringExtra("title");
					albumId = data.getStringExtra("id");
					huaBaoView.setText(name);
				}
				break;

			case REQUEST_CAMERA:
				// At most nine paths are kept; a photo taken when nine are already stored is not
				// recorded.
				if (PhotoDataHolder.paths.size() < 9 && resultCode == RESULT_OK) {

					// Only the path list and the item list grow here; the grid counts
					// PhotoDataHolder.bitmaps, which this method does not change.
					newPhotoName = FileNameUtils.getCameraPhotoPath();

					PhotoDataHolder.paths.add(newPhotoName);
					PhotoDataHolder.items.add(new PhotoItem());
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onRestart() {
		// Each restart calls update, and every call replaces the running refresh thread.
		adapter.update();
		super.onRestart();
	}
	
	CustomDialog dialog;
	/**
	 * Each call inflates a new dialog and stores it in the field. Confirm finishes the screen,
	 * which clears the photos through onDestroy, and cancel dismisses the dialog held in the
	 * field.
	 */
	private void showExitDialog() {
		LayoutInflater factor2 = getLayoutInflater();
		final View addpictorial2 = factor2.inflate(R.layout.view_addpictorial2, null);
		TextView titleView = (TextView) addpictorial2.findViewById(R.id.title);
		titleView.setText("确定要退出编辑么？");
		Button cancelView = (Button) addpictorial2.findViewById(R.id.btn_dialogCancel);
		Button confirView = (Button) addpictorial2.findViewById(R.id.btn_dialogConfir);
		confirView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		cancelView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog = new CustomDialog(UploadPhotoActivity.this,
				R.style.MyDialog, addpictorial2);
		dialog.setContentView(addpictorial2);
		dialog.show();
	}

	public class PhotoGridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		/**
		 * -1 means no cell is selected. selectedPosition and editMode are only stored and
		 * returned, and getView reads neither.
		 */
		private int selectedPosition = -1;
		private boolean editMode;

		public boolean isEditMode() {
			return editMode;
		}

		public void setEditMode(boolean editMode) {
			this.editMode = editMode;
		}

		public void update() {
			refreshAsync();
		}

		public PhotoGridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Adds one cell for the add button while fewer than nine photos exist; for example, 4
			// bitmaps give 5 cells and 9 bitmaps give 9.
			if (PhotoDataHolder.bitmaps.size() < 9) {
				return PhotoDataHolder.bitmaps.size() + 1;
			} else {
				return PhotoDataHolder.bitmaps.size();
			}
		}

		@Override
		public Object getItem(int position) {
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Recycled views reuse their ViewHolder from the tag, so findViewById runs only when a
			// cell is first inflated.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_gv_img2,parent, false);
				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView.findViewById(R.id.image);
				holder.descriptionView = convertView.findViewById(R.id.tv_description);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
            
			// The add cell shows the add icon and hides the description view.
			if (position == PhotoDataHolder.bitmaps.size()) { // 最后一张时显示
				holder.imageView.setImageResource(R.drawable.icon_addpic_unfocused);
				holder.descriptionView.setVisibility(View.GONE);
				if (position == 9) { // 第十张不显示
					holder.imageView.setVisibility(View.GONE);
				}
			} else { // 列表设置
				holder.descriptionView.setVisibility(View.VISIBLE);
				// Photo cells show the bitmap at the same index and make the description visible
				// again, in case this view was an add cell before.
				holder.imageView.setImageBitmap(PhotoDataHolder.bitmaps.get(position));

			}

			return convertView;
		}

		/**
		 * Only one refresh thread runs at a time; refreshAsync stops the previous one before
		 * starting the next.
		 */
		private Thread refreshThread;

		private void stopRefresh() {
			if (refreshThread != null) {
				// The loop ends either at its isInterrupted check or when sleep throws
				// InterruptedException.
				refreshThread.interrupt();
				refreshThread = null;
			}
		}

		public void refreshAsync() {
			stopRefresh();
			refreshThread = new Thread(new Runnable() {

				@Override
				public void run() {
					 // This loop asks for a grid redraw about once a second until the thread is
					 // interrupted.
					 while (!Thread.currentThread().isInterrupted()) {
						 handler.sendEmptyMessage(1);
						 try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							break;
						}
					}
				}

			});
			refreshThread.start();

		}

		/**
		 * The no-argument Handler binds to the Looper of the thread that builds the adapter, here
		 * the UI thread in onCreate, so notifyDataSetChanged runs on the main thread even though
		 * messages come from the refresh thread.
		 */
		Handler handler= new Handler(){
			public void handleMessage(Message msg) {
				adapter.notifyDataSetChanged();
			};
		};
		
		public class ViewHolder {
			public ImageView imageView;
			public View descriptionView;
		}

	}
	
	/**
	 * 清空缓存数据
	 */
	final void clearCache() {
		// Empties the shared bitmap, path and item lists and resets loadedCount, so the next time
		// this screen opens it starts with an empty grid.
		PhotoDataHolder.bitmaps.clear();
		PhotoDataHolder.paths.clear();
		PhotoDataHolder.items.clear();
		PhotoDataHolder.loadedCount = 0;
		
		CacheManager.clear();
	}

	/**
	 * The constructor itself shows the window at the bottom of the parent, with fade and slide-in
	 * animations. Each of the three buttons only dismisses it.
	 */
	public class PhotoPopupWindow extends PopupWindow {
		public PhotoPopupWindow(Context context, View parent) {
			View view = View.inflate(context, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.push_bottom_in_2));

			setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
			setHeight(LinearLayout.LayoutParams.MATCH_PARENT);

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
				public void onClick(View v) {
					dismiss();
				}
			});
			bt2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
			bt3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}

	}
}
