/*
 * Shows one case order's detail screen by chaining two requests. onCreate reads the order id from
 * the intent, starts a spinning loader and calls loadCaseDetail. CaseDetailHandler parses the
 * reply into caseOrder and then asks the data manager for the step data of the order's current
 * step. StepDataCallback refills stepLabels and calls bindOrderInfo, which fills in the address,
 * area and room-type text, hides the loader and builds a StepPagerAdapter wired to the tab strip.
 * Every failure path hides the loader, and postReload runs the same chain again.
 */
package com.meldarex.meijia.activity.home;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.meldarex.meijia.utils.BdToastUtil;
import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;
import com.meldarex.meijia.module.Bean.NBeanUserFile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.FreeAppointmentActivity;
import com.meldarex.meijia.activity.orders.StepPagerAdapter;
import com.meldarex.meijia.adapter.AppBaseAdapter;
import com.meldarex.meijia.bean.BeanOrderLable;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.bean.XBeanUserFile;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.config.ApiCallbacks;
import com.meldarex.meijia.config.ApiConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.newbean.NBeanCaseOrder;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.DragTopLayout;
import com.meldarex.meijia.widget.NSlideViewPager;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class OtherOrderActivity extends BaseActivity implements
		View.OnClickListener, CustomHeadLayout.OnHeadClickListener {
	/**
	 * Key of the intent extra holding the order id as a string; onCreate reads it and
	 * loadCaseDetail sends it as the "id" parameter.
	 */
	public static final String EXTRA_ORDER_ID = "orderID";
	NSlideViewPager viewPager;
	private View loadingImage;
	private View loadLayout;
	DragTopLayout dragTopLayout;
	private TextView tvAddress;
	private TextView tvArea;
	private TextView tvType;

	private PagerSlidingTabStrip stepTab;

	/**
	 * Set by CaseDetailHandler before the step request is made, and read by bindOrderInfo
	 * afterwards.
	 */
	NBeanCaseOrder caseOrder;
	private int[] stepStatus;
	private String caseOrderId;
	/**
	 * Index of the step whose label shows its in-progress picture; StepClickListener changes it.
	 */
	int currentStep = 0;

	/**
	 * Filled only by StepDataCallback, which clears it first, so a reload replaces the steps
	 * instead of appending to them.
	 */
	List<BeanOrderLable> stepLabels = new ArrayList<BeanOrderLable>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_order);
		caseOrderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
		dataManager.trackPage("App_Order_Detail_Page");
		// Views must be looked up first, because showLoading and both response handlers use them.
		initViews();
		loadCaseDetail();
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.b.b(this, "caseOrderBrowse");
	}

	/**
	 * 刷新
	 */
	public void postReload(boolean isSalesMan) {
		// The Handler is bound to the calling thread's looper, so the reload runs after the
		// current message has finished instead of inside it.
		new Handler().post(new PostReloadRunnable(this, isSalesMan));
	}

	protected void loadCaseDetail() {
		// The spinner stays up across both requests and is hidden only in bindOrderInfo or on a
		// failure path.
		showLoading();
		RequestParams params = RequestParamsFactory.getInstance().getBaseParams();
		params.put("id", caseOrderId);
		ApiClient.client.get(ApiConfig.HOST + "/api/order/case-detail", params,
				new CaseDetailHandler(this));
	}

	/**
	 * Second request of the chain; prefix is the order's current step, and the callback ends in
	 * bindOrderInfo.
	 */
	final void requestStepData(final Integer id, final String prefix) {
		dataManager.getStepData(id, prefix, new StepDataCallback(this));
	}

	/**
	 * Needs caseOrder and stepLabels already set; caseOrder.step must be non-null because equals
	 * is called on it.
	 */
	protected void bindOrderInfo() {
		// 找到正在进行中的步骤
		String step = caseOrder.step;
		// One int per step label; the array is handed to the pager adapter together with the
		// labels.
		stepStatus = new int[stepLabels.size()];
		if (step.equals("NewRenovationProcess")) {
			for (int i = 0; i < stepLabels.size(); i++) {
				if (!"Normal".equals(stepLabels.get(i).getStatus())) {
					break;
				}
			}
		} else {
			for (int i = 0; i < stepLabels.size(); i++) {
				if (step.equals(stepLabels.get(i).getPerfix())) {
					break;
				}
			}
		}
		tvAddress.setText(caseOrder.address);
		// Package name, two spaces, then the area rounded to whole square metres; for example an
		// acreage of "89.6" becomes "90㎡".
		tvArea.setText(caseOrder.packages
				+ "  "
				+ String.format("%.0f㎡",
						StringUtils.parseFloat(caseOrder.acreage_property)));
		// 户型
		String type = "";
		// Each nonzero count is appended with its suffix in a fixed order, so 3 bedrooms, 2
		// sitting rooms, 1 kitchen, 2 bathrooms and 0 balconies give "3居室2客厅1厨房2卫浴"; if every
		// count is zero the text is empty.
		if (caseOrder.bedroom_count != 0) {
			type += Integer.toString(caseOrder.bedroom_count);
			type += "居室";
		}
		if (caseOrder.sitting_room_count != 0) {
			type += Integer.toString(caseOrder.sitting_room_count);
			type += "客厅";
		}
		if (caseOrder.kitchen_count != 0) {
			type += Integer.toString(caseOrder.kitchen_count);
			type += "厨房";
		}
		if (caseOrder.bathroom_count != 0) {
			type += Integer.toString(caseOrder.bathroom_count);
			type += "卫浴";
		}
		if (caseOrder.balcony_count != 0) {
			type += Integer.toString(caseOrder.balcony_count);
			type += "阳台";
		}
		tvType.setText(type);

		// The header is revealed only after its text is filled in.
		dragTopLayout.setVisibility(View.VISIBLE);
		hideLoading();
		// 设置viewPager
		StepPagerAdapter adapter = new StepPagerAdapter(this,
				getSupportFragmentManager(), caseOrder, stepStatus,
				stepLabels, false, false);
		// Each bind builds a fresh adapter, so a reload replaces every step page.
		viewPager.setPagerAdapter(adapter);
		stepTab.setViewPager(viewPager);
	}

	private void initViews() {
		CustomHeadLayout topLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		topLayout.setTitle("订单", false);
		topLayout.setButtonVisibility(true, false, false, false, false);
		topLayout.setOnHeadClickListener(this);
		viewPager = (NSlideViewPager) findViewById(R.id.view_pager);
		viewPager.setNoSlide(true);
		loadingImage = findViewById(R.id.imageViewLoading);
		loadLayout = findViewById(R.id.loadLayout);
		dragTopLayout = (DragTopLayout) findViewById(R.id.dragtopLayout);
		findViewById(R.id.btn_appointment).setOnClickListener(this);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		tvArea = (TextView) findViewById(R.id.tv_area);
		tvType = (TextView) findViewById(R.id.tv_type);
		stepTab = (PagerSlidingTabStrip) findViewById(R.id.step_tab);
	}

	@Override
	public void onHeadBack(int anInt) {
		// Only code 0, the back button, is handled; any other code is ignored.
		switch (anInt) {
		case 0: // 返回
			finish();
			break;

		default:
			break;
		}
	}

	private void showLoading() {
		// Guards against a call before initViews. hideLoading acts only when an animation is
		// attached, so calling it without showLoading does nothing.
		if (loadingImage != null) {
			loadLayout.setVisibility(View.VISIBLE);
			loadingImage.startAnimation(createLoadingAnimation());
		}
	}

	final void hideLoading() {
		if (loadingImage != null && loadingImage.getAnimation() != null) {
			loadLayout.setVisibility(View.GONE);
			loadingImage.getAnimation().cancel();
		}
	}

	private Animation createLoadingAnimation() {
		// One full turn around the view's centre per second, at constant speed and repeating until
		// hideLoading cancels it.
		RotateAnimation r = new RotateAnimation(0, 360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		r.setDuration(1000);
		r.setInterpolator(new LinearInterpolator());
		r.setRepeatCount(Animation.INFINITE);
		return r;
	}

	class StepAdapter extends AppBaseAdapter {
		private List<BeanOrderLable> labels;
		private int[] stepStates;

		public StepAdapter(Context context, List<BeanOrderLable> labels,
				int[] stepStates) {
			super(context);
			this.labels = labels;
			this.stepStates = stepStates;
		}

		@Override
		public int getCount() {
			// A null label list counts as zero rows instead of throwing.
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
		public View getItemView(final int position, View convertView, ViewGroup parent,
				AppBaseAdapter.ViewHolder viewHolder) {
			RelativeLayout layoutStep = (RelativeLayout) viewHolder.getView(convertView,
					R.id.layout_step);
			ImageView imgStep = (ImageView) viewHolder.getView(convertView, R.id.img_step);
			TextView tvStep = (TextView) viewHolder.getView(convertView, R.id.tv_step);
			BeanOrderLable label = labels.get(position);

			tvStep.setText(label.getTitle());

			// The row at currentStep shows its in-progress picture, and every other row shows its
			// completed picture.
			if (position != currentStep) {
				NBeanUserFile beanUserFile = label.getCompletePicture();
				XBeanUserFile xBeanUserFile = XBeanHelper.getInstance()
						.getXBeanUserFile(beanUserFile);
				ImageLoader.getInstance().displayImage(xBeanUserFile.getUrl(), imgStep);
			} else {
				NBeanUserFile beanUserFile = label.getIngPicture();
				XBeanUserFile xBeanUserFile = XBeanHelper.getInstance()
						.getXBeanUserFile(beanUserFile);
				ImageLoader.getInstance().displayImage(xBeanUserFile.getUrl(), imgStep);
			}

			// A new listener is attached on every bind, so recycled rows always report their
			// current position.
			convertView.setOnClickListener(new StepClickListener(this, position));

			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_appointment:
			// 免费预约
			com.umeng.analytics.b.b(this, "caseReserve");
			dataManager.trackEvent("App_Order_Detail_Free_Appointment");
			// A logged-in user books directly with their own mobile number. Otherwise
			// FreeAppointmentActivity opens with the same type and source values so it can book on
			// their behalf.
			if (userManager.isLogin()) {
				// 已经登入预约
				ProgressDialogUtil.show(this);
				dataManager.freeAppointment("777Package", userManager.getUser().getMobile(), null, null,
						"app_order_detail", "订单详情页面预约");
			} else {
				// 未登入预约
				Intent intent = new Intent(this, FreeAppointmentActivity.class);
				intent.putExtra("type", "777Package");
				intent.putExtra("source_page", "app_order_detail");
				intent.putExtra("source_page_name", "订单详情页面预约");
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 刷新：重新加载订单详情
	 */
	static class PostReloadRunnable implements Runnable {
		private final OtherOrderActivity activity;
		private final boolean isSalesMan;

		PostReloadRunnable(OtherOrderActivity activity, boolean isSalesMan) {
			this.activity = activity;
			this.isSalesMan = isSalesMan;
		}

		@Override
		public void run() {
			// Restarts the whole chain, including the spinner, with the same order id.
			activity.loadCaseDetail();
		}
	}

	/**
	 * 订单详情：保存订单后再请求它当前阶段的步骤数据
	 */
	static class CaseDetailHandler extends JsonHttpResponseHandler {
		private final OtherOrderActivity activity;

		CaseDetailHandler(OtherOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			JSONObject data = response.optJSONObject("data");
			// Both a 200 status and a "data" object are required; otherwise the loader is hidden
			// and the server's message is shown as a toast.
			if (response.optInt("status") != 200 || data == null) {
				activity.hideLoading();
				BdToastUtil.show(response.optString("message"));
				return;
			}
			activity.caseOrder = JSON.parseObject(data.toString(), NBeanCaseOrder.class);
			// The spinner keeps running here, because it is stopped only once the step data has
			// been bound.
			activity.requestStepData(Integer.valueOf(activity.caseOrder.id), activity.caseOrder.step);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			// A transport failure leaves the previous content on screen and shows a generic
			// network error.
			activity.hideLoading();
			BdToastUtil.show("网络异常，请稍后再试");
		}
	}

	/**
	 * 点击步骤：标为当前步骤并翻到该步骤页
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
			// The step index is changed before redrawing, so the pictures swap; then the pager
			// moves to the matching page.
			currentStep = position;
			adapter.notifyDataSetChanged();
			viewPager.setCurrentItem(position);
		}
	}

	/**
	 * 订单的步骤：保存后显示订单信息和各步骤页
	 */
	static class StepDataCallback implements ApiCallbacks.ApiCallback {
		private final OtherOrderActivity activity;

		StepDataCallback(OtherOrderActivity activity) {
			this.activity = activity;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(java.util.HashMap<String, String> headers, Object result) {
			activity.stepLabels.clear();
			// A result that is not a List leaves the labels empty, and binding still runs with no
			// step pages.
			if (result instanceof List) {
				activity.stepLabels.addAll((List<BeanOrderLable>) result);
			}
			activity.bindOrderInfo();
		}

		@Override
		public void onFailed(BeanError error) {
			// Only the loader is stopped, so the header stays hidden if this was the first load.
			activity.hideLoading();
		}
	}
}
