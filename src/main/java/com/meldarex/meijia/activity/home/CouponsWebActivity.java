/*
 * Shows a coupon campaign page in a WebView. onCreate reads the URL and the pushIn flag from the
 * intent, starts a Q-code configuration request, and builds the views and WebView. It then loads
 * the URL with mobile, token and app version appended. The configuration handler stores a title
 * and content in the pending fields and sets pendingFlag. Leaving goes to the main or login screen
 * when pushIn is set, and otherwise simply finishes. A RESULT_OK from a started screen is passed
 * on and the page is reloaded.
 */
package com.meldarex.meijia.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.LoginAndRegisterActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.utils.AppInfoUtils;
import com.meldarex.meijia.utils.LoginHelper;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.ShareHelper;
import com.meldarex.meijia.widget.ShareDialog;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class CouponsWebActivity extends BaseActivity implements OnClickListener {

	public static String EXTRA_WEB_URL = "web_url";
	public static final String EXTRA_IS_PUSH_IN = "isPushIn";

	private static final int DEFAULT_VALUE = 0;

	WebView webView;

	private ProgressBar progressBar;
	private TextView titleView;
	private String webUrl;
	/**
	 * Read from EXTRA_IS_PUSH_IN and false when absent; it decides where back navigation leads.
	 */
	private boolean pushIn;// 是否是跳转进来的

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		Intent it = getIntent();
		webUrl = it.getStringExtra(EXTRA_WEB_URL);
		pushIn = it.getBooleanExtra(EXTRA_IS_PUSH_IN, false);

		// The request is only queued here. Its handler runs later, so the pending fields are not
		// yet set when initViews and loadWebUrl run.
		loadQrConfig();
		initViews();
		// loadWebUrl needs the webView that initViews assigns, so this call must come after it.
		loadWebUrl();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		com.umeng.analytics.b.b(mActivity, "newMemberPackageBrowse");
	}

	private void loadWebUrl() {
		// The separator depends on whether webUrl already has a query string: "?mobile=" is used
		// without one and "&mobile=" with one.
		String paramSplit = webUrl.contains("?") ? "&mobile=" : "?mobile=";
		// Parameters are rebuilt from webUrl and the current user on every call, so repeated loads
		// never stack them and pick up changed user data. app_version is the version name minus
		// its first three characters; a name shorter than three throws
		// StringIndexOutOfBoundsException.
		webView.loadUrl(webUrl + paramSplit + mSp.getUser().getMobile() + "&user_token=" + mSp.getUser().getUserToken() + "&app_version=" + AppInfoUtils.getVersionName(mActivity).substring(3, AppInfoUtils.getVersionName(mActivity).length()));
	}

	ShareHelper shareHelper;
	String pendingTitle;
	String pendingContent;
	boolean pendingFlag;

	private void initViews() {
		// Uses a fixed share title with no content or picture. The link is SHARE_HOST joined to a
		// string resource, and the listener records which share target was tapped.
		shareHelper = new ShareHelper(mActivity, socialService, "给大家发了一个500元现金券，不拿就没了哦", null, null, ApiConfig.SHARE_HOST + getResources().getString(R.string.APP_SHARE_COUPONS), false);
		shareHelper.setShareListener(new CouponsShareListener(this));
		
		// The share bar from the shared layout is hidden on this screen.
		findViewById(R.id.ll_sharecase).setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.indicator);
		titleView.setText("活动详情");

		findViewById(R.id.btnBack).setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		webView = (WebView) findViewById(R.id.wv_banner);
		initWebView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {

		// 防止保存cookie，设置同步
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);

		if (NetworkUtils.isNetworkAvailable(this)) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			webView.clearCache(true);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		String ua = webView.getSettings().getUserAgentString();
		// Adds the same user-agent marker as the other WebView screens.
		webView.getSettings().setUserAgentString(ua + " mjbang_app/owner" + AppInfoUtils.getVersionName(mActivity));
		webView.setWebViewClient(new CouponsWebViewClient(this));
		webView.setWebChromeClient(new WebProgressClient());
	}

	public class WebProgressClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The WebView is hidden behind the spinner until a page reaches 100.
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsumed;
		// Back is always consumed. With pushIn, a logged-in user goes to the main screen without
		// finishing here; otherwise the login screen opens and this one finishes. Without pushIn
		// it just finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (pushIn) {
				if (mSp.isLogin()) {
					LoginHelper.startMainActivity(this);
				} else {
					startActivity(new Intent(this, LoginAndRegisterActivity.class));
					finish();
				}
			} else {
				finish();
			}
			isConsumed = true;
		} else {
			isConsumed = super.onKeyDown(keyCode, event);
		}
		return isConsumed;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			// Mirrors the back-key branch in onKeyDown, so the two must be kept in step.
			if (pushIn) {
				if (mSp.isLogin()) {
					LoginHelper.startMainActivity(this);
				} else {
					startActivity(new Intent(this, LoginAndRegisterActivity.class));
					finish();
				}
			} else {
				finish();
			}
			break;
		case R.id.view_error:
			webView.setVisibility(View.VISIBLE);
			loadWebUrl();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK is acted on, for any request code. It is passed on to the caller, and the
		// reload reads the current user again, picking up a new token or mobile.
		if (resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			loadWebUrl();
		}
	}

	private void loadQrConfig() {
		RequestParams params = RequestParamsFactory.getInstance().getBaseParams();
		// Sends only the base parameters; the response is handled by CouponsQrHandler.
		ApiClient.httpClient.get(ApiConfig.API_HOST + "/api/q-code/q-code-configure", params, new CouponsQrHandler(this));
	}
	
	// 友盟相关
	private UMSocialService socialService = com.umeng.socialize.controller.i.a("com.umeng.share");

	/**
	 * 页面内的链接都在本页 WebView 中打开
	 */
	static class CouponsWebViewClient extends android.webkit.WebViewClient {
		private final CouponsWebActivity activity;

		CouponsWebViewClient(CouponsWebActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	/**
	 * 分享按钮点击统计
	 */
	static class CouponsShareListener implements ShareDialog.ShareListener {
		private final CouponsWebActivity activity;

		CouponsShareListener(CouponsWebActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onWeChatShare() {
			// Each callback only reports its own analytics event per share target; sharing itself
			// is done elsewhere.
			MobclickAgent.onEvent(activity, "newMemberPackageWXShareBtnClick");
		}

		@Override
		public void onWeChatCircleShare() {
			MobclickAgent.onEvent(activity, "newMemberPackageWXCircleShareBtnClick");
		}

		@Override
		public void onQzoneShare() {
			MobclickAgent.onEvent(activity, "newMemberPackageQzoneShareBtnClick");
		}

		@Override
		public void onSinaShare() {
			MobclickAgent.onEvent(activity, "newMemberPackageSinaShareBtnClick");
		}
	}

	/**
	 * Q码配置：保存配置中的标题与内容，并记下配置已取到
	 */
	static class CouponsQrHandler extends JsonHttpResponseHandler {
		private final CouponsWebActivity activity;

		CouponsQrHandler(CouponsWebActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			JSONObject data = response.optJSONObject("data");
			// A non-200 status or missing data object leaves the pending fields untouched and
			// pendingFlag false.
			if (response.optInt("status") != 200 || data == null) {
				return;
			}
			// optString returns an empty string for absent keys, so once pendingFlag is true the
			// title and content are never null.
			activity.pendingTitle = data.optString("title");
			activity.pendingContent = data.optString("content");
			activity.pendingFlag = true;
		}
	}
}
