/*
 * Shows the progress of the user's first open order as a step strip and a non-swipeable pager of
 * step pages. Loading runs as a chain of callbacks. loadOpenOrders takes the first order id,
 * loadOrderDetail stores the order and price, and loadHeaderData asks for the step labels and
 * fills stepLabels. bindOrderData then derives each step's state, fills the header texts and both
 * adapters, and pages to the current step. Order edit, pay, create and evaluate broadcasts restart
 * the chain through reload on the main thread. The rotating loading view is shown when a load
 * starts and hidden at each end of the chain, including failures.
 */
package com.meldarex.meijia.activity.orders;

import com.meldarex.meijia.module.Bean.NBeanUserFile;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.BaseListAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.BeanOrderLable;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.bean.XBeanOrder;
import com.meldarex.meijia.bean.XBeanOrderHelper;
import com.meldarex.meijia.bean.XBeanUserFile;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.util.ThreadUtils;
import com.meldarex.meijia.receiver.MyReceiver;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.DragTopLayout;
import com.meldarex.meijia.widget.NSlideViewPager;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivityOld extends BaseActivity implements CustomHeadLayout.OnHeadActionListener {
	/**
	 * Step states used by stepStates; StepAdapter compares against the same raw values -1, 0 and
	 * 1.
	 */
	public static final int STATE_TODO = -1;
	public static final int STATE_DONE = 1;
	public static final int STATE_CURRENT = 0;
	NSlideViewPager pager;
	private View loadingImage;
	private View loadingLayout;
	
	HListView stepList;
	private TextView addressView;
	private TextView areaView;
	private TextView typeView;
	View emptyView;
	
	DragTopLayout dragTopLayout;
	
	int[] stepStates;
	
	TextView priceView;
	
	String orderId;
	XBeanOrder order;
	List<BeanOrderLable> stepLabels = new ArrayList<BeanOrderLable>();
	
	private MyReceiver orderReceiver = new OrderReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		registerReceivers();
		initView();
		
		loadOpenOrders();
	}
	
	protected void postRefresh(final boolean needLoadData) {
		// Posting defers the refresh to the main looper, so a broadcast arriving mid-layout runs
		// after the current message finishes.
		new Handler().post(new RefreshRunnable(this, needLoadData));
	}
	
	final void fetchOrders(String mobile, String incomming) {
		// OrdersCallback handles the reply exactly like the open-orders list, loading the first
		// order's detail.
		apiClient.queryOrders(mobile, incomming, new OrdersCallback(this));
	}
	
	/**
	 * Requires order to be set by OrderDetailCallback and stepLabels filled by HeaderLoadCallback.
	 * The current step defaults to 0 when nothing matches.
	 */
	protected void bindOrderData() {
		String step = order.getStep();
		
		int current = 0;
		stepStates = new int[stepLabels.size()];
		// For this step value, the current step is the first label whose status is "Normal". Any
		// other step value is matched against each label's perfix instead.
		if (step.equals("NewRenovationProcess")) {
			for (int i = 0; i < stepLabels.size(); i++) {
				if ("Normal".equals(stepLabels.get(i).getStatus())) {
					current = i;
					break;
				}
			}
		} else {
			for (int i = 0; i < stepLabels.size(); i++) {
				if (step.equals(stepLabels.get(i).getPerfix())) {
					current = i;
					break;
				}
			}
		}
		// Steps before current are done, current is current, later ones are to do. With 4 labels
		// and current 2 the result is [1, 1, 0, -1]; with no labels the array is empty.
		for (int i = 0; i < stepStates.length; i++) {
			if (i < current)
				stepStates[i] = STATE_DONE;
			else if(i == current)	
				stepStates[i] = STATE_CURRENT;
			else if(i > current)	
				stepStates[i] = STATE_TODO;
		}
		
		addressView.setText(order.getAddress());
		// The area is printed with no decimals, so a value of 85.4 shows as "85㎡" after the
		// property name.
		areaView.setText(order.getpName() + "  " + String.format("%.0f㎡", StringUtils.toFloat(order.getAcreageProperty())));
		typeView.setText(XBeanOrderHelper.getInstance().getOrderTypeString(XBeanOrderHelper.getInstance().getOrderTypeList(order)));
		
		hideLoading();
		dragTopLayout.setVisibility(View.VISIBLE);
		
		// Both adapters share stepStates and stepLabels, so a step page and its strip entry always
		// show the same state.
		OrderStepPagerAdapter paperAdapter = new OrderStepPagerAdapter(getSupportFragmentManager(), order, stepStates, stepLabels, true);
		pager.setPagerAdapter(paperAdapter);
		StepAdapter adapter = new StepAdapter(context, stepLabels, stepStates);
		stepList.setAdapter(adapter);
		
		// Pages to the current step in a later message, after both adapters have been set in this
		// pass.
		new Handler().postDelayed(new HideLoadingRunnable(this, current), 5); 
	}
	
	private void registerReceivers() {
		// One receiver is registered under four filters. The single unregisterReceiver in
		// onDestroy removes all of them.
		IntentFilter filter = new IntentFilter();
		filter.addAction("broadcast_order_editinfo");
		registerReceiver(orderReceiver, filter);
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("broadcast_order_pay");
		registerReceiver(orderReceiver, filter1);
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("broadcast_order_create");
		registerReceiver(orderReceiver, filter2);
		IntentFilter filter3 = new IntentFilter();
		filter3.addAction("broadcast_order_evaluate");
		registerReceiver(orderReceiver, filter3);
	}
	
	/**
	 * Hides both the content and the empty view so that only the loading view shows until the
	 * chain finishes again.
	 */
	protected void reload() {
		showLoading();
		dragTopLayout.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		loadOpenOrders();
	}
	
	protected void loadOpenOrders() {
		showLoading();
		// Asks for the first page of 10 "Open" orders; OpenOrdersCallback uses only the first one.
		apiClient.getOrderList("Open", 1, 10, new OpenOrdersCallback(this));
	}
	
	protected void loadOrderDetail() {
		apiClient.getOrderDetail(orderId, new OrderDetailCallback(this));
	}
	
	private void initView() {
		CustomHeadLayout headLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		headLayout.setTitle("订单", false);
		headLayout.setButtonsVisible(true, false, false, false, false);
		headLayout.setOnHeadActionListener(this);
		
		pager = (NSlideViewPager) findViewById(R.id.view_pager);
		pager.setScrollEnabled(false);
		
		loadingImage = findViewById(R.id.imageViewLoading);
		loadingLayout = findViewById(R.id.loadLayout);
		
		dragTopLayout  = (DragTopLayout) findViewById(R.id.dragtopLayout);
		
		View btnSee = findViewById(R.id.btnSee);
		btnSee.setOnClickListener(new SeeOrderListener(this));
		
		emptyView = findViewById(R.id.view_noOrder);
		
		addressView = (TextView) findViewById(R.id.tv_address);
		areaView = (TextView) findViewById(R.id.tv_area);
		typeView = (TextView) findViewById(R.id.tv_type);
		
		stepList = (HListView) findViewById(R.id.hListView1);
		stepList.setHeaderDividersEnabled(true);
		stepList.setFooterDividersEnabled(true);
		
		priceView = (TextView) findViewById(R.id.tv_price);
	}
	
	protected void loadHeaderData() {
		// The worker-thread run only posts back to the main looper, where the label request is
		// actually made.
		ThreadUtils.execute(new HeaderLoadCallback(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering only while the field is set avoids an exception from unregistering a
		// receiver that was never registered.
		if (orderReceiver != null) {
			unregisterReceiver(orderReceiver);
		}
	}
	
	@Override
	public void onHeadAction(int actionCode) {
		switch (actionCode) {
			// Action code 0 closes the screen; other codes are ignored.
			case 0:
				finish();
				break;
	
			default:
				break;
		}
	}
	
	class StepAdapter extends BaseListAdapter {
		private List<BeanOrderLable> labels;
		private int[] states;
		
		public StepAdapter(Context context, List<BeanOrderLable> labels, int[] states) {
			super(context);
			this.labels = labels;
			this.states = states;
		}
		
		@Override
		public int getCount() {
			// A null label list gives an empty strip instead of an exception.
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
		public int getLayoutId() {
			return R.layout.item_step_data;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent, BaseListAdapter.ViewHolder holder) {
			ImageView img = (ImageView) holder.findView(convertView, R.id.img_step);
			TextView text = (TextView) holder.findView(convertView, R.id.tv_step);
			BeanOrderLable lable = labels.get(position);
			text.setText(lable.getTitle());
			// The first step always shows the fixed created-order image, whatever its state.
			if (position == 0) {
				img.setImageResource(R.drawable.order_create_blue);
			} else if (states[position] == 0){//不适用于第一张图片
				NBeanUserFile file = lable.getIngPicture();
				XBeanUserFile xbf = XBeanHelper.getInstance().getXBeanUserFile(file);
				ImageLoader.getInstance().displayImage(xbf.getUrl(), img);
			} else if (states[position] == 1) {
				NBeanUserFile file = lable.getCompletePicture();
				XBeanUserFile xbf = XBeanHelper.getInstance().getXBeanUserFile(file);
				ImageLoader.getInstance().displayImage(xbf.getUrl(), img);
			} else if (states[position] == -1) {
				NBeanUserFile file = lable.getNottoPicture();
				XBeanUserFile xbf = XBeanHelper.getInstance().getXBeanUserFile(file);
				ImageLoader.getInstance().displayImage(xbf.getUrl(), img);
			}
			// Each bind attaches a fresh listener holding this row's position, so recycled views
			// page to the right step.
			convertView.setOnClickListener(new StepClickListener(this, position));

			return convertView;
		}
	}
	
	private void showLoading() {
		// Only checks loadingImage; loadingLayout is assumed to have been found along with it.
		if (loadingImage != null) {
			loadingLayout.setVisibility(View.VISIBLE);
			loadingImage.startAnimation(createRotateAnimation());
		}
	}
	
	final void hideLoading() {
		// Does nothing unless an animation was started, so calling it before showLoading or twice
		// is harmless.
		if (loadingImage != null && loadingImage.getAnimation() != null) {
			loadingLayout.setVisibility(View.GONE);
			loadingImage.getAnimation().cancel();
		}
	}
	
	private Animation createRotateAnimation() {
		// Rotates a full turn about the view's centre each second, at even speed, with no end.
		RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(1000); // 设置动画持续时间
		animation.setInterpolator(new LinearInterpolator()); // 不停顿
		animation.setRepeatCount(Animation.INFINITE); // 不断重复
		return animation;
	}

	/**
	 * 订单信息、支付、评价变化广播：刷新订单
	 */
	static class OrderReceiver extends MyReceiver {
		private final MyOrderActivityOld activity;

		OrderReceiver(MyOrderActivityOld activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			// Any of the four order broadcasts triggers a full reload.
			activity.postRefresh(true);
		}
	}

	/**
	 * 主线程刷新：需要时重新载入订单，否则只重绑当前数据
	 */
	static class RefreshRunnable implements Runnable {
		private final MyOrderActivityOld activity;
		private final boolean needLoadData;

		RefreshRunnable(MyOrderActivityOld activity, boolean needLoadData) {
			this.activity = activity;
			this.needLoadData = needLoadData;
		}

		@Override
		public void run() {
			// Without a reload it only rebinds, and only once an order has been loaded.
			if (needLoadData) {
				activity.reload();
			} else if (activity.order != null) {
				activity.bindOrderData();
			}
		}
	}

	/**
	 * 数据绑定后收起加载框并翻到当前步骤
	 */
	static class HideLoadingRunnable implements Runnable {
		private final MyOrderActivityOld activity;
		private final int current;

		HideLoadingRunnable(MyOrderActivityOld activity, int current) {
			this.activity = activity;
			this.current = current;
		}

		@Override
		public void run() {
			activity.hideLoading();
			activity.pager.setCurrentItem(current);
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
			pager.setCurrentItem(position);
		}
	}

	/**
	 * 没有订单时“去看看”：回到首页
	 */
	static class SeeOrderListener implements View.OnClickListener {
		private final MyOrderActivityOld activity;

		SeeOrderListener(MyOrderActivityOld activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			com.meldarex.meijia.utils.LoginHelper.startMainActivity(activity);
			activity.finish();
		}
	}

	/**
	 * 订单列表(应答正文)：有订单时载入第一个订单的详情，没有时显示“暂无订单”
	 */
	static class OpenOrdersCallback extends com.meldarex.meijia.data.BaseCallback<com.alibaba.fastjson.JSONObject> {
		private final MyOrderActivityOld activity;

		OpenOrdersCallback(MyOrderActivityOld activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(com.alibaba.fastjson.JSONObject response) {
			// Any status other than 200, or a missing "data" array, is treated the same as having
			// no orders.
			com.alibaba.fastjson.JSONArray orders = response.getIntValue("status") == 200
					? response.getJSONArray("data") : null;
			if (orders != null && orders.size() > 0) {
				activity.orderId = orders.getJSONObject(0).getString("id");
				activity.loadOrderDetail();
			} else {
				// With no orders the spinner stops and the empty view shows, while the order
				// content stays hidden.
				activity.hideLoading();
				activity.emptyView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onFailure(String message) {
			super.onFailure(message);
			activity.hideLoading();
		}
	}

	/**
	 * 按手机号查到的订单：同订单列表，载入第一个订单的详情
	 */
	static class OrdersCallback extends OpenOrdersCallback {

		/**
		 * Reuses the parent's handling, so a phone-number query also loads only the first order
		 * found.
		 */
		OrdersCallback(MyOrderActivityOld activity) {
			super(activity);
		}
	}

	/**
	 * 订单详情：保存订单、显示总价，再载入订单的步骤标签
	 */
	static class OrderDetailCallback extends com.meldarex.meijia.data.BaseCallback<com.alibaba.fastjson.JSONObject> {
		private final MyOrderActivityOld activity;

		OrderDetailCallback(MyOrderActivityOld activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(com.alibaba.fastjson.JSONObject response) {
			com.alibaba.fastjson.JSONObject data = response.getIntValue("status") == 200
					? response.getJSONObject("data") : null;
			// A non-200 status stops the chain here and shows the server's message.
			if (data == null) {
				activity.hideLoading();
				com.meldarex.meijia.utils.BdToastUtil.show(response.getString("message"));
				return;
			}
			com.meldarex.meijia.bean.BeanOrder beanOrder = data.toJavaObject(com.meldarex.meijia.bean.BeanOrder.class);
			activity.order = XBeanOrderHelper.getInstance().getOrderDetail(beanOrder);
			// The price is shown before the labels load, since it comes from the detail reply.
			activity.priceView.setText(activity.order.getPrice());
			activity.loadHeaderData();
		}

		@Override
		public void onFailure(String message) {
			super.onFailure(message);
			activity.hideLoading();
		}
	}

	/**
	 * 订单的步骤标签(顶部步骤条)：在主线程发出请求，取回后绑定订单数据
	 */
	static class HeaderLoadCallback extends com.meldarex.meijia.data.BaseCallback<com.alibaba.fastjson.JSONObject>
			implements Runnable {
		private final MyOrderActivityOld activity;

		HeaderLoadCallback(MyOrderActivityOld activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			new Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// The request is issued on the main thread, and this same object receives its
					// reply through onSuccess and onFailure.
					activity.apiClient.getOrderLables(activity.orderId, HeaderLoadCallback.this);
				}
			});
		}

		@Override
		public void onSuccess(com.alibaba.fastjson.JSONObject response) {
			com.alibaba.fastjson.JSONArray labels = response.getIntValue("status") == 200
					? response.getJSONArray("data") : null;
			// The old labels are cleared even when the reply is not 200, so bindOrderData then
			// binds an empty strip instead of stale steps.
			activity.stepLabels.clear();
			if (labels != null) {
				activity.stepLabels.addAll(labels.toJavaList(BeanOrderLable.class));
			}
			activity.bindOrderData();
		}

		@Override
		public void onFailure(String message) {
			super.onFailure(message);
			// On failure the spinner stops but the order content stays hidden, because
			// bindOrderData is not reached.
			activity.hideLoading();
		}
	}
}
