/*
 * Shows a web page named by the URL_EXTRA intent extra and offers WeChat sharing of it. initData
 * reads the extras, builds a ShareHelper from the share title, content, picture and that URL, and
 * wires the back and share buttons. initWebView then configures cookies, cache, user agent and the
 * progress client before loading the page. Back navigation, from the key or the button, uses
 * homeUrl and the start URL to choose between closing and reloading the start page. Share taps log
 * an analytics event chosen by caseIndex before sharing.
 */
package com.meldarex.meijia.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.R;
import com.meldarex.meijia.utils.AppInfoUtils;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.ShareHelper;
import com.meldarex.meijia.utils.StringUtils;

public class WebActivity extends BaseActivity implements View.OnClickListener {
	public static final String TITLE_EXTRA = "title";
	public static final String URL_EXTRA = "url";
	public static final String BRAND_EXTRA = "brand";
	public static final String SHARE_TITLE_EXTRA = "share_title";
	public static final String SHARE_CONTENT_EXTRA = "share_content";
	public static final String SHARE_PIC_EXTRA = "share_pic";
	public static final String CASE_INDEX_EXTRA = "case_index";
	WebView webView;
	/**
	 * Protected and not assigned in this class. While it is empty, back closes the activity
	 * instead of returning to the start page.
	 */
	protected String homeUrl;

	private TextView titleText;
	private ProgressBar progressBar;

	private String title;
	private String url;
	/**
	 * When true, the share row is hidden.
	 */
	private boolean brand;
	private String shareTitle;
	private String shareContent;
	private String sharePic;
	private int caseIndex;
	private UMSocialService umengService = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	private ShareHelper shareHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		initData();
	}

	private void initData() {
		title = getIntent().getStringExtra(TITLE_EXTRA);
		url = getIntent().getStringExtra(URL_EXTRA);
		brand = getIntent().getBooleanExtra(BRAND_EXTRA, false);
		shareTitle = getIntent().getStringExtra(SHARE_TITLE_EXTRA);
		shareContent = getIntent().getStringExtra(SHARE_CONTENT_EXTRA);
		sharePic = getIntent().getStringExtra(SHARE_PIC_EXTRA);
		caseIndex = getIntent().getIntExtra(CASE_INDEX_EXTRA, 0);

		// Shares always point at the start url, not at whichever page is currently shown.
		shareHelper = new ShareHelper(mActivity, umengService, shareTitle,
				shareContent, sharePic, url, false);

		titleText = (TextView) findViewById(R.id.indicator);
		if (!StringUtils.isEmpty(title))
			titleText.setText(title);
		findViewById(R.id.btnBack).setOnClickListener(this);
		findViewById(R.id.img_shareWeiXin).setOnClickListener(this);
		findViewById(R.id.img_shareFriend).setOnClickListener(this);

		LinearLayout shareLayout = (LinearLayout) findViewById(R.id.ll_sharecase);
		if (brand)
			shareLayout.setVisibility(View.GONE);
		else
			shareLayout.setVisibility(View.VISIBLE);

		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		webView = (WebView) findViewById(R.id.wv_banner);

		initWebView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		// Session cookies are dropped on every open, so each visit starts without them.
		CookieManager.getInstance().removeSessionCookie();
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);

		// Offline, the page may load only from cache. Online, the cache and the disk files are
		// emptied first.
		if (NetworkUtils.isNetworkAvailable(this)) {
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
			webView.clearCache(true);
		} else
			settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);

		String ua = webView.getSettings().getUserAgentString();
		// Keeps the WebView's default user agent and appends the app marker and version name after
		// a space.
		webView.getSettings().setUserAgentString(
				ua + " mjbang_app/owner"+AppInfoUtils.getVersionName(mActivity));
		
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
			}
		});

		webView.setWebChromeClient(new WebActivityProgressClient());
		webView.loadUrl(url);
	}

	public class WebActivityProgressClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The page stays hidden behind the progress bar until loading reports 100. It hides
			// again whenever a later load reports less.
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
		// Handles back only when the WebView has history; otherwise the normal back behaviour
		// closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			if (StringUtils.isEmpty(homeUrl)) {
				finish();
			} else if (webView.getUrl().equals(url)) {
				finish();
			} else {
				webView.loadUrl(url);
			}
			// Returning true consumes the key, so the activity's default back handling does not
			// also run.
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			// Makes the same decision as the back key, but applies it even when the WebView has no
			// history.
			if (StringUtils.isEmpty(homeUrl)) {
				finish();
			} else if (webView.getUrl().equals(url)) {
				finish();
			} else {
				webView.loadUrl(url);
			}
			break;
		case R.id.img_shareFriend:
			// Only case indexes 0 and 1 log an event. With no extra the index is 0, so the first
			// event name is used.
			switch (caseIndex) {
			case 0:
				MobclickAgent.onEvent(mActivity,
						"homeSubInclusivePackageCaseOneShareFriendCircle");
				break;
			case 1:
				MobclickAgent.onEvent(mActivity,
						"homeSubInclusivePackageCaseTwoShareFriendCircle");
				break;

			default:
				break;
			}
			// Sharing is skipped when no url was passed.
			if (!StringUtils.isEmpty(url))
				shareHelper.share(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.img_shareWeiXin:
			switch (caseIndex) {
			case 0:
				MobclickAgent.onEvent(mActivity, "homeSubInclusivePackageCaseOneShareWeixinFriend");
				break;
			case 1:
				MobclickAgent.onEvent(mActivity, "homeSubInclusivePackageCaseTwoShareWeixinFriend");
				break;

			default:
				break;
			}
			if (!StringUtils.isEmpty(url))
				shareHelper.share(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.view_error:// 重新加载
			// Shows the WebView again and reloads the start url.
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl(url);

			break;

		default:
			break;
		}
	}
}
