// Stand-in for PhotoPicker (me.iwf.photopicker), written from the app's calls: the picking
// screen. It asks the system for images (and, when allowed, a camera shot), copies each into
// the app's cache so it has a file path, optionally shows them for confirmation, and returns
// the paths under PhotoPicker.KEY_SELECTED_PHOTOS.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Unlike PhotoPicker, which shows the device's photos in its own grid and hands back the paths of
 * the stored image files, this stub opens the system picker (with a camera shot offered when
 * allowed) and hands back paths of copies it writes under the cache folder "photopicker". Each
 * pick therefore gets a new file name built from the time and the folder's file count, so the same
 * photo picked twice gives two different paths.
 */
public class PhotoPickerActivity extends Activity {

	private static final int PICK = 1;
	private static final String STATE_STARTED = "started";

	private int maxCount;
	private boolean showGif;
	private boolean previewEnabled;
	private boolean started;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		maxCount = in.getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
		boolean showCamera = in.getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, true);
		showGif = in.getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, false);
		previewEnabled = in.getBooleanExtra(PhotoPicker.EXTRA_PREVIEW_ENABLED, true);
		started = savedInstanceState != null && savedInstanceState.getBoolean(STATE_STARTED);
		if (started) {
			return;
		}
		started = true;

		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.addCategory(Intent.CATEGORY_OPENABLE);
		pick.setType("image/*");
		if (!showGif) {
			pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[] { "image/jpeg", "image/png", "image/webp", "image/bmp" });
		}
		pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
		Intent chooser = Intent.createChooser(pick, null);
		if (showCamera) {
			chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
					new Intent[] { new Intent(MediaStore.ACTION_IMAGE_CAPTURE) });
		}
		startActivityForResult(chooser, PICK);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(STATE_STARTED, started);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK) {
			return;
		}
		if (resultCode != RESULT_OK || data == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		ArrayList<String> paths = new ArrayList<String>();
		ClipData clip = data.getClipData();
		if (clip != null) {
			// The system picker sets no limit on how many images are chosen, so any picks beyond
			// maxCount are dropped here in the order given. PhotoPicker instead stops the user at
			// the limit while choosing.
			for (int i = 0; i < clip.getItemCount() && paths.size() < maxCount; i++) {
				addCopy(clip.getItemAt(i).getUri(), paths);
			}
		} else if (data.getData() != null) {
			addCopy(data.getData(), paths);
		} else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
			// A camera shot without an output file comes back as a bitmap.
			addBitmap((Bitmap) data.getExtras().get("data"), paths);
		}
		if (paths.isEmpty()) {
			setResult(RESULT_CANCELED);
			finish();
		} else if (previewEnabled) {
			showPreview(paths);
		} else {
			deliver(paths);
		}
	}

	private void deliver(ArrayList<String> paths) {
		Intent result = new Intent();
		result.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths);
		setResult(RESULT_OK, result);
		finish();
	}

	/** Shows the picked photos in a row with confirm and cancel buttons. */
	private void showPreview(final ArrayList<String> paths) {
		float density = getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.BLACK);
		root.setGravity(Gravity.CENTER);

		HorizontalScrollView scroll = new HorizontalScrollView(this);
		LinearLayout row = new LinearLayout(this);
		row.setOrientation(LinearLayout.HORIZONTAL);
		int size = (int) (160 * density);
		for (String path : paths) {
			ImageView image = new ImageView(this);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 4;
			image.setImageBitmap(BitmapFactory.decodeFile(path, options));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
			row.addView(image, lp);
		}
		scroll.addView(row);
		root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.setGravity(Gravity.CENTER);
		Button cancel = new Button(this);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		Button confirm = new Button(this);
		confirm.setText("完成(" + paths.size() + "/" + maxCount + ")");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deliver(paths);
			}
		});
		buttons.addView(cancel);
		buttons.addView(confirm);
		root.addView(buttons);
		setContentView(root);
	}

	private File newCacheFile(String suffix) {
		File folder = new File(getCacheDir(), "photopicker");
		folder.mkdirs();
		return new File(folder, "IMG_" + System.currentTimeMillis() + "_" + folder.list().length + suffix);
	}

	private void addCopy(Uri uri, ArrayList<String> paths) {
		if (uri == null) {
			return;
		}
		String type = getContentResolver().getType(uri);
		if (!showGif && "image/gif".equals(type)) {
			return;
		}
		File file = newCacheFile("image/png".equals(type) ? ".png" : ".jpg");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getContentResolver().openInputStream(uri);
			if (in == null) {
				return;
			}
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			paths.add(file.getAbsolutePath());
		} catch (IOException e) {
			file.delete();
		} finally {
			close(in);
			close(out);
		}
	}

	private void addBitmap(Bitmap bitmap, ArrayList<String> paths) {
		File file = newCacheFile(".jpg");
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			paths.add(file.getAbsolutePath());
		} catch (IOException e) {
			file.delete();
		} finally {
			close(out);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// nothing left to do with the stream
			}
		}
	}
}
