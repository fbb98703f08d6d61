/*
 * Shows the owner-evaluation web page in a WebView, with a back button that closes the screen.
 * loadWebPage drops session cookies, enables JavaScript, picks a cache mode from network
 * availability, tags the user agent and loads a URL built from ApiConfig, a string resource and
 * common query parameters. ProgressChromeClient swaps the WebView for a progress bar until loading
 * completes, and EvaWebViewClient keeps followed links in the same view.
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

import com.meldarex.meijia.R;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.utils.InputUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.UserAgentUtils;

public class WebCustomerEvaActivity extends BaseActivity 
	implements View.OnClickListener{

	WebView webView;
	private TextView titleView;
	private ImageView leftImageView;
	private String loadedUrl;
	private ProgressBar progressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webcustomereva);
		initViews();
	}

	private void initViews() {
		leftImageView = (ImageView) findViewById(R.id.leftImg);
		leftImageView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.indicator);
		titleView.setText("业主评价");

		webView = (WebView)findViewById(R.id.wv_customerEva);
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		
		loadWebPage();
	}

	private void loadWebPage() {
		// Cookie syncing is started and session cookies are removed before the page loads, so no
		// earlier session cookie reaches it.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		// Online, the cache is cleared and normal loading is used; offline, cached pages are
		// served even if stale and the network is tried only when nothing is cached.
		if (InputUtil.isNetworkAvailable(this)){
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
			//清除缓存
			webView.clearCache(true);
		}else{
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		String userAgent = webView.getSettings().getUserAgentString(); // 获取原来的userAgentString
		// The page sees the default user agent followed by " sample_app/owner" and the suffix from
		// UserAgentUtils.
		webView.getSettings().setUserAgentString(userAgent + " sample_app/owner" + UserAgentUtils.getUserAgentSuffix(context));
		webView.setWebViewClient(new EvaWebViewClient(this));
		webView.setWebChromeClient(new ProgressChromeClient());
		// URL shape: base, then the page path from R.string.HTML_YEZHUPINGJIA, then "?", the
		// common params and an appended version parameter.
		webView.loadUrl(ApiConfig.HTML_BASE_URL + getResources().getString(R.string.HTML_YEZHUPINGJIA) + "?" +
				StringUtils.getCommonParams()
				+ "&version=" + RequestParamsFactory.getInstance().getVersion());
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
	 * An inner, non-static class so it can reach progressBar and webView directly.
	 */
	public class ProgressChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Only 100 counts as loaded; every lower value hides the WebView, so the page stays
			// hidden until loading finishes.
			if(newProgress == 100)
			{
				progressBar.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
			}
			else
			{
				webView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);

			}
			super.onProgressChanged(view, newProgress);
		}
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}

		@Override
		public void onCloseWindow(WebView window) {
			super.onCloseWindow(window);
		}
	}

	/**
	 * 页面内的链接都在本页 WebView 中打开
	 */
	static class EvaWebViewClient extends android.webkit.WebViewClient {
		private final WebCustomerEvaActivity activity;

		EvaWebViewClient(WebCustomerEvaActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
			// Returning true after loading the URL here keeps each followed link inside this
			// WebView rather than handing it to another app.
			view.loadUrl(url);
			return true;
		}
	}
}
