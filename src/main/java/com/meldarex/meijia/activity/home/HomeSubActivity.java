/*
 * Shows a screen of decoration packages: a header with a picture pager, dot indicator, price and
 * order-count labels, a detail list and a row of package tabs, all inside one list header.
 * onCreate reads the launching intent, builds the title bar, then builds the list, whose header is
 * filled first from cached packages and again when the network response arrives. Choosing a tab
 * calls showPackage, which refills the shared pictures list, resets the pager and updates the
 * labels. updatePageIndicator then redraws the dots, and refreshHeader copies the chosen package
 * into the detail list's bean. A broadcast with ACTION_BROADCAST_FINISH closes the screen.
 */
package com.meldarex.meijia.activity.home;

import com.meldarex.meijia.module.Bean.BeanGoodsPackage;

import com.meldarex.meijia.module.Bean.BeanGoodsPackagePicture;

import com.meldarex.meijia.module.Bean.NBeanUserFile;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.FreeAppointmentActivity;
import com.meldarex.meijia.activity.WebActivity;
import com.meldarex.meijia.adapter.HomeHeaderAdapter;
import com.meldarex.meijia.adapter.PackageHeaderAdapter;
import com.meldarex.meijia.adapter.PicturePagerAdapter;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.config.ApiCallbacks;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.manager.CacheManager;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.receiver.MyReceiver;
import com.meldarex.meijia.utils.ScreenUtil;
import com.meldarex.meijia.utils.LocationHolder;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeSubActivity extends BaseActivity implements View.OnClickListener,TabHost.TabContentFactory,CustomHeadLayout.OnHeadClickListener{
	
	private static final String TAG = "HomeSubActivity";
	public static final String EXTRA_TAB_LOGO_IDS = "tabLogoIds";
	public static final String EXTRA_TAB_TITLES = "tabTitles";
	public static final String EXTRA_TAB_INDEX = "tabIndex";
	public static final String EXTRA_POSITION = "position";
	public static final String EXTRA_TAO_CAN="taoCan";
	public static final String ACTION_BROADCAST_FINISH = "broadcast_finish";
	public static final String EXTRA_GOODS_PACKAGE_STYLE = "XBeanGoodsPackageStyle";
	
	
	private HorizontalScrollView headerScrollView;
	private HorizontalScrollView tabScrollView;
	private int selectedTabIndex;
	private int[] tabLogoIds;
	private String[] tabTitles;
	private TabHost contentTabHost;
	private TabHost imageTabHost;
	private int selectedIndex;
	/**
	 * Package-private so GoodsPackageResponseHandler can clear and refill it in place; it is
	 * created once and the same list object is kept afterwards.
	 */
	ArrayList<BeanGoodsPackage> goodsPackages;
	/**
	 * Set from the intent in setupTabImages and replaced by showPackage; refreshHeader copies from
	 * it.
	 */
	private BeanGoodsPackage selectedPackage;
	
	// header UI 
	private LinearLayout headerView;
	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private ArrayList<BeanGoodsPackagePicture> pictures;
	private PicturePagerAdapter pagerAdapter;
	private PackageHeaderAdapter headerAdapter;
	private BeanGoodsPackage headerPackage;
	private TextView priceText;
	private TextView orderCountText;
	private ListView listView;
	
	/**
	 * Height of the picture pager in pixels, computed in onCreate before setupViewPager reads it.
	 */
	private int pictureHeight;
	private UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_sub);
		requestManager.trackPage("App_777Package_Page");
		int sw = ScreenUtil.getScreenWidth(this);
		// Two thirds of the screen width minus 20dp; e.g. width 1080 and density 3 give (1080 -
		// 60) * 2 / 3 = 680 px.
		pictureHeight = (sw - ScreenUtil.dip2px(this, 20.0F)) * 2 / 3;
		registerFinishReceiver();
		// Must run before setupListView, which passes tabTitles, tabLogoIds and selectedTabIndex
		// to HomeHeaderAdapter.
		readIntentExtras();
		setupTitleBar();
		setupListView();		
	}
	

	@Override
	public void onResume(){
		super.onResume();
		MobclickAgent.onEvent(this, "Allinclusive777browse");
	}

	private void registerFinishReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_BROADCAST_FINISH);
		registerReceiver(finishReceiver, filter);
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if(finishReceiver != null){
			unregisterReceiver(finishReceiver);
		}
	}
	
	private void readIntentExtras(){
		tabTitles=getIntent().getStringArrayExtra(EXTRA_TAB_TITLES);
		tabLogoIds=getIntent().getIntArrayExtra(EXTRA_TAB_LOGO_IDS);
		String tab=getIntent().getStringExtra(EXTRA_TAB_INDEX);
		// If several titles match, the last one wins; if none match, selectedTabIndex stays 0.
		// tabTitles must be present in the intent or this loop throws.
		for(int i=0;i<tabTitles.length;i++){
			if(tabTitles[i].equals(tab)){
				selectedTabIndex=i;
			}
		}
	}

	/************************** 设置ListView **************************/
	private void setupListView(){
		listView = (ListView) findViewById(R.id.home_sub_listview);
		headerView = (LinearLayout) getLayoutInflater().inflate(R.layout.header_decorate, null);
		// Fills the header before it is attached to the list, so the header is already built when
		// the adapter is set.
		loadGoodsPackages();
		listView.addHeaderView(headerView);
		HomeHeaderAdapter adapter = new HomeHeaderAdapter(this, listView, imageTabHost, contentTabHost, headerScrollView, tabScrollView, selectedTabIndex, selectedIndex, tabTitles, tabLogoIds);		
		listView.setAdapter(adapter);
	}
	
	private void loadGoodsPackages() {
		if (goodsPackages == null) {
			goodsPackages = new ArrayList<BeanGoodsPackage>();
			// Seeds the screen with the last list saved under TAG; -1L is passed as the second
			// argument to the cache lookup.
			ArrayList<BeanGoodsPackage> list = (ArrayList<BeanGoodsPackage>) CacheManager.getInstance().get(HomeSubActivity.TAG, -1L);
			if (list != null && list.size() > 0) {
				goodsPackages.addAll(list);
			}
		}
		// Order matters: showPackage, reached from setupTabImages, needs the pager, pictures list
		// and indicator from setupViewPager. refreshHeader needs headerPackage and headerAdapter
		// from setupDetailList.
		setupViewPager();
		setupDetailList();
		setupTabImages();
		// Runs after the cached data is drawn; a successful response rebuilds the tabs through
		// GoodsPackageResponseHandler.
		requestGoodsPackages();
	}
	
	private void setupDetailList(){
		ListView listView=(ListView)headerView.findViewById(R.id.noScrollListView1);
		// Transparent selector so rows show no pressed highlight; the footer below adds a 1dp
		// divider line under the rows.
		listView.setSelector(getResources().getDrawable(android.R.color.transparent));
		View footerView = getLayoutInflater().inflate(R.layout.horizontal_line2, null);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(context, 1.0F));
		footerView.setLayoutParams(params);
		listView.addFooterView(footerView);
		// An empty bean owned by this screen and held by the adapter; refreshHeader mutates it
		// rather than replacing it, so the adapter keeps seeing current data.
		headerPackage = new BeanGoodsPackage();
		headerAdapter = new PackageHeaderAdapter(context, headerPackage);
		listView.setAdapter(headerAdapter);
	}
	
	/**
	 * Field initializers run before onCreate's body, so the receiver exists when
	 * registerFinishReceiver uses it.
	 */
	private MyReceiver finishReceiver = new FinishReceiver(this);
	
	/**
	 * 获取得到最新的数据
	 */
	private void requestGoodsPackages() {
		GoodsPackageResponseHandler handler = new GoodsPackageResponseHandler(this);
		// Passes the arguments 1 and 10 with a handler that keeps only a reference to this
		// activity.
		requestManager.getGoodsPackages(Integer.valueOf(1), Integer.valueOf(10), handler);
	}
	
	/************************** 设置ListView Header中的Tab **************************/
	/**
	 * 生成套餐Tab图片，并选中传入的套餐
	 */
	
	final void setupTabImages(){
		// At least one tab is built, so an empty or missing list still shows one blank placeholder
		// tab.
		final int packageCount = goodsPackages != null ? (goodsPackages.size() != 0 ? goodsPackages.size() : 1) : 1; 
		
		int outterSpacing = ScreenUtil.dip2px(this, 10.0F);
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		// Fits four tabs with five gaps across the screen; e.g. width 1080 and 30 px spacing give
		// (1080 - 150) / 4 = 232 px.
		int tabImageSize = (screenWidth - outterSpacing * 5) / 4;
		HorizontalScrollView scrollView = (HorizontalScrollView) headerView.findViewById(R.id.horizontalScrollView);
		TabHost tabHost = (TabHost) headerView.findViewById(R.id.tabhostImage);
		// TabHost needs setup() before addTab; clearAllTabs removes the tabs from an earlier build
		// when the network response triggers a rebuild.
		tabHost.setup();
		if (tabHost.getTabWidget().getChildCount() > 0) {
			tabHost.clearAllTabs();
		}
		tabHost.setPadding(0, 0, outterSpacing, 0);
		View tabLayout;
		for (int i = 0; i < packageCount; i++) {
			tabLayout = getLayoutInflater().inflate(R.layout.item_decorate_header001, null);
			ImageView imageView =(ImageView) tabLayout.findViewById(R.id.imageView1);
			TextView packageName = (TextView) tabLayout.findViewById(R.id.tv_customer_name);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(tabImageSize, tabImageSize);
			imageView.setLayoutParams(params);
			// Each tab uses this activity as its content factory, so its content is the empty view
			// from createTabContent; the pictures are shown by the header pager.
			tabHost.addTab(tabHost.newTabSpec("tag"+i).setIndicator(tabLayout).setContent(this));
			
			if (goodsPackages != null && goodsPackages.size() > i) {
				BeanGoodsPackage goodsPackage = goodsPackages.get(i);
				if (goodsPackage != null) {
					packageName.setText(goodsPackage.getName());
					List<BeanGoodsPackagePicture> pictureList = goodsPackage.getPictures();
					if (pictureList != null && pictureList.size() > 0) {
						BeanGoodsPackagePicture goodsPackagePicture = pictureList.get(0);
						if (goodsPackagePicture != null) {
							NBeanUserFile userFile = goodsPackagePicture.getPicture();
							if (userFile != null) {
								String url = userFile.getUrl();
								String imageUrl = ScreenUtil.formatImageUrl(url);
								
								ImageLoaderMgr.getInstance().displayImage(imageUrl, imageView);
							}
						}
					}
				}
			}
		}
		// The listener is attached only after all tabs are added, so tab changes made while adding
		// them do not call showPackage.
		tabHost.setOnTabChangedListener(new PackageTabChangeListener(this, tabHost));
		// Re-read on every build, so after a refresh the package passed in the intent is looked up
		// again in the new list.
		selectedPackage = (BeanGoodsPackage) getIntent().getSerializableExtra(EXTRA_TAO_CAN);
		if (selectedPackage == null) {
			// With no package in the intent, the first-selected tab is shown explicitly.
			showPackage(tabHost.getCurrentTab());
		} else {
			if (goodsPackages != null && goodsPackages.size() > 0) {
				for (int i = 0; i < goodsPackages.size(); i++) {
					BeanGoodsPackage bean = goodsPackages.get(i);
					// Matches by id, and only when a tab exists at that index; e.g. a match at i =
					// 2 with 232 px tabs scrolls the row to x = 464.
					if (bean != null && bean.getId() == selectedPackage.getId()
							&& tabHost.getTabWidget().getChildCount() > i) {
						tabHost.setCurrentTab(i);
						scrollView.smoothScrollTo(tabImageSize * i, 0);
						break;
					}
				}
			}
		}
	}
	
	
	/************************** 填充数据 ***********************************/
	final void showPackage(final int index) {
		// An out-of-range index, such as the placeholder tab's 0 on an empty list, leaves the
		// header unchanged.
		if (goodsPackages != null && goodsPackages.size() > index) {
			selectedPackage = goodsPackages.get(index);
			if (selectedPackage != null) {
				List<BeanGoodsPackagePicture> packagePictures = selectedPackage.getPictures();
				if (packagePictures != null && isFinishing() == false) {
					// pictures is the list held by pagerAdapter, so it is cleared and refilled in
					// place before notifyDataSetChanged.
					pictures.clear();
					pictures.addAll(packagePictures);
					pagerAdapter.notifyDataSetChanged();
					
					viewPager.setCurrentItem(0); // 显示滑到首页
					updatePageIndicator(viewPager.getCurrentItem());
				}
				if (priceText != null) {
					String price = selectedPackage.getPrice();
					// Drops the fraction: "777.00" becomes "777", then the per-square-metre unit
					// is appended.
					if (price.contains(".")) {
						price = price.subSequence(0, price.indexOf(".")).toString();
					}
					price = price + "元/平方米";
					priceText.setText(price);
				}
				if (orderCountText != null) {
					String orderCount = "已有" + selectedPackage.getOrderCount() + "名业主选择";
					orderCountText.setText(orderCount);
				}
			}
		}
	}

	private void setupViewPager(){
		viewPager = (ViewPager) headerView.findViewById(R.id.viewPager);
		indicatorLayout = (LinearLayout) headerView.findViewById(R.id.indicator);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, pictureHeight);
		viewPager.setLayoutParams(params);
		// Created empty here and shared with PicturePagerAdapter; showPackage changes its
		// contents.
		pictures = new ArrayList<BeanGoodsPackagePicture>();
		pagerAdapter = new PicturePagerAdapter(this, getSupportFragmentManager(), pictures,0);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PicturePageChangeListener(this));
		// With no pictures yet, this leaves the indicator empty.
		updatePageIndicator(0);
		headerView.findViewById(R.id.linear_pingJia).setOnClickListener(this);
		priceText = (TextView) headerView.findViewById(R.id.tv_price);
		orderCountText = (TextView) headerView.findViewById(R.id.tv_nums);
	}
	
	final void updatePageIndicator(int selectedIndex) {
		int pictureSize = pictures.size();
		// The dots are rebuilt only when their count differs from the picture count; otherwise the
		// existing dots are recoloured.
		if (indicatorLayout.getChildCount() != pictureSize) {
			indicatorLayout.removeAllViews();
			ImageView imageView;
			LinearLayout.LayoutParams params;
			for (int i = 0; i < pictureSize; i++) {
				imageView = new ImageView(context);
				params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = 5;
				params.rightMargin = 5;
				imageView.setLayoutParams(params);
				
				if (i == 0) {
					imageView.setBackgroundResource(R.drawable.hot_item_selected_red);
				} else {
					imageView.setBackgroundResource( R.drawable.hot_item_normal);
				}
				indicatorLayout.addView(imageView);
			}
			// After a rebuild the first dot is marked selected, so the index passed to
			// refreshHeader is reset to match.
			selectedIndex = 0; // 重新添加后，默认都显示第一张
		} else {
			View view;
			for (int i = 0; i < pictureSize; i++) {
				view = indicatorLayout.getChildAt(i);
				// E.g. 3 pictures and selectedIndex 1: dot 1 turns red and dots 0 and 2 turn
				// normal.
				if (i == selectedIndex) {
					view.setBackgroundResource(R.drawable.hot_item_selected_red);
				} else {
					view.setBackgroundResource( R.drawable.hot_item_normal);
				}
			}
		}
		refreshHeader(selectedIndex);
	}
	
	private void refreshHeader(int position) {
		if (selectedPackage != null && headerPackage != null) {
			// Copies pictures and name into the adapter's bean and passes the current page as the
			// selected position.
			headerPackage.setPictures(selectedPackage.getPictures());
			headerPackage.setName(selectedPackage.getName());
			headerAdapter.setSelectedPosition(position);
			headerAdapter.notifyDataSetChanged();
		}
	}
	
	/************************** 设置标题栏 **************************/
	private void setupTitleBar() {
		CustomHeadLayout layout = (CustomHeadLayout) findViewById(R.id.topLayout);
		layout.setTitle("美家装修", false);
		layout.setRightImage(R.drawable.btn_tab_share);
		// Positions 0 and 3 are the ones handled in onTitleBarItemClick.
		layout.setButtonVisibility(true, false, false, true, false);
		layout.setOnHeadClickListener(this);
		
		findViewById(R.id.bt_reserve).setOnClickListener(this);
	}

	@Override
	public void onTitleBarItemClick(int position) {
		switch (position) {
		case 0:
			finish();
			break;
		case 3:
			// 分享
			MobclickAgent.onEvent(this, "UMengShare");
			// Title and content come from LocationHolder's shared fields; the link is the
			// APP_LOADURL string resource.
			new ShareDialog(context, shareService,
					LocationHolder.getInstance().shareTitle, LocationHolder.getInstance().shareContent, null,
					getResources().getString(R.string.APP_LOADURL), false, false)
					.show();
			break;

		default:
			break;
		}
	}	
	
	/************************** 填充数据 end ***********************************/

	
	/************************** Click事件处理 ***********************************/
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		int resID=view.getId();
		switch (resID) {
		case R.id.bt_reserve:
			MobclickAgent.onEvent(this, "homeSubReserve");
			requestManager.trackEvent("App_777Package_Page_777Package_Free_Appointment");
			
			// The "already ordered" check runs before the login check, so it applies to whatever
			// user userManager returns.
			if("Yes".equals(userManager.getUser().getOrdered())){
				BdToastUtil.show("您已创建过订单");
				return;
			}
			if(userManager.isLogin()){
				// A logged-in user books directly with their stored mobile number. Others are sent
				// to FreeAppointmentActivity with the same type and source values as extras.
				requestManager.freeAppointment("777Package", userManager.getUser().getMobile(), null, null, "app_777_package_top", "777套餐页面预约");
			}else{
				intent.setClass(HomeSubActivity.this, FreeAppointmentActivity.class);
				intent.putExtra("type", "777Package");
				intent.putExtra("source_page", "app_777_package_top");
				intent.putExtra("source_page_name", "777套餐页面预约");
				startActivity(intent);
			}
			break;
		case R.id.linear_pingJia:
			intent.setClass(HomeSubActivity.this , WebActivity.class);
			String webUrl = ApiConfig.WEB_HOST+ getResources().getString(R.string.HTML_YEZHUPINGJIA);
			// Builds web host + review page path + "?" + the common parameters from StringUtils.
			intent.putExtra("url", webUrl + "?" + StringUtils.getUrlParams());
			intent.putExtra("title", "业主评价");
			startActivity(intent);
			break;
		}
	}

	@Override
	public View createTabContent(String tag) {
		// A zero-size placeholder that satisfies TabHost's need for tab content.
		View view = new View(this);
		view.setMinimumHeight(0);
		view.setMinimumWidth(0);
		return view;
	} 
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Asks the share service for a handler matching requestCode; when one is found, it
		// receives the result.
		UMSsoHandler ssoHandler = shareService.b().a(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	


	/**
	 * 收到关闭广播时关闭本页
	 */
	static class FinishReceiver extends MyReceiver {
		/**
		 * Holds the activity so onReceive can finish it.
		 */
		private final HomeSubActivity activity;

		FinishReceiver(HomeSubActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			activity.finish();
		}
	}

	/**
	 * 套餐列表：替换并缓存，然后重新生成套餐Tab
	 */
	static class GoodsPackageResponseHandler implements ApiCallbacks.ApiCallback {
		private final HomeSubActivity activity;

		GoodsPackageResponseHandler(HomeSubActivity activity) {
			this.activity = activity;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(java.util.HashMap<String, String> headers, Object result) {
			// Results that are not a List are ignored, as are responses that arrive after the
			// screen started finishing.
			if (!(result instanceof List) || activity.isFinishing()) {
				return;
			}
			activity.goodsPackages.clear();
			activity.goodsPackages.addAll((List<BeanGoodsPackage>) result);
			// Caches a copy under TAG, the key loadGoodsPackages reads on the next launch.
			CacheManager.getInstance().setCache(TAG, new ArrayList<BeanGoodsPackage>(activity.goodsPackages),
					CacheManager.CACHE_FLAG_DEFAULT);
			// Rebuilds the tabs from the new list, which also reapplies the intent's selected
			// package.
			activity.setupTabImages();
		}

		@Override
		public void onFailed(BeanError error) {
		}
	}

	/**
	 * 切换套餐Tab：显示所选套餐
	 */
	static class PackageTabChangeListener implements TabHost.OnTabChangeListener {
		private final HomeSubActivity activity;
		private final TabHost tabHost;

		PackageTabChangeListener(HomeSubActivity activity, TabHost tabHost) {
			this.activity = activity;
			this.tabHost = tabHost;
		}

		@Override
		public void onTabChanged(String tabId) {
			// Uses the host's current index rather than tabId, since tags are only "tag" plus the
			// index.
			activity.showPackage(tabHost.getCurrentTab());
		}
	}

	/**
	 * 套餐图片翻页时更新指示点
	 */
	static class PicturePageChangeListener implements ViewPager.OnPageChangeListener {
		private final HomeSubActivity activity;

		PicturePageChangeListener(HomeSubActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Keeps the dots and the detail list in step with the page now shown.
			activity.updatePageIndicator(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}
