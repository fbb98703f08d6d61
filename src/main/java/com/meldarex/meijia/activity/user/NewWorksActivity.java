/*
 * Collects a new work's text fields and up to nine pictures, then uploads them. Each field row
 * opens an editor for result under its own request code, and onActivityResult writes the reply
 * into the matching TextView or into siteId or styleId. Picture paths sit in the static
 * PhotoDataHolder lists; RefreshRunnable decodes them into bitmaps on a worker thread, and
 * AdapterHandler redraws the grid on the UI thread. Save validates, writes each bitmap to a fixed
 * JPEG file and runs UploadTask; clearCache empties the shared holder after a successful upload
 * and in onDestroy.
 */
package com.meldarex.meijia.activity.user;

import com.meldarex.meijia.manager.UserPrefs;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.custom.PhotoActivity;
import com.meldarex.meijia.activity.custom.TestPicActivity;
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

public class NewWorksActivity extends BaseActivity implements View.OnClickListener {

	private static final int PIC_INDEX_0 = 0;
	private static final int PIC_INDEX_1 = 1;
	private static final int PIC_INDEX_2 = 2;
	private static final int PIC_INDEX_3 = 3;
	private static final int PIC_INDEX_4 = 4;
	private static final int PIC_INDEX_5 = 5;
	private static final int PIC_INDEX_6 = 6;
	private static final int PIC_INDEX_7 = 7;
	private static final int PIC_INDEX_8 = 8;

	/**
	 * One fixed file per grid slot: bitmap i is written to PHOTO_PATH_(i+1), so each save
	 * overwrites the files from the previous one.
	 */
	private static final String PHOTO_PATH_1 = AppConfig.imageDir
			+ "PHOTO_1.jpg";
	private static final String PHOTO_PATH_2 = AppConfig.imageDir
			+ "PHOTO_2.jpg";
	private static final String PHOTO_PATH_3 = AppConfig.imageDir
			+ "PHOTO_3.jpg";
	private static final String PHOTO_PATH_4 = AppConfig.imageDir
			+ "PHOTO_4.jpg";
	private static final String PHOTO_PATH_5 = AppConfig.imageDir
			+ "PHOTO_5.jpg";
	private static final String PHOTO_PATH_6 = AppConfig.imageDir
			+ "PHOTO_6.jpg";
	private static final String PHOTO_PATH_7 = AppConfig.imageDir
			+ "PHOTO_7.jpg";
	private static final String PHOTO_PATH_8 = AppConfig.imageDir
			+ "PHOTO_8.jpg";
	private static final String PHOTO_PATH_9 = AppConfig.imageDir
			+ "PHOTO_9.jpg";

	private String memberId;
	private String userToken;
	private String title;
	private String city;
	private String square;
	private String price;
	private String community;
	private String desc;
	/**
	 * Sent as styleID unless the style picker (request 8) returns another zxID; it is also passed
	 * to the picker as "mP".
	 */
	private String styleId = "158";

	/**
	 * Filled only from the "cityID" extra of the site picker (request 2); until that returns it
	 * stays null.
	 */
	private String siteId;

	private TextView nameView;
	private TextView cityView;
	private TextView communityView;
	private TextView squareView;
	private TextView priceView;
	private TextView descView;
	private TextView styleView;

