/*
 * Lists the device's picture folders from the AlbumHelper singleton in a grid. Tapping a folder
 * passes its image list to ImageGridActivity and closes this screen, so going back from the
 * picking grid skips the folder list. Each creation also decodes a placeholder bitmap into a
 * static field.
 */
package com.meldarex.meijia.activity.custom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.ImageBucketAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.widget.AlbumHelper;
import com.meldarex.meijia.widget.ImageBucket;

import java.io.Serializable;
import java.util.List;

/**
 * 这个是显示相册文件夹列表的界面
 */
public class TestPicActivity extends BaseActivity implements View.OnClickListener {

	List<ImageBucket> buckets;
	GridView gridView;
	ImageBucketAdapter adapter;// 自定义的适配器
	AlbumHelper helper;
	/**
	 * The same "imagelist" key that ImageGridActivity.EXTRA_IMAGE_LIST reads.
	 */
	public static final String EXTRA_IMAGE_LIST = "imagelist";

	/**
	 * Static, so it outlives this screen, and each onCreate replaces it.
	 */
	public static Bitmap placeholderBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_bucket);
		helper = AlbumHelper.getInstance();
		helper.init(getApplicationContext());

		// Buckets must be loaded before initGridView hands the list to the adapter.
		loadBuckets();

		initGridView();
	}

	private void loadBuckets() {
		buckets = helper.getImageBuckets(false);
		placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);
	}

	private void initGridView() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new ImageBucketAdapter(this, buckets);

		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new BucketItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		}

	}

	/** Opens the tapped folder's pictures in the picking grid. */
	static class BucketItemClickListener implements AdapterView.OnItemClickListener {
		private final TestPicActivity activity;

		BucketItemClickListener(TestPicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(activity, ImageGridActivity.class);
			// The cast assumes the bucket's image list is a serializable list at runtime;
			// ImageGridActivity casts it back to List<ImageItem>.
			intent.putExtra(TestPicActivity.EXTRA_IMAGE_LIST,
					(Serializable) activity.buckets.get(position).imageList);
			activity.startActivity(intent);
			// Finishing here means the picking grid returns straight to the screen that opened
			// this one.
			activity.finish();
		}
	}
}
