/*
 * Shows a web page passed in by intent inside a WebView, with a title bar, a loading progress bar,
 * a back button that steps back through the page history and an optional share button. onCreate
 * reads the intent extras and initViews binds the title bar. initWebView then sets up cookies, the
 * cache mode and three WebView callbacks before loading the url. Links followed in the page stay
 * in this WebView through TJYJWebViewClient, which can also replace shareUrl. The chrome client
 * keeps the title field in step with the page and switches between the page and the progress bar.
 * share hands title, subTitle and shareUrl to ShareDialog.
 */
package com.meldarex.meijia;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.widget.ShareDialog;

public class TJYJActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra keys read in onCreate; callers must use these names.
	 */
	public static final String EXTRA_URL = "getUrl";
	public static final String EXTRA_TITLE = "gettitle";
	public static final String EXTRA_SHOW_SHARE = "showShare";
	public static final String EXTRA_IS_SHARE = "isshare";
	public static final String EXTRA_TAG = "TAG";
	public static final String EXTRA_SUBTITLE = "getsubtitle";
	private String url = "";// 传入的url加上channel参数
	private boolean showShare;
	private boolean isShare = false;
	WebView webView;
	public String shareUrl;
	private LinearLayout topLayout;
	private ProgressBar progressBar;
	private RelativeLayout backLayout;
	private RelativeLayout shareLayout;
	private TextView titleView;
	String title = "";
	private String subTitle = "";
	public String tag;
	private UMSocialService shareService = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tjyj);
		Intent intent = getIntent();
		// The loaded address is the passed url with a channel parameter appended after an
		// ampersand, so the passed url is expected to carry a query already. For example,
		// a.html?x=1 becomes a.html?x=1&channel=app_mjb.
		url = intent.getStringExtra(EXTRA_URL) + "&channel=app_mjb";
		shareUrl=intent.getStringExtra(EXTRA_URL);
		// Sharing uses this fixed address, not the passed one, until the page follows a ?tgid=
		// link.
		shareUrl="http://share.example/";
		title = intent.getStringExtra(EXTRA_TITLE);
		tag = intent.getStringExtra(EXTRA_TAG);
		// Only isShare decides whether the share button is shown and given a click listener.
		isShare = intent.getBooleanExtra(EXTRA_IS_SHARE, false);
		subTitle = intent.getStringExtra(EXTRA_SUBTITLE);
		showShare = intent.getBooleanExtra(EXTRA_SHOW_SHARE, false);
		Log.e("推荐有奖URL", url);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the refresh flag kept in mSp each time this page comes to the front.
		mSp.setRefreshFlag(false);
	}

	private void initViews() {
		topLayout = (LinearLayout) findViewById(R.id.ll_top);
		backLayout = (RelativeLayout) findViewById(R.id.btnBack);
		backLayout.setOnClickListener(this);
		Log.e("ZXZBmisshare", isShare + "");
		// Without the isshare extra, shareLayout stays null and no click listener is set on it.
		if (isShare) {
			shareLayout = (RelativeLayout) findViewById(R.id.btnShare);
			shareLayout.setVisibility(View.VISIBLE);
			shareLayout.setOnClickListener(this);
		}
		titleView = (TextView) findViewById(R.id.indicator);
		titleView.setText(title);
		webView = (WebView) findViewById(R.id.wv_customerEva);
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		initWebView();
	}

	private void initWebView() {
		// The sync manager must be created before startSync. Session cookies are then removed, so
		// each opening starts without the previous session.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		// Both branches below replace this no-cache mode. With a network, the cache is cleared and
		// normal HTTP cache rules apply; without one, cached pages are used first.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		if (NetworkUtils.isNetworkAvailable(this)) {
			// 根据cache-control决定是否从网络上取数据
			setting.setCacheMode(WebSettings.LOAD_DEFAULT);
			webView.clearCache(true);
		} else {
			// 没网，从本地获取的，即离线加载
			setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		webView.setWebViewClient(new TJYJWebViewClient(this));
		webView.setWebChromeClient(new TitleWebChromeClient());
		webView.setDownloadListener(new DownloadStarter());
		// Loaded only after the clients are set, so the first page's progress and title reach
		// them.
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			// The back button and the device back key follow one rule: go back in the page history
			// if possible, otherwise close.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		case R.id.btnShare:
			share();
			break;
		default:
			break;
		}
	}

	private void share() {
		// QQ微信分享content title
		Log.e("title", "推荐有奖");
		Log.e("subTitle", subTitle + "");
		Log.e("分享链接", shareUrl);
		// title holds the latest page title from onReceivedTitle, not only the intent extra.
		ShareDialog dialog = new ShareDialog(this, shareService, title,
				subTitle, null, shareUrl, false, true);
		dialog.show();
	}

	private class DownloadStarter implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// Downloads are handed to another app through a view intent; if no app can open the
			// address, nothing happens.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed here; other keys go to the default handling and its result
		// is returned.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else
				finish();
		} else
			handled = super.onKeyDown(keyCode, event);
		return handled;
	}

	public class TitleWebChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			Log.e("网页title", title);
			// Overwrites the title field that share reads; the title bar text set in initViews is
			// not changed.
			TJYJActivity.this.title = title;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			progressBar.setProgress(newProgress);
			// The page stays hidden until progress reaches 100, so partly loaded content never
			// shows. At 60, for example, the bar is visible and the page invisible.
			if (newProgress == 100) {
				progressBar.setVisibility(View.INVISIBLE);
				webView.setVisibility(View.VISIBLE);
			} else {
				webView.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.VISIBLE);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onCloseWindow(WebView view) {
			super.onCloseWindow(view);
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean userGesture, Message resultMsg) {
			return super.onCreateWindow(view, isDialog, userGesture, resultMsg);
		}

	}

	/**
	 * 页面内跳转都在本页加载：推荐页(?tgid=)的地址记为分享链接并带上 channel 参数，加载出错时隐藏网页
	 */
	static class TJYJWebViewClient extends WebViewClient {
		private final TJYJActivity activity;

		TJYJWebViewClient(TJYJActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String newUrl = url;
			// Only addresses containing ?tgid= become the share link and gain the channel
			// parameter; all others load unchanged. Returning true stops the WebView from loading
			// the original url itself, so only newUrl loads.
			if (url.contains("?tgid=")) {
				activity.shareUrl = url;
				newUrl += "&channel=app_mjb";
			}
			view.loadUrl(newUrl);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// onProgressChanged sets the page visible again whenever a load reaches 100, which can
			// undo this hide.
			view.setVisibility(View.INVISIBLE);
		}
	}
}
