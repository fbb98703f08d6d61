/*
 * Lists the device's picture folders, each with its first image as a thumbnail and its image
 * count, and opens a folder's pictures in LocalAlbumDetail. onCreate starts a rotating loading
 * icon and a background thread that has AlbumManager scan the library. Back on the UI thread the
 * icon stops, and showAlbums builds a FolderAdapter from AlbumManager's folder map. The adapter
 * sorts the folder names into folderNames, which item clicks also read. A photo taken with the
 * camera is added to AlbumManager's image list with its EXIF rotation, and the folders are
 * rescanned half a second later.
 */
package com.meldarex.meijia.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.user.AlbumManager.AlbumImage;
import com.meldarex.meijia.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class LocalAlbum extends BaseActivity {

	/**
	 * Request code for LocalAlbumDetail; a RESULT_OK from it closes this list too.
	 */
	public static final int REQUEST_CLOSE = 3;
	ListView albumList;
	ImageView loadingIcon;
	AlbumManager albumManager;
	View cameraButton;

	/**
	 * Filled in sorted order by FolderAdapter's constructor; row n of the list is folderNames
	 * index n.
	 */
	List<String> folderNames;

	View.OnClickListener cameraClickListener = new CameraClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_album);
		albumList = (ListView) findViewById(R.id.local_album_list);
		cameraButton = findViewById(R.id.loacal_album_camera);
		cameraButton.setOnClickListener(cameraClickListener);
		// Hidden on start, so the camera path runs only if something else shows the button.
		cameraButton.setVisibility(View.GONE);
		loadingIcon = (ImageView) findViewById(R.id.progress_bar);
		albumManager = AlbumManager.getInstance();
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);

		loadingIcon.startAnimation(anim);

		findViewById(R.id.album_back).setOnClickListener(
				new AlbumBackClickListener(this));

		// The scan runs off the UI thread, and AlbumScanRunnable posts back to the UI thread to
		// touch views.
		new Thread(new AlbumScanRunnable(this)).start();

		albumList.setOnItemClickListener(new AlbumItemClickListener(this));

	}

	public void showAlbums() {
		// Each call makes a new adapter, so a rescan also rebuilds folderNames.
		albumList.setAdapter(new FolderAdapter(this,
				albumManager.getFolders()));
	}

	public class FolderAdapter extends BaseAdapter {

		Map<String, List<AlbumImage>> folderMap;

		Context context;
		DisplayImageOptions displayOptions;

		FolderAdapter(Context context,
							Map<String, List<AlbumImage>> folders) {
			this.folderMap = folders;
			this.context = context;
			// Rebuilds the activity's folderNames rather than an adapter field, so item clicks
			// follow this adapter's order.
			folderNames = new ArrayList<>();
			// Thumbnails are cached in memory only and decoded as RGB_565, which takes two bytes a
			// pixel instead of ARGB_8888's four.
			displayOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(false)
					.showImageForEmptyUri(R.drawable.default_image)
					.showImageOnFail(R.drawable.defaultimg_failed)
					.showImageOnLoading(R.drawable.default_ing)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new SimpleBitmapDisplayer()).build();
			for (Map.Entry<String, List<AlbumImage>> entry : folders.entrySet()) {
				String folderPath = entry.getKey();
				folderNames.add(folderPath);
			}
			Collections.sort(folderNames, new AlbumNameComparator(
					this, LocalAlbum.this));

		}

		@Override
		public int getCount() {
			// folderMap and folderNames hold the same entries, so their sizes are equal.
			return folderMap.size();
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
		public View getView(int position, View convertView,
								ViewGroup parent) {
			ViewHolder holder;
			// A recycled view without a tag gets a fresh layout and holder.
			if (convertView == null || convertView.getTag() == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_albumfoler, null);
				holder.thumbnail = (ImageView) convertView
						.findViewById(R.id.imageView);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.textview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String albumName = folderNames.get(position);

			// Looked up by the sorted name, so rows follow folderNames rather than the map's
			// order.
			List<AlbumImage> images = folderMap.get(albumName);

			// A folder key with 12 images shows as the key followed by "(12)".
			holder.nameText.setText(albumName + "(" + images.size() + ")");
			
			if (images.size() > 0) {

				// The first image's uri becomes the folder thumbnail.
				ImageLoader.getInstance().displayImage(
						images.get(0).getUri(),
						new ImageViewAware(holder.thumbnail),
						displayOptions, null, null);
			}
			return convertView;
		}

		private class ViewHolder {

			ImageView thumbnail;
			TextView nameText;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any result other than RESULT_OK, including a cancelled photo, is ignored.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case REQUEST_CLOSE:
			finish();
			break;
		// 1 is the request code CameraClickListener uses.
		case 1:
			//点击相机后的Intent回调
			String imgPath = AlbumManager.getInstance().getCameraPath();
			// CameraClickListener sets the path before the camera opens; an empty path or a
			// missing file ends here with a toast.
			if (StringUtils.isEmpty(imgPath)) {
				Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
				return;
			}
			File targetFile = new File(imgPath);
			if (!targetFile.exists()) {
				Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
				return;
			}

			// The same file uri is stored as both the image uri and the thumbnail uri.
			Uri uri = Uri.fromFile(targetFile);

			AlbumImage image = new AlbumImage();
			image.setUri(uri.toString());
			image.setThumbnailUri(uri.toString());
			image.setPath(imgPath);

			// The rotation comes from the photo's EXIF orientation, so the image can be shown
			// upright.
			int rotation = readRotation(imgPath);
			image.setRotation(rotation);

			AlbumManager.getInstance().getImageList().add(image);
			// DelayedRefreshTask reads this flag; without it the delayed rescan does nothing.
			AlbumManager.getInstance().setNeedRefresh(true);

			new Thread(new MediaScanRunnable(this));

			// The Handler is made on the UI thread, so the task runs there after 500 ms and starts
			// the rescan on a new thread.
			new Handler().postDelayed(new DelayedRefreshTask(this), 500);
			break;
		default:
			break;
		}
	}

	private int readRotation(String fileName) {
		// Stays 0 for normal orientation, for other EXIF values such as flips, and when the file
		// cannot be read.
		int retValue = 0;
		try {
			ExifInterface exif = new ExifInterface(fileName);
			int exifValue = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
			
			switch (exifValue) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				retValue = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				retValue = 270;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				retValue = 180;
				break;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return retValue;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Takes a photo into a new file of the pictures folder; its path is kept in AlbumManager for
	 * the result (request 1).
	 */
	static class CameraClickListener implements View.OnClickListener {
		private final LocalAlbum activity;

		CameraClickListener(LocalAlbum activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The public DCIM folder; mkdirs creates it if it is missing.
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			dir.mkdirs();
			// The millisecond timestamp gives each photo a new file name.
			File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
			AlbumManager.getInstance().setCameraPath(photo.getAbsolutePath());
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full image to this file instead of returning a thumbnail in
			// the intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
			activity.startActivityForResult(intent, 1);
		}
	}

	static class AlbumBackClickListener implements View.OnClickListener {
		private final LocalAlbum activity;

		AlbumBackClickListener(LocalAlbum activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/** Scans the picture library off the UI thread, then stops the spinner and lists the folders. */
	static class AlbumScanRunnable implements Runnable {
		private final LocalAlbum activity;

		AlbumScanRunnable(LocalAlbum activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.albumManager.scan(activity.getApplicationContext());
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The activity may have closed during the scan; in that case its views are
					// left alone.
					if (activity.isFinishing()) {
						return;
					}
					activity.loadingIcon.clearAnimation();
					activity.loadingIcon.setVisibility(View.GONE);
					activity.showAlbums();
				}
			});
		}
	}

	/**
	 * Opens the tapped folder's pictures; finishing there with RESULT_OK comes back as
	 * REQUEST_CLOSE and closes this list too.
	 */
	static class AlbumItemClickListener implements AdapterView.OnItemClickListener {
		private final LocalAlbum activity;

		AlbumItemClickListener(LocalAlbum activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(activity, LocalAlbumDetail.class);
			// The position maps straight into folderNames, since this list has no header rows.
			intent.putExtra("local_folder_name", activity.folderNames.get(position));
			activity.startActivityForResult(intent, REQUEST_CLOSE);
		}
	}

	/** Folders listed by name. */
	static class AlbumNameComparator implements Comparator<String> {
		private final FolderAdapter adapter;
		private final LocalAlbum activity;

		AlbumNameComparator(FolderAdapter adapter, LocalAlbum activity) {
			this.adapter = adapter;
			this.activity = activity;
		}

		@Override
		public int compare(String lhs, String rhs) {
			// A plain, case-sensitive String.compareTo, so upper-case names sort before lower-case
			// ones, e.g. "B" before "a".
			return lhs.compareTo(rhs);
		}
	}

	/** Adds the new photo to the system's picture library. */
	static class MediaScanRunnable implements Runnable {
		private final LocalAlbum activity;

		MediaScanRunnable(LocalAlbum activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// With null mime types the type is taken from the file extension, and with a null
			// callback nothing is notified when the scan ends.
			MediaScannerConnection.scanFile(activity.getApplicationContext(),
					new String[] { AlbumManager.getInstance().getCameraPath() }, null, null);
		}
	}

	/** After a new photo, the folders are scanned again and relisted. */
	static class DelayedRefreshTask implements Runnable {
		private final LocalAlbum activity;

		DelayedRefreshTask(LocalAlbum activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Skipped when no new photo has flagged a refresh.
			if (AlbumManager.getInstance().isNeedRefresh()) {
				new Thread(new AlbumScanRunnable(activity)).start();
			}
		}
	}
}
