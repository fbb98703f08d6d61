/*
 * Shows a package introduction screen with a top banner carousel, a fixed list of six feature
 * rows, and header actions for back, phone and cases. Banners are first read from CacheManager in
 * initViews; updateBanners copies any non-empty list into banners and calls setupBannerPager,
 * which rebuilds the dots and image views, attaches a BannerPagerAdapter and starts
 * auto-scrolling. BannerHandler then moves the pager forward every AUTO_SCROLL_DELAY ms, and
 * BannerPageListener keeps the dots in step with the visible page. onDestroy cancels the pending
 * scroll message so the repeating chain stops with the screen.
 */
package com.meldarex.meijia.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.WebActivity;
import com.meldarex.meijia.bean.BeanAppBanner;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.util.ActivityNavigator;
import com.meldarex.meijia.utils.DensityUtil;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.manager.CacheManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 *   套餐介绍界面
 */
@SuppressLint("HandlerLeak")
public class AffordablePackageActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * FEATURE_ICONS, FEATURE_TITLES and FEATURE_DESCRIPTIONS are parallel arrays read with the
	 * same index. buildFeatureList takes its loop length from FEATURE_ICONS, so the other two
	 * arrays need at least as many entries.
	 */
	public static int[] FEATURE_ICONS = { R.drawable.low_price,
			R.drawable.quality, R.drawable.the_increasele_akage,
			R.drawable.top_brand, R.drawable.supervisor,
			R.drawable.customer_service };
	public static String[] FEATURE_TITLES = { "全包一口价", "质检最严格", "拒绝增漏项",
			"品牌有保障", "在家看工地", "服务最满意" };
	public static String[] FEATURE_DESCRIPTIONS = { "史上最低价，全包每平方仅777元",
			"255项施工规范，不过关砸掉重做", "拒绝低价吸引，装修过程中增漏项", "国内外一线品牌，品质更有保障",
			"随时查看工地质量，咨询工地问题", "免费验房量房设计，免费软装顾问" };
	public static final String BROADCAST_ACTION = "broadcast_BaseActivity";

	/**
	 * Holds one dot per banner and is rebuilt by each setupBannerPager call; highlightIndicator
	 * walks the whole array.
	 */
	private ImageView[] indicatorViews; // 广告顶部显示的点
	private LinearLayout indicatorLayout;

	/**
	 * Index i shows banners[i]. BannerHandler uses the array length as the wrap-around modulus.
	 */
	private ImageView[] bannerImageViews; // 用来显示广告的View

	/**
	 * Delay in milliseconds, used both for the first scroll and for every repost.
	 */
	private final static int AUTO_SCROLL_DELAY = 3000;

	/**
	 * Working copy that updateBanners replaces in place; the adapter is handed this same list
	 * object.
	 */
	ArrayList<BeanAppBanner> banners = new ArrayList<BeanAppBanner>();
	ViewPager viewPager;

	private RelativeLayout goodsLayout;
	TextView titleView;

	protected static final int MSG_AUTO_SCROLL = 1;

	Handler handler = new BannerHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_affordablepackage);

		bindClickListeners();
		initViews();
		buildFeatureList();
		loadFeatures();
		loadBanners();
	}

	@Override
	protected void onDestroy() {
		// Removing the queued message ends BannerHandler's self-reposting chain, which would
		// otherwise keep driving the pager after the screen is gone.
		handler.removeMessages(MSG_AUTO_SCROLL);
		super.onDestroy();
	}

	private void loadBanners() {
		ActivityNavigator.requestBanners(new LoadBannersCallback(this));
	}

	private void loadFeatures() {
		ActivityNavigator.requestFeatures(new LoadFeaturesCallback(this));
	}

	private void initViews() {
		indicatorLayout = (LinearLayout) findViewById(R.id.index_product_images_indicator);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// The pager stays hidden until setupBannerPager runs with banners, so a screen with no
		// cached data shows no empty carousel.
		viewPager.setVisibility(View.GONE);
		// The cached value may be null or empty; updateBanners ignores both.
		List<BeanAppBanner> localBanners = (List<BeanAppBanner>) CacheManager
				.getInstance().get(AffordablePackageActivity.class.getName(), -1L);
		updateBanners(localBanners);

		loadAds();
	}

	private void updateBanners(List<BeanAppBanner> items) {
		// On null or empty input the current banners and pager are left as they are, so an empty
		// result cannot wipe banners already shown.
		if (items == null || items.size() <= 0) {
			return;
		}

		// Clearing and refilling keeps the same list instance instead of swapping in the caller's
		// list.
		banners.clear();
		banners.addAll(items);
		setupBannerPager();
	}

	private void loadAds() {
		requestHelper.requestAds(new LoadAdsCallback(this));
	}

	/**
	 *  广告滚动类
	 */
	public class BannerPagerAdapter extends PagerAdapter {
		/**
		 * Each page is one of the prebuilt bannerViews, so getCount equals the array length and
		 * instantiateItem only loads the image and sets the click handler.
		 */
		private ImageView[] bannerViews;
		private ViewPager viewPager;
		private List<BeanAppBanner> banners = new ArrayList<BeanAppBanner>();
		Context context;

		public BannerPagerAdapter(Context context, ImageView[] bannerViews,
				ViewPager viewPager, List<BeanAppBanner> banners) {
			this.context = context;
			this.bannerViews = bannerViews;
			this.viewPager = viewPager;
			this.banners = banners;
		}

		@Override
		public int getCount() {
			return bannerViews.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so identity comparison is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			View view = (View) object;
			if (view != null) {
				viewPager.removeView(view);
			}
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// position indexes both banners and bannerViews, which setupBannerPager sizes from the
			// same list.
			BeanAppBanner item = banners.get(position);
			String url = DensityUtil.buildImageUrl(item.getPicture(), null, null);
			ImageLoader.getInstance().displayImage(url, bannerViews[position]);
			viewPager.addView(bannerViews[position]);
			bannerViews[position]
					.setOnClickListener(new BannerClickListener(this, item));
			return bannerViews[position];
		}

	}

	/**
	 * Exactly one dot gets the selected drawable. For example, with pos 2 of four dots, dots 0, 1
	 * and 3 get hot_item_normal.
	 */
	private void highlightIndicator(int pos) {
		for (int i = 0; i < indicatorViews.length; i++) {
			if (i == pos) {
				indicatorViews[i]
						.setBackgroundResource(R.drawable.hot_item_selected_red);
			} else {
				indicatorViews[i]
						.setBackgroundResource(R.drawable.hot_item_normal);
			}
		}
	}

	/**
	 * Rebuilds the carousel from scratch from the current banners, so it is safe to call again
	 * after a newer list arrives.
	 */
	final void setupBannerPager() {
		viewPager.setVisibility(View.VISIBLE);
		indicatorLayout.removeAllViews();
		indicatorViews = new ImageView[banners.size()];

		// With zero or one banner the dot row is hidden, because a single dot carries no
		// information.
		if (banners.size() <= 1) {
			indicatorLayout.setVisibility(View.GONE);
		}

		for (int i = 0; i < indicatorViews.length; i++) {
			ImageView imageView = new ImageView(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are raw pixels, not dp.
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			imageView.setLayoutParams(layoutParams);
			indicatorViews[i] = imageView;

			if (i == 0) {
				indicatorViews[i]
						.setBackgroundResource(R.drawable.hot_item_selected_red); // 默认选中第一张图片
			} else {
				indicatorViews[i]
						.setBackgroundResource(R.drawable.hot_item_normal);
			}
			indicatorLayout.addView(imageView);
		}

		bannerImageViews = new ImageView[banners.size()];
		for (int i = 0; i < bannerImageViews.length; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			bannerImageViews[i] = imageView;
		}

		viewPager.setCurrentItem(0);
		viewPager.setAdapter(new BannerPagerAdapter(context, bannerImageViews, viewPager,
				banners));
		viewPager.setOnPageChangeListener(new BannerPageListener(this));

		// Removing before sending keeps a single scroll chain when this runs more than once.
		// Without it, each call would add another chain and the carousel would advance faster.
		handler.removeMessages(MSG_AUTO_SCROLL);
		handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY);
	}

	private void bindClickListeners() {
		findViewById(R.id.img_phone).setOnClickListener(this);
		findViewById(R.id.leftLayout).setOnClickListener(this);
		goodsLayout = (RelativeLayout) findViewById(R.id.rlt_goods);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				DensityUtil.getScreenWidth(this),
				DensityUtil.getScreenWidth(this) / 2);
		goodsLayout.setLayoutParams(layoutParams);

		titleView = (TextView) findViewById(R.id.tvTitle);
		findViewById(R.id.rlt_case).setOnClickListener(this);
	}

	final void buildFeatureList() {
		LinearLayout group = (LinearLayout) findViewById(R.id.content);
		group.removeAllViews();
		// Each row's position i is passed to FeatureClickListener, which uses it both for the URL
		// anchor and for the title.
		for (int i = 0; i < FEATURE_ICONS.length; i++) {
			View subView = LayoutInflater.from(context).inflate(R.layout.item_home,
					null);
			ImageView imageView = (ImageView) subView.findViewById(R.id.img);
			TextView tvTitle = (TextView) subView.findViewById(R.id.tvTitle);
			TextView tvSubTitle = (TextView) subView
					.findViewById(R.id.tvSubTitle);
			imageView.setImageResource(FEATURE_ICONS[i]);
			tvTitle.setText(FEATURE_TITLES[i]);
			tvSubTitle.setText(FEATURE_DESCRIPTIONS[i]);
			subView.setOnClickListener(new FeatureClickListener(this, i));
			group.addView(subView);
		}
	}

	/**
	 * Builds base URL + page path + "#icon0" + index. For example, index 3 ends in "#icon03".
	 */
	final String getDetailUrl(int selectIndex) {
		String url = ApiConfig.WEB_BASE_URL;
		url += getResources().getString(R.string.HTML_MEIJIAZHUANGXIU);
		url += "#icon0" + String.valueOf(selectIndex);
		return url;
	}

	@Override
	public void onClick(View arg0) {
		// The intent is only used in the rlt_case branch.
		Intent intent = new Intent();
		switch (arg0.getId()) {
		case R.id.leftLayout:
			finish();
			break;
		case R.id.img_phone:
			DialogUtils.showCallDialog(context, "客服：", getResources().getString(R.string.SERVICE_PHONE));
			break;
		case R.id.rlt_case:
			intent.setClass(this, OwnerCommentActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 广告自动轮播：每隔 AUTO_SCROLL_DELAY 翻到下一张，最后一张之后回到第一张
	 */
	static class BannerHandler extends Handler {
		/**
		 * Static handler that keeps a direct reference to the activity and reads its viewPager and
		 * bannerImageViews on each message.
		 */
		private final AffordablePackageActivity activity;

		BannerHandler(AffordablePackageActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_AUTO_SCROLL) {
				int currentItem = activity.viewPager.getCurrentItem();
				// Wraps to the first page after the last. With three banners on item 2, (2 + 1) %
				// 3 = 0.
				int nextItem = (currentItem + 1) % activity.bannerImageViews.length;
				activity.viewPager.setCurrentItem(nextItem);
				// Reposting from inside the handler keeps the cycle going until removeMessages
				// clears it.
				sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY);
			}
		}
	}

	/**
	 * 广告翻页时更新顶部的点
	 */
	static class BannerPageListener implements ViewPager.OnPageChangeListener {
		private final AffordablePackageActivity activity;

		BannerPageListener(AffordablePackageActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Runs for both swipes and auto-scroll, so the dots follow either kind of page change.
			activity.highlightIndicator(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * 点击广告：活动类广告(type 为 "1")打开它的网页
	 */
	class BannerClickListener implements View.OnClickListener {
		private final BannerPagerAdapter adapter;
		private final BeanAppBanner banner;

		BannerClickListener(BannerPagerAdapter adapter, BeanAppBanner banner) {
			this.adapter = adapter;
			this.banner = banner;
		}

		@Override
		public void onClick(View v) {
			// Only banners whose type is "1" respond to a click; any other type does nothing.
			if ("1".equals(banner.getType())) {
				String titleUrl = banner.getUrl();
				if (!titleUrl.startsWith("http:") && !titleUrl.startsWith("https:")) {
					titleUrl = "http://" + titleUrl;
				}
				Intent intent = new Intent(adapter.context, WebActivity.class);
				intent.putExtra(WebActivity.URL_EXTRA, titleUrl);
				intent.putExtra(WebActivity.TITLE_EXTRA, "");
				adapter.context.startActivity(intent);
			}
		}
	}

	/**
	 * 点击套餐特色：打开美家装修介绍页中对应的一节
	 */
	static class FeatureClickListener implements View.OnClickListener {
		private final AffordablePackageActivity activity;
		private final int index;

		FeatureClickListener(AffordablePackageActivity activity, int index) {
			this.activity = activity;
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, WebActivity.class);
			// The page anchor comes from the feature index and the page title from FEATURE_TITLES
			// at that same index.
			intent.putExtra(WebActivity.URL_EXTRA, activity.getDetailUrl(index));
			intent.putExtra(WebActivity.TITLE_EXTRA, FEATURE_TITLES[index]);
			activity.startActivity(intent);
		}
	}
}
