/*
 * Cashier screen that shows the amount due for a deposit, first payment or final payment and lets
 * the user pay it through Alipay or WeChat. The order id, amount and payment kind come from the
 * starting intent; tapping a method row ticks one checkbox, and the submit button asks the server
 * for payment data for that method. For Alipay, SubmitPaymentCallback runs the SDK on a worker
 * thread and ResultHandler reads the result on the main thread. For WeChat, WeixinPayCallback
 * hands a PayReq to the WeChat SDK. A successful payment broadcasts "broadcast_order_pay", which
 * the order list screen listens for, and a "finish" broadcast closes this screen.
 */
package com.meldarex.meijia.activity.orders;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.utils.InstallAppUtils;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.manager.UserManager;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.receiver.MyReceiver;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.LogUtil;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.CustomHeadLayout;

public class OrderCashierActivity extends BaseActivity implements View.OnClickListener, CustomHeadLayout.HeadLayoutListener {

	public static final String EXTRA_ORDER_ID = "orderID";
	public static final String EXTRA_MONEY = "money";
	
	public static final int FROM_DEPOSIT = 1;  // 定金
	public static final int FROM_DOWN_PAYMENT = 2;  // 首款
	public static final int FROM_FINAL_PAYMENT = 3;  // 尾款
	
	public static final String EXTRA_WHERE_FROM = "whereFrom";
	
	/**
	 * Action name FinishReceiver listens for; any broadcast with it closes the cashier.
	 */
	public static final String ACTION_FINISH = "finish";
	
	/**
	 * selectPayType takes these channel ids, while getSelectedPayType returns 1 for Alipay and 2
	 * for WeChat, which is what the submit switch compares against.
	 */
	private static final int CHANNEL_ALI = 0;
	private static final int CHANNEL_WEIXIN = 1;

	/**
	 * ResultHandler handles only RESULT_ALI.
	 */
	private static final int RESULT_ALI = 1;
	private static final int RESULT_WEIXIN = 2;

	private String money;
	private String orderId;
	/**
	 * One of the FROM_ constants, or -1 when the intent lacks the extra, in which case no amount
	 * text is set.
	 */
	int whereFrom;
	private String payResult;
	
	private TextView typeText;
	private TextView typeMoneyText;
	private TextView factText;
	private CheckBox aliCheckBox;
	private CheckBox weixinCheckBox;
	
	private MyReceiver finishReceiver = new FinishReceiver(this);
	
	Handler resultHandler = new ResultHandler(this);
	
	/**
	 * Parses an Alipay result string of key={value} parts separated by semicolons; a field whose
	 * key never appears stays null, and any parsing exception is printed and leaves the rest
	 * unset.
	 */
	public static class PayResult {
		String resultStatus;
		String result;
		String memo;
		
