/*
 * Shows the user's first open order as a header with address, area, order type and price, a
 * horizontal strip of step labels and a pager of step pages. Loading runs as a chain:
 * loadOrderList asks for open orders, OrderListCallback keeps the first order's id in orderNo and
 * calls loadOrderDetail, OrderDetailCallback stores the order and price and then asks for the
 * order's step labels, and that callback fills stepLabels before calling bindOrderData.
 * bindOrderData finds the current step, builds stepStatuses, and hands the same labels and
 * statuses to the pager and the step adapter. The four order broadcasts and a successful
 * submitStep all restart the chain through refreshData. Failures in the list, detail and label
 * requests end in stopRefreshing, which only hides the spinner.
 */
package com.meldarex.meijia.activity.orders;

import com.meldarex.meijia.module.Bean.NBeanUserFile;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.AppBaseAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.BeanOrderLable;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.bean.XBeanOrder;
import com.meldarex.meijia.bean.XBeanOrderHelper;
import com.meldarex.meijia.bean.XBeanUserFile;
import com.meldarex.meijia.util.ActivityNavigator;
import com.meldarex.meijia.utils.LogUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldarex.meijia.receiver.MyReceiver;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.NSlideViewPager;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单主界面
 * 
 */
public class MyOrderActivity extends BaseActivity implements CustomHeadLayout.OnHeadClickListener{

	/**
	 * Per-step states kept in stepStatuses: steps before the current one are completed, the
	 * current one is 0, and later ones are not started. StepAdapter uses them to pick each step's
	 * picture.
	 */
	public final static int STATUS_NOT_STARTED = -1;
	public final static int STATUS_CURRENT = 0;
	public final static int STATUS_COMPLETED = 1;

	/** 创建订单 **/
	public static final String STEP_CREATE_ORDER = "CreateOrder";

	/** 装修方案 **/
	public static final String STEP_NEW_DECORATION_PLAN = "NewDecorationPlan";

	/** 首期付款**/
	public static final String STEP_NEW_PAYMENT_FIRST = "NewPaymentFirst";
	/** 定金 **/
	public static final String STEP_NEW_DOWN_PAYMENT = "NewDownPayment";
	/** 量房 **/
	public static final String STEP_NEW_ROOM_AMOUNT = "NewTheAmountOfRoom";
	/** 水电 **/
	public static final String STEP_HYDROPOWER = "Hydropower";
	/** 泥工 **/
	public static final String STEP_SLURRY = "Slurry";
	/** 支付尾款 **/
	public static final String STEP_NEW_PAY_BALANCE_DUE = "NewPayTheBalanceDue";
	/** 油漆 **/
	public static final String STEP_PAINT = "Paint";
	/** 验收完成**/
	public static final String STEP_NEW_COMPLETED = "NewCompleted";

	/**
	 * Shared request client for the submit, order-list, detail and label calls. Each callback
	 * keeps a reference to this activity and writes its results straight into its fields.
	 */
	com.meldarex.meijia.config.ApiConfig httpApi = com.meldarex.meijia.config.ApiConfig.getInstance();
	/**
	 * Null until OrderDetailCallback runs, so bindOrderData and the price text can only run after
	 * a detail response.
	 */
	XBeanOrder order;
	NSlideViewPager viewPager;
	private View loadingImage;
	private View loadLayout;
	LinearLayout dragLayout;
	TextView priceView;
	View noOrderView;

	/**
	 * Id of the first open order returned by the list request. Both the detail request and the
	 * label request read it.
	 */
	String orderNo;

	private TextView addressView;

	private TextView areaView;

	private TextView typeView;

