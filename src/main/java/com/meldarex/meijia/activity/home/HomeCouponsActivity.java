/*
 * Shows a popup pager of coupons, where the coupon to show arrives as a serialized NBeanAppBanner
 * intent extra. loadCouponFromIntent adds it to coupons and setupPager builds one dot and one
 * placeholder page per coupon, then attaches a CouponPagerAdapter that loads each picture as its
 * page is created. PageChangeListener records the selected page in currentPage and recolours the
 * dots; advancePage also writes currentPage, and CouponHandler moves the pager to the page it
 * holds. Tapping a coupon opens ExternalWebActivity with that coupon and closes the popup; the
 * close button just closes it.
 */
package com.meldarex.meijia.activity.home;

import android.os.Message;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.utils.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldarex.meijia.newbean.NBeanAppBanner;
import com.meldarex.meijia.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 *   优惠券类
 */
public class HomeCouponsActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Intent extra key read by loadCouponFromIntent to get the coupon shown here.
	 */
	public static final String POPUP_EXTRA_KEY = "popupAct";

	private RelativeLayout closeButton;

	ViewPager viewPager;
	private ImageView loadingView;
	private ViewGroup indicatorContainer;

	/**
	 * CouponHandler reads this activity's viewPager and currentPage when it handles a message.
	 */
	private final Handler handler = new CouponHandler(this);
	private ImageView[] indicatorViews;
	/**
	 * One inflated page per coupon, index-aligned with coupons and indicatorViews.
	 */
	private ArrayList<View> pageViews;

	private RequestParamsFactory couponManager;
	/**
	 * Shared page index, written by PageChangeListener and advancePage and read by CouponHandler;
	 * an AtomicInteger gives consistent reads and writes across threads.
	 */
	private AtomicInteger currentPage = new AtomicInteger(0);
	private boolean autoScroll = true;
	ArrayList<NBeanAppBanner> coupons = new ArrayList<NBeanAppBanner>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupons);

		couponManager = RequestParamsFactory.getInstance();
		couponManager.addActivity(this);

		initViews();
		loadCouponFromIntent();
	}

	private void initViews() {
		closeButton = (RelativeLayout) findViewById(R.id.img_close);
		closeButton.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		loadingView = (ImageView) findViewById(R.id.img_loading);
		indicatorContainer = (ViewGroup) this.findViewById(R.id.viewGroup);
	}

	private void setupPager() {
		// Clearing first keeps repeated calls from stacking duplicate dots.
		indicatorContainer.removeAllViews();
		
		// With zero or one coupon the dots are hidden; otherwise they are shown again.
		if (coupons.size() <= 1) {
			indicatorContainer.setVisibility(View.GONE);
		} else {
			indicatorContainer.setVisibility(View.VISIBLE);
		}

		indicatorViews = new ImageView[coupons.size()];
		pageViews = new ArrayList<View>();
		
		for (int i = 0; i < coupons.size(); i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			imageView.setLayoutParams(layoutParams);
			
			indicatorViews[i] = imageView;

			if (i == 0) {
				indicatorViews[i].setBackgroundResource(R.drawable.hot_item_selected_red);
			} else {
				indicatorViews[i].setBackgroundResource(R.drawable.hot_item_normal);
			}
			
			indicatorContainer.addView(indicatorViews[i]);
			
			// Each page starts with default_image; instantiateItem later loads the real picture
			// into this same RoundedImageView.
			View pageView = LayoutInflater.from(this).inflate(R.layout.item_coupons, null);
			RoundedImageView imageView2 = (RoundedImageView)pageView.findViewById(R.id.img_loading);
			imageView2.setImageResource(R.drawable.default_image);
			pageViews.add(pageView);
		}

		// The loading image is hidden once the pages exist.
		loadingView.setVisibility(View.GONE);

		viewPager.setAdapter(new CouponPagerAdapter(this, viewPager, pageViews));
		viewPager.addOnPageChangeListener(new PageChangeListener());
	}

	private final class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0,
				float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			currentPage.getAndSet(arg0);
			
			// After the loop, the dot at arg0 is selected and every other dot is normal.
			for (int i = 0; i < indicatorViews.length; i++) {
				indicatorViews[arg0].setBackgroundResource(R.drawable.hot_item_selected_red);
				if (arg0 != i) {
					indicatorViews[i].setBackgroundResource(R.drawable.hot_item_normal);
				}
			}
		}

	}

	/**
	 * Serves the prebuilt pageViews and requests each coupon picture at a fixed pixel size.
	 */
	final class CouponPagerAdapter extends PagerAdapter {
		Context context;
		private ViewPager viewPager;
		private List<View> pageViews = null;
		private int screenWidthPx;
		private int screenHeightPx;

		public CouponPagerAdapter(Context context, ViewPager viewPager,
				List<View> pageViews) {
			this.context = context;
			this.viewPager = viewPager;
			this.pageViews = pageViews;
			// Fixed sizes of 230 by 250 dp, converted to pixels for buildImageUrl's width and
			// height.
			screenWidthPx = DensityUtil.dip2px(HomeCouponsActivity.this, 230.0F);
			screenHeightPx = DensityUtil.dip2px(HomeCouponsActivity.this, 250.0F);
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(pageViews.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			// arg1 indexes coupons and pageViews together, so both lists must have the same
			// length.
			String url = coupons.get(arg1).picture.url;
			url = DensityUtil.buildImageUrl(url, screenWidthPx, screenHeightPx);

			View pageView = pageViews.get(arg1);
			RoundedImageView imageView = (RoundedImageView)pageView.findViewById(R.id.img_loading);
			ImageLoader.getInstance().displayImage(url, imageView);
			pageViews.get(arg1).setOnClickListener(
					new CouponClickListener(this, arg1));

			// A view can have only one parent, and addView throws IllegalStateException otherwise,
			// so any old parent is detached first.
			if (pageView.getParent() == null) {
				viewPager.addView(pageView);
			} else {
				((ViewGroup) pageView.getParent()).removeView(pageView);
				viewPager.addView(pageView);
			}
			return pageView;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means no pager state is kept across recreation.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.img_close:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Increments currentPage and subtracts 4 once it passes the last dot index, then blocks the
	 * calling thread for 2000 ms. An interrupt during the sleep is ignored.
	 */
	private void advancePage() {
		currentPage.incrementAndGet();
		if (currentPage.get() > indicatorViews.length - 1) {
			// 滑倒了最后一页
			currentPage.getAndAdd(-4);
		}

		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {

		}
	}

	private void loadCouponFromIntent() {
		Intent intent = getIntent();
		// Only a single coupon is read from the intent.
		NBeanAppBanner coupon = (NBeanAppBanner) intent
				.getSerializableExtra(POPUP_EXTRA_KEY);

		// coupons then holds one entry, so setupPager builds one page and hides the dots.
		coupons.add(coupon);
		setupPager();
	}

	/**
	 * 主线程上翻到 currentPage 记录的那一页
	 */
	static class CouponHandler extends Handler {
		private final HomeCouponsActivity activity;

		CouponHandler(HomeCouponsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// The message contents are not checked; every message jumps the pager to the page
			// stored in currentPage.
			activity.viewPager.setCurrentItem(activity.currentPage.get());
		}
	}

	/**
	 * 点击券：打开该活动的网页，并关闭弹出的券
	 */
	class CouponClickListener implements View.OnClickListener {
		private final CouponPagerAdapter adapter;
		private final int index;

		CouponClickListener(CouponPagerAdapter adapter, int index) {
			this.adapter = adapter;
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// The clicked coupon is passed whole as EXTRA_BANNER_DATA, and finish closes the popup
			// after the new screen is started.
			Intent intent = new Intent(HomeCouponsActivity.this, ExternalWebActivity.class);
			intent.putExtra(ExternalWebActivity.EXTRA_BANNER_DATA, coupons.get(index));
			startActivity(intent);
			finish();
		}
	}
}
