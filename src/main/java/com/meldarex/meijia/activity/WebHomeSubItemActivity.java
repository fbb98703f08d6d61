/*
 * Shows the web page passed in EXTRA_GET_URL in a WebView, with the title and button text chosen
 * by EXTRA_ITEM_ID, where ids 1 to 4 are known. Every resume and every tap on the service button
 * passes an item-specific event name to b.b. The button then opens WebHomeSubInclusiveActivity.
 * Links open inside the same WebView, and the progress bar covers it until each page finishes
 * loading.
 */
package com.meldarex.meijia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.b;
import com.meldarex.meijia.R;
import com.meldarex.meijia.utils.AppInfoUtils;
import com.meldarex.meijia.utils.NetworkUtils;

public class WebHomeSubItemActivity extends BaseActivity implements
		View.OnClickListener {
	public static final String EXTRA_GET_URL = "getUrl";
	private String url;
	WebView webView;
	public static final String EXTRA_ITEM_ID = "ItemId";

	private ImageView backImage;
	private TextView titleText;
	private ProgressBar progressBar;
	private Button serviceButton;
	private int itemId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webhomesubitem);
		url = getIntent().getStringExtra(EXTRA_GET_URL);
		// A launch without the extra is treated as item 1, not as the field's initial -1.
		itemId = getIntent().getIntExtra(EXTRA_ITEM_ID, 1);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, including the return from the inclusive page, so the browse
		// event is sent again each time.
		switch (itemId) {
		case 1:
			b.b(mActivity, "WebHomeSubItemActivity_technology_browse");
			break;
		case 2:
			b.b(mActivity, "WebHomeSubItemActivity_worker_browse");
			break;
		case 3:
			b.b(mActivity, "WebHomeSubItemActivity_tencent_browse");
			break;
		case 4:
			b.b(mActivity, "WebHomeSubItemActivity_listed_browse");
			break;
		default:
			break;
		}
	}

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.leftImg);
		backImage.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.indicator);
		serviceButton = (Button) findViewById(R.id.btn_service);
		serviceButton.setOnClickListener(this);
		// With no default branch, ids outside 1 to 4 keep whatever title and button text the
		// layout defines.
		switch (itemId) {
		case 1:
			titleText.setText("255道工艺");
			serviceButton.setText("查看更多特色服务");
			break;
		case 2:
			titleText.setText("产业工人");
			serviceButton.setText("查看更多特色服务");
			break;
		case 3:
			titleText.setText("腾讯入股");
			serviceButton.setText("了解更多详情");
			break;
		case 4:
			titleText.setText("上市公司");
			serviceButton.setText("了解更多详情");
			break;
		}
		webView = (WebView) findViewById(R.id.wv_customerEva);
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		initWebView();
	}

	private void initWebView() {

		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		// Session cookies are cleared before the page loads, so each visit starts without the
		// previous session.
		CookieManager.getInstance().removeSessionCookie();
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		
		// Online, the cache is cleared and normal loading is used; offline,
		// LOAD_CACHE_ELSE_NETWORK lets a cached copy be shown.
		if (NetworkUtils.isNetworkAvailable(WebHomeSubItemActivity.this)) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			webView.clearCache(true);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		
		// Mark requests as coming from the app so the page can adapt
		String ua = webView.getSettings().getUserAgentString();
		String uaSue = ua + " homedecor_app/owner" + AppInfoUtils.getChannel(mActivity);
	    webView.getSettings().setUserAgentString(uaSue);
	    
		webView.setWebViewClient(new WebHomeSubItemWebViewClient(
				WebHomeSubItemActivity.this));
		webView.setWebChromeClient(new ProgressChromeClient());
		// Both clients are set before loadUrl, so the first load already reports progress and
		// keeps its links in this WebView.
		webView.loadUrl(url);

	}

	public class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Same as the inclusive page: the WebView stays hidden until progress reaches 100.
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
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {

		case R.id.leftImg:
			finish();
			break;
		case R.id.btn_service:
			switch (itemId) {
			case 1:
				b.b(mActivity, "WebHomeSubItemActivity_technology_service");
				break;
			case 2:
				b.b(mActivity, "WebHomeSubItemActivity_worker_service");
				break;
			case 3:
				b.b(mActivity, "WebHomeSubItemActivity_tencent_service");
				break;
			case 4:
				b.b(mActivity, "WebHomeSubItemActivity_listed_service");
				break;
			default:
				break;
			}
			// No pager-style extra is added, so the inclusive page reads -1 and its style switches
			// fall to their defaults.
			intent.setClass(mActivity, WebHomeSubInclusiveActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 页面内的链接都在本页 WebView 中打开
	 */
	static class WebHomeSubItemWebViewClient extends android.webkit.WebViewClient {
		private final WebHomeSubItemActivity activity;

		WebHomeSubItemWebViewClient(WebHomeSubItemActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
			// Every URL, whatever its scheme, is loaded into this WebView; returning true
			// suppresses the default handling.
			view.loadUrl(url);
			return true;
		}
	}
}