	NoScrollGridView gridView;
	PicAdapter picAdapter;
    /**
     * Holds the most recent name from FileNameUtils.createPhotoFileName, taken when a camera
     * result (request 7) is accepted.
     */
    private String photoFileName;
    /**
     * Created by CameraClickListener right before the camera starts, and given to the camera as
     * its output target.
     */
    private File cameraFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_works);
		memberId = UserPrefs.getMemberId();
		userToken = UserPrefs.getUserToken();
		initViews();
	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
		findViewById(R.id.view_zpmc).setOnClickListener(this);
		findViewById(R.id.view_cs).setOnClickListener(this);
		findViewById(R.id.view_xq).setOnClickListener(this);
		findViewById(R.id.view_mj).setOnClickListener(this);
		findViewById(R.id.view_sjf).setOnClickListener(this);
		findViewById(R.id.view_zpjs).setOnClickListener(this);
		findViewById(R.id.view_style).setOnClickListener(this);

		nameView = (TextView) findViewById(R.id.Tv_workname);
		cityView = (TextView) findViewById(R.id.Tv_city);
		communityView = (TextView) findViewById(R.id.Tv_xq);
		squareView = (TextView) findViewById(R.id.Tv_mj);
		priceView = (TextView) findViewById(R.id.Tv_fy);
		descView = (TextView) findViewById(R.id.Tv_introduce);
		styleView = (TextView) findViewById(R.id.Tv_style);

		gridView = (NoScrollGridView) findViewById(R.id.noScrollGridView);
		picAdapter = new PicAdapter(this);
		// Starts the background loader at once, so paths already in PhotoDataHolder get decoded
		// and shown.
		picAdapter.notifyDataChanged();
		gridView.setAdapter(picAdapter);
		gridView.setOnItemClickListener(new ItemClickListener(this));
	}

	@Override
	protected void onRestart() {
		// Coming back from the album, preview or camera screens lands here; because loadedCount
		// remembers how far decoding got, only paths added in the meantime are decoded.
		picAdapter.notifyDataChanged();
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			showExitDialog();
			break;
		case R.id.save:
			// Values are read from the TextViews at save time, so what is uploaded is exactly what
			// the screen shows.
			title = nameView.getText().toString();
			city = cityView.getText().toString();
			square = squareView.getText().toString();
			price = priceView.getText().toString();
			community = communityView.getText().toString();
			desc = descView.getText().toString();
			if (StringUtils.isEmpty(title) || StringUtils.isEmpty(city)
					|| StringUtils.isEmpty(square) || StringUtils.isEmpty(price)
					|| StringUtils.isEmpty(community)
					|| StringUtils.isEmpty(desc)) {
				BdToastUtil.show("请输入完整信息后再上传");
			} else if (PhotoDataHolder.bitmaps.size() == 0) {
				BdToastUtil.show("至少上传一张照片");
			} else {
				savePictures();
			}
			break;
		case R.id.view_zpmc:
			Intent intent1 = new Intent(NewWorksActivity.this,
					NewWorkMsgEditTv_Activity.class);
			intent1.putExtra("title", "作品名称");
			intent1.putExtra("content", nameView.getText().toString());
			// Request codes: 1 name, 2 city, 3 community, 4 area, 5 fee, 6 description, 8 style; 7
			// is used by the camera, and onActivityResult switches on these numbers.
			startActivityForResult(intent1, 1);
			break;
		case R.id.view_cs:
			Intent intent2 = new Intent(this, SiteActivity.class);
			intent2.putExtra("SHOW_ALL", false);
			startActivityForResult(intent2, 2);
			break;
		case R.id.view_xq:
			Intent intent3 = new Intent(NewWorksActivity.this,
					NewWorkMsgEditTv_Activity.class);
			intent3.putExtra("title", "小区");
			intent3.putExtra("content", communityView.getText().toString());
			startActivityForResult(intent3, 3);
			break;
		case R.id.view_style:
			Intent intent4 = new Intent(this, SelectStyleActivity.class);
			intent4.putExtra("mP", styleId);
			startActivityForResult(intent4, 8);
			break;
		case R.id.view_mj:
			Intent intent5 = new Intent(NewWorksActivity.this,
					NewWorkMsgEditNum_Activity.class);
			intent5.putExtra("title", "面积");
			intent5.putExtra("content", squareView.getText().toString());
			startActivityForResult(intent5, 4);
			break;
		case R.id.view_sjf:
			Intent intent6 = new Intent(NewWorksActivity.this,
					NewWorkMsgEditNum_Activity.class);
			intent6.putExtra("title", "设计费");
			intent6.putExtra("content", priceView.getText().toString());
			startActivityForResult(intent6, 5);
			break;
		case R.id.view_zpjs:
			Intent intent7 = new Intent(NewWorksActivity.this,
					NewWorkMsgEditTv_Activity.class);
			intent7.putExtra("title", "作品介绍");
			intent7.putExtra("content", descView.getText().toString());
			startActivityForResult(intent7, 6);
			break;
		}
	}

    /**
     * Rebuilt on every save and read by UploadTask on the worker thread; its size is sent as
     * picNum.
     */
    private List<File> pictureFiles;

    private void savePictures() {
        pictureFiles = new ArrayList<File>();
        File pictureFile;
        // Example: with three bitmaps, PHOTO_1 to PHOTO_3 are written and pictureFiles holds those
        // three files in grid order.
        for (int i = 0; i < PhotoDataHolder.bitmaps.size(); i++) {
            Bitmap bitmap = PhotoDataHolder.bitmaps.get(i);
            if (i == 0) {
                pictureFile = new File(PHOTO_PATH_1);
            } else if (i == 1) {
                pictureFile = new File(PHOTO_PATH_2);
            } else if (i == 2) {
                pictureFile = new File(PHOTO_PATH_3);
            } else if (i == 3) {
                pictureFile = new File(PHOTO_PATH_4);
            } else if (i == 4) {
                pictureFile = new File(PHOTO_PATH_5);
            } else if (i == 5) {
                pictureFile = new File(PHOTO_PATH_6);
            } else if (i == 6) {
                pictureFile = new File(PHOTO_PATH_7);
            } else if (i == 7) {
                pictureFile = new File(PHOTO_PATH_8);
            } else if (i == 8) {
                pictureFile = new File(PHOTO_PATH_9);
            } else {
                pictureFile = null;
            }
            BufferedOutputStream bos = null;
            try {
                // If a file cannot be opened, a toast is shown and the method returns before any
                // upload starts; files already written stay on disk.
                bos = new BufferedOutputStream(new FileOutputStream(
                        pictureFile));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                BdToastUtil.show("图片保存失败");
                return;
            }
            // Quality 100 JPEG; the encoding runs on the UI thread before the task starts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            // A failed flush or close is only logged; the file is still added to the upload.
            try {
                bos.flush();
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            pictureFiles.add(pictureFile);
        }
        // doInBackground casts its varargs to String[], which succeeds because the array passed
        // here is a String[]; upload ignores its arguments.
        new UploadTask().execute(new String[0]);
    }

	/**
	 * onPreExecute shows the loading dialog on the UI thread, doInBackground runs upload on a
	 * worker thread, and onPostExecute passes the response string to handleUploadResult back on
	 * the UI thread.
	 */
	class UploadTask extends AsyncTask {
		@Override
		protected void onPreExecute() {
			DialogUtils.showLoading(NewWorksActivity.this);
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			return upload((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleUploadResult((String) result);
		}

        protected String upload(String... params) {
			try {
				// Form field names expected by ApiUrls.ADD_WORK; the values come from the fields
				// saved by onClick and the two pickers.
				Map<String, String> params2 = new HashMap<>();
				params2.put("memberID", memberId);
				params2.put("usertoken", userToken);
				params2.put("title", title);
				params2.put("site", siteId);
				params2.put("community", community);
				params2.put("square", square);
				params2.put("price", price);
				params2.put("desc", desc);
				params2.put("styleID", styleId);
				params2.put("picNum", String.valueOf(pictureFiles.size()));
				return HttpUtil.postMultipart(ApiUrls.ADD_WORK, params2 ,pictureFiles, title,
                        square, price, community, desc);
			} catch (Exception e) {
				// Any exception, network or otherwise, is logged and falls through to the
				// empty-string return below.
				e.printStackTrace();
			}
			// An empty string reaches handleUploadResult, where the JSON parse fails and an
			// upload failure message is shown.
			return "";
		}

		protected void handleUploadResult(String result) {
			// Dismissed first so the loading dialog closes on every outcome, including a failed
			// parse.
			DialogUtils.dismissLoading();
			try {
				// The response must be JSON with an int "status" and a string "message"; the
				// message is shown either way, and a missing key throws JSONException and shows
				// the failure toast instead.
				JSONObject obj = new JSONObject(result);
				int status = obj.getInt("status");
				BdToastUtil.show(obj.getString("message"));
				if (status == 1) {
					// Only status 1 counts as success: the shared holder is cleared, the caller
					// gets RESULT_OK and the screen closes.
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
	protected void onDestroy() {
		// Runs on every destroy, including leaving through the exit dialog, so pictures from this
		// session do not reappear in the next one.
		clearCache();
		super.onDestroy();
	}

	/**
	 * Draws straight from the static PhotoDataHolder.bitmaps; getItem and getItemId return
	 * placeholders because click handling uses only the position.
	 */
	public class PicAdapter extends BaseAdapter {

		public class ViewHolder {
			public ImageView image;
			public View description;
		}

		private LayoutInflater inflater;
		private boolean editMode;
		/**
		 * -1 means nothing selected; ItemClickListener sets it before opening the preview.
		 */
		private int selectedPosition = -1;

		/**
		 * Built while the adapter is constructed in initViews on the UI thread, so the handler's
		 * messages from the loader thread are handled on that thread.
		 */
		Handler handler = new AdapterHandler(this);

		public PicAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public boolean isEditMode() {
			return editMode;
		}

		public void setEditMode(boolean editMode) {
			this.editMode = editMode;
		}

		public void notifyDataChanged() {
			reloadImages();
		}

		// one extra cell for the "add picture" button while fewer than 9 pictures
		@Override
		public int getCount() {
			// Example: 3 bitmaps give 4 cells (the last is the add cell); 9 bitmaps give exactly 9
			// cells and no add cell.
			return PhotoDataHolder.bitmaps.size() < 9 ? PhotoDataHolder.bitmaps
					.size() + 1 : PhotoDataHolder.bitmaps.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled cells reuse the ViewHolder stored in their tag instead of looking the views
			// up again.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_gv_img2, parent,
						false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.description = convertView
						.findViewById(R.id.tv_description);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The cell just past the last bitmap is the add button, so its description is hidden.
			if (position == PhotoDataHolder.bitmaps.size()) {
				holder.image
						.setImageResource(R.drawable.icon_addpic_unfocused);
				holder.description.setVisibility(View.GONE);
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				// A recycled view may come from the add cell, whose description was hidden, so it
				// has to be made visible again here.
				holder.description.setVisibility(View.VISIBLE);
				holder.image
						.setImageBitmap(PhotoDataHolder.bitmaps.get(position));
			}

			return convertView;
		}

		public void reloadImages() {
			// Each call starts a new thread; the work is driven by PhotoDataHolder.loadedCount,
			// not by the adapter.
			new Thread(new RefreshRunnable(this)).start();
		}
	}

	/**
	 * Confirm finishes the activity and cancel dismisses the dialog; the dialog is kept in a field
	 * so CancelClickListener can reach it.
	 */
	public void showExitDialog() {
		View view = getLayoutInflater().inflate(
				R.layout.view_addpictorial2, null);
		((TextView) view.findViewById(R.id.title)).setText("确定要退出编辑么？");
		Button confirBtn = (Button) view.findViewById(R.id.btn_dialogConfir);
		Button cancelBtn = (Button) view.findViewById(R.id.btn_dialogCancel);
		confirBtn.setOnClickListener(new ConfirmClickListener(this));
		cancelBtn.setOnClickListener(new CancelClickListener(this));
		dialog = new CustomDialog(this, R.style.MyDialog, view);
		dialog.setContentView(view);
		dialog.show();

	}

	CustomDialog dialog;

	/**
	 * Shows itself from the constructor as a full-screen popup at the bottom of the parent,
	 * offering camera, album or cancel.
	 */
	public class PhotoPopup extends PopupWindow {

		public PhotoPopup(Context context, View parent) {
			View view = View.inflate(context, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));

			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// A background drawable, together with focusable and outside-touchable, lets a touch
			// outside the content or the back key close the popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);

			// The parent is only used to find the window to show in; ItemClickListener passes the
			// grid.
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view
					.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new CameraClickListener(this));
			bt2.setOnClickListener(new PhotoClickListener(this));
			bt3.setOnClickListener(new CancelPopupClickListener(this));
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and turned into the exit confirmation, so the screen never closes on a
		// single back press.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return true;
		}
		// Other keys are passed on to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_CANCELED skips every case; the RESULT_OK checks inside also ignore any other
		// result code.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
				case 1:
					if (RESULT_OK == resultCode) {
						String content = data.getStringExtra("content");
						nameView.setText(content);
					}

					break;
				case 2:
					if (RESULT_OK == resultCode) {
						siteId = data.getStringExtra("cityID");
						String cityName = data.getStringExtra("cityName");
						cityView.setText(cityName);
					}
					break;
				case 3:
					if (RESULT_OK == resultCode) {
						String content = data.getStringExtra("content");
						communityView.setText(content);
					}
					break;
				case 4:
					if (RESULT_OK == resultCode) {
						String content = data.getStringExtra("content");
						squareView.setText(content);
					}
					break;
				case 5:
					if (RESULT_OK == resultCode) {
						String content = data.getStringExtra("content");
						priceView.setText(content);
					}
					break;
				case 6:
					if (RESULT_OK == resultCode) {
						String content = data.getStringExtra("content");
						descView.setText(content);
					}
					break;
				case 7:
					// Camera result: a new path and PhotoItem are added only while fewer than 9
					// paths exist; the added path is a fresh name from
					// FileNameUtils.createPhotoFileName, and decoding happens later when onRestart
					// reloads.
					if (PhotoDataHolder.paths.size() < 9 && RESULT_OK == resultCode) {
						photoFileName = FileNameUtils.createPhotoFileName();
						PhotoDataHolder.paths.add(photoFileName);
						PhotoDataHolder.items.add(new PhotoItem());
					}
					break;
				case 8:
					if (RESULT_OK == resultCode) {
						String content = data.getStringExtra("zxName");
						styleId = data.getStringExtra("zxID");
						styleView.setText(content);
					}
					break;
			}
		}
		// The superclass is called for every request code, handled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Resets all shared picture state; loadedCount returns to 0 so the next loader starts from the
	 * first path of a new list.
	 */
	final void clearCache() {
		PhotoDataHolder.bitmaps.clear();
		PhotoDataHolder.paths.clear();
		PhotoDataHolder.items.clear();
		PhotoDataHolder.selectedIndex = 0;
		PhotoDataHolder.loadedCount = 0;
		CacheManager.clear();
	}

	/**
	 * Grid taps: the trailing add cell opens the camera/album chooser, a picture cell opens the
	 * preview at that picture.
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener {
		private final NewWorksActivity activity;

		ItemClickListener(NewWorksActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Same test as the adapter's add cell: a position equal to the bitmap count is the add
			// button.
			if (position == PhotoDataHolder.bitmaps.size()) {
				new PhotoPopup(activity, gridView);
			} else {
				picAdapter.setSelectedPosition(position);
				Intent intent = new Intent(activity, PhotoActivity.class);
				// The position doubles as the index into PhotoDataHolder.bitmaps for the preview
				// screen.
				intent.putExtra("ID", position);
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Redraws the grid on the UI thread each time the loader reports (what == 1).
	 */
	static class AdapterHandler extends Handler {
		/**
		 * Static nested class holding only the adapter, so it keeps no implicit reference to the
		 * activity.
		 */
		private final PicAdapter adapter;

		AdapterHandler(PicAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				adapter.notifyDataSetChanged();
				break;
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Decodes the picture paths not loaded yet into PhotoDataHolder.bitmaps, one by one, and tells
	 * the adapter's handler after each one and when all are loaded.
	 */
	static class RefreshRunnable implements Runnable {
		private final PicAdapter adapter;

		RefreshRunnable(PicAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void run() {
			while (true) {
				// The loop stops once every path has been tried and sends one final redraw; with
				// two new paths, three messages are sent in all.
				if (PhotoDataHolder.loadedCount >= PhotoDataHolder.paths.size()) {
					adapter.handler.sendEmptyMessage(1);
					break;
				}
				String path = PhotoDataHolder.paths.get(PhotoDataHolder.loadedCount);
				Bitmap bitmap = decodeSampled(path);
				// A path that fails to decode is skipped, yet the counter still advances, so
				// bitmaps can be shorter than paths and their indices can differ.
				if (bitmap != null) {
					PhotoDataHolder.bitmaps.add(bitmap);
				}
				PhotoDataHolder.loadedCount += 1;
				adapter.handler.sendEmptyMessage(1);
			}
		}

		/** Reads the picture at no more than about 1000 pixels a side. */
		private static Bitmap decodeSampled(String path) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the image size into outWidth and outHeight, without
			// allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int sample = 1;
			// Example: 4000x3000 gives sample 1, then 2 (2000 still > 1000), then 4 (1000x750),
			// where the loop stops and the bitmap is decoded at about 1000x750.
			while ((options.outWidth / sample) > 1000 || (options.outHeight / sample) > 1000) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			return BitmapFactory.decodeFile(path, options);
		}
	}

	/** "Leave editing" confirmed. */
	class ConfirmClickListener implements View.OnClickListener {
		private final NewWorksActivity activity;

		ConfirmClickListener(NewWorksActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// finish leads to onDestroy, which calls clearCache.
			activity.finish();
		}
	}

	/** "Leave editing" cancelled: only the dialog closes. */
	class CancelClickListener implements View.OnClickListener {
		private final NewWorksActivity activity;

		CancelClickListener(NewWorksActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.dialog.dismiss();
		}
	}

	/** Takes a picture with the camera into cameraFile; the result comes back as request 7. */
	class CameraClickListener implements View.OnClickListener {
		private final PhotoPopup popup;

		CameraClickListener(PhotoPopup popup) {
			this.popup = popup;
		}

		@Override
		public void onClick(View v) {
			// cameraFile is an outer-class field; EXTRA_OUTPUT makes the camera write the full
			// image to that file.
			cameraFile = FileNameUtils.createCameraFile();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
			// Outer activity's startActivityForResult, so the result arrives in onActivityResult
			// under request 7.
			startActivityForResult(intent, 7);
			popup.dismiss();
		}
	}

	/** Picks pictures from the album folders; they land in PhotoDataHolder. */
	class PhotoClickListener implements View.OnClickListener {
		private final PhotoPopup popup;

		PhotoClickListener(PhotoPopup popup) {
			this.popup = popup;
		}

		@Override
		public void onClick(View v) {
			// Started without a result; pictures picked there are added to PhotoDataHolder and
			// decoded when onRestart reloads the adapter.
			startActivity(new Intent(NewWorksActivity.this, TestPicActivity.class));
			popup.dismiss();
		}
	}

	/**
	 * Closes the popup and does nothing else.
	 */
	class CancelPopupClickListener implements View.OnClickListener {
		private final PhotoPopup popup;

		CancelPopupClickListener(PhotoPopup popup) {
			this.popup = popup;
		}

		@Override
		public void onClick(View v) {
			popup.dismiss();
		}
	}
}
