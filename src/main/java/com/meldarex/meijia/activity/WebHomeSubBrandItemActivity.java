/*
 * Shows a brand materials web page under a fixed title, loading the URL passed under
 * GET_URL_EXTRA. onCreate reads that URL and a pager style, and initViews wires the back image and
 * title. initWebView configures cookies, cache and user agent and starts the load. It then exposes
 * ValueBridge to page scripts as "umevent" and installs the link and progress clients.
 * BrandItemWebViewClient keeps every followed link in this WebView.
 */
package com.meldarex.meijia.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.utils.AppInfoUtils;
import com.meldarex.meijia.utils.NetworkUtils;

public class WebHomeSubBrandItemActivity extends BaseActivity implements
		View.OnClickListener {

	public static final String GET_URL_EXTRA = "getUrl";
	public static final String PAGER_STYLE_EXTRA = "pagerStyle";
	/**
	 * Values a caller may pass under PAGER_STYLE_EXTRA.
	 */
	public static final int PAGER_STYLE_FIRST = 0;
	public static final int PAGER_STYLE_SECOND = 1;
	private String url;
	private TextView titleText;
	private ImageView backImage;
	private ProgressBar progressBar;
	private int pagerStyle;

	WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webhomesubbranditem);
		url = getIntent().getStringExtra(GET_URL_EXTRA);
		// A missing style reads as -1, which matches neither constant and falls to the default
		// branch in onResume.
		pagerStyle = getIntent().getIntExtra(PAGER_STYLE_EXTRA, -1);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		switch (pagerStyle) {
		case PAGER_STYLE_FIRST:

			break;
		case PAGER_STYLE_SECOND:

			break;
		default:
			break;
		}
	}

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.leftImg);
		backImage.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.indicator);
		webView = (WebView) findViewById(R.id.wv_customerEva);
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);

		titleText.setText("精选一线品牌主材");
		initWebView();
	}

	@SuppressLint("JavascriptInterface") @SuppressWarnings("deprecation")
	private void initWebView() {
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		// Session cookies are removed each time the page opens.
		CookieManager.getInstance().removeSessionCookie();
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// Online, the cache mode is default and both the memory and disk caches are emptied first.
		// Offline, only cached content is used.
		if (NetworkUtils.isNetworkAvailable(this)) {
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
			webView.clearCache(true);
		} else
			settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);

		String ua = webView.getSettings().getUserAgentString();
		webView.getSettings().setUserAgentString(
				ua + " mjbang_app/owner"+AppInfoUtils.getVersionName(mActivity));

		// The load is started before the bridge and both clients are attached.
		webView.loadUrl(url);
		webView.addJavascriptInterface(new ValueBridge(), "umevent");
		webView.setWebViewClient(new BrandItemWebViewClient(this));
		webView.setWebChromeClient(new WebHomeSubBrandProgressClient());
	}

	public class WebHomeSubBrandProgressClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Progress below 100 keeps the page hidden behind the spinner.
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

	public class ValueBridge {

		@JavascriptInterface
		public void setvalue(final String text) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		}
	}

	/**
	 * 页面内的链接都在本页 WebView 中打开
	 */
	static class BrandItemWebViewClient extends android.webkit.WebViewClient {
		private final WebHomeSubBrandItemActivity activity;

		BrandItemWebViewClient(WebHomeSubBrandItemActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
			// Returning true after loading here keeps every link inside this WebView.
			view.loadUrl(url);
			return true;
		}
	}
}
