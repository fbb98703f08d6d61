/*
 * Shows a package promotion web page in a WebView and offers chat, FAQ and reservation actions
 * around it, with the title and request values chosen by the pager-style extra. onCreate reads the
 * style, wires the views, sends the asynchronous package-list request and then sets up and loads
 * the WebView. The package-list handler writes reservationType and scrollState into the activity,
 * and scrollState is read later when the FAQ page is opened. The page talks back through the
 * "umevent" JavaScript bridge, whose setvalue calls are moved to the UI thread by JsValueRunnable,
 * which then opens the chat or FAQ screen. The appointment button posts a reservation whose result
 * is shown as a toast.
 */
package com.meldarex.meijia.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.module.mine.v.ChatActivity;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.b;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.utils.AppInfoUtils;
import com.meldarex.meijia.utils.NetworkUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;
import com.meldarex.meijia.utils.BdToastUtil;

public class WebHomeSubInclusiveActivity extends BaseActivity implements
		View.OnClickListener {
	public static final String EXTRA_GET_URL = "getUrl";
	/**
	 * Used twice: it is the first page loaded, and its scheme, host and port decide which links
	 * stay inside this WebView.
	 */
	private String defaultUrl="https://m.homedecor.example/h5/zhuanti/allin.html";
	public static final String EXTRA_PAGER_STYLE = "pagerStyle";
	public static final String KEY_PAGER_STYLE = "pagerStyle";
	public static final String EXTRA_IS_PUSH_IN = "isPushIn";
	/**
	 * Values of EXTRA_PAGER_STYLE; they select the title, the reservation type string and the chat
	 * source text.
	 */
	public static final int STYLE_PACKAGE_777 = 0;
	public static final int STYLE_SECOND_HAND = 1;
	
	WebView webView;

	private RelativeLayout backLayout;
	private TextView titleText;
	private ProgressBar progressBar;
	Button appointmentButton;
	private LinearLayout bottomLayout;
	private LinearLayout consultationLayout;

	int pagerStyle;
	String reservationType;
	String sourcePage;
	String sourcePageName;
	String flagNo="No";
	/**
	 * Starts at 0 and is set to 0, 1 or 2 only after a successful package-list response; sent to
	 * the FAQ page as service_state.
	 */
	int scrollState=0;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webhomesubinclusive);
		// A missing extra gives -1, which matches neither style, so every pagerStyle switch below
		// falls through to its default.
		pagerStyle = getIntent().getIntExtra(EXTRA_PAGER_STYLE, -1);
		initViews();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.btnBack);
		backLayout.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.indicator);
		webView = (WebView) findViewById(R.id.wv_customerEva);
		progressBar = (ProgressBar)findViewById(R.id.pb_loading);
		
		switch (pagerStyle) {
		case STYLE_PACKAGE_777:
			titleText.setText("全包装修777元/M²");
			break;
		case STYLE_SECOND_HAND:
			titleText.setText("旧房精装");
			break;

		default:
			break;
		}
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
		consultationLayout = (LinearLayout) findViewById(R.id.ll_consultation);
		consultationLayout.setOnClickListener(this);
		appointmentButton = (Button) findViewById(R.id.btn_appointment);
		appointmentButton.setOnClickListener(this);
		
		// The request is asynchronous, so scrollState can still be 0 if the user opens the FAQ
		// page before the response arrives.
		loadPackageList();
		initWebView();
	}
	
	private void initWebView() {

		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		// Online, the cache and the disk files are emptied first; offline, the cache is kept for
		// the LOAD_CACHE_ELSE_NETWORK mode to serve.
		if (NetworkUtils.isNetworkAvailable(WebHomeSubInclusiveActivity.this)) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			webView.clearCache(true);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		
		// Mark requests as coming from the app so the page can adapt
		String ua = webView.getSettings().getUserAgentString();
		// The channel string is appended right after "owner" with no separator, e.g. channel "abc"
		// gives "... homedecor_app/ownerabc".
		String uaSue = ua + " homedecor_app/owner" + AppInfoUtils.getChannel(mActivity);
	    webView.getSettings().setUserAgentString(uaSue);
	    
	    webView.loadUrl(defaultUrl);
		// The page reaches JsBridge as the global object "umevent" and calls
		// umevent.setvalue(name).
		webView.addJavascriptInterface(new JsBridge(), "umevent");
		webView.setWebViewClient(new WebHomeSubInclusiveWebViewClient(
				WebHomeSubInclusiveActivity.this));
		webView.setWebChromeClient(new ProgressChromeClient());

	}
	
	
	public class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Below 100 the WebView is hidden and the bar shown, so a half-rendered page is never
			// visible; every new navigation hides it again until it completes.
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
			} else {
				webView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onCloseWindow(WebView window) {
			
			super.onCloseWindow(window);
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg) {
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// Once the page reports its title, it replaces the style-based title set in initViews.
			titleText.setText(title);
		}
		
	}
	

	// Exposed to the page's JavaScript as "umevent"
	public class JsBridge {
		Intent intent = new Intent();

		@JavascriptInterface
		public void setvalue(final String value) {
			// JavaScript interface methods run on a WebView background thread, so the work is
			// posted to the UI thread before it starts activities.
			runOnUiThread(new JsValueRunnable(this,value));
		}
	}

	/**
	 * 页面传来的统计事件：记入友盟统计，在线咨询、常见问题两类事件打开对应页面
	 */
	class JsValueRunnable implements Runnable {
		private final JsBridge bridge;
		private final String value;

		JsValueRunnable(JsBridge bridge, String value) {
			this.bridge = bridge;
			this.value = value;
		}

		@Override
		public void run() {
			// Every value goes to b.b first, including values that match none of the branches
			// below.
			b.b(mActivity, value);
			// The bridge holds one Intent, so each call sets the class and extras on that same
			// object instead of a fresh one.
			Intent intent = bridge.intent;
			if ("HardcoverNewHome_Click_Online".equals(value)) {
				intent.setClass(mActivity, ChatActivity.class);
				intent.putExtra("userId", "service_agent");
				intent.putExtra("chat_activity", "来源777套餐内容页面");
				startActivity(intent);
			} else if ("OldhouseNewHome__Click_Consultation".equals(value)) {
				intent.setClass(mActivity, ChatActivity.class);
				intent.putExtra("userId", "service_agent");
				intent.putExtra("chat_activity", "来源88+777旧房装修套餐内容页面");
				startActivity(intent);
			} else if ("HardcoverNewHome_Click_Problem".equals(value)
					|| "OldhouseNewHome__Click_Problem".equals(value)) {
				intent.setClass(mActivity, QuestionActivity.class);
				intent.putExtra("pagerStyle", pagerStyle);
				// Passes scrollState as it is at tap time, which is 0 until the package-list
				// response has been handled.
				intent.putExtra("service_state", scrollState);
				startActivity(intent);
			}
		}
	}
	
	private void loadPackageList() {
		RequestParams params = RequestParamsFactory.getInstance().getCommonParams();
		ApiClient.client.get(ApiConfig.BASE_URL + "/api/mainpackage/serviceorpackage", params, 
				new PackageListResponseHandler(WebHomeSubInclusiveActivity.this));
	}
	
	public void submitReservation() {
		// For a style other than the two known ones, type stays "" and is still posted.
		String type = "";
		switch (pagerStyle) {
		case STYLE_PACKAGE_777:
			type = "777Package";
			break;
		case STYLE_SECOND_HAND:
			type = "SecondHandHouse";
			break;

		default:
			break;
		}
		
		RequestParams params = RequestParamsFactory.getInstance().getCommonParams();
		params.put("type", type);
		ApiClient.client.post(ApiConfig.BASE_URL + "/api/mainpackage/reservation", params, 
				new ReservationResponseHandler(WebHomeSubInclusiveActivity.this));
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.btnBack:
			if(webView != null && webView.canGoBack()) {
				webView.goBack();
				// The fixed title stays only until onReceivedTitle reports the earlier page's own
				// title.
				titleText.setText("全包装修777元/m²");
			} else {
				finish();
			}
			break;
		case R.id.btn_appointment:
			submitReservation();
			break;
		case R.id.ll_consultation:
			intent.setClass(mActivity, ChatActivity.class);
			// With no default branch, an unknown style starts ChatActivity with only its class set
			// and no userId or chat_activity extras.
			switch (pagerStyle) {
			case STYLE_PACKAGE_777:
				b.b(mActivity, "NewHomeSubInclusiveActivity_Consultation");
				intent.putExtra("userId", "service_agent");
				intent.putExtra("chat_activity", "来源777套餐内容页面");
				break;
			case STYLE_SECOND_HAND:
				b.b(mActivity, "NewHomeSubInclusiveActivity_Renovate_Consultation");
				intent.putExtra("userId", "service_agent");
				intent.putExtra("chat_activity", "来源88+777旧房装修套餐内容页面");
				break;
			}
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The hardware back key walks the WebView history first; only when there is none left does
		// the superclass handle it.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			titleText.setText("全包装修777元/M²");
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}


	

	/**
	 * 页面内的链接都在本页 WebView 中打开
	 */
	static class WebHomeSubInclusiveWebViewClient extends android.webkit.WebViewClient {
		private final WebHomeSubInclusiveActivity activity;

		WebHomeSubInclusiveWebViewClient(WebHomeSubInclusiveActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
			Uri target = Uri.parse(url);
			Uri home = Uri.parse(activity.defaultUrl);
			// String.valueOf turns a null scheme or host into the text "null", so a link such as
			// "tel:123" (host null) fails the match instead of throwing and is offered to other
			// apps.
			if (home.getScheme().equalsIgnoreCase(String.valueOf(target.getScheme()))
					&& home.getHost().equalsIgnoreCase(String.valueOf(target.getHost()))
					&& home.getPort() == target.getPort()) {
				view.loadUrl(url);
			} else {
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, target));
				} catch (ActivityNotFoundException e) {
					// No app can open the link; stay on the current page.
				}
			}
			// Returning true in both branches stops the WebView's own handling; same-site links
			// are reloaded here through loadUrl.
			return true;
		}
	}


	/**
	 * 用户选的是套餐还是服务：package 为 1，paid 为 2，其余为 0，
	 * 记在 scrollState 里，打开常见问题页时作为 service_state 传过去
	 */
	static class PackageListResponseHandler extends JsonHttpResponseHandler {
		private final WebHomeSubInclusiveActivity activity;

		PackageListResponseHandler(WebHomeSubInclusiveActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// On a non-200 status the earlier reservationType and scrollState stay as they were,
			// which is 0 for scrollState if no response succeeded.
			if (response.optInt("status") != 200) {
				return;
			}
			activity.reservationType = response.optString("data");
			if ("package".equals(activity.reservationType)) {
				activity.scrollState = 1;
			} else if ("paid".equals(activity.reservationType)) {
				activity.scrollState = 2;
			} else {
				activity.scrollState = 0;
			}
		}
	}

	/**
	 * 预约结果
	 */
	static class ReservationResponseHandler extends JsonHttpResponseHandler {
		private final WebHomeSubInclusiveActivity activity;

		ReservationResponseHandler(WebHomeSubInclusiveActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// A 200 status shows a fixed confirmation; any other status shows the server's
			// "message" field as it is.
			if (response.optInt("status") == 200) {
				BdToastUtil.show("提交成功，我们会尽快为您安排设计师与您联系。");
			} else {
				BdToastUtil.show(response.optString("message"));
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			BdToastUtil.show("网络异常");
		}
	}
}
