/*
 * Shows a full-screen pager over a fixed set of bundled images; their drawable ids, room names and
 * room introductions come from parallel static arrays in ApiClient, and only the start index
 * arrives through the Intent. ResPhotoPagerAdapter shows each drawable center-cropped in a
 * PhotoView with its own PhotoViewAttacher, and ResPhotoPageListener keeps the indicator, room
 * name and introduction in step with the selected page. The page count comes from
 * RES_PHOTOS.length, so RES_PHOTO_IDS, RES_ROOM_NAMES and RES_ROOM_INTROS each need at least that
 * many entries. The bottom order strip takes the same logged-in or logged-out appointment path as
 * BrowsePhotoActivity.
 */
package com.meldarex.meijia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.widget.HackyViewPager;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 浏览资源图片
 * 
 */
public class BrowseResPhotoActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout backButton;
	TextView pageIndicator;
	boolean hasLoaded = false;
	RelativeLayout titleBar;
	LinearLayout bottomOrder;

	private HackyViewPager viewPager;
	private ResPhotoPagerAdapter adapter;
	private int currentIndex;
	/**
	 * This field is overwritten on each instantiateItem call, so it holds the attacher of the most
	 * recently created page, which is not necessarily the visible one.
	 */
	public PhotoViewAttacher photoAttacher;

	TextView roomName;
	TextView roomIntroduction;
	/**
	 * Zero-based start index, defaulting to 0; it must be a valid index into all of the ApiClient
	 * resource arrays.
	 */
	public static final String EXTRA_INDEX = "index";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browsephoto);
		Intent intent = getIntent();
		currentIndex = intent.getIntExtra(EXTRA_INDEX, 0);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "browseBrowseResPhotoActivity");
	}

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.btnBack);
		titleBar = (RelativeLayout) findViewById(R.id.rl_titlebar);
		bottomOrder = (LinearLayout) findViewById(R.id.ll_bottomOrder);
		pageIndicator = (TextView) findViewById(R.id.indicator);
		roomName = (TextView) findViewById(R.id.tv_room);
		roomIntroduction = (TextView) findViewById(R.id.tv_roomIntroduction);
		viewPager = (HackyViewPager) findViewById(R.id.vp_browsephoto);
		adapter = new ResPhotoPagerAdapter(BrowseResPhotoActivity.this);
		viewPager.setAdapter(adapter);

		// One-based display: if RES_PHOTOS had 3 entries, currentIndex 0 would show "1/3".
		pageIndicator.setText((currentIndex + 1) + "/"
				+ ApiClient.RES_PHOTOS.length);
		// The name and the introduction are both indexed by the same position as the photo.
		roomName.setText(ApiClient.RES_ROOM_NAMES[currentIndex]);
		roomIntroduction.setText(ApiClient.RES_ROOM_INTROS[currentIndex]);
		backButton.setOnClickListener(this);
		bottomOrder.setOnClickListener(this);

		adapter = new ResPhotoPagerAdapter(BrowseResPhotoActivity.this);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentIndex);
		// The listener is attached after the jump to currentIndex, so the first page's texts come
		// from the setText calls above.
		viewPager.setOnPageChangeListener(new ResPhotoPageListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.ll_bottomOrder:
			MobclickAgent.onEvent(this, "browseResPhotoActivityOrder");
			// Logged-in users get an appointment posted at once; the others are sent to the
			// appointment form.
			if (mSp.isLogin()) {
				DialogUtils.showDialog(this);
				// Sends the same package type, source-page code and display name that
				// BrowsePhotoActivity sends.
				mHttpApi.postAppointment("777Package", mSp.getUser().getMobile(), null, null, 
						"app_live_show_picture_detail", "装修直播图片浏览页预约");
			} else {
				// The form receives, as extras, the type and source values that the logged-in
				// branch would otherwise post directly.
				Intent intent = new Intent(this, FreeAppointmentActivity.class);
				intent.putExtra("type", "777Package");
				intent.putExtra("source_page", "app_live_show_picture_detail");
				intent.putExtra("source_page_name", "装修直播图片浏览页预约");
				startActivity(intent);
			}
			break;
		}
	}

	class ResPhotoPagerAdapter extends PagerAdapter {

		private Context context;

		public ResPhotoPagerAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// The page count comes from RES_PHOTOS, while the images come from RES_PHOTO_IDS at
			// the same positions.
			return ApiClient.RES_PHOTOS.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			((ViewGroup) container).addView(photoView,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// A new attacher wraps each page's PhotoView and replaces the one held in the activity
			// field.
			photoAttacher = new PhotoViewAttacher(photoView);
			// The image is a bundled drawable taken from RES_PHOTO_IDS at this position, with no
			// network load.
			photoView.setImageResource(ApiClient.RES_PHOTO_IDS[position]);
			// CENTER_CROP fills the page and trims whatever edges exceed it.
			photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			photoAttacher.a(new ResPhotoTapListener(this));
			return photoView;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

	}

	/**
	 * 翻页时更新页码、房间名称和介绍
	 */
	static class ResPhotoPageListener implements ViewPager.OnPageChangeListener {
		/**
		 * The listener is static and reaches the activity's three text views through this
		 * reference.
		 */
		private final BrowseResPhotoActivity activity;

		ResPhotoPageListener(BrowseResPhotoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Updates the same three texts as initViews, using the newly selected position in
			// every array.
			activity.pageIndicator.setText((position + 1) + "/" + ApiClient.RES_PHOTOS.length);
			activity.roomName.setText(ApiClient.RES_ROOM_NAMES[position]);
			activity.roomIntroduction.setText(ApiClient.RES_ROOM_INTROS[position]);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * 点击图片关闭浏览
	 */
	class ResPhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
		private final ResPhotoPagerAdapter adapter;

		ResPhotoTapListener(ResPhotoPagerAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onPhotoTap(View view, float x, float y) {
			// finish() calls the enclosing BrowseResPhotoActivity's method, since this is an inner
			// class.
			finish();
		}
	}
}
