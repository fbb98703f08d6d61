/*
 * Home tab screen that shows a paged case list under a header view, keeps the chosen city in the
 * user session, and shows a coupon popup. onCreate builds the views, requests the first case page
 * and settles the city. onResume refreshes the header and, when a network is available, starts the
 * coupon requests and redraws the city label. Each response or click is handled by a static nested
 * class that holds this activity and writes its fields (caseList, activityList, pageNumber,
 * moneyView) or calls its package-private methods. The popup appears either when a non-empty
 * activity list leads to a new-user check that answers true, or when a member coupon has a money
 * value.
 */
package com.meldarex.meijia.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loading.helper.LoadingHelper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.SiteActivity;
import com.meldarex.meijia.adapter.IndexCaseAdapter;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.bean.XBeanMember;
import com.meldarex.meijia.activity.user.GiftTicketActivity;
import com.meldarex.meijia.config.ApiCallbacks;
import com.meldarex.meijia.db.CityDBHelper;
import com.meldarex.meijia.utils.HttpUtil;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.newbean.NBeanActivity;
import com.meldarex.meijia.newbean.NBeanCase;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.manager.BDLocationMgr;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.view.IndexHeaderView;
import com.meldarex.meijia.widget.XListView;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IndexTabActivityOld extends BaseActivity implements OnClickListener, XListView.OnLoadListener {

	ImageView bannerView;
	XListView listView;
	LoadingHelper loadHelper;
	IndexHeaderView headerHelper;
	/**
	 * Time of the last back press that showed the exit hint; it starts at 0, so the first press is
	 * always more than 2000 ms later and only shows the hint.
	 */
	private long lastBackPressTime;
	private View popupView;
	PopupWindow couponPopup;
	private ImageView closeCouponView;
	private Button checkButton;
	TextView moneyView;
	/**
	 * Request code for the city picker; onActivityResult reads the chosen city only for this code
	 * together with RESULT_OK.
	 */
	private static final int CITY_REQUEST_CODE = 5;
	private TextView locationView;
	/**
	 * Set in onResume from the session member; loadCoupon and checkNewUser read its id and token,
	 * and both are reached only after onResume has set it.
	 */
	XBeanMember member;
	private String channel;
	ImageView phoneImage;

	/**
	 * Filled by IndexCaseListHandler, which clears it when page 1 arrives and appends every later
	 * page.
	 */
	List<NBeanCase> caseList = new ArrayList<NBeanCase>();
	IndexCaseAdapter adapter;
	/**
	 * Replaced by each successful activity-list response; only whether it is empty is checked.
	 */
	ArrayList<NBeanActivity> activityList = new ArrayList<NBeanActivity>();

	/**
	 * Page sent with the case-list request; onRefresh resets it to 1, onLoadMore raises it first,
	 * and the handler compares it with 1 to choose between replacing and appending.
	 */
	int pageNumber = 1;
	boolean isFirstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_tab);
		// Must run before loadCaseList, which calls loadHelper.showLoading, and loadHelper is
		// created in initViews.
		initViews();
		loadCaseList();
		// Starts locating only when the member has no city; checkLocation then compares the
		// located city with the session city.
		locateIfNoCity();
		checkLocation();
		channel = com.meldarex.meijia.utils.Tool.getInstance().getChannalValue();
		if (channel.equals("tx")) {
			userSession.handleTxChannel();
		}
		com.umeng.update.c.c(IndexTabActivityOld.this);
	}

	private void locateIfNoCity() {
		if (userSession.getMember().getCity() == null) {
			requestLocation();
		}
	}

	/**
	 * 位置请求
	 */
	private void requestLocation() {
		// A new location manager is made on each call; its listener stores the located city in the
		// session.
		BDLocationMgr locationHelper = new BDLocationMgr(getApplicationContext());
		locationHelper.start();
		locationHelper.setCustomLocationListener(new IndexLocationListener(this));
	}

	private void queryUserRecord(int stage) {

		// Callers pass the city id as the stage argument, along with the member's nickname;
		// IndexOrderCallback reloads the header on success.
		orderApi.queryRecords(null, userSession.getMember().getNickname(), stage, null, null, null, new IndexOrderCallback(this));

	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.b_2.b(this, "homePageBrowse");
		if (headerHelper != null) {
			headerHelper.refresh();
		}
		// Without a network none of the coupon requests run and the city label is not redrawn
		// here.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			BdToastUtil.show("请检查网络");
		} else {
			// 获取会员信息
			member = XBeanHelper.getInstance().getXBeanMember(userSession.getMember());
			// The member coupon is fetched only for a logged-in user with a valid mobile; the
			// activity list below is fetched for everyone.
			if (userSession.isValidMobile(member.getMobile()) && userSession.isLoggedIn()) {
				loadCoupon();
			}
			// 获取活动的代金券
			loadActivityCoupons();
			updateLocationText();
		}
	}

	public void loadActivityCoupons() {
		// Default parameters only; a non-empty activity list in the response leads on to
		// checkNewUser.
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		HttpUtil.get(ApiClient.BASE_URL + "/api/activity-coupon/activity-list", params,
				new IndexActivityListHandler(this));
	}

	private void checkNewUser() {
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		// Reads member, so this must not run before onResume has set it.
		params.put("user_token", member.getUserToken());
		HttpUtil.post(ApiClient.BASE_URL + "/api/user/is-new-user",
				params, new IndexNewUserHandler(this));
	}

	private void loadCoupon() {
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		// Member id and token select whose coupon comes back; the handler shows the popup only
		// when a money value is present.
		params.put("member_id", member.getId());
		params.put("user_token", member.getUserToken());
		HttpUtil.post(ApiClient.BASE_URL + "/api/activity-coupon/coupon",
				params, new IndexCouponHandler(this));

	}

	/**
	 * 加载控件
	 */
	private void initViews() {
		findViewById(R.id.img_phone).setOnClickListener(this);
		
		locationView = (TextView) findViewById(R.id.location);				
		locationView.setOnClickListener(this);
		headerHelper = new IndexHeaderView(this);						
		listView = (XListView) findViewById(R.id.index_listView);
		loadHelper = new LoadingHelper(IndexTabActivityOld.this, listView);
		loadHelper.setOnRetryClickListener(new IndexRetryListener(this));
		// Added before setAdapter so the header sits above the case rows.
		listView.addHeaderView(headerHelper.getView());
		// Pull-to-load stays off until a response brings a full page of 10 cases.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setOnLoadListener(this);
		listView.setAdapter(adapter);
		// Built here so couponPopup exists before onKeyDown or any coupon response touches it.
		initPopup();

	}

	

	final void loadCaseList() {
		// Shown on every call, including refresh and load-more; the handler swaps it for content
		// or an error.
		loadHelper.showLoading();
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		params.put("page", pageNumber);
		// Page size 10 matches the count the handler checks to decide whether another page may
		// exist.
		params.put("limit", 10);
		HttpUtil.get(ApiClient.BASE_URL + "/api/order/case-list", params, new IndexCaseListHandler(this));

	}

	

	
	private void showPopup(View parent) {
		couponPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);

	}

	/**
	 * 初始化控件
	 */
	private void initPopup() {
		popupView = LayoutInflater.from(this).inflate(R.layout.my_view, null, false);
		// Full screen and not focusable (last argument false), so key events stay with the
		// activity and onKeyDown can close the popup on back.
		couponPopup = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT, false);
		couponPopup.setOutsideTouchable(true);
		closeCouponView = (ImageView) popupView.findViewById(R.id.img_coupons_close);
		checkButton = (Button) popupView.findViewById(R.id.btn_check);
		moneyView = (TextView) popupView.findViewById(R.id.tv_money);
		closeCouponView.setOnClickListener(new IndexCouponCloseListener(this));
		checkButton.setOnClickListener(new IndexCouponCheckListener(this));
	}

	private void checkLocation() {
		cityManager.autoLocation = true;
		boolean ishave = cityManager.getLocationCity().equals("全国");
		// A located city of "全国" skips everything here, just as the location listener skips that
		// value.
		if (!ishave) {																		//获取当前城市
			// Example: logged in, located city A and session city B (or empty) leads to the switch
			// dialog; logged out, or both cities equal, only redraws the label.
			if (userSession.isLoggedIn() && (StringUtils.isEmpty(userSession.getCityName()) || !cityManager.getLocationCity().equals(userSession.getCityName()))) {
				showSwitchCityDialog();
			} else {
				updateLocationText();
			}
		}
	}

	private void showSwitchCityDialog() {
		// The located city appears twice, as where the user is and as the city offered.
		String message = "系统定位您现在在" + cityManager.getLocationCity() + ",是否切换到" + cityManager.getLocationCity() + "?";
		IndexSwitchCityConfirmListener okListener = new IndexSwitchCityConfirmListener(this);
		IndexSwitchCityCancelListener cancelListener = new IndexSwitchCityCancelListener(this);
		DialogUtils.showConfirmDialog(this, message, okListener, cancelListener);
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.img_phone:
			com.umeng.analytics.b_2.b(this, "phone");
			DialogUtils.showPhoneDialog(context, "客服", getResources().getString(R.string.SERVICE_PHONE));
			break;
		case R.id.location:
			com.umeng.analytics.b_2.b(this, "position");
			intent.setClass(context, SiteActivity.class);
			// Opens the picker with SHOW_ALL false; the choice comes back through onActivityResult
			// under CITY_REQUEST_CODE.
			intent.putExtra("SHOW_ALL", false);
			startActivityForResult(intent, CITY_REQUEST_CODE);

			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Page 1 makes the handler clear caseList before adding the new rows.
		pageNumber = 1;
		loadCaseList();
	}

	@Override
	public void onLoadMore() {
		// Raised before the request so the handler sees a page other than 1 and appends.
		pageNumber++;
		loadCaseList();
	}

	final void updateLocationText() {
		// With no session city the label falls back to "厦门", and that name with id "1" is also
		// written to the session, so later reads find a city.
		if (StringUtils.isEmpty(userSession.getCityName())) {
			locationView.setText("厦门");
			userSession.setCityName("厦门");
			userSession.setCityId("1");
		} else {
			locationView.setText(userSession.getCityName());
		}
	}

	/**
	 * 监听 返回键的
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses are consumed here by returning true, so the default back handling never
		// runs; other keys go to the superclass.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// An open popup takes the back press; only with it closed does the exit check run.
			if (couponPopup.isShowing()) {
				couponPopup.dismiss();
			} else {
				// Example: a press at 10000 ms shows the hint and stores 10000; a press at 11500
				// (1500 ≤ 2000) finishes, while one at 12500 (2500) shows the hint again and
				// restarts the window.
				if (System.currentTimeMillis() - lastBackPressTime > 2000) {
					BdToastUtil.show("再按一次退出程序");
					lastBackPressTime = System.currentTimeMillis();
				} else {
					// 退出
					finish();
				}
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CITY_REQUEST_CODE:
				String cityID = intent.getStringExtra("cityID");
				String cityName = intent.getStringExtra("cityName");
				// An empty city id leaves the session unchanged; otherwise the id and the returned
				// name are both stored.
				if (!StringUtils.isEmpty(cityID)) {
					userSession.setCityId(cityID);
					userSession.setCityName(cityName);
					updateLocationText();
				}
				break;
			}

		}

	}

	/**
	 * 定位到城市后：保存为当前城市并刷新左上角城市，已登录时同步到服务器
	 */
	static class IndexLocationListener implements BDLocationMgr.CustomLocationListener {
		private final IndexTabActivityOld activity;

		IndexLocationListener(IndexTabActivityOld activity) {
			this.activity = activity;
		}

		@Override
		public void getLocation(String city) {
			// Location failure and the whole-country value leave the session city as it was.
			if (city.equals("定位失败") || city.equals("全国")) {
				return;
			}
			// The city id is looked up by name in the local city database.
			int cityId = new CityDBHelper(activity).getCityId(city);
			activity.userSession.setCityId(String.valueOf(cityId));
			activity.userSession.setCityName(city);
			activity.updateLocationText();
			// Only a logged-in user's city is sent to the server; the label is redrawn either way.
			if (activity.userSession.isLoggedIn()) {
				activity.queryUserRecord(cityId);
			}
		}
	}

	/**
	 * 所在城市已保存到服务器：按新城市重新加载头部的轮播图
	 */
	static class IndexOrderCallback implements ApiCallbacks.ApiCallback {
		private final IndexTabActivityOld activity;

		IndexOrderCallback(IndexTabActivityOld activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(HashMap<String, String> headers, Object result) {
			// A saved city changes what the header loads, so it reloads.
			activity.headerHelper.loadData();
		}

		@Override
		public void onFailed(BeanError error) {
		}
	}

	/**
	 * 活动列表：有活动时再查询是否新用户(新用户弹出代金券)
	 */
	static class IndexActivityListHandler extends JsonHttpResponseHandler {
		private final IndexTabActivityOld activity;

		IndexActivityListHandler(IndexTabActivityOld activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// A non-200 status leaves activityList as it was and skips the new-user check.
			if (response.optInt("status") != 200) {
				return;
			}
			JSONArray data = response.optJSONArray("data");
			// Cleared first so repeated resumes do not pile up duplicate entries.
			activity.activityList.clear();
			if (data != null) {
				activity.activityList.addAll(JSON.parseArray(data.toString(), NBeanActivity.class));
			}
			// With no activities there is no new-user check, so this path shows no popup.
			if (!activity.activityList.isEmpty()) {
				activity.checkNewUser();
			}
		}
	}

	/**
	 * 是否新用户：新用户弹出代金券
	 */
	static class IndexNewUserHandler extends JsonHttpResponseHandler {
		private final IndexTabActivityOld activity;

		IndexNewUserHandler(IndexTabActivityOld activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// optBoolean gives false when data is missing, so only an explicit true shows the
			// popup.
			if (response.optInt("status") == 200 && response.optBoolean("data")) {
				activity.showPopup(activity.listView);
			}
		}
	}

	/**
	 * 会员的代金券：显示金额并弹出
	 */
	static class IndexCouponHandler extends JsonHttpResponseHandler {
		private final IndexTabActivityOld activity;

		IndexCouponHandler(IndexTabActivityOld activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			if (response.optInt("status") != 200) {
				return;
			}
			JSONObject data = response.optJSONObject("data");
			// optString returns "" for a missing key, so a missing or empty money value shows no
			// popup.
			if (data == null || StringUtils.isEmpty(data.optString("money"))) {
				return;
			}
			// The amount is set before showing; the new-user path shows the same popup without
			// setting it.
			activity.moneyView.setText(data.optString("money"));
			activity.showPopup(activity.listView);
		}
	}

	/**
	 * 案例列表：第1页替换，之后的页追加；满10条时可继续加载
	 */
	static class IndexCaseListHandler extends JsonHttpResponseHandler {
		private final IndexTabActivityOld activity;

		IndexCaseListHandler(IndexTabActivityOld activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// Both indicators stop first, whatever the status.
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			if (response.optInt("status") != 200) {
				// A non-200 status shows the server's message; caseList and pageNumber stay
				// unchanged.
				activity.loadHelper.showError(response.optString("message"));
				return;
			}
			JSONArray data = response.optJSONArray("data");
			// A missing data array counts as an empty page, so on page 1 caseList ends up empty.
			List<NBeanCase> page = data == null ? new ArrayList<NBeanCase>()
					: JSON.parseArray(data.toString(), NBeanCase.class);
			if (activity.pageNumber == 1) {
				activity.caseList.clear();
			}
			activity.caseList.addAll(page);
			activity.isFirstLoad = false;
			// Example: 10 rows enable pull-to-load for the next page; 7 rows disable it.
			activity.listView.setPullLoadEnable(page.size() >= 10);
			activity.loadHelper.showContent();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			// Shows the default error view; its retry requests the same pageNumber again.
			activity.loadHelper.showError();
		}
	}

	/**
	 * 加载失败后点击重试
	 */
	static class IndexRetryListener implements OnClickListener {
		private final IndexTabActivityOld activity;

		IndexRetryListener(IndexTabActivityOld activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.loadCaseList();
		}
	}

	/**
	 * 关闭代金券弹窗
	 */
	static class IndexCouponCloseListener implements OnClickListener {
		private final IndexTabActivityOld activity;

		IndexCouponCloseListener(IndexTabActivityOld activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.couponPopup.dismiss();
		}
	}

	/**
	 * 查看代金券：关闭弹窗，打开我的美家券
	 */
	static class IndexCouponCheckListener implements OnClickListener {
		private final IndexTabActivityOld activity;

		IndexCouponCheckListener(IndexTabActivityOld activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Dismissed before GiftTicketActivity starts, so the popup is gone when the user
			// returns.
			activity.couponPopup.dismiss();
			activity.startActivity(new Intent(activity, GiftTicketActivity.class));
		}
	}

	/**
	 * 切换到定位城市
	 */
	static class IndexSwitchCityConfirmListener implements OnClickListener {
		private final IndexTabActivityOld activity;

		IndexSwitchCityConfirmListener(IndexTabActivityOld activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Reached only through checkLocation, which shows the dialog just for logged-in users,
			// so the city goes to the server without a login check.
			String city = activity.cityManager.getLocationCity();
			int cityId = new CityDBHelper(activity).getCityId(city);
			activity.userSession.setCityId(String.valueOf(cityId));
			activity.userSession.setCityName(city);
			activity.updateLocationText();
			activity.queryUserRecord(cityId);
		}
	}

	/**
	 * 不切换：保留原来的城市
	 */
	static class IndexSwitchCityCancelListener implements OnClickListener {
		private final IndexTabActivityOld activity;

		IndexSwitchCityCancelListener(IndexTabActivityOld activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Keeps the session city; if it is empty, updateLocationText fills in the default.
			activity.updateLocationText();
		}
	}
}
