/*
 * Shows the user's order as one expandable list: ten fixed order-step rows, then for each
 * construction segment from the server a header row, its step rows and an optional closing row.
 * loadOrderDetails shows a spinner and fetches the order detail list. OrderListCallback stores the
 * order, rebuilds stepList, segmentMap and groupTitles through buildSegmentList, attaches a fresh
 * OrderStepAdapter and scrolls to the current step. The pinned header callbacks read the same maps
 * to title and label the section on top. Order change broadcasts, the login recheck and the retry
 * button all lead back to loadOrderDetails.
 */
package com.meldarex.meijia.activity.orders;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loading.helper.LoadingHelper;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.OrderStepAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.newbean.NBeanContractPdf;
import com.meldarex.meijia.newbean.NBeanMemberInfo;
import com.meldarex.meijia.newbean.NBeanMyStandardPicture;
import com.meldarex.meijia.newbean.NBeanNationalInfo;
import com.meldarex.meijia.newbean.NBeanOrder;
import com.meldarex.meijia.newbean.NBeanSegmentInfo;
import com.meldarex.meijia.newbean.NBeanStepInfo;
import com.meldarex.meijia.utils.LoginHelper;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.PinnedHeaderExpandableListView;
import com.meldarex.meijia.widget.StickyLayout;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class NewMyOrderActivity extends BaseActivity implements CustomHeadLayout.HeadLayoutListener,
		PinnedHeaderExpandableListView.HeaderUpdateListener, StickyLayout.TouchEventListener {

	public static final String ACTION_NEW_ORDER_INFO = "new_order_info";
	public static final String ACTION_SEGMENTS_REFRESH = "segments_info_refresh";
	
	/**
	 * Step numbers match positions in STEP_NAMES, so STEP_CREATE_ORDER (1) names "CreateOrder" and
	 * STEP_PAYMENT_END (9) names "NewPaymentEnd".
	 */
	public static final int STEP_CREATE_ORDER = 1;
	public static final int STEP_NEW_DOWN_PAYMENT = 2;
	public static final int STEP_ROOM_AMOUNT = 3;
	
	public static final int STEP_DECORATION_PLAN = 4;
	public static final int STEP_DIGITAL_CONTRACT = 5;
	public static final int STEP_PAYMENT_FIRST = 6;
	public static final int STEP_APPOINT_FOREMAN = 7;
	public static final int STEP_SET_CONSTRUCTION_TIME = 8;
	public static final int STEP_PAYMENT_END = 9;
	
	/**
	 * Server step names indexed by step number; index 0 is an empty placeholder so indices line up
	 * with the fixed rows built in initStepList and with the STEP_ constants.
	 */
	public static final String[] STEP_NAMES = new String[] {"", "CreateOrder", "NewDownPayment", "NewTheAmountOfRoom", "NewDecorationPlan", "NewDigitalContract", "NewPaymentFirst", "AppointForeman", "SetConstructionTime", "NewPaymentEnd"};
	
	NBeanMemberInfo memberInfo;
	View noOrderView;
	TextView priceText;
	private View loadLayout;
	private View loadingImage;
	RelativeLayout freeAppointLayout;
	Button bottomOrderButton;
	
	TextView emptyText;
	
	PinnedHeaderExpandableListView expandableList;
	OrderStepAdapter stepAdapter;
	LoadingHelper loadingHelper;
	/**
	 * Copied from order.new_step on each successful load; the value "Segment" means the order is
	 * inside a construction segment, identified by currentSegmentId.
	 */
	String currentStep;
	int currentSegmentId;
	NBeanContractPdf contractPdf;
	ArrayList<NBeanSegmentInfo> segments = new ArrayList<NBeanSegmentInfo>();
	/**
	 * Segment by title; the pinned header looks up percent and segment_id here by group title, so
	 * two segments with the same title share the later one's entry.
	 */
	HashMap<String, NBeanSegmentInfo> segmentMap = new HashMap<String, NBeanSegmentInfo>();
	ArrayList<NBeanStepInfo> stepList = new ArrayList<NBeanStepInfo>();
	/**
	 * Step name to a running count that grows by one per step and by one per standard item, across
	 * all segments in order.
	 */
	private HashMap<String, Integer> stepGroupIndexMap = new HashMap<String, Integer>();
	/**
	 * Group position to section title, set only for positions that open a section: 0 for the fixed
	 * steps, each segment's header row and each closing row.
	 */
	HashMap<Integer, String> groupTitles = new HashMap<Integer, String>();
	
	/**
	 * Starts empty so the first adapter has an order object; a successful load replaces it with
	 * the server's order.
	 */
	NBeanOrder order = new NBeanOrder();
	
	/**
	 * Step name to its fixed row index 0..9, filled by initStepList.
	 */
	HashMap<String, Integer> stepIndexMap = new HashMap<String, Integer>();
	
	/**
	 * Segment id to the group position of that segment's header row, used to scroll to the current
	 * segment.
	 */
	private HashMap<Integer, Integer> segmentPositionMap = new HashMap<Integer, Integer>();

	private BroadcastReceiver orderChangeReceiver = new OrderChangeReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_new);
		registerReceivers();
		// Views must exist before loading, since the response callback writes to noOrderView,
		// expandableList and emptyText.
		initViews();
		loadOrderDetails();
	}
	
	/**
	 * Adds the ten fixed order-step rows (type 1) at group positions 0..9 and maps each STEP_NAMES
	 * entry to its position. Only row 0 gets a heard_title and a group title, so the fixed steps
	 * form one section; positions are right only when stepList starts empty, which
	 * OrderListCallback ensures by clearing it first.
	 */
	private void initStepList() {
		for (int i = 0; i < 10; i++) {
			NBeanStepInfo stepInfo = new NBeanStepInfo();
			stepInfo.type = 1;
			stepInfo.grouptitle = "订单阶段";
			if(i==0){
				stepInfo.heard_title = "";
				groupTitles.put(stepList.size(), "订单阶段");
			}
			stepIndexMap.put(STEP_NAMES[i], i);
			stepList.add(stepInfo);
		}
	}

	/**
	 * One receiver is registered under six separate filters, and each of these actions reloads the
	 * order; the single unregisterReceiver call in onDestroy removes all of them.
	 */
	private void registerReceivers() {
		IntentFilter dmr = new IntentFilter();
		dmr.addAction("broadcast_order_editinfo");
		registerReceiver(orderChangeReceiver, dmr);
		IntentFilter dmr1 = new IntentFilter();
		dmr1.addAction("broadcast_order_pay");
		registerReceiver(orderChangeReceiver, dmr1);
		IntentFilter dmr2 = new IntentFilter();
		dmr2.addAction("broadcast_order_create");
		registerReceiver(orderChangeReceiver, dmr2);
		IntentFilter dmr3 = new IntentFilter();
		dmr3.addAction("broadcast_order_evaluate");
		registerReceiver(orderChangeReceiver, dmr3);
		IntentFilter dmr4 = new IntentFilter();
		dmr4.addAction("broadcast_order_sure_scheme");
		registerReceiver(orderChangeReceiver, dmr4);
		IntentFilter dmr5 = new IntentFilter();
		dmr5.addAction("broadcast_order_acceptance");
		registerReceiver(orderChangeReceiver, dmr5);
	}
	
	/**
	 * The result arrives in OrderListCallback, which hides the spinner on success or failure and
	 * rebuilds the whole list each time.
	 */
	final void loadOrderDetails() {
		showLoading();
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		ApiClient.httpClient.get(ApiConfig.API_HOST + "/api/sup-order/order-detail-list", params, new OrderListCallback(this));
	}

	/**
	 * Reloads orders only if the login check reports the user is still logged in.
	 */
	protected void initOtherData() {
		LoginHelper.checkLoginState(new RefreshCallback(this));
	}

	// Flattens the segments and their steps into the group list and computes each segment's completion percent
	private void buildSegmentList(ArrayList<NBeanSegmentInfo> segments) {
		// The fixed rows come first, so the first segment's header sits at position 10. Each
		// segment's type-2 header row, with a non-null heard_title, opens a new section; its
		// server steps follow, each stamped with the segment's title and complete flag.
		initStepList();
		int index = 0;
		for (int i = 0; i < segments.size(); i++) {
			NBeanSegmentInfo segment = segments.get(i);
			ArrayList<NBeanStepInfo> stepInfos = segment.stage;
			segmentMap.put(segment.title, segment);
			groupTitles.put(stepList.size(), segment.title);
			segmentPositionMap.put(segment.segment_id, stepList.size());
			NBeanStepInfo stepInfo1 = new NBeanStepInfo();
			stepInfo1.type = 2;
			stepInfo1.heard_title = "";
			stepList.add(stepInfo1);
			// Counts of items with an uploaded standard picture (my_standard.id set) and of all
			// items, summed over every step of this segment.
			double progress = 0;
			double standards = 0;
			for (int j = 0; j < stepInfos.size(); j++) {
				NBeanStepInfo stepInfo = stepInfos.get(j);
				stepInfo.complete = segment.complete;
				stepInfo.grouptitle = segment.title;
				stepInfo.type = 2;
				stepList.add(stepInfo);
				stepGroupIndexMap.put(stepInfo.name, index);
				ArrayList<NBeanNationalInfo> items = stepInfo.national;
				stepInfo.title = segment.title;
				standards += items.size();
				int itemProgress = 0;
				index++;
				for (int k = 0; k < items.size(); k++) {
					NBeanNationalInfo item = items.get(k);
					NBeanMyStandardPicture pic = item.my_standard;
					index++;
					if (pic.id != null) {
						progress++;
						itemProgress++;
					}
				}
				// Per-step picture count, while progress keeps accumulating over the whole
				// segment.
				stepInfo.progress = itemProgress;
			}
			// With no items the percent keeps whatever the server sent. Otherwise, e.g. 3 pictured
			// items out of 4 gives 0.75, formatted with no fraction digits as "75%".
			if(standards != 0){
				Double temp = Double.valueOf(progress/standards);
				NumberFormat numberFormat = NumberFormat.getPercentInstance();
				numberFormat.setMaximumIntegerDigits(3);
				numberFormat.setMaximumFractionDigits(0);
				segment.percent = numberFormat.format(temp);
			}
			// Segments flagged is_check "Yes" get an extra trailing row that also opens a titled
			// section in groupTitles.
			if (segment.is_check.equals("Yes")) {
				NBeanStepInfo stepInfo2 = new NBeanStepInfo();
				stepInfo2.btn_text = "";
				stepInfo2.title = segment.title;
				stepInfo2.grouptitle = segment.title;
				groupTitles.put(stepList.size(), segment.title);
				stepList.add(stepInfo2);
			}
		}
	}

	private void initViews() {
		CustomHeadLayout topLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		loadingImage = (View) findViewById(R.id.imageViewLoading);
		loadLayout = (View) findViewById(R.id.loadLayout);
		freeAppointLayout = (RelativeLayout) findViewById(R.id.btn_free_appoint);
		bottomOrderButton = (Button) findViewById(R.id.btn_bottomOrder);
		emptyText = (TextView) findViewById(R.id.tv_empty);
		noOrderView = findViewById(R.id.view_noOrder);
		priceText = (TextView) findViewById(R.id.tv_price);
		bottomOrderButton.setOnClickListener(new BottomOrderClickListener(this));
		topLayout.setTitle("订单", false);
		topLayout.setButtonsVisible(true, false, false, false, false);
		topLayout.setOnHeadClickListener(this);
		expandableList = (PinnedHeaderExpandableListView) findViewById(R.id.expandablelist);
		expandableList.setDivider(null);
		// This first adapter wraps the empty lists and the placeholder order; each successful load
		// builds a new one because the order object is replaced.
		stepAdapter = new OrderStepAdapter(this, stepList, segmentMap, order);
		expandableList.setAdapter(stepAdapter);
		// LoadingHelper wraps the list, and its retry button reloads through RetryClickListener.
		loadingHelper = new LoadingHelper(this, expandableList);
		loadingHelper.setOnRetryClickListener(new RetryClickListener(this));
		findViewById(R.id.btnSee).setOnClickListener(new SeeButtonClickListener(this));
	}

	@Override
	protected void onDestroy() {
		if (orderChangeReceiver != null) {
			unregisterReceiver(orderChangeReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Call only after buildSegmentList. For a named step, e.g. "NewPaymentFirst", which maps to 6
	 * in stepIndexMap, group 5 is selected and group 6 expanded; "CreateOrder" selects and expands
	 * group 1 directly. For "Segment" it selects the header row of currentSegmentId's segment,
	 * found in segmentPositionMap.
	 */
	final void scrollToCurrentStep() {
		if (!order.new_step.equals("Segment")) {
			if (currentStep.equals(STEP_NAMES[1])) {
				expandableList.setSelectedGroup(1);
				expandableList.expandGroup(1);
			} else {
				Integer currentStepIndex = stepIndexMap.get(currentStep);
				expandableList.setSelectedGroup(currentStepIndex.intValue() - 1);
				expandableList.expandGroup(currentStepIndex.intValue());
			}
		} else {
			Integer segmentPosition = segmentPositionMap.get(currentSegmentId);
			expandableList.setSelectedGroup(segmentPosition);
		}
	}

	/**
	 * Supplies the view the pinned list shows on top; bindGroupHeader fills it for whichever group
	 * is there.
	 */
	@Override
	public View createHeaderView() {
		View headerView = LayoutInflater.from(this).inflate(R.layout.project_details_header_title, null);
		headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return headerView;
	}

	/**
	 * Section-opening rows (non-null heard_title) take their title from groupTitles, other rows
	 * use their own grouptitle. Fixed-step rows (type 1) show no progress or stage; segment rows
	 * (type 2) show the segment's percent in parentheses and mark the current stage only when the
	 * order is in the "Segment" step and this is currentSegmentId's segment.
	 */
	@Override
	public void bindGroupHeader(View headerView, int position) {
		NBeanStepInfo groupInfo = (NBeanStepInfo) stepAdapter.getGroup(position);
		if (groupInfo == null) {
			return;
		}
		TextView title = (TextView) headerView.findViewById(R.id.tv_segment_title);
		TextView progress = (TextView) headerView.findViewById(R.id.tv_total_progress);
		TextView currentStage = (TextView) headerView.findViewById(R.id.tv_curren_stage);
		String grouptitle = "";
		if (groupInfo.heard_title != null) {
			grouptitle = groupTitles.get(position);
		} else {
			grouptitle = groupInfo.grouptitle;
		}
		
		title.setText(grouptitle);
		
		switch (groupInfo.type) {
		case 1:
			progress.setText("");
			currentStage.setText("");
			break;
		case 2:
			progress.setText("("+segmentMap.get(grouptitle).percent+")");
			if (currentStep.equals("Segment")) {
				if (currentSegmentId == segmentMap.get(grouptitle).segment_id) {
					currentStage.setText("当前阶段");
				} else {
					currentStage.setText("");
				}
			} else {
				currentStage.setText("");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sticky when the next group opens a new section, i.e. has a non-null heard_title; the last
	 * position never is, which also keeps position + 1 inside the list.
	 */
	@Override
	public boolean isStickyHeaderAt(int position) {
		return position < stepList.size() - 1 && ((NBeanStepInfo) stepAdapter.getGroup(position + 1)).heard_title != null;
	}

	/**
	 * True only when the first visible item is the first item and its top edge is not above the
	 * list; an empty list returns false because getChildAt(0) is null.
	 */
	@Override
	public boolean isAtTop(MotionEvent event) {
		boolean ret = false;
		if (expandableList.getFirstVisiblePosition() == 0) {
			View view = expandableList.getChildAt(0);
			if (view != null && view.getTop() >= 0) {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Button 0, the only head button made visible in initViews, closes the screen.
	 */
	@Override
	public void onHeadButtonClick(int i) {
		switch (i) {
		case 0:
			finish();
			break;
		default:
			break;
		}
	}

	protected void reloadOrders() {
		loadOrderDetails();
	}

	/**
	 * Starts only once views are bound; the spinner rotates until hideLoading cancels it.
	 */
	private void showLoading() {
		if (loadingImage != null) {
			loadLayout.setVisibility(View.VISIBLE);
			loadingImage.startAnimation(createRotateAnimation());
		}
	}

	final void hideLoading() {
		// Acts only while the spinner has an animation attached, which showLoading sets.
		if (loadingImage != null && loadingImage.getAnimation() != null) {
			loadLayout.setVisibility(View.GONE);
			loadingImage.getAnimation().cancel();
		}
	}

	private Animation createRotateAnimation() {
		// One full turn per second around the view's centre, at constant speed, repeated without
		// end.
		RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(1000);
		rotate.setInterpolator(new LinearInterpolator());
		rotate.setRepeatCount(Animation.INFINITE);
		return rotate;
	}


	/**
	 * 订单信息、支付、评价、验收变化广播：重新载入订单
	 */
	static class OrderChangeReceiver extends android.content.BroadcastReceiver {
		private final NewMyOrderActivity activity;

		OrderChangeReceiver(NewMyOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			// Every registered action triggers the same full reload; the intent's contents are not
			// read.
			activity.loadOrderDetails();
		}
	}

	/**
	 * 没有订单时“去看看”：回到首页
	 */
	static class SeeButtonClickListener implements View.OnClickListener {
		private final NewMyOrderActivity activity;

		SeeButtonClickListener(NewMyOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			com.meldarex.meijia.utils.LoginHelper.startMainActivity(activity);
			activity.finish();
		}
	}


	/**
	 * 登录状态确认后，仍登录时重新载入订单
	 */
	static class RefreshCallback implements LoginHelper.LoginCallback {
		private final NewMyOrderActivity activity;

		RefreshCallback(NewMyOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResult(boolean isLogin) {
			if (isLogin) {
				activity.reloadOrders();
			}
		}
	}


	/**
	 * 订单详情(data.order, data.order_segment)：重建订单步骤与施工阶段列表并定位到当前步骤；没有订单时显示无订单
	 */
	static class OrderListCallback extends com.loopj.android.http.TextHttpResponseHandler {
		private final NewMyOrderActivity activity;

		OrderListCallback(NewMyOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
			// The spinner is hidden before parsing so it goes away even when no order is found.
			activity.hideLoading();
			com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(responseString);
			// Any status other than 200 is treated like an empty result and shows the no-order
			// view.
			com.meldarex.meijia.newbean.NBeanOrderDetails details = json.getIntValue("status") == 200
					? com.alibaba.fastjson.JSON.parseObject(json.getString("data"), com.meldarex.meijia.newbean.NBeanOrderDetails.class)
					: null;
			if (details == null || details.order == null || details.order_segment == null
					|| details.order_segment.segment == null || details.order_segment.segment.size() == 0) {
				activity.noOrderView.setVisibility(View.VISIBLE);
				return;
			}
			activity.noOrderView.setVisibility(View.GONE);
			activity.order = details.order;
			activity.currentStep = activity.order.new_step;
			// segment_mark is compared with segment ids by scrollToCurrentStep and
			// bindGroupHeader.
			activity.currentSegmentId = details.order_segment.segment_mark;
			activity.contractPdf = activity.order.pdf;
			activity.memberInfo = activity.order.member_info;
			if (activity.memberInfo != null) {
				activity.memberInfo.order_id = activity.order.id;
			}
			activity.segments.clear();
			activity.segments.addAll(details.order_segment.segment);
			// Cleared first because buildSegmentList only appends; stepIndexMap is refilled by
			// initStepList.
			activity.stepList.clear();
			activity.segmentMap.clear();
			activity.groupTitles.clear();
			activity.stepIndexMap.clear();
			activity.buildSegmentList(activity.segments);
			// A new adapter is needed because the old one was built with the previous order
			// object, which was just replaced.
			activity.stepAdapter = new OrderStepAdapter(activity, activity.stepList, activity.segmentMap, activity.order);
			activity.expandableList.setAdapter(activity.stepAdapter);
			if ("Completed".equals(activity.order.status)) {
				activity.emptyText.setVisibility(View.VISIBLE);
			}
			// Scrolling follows setAdapter so group positions refer to the rebuilt list.
			activity.scrollToCurrentStep();
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
			// A network failure keeps the previous list in place and only shows a toast.
			activity.hideLoading();
			com.meldarex.meijia.utils.BdToastUtil.show("网络异常，请稍后再试");
		}
	}

	/**
	 * 底部"预约"：去免费预约
	 */
	static class BottomOrderClickListener implements View.OnClickListener {
		private final NewMyOrderActivity activity;

		BottomOrderClickListener(NewMyOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.startActivity(new android.content.Intent(activity, com.meldarex.meijia.activity.FreeAppointmentActivity.class));
		}
	}

	/**
	 * 订单列表加载失败后点击重试：重新载入订单
	 */
	static class RetryClickListener implements View.OnClickListener {
		private final NewMyOrderActivity activity;

		RetryClickListener(NewMyOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.loadOrderDetails();
		}
	}
}
