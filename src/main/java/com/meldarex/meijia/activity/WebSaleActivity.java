/*
 * Opens the shop inside a WebView, logging in through a token URL, and turns payment results into
 * toasts. onCreate registers a refresh receiver, builds url from the stored shop token, sets up
 * the WebView and calls loadSaleUrl. loadSaleUrl loads url directly or, with no stored token,
 * fetches one through getShopToken. SaleHandler shows the error layout, which reloads on click, or
 * handles a pay result string sent from PayRunnable's background thread. Back first walks the
 * WebView history before leaving the screen.
 */
package com.meldarex.meijia.activity;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.meldarex.meijia.R;
import com.meldarex.meijia.receiver.MyReceiver;
import com.meldarex.meijia.utils.InputUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.UserAgentUtils;

import java.net.URLEncoder;

public class WebSaleActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Message codes for SaleHandler's loading and error states; any other what value is read as a
	 * pay result.
	 */
	private static final int STATE_ERROR = 2;
	private static final int STATE_LOADING = 1;

	/**商城地址*/
	String url;

	WebView webView;

	ProgressBar progressBar;

	/** 刷新商城的广播 */
	private MyReceiver saleRefreshReceiver = new SaleRefreshReceiver(this);

	/**
	 * Created with the no-argument constructor, so it uses the Looper of the thread constructing
	 * the activity; PayRunnable's messages are handled there, not on the pay thread.
	 */
	Handler handler = new SaleHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		registerRefreshReceiver();
		String shopToken = userManager.getUser().getShopToken();
		// A null token is encoded as an empty string; the token and the redirect path are
		// URL-encoded so they survive as query values.
		url = "https://mall.sample.example/index.php?con=simple&act=login_token_act&token=" + URLEncoder.encode(shopToken == null ? "" : shopToken) + "&redirect=" + URLEncoder.encode("/index/index");
		// initViews must run before loadSaleUrl, which needs webView and progressBar.
		initViews();
		loadSaleUrl();
	}
	
	final void loadSaleUrl() {
		// The check reads the token held by userManager, not the one in url, so while that stays
		// empty each reload asks the server for a new token.
		if (StringUtils.isEmpty(userManager.getUser().getShopToken())) {
			loadSaleData();
		} else {
			webView.loadUrl(url);
		}
	}

	/**
	 * Each broadcast with action broadcast_sale_refresh reloads the shop through loadSaleUrl;
	 * onDestroy unregisters the receiver.
	 */
	private void registerRefreshReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("broadcast_sale_refresh");
		registerReceiver(saleRefreshReceiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (saleRefreshReceiver != null) {
			unregisterReceiver(saleRefreshReceiver);
		}
	}

	/**加载商城token接口*/
	private void loadSaleData() {
		// The bar is hidden again by SaleChromeClient at 100 percent or by STATE_ERROR.
		progressBar.setVisibility(View.VISIBLE);
		apiService.getShopToken(new SaleDataCallback(this));
	}

	private void initViews() {
		// The shared layout's header is hidden on this screen.
		findViewById(R.id.topLayout).setVisibility(View.GONE);
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		webView = (WebView) findViewById(R.id.wv_banner);
		setupWebView();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
		// 清除cookie
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		if (InputUtil.isNetworkAvailable(this)) {
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
			// 清除缓存
			webView.clearCache(true);
		} else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		String userAgent = webView.getSettings().getUserAgentString(); // 获取原来的userAgentString
		webView.getSettings().setUserAgentString(userAgent + " sample_app/owner" + UserAgentUtils.getUserAgentSuffix(context));
		webView.setWebViewClient(new SaleWebViewClient(this));
		webView.setWebChromeClient(new SaleChromeClient());
	}
	
	public class SaleChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
			} else {
				webView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	/**
	 * 加载支付
	 */
	final void startPayTask(final String orderInfo) {
		// PayTask.pay returns only when payment ends, so it runs on its own thread and reports
		// back through handler.
		PayRunnable payRunnable = new PayRunnable(WebSaleActivity.this, orderInfo);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back steps through the WebView history first; only with no history left does the default
		// handling close the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_error:
			// 出现错误布局，再点击该布局调用loadSaleUrl刷新页面，显示webview布局
			v.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);

			loadSaleUrl();
			break;

		default:
			break;
		}
	}

	/**
	 * Parses a string such as "resultStatus={9000};memo={};result={ok}" into its three parts; any
	 * exception is printed and leaves unset fields null.
	 */
	public static class PayResult {
		String resultStatus;
		String result;
		String memo;

		public PayResult(String rawResult) {
			try {
				String[] resultParams = rawResult.split(";");
				for (String resultParam : resultParams) {
					if (resultParam.startsWith("resultStatus")) {
						resultStatus = gatValue(resultParam, "resultStatus");
					}
					if (resultParam.startsWith("result")) {
						result = gatValue(resultParam, "result");
					}
					if (resultParam.startsWith("memo")) {
						memo = gatValue(resultParam, "memo");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public String toString() {
			return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
		}

		private String gatValue(String content, String key) {
			String prefix = key + "={";
			// Takes the text between "key={" and the last "}": for "memo={done}" with key memo
			// that is "done".
			return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
		}
	}

	/**
	 * 页面内的链接都在本页 WebView 中打开
	 */
	static class SaleWebViewClient extends android.webkit.WebViewClient {
		private final WebSaleActivity activity;

		SaleWebViewClient(WebSaleActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}


	/**
	 * 商城刷新广播：重新载入商城页面
	 */
	static class SaleRefreshReceiver extends MyReceiver {
		private final WebSaleActivity activity;

		SaleRefreshReceiver(WebSaleActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			activity.loadSaleUrl();
		}
	}

	/**
	 * 商城页面的消息：STATE_LOADING 显示加载条，STATE_ERROR 显示错误布局(点击重新加载)；
	 * 其余消息是支付宝的支付结果(msg.obj，"resultStatus={..};memo={..};result={..}")：
	 * 9000 支付成功并刷新商城，8000 结果确认中，其余为支付失败
	 */
	static class SaleHandler extends Handler {
		private final WebSaleActivity activity;

		SaleHandler(WebSaleActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case STATE_LOADING:
				activity.progressBar.setVisibility(View.VISIBLE);
				break;
			case STATE_ERROR:
				activity.progressBar.setVisibility(View.GONE);
				activity.webView.setVisibility(View.GONE);
				View errorView = activity.findViewById(R.id.view_error);
				errorView.setVisibility(View.VISIBLE);
				errorView.setOnClickListener(activity);
				break;
			default:
				// A null obj makes split throw inside PayResult, which is caught, so resultStatus
				// stays null and the toast says payment failed.
				PayResult payResult = new PayResult((String) msg.obj);
				if (android.text.TextUtils.equals(payResult.resultStatus, "9000")) {
					com.meldarex.meijia.utils.BdToastUtil.show("支付成功");
					// Only a 9000 status reloads the shop page.
					activity.loadSaleUrl();
				} else if (android.text.TextUtils.equals(payResult.resultStatus, "8000")) {
					com.meldarex.meijia.utils.BdToastUtil.show("支付结果确认中");
				} else {
					com.meldarex.meijia.utils.BdToastUtil.show("支付失败");
				}
				break;
			}
		}
	}

	/**
	 * 商城 token：用新 token 拼出商城登录地址并打开；取不到时显示错误布局
	 */
	static class SaleDataCallback implements com.meldarex.meijia.config.ApiCallbacks.ApiCallback {
		private final WebSaleActivity activity;

		SaleDataCallback(WebSaleActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(java.util.HashMap<String, String> headers, Object result) {
			// Any result that is not a BeanMember counts as having no token.
			String token = result instanceof com.meldarex.meijia.bean.BeanMember
					? ((com.meldarex.meijia.bean.BeanMember) result).getShopToken() : null;
			if (StringUtils.isEmpty(token)) {
				activity.handler.sendEmptyMessage(STATE_ERROR);
				return;
			}
			// The new url is stored on the activity; loadSaleUrl reuses it later only when
			// userManager also holds a token.
			activity.url = "https://mall.sample.example/index.php?con=simple&act=login_token_act&token=" + URLEncoder.encode(token) + "&redirect=" + URLEncoder.encode("/index/index");
			activity.webView.loadUrl(activity.url);
		}

		@Override
		public void onFailed(com.meldarex.meijia.bean.BeanError error) {
			// Failures go through STATE_ERROR, which hides the progress bar and WebView and shows
			// the clickable error layout.
			activity.handler.sendEmptyMessage(STATE_ERROR);
		}
	}

	/**
	 * 支付宝支付(在子线程中运行)，结果交给页面的 handler
	 */
	static class PayRunnable implements Runnable {
		private final WebSaleActivity activity;
		private final String orderInfo;

		PayRunnable(WebSaleActivity activity, String orderInfo) {
			this.activity = activity;
			this.orderInfo = orderInfo;
		}

		@Override
		public void run() {
			String payResult = new com.alipay.sdk.app.PayTask(activity).pay(orderInfo, true);
			// The message keeps what = 0, so SaleHandler treats it as a pay result.
			android.os.Message msg = activity.handler.obtainMessage();
			msg.obj = payResult;
			activity.handler.sendMessage(msg);
		}
	}
}
