/*
 * Lists six kinds of service order, each with its count, and opens the matching list screen on a
 * tap. The counts are loaded once in onCreate through OrderCountCallback. The read marker is
 * fetched on every onResume through ReadPointCallback, which shows or hides the red dot on the "my
 * consulting" row. Tapping that row hides the dot at once; the next resume asks the server again.
 */
package com.meldarex.meijia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.SoftOutfitDesignOrderActivity;
import com.meldarex.meijia.activity.home.myinspect.MyInspectProjectActivity;
import com.meldarex.meijia.activity.service.DecorationConsultingActivity;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.bean.BeanGetReadPoint;
import com.meldarex.meijia.bean.BeanServeListNum;
import com.meldarex.meijia.config.ApiCallbacks;
import com.meldarex.meijia.widget.CustomHeadLayout;

import java.util.HashMap;

public class UserServiceOrderActivity extends BaseActivity implements
		View.OnClickListener, CustomHeadLayout.HeadLayoutListener {
	private TextView loanOrderText;
	private TextView designOrderText;
	private TextView inspectionOrderText;
	private TextView secondHandOrderText;
	private TextView supervisionOrderText;
	private TextView consultText;
	/**
	 * Package-visible so ReadPointCallback can change its visibility.
	 */
	View redCircleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_service_order);
		initViews();
		// Counts are requested only here, so returning from an order list does not refresh them.
		loadOrderCounts();
	}

	private void loadOrderCounts() {
		mHttpApi.getServiceCounts(new OrderCountCallback(this));
	}

	/**
	 * Each label is its title plus the count in brackets; a loan count of 3 gives "装修贷款订单(3)".
	 */
	private void showOrderCounts(BeanServeListNum beanServeListNum) {
		loanOrderText.setText("装修贷款订单(" + beanServeListNum.getRenovationLoans()
				+ ")");
		designOrderText.setText("软装设计订单("
				+ beanServeListNum.getSoftLoadingDesign() + ")");
		inspectionOrderText.setText("验房订单("
				+ beanServeListNum.getHomeInspection() + ")");
		secondHandOrderText.setText("二手房装修订单("
				+ beanServeListNum.getSecondHandHouse() + ")");
		supervisionOrderText.setText("专业监理订单("
				+ beanServeListNum.getMyCheckItem() + ")");
		consultText.setText("我的咨询(" + beanServeListNum.getConsultation() + ")");
	}

	/**
	 * Each clickable row view_xxx pairs with a label tv_xxx that showOrderCounts fills.
	 */
	private void initViews() {
		CustomHeadLayout headLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		headLayout.setTitle("服务订单", false);
		headLayout.setButtonVisibility(true, false, false, false, false);
		headLayout.setHeadListener(this);

		findViewById(R.id.view_zxdkdd).setOnClickListener(this);
		findViewById(R.id.view_rzsjdd).setOnClickListener(this);
		findViewById(R.id.view_yfdd).setOnClickListener(this);
		findViewById(R.id.view_esfzxdd).setOnClickListener(this);
		findViewById(R.id.view_zyjldd).setOnClickListener(this);
		findViewById(R.id.view_wdzx).setOnClickListener(this);
		loanOrderText = (TextView) findViewById(R.id.tv_zxdkdd);
		designOrderText = (TextView) findViewById(R.id.tv_rzsjdd);
		inspectionOrderText = (TextView) findViewById(R.id.tv_yfdd);
		secondHandOrderText = (TextView) findViewById(R.id.tv_esfzxdd);
		supervisionOrderText = (TextView) findViewById(R.id.tv_zyjldd);
		consultText = (TextView) findViewById(R.id.tv_wdzx);
		redCircleView = findViewById(R.id.iv_redCircle_wdzx);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// 装修贷款订单
		case R.id.view_zxdkdd:
			// Loan orders and second-hand orders share ServerTypeActivity, told apart by
			// key_server_type ("RenovationLoans" or "SecondHandHouse") and key_title.
			intent.setClass(mActivity, ServerTypeActivity.class);
			intent.putExtra("key_title", "装修贷款订单");
			intent.putExtra("key_server_type", "RenovationLoans");
			startActivity(intent);
			break;
		// 软装设计订单
		case R.id.view_rzsjdd:
			intent.setClass(mActivity, SoftOutfitDesignOrderActivity.class);
			startActivity(intent);
			break;
		// 验房订单
		case R.id.view_yfdd:
			intent.setClass(mActivity, MyInspectionActivity.class);
			startActivity(intent);
			break;
		// 二手房装修订单
		case R.id.view_esfzxdd:
			intent.setClass(mActivity, ServerTypeActivity.class);
			intent.putExtra("key_title", "二手房装修订单");
			intent.putExtra("key_server_type", "SecondHandHouse");
			startActivity(intent);
			break;
		// 专业监理订单
		case R.id.view_zyjldd:
			intent.setClass(mActivity, MyInspectProjectActivity.class);
			startActivity(intent);
			break;
		// 我的咨询
		case R.id.view_wdzx:
			// The dot is hidden locally before the consulting list opens; the server decides again
			// on the next onResume.
			redCircleView.setVisibility(View.GONE);
			intent.setClass(mActivity, DecorationConsultingActivity.class);
			// key_ispublic false is passed on opening the consulting list here.
			intent.putExtra("key_ispublic", false);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onTopButtonClick(int id) {
		switch (id) {
		// 返回按钮
		case 0:
			finish();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		loadReadPoint();
	}

	private void loadReadPoint() {
		mHttpApi.getReadPoint(new ReadPointCallback(this));
	}

	/**
	 * Last read marker received; only ReadPointCallback writes it.
	 */
	BeanGetReadPoint readPoint;
	

	/** The count of each kind of service order goes into its label. */
	static class OrderCountCallback implements ApiCallbacks.ApiCallback {
		private final UserServiceOrderActivity activity;

		OrderCountCallback(UserServiceOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(HashMap<String, String> headers, Object result) {
			// An answer of any other type is ignored and the labels keep their layout text.
			if (result instanceof BeanServeListNum) {
				activity.showOrderCounts((BeanServeListNum) result);
			}
		}

		/**
		 * Failure is silent; the labels stay as they were.
		 */
		@Override
		public void onFailed(BeanError error) {
		}
	}

	/** Keeps the read marker; an unread consultation reply shows the red dot of "my consulting". */
	static class ReadPointCallback implements ApiCallbacks.ApiCallback {
		private final UserServiceOrderActivity activity;

		ReadPointCallback(UserServiceOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(HashMap<String, String> headers, Object result) {
			// An answer of any other type leaves readPoint and the dot unchanged.
			if (!(result instanceof BeanGetReadPoint)) {
				return;
			}
			activity.readPoint = (BeanGetReadPoint) result;
			// Only the exact string "Yes" shows the dot; any other value, null included, hides it.
			if ("Yes".equals(activity.readPoint.getSeverConsultationPoint())) {
				activity.redCircleView.setVisibility(View.VISIBLE);
			} else {
				activity.redCircleView.setVisibility(View.GONE);
			}
		}

		@Override
		public void onFailed(BeanError error) {
		}
	}
}
