/*
 * Shows a coupon's activity page in a WebView, loading the url extra with the activity id and the
 * current member's id added as query parameters. configureWebView enables JavaScript, picks the
 * cache mode from the network state, appends an app marker and the version to the user agent, and
 * installs the page and progress clients. The progress client swaps the spinner for the page at
 * 100 percent. GiftWebViewClient keeps links inside the view and, on an error, shows the error
 * view, whose click reloads the url. Back steps through the page history before closing, and
 * activity results go to Umeng's sign-in handlers.
 */
package com.meldarex.meijia.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.utils.AppInfoUtils;
import com.meldarex.meijia.util.ConfigUtil;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.widget.CustomHeadLayout;

public class GiftWebActivity extends BaseActivity implements View.OnClickListener,
        CustomHeadLayout.HeadLayoutListener {

    WebView wv_banner;
    private ProgressBar pb_loading;
    /**
     * Used only in onActivityResult, to hand sign-in results back to the matching handler.
     */
    UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * Keys for the url and activity id extras that GiftTicketActivity sets.
     */
    public static String EXTRA_URL = "web_url";
    public static String EXTRA_ACT_ID = "act_id";
    private String actId, url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		Intent intent = getIntent();
		url = intent.getStringExtra(EXTRA_URL);
		actId = intent.getStringExtra(EXTRA_ACT_ID);
		initViews();
		loadUrl();
	}
	
	private void loadUrl() {
		// The url must not already contain a query, because "?" is added here; for example, "/a"
		// with actId 7 and member 5 gives "/a?activity_id=7&member_id=5".
		wv_banner.loadUrl(url + "?activity_id=" + actId + "&member_id="
				+ mSp.getUser().getId());
	}

	/** 初始化参数 */
	private void initViews() {
		CustomHeadLayout headLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		headLayout.setTitle("", false);
		headLayout.setButtonVisibility(true, false, false, false, false);
		headLayout.setHeadLayoutListener(this);

		pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
		wv_banner = (WebView) findViewById(R.id.wv_banner);
		configureWebView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void configureWebView() {
		// Cookie sync starts and session cookies are dropped before the first load, so the page
		// opens without session cookies from earlier visits.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();

		WebSettings settings = wv_banner.getSettings();
		settings.setJavaScriptEnabled(true);// 启用javascript

		settings.setLoadWithOverviewMode(true);  //设置适应屏幕(优化版)
		if (NetworkUtils.isNetworkAvailable(this)) {
			// 设置WebView缓存的使用规则,如果有网络，则每次都要重新从网络获取
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
			// With a network, the cache is also cleared, so the page is fetched fresh.
			wv_banner.clearCache(true);
		} else {
			// 如果无网络，则使用缓存
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		// 加入userAgent
		String newUa = wv_banner.getSettings().getUserAgentString();
		// For example, version 2.1 gives the old agent followed by " mjbang_app/owner2.1", with no
		// space before the version.
		wv_banner.getSettings().setUserAgentString(newUa + " mjbang_app/owner" + AppInfoUtils.getVersionName(mActivity));

		// 为webView添加Client
		wv_banner.setWebViewClient(new GiftWebViewClient(this));
		// 为webView添加加载的ProgressBar
		wv_banner.setWebChromeClient(new ProgressChromeClient());
	}

	public class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the page is shown; any lower value hides it behind the spinner, so a reload
			// hides the page again until it finishes.
			if (newProgress == 100) {
				pb_loading.setVisibility(View.GONE);
				wv_banner.setVisibility(View.VISIBLE);
				// When mSp's guide flag is not set, ConfigUtil's show-guide flag is set, and super
				// is skipped for this call.
				if (!mSp.isGuideShown()) {
					ConfigUtil _config = ConfigUtil.getInstance(mActivity);
					_config.setShowGuide(true);
					return;
				}
			} else {
				wv_banner.setVisibility(View.GONE);
				pb_loading.setVisibility(View.VISIBLE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back goes to the previous page while there is history; only at the first page does it
		// reach the activity and close it.
		if (keyCode == KeyEvent.KEYCODE_BACK && wv_banner.canGoBack()) {
			wv_banner.goBack();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	@Override
	public void onClick(android.view.View v) {
		switch (v.getId()) {
		case R.id.view_error:
			// The page view is shown again before reloading, because onPageFinished hides the
			// error view only while the page is visible.
			wv_banner.setVisibility(View.VISIBLE);
			loadUrl();
			break;
		default:
			break;
		}
	}

	@Override
	public void onHeadItemClick(int item) {
		switch (item) {
		case 0:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Each request code maps to its sign-in handler, if there is one; any other result is
		// ignored.
		UMSsoHandler ssoHandler = mController.getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Keeps links inside the page view; a failed load swaps the page for the error view, whose
	 * click (onClick, R.id.view_error) loads the page again.
	 */
	static class GiftWebViewClient extends WebViewClient {
		private final GiftWebActivity activity;

		GiftWebViewClient(GiftWebActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link loads in this view, and true is returned so no outside browser opens.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			View errorView = activity.findViewById(R.id.view_error);
			// The visibility check keeps a page that finishes after an error from hiding the error
			// view.
			if (errorView != null && activity.wv_banner.getVisibility() == View.VISIBLE) {
				errorView.setVisibility(View.GONE);
			}
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			View errorView = activity.findViewById(R.id.view_error);
			if (errorView != null) {
				activity.wv_banner.setVisibility(View.GONE);
				errorView.setVisibility(View.VISIBLE);
				errorView.setOnClickListener(activity);
			}
		}
	}
}
