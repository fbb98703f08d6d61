/*
 * Lets the user pay for a Q code with Alipay or WeChat. It reads the price strings and Alipay flag
 * from the intent, shows the price with an original-price row when the two differ, and keeps one
 * of two check boxes ticked through row taps. The submit button reads the ticked box, asks the
 * server for pay info through mHttpApi, and hands that info either to the Alipay SDK on a worker
 * thread or to the WeChat SDK; Alipay's answer comes back through PayResultHandler on the main
 * thread. A broadcast with the finish action, registered in onCreate and removed in onDestroy,
 * closes the screen from elsewhere.
 */
package com.meldarex.meijia.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.utils.InstallAppUtils;
import com.meldarex.meijia.receiver.MyReceiver;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.CustomHeadLayout;

import com.alipay.sdk.app.PayTask;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.config.ApiCallbacks;
import com.meldarex.meijia.module.Bean.BeanPayInfo;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Q码收银台
 */
public class QcodeCashierActivity extends BaseActivity implements
		View.OnClickListener, CustomHeadLayout.HeadLayoutListener {
	public static final String EXTRA_ORDER_ID = "orderID";
	public static final String EXTRA_WHERE_FROM = "whereFrom";
	/**
	 * These key names match the literals read in onCreate and written by QcodeActivity.
	 */
	public static final String EXTRA_MONEY = "money";
	public static final String EXTRA_PRIME_MONEY = "prime_money";
	public static final String EXTRA_ALI_PAY_SWITCH = "ali_pay_switch";

	/**
	 * Arguments to selectPayType: SELECTED_NONE ticks the Alipay box and SELECTED_ALI ticks the
	 * WeChat box.
	 */
	private static final int SELECTED_NONE = 0;
	private static final int SELECTED_ALI = 1;
	public static final int PAY_METHOD_ALI = 1;
	public static final int PAY_METHOD_WEIXIN = 2;
	public static final int PAY_METHOD_UNION = 3;
	/**
	 * Return codes of getPayType; onClick compares them with SELECTED_ALI and SELECTED_ALI + 1,
	 * which hold the same values.
	 */
	private static final int PAY_CODE_ALI = 1;
	private static final int PAY_CODE_WEIXIN = 2;

	public static final String ACTION_FINISH = "finish";

	private CheckBox cbAli;
	private CheckBox cbWeixin;
	private TextView tvFact;
	private TextView tvDiscount;
	private TextView tvLineDel;
	private RelativeLayout rlDiscount;

	private String primeMoney;
	private String money;
	private View viewByAli;
	private boolean aliPaySwitch;

	/**
	 * Closes this screen on any broadcast with ACTION_FINISH while it is registered.
	 */
	private MyReceiver finishReceiver = new MyReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ACTION_FINISH)) {
				finish();
			}
		}
	};

	/**
	 * Created on the main thread, so messages sent to it from the Alipay worker thread are handled
	 * there.
	 */
	Handler payResultHandler = new PayResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qcode_cashier);
		Intent intent = getIntent();
		money = intent.getStringExtra("money");
		primeMoney = intent.getStringExtra("prime_money");
		// Defaults to false, and in that case the Alipay row is left as the layout sets it.
		aliPaySwitch = intent.getBooleanExtra("ali_pay_switch", false);
		// Registered before the views so a finish broadcast is caught from the start; onDestroy
		// unregisters it.
		registerFinishReceiver();
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		/* 友盟统计 */
		com.umeng.analytics.b.b(mActivity, "qcodeCashierBrowse");
	}

	private void registerFinishReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_FINISH);
		registerReceiver(finishReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (finishReceiver != null)
			unregisterReceiver(finishReceiver);
	}

	private void initViews() {
		CustomHeadLayout headLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		headLayout.setTitle("收银台", false);
		headLayout.setButtonsVisible(true, false, false, false, false);
		headLayout.setHeadLayoutListener(this);

		tvFact = (TextView) findViewById(R.id.tv_fact);
		tvDiscount = (TextView) findViewById(R.id.tv_discount);
		tvLineDel = (TextView) findViewById(R.id.tv_line_del);
		rlDiscount = (RelativeLayout) findViewById(R.id.rl_discount);

		viewByAli = findViewById(R.id.view_byAli);
		if (aliPaySwitch) {
			viewByAli.setVisibility(View.VISIBLE);
		}

		// Both prices must be present; if either is null, the price texts keep their layout
		// values.
		if (money != null && primeMoney != null) {
			// Prices are compared as strings, so 10 and 10.00 count as different and the
			// original-price row is shown.
			if (money.equals(primeMoney)) {
				rlDiscount.setVisibility(View.GONE);
			} else {
				tvDiscount.setText("原价：" + primeMoney + "元");
			}
			tvFact.setText(money + "元");
		}

		cbAli = (CheckBox) findViewById(R.id.cb_byAli);
		cbWeixin = (CheckBox) findViewById(R.id.cb_byWeixin);
		findViewById(R.id.btn_submitevaluation).setOnClickListener(this);
		findViewById(R.id.view_byAli).setOnClickListener(this);
		findViewById(R.id.view_byWeixin).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.view_byWeixin:
			// Tapping the WeChat row passes SELECTED_ALI, which ticks cbWeixin and clears cbAli;
			// tapping the Alipay row does the opposite.
			selectPayType(SELECTED_ALI);
			break;
		case R.id.view_byAli:
			selectPayType(SELECTED_NONE);
			break;
		case R.id.btn_submitevaluation:
			com.umeng.analytics.b.b(mActivity, "qcodeCashierPayFor");
			// getPayType returns 1 for Alipay and 2 for WeChat; 0, meaning no box is ticked,
			// reaches default and does nothing.
			switch (getPayType()) {
			case SELECTED_ALI:
				requestAliPay();
				return;
			case SELECTED_ALI + 1:
				// Without WeChat installed, only a toast is shown and no request is made.
				if (InstallAppUtils.getInstance().isWeixinInstalled(this) == true) {
					requestWeixinPay();
				} else {
					BdToastUtil.show("请先安装微信");
				}
				default:
					return;
			}
		}
	}

	private void requestWeixinPay() {
		// The callback dismisses this loading dialog on both success and failure.
		DialogUtils.showLoading(mActivity);
		mHttpApi.weixinPay(new AreaChangeListener(this));

	}

	private int getPayType() {
		// Alipay wins if both boxes are ticked; row taps through selectPayType always leave
		// exactly one box ticked.
		if (cbAli.isChecked()) {
			return PAY_CODE_ALI;
		} else if (cbWeixin.isChecked()) {
			return PAY_CODE_WEIXIN;
		} else {
			return 0;
		}
	}

	public void selectPayType(int pType) {
		switch (pType) {
		case SELECTED_NONE:
			cbAli.setChecked(true);
			cbWeixin.setChecked(false);
			break;
		case SELECTED_ALI:
			cbAli.setChecked(false);
			cbWeixin.setChecked(true);
		}
	}

	private void requestAliPay() {
		DialogUtils.showLoading(this);
		mHttpApi.aliPay(new DayChangeListener(this));
	}

	/**
	 * Splits Alipay's result string into its three fields; any field it cannot find stays null.
	 */
	public static class PayResult {
		String resultStatus;
		String result;
		String memo;

		public PayResult(String rawResult) {
			try {
				// Each part between semicolons is matched by its prefix: the part
				// resultStatus={9000} sets resultStatus to 9000.
				String[] resultParams = rawResult.split(";");
				for (String resultParam : resultParams) {
					if (resultParam.startsWith("resultStatus")) {
						resultStatus = extractField(resultParam, "resultStatus");
					}
					if (resultParam.startsWith("result")) {
						result = extractField(resultParam, "result");
					}
					if (resultParam.startsWith("memo")) {
						memo = extractField(resultParam, "memo");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public String toString() {
			return "resultStatus={" + resultStatus + "};memo={" + memo
					+ "};result={" + result + "}";
		}

		/**
		 * Returns the text between field={ and the last closing brace of the part, so memo={}
		 * gives an empty string.
		 */
		private String extractField(String data, String field) {
			String key = field + "={";
			int start = data.indexOf(key);
			String result = data.substring(start + key.length(),
					data.lastIndexOf("}"));
			return result;
		}
	}

	@Override
	public void onHeadButtonClick(int id) {
		switch (id) {
		case 0:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Alipay's answer (msg.obj, "resultStatus={..};memo={..};result={..}"): 9000 paid, 8000 still
	 * being confirmed, anything else failed.
	 */
	static class PayResultHandler extends Handler {
		private final QcodeCashierActivity activity;

		PayResultHandler(QcodeCashierActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			PayResult payResult = new PayResult((String) msg.obj);
			// TextUtils.equals accepts null, so a missing status falls through to the failure
			// branch.
			if (TextUtils.equals(payResult.resultStatus, "9000")) {
				BdToastUtil.show("支付成功");
				// Posts an RxBusBean with code 17 under the RxBusBean tag before closing, so RxBus
				// subscribers receive the event.
				RxBusBean paidBean = new RxBusBean();
				paidBean.setCode(17);
				RxBus.get().post("RxBusBean", paidBean);
				activity.finish();
			} else if (TextUtils.equals(payResult.resultStatus, "8000")) {
				BdToastUtil.show("支付结果确认中");
			} else {
				BdToastUtil.show("支付失败");
			}
		}
	}

	/**
	 * WeChat pay info for the Q code (BeanPayInfo.link, the pay parameters as JSON): the payment
	 * is handed to WeChat; its result comes back in WXPayEntryActivity (extData "qcode").
	 */
	static class AreaChangeListener implements ApiCallbacks.ApiCallback {
		private final QcodeCashierActivity activity;

		AreaChangeListener(QcodeCashierActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(HashMap<String, String> headers, Object result) {
			// Dismissed first so the dialog closes whatever type the result is.
			DialogUtils.dismissLoading();
			if (!(result instanceof BeanPayInfo)) {
				return;
			}
			try {
				// Every key is read with getString, so a single missing key throws, ends in the
				// error toast and sends nothing.
				JSONObject json = new JSONObject(((BeanPayInfo) result).getLink());
				String appId = json.getString("appid");
				IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
				// The app id from the server is registered before sendReq is called.
				api.registerApp(appId);
				PayReq request = new PayReq();
				request.appId = appId;
				request.partnerId = json.getString("partnerid");
				request.prepayId = json.getString("prepayid");
				request.packageValue = json.getString("package");
				request.nonceStr = json.getString("noncestr");
				request.timeStamp = json.getString("timestamp");
				request.sign = json.getString("sign");
				request.extData = "qcode";
				api.sendReq(request);
			} catch (JSONException e) {
				e.printStackTrace();
				BdToastUtil.show("支付信息有误");
			}
		}

		@Override
		public void onFailed(BeanError error) {
			DialogUtils.dismissLoading();
		}
	}

	/**
	 * Alipay order info for the Q code (BeanPayInfo.link): Alipay runs on its own thread and its
	 * answer goes to payResultHandler.
	 */
	static class DayChangeListener implements ApiCallbacks.ApiCallback {
		private final QcodeCashierActivity activity;

		DayChangeListener(QcodeCashierActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(HashMap<String, String> headers, Object result) {
			DialogUtils.dismissLoading();
			if (!(result instanceof BeanPayInfo)) {
				return;
			}
			final String orderInfo = ((BeanPayInfo) result).getLink();
			// PayTask.pay blocks until Alipay finishes, so it runs on its own thread and posts the
			// raw result string back to the handler.
			new Thread(new Runnable() {
				@Override
				public void run() {
					String payResult = new PayTask(activity).pay(orderInfo, true);
					Message msg = activity.payResultHandler.obtainMessage();
					msg.obj = payResult;
					activity.payResultHandler.sendMessage(msg);
				}
			}).start();
		}

		@Override
		public void onFailed(BeanError error) {
			DialogUtils.dismissLoading();
		}
	}
}
