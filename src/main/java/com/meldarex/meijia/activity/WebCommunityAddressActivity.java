/*
 * Shows a web map page inside the app under a fixed title, loading the URL passed under URL_EXTRA.
 * initViews finds the views and wires the back image. initWebView then sets cookies, storage,
 * cache mode and user agent and installs both clients before the load.
 * CommunityAddressWebViewClient keeps every followed link in this WebView, and the progress client
 * shows a spinner in place of the page until loading completes. Each onResume logs a browse event.
 */
package com.meldarex.meijia.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.utils.AppInfoUtils;
import com.meldarex.meijia.utils.NetworkUtils;

public class WebCommunityAddressActivity extends BaseActivity implements
		View.OnClickListener {
	public static String URL_EXTRA = "url";
	WebView webView;
	private TextView titleText;
	private ImageView backImage;
	private ProgressBar progressBar;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webcommunity);
		url = getIntent().getStringExtra(URL_EXTRA);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Logged on every return to the foreground, not only on the first open.
		MobclickAgent.onEvent(this, "communityAddressBrowse");
	}

	private void initViews() {

		titleText = (TextView) findViewById(R.id.indicator);
		titleText.setText("装修地图");
		backImage = (ImageView) findViewById(R.id.leftImg);
		webView = (WebView) findViewById(R.id.wv_community);
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);

		backImage.setOnClickListener(this);

		initWebView();
	}

	private void initWebView() {
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		WebSettings settings = webView.getSettings();

		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		// DOM storage is enabled here, unlike on the other web screens in this document.
		settings.setDomStorageEnabled(true);

		// Offline, pages load from the cache only; online, the normal cache rules apply.
		if (NetworkUtils.isNetworkAvailable(this))
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		else
			settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
		// Runs whether online or not. Passing false clears only the in-memory cache and keeps the
		// disk files.
		webView.clearCache(false);
		String ua = webView.getSettings().getUserAgentString();
		webView.getSettings().setUserAgentString(
				ua + " mjbang_app/owner"+AppInfoUtils.getVersionName(mActivity));
		webView.setWebViewClient(new CommunityAddressWebViewClient(this));
		webView.setWebChromeClient(new WebCommunityProgressClient());

		webView.loadUrl(url);
	}

	public class WebCommunityProgressClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The page is hidden until loading reaches 100, with the progress bar shown meanwhile.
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
			return super.onCreateWindow(view, isDialog, isUserGesture,
					resultMsg);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftImg:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 页面内的链接都在本页 WebView 中打开
	 */
	static class CommunityAddressWebViewClient extends android.webkit.WebViewClient {
		private final WebCommunityAddressActivity activity;

		CommunityAddressWebViewClient(WebCommunityAddressActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
			// Loading the url here and returning true keeps navigation in this WebView instead of
			// handing the link to another app.
			view.loadUrl(url);
			return true;
		}
	}
}
