/*
 * Shows a full-screen pager over image URLs passed in the starting Intent under EXTRA_PICS,
 * opening at EXTRA_INDEX. PhotoPagerAdapter creates one PhotoView per URL, loads it through
 * ImageLoaderMgr and attaches a tap listener that closes the screen, while PhotoPageListener
 * updates the "n/total" indicator. The bottom order strip either posts an appointment at once for
 * a logged-in user, using the stored user's mobile, or opens FreeAppointmentActivity with the same
 * package type and source-page extras. Each resume and each order click is also logged as an
 * analytics event.
 */
package com.meldarex.meijia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.widget.HackyViewPager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class BrowsePhotoActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Callers put an ArrayList of URL strings under this key, and the empty initial list is
	 * replaced by whatever getStringArrayListExtra returns, which is null if the extra is missing.
	 */
	public static final String EXTRA_PICS = "pics";
	/**
	 * Zero-based start index, defaulting to 0; it must be less than the number of URLs.
	 */
	public static final String EXTRA_INDEX = "index";
	TextView pageIndicator;
	boolean hasChanged = false;
	RelativeLayout titleBar;
	LinearLayout bottomOrder;
	ArrayList<String> picUrls = new ArrayList<String>();
	private RelativeLayout backButton;
	private HackyViewPager viewPager;
	private PhotoPagerAdapter adapter;
	private int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browsephoto);
		Intent intent = getIntent();
		picUrls = intent.getStringArrayListExtra(EXTRA_PICS);
		currentIndex = intent.getIntExtra(EXTRA_INDEX, 0);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "decarationLivePhotoBrowse");
	}

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.btnBack);
		titleBar = (RelativeLayout) findViewById(R.id.rl_titlebar);
		bottomOrder = (LinearLayout) findViewById(R.id.ll_bottomOrder);
		pageIndicator = (TextView) findViewById(R.id.indicator);
		viewPager = (HackyViewPager) findViewById(R.id.vp_browsephoto);
		// One-based display: currentIndex 0 with 3 URLs reads "1/3".
		pageIndicator.setText((currentIndex + 1) + "/" + picUrls.size());
		backButton.setOnClickListener(this);
		bottomOrder.setOnClickListener(this);
		adapter = new PhotoPagerAdapter(BrowsePhotoActivity.this);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentIndex);
		// The listener is added after the jump to currentIndex, so the initial indicator text is
		// the one set above.
		viewPager.setOnPageChangeListener(new PhotoPageListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.ll_bottomOrder:
			MobclickAgent.onEvent(this, "decarationLivePhotoBrowseAppointment");
			// mSp and mHttpApi are the singletons cached by BaseActivity.onCreate, and the branch
			// decides between posting directly and opening the form.
			if (mSp.isLogin()) {
				// mActivity is this activity, as set in BaseActivity.onCreate.
				DialogUtils.showDialog(mActivity);
				// Posts a "777Package" appointment with the logged-in user's mobile, two null
				// arguments, and this page's source code and display name.
				mHttpApi.postAppointment("777Package", mSp.getUser().getMobile(), null, null, 
						"app_live_show_picture_detail", "装修直播图片浏览页预约");
			} else {
				// Logged-out users get the appointment form instead, carrying the same type and
				// source values this branch would otherwise send directly.
				Intent intent = new Intent(this, FreeAppointmentActivity.class);
				intent.putExtra("type", "777Package");
				intent.putExtra("source_page", "app_live_show_picture_detail");
				intent.putExtra("source_page_name", "装修直播图片浏览页预约");
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the activity's picUrls directly, so the page count follows that list.
	 */
	class PhotoPagerAdapter extends PagerAdapter {

		private Context context;

		public PhotoPagerAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return picUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Each page gets a new PhotoView that fills the container.
			PhotoView photoView = new PhotoView(container.getContext());
			((ViewGroup) container).addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// Images are fetched by URL through the shared ImageLoaderMgr, so each page
			// appears only once loading finishes.
			ImageLoaderMgr.getInstance().loadImage(picUrls.get(position),
					photoView);
			// A fresh tap listener is attached to every page, so tapping any photo finishes the
			// activity.
			photoView.setOnPhotoTapListener(new PhotoTapListener(this));
			return photoView;
		}

		/**
		 * Removes the view instantiateItem returned for this page.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

	}

	/**
	 * 翻页时更新页码，如 "2/4"
	 */
	static class PhotoPageListener implements ViewPager.OnPageChangeListener {
		/**
		 * The listener is static and reaches the indicator and URL list through this reference.
		 */
		private final BrowsePhotoActivity activity;

		PhotoPageListener(BrowsePhotoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// For example, position 1 with 4 URLs shows "2/4".
			activity.pageIndicator.setText((position + 1) + "/" + activity.picUrls.size());
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * 点击图片关闭浏览
	 */
	class PhotoTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
		/**
		 * Because this is an inner class, finish() in onPhotoTap calls the enclosing
		 * BrowsePhotoActivity's method.
		 */
		private final PhotoPagerAdapter adapter;

		PhotoTapListener(PhotoPagerAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onPhotoTap(View view, float x, float y) {
			finish();
		}
	}
}
