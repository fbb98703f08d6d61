// Stand-in for PhotoPicker (me.iwf.photopicker), written from the app's calls: a builder that
// starts PhotoPickerActivity, which hands back the chosen photos' file paths under
// KEY_SELECTED_PHOTOS.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

public class PhotoPicker {

	public static final int REQUEST_CODE = 233;
	/** Result extra: ArrayList<String> of file paths. */
	public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

	static final String EXTRA_MAX_COUNT = "MAX_COUNT";
	static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
	static final String EXTRA_SHOW_GIF = "SHOW_GIF";
	static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";

	public static PhotoPickerBuilder builder() {
		return new PhotoPickerBuilder();
	}

	public static class PhotoPickerBuilder {
		private final Intent extras = new Intent();

		PhotoPickerBuilder() {
			extras.putExtra(EXTRA_MAX_COUNT, 9);
			extras.putExtra(EXTRA_SHOW_CAMERA, true);
			extras.putExtra(EXTRA_SHOW_GIF, false);
			extras.putExtra(EXTRA_PREVIEW_ENABLED, true);
		}

		/** Most photos that may be picked. */
		public PhotoPickerBuilder setPhotoCount(int photoCount) {
			extras.putExtra(EXTRA_MAX_COUNT, photoCount);
			return this;
		}

		/** Offers taking a new photo with the camera besides picking. */
		public PhotoPickerBuilder setShowCamera(boolean showCamera) {
			extras.putExtra(EXTRA_SHOW_CAMERA, showCamera);
			return this;
		}

		/** Lets GIF images be picked. */
		public PhotoPickerBuilder setShowGif(boolean showGif) {
			extras.putExtra(EXTRA_SHOW_GIF, showGif);
			return this;
		}

		/** Shows the picked photos for confirmation before handing them back. */
		public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
			extras.putExtra(EXTRA_PREVIEW_ENABLED, previewEnabled);
			return this;
		}

		public void start(Activity activity, int requestCode) {
			Intent intent = new Intent(activity, PhotoPickerActivity.class);
			intent.putExtras(extras);
			activity.startActivityForResult(intent, requestCode);
		}
	}
}
