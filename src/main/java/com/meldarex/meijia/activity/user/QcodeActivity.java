/*
 * Shows the Q code sale screen: a looping banner of fixed pictures, four city panels, the chosen
 * city's quota progress with buyer avatars, and two copies of the buy bar with the price. onCreate
 * binds the views and starts the banner, then fires two independent requests. ConfigCallback fills
 * the prices and the Alipay flag, and CityListCallback fills cityList, the panels and the first
 * city's details. Panel taps and buy buttons only read that shared state, so a tap before a
 * response either does nothing or passes null prices on to QcodeCashierActivity. A Handler message
 * loop advances the banner every three seconds, and the scroll listener keeps the floating buy bar
 * placed.
 */
package com.meldarex.meijia.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.newbean.NBeanQcodeCityInfo;
import com.meldarex.meijia.widget.CaseImageView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.MyScrollView;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class QcodeActivity extends BaseActivity implements View.OnClickListener,
		CustomHeadLayout.HeadLayoutListener, MyScrollView.ScrollListener {

	private static final int BANNER_DELAY_MILLIS = 3000;
	/**
	 * Intent extra naming the banner page to open on; when it is missing, page 0 is used.
	 */
	public static final String EXTRA_BANNER_INDEX = "banner_index";

	// 初始显示的banner位置
	private int initialBannerIndex;
	public static final int EXIT_CODE_CLOSE = 0;
	public static final int EXIT_CODE_BACK = 1;

	// 消息类型
	protected static final int MSG_AUTO_SCROLL = 1;

	protected static final int TAG_BANNER_DOT = 2;

	private CustomHeadLayout headLayout;
	/**
	 * One prebuilt ImageView per banner picture; the pager adapter adds and removes these same
	 * views, and BannerHandler reads the array length as the page count.
	 */
	private ImageView[] pageImages;

	private LinearLayout indicatorLayout;
	/**
	 * Dot views that match the banner pages index for index; selectBanner repaints them.
	 */
	private ImageView[] indicatorImages;
	/**
	 * topBuyLayout is the floating copy that onScrollChanged moves by hand; buyLayout is the copy
	 * in the page flow, and the floating bar never goes above its top.
	 */
	private RelativeLayout topBuyLayout;
	private RelativeLayout buyLayout;
	private LinearLayout avatarContainer;
	ViewPager viewPager;

	TextView tvXmCustomer;
	TextView tvShCustomer;
	TextView tvFzCustomer;
	TextView tvWhCustomer;
	TextView tvCityXm;
	TextView tvCitySh;
	TextView tvCityFz;
	TextView tvCityWh;
	CaseImageView imgXm;
	CaseImageView imgSh;
	CaseImageView imgFz;
	CaseImageView imgWh;

	TextView tvPriceBuy;
	TextView tvPriceTop;
	TextView tvPrimeCostBuy;
	TextView tvPrimeCostTop;
	TextView tvLineDelTop;
	TextView tvLineDelBuy;

	boolean aliPaySwitch;
	
	LinearLayout partnerLayout;
	LinearLayout partnerProgressLayout;
	TextView tvPartnerTitle;

	MyScrollView scrollView;

	/**
	 * Created with the activity so banner messages can be queued from the start; it keeps only a
	 * weak reference back to the activity.
	 */
	Handler handler = new BannerHandler(this);

	// 城市列表
	List<NBeanQcodeCityInfo> cityList = new ArrayList<NBeanQcodeCityInfo>();
	private TextView tvQcodeCity;
	private ProgressBar progressBar;
	private TextView tvCurrentProgress;
	private TextView tvCostNum;
	private TextView tvCostRest;
	/**
	 * Current and original price as strings from the config request; both stay null until
	 * ConfigCallback succeeds, and the buy button passes them on as they are.
	 */
	String money;
	String primeMoney;
	/**
	 * Set only after CityListCallback has replaced cityList, so panel taps ignore the list until a
	 * successful load.
	 */
	boolean cityLoaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qcode);

		// Read before initViews because initBanner uses it to pick the first banner page.
		initialBannerIndex = getIntent().getIntExtra(EXTRA_BANNER_INDEX, 0);
		
		initViews();
		loadData();
	}

	@Override
	public void onResume() {
		super.onResume();
		/* 友盟统计 */
		com.umeng.analytics.b.b(mActivity, "qcodeBrowse");
	}
	
	private void loadData() {
		fetchConfig();
		fetchCityList();
	}

	/**
	 * Sends only the common parameters; the answer arrives in CityListCallback.
	 */
	private void fetchCityList() {
		RequestParams params = RequestParamsFactory.getInstance()
				.getCommonParams();
		ApiClient.client.get(ApiConfig.BASE_URL + "/api/q-code/q-code-city-list",
				params, new CityListCallback(this));
	}

	/**
	 * 显示指定城市的信息
	 */
	final void showCity(int index) {
		// The caller must pass an index inside cityList; every value shown below comes from that
		// one entry.
		tvQcodeCity.setText(cityList.get(index).city_name);
		// Remaining places are quota minus registrations: a quota of 100 with 40 registered shows
		// 60.
		tvCostRest.setText(""
				+ (cityList.get(index).quota_count - cityList.get(index).registration_count));
		tvCostNum.setText(cityList.get(index).buy_count + "");
		// The bar's maximum is the quota, so its fill can be set to the registration count
		// directly.
		progressBar.setMax(cityList.get(index).quota_count);
		progressBar.setProgress(cityList.get(index).registration_count);
		// Both counts go through Double so the ratio keeps its fraction; integer division would
		// give 0 for any count below the full quota.
		Double d = Double.valueOf(cityList.get(index).registration_count)
				/ Double.valueOf(cityList.get(index).quota_count);
		// Percent format with no decimals and at most three integer digits: 45 registered out of
		// 60 gives 0.75, shown as 75 percent.
		NumberFormat percentInstance = NumberFormat.getPercentInstance();
		percentInstance.setMaximumIntegerDigits(3);
		percentInstance.setMaximumFractionDigits(0);
		tvCurrentProgress.setText(percentInstance.format(d) + "");

		// The container is cleared first so switching cities replaces the avatars instead of
		// adding to them.
		avatarContainer.removeAllViews();
		int avatarNums = cityList.get(index).user_face.size();
		// With no faces the row stays empty; otherwise one avatar per face is added in order,
		// followed by a final item with the more icon.
		if (avatarNums > 0) {
			for (int i = 0; i < avatarNums; i++) {
				String imgUrl = cityList.get(index).user_face.get(i).url;
				// Each avatar is inflated fresh from the item layout, and its picture is loaded by
				// URL into the circular view.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				RelativeLayout headView = (RelativeLayout) getLayoutInflater().inflate(
						R.layout.item_qcode_cast_avater, null);
				CircleImageView avatarView = (CircleImageView) headView
						.findViewById(R.id.civ_avater);
				ImageLoaderMgr.getInstance().display(imgUrl, avatarView);
				avatarContainer.addView(headView, i, params);
			}
				// After the loop, one extra item with the more icon goes in at index size: 3 faces
				// give 4 children, with the icon last.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				RelativeLayout headView = (RelativeLayout) getLayoutInflater().inflate(
						R.layout.item_qcode_cast_avater, null);
				CircleImageView avatarView = (CircleImageView) headView
						.findViewById(R.id.civ_avater);
				avatarView.setImageResource(R.drawable.icon_dian_more);
				avatarContainer.addView(headView, cityList.get(index).user_face.size(),
						params);

		}

	}

	/**
	 * The answer goes to ConfigCallback, which fills money, primeMoney and aliPaySwitch.
	 */
	private void fetchConfig() {
		RequestParams params = RequestParamsFactory.getInstance()
				.getCommonParams();
		ApiClient.client.get(ApiConfig.BASE_URL + "/api/q-code/q-code-configure",
				params, new ConfigCallback(this));
	}

	/**
	 * Binds every view once; the panel and price fields must be set here before either request
	 * answers, because both callbacks write into them.
	 */
	private void initViews() {
		headLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		headLayout.setTitle("抢购Q码", false);
		headLayout.setButtonsVisible(true, false, false, false, false);
		headLayout.setHeadLayoutListener(this);
		headLayout.setLeftIcon(R.drawable.btn_topx);

		// All four panel taps go to onClick, which maps each one to a fixed cityList index.
		findViewById(R.id.rl_qcode_xm).setOnClickListener(this);
		findViewById(R.id.rl_qcode_sh).setOnClickListener(this);
		findViewById(R.id.rl_qcode_fz).setOnClickListener(this);
		findViewById(R.id.rl_qcode_wh).setOnClickListener(this);
		tvXmCustomer = (TextView) findViewById(R.id.xm_customer);
		tvShCustomer = (TextView) findViewById(R.id.sh_customer);
		tvFzCustomer = (TextView) findViewById(R.id.fz_customer);
		tvWhCustomer = (TextView) findViewById(R.id.wh_customer);
		tvCityXm = (TextView) findViewById(R.id.tv_city_xm);
		tvCitySh = (TextView) findViewById(R.id.tv_city_sh);
		tvCityFz = (TextView) findViewById(R.id.tv_city_fz);
		tvCityWh = (TextView) findViewById(R.id.tv_city_wh);
		imgXm = (CaseImageView) findViewById(R.id.img_xm);
		imgSh = (CaseImageView) findViewById(R.id.img_sh);
		imgFz = (CaseImageView) findViewById(R.id.img_fz);
		imgWh = (CaseImageView) findViewById(R.id.img_wh);
		avatarContainer = (LinearLayout) findViewById(R.id.ll_avater_container);
		
		partnerLayout = (LinearLayout) findViewById(R.id.ll_user_partner);
		partnerProgressLayout = (LinearLayout) findViewById(R.id.ll_user_partner_progress);
		tvPartnerTitle = (TextView) findViewById(R.id.textView10);

		tvCostRest = (TextView) findViewById(R.id.tv_cost_rest);
		tvCostNum = (TextView) findViewById(R.id.tv_cost_num);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		tvCurrentProgress = (TextView) findViewById(R.id.tv_curren_progress);
		tvQcodeCity = (TextView) findViewById(R.id.tv_qcode_city);
		indicatorLayout = (LinearLayout) findViewById(R.id.index_product_images_indicator);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		
		scrollView = (MyScrollView) findViewById(R.id.scrollView1);
		scrollView.setScrollListener(this);
		buyLayout = (RelativeLayout) findViewById(R.id.buy);
		topBuyLayout = (RelativeLayout) findViewById(R.id.top_buy_layout);
		// Both bars inflate the same child ids, so each lookup is scoped to its own bar to get two
		// separate TextViews.
		tvPriceBuy = (TextView) buyLayout.findViewById(R.id.tv_price);
		tvPriceTop = (TextView) topBuyLayout.findViewById(R.id.tv_price);
		tvPrimeCostBuy = (TextView) buyLayout.findViewById(R.id.tv_prime_cost);
		tvPrimeCostTop = (TextView) topBuyLayout
				.findViewById(R.id.tv_prime_cost);
		tvLineDelTop = (TextView) topBuyLayout.findViewById(R.id.tv_line_del);
		tvLineDelBuy = (TextView) buyLayout.findViewById(R.id.tv_line_del);

		// The pay button in either bar opens the cashier in the same way.
		topBuyLayout.findViewById(R.id.btn_pay_qcode).setOnClickListener(this);
		buyLayout.findViewById(R.id.btn_pay_qcode).setOnClickListener(this);

		// This listener is never removed, so every layout pass reapplies the floating bar's
		// position from the current scroll offset.
		findViewById(R.id.parent_layout).getViewTreeObserver()
				.addOnGlobalLayoutListener(new ProvinceXmlHandler(this));
		
		// Runs last because it needs indicatorLayout and viewPager, which are bound above.
		initBanner();
	}

	/**
	 * Builds the dots and page views from ApiClient.bannerImages, attaches the adapter and page
	 * listener, starts the auto-scroll loop and then jumps to the requested page.
	 */
	private void initBanner() {
		indicatorLayout.removeAllViews();
		indicatorImages = new ImageView[ApiClient.bannerImages.length];
		// With one picture or none, the dots are hidden, though they are still created.
		if (ApiClient.bannerImages.length <= 1) {
			indicatorLayout.setVisibility(View.GONE);
		}
		for (int i = 0; i < indicatorImages.length; i++) {
			ImageView imageView = new ImageView(mActivity);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			imageView.setLayoutParams(layoutParams);
			indicatorImages[i] = imageView;
			// Page 0 starts selected to match the pager's first page.
			if (i == 0) {
				indicatorImages[i].setBackgroundResource(R.drawable.hot_item_selected_white);
			} else {
				indicatorImages[i]
						.setBackgroundResource(R.drawable.hot_item_normal);
			}
			indicatorLayout.addView(imageView);
		}
		// Page views are created empty; each picture is set when the adapter instantiates its
		// page.
		pageImages = new ImageView[ApiClient.bannerImages.length];
		for (int i = 0; i < pageImages.length; i++) {
			ImageView imageView = new ImageView(mActivity);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			pageImages[i] = imageView;

		}
		viewPager.setCurrentItem(0);
		viewPager.setAdapter(new BannerPagerAdapter(mActivity, pageImages, viewPager));
		// Added before the final jump so that a non-zero initialBannerIndex also moves the white
		// dot.
		viewPager.addOnPageChangeListener(new ScrollToSelectedRunnable(this));
		// Clearing pending messages first keeps a single auto-scroll loop even if this method runs
		// again.
		handler.removeMessages(MSG_AUTO_SCROLL);
		handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, BANNER_DELAY_MILLIS);
		
		// ViewPager clamps an out-of-range index to the nearest valid page, so a bad extra still
		// lands on a real page.
		viewPager.setCurrentItem(initialBannerIndex);
	}

	/**
	 * 选中indicatorImages中的一个，以白色表示，其他不选中
	 */
	final void selectBanner(int selected) {
		// Expects an index within indicatorImages; an index outside it leaves every dot in the
		// normal state.
		for (int i = 0; i < indicatorImages.length; i++) {
			if (i == selected) {
				indicatorImages[i]
						.setBackgroundResource(R.drawable.hot_item_selected_white);
			} else {
				indicatorImages[i]
						.setBackgroundResource(R.drawable.hot_item_normal);
			}
		}
	}

	/**
	 * Serves one page per entry in images, reusing the views prebuilt by initBanner instead of
	 * creating new ones.
	 */
	public class BannerPagerAdapter extends PagerAdapter {
		private ImageView[] images;
		private ViewPager viewPager;

		public BannerPagerAdapter(Context context, ImageView[] images,
								  ViewPager viewPager) {
			this.images = images;
			this.viewPager = viewPager;
		}

		// 获得size
		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so an identity comparison
			// is enough.
			return view == object;
		}

		@Override
		public void destroyItem(View view, int position, Object object) {
			View v = (View) object;
			// Removing the view from the pager lets the same ImageView be added again when its
			// page comes back into range.
			if (v != null) {
				viewPager.removeView(v);
			}
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// The position indexes both images and ApiClient.bannerImages, which initBanner sized
			// equally.
			images[position].setImageResource(ApiClient.bannerImages[position]);
			// CENTER_CROP here replaces the FIT_XY set in initBanner.
			images[position].setScaleType(ImageView.ScaleType.CENTER_CROP);
			viewPager.addView(images[position]);
			// A new click listener is attached each time the page is instantiated.
			images[position]
					.setOnClickListener(new ProvinceChangeListener(this));
			return images[position];
		}
	}

	@Override
	public void onHeadButtonClick(int id) {
		// Id 0 closes the screen with the same slide-down animation that the back key uses.
		switch (id) {
		case 0:
			finish();
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
			break;

		default:
			break;
		}
	}

	// 滚动时让顶部购买栏停留在购买栏原位置或页面顶部
	@Override
	public void onScrollChanged(int scrollY) {
		// With buyLayout at 800 px, a scroll of 300 keeps the bar at 800, over the in-page bar; a
		// scroll of 1000 moves it to 1000, so it follows the scroll.
		int top = Math.max(scrollY, buyLayout.getTop());
		// layout() places the view directly without changing its layout params, so the next layout
		// pass would undo it; the global layout listener reapplies it.
		topBuyLayout.layout(0, top, topBuyLayout.getWidth(),
				top + topBuyLayout.getHeight());
	}

	@Override
	public void onClick(View v) {
		// City panels map to fixed indexes 0 to 3, and each tap is ignored until the list has
		// loaded and holds that index.
		switch (v.getId()) {
		case R.id.rl_qcode_xm:
			com.umeng.analytics.b.b(mActivity, "qcodeCity");
			if (cityLoaded)
				if (cityList.size() > 0) {
					if (cityList.get(0) != null) {
						showCity(0);
					}
				}
			break;
		case R.id.rl_qcode_sh:
			com.umeng.analytics.b.b(mActivity, "qcodeCity");
			if (cityLoaded)
				if (cityList.size() > 1) {
					if (cityList.get(1) != null) {
						showCity(1);
					}
				}
			break;
		case R.id.rl_qcode_fz:
			com.umeng.analytics.b.b(mActivity, "qcodeCity");
			if (cityLoaded)
				if (cityList.size() > 2) {
					if (cityList.get(2) != null) {
						showCity(2);
					}
				}
			break;
		case R.id.rl_qcode_wh:
			com.umeng.analytics.b.b(mActivity, "qcodeCity");
			if (cityLoaded)
				if (cityList.size() > 3) {
					if (cityList.get(3) != null) {
						showCity(3);
					}
				}
			break;
		case R.id.btn_pay_qcode:
			com.umeng.analytics.b.b(mActivity, "qcodeBuyImmediately");
			// Passes the prices and the Alipay flag under the keys QcodeCashierActivity reads;
			// they are null and false if the config has not arrived yet.
			Intent intent = new Intent(this, QcodeCashierActivity.class);
			intent.putExtra("money", money);
			intent.putExtra("prime_money", primeMoney);
			intent.putExtra("ali_pay_switch", aliPaySwitch);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the activity closes with its slide animation instead of the default
		// transition.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** Moves the banner on one page every BANNER_DELAY_MILLIS, wrapping after the last. */
	static class BannerHandler extends Handler {
		/**
		 * A weak reference, so queued delayed messages do not keep a closed activity alive.
		 */
		private final WeakReference<QcodeActivity> ref;

		BannerHandler(QcodeActivity activity) {
			ref = new WeakReference<QcodeActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			QcodeActivity activity = ref.get();
			// Returning without re-posting ends the loop once the activity is gone or finishing.
			if (activity == null || activity.isFinishing()) {
				return;
			}
			switch (msg.what) {
			case MSG_AUTO_SCROLL:
				// pageImages is null until initBanner runs, and that case counts as zero pages.
				int count = activity.pageImages == null ? 0 : activity.pageImages.length;
				if (count > 1) {
					// Wraps back to the first page after the last: with 3 pages, page 2 goes to (2
					// + 1) % 3 = 0.
					activity.viewPager.setCurrentItem((activity.viewPager.getCurrentItem() + 1) % count);
				}
				// Re-posting even when there is one page or none keeps the loop alive, and
				// removing first prevents two ticks from being queued.
				removeMessages(MSG_AUTO_SCROLL);
				sendEmptyMessageDelayed(MSG_AUTO_SCROLL, BANNER_DELAY_MILLIS);
				break;
			}
		}
	}

	/** Places the top buy bar once the layout is measured. */
	static class ProvinceXmlHandler implements ViewTreeObserver.OnGlobalLayoutListener {
		private final QcodeActivity activity;

		ProvinceXmlHandler(QcodeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onGlobalLayout() {
			// Uses the current scroll offset, so the bar is placed correctly even before any
			// scroll event.
			activity.onScrollChanged(activity.scrollView.getScrollY());
		}
	}

	/** Keeps the dots on the banner shown. */
	static class ScrollToSelectedRunnable implements ViewPager.OnPageChangeListener {
		private final QcodeActivity activity;

		ScrollToSelectedRunnable(QcodeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Only the selection matters for the dots, so the two scroll callbacks are left empty.
			activity.selectBanner(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * Banner taps: the banners are fixed pictures (ApiClient.bannerImages) with no target, so a
	 * tap only takes the touch from the pager.
	 */
	class ProvinceChangeListener implements View.OnClickListener {
		private final BannerPagerAdapter adapter;

		ProvinceChangeListener(BannerPagerAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(View v) {
		}
	}

	/** Price of a Q code (now and before) and whether Alipay is offered, for the buy bars. */
	static class ConfigCallback extends JsonHttpResponseHandler {
		private final QcodeActivity activity;

		ConfigCallback(QcodeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// Needs a status of 200 and a data object; otherwise the prices stay as they were and
			// money stays null.
			JSONObject data = response.optJSONObject("data");
			if (response.optInt("status") != 200 || data == null) {
				return;
			}
			// optString gives an empty string and optBoolean gives false for missing keys, so a
			// partial config shows empty prices.
			activity.money = data.optString("money");
			activity.primeMoney = data.optString("prime_money");
			activity.aliPaySwitch = data.optBoolean("ali_pay_switch");
			// Both bars get the same values, so the floating and in-page copies always match.
			activity.tvPriceBuy.setText(activity.money);
			activity.tvPriceTop.setText(activity.money);
			activity.tvPrimeCostBuy.setText(activity.primeMoney);
			activity.tvPrimeCostTop.setText(activity.primeMoney);
		}
	}

	/**
	 * The four cities' panels (xm, sh, fz, wh in list order): name, buyers and cover; the first
	 * city's details are shown and the panels become clickable.
	 */
	static class CityListCallback extends JsonHttpResponseHandler {
		private final QcodeActivity activity;

		CityListCallback(QcodeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			JSONArray data = response.optJSONArray("data");
			if (response.optInt("status") != 200 || data == null) {
				return;
			}
			// The list is replaced rather than appended to, so a repeated load does not duplicate
			// cities.
			activity.cityList.clear();
			activity.cityList.addAll(JSON.parseArray(data.toString(), NBeanQcodeCityInfo.class));
			TextView[] names = { activity.tvCityXm, activity.tvCitySh, activity.tvCityFz, activity.tvCityWh };
			TextView[] customers = { activity.tvXmCustomer, activity.tvShCustomer, activity.tvFzCustomer,
					activity.tvWhCustomer };
			CaseImageView[] covers = { activity.imgXm, activity.imgSh, activity.imgFz, activity.imgWh };
			// Fills at most four panels: a list of two leaves the last two panels as laid out, and
			// cities past the fourth get no panel.
			for (int i = 0; i < names.length && i < activity.cityList.size(); i++) {
				NBeanQcodeCityInfo city = activity.cityList.get(i);
				names[i].setText(city.city_name);
				customers[i].setText(String.valueOf(city.buy_count));
				// A city without a cover leaves its panel's image as it was.
				if (city.cover != null) {
					ImageLoaderMgr.getInstance().displayImage(city.cover.url, covers[i]);
				}
			}
			// The flag is set only after the list is filled, so onClick never sees a half-built
			// list.
			activity.cityLoaded = true;
			// An empty list leaves the detail area untouched.
			if (activity.cityList.size() > 0) {
				activity.showCity(0);
			}
		}
	}
}
