/*
 * Composes a neighbourhood post made of text, one of three tags and images from the camera or an
 * album picker. files holds the images followed by one "add" cell of type 2, which stays last:
 * initFiles adds it first, addImage inserts before it and deletion skips it. Head action 3 resets
 * every entry and calls submit, which either uploads through UploadHelper or publishes at once
 * when only the add cell is present. UploadHandler waits until every image has finished, then
 * either asks the user to retry or calls publish. publish sends the text, the tag value, the
 * uploaded file ids and the member's city id, and sets submitting so later handler messages do not
 * publish again. Album picks are compressed on a worker thread and added back on the UI thread.
 */
package com.meldarex.meijia.activity.near;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.BeanMember;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.bean.XBeanMember;
import com.meldarex.meijia.bean.XBeanUploadFile;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.photo.album.AlbumData;
import com.meldarex.meijia.photo.album.PhotoImageLoader;
import com.meldarex.meijia.utils.BitmapUtil;
import com.meldarex.meijia.utils.CameraUtil;
import com.meldarex.meijia.utils.DensityUtil;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.util.UploadHelper;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 发布邻里 
 */
public class SendMessageActivity extends BaseActivity implements
		CustomHeadLayout.HeadLayoutListener {
	/**
	 * Request codes that tell onActivityResult which screen is returning, the album picker or the
	 * camera.
	 */
	private static final int REQUEST_PICK_IMAGES = 5;
	private static final int REQUEST_CAMERA = 6;// 拍照
	private static final int TIMEOUT_MILLIS = 3000;

	EditText contentEdit;

	TextView otherView;

	private CustomHeadLayout headLayout;

	NoScrollGridView imageGrid;

	private TextView countView;

	private NoScrollGridView tagGrid;

	TagAdapter tagAdapter;

	private String cameraImagePath;

	private UploadHelper uploadHelper;
	
	ImageAdapter imageAdapter;
	
	/**
	 * Set by a long press; while true, every cell except the last shows a delete badge.
	 */
	boolean deleteMode;

	/**
	 * Status values used here: -1 shows the error view, 1 the progress bar, 0 and 2 neither.
	 */
	List<XBeanUploadFile> files = new ArrayList<XBeanUploadFile>();

	/**
	 * An index into both tagNames and tagValues, which pair by position; tag 0 is preselected.
	 */
	int selectedTag = 0;// 当前的选中值的情况

	String[] tagNames = {"晒家", "物业", "其他"};// 关联的标签项，本名称
	
	/**
	 * The value sent to the server is the one at the same index as the chosen name.
	 */
	private String[] tagValues = new String[]{"Showhome", "Property", "Other"};// 关联的标签项，对应上一个名称
	
	/**
	 * Set by publish and cleared before each new submit, so a burst of upload messages leads to a
	 * single publish.
	 */
	boolean submitting = false;
	
	/**
	 * Created during construction on the main thread, so upload messages are handled on the UI
	 * thread.
	 */
	Handler handler = new UploadHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendmessage);
		uploadHelper = UploadHelper.getInstance();
		initViews();
		initFiles();
	}

	private void initFiles() {
		// The add cell is finished from the start with status 2 and type 2; UploadHandler skips it
		// by its type and the grid draws it as the add icon.
		XBeanUploadFile addItem = new XBeanUploadFile();
		addItem.setFinish(true);
		addItem.setStatus(2);
		addItem.setType(2);
		files.add(addItem);
		imageAdapter = new ImageAdapter(this);
		imageGrid.setAdapter(imageAdapter);
	}

	private void initViews() {
		headLayout = (CustomHeadLayout) this.findViewById(R.id.topLayout);
		headLayout.setTitle("发动态", false);
		headLayout.setRightButtonText("发布");
		headLayout.setButtonVisibility(true,false,false,true,false);
		headLayout.setHeadLayoutListener(this);

		contentEdit = (EditText) this.findViewById(R.id.editText);

		otherView = (TextView) this.findViewById(R.id.tv_other);

		imageGrid = (NoScrollGridView) this.findViewById(R.id.noScrollGridView);

		countView = (TextView) this.findViewById(R.id.tv_strNum);

		tagGrid = (NoScrollGridView) this
				.findViewById(R.id.noScrollGridViewForTags);

		contentEdit.addTextChangedListener(new TextLimitWatcher());

		tagAdapter = new TagAdapter();
		tagGrid.setAdapter(tagAdapter);

	}

	class TextLimitWatcher implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Counts the whole current text; 12 characters show as "12/140".
			int editStart = contentEdit.getText().length();
			countView.setText(editStart + "/140");
		}
	}
	
	
	public class TagAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return tagNames.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh view is inflated on every call, so each radio button is rebuilt from
			// selectedTag; a click re-renders all of them, which leaves exactly one checked.
			View view = LayoutInflater.from(SendMessageActivity.this).inflate(R.layout.item_tags, null);
			RadioButton b = (RadioButton)view.findViewById(R.id.radioButton1);
			b.setText(tagNames[position]);
			
			if (position == selectedTag) {
				b.setChecked(true);
			}else{
				b.setChecked(false);
			}
			b.setOnClickListener(new TagClickListener(this,position));
			
			return view;
		}
	}
	
	/***********监听用户 onActivityResult 触发的事件***********/
	// 在相册和相机获取相应的动作
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result skips both branches; every result still reaches super.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			// 相册选择事件回调处理
			case REQUEST_PICK_IMAGES:
				if (resultCode == RESULT_OK) {
					if(data != null){
						Bundle b = data.getExtras();
						// The picker returns its chosen paths as a List under the "list" extra.
						if(b.get("list")!= null){
							compressImages((List<String>) b.get("list"));
						}
					}else{
						return;
					}
				}
				break;
				//相机回调处理
			case REQUEST_CAMERA:
				// The camera photo is added only while AlbumData.selectedPhotos holds fewer than 9
				// entries.
				if (AlbumData.selectedPhotos.size() < 9) {
					if (resultCode == RESULT_OK) {
						// The path was made when the camera was started, and the camera wrote there.
						addImage(cameraImagePath);
					}
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 本地图片压缩处理
	private void compressImages(List<String> selectedPhotos) {
		new CompressImagesTask(SendMessageActivity.this, selectedPhotos).start();
	}

	// 相关附件clone到指定的集合
	private void addImage(String imgUrl) {
		// An empty path leaves files unchanged, though the grid is still refreshed.
		if (!StringUtils.isEmpty(imgUrl)) {
			imgUrl = AlbumData.resolvePath(imgUrl);
			XBeanUploadFile newFile = new XBeanUploadFile();
			newFile.setFile(new File(imgUrl));
			newFile.setImgUrl(imgUrl);
			newFile.setStatus(0);
			// Inserting at size - 1 keeps the add cell last: [A, add] becomes [A, B, add].
			files.add(files.size() - 1, newFile);
		}
		imageAdapter.notifyDataSetChanged();
	}

	
	
	@Override
	public void onHeadAction(int action) {
		
		switch (action) {
		
		// 点退出回到上一个页面
		case 0:
			this.finish();
			break;
		
		case 3:
			// Leaves delete mode so the grid no longer shows badges while submitting.
			deleteMode = false;	
			imageAdapter.notifyDataSetChanged();
			
			NetworkUtils.hideSoftInput(SendMessageActivity.this, contentEdit);
			// There is nothing to post when the trimmed text is empty and only the add cell
			// remains.
			if (StringUtils.isEmpty(contentEdit.getText().toString().trim()) && files.size() <= 1) {
				BdToastUtil.show("请添加内容或图片");
				return;
			}
			
			// Every entry, the add cell included, is marked pending and unfinished; UploadHandler
			// ignores the add cell by its type, not by its status.
			for (XBeanUploadFile file : files) {
				file.setStatus(0);
				file.setFinish(false);
			}
			
			// Cleared so the handler can publish again after an earlier attempt.
			submitting = false;
			submit();
			
			break;
		default:
			break;
		}
	};

	private void submit() {
		DialogUtils.showLoadingDialog(this);
		
		// More than one entry means at least one image besides the add cell.
		if (files != null && files.size() != 1) {
			uploadFiles();
		}else{
			publish();
		}
	}

	private void uploadFiles() {
		uploadHelper.upload(handler, files);
	}
	
	final void publish() {
		// Set before the request, so upload messages that arrive later do not call publish a
		// second time.
		submitting = true;
		String content = contentEdit.getText().toString().trim();
		String tag = tagValues[selectedTag];
		
		List<String> fileIds = new ArrayList<String>();
		// Only entries that carry a BeanUserFile contribute an id.
		for (XBeanUploadFile file : files) {
			if (file.getBeanUserFile() != null) {
				fileIds.add(file.getBeanUserFile().getId());
			}
		}
		// An empty id list is sent as null.
		List<String> oFileIds = fileIds.size() == 0 ? null : fileIds;
		BeanMember member = mSp.getMember();
		// The city id comes from the stored member, converted through XBeanHelper.
		XBeanMember xMember = XBeanHelper.getInstance().getXBeanMember(member);
		mHttpApi.publishMessage(content, tag, oFileIds, xMember.getCity_id(), new PublishResponseCallback(this));
	}
	
	public class ImageAdapter extends BaseAdapter{

		private LayoutInflater inflater;
		/**
		 * The size passed to PhotoImageLoader for each thumbnail.
		 */
		private Point size = new Point(200, 200);
		
		public ImageAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return files.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled cell reuses its holder; a new one is inflated and tagged with a holder.
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.item_gv_img, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.image);
				holder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.progressBar);
				holder.errorView = convertView.findViewById(R.id.view_error);

				holder.deleteView = convertView
						.findViewById(R.id.img_delete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Type 2 draws the add icon, type 3 loads through ImageLoaderMgr from a formatted
			// path, and every other type is a local file drawn with its upload status.
			XBeanUploadFile file = files.get(position);
			
			//赋值操作
			if (file.getType() == 2) {
				holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
				holder.errorView.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.GONE);
			} else if (file.getType() == 3) {
				ImageLoaderMgr.getInstance().displayImage(DensityUtil.formatPath(file.getImgUrl()), holder.image);
			} else {
				bindImage(position, convertView, holder);
				updateStatus(position, convertView, holder);
			}
			
			//长按键事件的控制处理
			if (deleteMode) {
				// The last cell is the add cell, which never gets a delete badge.
				if (position == files.size() - 1) {
					holder.deleteView.setVisibility(View.GONE);
				} else {
					holder.deleteView.setVisibility(View.VISIBLE);
				}
			} else {
				holder.deleteView.setVisibility(View.GONE);
			}
			
			// Listeners are set again on every bind because a recycled view may have belonged to
			// another position.
			holder.errorView.setOnClickListener(new ErrorRetryListener(this));
			holder.deleteView.setOnClickListener(new DeleteClickListener(this, position));
			convertView.setOnClickListener(new ItemClickListener(this, position));
			convertView.setOnLongClickListener(new ItemLongClickListener(this));
			return convertView;
		}
		
		public class ViewHolder {
			public ImageView image;
			public ProgressBar progressBar;
			public View errorView;
			public View deleteView;
			
		}
		
		// 绑定共通图片调用
		private void bindImage(int position, View convertView, ViewHolder holder) {
			// The path tag lets BitmapLoadCallback find the view later, and only if it still shows
			// this path.
			holder.image.setTag(files.get(position).getImgUrl());
			// Returns a bitmap when one is ready; when it returns null the default image shows
			// until the callback delivers the thumbnail.
			Bitmap bmp = PhotoImageLoader.getInstance().loadBitmap(files.get(position).getImgUrl(), size, new BitmapLoadCallback(this));
			if (bmp != null) {
				holder.image.setImageBitmap(bmp);
			} else {
				holder.image.setImageResource(R.drawable.default_image);
			}
		}
		
		// 按上传状态切换错误提示和进度条
		private void updateStatus(int position, View convertView, ViewHolder holder) {
			if (files != null && files.size() > 0) {
				// Cases 0 and 1 also make the cell itself visible.
				switch (files.get(position).getStatus()) {
				case -1:
					holder.errorView.setVisibility(View.VISIBLE);
					holder.progressBar.setVisibility(View.GONE);
					break;
				case 0:
					holder.errorView.setVisibility(View.GONE);
					convertView.setVisibility(View.VISIBLE);
					holder.progressBar.setVisibility(View.GONE);
					break;
				case 1:
					holder.errorView.setVisibility(View.GONE);
					convertView.setVisibility(View.VISIBLE);
					holder.progressBar.setVisibility(View.VISIBLE);
					break;
				case 2:
					holder.errorView.setVisibility(View.GONE);
					holder.progressBar.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}
		}
	}


	/**
	 * 上传进度: 刷新图片格子; 全部图片上传结束后, 有失败的提示重试, 否则发布动态
	 */
	static class UploadHandler extends Handler {
		private final SendMessageActivity activity;

		UploadHandler(SendMessageActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			// The grid is refreshed on every message so status changes show up, even while uploads
			// are still running.
			activity.imageAdapter.notifyDataSetChanged();
			boolean failed = false;
			// With [A done, B failed, add] the loop ends with failed set, so the dialog closes and
			// a retry prompt appears. With [A done, B unfinished, add] it returns at B and waits
			// for the next message.
			for (XBeanUploadFile file : activity.files) {
				// 最后的添加格子不上传
				if (file.getType() == 2) {
					continue;
				}
				// Any unfinished image ends handling of this message; a later message runs the
				// check again.
				if (!file.isFinish()) {
					return;
				}
				if (file.getStatus() == -1) {
					failed = true;
				}
			}
			if (failed) {
				DialogUtils.dismissLoadingDialog();
				BdToastUtil.show("图片上传失败，请点击图片重试");
			} else if (!activity.submitting) {
				// Publishes only once; submitting stays true until a new submit clears it.
				activity.publish();
			}
		}
	}

	/**
	 * 选中一个标签
	 */
	class TagClickListener implements View.OnClickListener {
		private final TagAdapter adapter;
		private final int position;

		TagClickListener(TagAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// publish reads this index to pick the tag value.
			selectedTag = position;
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 在子线程里压缩选中的图片, 再回到主线程逐张加到添加格子前面
	 */
	static class CompressImagesTask extends Thread {
		private final SendMessageActivity activity;
		private final List<String> paths;

		CompressImagesTask(SendMessageActivity activity, List<String> paths) {
			this.activity = activity;
			this.paths = paths;
		}

		@Override
		public void run() {
			// Runs on a worker thread, so decoding, scaling and writing JPEGs stay off the UI
			// thread.
			final List<String> compressed = new ArrayList<String>();
			for (String path : paths) {
				if (StringUtils.isEmpty(path)) {
					continue;
				}
				String localPath = AlbumData.resolvePath(path);
				// Paths that decode to no bitmap are skipped.
				Bitmap bitmap = BitmapUtil.scale(android.graphics.BitmapFactory.decodeFile(localPath));
				if (bitmap == null) {
					continue;
				}
				// The time and the running count make each name distinct, for example
				// compress_<millis>_0.jpg followed by compress_<millis>_1.jpg.
				File out = new File(activity.getCacheDir(), "compress_" + System.currentTimeMillis() + "_" + compressed.size() + ".jpg");
				java.io.FileOutputStream fos = null;
				try {
					fos = new java.io.FileOutputStream(out);
					// JPEG quality 80; the path is recorded only when no IOException was thrown.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
					compressed.add(out.getPath());
				} catch (java.io.IOException e) {
					e.printStackTrace();
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (java.io.IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			// addImage changes files and the adapter, so it runs back on the UI thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					for (String path : compressed) {
						activity.addImage(path);
					}
				}
			});
		}
	}

	/**
	 * 上传失败的图片: 把失败的重新置为未上传后再次上传
	 */
	class ErrorRetryListener implements View.OnClickListener {
		private final ImageAdapter adapter;

		ErrorRetryListener(ImageAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(View v) {
			// Only failed entries go back to pending; finished uploads keep their state.
			for (XBeanUploadFile file : files) {
				if (file.getStatus() == -1) {
					file.setStatus(0);
					file.setFinish(false);
				}
			}
			adapter.notifyDataSetChanged();
			submitting = false;
			submit();
		}
	}

	/**
	 * 删除这一张图片
	 */
	class DeleteClickListener implements View.OnClickListener {
		private final ImageAdapter adapter;
		private final int position;

		DeleteClickListener(ImageAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The guard keeps the add cell and ignores positions past the images.
			if (position < files.size() - 1) {
				files.remove(position);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 点添加格子选择拍照或相册; 删除状态下点其他格子退出删除状态
	 */
	class ItemClickListener implements View.OnClickListener {
		private final ImageAdapter adapter;
		private final int position;

		ItemClickListener(ImageAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The last position is the add cell, which opens the choice between camera and album.
			if (position == files.size() - 1) {
				DialogUtils.showListDialog(SendMessageActivity.this, new String[]{"拍照", "从相册选择"},
						new android.widget.AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(android.widget.AdapterView<?> parent, View view, int which, long id) {
								DialogUtils.dismiss();
								if (which == 0) {
									// The path is kept in a field so onActivityResult can add the
									// photo the camera writes there.
									cameraImagePath = CameraUtil.createImagePath();
									Intent camera = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
									camera.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, android.net.Uri.fromFile(new File(cameraImagePath)));
									startActivityForResult(camera, REQUEST_CAMERA);
								} else {
									startActivityForResult(new Intent(SendMessageActivity.this,
											com.meldarex.meijia.activity.custom.TestPicActivity.class), REQUEST_PICK_IMAGES);
								}
							}
						});
			} else if (deleteMode) {
				deleteMode = false;
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 长按进入删除状态
	 */
	class ItemLongClickListener implements View.OnLongClickListener {
		private final ImageAdapter adapter;

		ItemLongClickListener(ImageAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public boolean onLongClick(View v) {
			// A long press on any cell enters delete mode.
			deleteMode = true;
			adapter.notifyDataSetChanged();
			// Returning true consumes the long press, so no click follows it.
			return true;
		}
	}

	/**
	 * 缩略图解码完成：仍显示这张图(tag 为图片地址)的格子换上缩略图
	 */
	class BitmapLoadCallback implements PhotoImageLoader.ImageCallback {
		private final ImageAdapter adapter;

		BitmapLoadCallback(ImageAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onImageLoaded(Bitmap bitmap, String path) {
			// If the cell has since been bound to another path, no view matches and the bitmap is
			// not shown.
			View view = imageGrid.findViewWithTag(path);
			if (view instanceof ImageView) {
				((ImageView) view).setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * 发表结果：成功后通知附近页刷新并关闭本页
	 */
	static class PublishResponseCallback implements com.meldarex.meijia.config.ApiCallbacks.ApiCallback {
		private final SendMessageActivity activity;

		PublishResponseCallback(SendMessageActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(java.util.HashMap<String, String> headers, Object result) {
			// The loading dialog opened in submit is closed on success and on failure.
			DialogUtils.dismissLoadingDialog();
			BdToastUtil.show("发表成功");
			activity.sendBroadcast(new Intent("broadcast_nearfragment"));
			activity.finish();
		}

		@Override
		public void onFailed(com.meldarex.meijia.bean.BeanError error) {
			// On failure the page stays open with its text and files, so publishing can be tried
			// again.
			DialogUtils.dismissLoadingDialog();
		}
	}
}