	/**
	 * Rebuilt on every bind with one entry per label. The pager and step adapters share this array
	 * rather than copies of it.
	 */
	int[] stepStatuses;
	HListView stepListView;
	/**
	 * One list instance, cleared and refilled on every label load, so adapters that already hold
	 * it see the new contents.
	 */
	List<BeanOrderLable> stepLabels = new ArrayList<BeanOrderLable>();
	private MyReceiver orderReceiver = new OrderReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);

		// The receivers are registered before the views exist. initViews must still run before
		// loadOrderList, because the request callbacks write into the views it looks up.
		registerOrderReceivers();
		initViews();
		loadOrderList();
	}

	/**
	 * On success, OrderSubmitCallback reloads the whole order through refreshData. A failed submit
	 * leaves the screen as it is.
	 */
	final void submitStep(Integer step, String orderNo) {
		httpApi.submitStep(step, orderNo, new OrderSubmitCallback(this));
	}

	/**
	 * The success flag is not used; the finish work is posted to run after the current message.
	 */
	protected void stopRefreshing(boolean success) {
		new Handler().post(new RefreshFinishTask(this));
	}

	/**
	 * Spins the view one full turn about its own centre every 1000 ms at constant speed, and
	 * repeats until cancelled. showLoading builds a new instance on each call.
	 */
	private Animation createRotateAnimation() {
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setDuration(1000);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		return rotateAnimation;
	}

	/**
	 * Needs order and stepLabels to be filled. Example: label prefixes A, B, C, D with step "C"
	 * give shouldSeeStep 2 and statuses [1, 1, 0, -1].
	 */
	protected void bindOrderData() {

		// 获得最新的订单步骤
		String step = order.getStep();
		// Log.i throws on a null message, so the order must carry a step.
		Log.i("step", step);
		// If no label matches, step 0 becomes current and every later step shows as not started.
		int shouldSeeStep = 0;

		// 获得状态列表
		stepStatuses = new int[stepLabels.size()];
		// "NewRenovationProcess" does not match any label prefix, so the current step is taken as
		// the first label whose status is "Normal".
		if (step.equals("NewRenovationProcess")) {
			// 只有该状态需要特殊判断
			for (int i = 0; i < stepLabels.size(); i++) {
				// For "NewRenovationProcess" with statuses [Done, Normal, Normal], index 1 becomes
				// current. If no label is "Normal", index 0 stays current.
				if ("Normal".equals(stepLabels.get(i).getStatus())) {
					shouldSeeStep = i;
					break;
				}
			}
		} else {
			for (int i = 0; i < stepLabels.size(); i++) {
				if (step.equals(stepLabels.get(i).getPerfix())) {
					shouldSeeStep = i;
					break;
				}
			}
		}
		// 遍历步骤标签，判断所属状态
		for (int i = 0; i < stepStatuses.length; i++) {
			// The three branches cover every index, so each array slot is written on each bind.
			if (i < shouldSeeStep) {
				stepStatuses[i] = STATUS_COMPLETED;
			} else if (i == shouldSeeStep) {
				stepStatuses[i] = STATUS_CURRENT;
			} else if (i > shouldSeeStep) {
				stepStatuses[i] = STATUS_NOT_STARTED;
			}

		}
		// 显示订单信息
		addressView.setText(order.getAddress());
		String acreageString = "";
		// An area of exactly "0.00" is left out; other values are rounded to whole square metres,
		// e.g. "89.60" shows as "90㎡".
		if(!"0.00".equals(order.getAcreageProperty())){
			acreageString = String.format("%.0f㎡",StringUtils.toFloat(order.getAcreageProperty()));
		}
		// The area text is the name, two spaces and the area. When the area is "0.00", the name is
		// followed only by the spaces.
		areaView.setText(order.getpName() + "  " +acreageString);
		typeView.setText(XBeanOrderHelper.getInstance().getOrderTypeString(
				XBeanOrderHelper.getInstance().getOrderTypeList(order)));

		// The spinner is hidden and the content shown before the adapters are set, so the pager
		// and strip fill in while already visible.
		hideLoading();
		dragLayout.setVisibility(View.VISIBLE);
		// The status array and label list are shared by the pager and step adapters, so both show
		// the same step states.
		OrderPagerAdapter pagerAdapter = new OrderPagerAdapter(
				getSupportFragmentManager(), order, stepStatuses, stepLabels,
				true);
		viewPager.setAdapter(pagerAdapter);

		StepAdapter stepAdapter = new StepAdapter(context, stepLabels,
				stepStatuses);
		stepListView.setAdapter(stepAdapter);
		
		// Scrolling to the current step is posted so it runs after the list has laid out its new
		// adapter.
		new Handler().postDelayed(new StepScrollTask(this, shouldSeeStep), 5);

	}
	
	/**
	 * Draws one cell per label in the horizontal step strip. The statuses array is indexed by the
	 * same position and has one entry per label as of the last bind.
	 */
	class StepAdapter extends AppBaseAdapter {
		private List<BeanOrderLable> labels;
		private int[] statuses;

		public StepAdapter(Context context, List<BeanOrderLable> labels,
				int[] statuses) {
			super(context);
			this.labels = labels;
			this.statuses = statuses;
		}

		@Override
		public int getCount() {
			return labels == null ? 0 : labels.size();
		}

		@Override
		public Object getItem(int position) {
			return labels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemLayout() {
			return R.layout.item_step_data;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent,
				ViewHolder holder) {
			ImageView imageView = (ImageView) holder.getView(convertView,
					R.id.img_step);
			TextView titleView = (TextView) holder.getView(convertView, R.id.tv_step);

			BeanOrderLable label = labels.get(position);
			titleView.setText(label.getTitle());
			
			// The first step always uses the fixed create-order icon, whatever its status.
			if (position == 0) {
				imageView.setImageResource(R.drawable.order_create_blue);
			} else if (statuses[position] == STATUS_CURRENT) {
				// The label's picture record is turned into a URL through XBeanHelper. ImageLoader
				// then loads it into the recycled image view.
				NBeanUserFile beanFile = label.getIngPicture();
				XBeanUserFile xFile = XBeanHelper.getInstance()
						.getXBeanUserFile(beanFile);
				// Each status picks its own picture from the label: in progress, completed or not
				// started.
				ImageLoader.getInstance().displayImage(xFile.getUrl(),imageView);
			} else if (statuses[position] == STATUS_COMPLETED) {
				NBeanUserFile beanFile = label.getCompletePicture();
				XBeanUserFile xFile = XBeanHelper.getInstance()
						.getXBeanUserFile(beanFile);
				ImageLoader.getInstance().displayImage(xFile.getUrl(), imageView);
			} else if (statuses[position] == STATUS_NOT_STARTED) {
				NBeanUserFile beanFile = label.getNottoPicture();
				XBeanUserFile xFile = XBeanHelper.getInstance()
						.getXBeanUserFile(beanFile);
				ImageLoader.getInstance().displayImage(xFile.getUrl(), imageView);
			}
			
			// Each bind attaches a new listener for the cell's current position, so a recycled
			// view never keeps a stale position.
			convertView.setOnClickListener(new StepClickListener(this,position));
			return convertView;
		}
	}

	/**
	 * One receiver is registered under four filters; the single unregisterReceiver in onDestroy
	 * removes all of them.
	 */
	private void registerOrderReceivers() {
		// 注册修改订单信息广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("broadcast_order_editinfo");
		registerReceiver(orderReceiver, filter);

		// 注册支付广播
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("broadcast_order_pay");
		registerReceiver(orderReceiver, filter2);

		// 注册订单创建成功广播
		IntentFilter filter3 = new IntentFilter();
		filter3.addAction("broadcast_order_create");
		registerReceiver(orderReceiver, filter3);

		// 注册订单评价成功广播
		IntentFilter filter4 = new IntentFilter();
		filter4.addAction("broadcast_order_evaluate");
		registerReceiver(orderReceiver, filter4);

	}

	/**
	 * Hides both the order content and the no-order view so that only the spinner shows, then
	 * restarts the whole load chain from the order list.
	 */
	protected void refreshData() {
		LogUtils.d("onRefreshData", "onRefreshData");
		showLoading();
		dragLayout.setVisibility(View.GONE);
		noOrderView.setVisibility(View.GONE);
		loadOrderList();
	}

	/**
	 * Requests the first page of up to 10 orders with status "Open".
	 */
	protected void loadOrderList() {
		showLoading();
		// Requests the first page of up to 10 orders with status "Open".
		httpApi.getOrderList("Open", 1, 10, new OrderListCallback(this));
	}

	/**
	 * 获得订单详情
	 */
	protected void loadOrderDetail() {
		// Depends on orderNo, which OrderListCallback has just set.
		httpApi.getOrderDetail(orderNo, new OrderDetailCallback(this));
	}

	private void initViews() {
		CustomHeadLayout customHeadLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		customHeadLayout.setTitle("订单",false);
		customHeadLayout.setVisibleButtons(true, false, false, false, false);
		customHeadLayout.setOnHeadClickListener(this);
		
		viewPager = (NSlideViewPager) findViewById(R.id.view_pager);
		// Paging by swipe is disabled; pages change only through code.
		viewPager.setScrollable(false);

		// Both loading views are looked up together here. showLoading and hideLoading test only
		// loadingImage and then use loadLayout as well.
		loadingImage = (View)findViewById(R.id.imageViewLoading);
		loadLayout = (View)findViewById(R.id.loadLayout);
		dragLayout = (LinearLayout) findViewById(R.id.dragtopLayout);
		findViewById(R.id.btnSee).setOnClickListener(new SeeButtonClickListener(this));

		noOrderView = findViewById(R.id.view_noOrder);
		addressView = (TextView) findViewById(R.id.tv_address);
		areaView = (TextView) findViewById(R.id.tv_area);
		typeView = (TextView) findViewById(R.id.tv_type);

		stepListView = (HListView) findViewById(R.id.hListView1);
		stepListView.setHeaderDividersEnabled(true);
		stepListView.setFooterDividersEnabled(true);

		priceView = (TextView) findViewById(R.id.tv_price);
	}

	/**
	 * 获得服务热线和订单关注度等配置
	 */
	protected void loadConfig() {
		ActivityNavigator.getConfig(new SystemConfigCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (orderReceiver != null) {
			unregisterReceiver(orderReceiver);
		}
	}

	@Override
	public void onHeadButtonClick(int buttonId) {
		switch (buttonId) {
		case 0:
			// 返回
			finish();
			break;

		}
	}
	
	private void showLoading() {
		// Both loading views come from initViews, so before it runs this does nothing.
		if (loadingImage != null) {
			loadLayout.setVisibility(View.VISIBLE);
			loadingImage.startAnimation(createRotateAnimation());
		}
	}

	final void hideLoading() {
		if (loadingImage != null) {
			Animation anim = loadingImage.getAnimation();
			// The layout is hidden only while an animation is attached, so a second call without a
			// new showLoading leaves it as is.
			if (anim != null) {
				loadLayout.setVisibility(View.GONE);
				anim.cancel();
			}
		}
	}
	


	/**
	 * 订单信息修改、支付、创建、评价广播：重新载入订单
	 */
	static class OrderReceiver extends MyReceiver {
		private final MyOrderActivity activity;

		OrderReceiver(MyOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, android.content.Intent intent) {
			// Any of the four registered actions triggers a full reload, whatever extras the
			// intent carries.
			activity.refreshData();
		}
	}

	/**
	 * 刷新结束：收起加载框
	 */
	static class RefreshFinishTask implements Runnable {
		private final MyOrderActivity activity;

		RefreshFinishTask(MyOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Runs on the main thread after the message that posted it. hideLoading acts only if
			// the spinner animation is still attached.
			activity.hideLoading();
		}
	}

	/**
	 * 步骤条和步骤页都移到当前步骤
	 */
	static class StepScrollTask implements Runnable {
		private final MyOrderActivity activity;
		private final int step;

		StepScrollTask(MyOrderActivity activity, int step) {
			this.activity = activity;
			this.step = step;
		}

		@Override
		public void run() {
			// Moves the step strip and the pager to the same index, so the highlighted step and
			// the visible page agree.
			activity.stepListView.setSelection(step);
			activity.viewPager.setCurrentItem(step);
		}
	}

	/**
	 * 点击步骤条目，翻到对应步骤页
	 */
	class StepClickListener implements View.OnClickListener {
		private final StepAdapter adapter;
		private final int position;

		StepClickListener(StepAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(position);
		}
	}

	/**
	 * 没有订单时“去看看”：回到首页
	 */
	static class SeeButtonClickListener implements View.OnClickListener {
		private final MyOrderActivity activity;

		SeeButtonClickListener(MyOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// finish follows the switch to the main screen, so this order screen does not stay in
			// the back stack.
			com.meldarex.meijia.utils.LoginHelper.startMainActivity(activity);
			activity.finish();
		}
	}

	/**
	 * 订单步骤已确认：重新载入订单
	 */
	static class OrderSubmitCallback implements com.meldarex.meijia.config.ApiCallbacks.ApiCallback {
		private final MyOrderActivity activity;

		OrderSubmitCallback(MyOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(java.util.HashMap<String, String> headers, Object result) {
			activity.refreshData();
		}

		@Override
		public void onFailed(com.meldarex.meijia.bean.BeanError error) {
		}
	}

	/**
	 * 进行中的订单：有订单时载入第一个订单的详情，没有时显示“暂无订单”
	 */
	static class OrderListCallback implements com.meldarex.meijia.config.ApiCallbacks.ApiCallback {
		private final MyOrderActivity activity;

		OrderListCallback(MyOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(java.util.HashMap<String, String> headers, Object result) {
			// Only the first order in the page is used, and it is read as a BeanOrder to take its
			// id.
			if (result instanceof List && ((List<?>) result).size() > 0) {
				activity.orderNo = ((com.meldarex.meijia.bean.BeanOrder) ((List<?>) result).get(0)).getId();
				activity.loadOrderDetail();
			} else {
				// An empty or non-list result counts as "no order". The spinner is hidden and the
				// no-order view is shown instead of the content.
				activity.hideLoading();
				activity.noOrderView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onFailed(com.meldarex.meijia.bean.BeanError error) {
			// A failed list request only hides the spinner. Neither the content nor the no-order
			// view becomes visible.
			activity.stopRefreshing(false);
		}
	}

	/**
	 * 订单详情：保存订单、显示总价，再载入订单的步骤标签并绑定
	 */
	static class OrderDetailCallback implements com.meldarex.meijia.config.ApiCallbacks.ApiCallback {
		private final MyOrderActivity activity;

		OrderDetailCallback(MyOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(java.util.HashMap<String, String> headers, Object result) {
			// Any result that is not a BeanOrder is handled like a failure.
			if (!(result instanceof com.meldarex.meijia.bean.BeanOrder)) {
				activity.stopRefreshing(false);
				return;
			}
			// The price is shown as soon as the detail arrives, before the label request returns.
			activity.order = XBeanOrderHelper.getInstance().getOrderDetail((com.meldarex.meijia.bean.BeanOrder) result);
			activity.priceView.setText(activity.order.getPrice());
			activity.httpApi.getOrderLables(activity.orderNo, new com.meldarex.meijia.config.ApiCallbacks.ApiCallback() {
				@Override
				@SuppressWarnings("unchecked")
				public void onSuccess(java.util.HashMap<String, String> headers, Object result) {
					// Clearing first stops repeated loads from adding the same labels again. A
					// non-list result leaves the list empty, so bindOrderData builds an empty
					// status array and scrolls to step 0.
					activity.stepLabels.clear();
					if (result instanceof List) {
						activity.stepLabels.addAll((List<BeanOrderLable>) result);
					}
					activity.bindOrderData();
				}

				@Override
				public void onFailed(com.meldarex.meijia.bean.BeanError error) {
					// A failed label request leaves the content hidden behind the spinner area,
					// and the order fields stay set without being bound.
					activity.stopRefreshing(false);
				}
			});
		}

		@Override
		public void onFailed(com.meldarex.meijia.bean.BeanError error) {
			activity.stopRefreshing(false);
		}
	}
}
