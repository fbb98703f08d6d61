/*
 * Shows a decoration package detail page in one of two styles, package or renovate, picked by an
 * Intent extra, and can jump straight to the brand or cost section. On create, and again on every
 * resume, it fetches three server settings: the per-button sublevel links, the open-city list and
 * the user's package state. Button clicks look up a link by alias in the sublevel map and either
 * open it in a bottom dialog holding a WebView or start another activity. The cost button computes
 * a price from the entered area. Reservations from the page or the dialog go through
 * reserveAppointment, and a static flag lets only one request be in flight. Static nested
 * listeners and response handlers keep a reference to the activity and write its fields directly,
 * so those fields are state shared between network callbacks and click handlers.
 */
package com.meldarex.meijia.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebViewClient;
import cz.msebera.android.httpclient.Header;
import org.json.JSONArray;
import org.json.JSONObject;
import com.meldarex.meijia.module.mine.v.ChatActivity;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.AdvantageAdapter;
import com.meldarex.meijia.adapter.HomeSubInclusiveBrandAdapter;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.newbean.NBeanSublevel;
import com.meldarex.meijia.newbean.NBeanSublevelBtnUrl;
import com.meldarex.meijia.utils.AppInfoUtils;
import com.meldarex.meijia.utils.DensityUtil;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.widget.CustomDialog;
import com.meldarex.meijia.widget.ListenerScrollView;
import com.meldarex.meijia.widget.NoScrollListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Link buttons work only after a sublevel request has succeeded. Until then sublevelList is null,
 * and each link button does nothing beyond its event call.
 */
public class NewHomeSubInclusiveActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Static, so the flag is shared by every instance of this page: while it is set, until the
	 * request finishes, every later reserveAppointment call in this process returns before posting.
	 */
	public static boolean reservationSent = false;	// 当前页面是否已经发起过预约

	/**
	 * Extra key read in onCreate. Its values are STYLE_PACKAGE (0) and STYLE_RENOVATE (1); a
	 * missing extra falls back to 0, the package style.
	 */
	public static final String EXTRA_PAGER_STYLE = "pagerStyle";
	public static final int STYLE_PACKAGE = 0;
	public static final int STYLE_RENOVATE = STYLE_PACKAGE + 1;

	public static final String EXTRA_IS_PUSH_IN = "isPushIn";

	/**
	 * Extra key read in onCreate. LOCATION_BRAND (0) or LOCATION_COST (1) picks the section to
	 * scroll to; a missing extra gives -1, which scrolls nowhere.
	 */
	public static final String EXTRA_LOCATION = "location";
	public static final int LOCATION_BRAND = 0;
	public static final int LOCATION_COST = LOCATION_BRAND + 1;

	public static final int DEFAULT_ITEM_COUNT = 5;

	private TextView indicatorText;
	WebView introWebView;

	private ProgressBar loadingProgressBar;

	RelativeLayout headLayout;
	RelativeLayout renovateHeadLayout;
	LinearLayout renovateLayout;

	private NoScrollListView brandListView;
	private HomeSubInclusiveBrandAdapter brandAdapter;

	private LinearLayout consultationLayout;
	Button appointmentButton;
	private TextView costPerSquareText;
	private EditText areaEdit;
	private Button calculateCostButton;
	private TextView costText;
	TextView renovateButton;

	Intent launchIntent;
	TextView mainMaterialText;
	TextView allServiceText;
	TextView acceptanceText;
	TextView overseerText;
	TextView caseButton;
	TextView guaranteeText;
	TextView designStyleText;	// 设计风格
	TextView advantageText;		// 本套餐优势
	private TextView questionButton;
	/**
	 * Set once from the launch Intent, before initViews runs. Every switch on it does nothing for
	 * values other than 0 and 1, so such a value leaves the header texts and visibility as the
	 * layout defines them.
	 */
	int pagerStyle = 0;
	/**
	 * Holds "Yes" or "No" and is written by CityOpenResponseHandler. It stays "No" until that
	 * response arrives.
	 */
	String openStatus = "No";

	private LinearLayout dialogConsultationLayout;
	private Button dialogAppointmentButton;

	/**
	 * Created on the first showWebDialog call and reused afterwards; its content view is replaced
	 * on each call.
	 */
	CustomDialog bottomWebDialog;

	/**
	 * Set to 1 for "package", 2 for "paid" and 0 otherwise. It is passed to QuestionActivity as
	 * "service_state".
	 */
	int serviceState = 0;	// 套餐状态
	/**
	 * The raw "data" string of the service-or-package reply, null until that reply arrives.
	 * Callers pass it as the reservation type, but reserveAppointment overwrites it for styles 0
	 * and 1.
	 */
	String packageType;		// 套餐类型
	String serviceType;

	/**
	 * Null until the first successful sublevel reply. Click handlers treat a non-null value as the
	 * sign that sublevelUrls has been filled.
	 */
	List<NBeanSublevel> sublevelList = null;
	/**
	 * Maps each sublevel alias to its raw value, a JSON text that is parsed into
	 * NBeanSublevelBtnUrl on click. Entries are only added or overwritten, never removed, so a
	 * reload keeps aliases that a later reply leaves out.
	 */
	Map<String, String> sublevelUrls = new HashMap<String, String>();
	String cityCode;

	private RelativeLayout americanLayout;
	private RelativeLayout modernLayout;

	/**
	 * The sections whose first appearance ScrollListener tracks, matched by index with
	 * optionFlags. Entries left null are skipped there.
	 */
	private LinearLayout firstSectionLayout;
	private LinearLayout secondSectionLayout;
	private LinearLayout thirdSectionLayout;
	private LinearLayout fourthSectionLayout;
	private LinearLayout fifthSectionLayout;
	private LinearLayout sixthSectionLayout;
	private LinearLayout seventhSectionLayout;
	private LinearLayout eighthSectionLayout;
	private LinearLayout ninthSectionLayout;
	private LinearLayout tenthSectionLayout;

	private ImageView caseImage1;
	private ImageView caseImage2;

	private AdvantageAdapter advantageAdapter;
	LinearLayout bottomLayout;
	private NoScrollListView advantageListView;

	LinearLayout allServiceLayout;		// 全部服务
	LinearLayout acceptanceLayout;		// 验收
	LinearLayout overseerLayout;		// 巡检
	LinearLayout caseLayout;			// 案例
	LinearLayout guaranteeLayout;		// 售后保修
	LinearLayout servicePositionLayout;	// 服务定位
	LinearLayout questionLayout;		// 常见问题

	private RelativeLayout backLayout;
	private RelativeLayout costContainer;

	TextView openCityText;
	TextView unopenCityText;

	private ImageView closeImage;

	/* 套餐各项入口 */
	private LinearLayout designLayout;
	private LinearLayout materialLayout;
	private LinearLayout constructionLayout;
	private LinearLayout serviceLayout;

	/* 旧房各项入口 */
	private LinearLayout renovateSectionLayout;
	private LinearLayout renovateDesignLayout;
	private LinearLayout renovateMaterialLayout;
	private LinearLayout renovateConstructionLayout;
	private LinearLayout renovateServiceLayout;

	private int location;
	/**
	 * Screen height less 50 dp, computed in initViews. ScrollListener adds it to the scroll offset
	 * to get the lowest visible y.
	 */
	int contentWidth;

	/**
	 * One flag per section field, in the same order. A flag turns true the first time its section
	 * comes into view and stays true for this instance.
	 */
	boolean[] optionFlags = { false, false, false, false, false, false, false, false, false, false };
	boolean[] extraOptionFlags = { false, false, false, false, false, false, false, false, false, false, false };

	/* 滚动视图 */
	private ListenerScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newsubinclusive);

		Intent i = getIntent();
		location = i.getIntExtra(EXTRA_LOCATION, -1);
		pagerStyle = i.getIntExtra(EXTRA_PAGER_STYLE, 0);

		initViews();
		// Posted so the scroll runs after the first layout pass. Before that pass, brandLayout and
		// costLayout report a top of 0 and the jump would land at the start of the page.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollToLocation();
			}
		});

		// 载入套餐状态
		loadServiceOrPackage();

		// The three requests are independent, and their replies can arrive in any order. onResume
		// follows onCreate and issues them again, so each is sent twice when the page first opens.
		loadSublevel();
		loadCityOpen();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The event name depends on the style; any other style makes no call.
		switch (pagerStyle) {
			case STYLE_PACKAGE:
				com.umeng.analytics.b.b(mActivity, "browseNewHomeSubInclusiveActivity_browse");
				break;
			case STYLE_RENOVATE:
				com.umeng.analytics.b.b(mActivity, "browseNewHomeSubInclusiveActivity_Renovate_browse");
				break;
			default:
				break;
		}
		// Reloading on every resume refreshes packageType, the sublevel map and the open-city
		// display each time the page comes back to the front.
		loadServiceOrPackage();
		loadSublevel();
		loadCityOpen();
	}

	/**
	 * Binds views and listeners, and sets texts and visibility from pagerStyle, so pagerStyle must
	 * be read before this runs.
	 */
	private void initViews() {
		indicatorText = (TextView) findViewById(R.id.indicator);
		headLayout = (RelativeLayout) findViewById(R.id.rl_head);
		renovateHeadLayout = (RelativeLayout) findViewById(R.id.rl_renovate_head);
		renovateLayout = (LinearLayout) findViewById(R.id.ll_Renovate);

		costPerSquareText = (TextView) findViewById(R.id.tv_costForPerSquare);
		areaEdit = (EditText) findViewById(R.id.et_area);

		// Style 0 shows the package header and hides the renovate header and block; style 1 does
		// the reverse. The per-square text shows the same 0.75 divisor and unit price that the
		// cost calculation uses.
		switch (pagerStyle) {
			case STYLE_PACKAGE:
				indicatorText.setText("全包装修777元/m²");
				costPerSquareText.setText("/0.75x777元/m²");
				areaEdit.setHint(R.string.edittext_hint);
				headLayout.setVisibility(View.VISIBLE);
				renovateHeadLayout.setVisibility(View.GONE);
				renovateLayout.setVisibility(View.GONE);
				break;
			case STYLE_RENOVATE:
				indicatorText.setText("旧房精装");
				costPerSquareText.setText("/0.75x964元/m²");
				areaEdit.setHint(R.string.edittext_hint1);
				headLayout.setVisibility(View.GONE);
				renovateHeadLayout.setVisibility(View.VISIBLE);
				renovateLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}

		brandListView = (NoScrollListView) findViewById(R.id.nsl_brand);
		brandAdapter = new HomeSubInclusiveBrandAdapter(mActivity);
		brandListView.setAdapter(brandAdapter);
		brandListView.setOnItemClickListener(new BrandItemClickListener());

		renovateButton = (TextView) findViewById(R.id.btn_renovate);
		renovateButton.setOnClickListener(this);

		allServiceLayout = (LinearLayout) findViewById(R.id.ll_allservice);
		acceptanceLayout = (LinearLayout) findViewById(R.id.ll_acceptance);
		overseerLayout = (LinearLayout) findViewById(R.id.ll_overseer);
		caseLayout = (LinearLayout) findViewById(R.id.ll_case);
		guaranteeLayout = (LinearLayout) findViewById(R.id.ll_guarantee);
		servicePositionLayout = (LinearLayout) findViewById(R.id.ll_servicePosition);
		questionLayout = (LinearLayout) findViewById(R.id.ll_question);
		backLayout = (RelativeLayout) findViewById(R.id.btnBack);

		designLayout = (LinearLayout) findViewById(R.id.ll_design);
		materialLayout = (LinearLayout) findViewById(R.id.ll_material);
		constructionLayout = (LinearLayout) findViewById(R.id.ll_construction);
		serviceLayout = (LinearLayout) findViewById(R.id.ll_service);

		renovateSectionLayout = (LinearLayout) findViewById(R.id.ll_renovate);
		renovateDesignLayout = (LinearLayout) findViewById(R.id.ll_design_renovate);
		renovateMaterialLayout = (LinearLayout) findViewById(R.id.ll_material_renovate);
		renovateConstructionLayout = (LinearLayout) findViewById(R.id.ll_construction_renovate);
		renovateServiceLayout = (LinearLayout) findViewById(R.id.ll_service_renovate);

		backLayout.setOnClickListener(this);

		designLayout.setOnClickListener(this);
		materialLayout.setOnClickListener(this);
		constructionLayout.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);

		renovateSectionLayout.setOnClickListener(this);
		renovateDesignLayout.setOnClickListener(this);
		renovateMaterialLayout.setOnClickListener(this);
		renovateConstructionLayout.setOnClickListener(this);
		renovateServiceLayout.setOnClickListener(this);

		americanLayout = (RelativeLayout) findViewById(R.id.rl_american);
		modernLayout = (RelativeLayout) findViewById(R.id.rl_modern);
		americanLayout.setOnClickListener(this);
		modernLayout.setOnClickListener(this);

		caseImage1 = (ImageView) findViewById(R.id.img_case1);
		caseImage2 = (ImageView) findViewById(R.id.img_case2);
		caseImage1.setOnClickListener(this);
		caseImage2.setOnClickListener(this);

		scrollView = (ListenerScrollView) findViewById(R.id.lsv_scrollview);

		// brandLayout and costLayout are the scroll targets for scrollToLocation, the area touch
		// listener and the delayed keyboard scroll.
		brandLayout = (LinearLayout) findViewById(R.id.ll_brand);
		costLayout = (LinearLayout) findViewById(R.id.ll_cost);

		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);

		openCityText = (TextView) findViewById(R.id.tv_openCity);
		unopenCityText = (TextView) findViewById(R.id.tv_unopenCity);

		designStyleText = (TextView) findViewById(R.id.btn_designStyle);
		mainMaterialText = (TextView) findViewById(R.id.tv_mainMaterial);
		allServiceText = (TextView) findViewById(R.id.tv_allService);
		acceptanceText = (TextView) findViewById(R.id.tv_acceptance);
		overseerText = (TextView) findViewById(R.id.tv_overseer);
		caseButton = (TextView) findViewById(R.id.btn_case);
		guaranteeText = (TextView) findViewById(R.id.tv_guarantee);
		advantageText = (TextView) findViewById(R.id.tv_advantage);
		questionButton = (TextView) findViewById(R.id.btn_question);

		designStyleText.setOnClickListener(this);
		mainMaterialText.setOnClickListener(this);
		allServiceText.setOnClickListener(this);
		acceptanceText.setOnClickListener(this);
		overseerText.setOnClickListener(this);
		caseButton.setOnClickListener(this);
		guaranteeText.setOnClickListener(this);
		advantageText.setOnClickListener(this);
		questionButton.setOnClickListener(this);

		costText = (TextView) findViewById(R.id.tv_cost);
		costContainer = (RelativeLayout) findViewById(R.id.rl_cost);
		// Hidden until the first cost calculation makes it visible.
		costContainer.setVisibility(View.GONE);
		calculateCostButton = (Button) findViewById(R.id.btn_calculateCost);
		calculateCostButton.setOnClickListener(this);
		consultationLayout = (LinearLayout) findViewById(R.id.ll_consultation);
		consultationLayout.setOnClickListener(this);
		appointmentButton = (Button) findViewById(R.id.btn_appointment);
		appointmentButton.setOnClickListener(this);

		advantageListView = (NoScrollListView) findViewById(R.id.lv_advantage);
		advantageAdapter = new AdvantageAdapter(this);
		advantageListView.setAdapter(advantageAdapter);

		// Both listeners get the activity so they can reach scrollView, costLayout and the
		// calculate button.
		areaEdit.setOnTouchListener(new AreaTouchListener(this));
		areaEdit.setOnEditorActionListener(new AreaEditorActionListener(this));

		// 监听滚动视图
		int headHeight = DensityUtil.dip2px(mActivity, 50.0F);
		// Screen height minus the 50 dp head. For a scroll offset s, ScrollListener treats any y
		// up to s + contentWidth as on screen.
		contentWidth = DensityUtil.getScreenHeight(mActivity) - headHeight;
		scrollView.setOnScrollListener(new ScrollListener(this));
	}

	/**
	 * Scrolls instantly with scrollTo, unlike the smooth scrolls of the area listeners. A location
	 * of -1, or any other unknown value, leaves the scroll position unchanged.
	 */
	final void scrollToLocation() {
		switch (location) {
			case LOCATION_BRAND:
				scrollView.scrollTo(0, brandLayout.getTop());
				break;
			case LOCATION_COST:
				scrollView.scrollTo(0, costLayout.getTop());
				break;
			default:
				break;
		}
	}

	/**
	 * Both styles use the same position-to-page mapping and differ only in event names. Positions
	 * 0 to 7 each pick a fixed page anchor, and the target activity also gets pagerStyle.
	 */
	private class BrandItemClickListener implements AdapterView.OnItemClickListener {
		/**
		 * Created once with the listener and reused for every click, so each click overwrites the
		 * getUrl extra on the same Intent.
		 */
		private Intent brandIntent = new Intent(mActivity, WebHomeSubBrandItemActivity.class);

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			switch (pagerStyle) {
				case STYLE_PACKAGE:
					switch (position) {
						case 0:
							// 地板
							com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Click_floor");
							brandIntent.putExtra("getUrl", "http://m.decor.example/api/package/principal#one");
							break;
						case 1:
							// 墙面
							com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Click_wall");
							brandIntent.putExtra("getUrl", "http://m.decor.example/api/package/principal#two");
							break;
						case 2:
							// 橱柜
							com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Click_showcase");
							brandIntent.putExtra("getUrl", "http://m.decor.example/api/package/principal#three");
							break;
						case 3:
							// 卫浴
							com.umeng.analytics.b.b(mActivity, "NewHNewHomeSubInclusiveActivity_Click_sanitaryWare");
							brandIntent.putExtra("getUrl", "http://m.decor.example/api/package/principal#four");
							break;
						// Position 4 takes the sixth anchor and position 5 the fifth, so position
						// order and anchor order differ here.
						case 4:
							// 吊顶
							com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Click_ceiling");
							brandIntent.putExtra("getUrl", "http://m.decor.example/api/package/principal#six");
							break;
						case 5:
							// 涂料
							com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Click_paint");
							brandIntent.putExtra("getUrl", "http://m.decor.example/api/package/principal#five");
							break;
						case 6:
							// 电器
							com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Click_Electrical");
							brandIntent.putExtra("getUrl", "http://m.decor.example/api/package/principal#seven");
							break;
						case 7:
							// 插座
							com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Click_socket");
							brandIntent.putExtra("getUrl", "http://m.decor.example/api/package/principal#eight");
							break;
						default:
							break;
					}
					break;
				case STYLE_RENOVATE:
					switch (position) {
						case 0:
							// 地板
							com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Renovate_Click_floor");
							brandIntent.putExtra("getUrl", "http://m.decor.example/api/package/principal#one");
							break;
						case 1:
							// 墙面
							com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Renovate_Click_wall");
							brandIntent.putExtra("getUrl", "http://m.decor.example/api/package/principal#two");
							break;
						case 2:
							// 橱柜
							com.umeng.analytics.b.b(mActivity, "NewHNewHomeSubInclusiveActivity_Renovate_Click_showcase");
							brandIntent.putExtra("getUrl", "http://m.decor.example/api/package/principal#three");
							break;
						case 3:
							// 卫浴
							com.umeng.analytics.b.b(mActivity, "NewHNewHomeSubInclusiveActivity_Renovate_Click_sanitaryWare");
							brandIntent.putExtra("getUrl", "http://m.decor.example/api/package/principal#four");
							break;
						case 4:
							// 吊顶
							com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Renovate_Click_ceiling");
							brandIntent.putExtra("getUrl", "http://m.decor.example/api/package/principal#six");
							break;
						case 5:
							// 涂料
							com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Renovate_Click_paint");
							brandIntent.putExtra("getUrl", "http://m.decor.example/api/package/principal#five");
							break;
						case 6:
							// 电器
							com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Renovate_Click_Electrical");
							brandIntent.putExtra("getUrl", "http://m.decor.example/api/package/principal#seven");
							break;
						case 7:
							// 插座
							com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Renovate_Click_socket");
							brandIntent.putExtra("getUrl", "http://m.decor.example/api/package/principal#eight");
							break;
						default:
							break;
					}
					break;
				default:
					break;
			}

			// Added on every click so the brand page receives the style that opened it.
			brandIntent.putExtra("pagerStyle", pagerStyle);

			startActivity(brandIntent);
		}
	}

	LinearLayout brandLayout;
	private LinearLayout costLayout;

	/**
	 * 载入所有二级页面链接
     */
	private void loadSublevel() {
		// Sends the common params plus the alias naming the button-link set.
		// SublevelResponseHandler fills sublevelUrls and then sublevelList from the reply.
		RequestParams params = RequestParamsFactory.getInstance().getCommonParams();
		params.put("alias", "777_h5_button_set");

		ApiClient.client.get(ApiConfig.baseUrl + "/api/settings/get-sublevel",
				params, new SublevelResponseHandler(this));
	}

	private void loadCityOpen() {
		// Sent as a POST with the open-city alias. CityOpenResponseHandler reads only the reply's
		// "value" field.
		RequestParams params = RequestParamsFactory.getInstance().getCommonParams();
		params.put("alias", "777_city_open");

		ApiClient.client.post(ApiConfig.baseUrl + "/api/settings/detail",
				params, new CityOpenResponseHandler(this));

	}

	private void loadServiceOrPackage() {
		// Sends only the common params. The reply's "data" string sets packageType and
		// serviceState.
		RequestParams params = RequestParamsFactory.getInstance().getCommonParams();
		ApiClient.client.get(ApiConfig.baseUrl + "/api/mainpackage/serviceorpackage", params, new ServiceOrPackageResponseHandler(this));
	}

	/**
	 * 提交预约请求
     */
	public void reserveAppointment(String type, final int source) {
		// Check-then-set on the static flag. The first call goes ahead and sets the flag; later
		// calls from any instance return until ReservationResponseHandler.onFinish clears it.
		if (!reservationSent) {
			reservationSent = true;
		} else {
			return;
		}

		// The passed type is kept only for an unknown style. Styles 0 and 1 replace it with a
		// fixed name, so the packageType that callers pass has no effect in those styles.
		switch (pagerStyle) {
			case STYLE_PACKAGE:
				type = "777Package";
				break;
			case STYLE_RENOVATE:
				type = "SecondHandHouse";
				break;
			default:
				break;
		}

		RequestParams params = RequestParamsFactory.getInstance().getCommonParams();
		params.put("type", type);

		// source goes only to the handler, which uses it to decide whether to dismiss the dialog;
		// it is not sent to the server.
		ApiClient.client.post(ApiConfig.baseUrl + "/api/mainpackage/reservation", params,
				new ReservationResponseHandler(NewHomeSubInclusiveActivity.this, source));
	}

	@Override
	public void onClick(View v) {
		// Used by the cases that start a plain activity, main material and questions. Other cases
		// build their own Intent or none.
		Intent intent = new Intent();

		// Each case first makes the event call with a style-specific name, then acts. A link case
		// reads its alias only when sublevelList is non-null, parses the value into
		// NBeanSublevelBtnUrl and, if that gives an object, opens its url in the dialog with the
		// case's page code.
		switch (v.getId()) {
			// 返回按钮
			case R.id.btnBack:
				finish();
				break;
			// 预约按钮
			case R.id.btn_appointment:
				// Source 0 marks the page button, so a successful reservation leaves the dialog
				// alone.
				reserveAppointment(packageType, 0);
				break;
			// 咨询布局
			case R.id.ll_consultation:
				Intent chatIntent = new Intent(this, ChatActivity.class);
				switch (pagerStyle) {
					case STYLE_PACKAGE:
						com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Consultation");
						chatIntent.putExtra("userId", "xiaomei");
						chatIntent.putExtra("chat_activity",
								"来源777套餐内容页面");
						break;
					case STYLE_RENOVATE:
						com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Renovate_Consultation");
						chatIntent.putExtra("userId", "xiaomei");
						chatIntent.putExtra("chat_activity",
								"来源88+777旧房装修套餐内容页面");
						break;
					default:
						break;
				}
				startActivity(chatIntent);
				break;
			// These section entries only make the event call and open nothing.
			case R.id.ll_design:
				com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Click_design");
				break;
			case R.id.ll_material:
				com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Click_material");
				break;
			case R.id.ll_construction:
				com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Click_construction");
				break;
			case R.id.ll_service:
				com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Click_service");
				break;
			case R.id.ll_renovate:
				com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Renovate_Click_renovate");
				break;
			case R.id.ll_design_renovate:
				com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Renovate_Click_design");
				break;
			case R.id.ll_material_renovate:
				com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Renovate_Click_material");
				break;
			case R.id.ll_construction_renovate:
				com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Renovate_Click_construction");
				break;
			case R.id.ll_service_renovate:
				com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Renovate_Click_service");
				break;
			// 旧房装修H5按钮
			case R.id.btn_renovate:
				com.umeng.analytics.b.b(mActivity, "NewHNewHomeSubInclusiveActivity_Renovate_Click");
				// Uses page code 1. The other dialog buttons use codes 2 and 4 to 9; code 3 never
				// occurs, because main material opens an activity instead of the dialog.
				if (sublevelList != null) {
					NBeanSublevelBtnUrl od = JSON.parseObject(sublevelUrls.get("777_removed_v2"), NBeanSublevelBtnUrl.class);
					if (od != null) showWebDialog(od.url, 1);
				}
				break;
			// 美式风格
			case R.id.rl_american:
				switch (pagerStyle) {
					case STYLE_PACKAGE:
						com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Click_American");
						break;
					case STYLE_RENOVATE:
						com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Renovate_Click_American");
						break;
					default:
						break;
				}
				if (sublevelList != null) {
					NBeanSublevelBtnUrl od = JSON.parseObject(sublevelUrls.get("777_style_v2"), NBeanSublevelBtnUrl.class);
					// Both style tiles open the same link and differ only in the appended
					// fragment. The design-style button opens that link with no fragment.
					if (od != null) showWebDialog(od.url + "#American", 2);
				}
				break;
			// 现代简约
			case R.id.rl_modern:
				switch (pagerStyle) {
					case STYLE_PACKAGE:
						com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Click_Simple");
						break;
					case STYLE_RENOVATE:
						com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Renovate_Click_Simple");
						break;
					default:
						break;
				}
				if (sublevelList != null) {
					NBeanSublevelBtnUrl od = JSON.parseObject(sublevelUrls.get("777_style_v2"), NBeanSublevelBtnUrl.class);
					if (od != null) showWebDialog(od.url + "#modern", 2);
				}
				break;
			// 设计风格按钮
			case R.id.btn_designStyle:
				switch (pagerStyle) {
					case STYLE_PACKAGE:
						com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_DesignStyle");
						break;
					case STYLE_RENOVATE:
						com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Renovate_DesignStyle");
						break;
					default:
						break;
				}
				if (sublevelList != null) {
					NBeanSublevelBtnUrl od = JSON.parseObject(sublevelUrls.get("777_style_v2"), NBeanSublevelBtnUrl.class);
					if (od != null) showWebDialog(od.url, 2);
				}
				break;
			// 主材按钮
			case R.id.tv_mainMaterial:
				switch (pagerStyle) {
					case STYLE_PACKAGE:
						com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_MainMaterial");
						break;
					case STYLE_RENOVATE:
						com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivityRenovate_MainMaterial");
						break;
					default:
						break;
				}
				if (sublevelList != null) {
					NBeanSublevelBtnUrl od = JSON.parseObject(sublevelUrls.get("777_principal_v2"), NBeanSublevelBtnUrl.class);
					intent.setClass(this, WebHomeSubBrandItemActivity.class);
					// Unlike the dialog cases, this one also checks the URL besides the parsed object,
					// and opens nothing when either is empty.
					if (od != null && StringUtils.isNotEmpty(od.url)) {
						intent.putExtra("getUrl", od.url);
						intent.putExtra("pagerStyle", pagerStyle);
						startActivity(intent);
					}
				}
				break;
			// 全部服务按钮
			case R.id.tv_allService:
				switch (pagerStyle) {
					case STYLE_PACKAGE:
						com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_AllService");
						break;
					case STYLE_RENOVATE:
						com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivityRenovate_AllService");
						break;
					default:
						break;
				}
				if (sublevelList != null) {
					NBeanSublevelBtnUrl od = JSON.parseObject(sublevelUrls.get("777_service_v2"), NBeanSublevelBtnUrl.class);
					if (od != null) showWebDialog(od.url, 4);
				}
				break;
			// 标准验收按钮
			case R.id.tv_acceptance:
				switch (pagerStyle) {
					case STYLE_PACKAGE:
						com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Acceptance");
						break;
					case STYLE_RENOVATE:
						com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivityRenovate_Acceptance");
						break;
					default:
						break;
				}
				if (sublevelList != null) {
					NBeanSublevelBtnUrl od = JSON.parseObject(sublevelUrls.get("777_standard_v2"), NBeanSublevelBtnUrl.class);
					if (od != null) showWebDialog(od.url, 5);
				}
				break;
			// 巡检按钮
			case R.id.tv_overseer:
				// Only the renovate style makes the event call here; the package style goes
				// straight to the link. The guarantee button below works the same way.
				switch (pagerStyle) {
					case STYLE_RENOVATE:
						com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Renovate_Overseer");
						break;
					default:
						break;
				}
				if (sublevelList != null) {
					NBeanSublevelBtnUrl od = JSON.parseObject(sublevelUrls.get("777_phoneoverseer_v2"), NBeanSublevelBtnUrl.class);
					if (od != null) showWebDialog(od.url, 6);
				}
				break;
			// case 1图片
			case R.id.img_case1:
				switch (pagerStyle) {
					case STYLE_PACKAGE:
						com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Click_case1");
						break;
					case STYLE_RENOVATE:
						com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Renovate_Click_case1");
						break;
					default:
						break;
				}
				if (sublevelList != null) {
					NBeanSublevelBtnUrl od = JSON.parseObject(sublevelUrls.get("777_hardcovercase_v2"), NBeanSublevelBtnUrl.class);
					if (od != null) showWebDialog(od.url, 7);
				}
				break;
			// case 2图片
			case R.id.img_case2:
				switch (pagerStyle) {
					case STYLE_PACKAGE:
						com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Click_case2");
						break;
					case STYLE_RENOVATE:
						com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Renovate_Click_case2");
						break;
					default:
						break;
				}
				if (sublevelList != null) {
					NBeanSublevelBtnUrl od = JSON.parseObject(sublevelUrls.get("777_hardcovercase_v2"), NBeanSublevelBtnUrl.class);
					// The three case entries share the case link and page code 7; only this second
					// image adds a fragment.
					if (od != null) showWebDialog(od.url + "#news", 7);
				}
				break;
			// case按钮
			case R.id.btn_case:
				switch (pagerStyle) {
					case STYLE_PACKAGE:
						com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Case");
						break;
					case STYLE_RENOVATE:
						com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Renovate_Case");
						break;
					default:
						break;
				}
				if (sublevelList != null) {
					NBeanSublevelBtnUrl od = JSON.parseObject(sublevelUrls.get("777_hardcovercase_v2"), NBeanSublevelBtnUrl.class);
					if (od != null) showWebDialog(od.url, 7);
				}
				break;
			// 售后保修按钮
			case R.id.tv_guarantee:
				switch (pagerStyle) {
					case STYLE_RENOVATE:
						com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Renovate_Guarantee");
						break;
					default:
						break;
				}
				if (sublevelList != null) {
					NBeanSublevelBtnUrl od = JSON.parseObject(sublevelUrls.get("777_aftersales_v2"), NBeanSublevelBtnUrl.class);
					if (od != null) showWebDialog(od.url, 8);
				}
				break;
			// 本套餐优势按钮
			case R.id.tv_advantage:
				// This switch has no effect; the event call below uses one name for both styles.
				switch (pagerStyle) {
					case STYLE_PACKAGE:
					case STYLE_RENOVATE:
					default:
						break;
				}
				com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Advantage");
				if (sublevelList != null) {
					NBeanSublevelBtnUrl od = JSON.parseObject(sublevelUrls.get("777_advantage_v2"), NBeanSublevelBtnUrl.class);
					if (od != null) showWebDialog(od.url, 9);
				}
				break;
			// 计算费用按钮
			case R.id.btn_calculateCost:
				// Empty or all-space input calls the message method and breaks before
				// hideKeyboard. The keyboard stays up and the cost area stays hidden.
				if (areaEdit.getText().toString().trim().length() == 0) {
					com.umeng.socialize.facebook.controller.a.a_2.a(this, "请输入装修面积");
					break;
				} else {
					if (areaEdit.getText().length() > 0) {
						double areaValue;
						// Text that Double.parseDouble rejects also breaks early. Accepted forms
						// include negatives, "NaN" and "Infinity", and all of them reach the style
						// switch.
						try {
							areaValue = Double.parseDouble(areaEdit.getText().toString().trim());
						} catch (NumberFormatException e) {
							com.umeng.socialize.facebook.controller.a.a_2.a(this, "请输入装修面积");
							break;
						}
						switch (pagerStyle) {
							case STYLE_PACKAGE:
								com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_CalculateCost");
								// Areas of 70 or more get area / 0.75 × 777, truncated to int; 100
								// gives 133.33… × 777 = 103600. Smaller values, negatives and NaN
								// (every comparison with NaN is false) show the fixed 72520, which
								// equals 70 / 0.75 × 777. The int cast caps very large or infinite
								// areas at Integer.MAX_VALUE.
								if (areaValue >= 70) {
									int totalCost = (int) ((double)areaValue / 0.75 * 777);
									costText.setText("" + totalCost);
								} else {
									costText.setText("72520");
								}
								break;
							case STYLE_RENOVATE:
								com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Renovate_CalculateCost");
								// Same rule with 964: an area of 100 gives 128533.33…, shown as
								// 128533. Below 70 the fixed 89973 is 70 / 0.75 × 964 with its
								// fraction dropped.
								if (areaValue >= 70) {
									int totalCost = (int) ((double)areaValue / 0.75 * 964);
									costText.setText("" + totalCost);
								} else {
									costText.setText("89973");
								}
								break;
							default:
								break;
						}
					} else {
						com.umeng.socialize.facebook.controller.a.a_2.a(this, "请输入装修面积");
					}

				}
				// Reached only after a parsed area. For an unknown style costText keeps its old
				// text, but the container is still shown.
				hideKeyboard(v);

				// Set right after hideKeyboard posts its 250 ms scroll. By the time that runnable
				// checks, the container is visible, so the page scrolls to the cost section even
				// on the first calculation.
				costContainer.setVisibility(View.VISIBLE);
				break;
			// 常见问题按钮
			case R.id.btn_question:
				switch (pagerStyle) {
					case STYLE_PACKAGE:
						com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Question");
						break;
					case STYLE_RENOVATE:
						com.umeng.analytics.b.b(mActivity, "NewHomeSubInclusiveActivity_Renovate_Question");
						break;
					default:
						break;
				}
				// serviceState is whatever the last package-state reply set, or 0 if none has
				// arrived.
				intent.setClass(this, QuestionActivity.class);
				intent.putExtra(EXTRA_PAGER_STYLE, pagerStyle);
				intent.putExtra("service_state", serviceState);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	// touch其他地方收起软键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked. The event is always passed on to super, so the touched view
		// still receives it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isOutsideEditText(v, ev)) {
				hideKeyboard(v);
			}
		}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch lies outside its
	 * rectangle in window coordinates. The bounds are strict, so a touch exactly on an edge counts
	 * as outside; a null or non-EditText focus gives false.
	 */
	private boolean isOutsideEditText(View v, MotionEvent ev) {
		if (v != null && v instanceof EditText) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的 location 位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
				// 点击的是输入框区域，保留点击 EditText 的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * v must be non-null. dispatchTouchEvent passes it only after isOutsideEditText has confirmed
	 * an EditText, and onClick passes the clicked view.
	 */
	private void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

		// DelayedScrollRunnable runs 250 ms after the hide request and scrolls only if the cost
		// area is shown by then.
		v.postDelayed(new DelayedScrollRunnable(this), 250);
	}

	// web dialog________________________________________________________________________________
	private void showWebDialog(String getUrl, final int pageCode) {
		// Inflates a fresh view on every call and points introWebView, loadingProgressBar and the
		// dialog buttons at it, so these fields always refer to the dialog built last.
		View v = LayoutInflater.from(this).inflate(R.layout.web_activity_subinclusive, null);

		introWebView = (WebView) v.findViewById(R.id.wv_introduce);
		dialogConsultationLayout = (LinearLayout) v.findViewById(R.id.ll_consultation);
		dialogAppointmentButton = (Button) v.findViewById(R.id.btn_appointment);

		// All four branches set the same label.
		if ("package".equals(packageType)) {
			dialogAppointmentButton.setText("我要装修");
		} else if ("paid".equals(packageType)) {
			dialogAppointmentButton.setText("我要装修");
		} else if ("service".equals(packageType)) {
			dialogAppointmentButton.setText("我要装修");
		} else {
			dialogAppointmentButton.setText("我要装修");
		}

		closeImage = (ImageView) v.findViewById(R.id.img_close);
		loadingProgressBar = (ProgressBar) v.findViewById(R.id.pb_loading);

		// Loading starts before setupWebView applies settings and clients to this WebView.
		introWebView.loadUrl(getUrl);
		// pageCode reaches the appointment listener and from there ReservationResponseHandler as
		// source. Any non-zero code lets a successful reservation dismiss the dialog.
		dialogConsultationLayout.setOnClickListener(new ConsultationClickListener(this, pageCode));
		dialogAppointmentButton.setOnClickListener(new AppointmentClickListener(this, pageCode));
		closeImage.setOnClickListener(new DialogCloseListener(this));

		setupWebView();

		// Only the first call builds the dialog. Later calls reuse it and swap its content with
		// setContentView below.
		if (bottomWebDialog == null) {
			bottomWebDialog = new CustomDialog(NewHomeSubInclusiveActivity.this, R.style.MyDialog, v);
		}

		bottomWebDialog.setContentView(v);
		bottomWebDialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = bottomWebDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);

		Rect rect = new Rect();
		View view = getWindow().getDecorView();
		view.getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = rect.top;

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = DensityUtil.getScreenWidth(this);
		// Height is the screen height minus 50 dp, minus the status bar (the top of the visible
		// display frame), plus 6 dp. Width is the full screen width.
		lp.height = DensityUtil.getScreenHeight(this)
				- DensityUtil.dip2px(this, 50.0F)
				- statusBarHeight
				+ DensityUtil.dip2px(this, 6.0F);

		dialogWindow.setAttributes(lp);
		dialogWindow.setWindowAnimations(R.style.myDialogShowstyle);

		// If the dialog is already open, its content is replaced in place and show is not called
		// again.
		if (!bottomWebDialog.isShowing()) {
			bottomWebDialog.show();
		}
	}

	private void setupWebView() {
		// Each setup starts cookie sync and removes session cookies before the WebView settings
		// are applied.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();

		WebSettings websetting = introWebView.getSettings();
		websetting.setJavaScriptEnabled(true);
		websetting.setLoadWithOverviewMode(true);

		// 判断网络状态设置加载模式
		// Online, the cache is cleared first; offline, it is kept for the mode below to serve.
		if (NetworkUtils.isNetworkAvailable(this)) {
			websetting.setCacheMode(WebSettings.LOAD_DEFAULT);
			introWebView.clearCache(true);
		} else {
			websetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		/* 添加网页数据标示 */
		String oldUA = introWebView.getSettings().getUserAgentString();
		// The app version is appended directly after "owner", with no separator.
		String newUA = oldUA + " decor_app/owner" + AppInfoUtils.getAppVersion(mActivity);
		introWebView.getSettings().setUserAgentString(newUA);
		// Registers OpenJsInterface under the name "open", which the page's JavaScript can reach.
		introWebView.addJavascriptInterface(new OpenJsInterface(this), "open");
		introWebView.setWebViewClient(new DetailWebViewClient(this));
		introWebView.setWebChromeClient(new ProgressChromeClient());
	}

	/**
	 * Reads the activity fields, so it toggles the views of the most recently inflated dialog.
	 */
	public class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The WebView stays hidden and the progress bar visible until progress reaches 100.
			if (newProgress == 100) {
				loadingProgressBar.setVisibility(View.GONE);
				introWebView.setVisibility(View.VISIBLE);
			} else {
				introWebView.setVisibility(View.GONE);
				loadingProgressBar.setVisibility(View.VISIBLE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	/**
	 * 点击面积输入框时把费用计算区域滚到可见位置
	 */
	static class AreaTouchListener implements View.OnTouchListener {
		private final NewHomeSubInclusiveActivity activity;

		AreaTouchListener(NewHomeSubInclusiveActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Scrolls on finger lift. Returning false leaves the event to the EditText, so it
			// still takes focus and shows the cursor.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				activity.scrollView.smoothScrollTo(0, activity.costLayout.getTop());
			}
			return false;
		}
	}

	/**
	 * 软键盘“完成”即计算费用
	 */
	static class AreaEditorActionListener implements TextView.OnEditorActionListener {
		private final NewHomeSubInclusiveActivity activity;

		AreaEditorActionListener(NewHomeSubInclusiveActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Done is routed through onClick with the calculate button, so the same validation,
			// calculation and keyboard hiding run. True consumes the action; other actions return
			// false.
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				activity.onClick(activity.calculateCostButton);
				return true;
			}
			return false;
		}
	}

	/**
	 * 收起键盘后，若已算出费用则滚到费用区域
	 */
	static class DelayedScrollRunnable implements Runnable {
		private final NewHomeSubInclusiveActivity activity;

		DelayedScrollRunnable(NewHomeSubInclusiveActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// costContainer becomes visible only through the calculate path, so there is no scroll
			// before the first calculation.
			if (activity.costContainer.getVisibility() == View.VISIBLE) {
				activity.scrollView.smoothScrollTo(0, activity.costLayout.getTop());
			}
		}
	}

	/**
	 * 滚动监听：各板块第一次进入屏幕时记一次统计
	 */
	static class ScrollListener implements ListenerScrollView.ScrollListener {
		private final NewHomeSubInclusiveActivity activity;

		ScrollListener(NewHomeSubInclusiveActivity activity) {
			this.activity = activity;
		}

		@Override
		public void scrollPosition(int scrollY) {
			// The array is built on every scroll callback. Fields that were never bound stay null
			// and are skipped below.
			LinearLayout[] sections = { activity.firstSectionLayout, activity.secondSectionLayout,
					activity.thirdSectionLayout, activity.fourthSectionLayout, activity.fifthSectionLayout,
					activity.sixthSectionLayout, activity.seventhSectionLayout, activity.eighthSectionLayout,
					activity.ninthSectionLayout, activity.tenthSectionLayout };
			String prefix = activity.pagerStyle == STYLE_RENOVATE
					? "NewHomeSubInclusiveActivity_Renovate_Section" : "NewHomeSubInclusiveActivity_Section";
			for (int i = 0; i < sections.length; i++) {
				// Example: contentWidth 1770, scrollY 300 and section top 2000 give 2070 ≥ 2000.
				// Flag i is set and the event call is made with prefix + (i + 1); later scrolls
				// skip that section.
				if (!activity.optionFlags[i] && sections[i] != null
						&& scrollY + activity.contentWidth >= sections[i].getTop()) {
					activity.optionFlags[i] = true;
					com.umeng.analytics.b.b(activity.mActivity, prefix + (i + 1));
				}
			}
		}
	}

	/**
	 * 二级页面链接：按 alias 存下每个按钮的链接
	 */
	static class SublevelResponseHandler extends JsonHttpResponseHandler {
		private final NewHomeSubInclusiveActivity activity;

		SublevelResponseHandler(NewHomeSubInclusiveActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// A JSON object reply is unwrapped to its "data" array and passed to the array
			// overload. A reply without that array changes nothing.
			JSONArray data = response.optJSONArray("data");
			if (data != null) {
				onSuccess(statusCode, headers, data);
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
			// Items that are not objects are skipped. A repeated alias keeps the value of the last
			// item.
			for (int i = 0; i < response.length(); i++) {
				JSONObject item = response.optJSONObject(i);
				if (item != null) {
					activity.sublevelUrls.put(item.optString("alias"), item.optString("value"));
				}
			}
			// Set last, after the map is filled, so click handlers that test this field find the
			// links already stored.
			activity.sublevelList = JSON.parseArray(response.toString(), NBeanSublevel.class);
		}
	}

	/**
	 * 开通城市：当前城市在开通列表中时显示“已开通”
	 */
	static class CityOpenResponseHandler extends JsonHttpResponseHandler {
		private final NewHomeSubInclusiveActivity activity;

		CityOpenResponseHandler(NewHomeSubInclusiveActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// Requires HTTP 200 and a "value" field. Otherwise the previous openStatus and
			// visibility stay as they were.
			if (statusCode != 200 || !response.has("value")) {
				return;
			}
			String value = response.optString("value");
			String cityName = activity.mSp.getCityName();
			// A substring test: with value "北京,上海" and city "上海" the result is "Yes". An empty or
			// null city name gives "No".
			activity.openStatus = (!StringUtils.isEmpty(cityName) && value.contains(cityName)) ? "Yes" : "No";
			if ("Yes".equals(activity.openStatus)) {
				activity.openCityText.setVisibility(View.VISIBLE);
				activity.unopenCityText.setVisibility(View.GONE);
			} else {
				activity.openCityText.setVisibility(View.GONE);
				activity.unopenCityText.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 套餐状态：package / paid / service
	 */
	static class ServiceOrPackageResponseHandler extends JsonHttpResponseHandler {
		private final NewHomeSubInclusiveActivity activity;

		ServiceOrPackageResponseHandler(NewHomeSubInclusiveActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// Tests the "status" field of the body, not the HTTP code. A non-200 body leaves
			// packageType and serviceState unchanged.
			if (response.optInt("status") != 200) {
				return;
			}
			activity.packageType = response.optString("data");
			if ("package".equals(activity.packageType)) {
				activity.serviceState = 1;
			} else if ("paid".equals(activity.packageType)) {
				activity.serviceState = 2;
			} else {
				// Any other text, including "service" or an empty string, gives 0.
				activity.serviceState = 0;
			}
		}
	}

	/**
	 * 预约结果；source 为 0 表示页面底部按钮，其余为弹出网页里的按钮
	 */
	static class ReservationResponseHandler extends JsonHttpResponseHandler {
		private final NewHomeSubInclusiveActivity activity;
		private final int source;

		ReservationResponseHandler(NewHomeSubInclusiveActivity activity, int source) {
			this.activity = activity;
			this.source = source;
		}

		@Override
		public void onFinish() {
			// The async HTTP library calls this after success and after failure alike, so the next
			// reservation can be sent once this one completes.
			reservationSent = false;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			if (response.optInt("status") == 200) {
				com.meldarex.meijia.utils.BdToastUtil.show("提交成功，我们会尽快为您安排设计师与您联系。");
				// Dismisses only for dialog sources (non-zero) and only if the dialog is still
				// showing.
				if (source != 0 && activity.bottomWebDialog != null && activity.bottomWebDialog.isShowing()) {
					activity.bottomWebDialog.dismiss();
				}
			} else {
				// On a non-200 body the server's "message" text goes to BdToastUtil.show, and the
				// dialog stays open.
				com.meldarex.meijia.utils.BdToastUtil.show(response.optString("message"));
			}
		}
	}

	/**
	 * 弹出网页里的“咨询”
	 */
	static class ConsultationClickListener implements View.OnClickListener {
		private final NewHomeSubInclusiveActivity activity;
		private final int pageCode;

		ConsultationClickListener(NewHomeSubInclusiveActivity activity, int pageCode) {
			this.activity = activity;
			this.pageCode = pageCode;
		}

		@Override
		public void onClick(View v) {
			// Uses the same chat target and source texts as the page's consultation layout, but
			// makes no event call.
			Intent chatIntent = new Intent(activity, ChatActivity.class);
			chatIntent.putExtra("userId", "xiaomei");
			chatIntent.putExtra("chat_activity", activity.pagerStyle == STYLE_RENOVATE
					? "来源88+777旧房装修套餐内容页面" : "来源777套餐内容页面");
			activity.startActivity(chatIntent);
		}
	}

	/**
	 * 弹出网页里的“我要装修”
	 */
	static class AppointmentClickListener implements View.OnClickListener {
		private final NewHomeSubInclusiveActivity activity;
		private final int pageCode;

		AppointmentClickListener(NewHomeSubInclusiveActivity activity, int pageCode) {
			this.activity = activity;
			this.pageCode = pageCode;
		}

		@Override
		public void onClick(View v) {
			// Passes the dialog's page code as source, so a successful reservation can close the
			// dialog. The static flag still blocks further taps while a request is pending.
			activity.reserveAppointment(activity.packageType, pageCode);
		}
	}

	/**
	 * 关闭弹出网页
	 */
	static class DialogCloseListener implements View.OnClickListener {
		private final NewHomeSubInclusiveActivity activity;

		DialogCloseListener(NewHomeSubInclusiveActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Uses the shared field, which at this point holds the dialog this listener's view
			// belongs to.
			activity.bottomWebDialog.dismiss();
		}
	}

	/**
	 * 弹出网页内的链接在本页打开
	 */
	static class DetailWebViewClient extends WebViewClient {
		private final NewHomeSubInclusiveActivity activity;

		DetailWebViewClient(NewHomeSubInclusiveActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link followed inside the page loads in the same WebView. Returning true keeps
			// the system from handing the URL to another app.
			view.loadUrl(url);
			return true;
		}
	}

	/**
	 * 以 "open" 名称暴露给网页脚本的对象
	 */
	static class OpenJsInterface {
		private final NewHomeSubInclusiveActivity activity;

		OpenJsInterface(NewHomeSubInclusiveActivity activity) {
			this.activity = activity;
		}
	}
}