		public PayResult(String paystr) {
			try {
				String[] answers = paystr.split(";");
				for (String answer : answers) {
					if (answer.startsWith("resultStatus")) {
						resultStatus = getResult(answer, "resultStatus");
					}
					if (answer.startsWith("result")) {
						result = getResult(answer, "result");
					}
					if (answer.startsWith("memo")) {
						memo = getResult(answer, "memo");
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
		 * Returns the text between the first "k={" and the last "}" of s, e.g. "memo={ok}" with k
		 * "memo" gives "ok".
		 */
		private String getResult(String s, String k) {
			String key = k + "={";
			int startIndex = s.indexOf(key);
			String temp = s.substring(startIndex + key.length(), s.lastIndexOf("}"));
			return temp;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashier);
		Intent intent = getIntent();
		orderId = intent.getStringExtra(EXTRA_ORDER_ID);
		whereFrom = intent.getIntExtra(EXTRA_WHERE_FROM, -1);
		money = intent.getStringExtra(EXTRA_MONEY);
		registerFinishReceiver();
		initViews();
	}

	private void registerFinishReceiver() {
		IntentFilter dmr = new IntentFilter();
		dmr.addAction(ACTION_FINISH);
		registerReceiver(finishReceiver, dmr);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != finishReceiver) {
			unregisterReceiver(finishReceiver);
		}
	}

	private void initViews() {
		CustomHeadLayout topLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		topLayout.setTitle("收银台", false);
		topLayout.setButtonsVisible(true, false, false, false, false);

		topLayout.setOnHeadClickListener(this);

		typeText = (TextView) findViewById(R.id.tv_type);
		typeMoneyText = (TextView) findViewById(R.id.tv_typeMoney);
		factText = (TextView) findViewById(R.id.tv_fact);
		// The three kinds differ only in the label; the total and the paid amount both show the
		// raw money string followed by 元.
		if (whereFrom == FROM_DEPOSIT) {
			typeText.setText("支付定金");
			typeMoneyText.setText("共" + money + "元");
			factText.setText(money + "元");
		} else if (whereFrom == FROM_DOWN_PAYMENT) {
			typeText.setText("装修首款");
			typeMoneyText.setText("共" + money + "元");
			factText.setText(money + "元");
		} else if (whereFrom == FROM_FINAL_PAYMENT) {
			typeText.setText("装修尾款");
			typeMoneyText.setText("共" + money + "元");
			factText.setText(money + "元");
		}

		aliCheckBox = (CheckBox) findViewById(R.id.cb_byAli);
		weixinCheckBox = (CheckBox) findViewById(R.id.cb_byWeixin);
		findViewById(R.id.btn_submitevaluation).setOnClickListener(this);
		findViewById(R.id.view_byAli).setOnClickListener(this);
		findViewById(R.id.view_byWeixin).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.view_byWeixin: {
			selectPayType(CHANNEL_WEIXIN);
			break;
		}
		case R.id.view_byAli: {
			selectPayType(CHANNEL_ALI);
			break;
		}
		case R.id.btn_submitevaluation: {
			// 0 means no method is ticked, so the press does nothing.
			switch (getSelectedPayType()) {
			case 1:
				submitPayment();
				break;
			case 2:
				// Only the WeChat path checks that the app is installed; without it the user gets
				// a toast and no request is made.
				boolean flag = InstallAppUtils.getInstance().isWeixinInstalled(this);
				if (flag) {
					payByWeixin();
				} else {
					BdToastUtil.show("请先安装微信");
				}
				break;
			}
			break;
		}
		}

	}

	
	private void payByWeixin() {
		// The loading dialog stays up until WeixinPayCallback dismisses it on success or failure.
		DialogUtils.showLoadingDialog(this);
		mHttpApi.requestWeixinPay(orderId, new WeixinPayCallback(this));
	}

	private void requestLoanPay() {
		DialogUtils.showLoadingDialog(this);
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		params.put("id", orderId);
		params.put("user_token", UserManager.getInstance().getUser().getUserToken());
		LogUtil.d("id", orderId);
		LogUtil.d(ApiConfig.SERVER_HOST + "/api/pay/loan", "id=" + orderId);
		ApiClient.httpClient.get(ApiConfig.API_HOST + "/api/pay/loan", params, new LoanCallback(this));
	}

	private void payOrder(String pay_type, String pay_source) {
		DialogUtils.showLoadingDialog(this.mActivity);
		this.mHttpApi.createPayOrder(this.orderId, this.money, pay_source, pay_type, 
				new PaymentCallback(this, pay_source, pay_type));
	}

	/**
	 * Alipay wins if both boxes are ticked, since it is checked first.
	 */
	private int getSelectedPayType() {
		int payType = 0;
		if (aliCheckBox.isChecked()) {
			payType = 1;
		} else if (weixinCheckBox.isChecked()) {
			payType = 2;
		}
		return payType;
	}

	/**
	 * Keeps the two checkboxes exclusive when a row is tapped; an unknown channel changes nothing.
	 */
	public void selectPayType(int i) {
		switch (i) {
		case CHANNEL_ALI:
			aliCheckBox.setChecked(true);
			weixinCheckBox.setChecked(false);
			break;
		case CHANNEL_WEIXIN:
			aliCheckBox.setChecked(false);
			weixinCheckBox.setChecked(true);
			break;
		default:
			break;
		}
	}

	/**
	 * SubmitPaymentCallback dismisses this dialog before the Alipay SDK starts.
	 */
	private void submitPayment() {
		DialogUtils.showLoadingDialog(this);
		mHttpApi.requestAliPay(orderId, new SubmitPaymentCallback(this));
	}
	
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


	/**
	 * 收到关闭广播时关闭收银台
	 */
	static class FinishReceiver extends MyReceiver {
		private final OrderCashierActivity activity;

		FinishReceiver(OrderCashierActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			activity.finish();
		}
	}


	/**
	 * 支付宝的支付结果(msg.obj, "resultStatus={..};memo={..};result={..}")：9000 已支付，8000 确认中，其余失败。
	 * 支付成功时通知订单页刷新并关闭收银台
	 */
	static class ResultHandler extends Handler {
		private final OrderCashierActivity activity;

		ResultHandler(OrderCashierActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case RESULT_ALI:
				activity.payResult = (String) msg.obj;
				PayResult payResult = new PayResult(activity.payResult);
				// On success the broadcast makes the order list reload and code 17 is posted on
				// the "RxBusBean" RxBus channel; only this branch closes the cashier, so the user
				// stays on it for 8000 and for failures.
				if ("9000".equals(payResult.resultStatus)) {
					BdToastUtil.show("支付成功");
					activity.sendBroadcast(new Intent("broadcast_order_pay"));
					RxBusBean paidBean = new RxBusBean();
					paidBean.setCode(17);
					RxBus.get().post("RxBusBean", paidBean);
					activity.finish();
				} else if ("8000".equals(payResult.resultStatus)) {
					BdToastUtil.show("支付结果确认中");
				} else {
					BdToastUtil.show("支付失败");
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 贷款支付：成功时通知订单页刷新并关闭收银台，否则提示服务器给的原因
	 */
	static class LoanCallback extends com.loopj.android.http.JsonHttpResponseHandler {
		private final OrderCashierActivity activity;

		LoanCallback(OrderCashierActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, org.json.JSONObject response) {
			DialogUtils.dismissLoadingDialog();
			// Only status 200 counts as success; any other status shows the server's message,
			// which is an empty string when the key is absent.
			if (response.optInt("status") == 200) {
				BdToastUtil.show("申请成功");
				activity.sendBroadcast(new Intent("broadcast_order_pay"));
				activity.finish();
			} else {
				BdToastUtil.show(response.optString("message"));
			}
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, org.json.JSONObject errorResponse) {
			DialogUtils.dismissLoadingDialog();
			BdToastUtil.show("网络异常，请稍后再试");
		}
	}

	/**
	 * 订单的微信支付信息(BeanPayInfo.link，支付参数 JSON)：交给微信支付，
	 * 结果回到 WXPayEntryActivity，支付成功后它发出关闭广播
	 */
	static class WeixinPayCallback implements com.meldarex.meijia.config.ApiCallbacks.ApiCallback {
		private final OrderCashierActivity activity;

		WeixinPayCallback(OrderCashierActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(java.util.HashMap<String, String> headers, Object result) {
			DialogUtils.dismissLoadingDialog();
			// The dialog is dismissed first, so an unexpected result type ends with nothing shown.
			if (!(result instanceof com.meldarex.meijia.module.Bean.BeanPayInfo)) {
				return;
			}
			try {
				// link holds a JSON object whose appid, partnerid, prepayid, package, noncestr,
				// timestamp and sign fields are copied one to one into the PayReq; a missing field
				// throws JSONException and shows a toast instead of sending.
				org.json.JSONObject json = new org.json.JSONObject(
						((com.meldarex.meijia.module.Bean.BeanPayInfo) result).getLink());
				String appId = json.getString("appid");
				com.tencent.mm.opensdk.openapi.IWXAPI api =
						com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(activity, null);
				api.registerApp(appId);
				com.tencent.mm.opensdk.modelpay.PayReq request = new com.tencent.mm.opensdk.modelpay.PayReq();
				request.appId = appId;
				request.partnerId = json.getString("partnerid");
				request.prepayId = json.getString("prepayid");
				request.packageValue = json.getString("package");
				request.nonceStr = json.getString("noncestr");
				request.timeStamp = json.getString("timestamp");
				request.sign = json.getString("sign");
				api.sendReq(request);
			} catch (org.json.JSONException e) {
				e.printStackTrace();
				BdToastUtil.show("支付信息有误");
			}
		}

		@Override
		public void onFailed(com.meldarex.meijia.bean.BeanError error) {
			DialogUtils.dismissLoadingDialog();
		}
	}

	/**
	 * 订单的支付宝订单信息(BeanPayInfo.link)：支付宝在自己的线程里支付，结果(RESULT_ALI)交给 resultHandler
	 */
	static class SubmitPaymentCallback implements com.meldarex.meijia.config.ApiCallbacks.ApiCallback {
		private final OrderCashierActivity activity;

		SubmitPaymentCallback(OrderCashierActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(java.util.HashMap<String, String> headers, Object result) {
			DialogUtils.dismissLoadingDialog();
			if (!(result instanceof com.meldarex.meijia.module.Bean.BeanPayInfo)) {
				return;
			}
			final String orderInfo = ((com.meldarex.meijia.module.Bean.BeanPayInfo) result).getLink();
			// PayTask.pay blocks until the user finishes in Alipay, so it runs on a new thread and
			// passes the result string to resultHandler, a Handler bound to the main thread's
			// looper because the activity was created there.
			new Thread(new Runnable() {
				@Override
				public void run() {
					String payResult = new com.alipay.sdk.app.PayTask(activity).pay(orderInfo, true);
					android.os.Message msg = activity.resultHandler.obtainMessage(RESULT_ALI);
					msg.obj = payResult;
					activity.resultHandler.sendMessage(msg);
				}
			}).start();
		}

		@Override
		public void onFailed(com.meldarex.meijia.bean.BeanError error) {
			DialogUtils.dismissLoadingDialog();
		}
	}

	/**
	 * 支付单已生成：按支付方式(payType)交给微信或支付宝支付
	 */
	static class PaymentCallback implements com.meldarex.meijia.config.ApiCallbacks.ApiCallback {
		private final OrderCashierActivity activity;
		private final String payType;

		PaymentCallback(OrderCashierActivity activity, String paySource, String payType) {
			this.activity = activity;
			this.payType = payType;
		}

		@Override
		public void onSuccess(java.util.HashMap<String, String> headers, Object result) {
			// "weixin" or "wechat" in any case selects WeChat; every other type, including null,
			// goes to Alipay. The delegated callback dismisses the loading dialog.
			if ("weixin".equalsIgnoreCase(payType) || "wechat".equalsIgnoreCase(payType)) {
				new WeixinPayCallback(activity).onSuccess(headers, result);
			} else {
				new SubmitPaymentCallback(activity).onSuccess(headers, result);
			}
		}

		@Override
		public void onFailed(com.meldarex.meijia.bean.BeanError error) {
			DialogUtils.dismissLoadingDialog();
		}
	}
}
