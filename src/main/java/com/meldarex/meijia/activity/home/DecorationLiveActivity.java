/*
 * Shows one renovation order's detail screen. onCreate reads the order id and the push flag from
 * the intent and builds the header and footer into a pinned-header list; loadDetails then issues a
 * GET, and DetailResponseHandler parses the reply and hands it to bindDetails. bindDetails fills
 * the header views and pairs each my_segment entry with the segment at the same index. It then
 * feeds the drawer adapter and the main list adapter, creating them on the first load and
 * refreshing them after that. A ListLoadHelper shows loading and error states over the list, and
 * its retry click calls loadDetails again, while a scroll listener slides the free-appointment
 * button away and back.
 */
package com.meldarex.meijia.activity.home;

import android.widget.AbsListView;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loading.helper.ListLoadHelper;
import com.meldarex.meijia.module.mine.v.ChatActivity;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.LiveDetailAdapter;
import com.meldarex.meijia.adapter.SegmentDrawerAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.BrowsePhotoActivity;
import com.meldarex.meijia.activity.FreeAppointmentActivity;
import com.meldarex.meijia.activity.LoginAndRegisterActivity;
import com.meldarex.meijia.activity.WebCommunityAddressActivity;
import com.meldarex.meijia.activity.WebMaterialActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.newbean.NBeanDecarationDetails;
import com.meldarex.meijia.newbean.NBeanMySegment;
import com.meldarex.meijia.newbean.NBeanSegments;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.LoginHelper;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.widget.PinnedHeaderListView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class DecorationLiveActivity extends BaseActivity implements View.OnClickListener {

	public static final String EXTRA_ORDER_ID = "order_id";
	/**
	 * When true, leaving the screen opens the home or login screen instead of only finishing this
	 * one.
	 */
	public static final String EXTRA_IS_PUSH_IN = "isPushIn";
	private static final int REQUEST_CODE_LIVE = 0;

	private DrawerLayout drawerLayout;
	private PinnedHeaderListView mainListView;
	private ListView drawerListView;
	private SegmentDrawerAdapter drawerAdapter;
	private TextView tvIndicator;
	private TextView tvOwnerTitle, tvHouseInfo, tvAddress, tvCast,
			tvSupervisionName, tvDesignerName, tvProjectManagerName,
			tvHousePicsCounts;
	private ImageView imgHouseType, imgSupervision, imgDesigner,
			imgProjectManager;
	private Animation animUp, animDown;
	ListLoadHelper refreshHelper;
	protected boolean isLoading;
	private int pageIndex;
	private RelativeLayout btnFreeAppoint;
	private LiveDetailAdapter mAdapter;
	/**
	 * Replaced by the response's my_segment list in bindDetails, which also copies each segment
	 * name into it before the list adapter receives it.
	 */
	private ArrayList<NBeanMySegment> mySegments = new ArrayList<NBeanMySegment>();
	/**
	 * Last parsed response; DetailResponseHandler assigns it before calling bindDetails, and the
	 * list adapter is given this field.
	 */
	NBeanDecarationDetails details = new NBeanDecarationDetails();

	private String orderId;
	private boolean isPushIn;
	/**
	 * Picture URLs from the last response, null when the response has none; used for the count,
	 * the house-type thumbnail and the photo browser.
	 */
	private ArrayList<String> pictures;
	/**
	 * Segment id to main-list position, filled in bindDetails and handed to the drawer adapter
	 * together with the main list.
	 */
	private HashMap<Integer, Integer> segmentIndexMap = new HashMap<Integer, Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_decaration_live);
		Intent intent = getIntent();
		orderId = intent.getStringExtra(EXTRA_ORDER_ID);
		isPushIn = intent.getBooleanExtra(EXTRA_IS_PUSH_IN, false);
		// initViews must come first: loadDetails calls refreshHelper, which initViews creates.
		initViews();
		loadDetails();
	}

	private void initViews() {
		mainListView = (PinnedHeaderListView) findViewById(R.id.pinnedListView);
		findViewById(R.id.btn_open_leftDraw).setOnClickListener(this); // 顶部导航按钮
		findViewById(R.id.btn_bottomOrder).setOnClickListener(this); 
		findViewById(R.id.ll_topRight).setOnClickListener(this); 
		findViewById(R.id.btnBack).setOnClickListener(this); 
		findViewById(R.id.leftImg).setOnClickListener(this);
		btnFreeAppoint = (RelativeLayout) findViewById(R.id.btn_free_appoint);
		btnFreeAppoint.setOnClickListener(this);
		drawerListView = (ListView) findViewById(R.id.left_drawer);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		tvIndicator = (TextView) findViewById(R.id.indicator);
		tvIndicator.setText("装修详情");
		View headerView = getLayoutInflater().inflate(
				R.layout.decaration_live_header_view, null);
		tvOwnerTitle = (TextView) headerView.findViewById(R.id.tv_owner_title);
		tvHouseInfo = (TextView) headerView.findViewById(R.id.tv_house_info);
		tvAddress = (TextView) headerView.findViewById(R.id.tv_address);
		tvCast = (TextView) headerView.findViewById(R.id.tv_cast);
		tvSupervisionName = (TextView) headerView
				.findViewById(R.id.tv_supervision_name);
		tvDesignerName = (TextView) headerView
				.findViewById(R.id.tv_designer_name);
		tvProjectManagerName = (TextView) headerView
				.findViewById(R.id.tv_project_manager_name);
		imgDesigner = (ImageView) headerView.findViewById(R.id.img_designer);
		imgSupervision = (ImageView) headerView
				.findViewById(R.id.img_supervision);
		imgProjectManager = (ImageView) headerView
				.findViewById(R.id.img_project_manager);
		tvHousePicsCounts = (TextView) headerView
				.findViewById(R.id.tv_house_pics_counts);
		View footerView1 = getLayoutInflater().inflate(
				R.layout.decaration_live_footer_view1, null);
		imgHouseType = (ImageView) headerView.findViewById(R.id.img_house_type);
				imgHouseType.setOnClickListener(this);
				headerView.findViewById(R.id.house_address).setOnClickListener(this);
				headerView.findViewById(R.id.material_list).setOnClickListener(this);
		// Header and footer are added here, before bindDetails sets an adapter, as older ListView
		// versions require.
		mainListView.addHeaderView(headerView);
		mainListView.addFooterView(footerView1);
		animUp = AnimationUtils.loadAnimation(this, R.anim.actionbar_up);
		animDown = AnimationUtils.loadAnimation(this, R.anim.actionbar_down);

		findViewById(R.id.on_line_request).setOnClickListener(this);
		mainListView.setOnScrollListener(new HeaderScrollListener(this));
		// The helper owns the list's loading and error display, and its reload listener is the
		// retry path back into loadDetails.
		refreshHelper = new ListLoadHelper(this, mainListView);
		refreshHelper.setOnReloadListener(new PullRefreshListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "decarationLiveBrowse");
	}

	/**
	 * Shows the loading state and requests the detail for orderId; the reply arrives in
	 * DetailResponseHandler, which binds it or shows an error.
	 */
	final void loadDetails() {
		refreshHelper.showLoading();
		RequestParams params = RequestParamsFactory.getInstance().getCommonParams();
		params.put("order_id", orderId);
		ApiClient.httpClient.get(ApiConfig.API_HOST + "/api/live-shows/new-detail",
				params, new DetailResponseHandler(this));
	}

	/**
	 * Reads member, goods_package, segments and my_segment without null checks, so the response
	 * must contain them; staff fields and pictures may be null.
	 */
	protected void bindDetails(NBeanDecarationDetails details) {
		tvOwnerTitle.setText(details.member.nickname + "家");
		// "0.00" gives an empty area, otherwise the value is rounded to a whole number, e.g.
		// "89.6" becomes "90㎡".
		String acreage = "0.00".equals(details.acreage_property) ? "" : String
				.format("%.0f㎡", StringUtils.toFloat(details.acreage_property));
		// For example "90㎡/3居室/" plus the package name; with an empty area the text starts with
		// "/".
		tvHouseInfo.setText(acreage + "/" + details.bedroom_count + "居室"
				+ "/" + details.goods_package.name);
		tvAddress.setText(details.address);
		// US symbols force a dot separator, so parseDouble can read the result in any locale; e.g.
		// a price of 12.34 formats as "12.3" and shows "12.3万", and 8 shows "8.0万".
		NumberFormat decFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
		tvCast.setText(Double.parseDouble(decFormat.format(details.price)) + "万");
		tvSupervisionName.setText(details.supervisor != null ? details.supervisor.realname : "");
		tvProjectManagerName.setText(details.project_manager != null ? details.project_manager.realname : "");
		tvDesignerName.setText(details.designer != null ? details.designer.realname : "");
		pictures = details.picture;
		// details.picture may be null, in which case the count shows 0.
		tvHousePicsCounts.setText((pictures == null ? 0 : pictures.size())+"");
		if (pictures != null && pictures.size() != 0) {
			ImageLoaderMgr.getInstance().displayImage(
					pictures.get(0),
					imgHouseType);
		}
		// Each avatar loads only when the whole chain down to url is non-null; otherwise the image
		// view is left as it was.
		if (details.supervisor != null
				&& details.supervisor.avatar != null
				&& details.supervisor.avatar.url != null) {
			ImageLoaderMgr.getInstance().loadImage(
					details.supervisor.avatar.url, imgSupervision,
					false);
		}
		if (details.designer != null
				&& details.designer.avatar != null
				&& details.designer.avatar.url != null) {
			ImageLoaderMgr.getInstance().loadImage(
					details.designer.avatar.url, imgDesigner,
					false);
		}
		if (details.project_manager != null
				&& details.project_manager.avatar != null
				&& details.project_manager.avatar.url != null) {
			ImageLoaderMgr.getInstance().loadImage(
					details.project_manager.avatar.url, imgProjectManager,
					false);
		}
		// The casts assume the parsed lists are ArrayLists.
		ArrayList<NBeanSegments> segments = (ArrayList<NBeanSegments>) details.segments;
		mySegments = (ArrayList<NBeanMySegment>) details.my_segment;
		// segments is read at the same index, so it must have at least as many entries as
		// my_segment.
		for (int i = 0; i < mySegments.size(); i++) {
			mySegments.get(i).name = segments.get(i).name;
			// Each segment id maps to the odd position i*2+1: the first segment maps to 1, the
			// third (i=2) to 5.
			segmentIndexMap.put(Integer.valueOf(segments.get(i).id), Integer.valueOf(i*2 + 1));
		}
		// The first load creates the drawer adapter; later loads push the new data into it and
		// refresh it.
		if (drawerAdapter == null) {
			drawerAdapter = new SegmentDrawerAdapter(this, segments,
					segmentIndexMap, drawerLayout, mainListView);
			drawerListView.setAdapter(drawerAdapter);
		} else {
			drawerAdapter.setData(segments, segmentIndexMap, mainListView);
			drawerAdapter.notifyDataSetChanged();
		}
		// Same create-once, refresh-later pattern for the main list, which receives this.details
		// rather than the parameter; the handler makes them the same object.
		if (mAdapter == null) {
			mAdapter = new LiveDetailAdapter(this, mySegments, this.details, orderId);
			mainListView.setAdapter(mAdapter);
		} else {
			mAdapter.setData(mySegments, this.details, orderId);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftImg:
		case R.id.btnBack:
			MobclickAgent.onEvent(this, "decarationLiveLeftTopBack");
			// Screens opened with isPushIn go on to the home screen if logged in, or to the login
			// screen; otherwise the activity just finishes.
			if (isPushIn) {
				if (mSp.isLogin()) {
					LoginHelper.openHome(this);
				} else {
					startActivity(new Intent(this, LoginAndRegisterActivity.class));
					finish();
				}
			} else {
				finish();
			}
			break;
		case R.id.btn_bottomOrder:
			MobclickAgent.onEvent(this, "decarationLiveBottomAppointment");
			// Logged-in users book directly with their stored mobile number behind a progress
			// dialog; others fill in the appointment form.
			if (mSp.isLogin()) {
				DialogUtils.showProgress(mActivity);
				mHttpApi.requestAppointment("777Package", mSp.getUserInfo()
						.getMobile(), null, null,"app_live_show_detail_foot","装修直播详情页底部预约");
			}else{
				// The form receives the same package type and source tags that the direct request
				// uses.
				Intent intent = new Intent(this,FreeAppointmentActivity.class);
				intent.putExtra("type", "777Package");
				intent.putExtra("source_page", "app_live_show_detail_foot");
				intent.putExtra("source_page_name", "装修直播详情页底部预约");
				startActivity(intent);
			}
			
			break;
		case R.id.ll_topRight:
			MobclickAgent.onEvent(this, "decarationLiveRightTopAppointment");
			// Same flow as the bottom button; only the event name and the source tags differ.
			if (mSp.isLogin()) {
				DialogUtils.showProgress(mActivity);
				mHttpApi.requestAppointment("777Package", mSp.getUserInfo()
						.getMobile(), null, null,"app_live_show_detail_top","装修直播详情顶部预约");
			}else{
				Intent intent = new Intent(this,FreeAppointmentActivity.class);
				intent.putExtra("type", "777Package");
				intent.putExtra("source_page", "app_live_show_detail_top");
				intent.putExtra("source_page_name", "装修直播详情顶部预约");
				startActivity(intent);
			}
			break;
		case R.id.btn_open_leftDraw:
			MobclickAgent.onEvent(this, "decarationLiveQuickPosition");
			drawerLayout.openDrawer(Gravity.LEFT);
			break;
		case R.id.on_line_request:
			MobclickAgent.onEvent(this, "decarationLiveBottomOnlineConsult");
			// intent is declared in this case and reused by the later cases, since a switch body
			// is one scope; each of them assigns it before use.
			Intent intent = new Intent(this, ChatActivity.class);
			intent.putExtra("userId", "xiaomei");
			intent.putExtra("chat_activity", "来源装修直播页面");
			startActivity(intent);
			break;
		case R.id.img_house_type:
			MobclickAgent.onEvent(this, "decarationLiveHouseType");

			if (pictures.size() != 0 && pictures != null) {
				intent = new Intent(this, BrowsePhotoActivity.class);
				// The whole picture list goes to the photo browser.
				intent.putExtra("pics",
						pictures);
				startActivity(intent);
			}

			break;
		case R.id.house_address:
			MobclickAgent.onEvent(this, "decarationLiveAddress");
			intent = new Intent(this,WebCommunityAddressActivity.class);
			// The map page is addressed by the order id as a query parameter.
			intent.putExtra(WebCommunityAddressActivity.URL_EXTRA, ApiConfig.WEB_HOST+"/live-show/map?order_id="+orderId);
		this.startActivity(intent);
			break;
		case R.id.material_list:
			MobclickAgent.onEvent(this, "decarationLiveCast");
			intent = new Intent(this, WebMaterialActivity.class);
			intent.putExtra("url", ApiConfig.WEB_HOST+"/live-show/inventory-list?order_id="+orderId);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		default:
			break;
		}
	}


	@Override
	public void onBackPressed() {
		// An open drawer is closed first, and the screen stays; only a second back press leaves
		// it.
		if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
			drawerLayout.closeDrawers();
		} else {
			if (isPushIn) {
				if (mSp.isLogin()) {
					LoginHelper.openHome(mActivity);
				} else {
					startActivity(new Intent(mActivity, LoginAndRegisterActivity.class));
					finish();
				}
			} else {
				finish();
			}
			super.onBackPressed();
		}
	}
	 @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // On destroy the image loader's memory cache is cleared and its running tasks are
	        // stopped.
	        ImageLoaderMgr.getInstance().clearMemoryCache();
	        ImageLoaderMgr.getInstance().stopTasks();
	    }

	/**
	 * 加载失败后点击重试
	 */
	static class PullRefreshListener implements View.OnClickListener {
		private final DecorationLiveActivity activity;

		PullRefreshListener(DecorationLiveActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Retry reruns the full detail load, which shows the loading state again.
			activity.loadDetails();
		}
	}

	/**
	 * 往下翻时底部的免费预约按钮滑出，往回翻时滑入
	 */
	static class HeaderScrollListener implements AbsListView.OnScrollListener {
		private final DecorationLiveActivity activity;
		/**
		 * Starts at 0, so the first scroll past the header counts as moving down.
		 */
		private int lastFirstVisibleItem;

		HeaderScrollListener(DecorationLiveActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// A larger first visible index means scrolling down: going from item 2 to 3 hides the
			// button, and going from 3 back to 2 shows it. The visibility checks keep the
			// animation from restarting on every scroll callback.
			if (firstVisibleItem > lastFirstVisibleItem
					&& activity.btnFreeAppoint.getVisibility() == View.VISIBLE) {
				activity.btnFreeAppoint.startAnimation(activity.animDown);
				activity.btnFreeAppoint.setVisibility(View.GONE);
			} else if (firstVisibleItem < lastFirstVisibleItem
					&& activity.btnFreeAppoint.getVisibility() != View.VISIBLE) {
				activity.btnFreeAppoint.setVisibility(View.VISIBLE);
				activity.btnFreeAppoint.startAnimation(activity.animUp);
			}
			// Saved after every callback, so each comparison is against the previous scroll
			// position.
			lastFirstVisibleItem = firstVisibleItem;
		}
	}

	/**
	 * 装修详情：填充头部、侧栏和阶段列表
	 */
	static class DetailResponseHandler extends JsonHttpResponseHandler {
		private final DecorationLiveActivity activity;

		DetailResponseHandler(DecorationLiveActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			JSONObject data = response.optJSONObject("data");
			// A 200 HTTP reply still fails when its body status is not 200 or it has no data
			// object; the server message is then shown as the error.
			if (response.optInt("status") != 200 || data == null) {
				activity.refreshHelper.showError(response.optString("message"));
				return;
			}
			// The data object is turned back into text and bound to the bean with fastjson.
			activity.details = JSON.parseObject(data.toString(), NBeanDecarationDetails.class);
			activity.bindDetails(activity.details);
			activity.refreshHelper.stopLoading();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			// Only the JSON-body failure is handled here, and it shows the helper's default error.
			activity.refreshHelper.showError();
		}
	}
}
