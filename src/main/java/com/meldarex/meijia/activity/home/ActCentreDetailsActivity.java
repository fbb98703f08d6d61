/*
 * Displays one activity from the list in a WebView, with an optional share bar. initViews reads
 * the NBeanActivity passed under EXTRA_ACT_INFO and takes the page URL and share fields from it.
 * initWebView then configures the WebView and loads that URL extended with the user's token, app
 * version and mobile number. The rewritten url field is reused for reloads and for the
 * share-button check. Back first steps through the page history, and the back button and back key
 * both set result 100 before leaving.
 */
package com.meldarex.meijia.activity.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.manager.UserManager;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.newbean.NBeanActivity;
import com.meldarex.meijia.utils.AppInfoUtils;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.ShareHelper;
import com.meldarex.meijia.utils.StringUtils;

/**
 * 活动页展示
 */
public class ActCentreDetailsActivity extends BaseActivity implements OnClickListener {

	public static final String EXTRA_ACT_INFO = "act_info";

	WebView webView;
	private ProgressBar progressBar;
	private String url;
	ShareHelper shareHelper;
	private String shareTitle;
	private String shareContent;
	private String sharePicUrl;
	/**
	 * True only when is_down_url is exactly "Yes"; any other value, including a different case,
	 * gives false.
	 */
	boolean downUrl;
	private NBeanActivity activityBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		initViews();
	}

	private void initViews() {
		activityBean = (NBeanActivity) getIntent().getSerializableExtra(EXTRA_ACT_INFO);
		// The URL and share fields come straight from the bean, so initViews relies on the extra
		// being present.
		url = activityBean.url;
		shareTitle = activityBean.share_title;
		shareContent = activityBean.share_content;
		if (activityBean != null) {
			sharePicUrl = activityBean.share_pic.url;
		}
		if (activityBean.is_down_url.equals("Yes")) {
			downUrl = true;
		}else {
			downUrl = false;
		}
		
		// socialService is a field initializer, so it is already set by the time the helper is
		// built here.
		shareHelper = new ShareHelper(mActivity, socialService, shareTitle, shareContent, sharePicUrl, url,false);
		
		findViewById(R.id.btnBack).setOnClickListener(this);
		findViewById(R.id.img_shareWeiXin).setOnClickListener(this);
		findViewById(R.id.img_shareFriend).setOnClickListener(this);
		LinearLayout llShare = (LinearLayout)findViewById(R.id.ll_sharecase);
		// The share bar is hidden only for exactly "No"; any other value shows it.
		if (activityBean.share_display.equals("No")) {
			llShare.setVisibility(View.GONE);
		}else {
			llShare.setVisibility(View.VISIBLE);
		}
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		webView = (WebView) findViewById(R.id.wv_banner);
		initWebView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {

		// 防止保存cookie，设置同步
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		// Session cookies are removed before the page loads, so an earlier session is not carried
		// into this page.
		CookieManager.getInstance().removeSessionCookie();

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);

		// With a network, the default cache mode is used and the cache is cleared, so the page is
		// fetched fresh. Offline, a cached copy is used if one exists.
		if (NetworkUtils.isNetworkAvailable(this)) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			webView.clearCache(true);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		
		String ua = webView.getSettings().getUserAgentString();
		// Appends a marker and the version name to the user agent, which lets the page tell
		// requests from this app apart.
		webView.getSettings().setUserAgentString(ua + " mjbang_app/owner" + AppInfoUtils.getVersionName(mActivity));
		webView.setWebViewClient(new ActCentreWebViewClient(this));
		webView.setWebChromeClient(new WebProgressClient());

		// The separator depends on whether a query string already exists. "/act" becomes
		// "/act?user_token=…", while "/act?id=5" becomes "/act?id=5&user_token=…".
		String paramSplit = url.contains("?") ? "&user_token=" : "?user_token=";
		// The url field is overwritten with the full address, and later reloads and share checks
		// use this extended value.
		url = url + paramSplit + UserManager.getInstance().getUser().getUserToken() + "&app_version=" + RequestParamsFactory.getInstance().getAppVersion() + "&mobile=" + mSp.getUser().getMobile();
		webView.loadUrl(url);
	}

	public class WebProgressClient extends WebChromeClient {
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The WebView stays hidden behind the spinner until progress reaches 100. Each new
			// navigation hides it again until that page finishes.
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

	// 监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history. Only when there is none left does it set the
		// result and fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		// The result is set before super handles back, so the caller receives 100 when the screen
		// closes.
		setResult(100);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			setResult(100);
			finish();
			break;
		case R.id.view_error:
			webView.setVisibility(View.VISIBLE);
			// Reloads the already-extended url, so the token parameters are not appended a second
			// time.
			webView.loadUrl(url);
			break;
		case R.id.img_shareFriend:
			
			// Sharing runs only when url is non-empty.
			if (!StringUtils.isEmpty(url)) {
				shareHelper.share(SHARE_MEDIA.WEIXIN_CIRCLE);
			}
			break;
		case R.id.img_shareWeiXin:
			
			if (!StringUtils.isEmpty(url)) {
				shareHelper.share(SHARE_MEDIA.WEIXIN);
			}
			break;
		default:
			break;
		}
	}
	
	// 友盟相关
	private UMSocialService socialService = com.umeng.socialize.controller.i.a("com.umeng.share");
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Runs on every return to the foreground. With an empty alias the call is skipped;
		// otherwise the argument is the alias followed by a fixed suffix.
		if (!StringUtils.isEmpty(activityBean.alias)) {
			com.umeng.analytics.b.b(mActivity, activityBean.alias + "PageActCentreBrowse");
		}
	}

	/**
	 * 页面内的链接都在本页 WebView 中打开
	 */
	static class ActCentreWebViewClient extends android.webkit.WebViewClient {
		private final ActCentreDetailsActivity activity;

		ActCentreWebViewClient(ActCentreDetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
			// Followed links load in this WebView, and returning true keeps the system from
			// handing them elsewhere. These links do not get the token parameters added in
			// initWebView.
			view.loadUrl(url);
			return true;
		}
	}
}
