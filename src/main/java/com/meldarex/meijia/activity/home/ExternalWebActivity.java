/*
 * Shows a web page described by a banner object passed in the intent, with an optional share
 * button and a progress bar while loading. onCreate reads the banner and registers a receiver for
 * the order-pay broadcast. It then sets up sharing, the title, the WebView and its clients, and
 * only then loads the banner's URL, because loadUrl needs the WebView found during setup. The same
 * page is reloaded after a pay broadcast, a successful share, a RESULT_OK activity result or a tap
 * on the error view. The back key and the back button share one exit rule, which can send the user
 * to the main or login screen when needLogin is set.
 */
package com.meldarex.meijia.activity.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.LoginAndRegisterActivity;
import com.meldarex.meijia.newbean.NBeanAppBanner;
import com.meldarex.meijia.utils.AppInfoUtils;
import com.meldarex.meijia.utils.LoginHelper;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.ShareHelper;
import com.meldarex.meijia.widget.ShareDialog;

/**
 * @Description: 外部链接活动附带分享功能和登录功能
 */
public class ExternalWebActivity extends BaseActivity implements
		View.OnClickListener, ShareDialog.ShareListener {

	public static final String EXTRA_IS_PUSH_IN = "isPushIn";
	private static final int REQUEST_CODE = 0;

	private String url, shareFlag;
	private boolean needLogin;
	private TextView titleText;
	LinearLayout shareLayout;
	ShareHelper shareHelper;
	WebView webView;
	private ProgressBar progressBar;
	/** Intent参数: 接收和发送对象 */
	public static String EXTRA_BANNER_DATA = "banner_data";
	/** 分享服务接口 */
	private UMSocialService shareService = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	/**
	 * Registered in onCreate and unregistered in onDestroy, so reloads from it happen only while
	 * the activity exists.
	 */
	private BroadcastReceiver payReceiver = new PayResultReceiver(this);
	private NBeanAppBanner banner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_external_web);
		// The banner is required, since readBannerFields, initShare and onResume all dereference
		// it; the intent must carry EXTRA_BANNER_DATA.
		banner = (NBeanAppBanner) getIntent().getSerializableExtra(
				EXTRA_BANNER_DATA);
		readBannerFields();
		registerPayReceiver();
		initShare();
		loadUrl();
	}

	private void registerPayReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("broadcast_order_pay");
		registerReceiver(payReceiver, filter);
	}

	private void readBannerFields() {
		url = banner.url;
		shareFlag = banner.share_btn;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The event name is prefixed with the banner alias, so each banner is counted separately.
		// The share callbacks below use the same scheme.
		MobclickAgent.onEvent(mActivity, banner.alias + "PageH5WebBrowse");
	}

	/**
	 * Reloads the URL stored at creation, not whatever page the user has navigated to inside the
	 * WebView.
	 */
	final void loadUrl() {
		webView.loadUrl(url);
	}

	private void initShare() {
		shareHelper = new ShareHelper(mActivity, shareService,
				banner.share_title, banner.share_content,
				banner.share_pic, banner.url, false);
		shareHelper.setShareResultListener(new ShareResultListener(
				this));
		shareLayout = (LinearLayout) findViewById(R.id.ll_sharecase);
		shareLayout.setOnClickListener(this);
		// Only the exact, case-sensitive string "Yes" shows the share button; any other value
		// hides it.
		if (shareFlag.equals("Yes") ) {
			shareLayout.setVisibility(View.VISIBLE);
		} else {
			shareLayout.setVisibility(View.GONE);
		}

		titleText = (TextView) findViewById(R.id.indicator);
		if (null != banner.title) {
			titleText.setText(banner.title);
		}
		findViewById(R.id.btnBack).setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		// Found here, before initWebView configures it and before onCreate calls loadUrl.
		webView = (WebView) findViewById(R.id.wv_banner);
		initWebView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// Session cookies are removed before the first load, so each opening starts without the
		// previous session's cookies.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		// Cached pages are used when the device is offline. clearCache(true) runs only while
		// online, so the cache is kept to fall back on.
		if(NetworkUtils.isNetworkAvailable(this)){
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
			webView.clearCache(true);
		}else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		// Requests from this WebView carry the default user agent plus an app marker and the app's
		// version name.
		String ua = webView.getSettings().getUserAgentString();
		webView.getSettings().setUserAgentString(
				ua + " mjbang_app/owner"
						+ AppInfoUtils.getVersionName(mActivity));
		webView.setWebViewClient(new ExternalWebViewClient(this));
		webView.setWebChromeClient(new ProgressChromeClient());

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With needLogin set, a logged-in user returns to the main screen, and a logged-out
			// one is sent to login while this page closes. Otherwise back just closes the page.
			// The back key is consumed either way.
			if (needLogin) {
				if (mSp.isLoggedIn()) {
					LoginHelper.backToMain(this);
				} else {
					startActivity(new Intent(this, LoginAndRegisterActivity.class));
					finish();
				}
			} else {
				finish();
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			// Same routing as the back key in onKeyDown.
			if (needLogin) {
				if (mSp.isLoggedIn()) {
					LoginHelper.backToMain(this);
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
			loadUrl();
			break;
		case R.id.ll_sharecase:
			MobclickAgent.onEvent(mActivity, banner.alias + "WebAdvertiseShareBtnClick");
			ShareDialog shareDialog = new ShareDialog(this,
					shareService, banner.share_title,
					banner.share_content, banner.share_pic, banner.url,
					false, false);
			shareDialog.setShareListener(this);
			shareDialog.show();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK is passed on to this activity's caller and the page reloads; other results are
		// ignored.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			loadUrl();
		}
	}

	@Override
	public void onWeChatShare() {
		MobclickAgent.onEvent(mActivity, banner.alias + "WebAdvertiseWXShareBtnClick");
	}

	@Override
	public void onWeChatCircleShare() {
		MobclickAgent.onEvent(mActivity, banner.alias + "WebAdvertiseWXCircleShareBtnClick");
	}

	@Override
	public void onQzoneShare() {
		MobclickAgent.onEvent(mActivity, banner.alias + "WebAdvertiseQzoneShareBtnClick");
	}

	@Override
	public void onSinaShare() {
		MobclickAgent.onEvent(mActivity, banner.alias + "WebAdvertiseSinaShareBtnClick");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (payReceiver != null)
			unregisterReceiver(payReceiver);
	}

	public class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The WebView stays hidden behind the progress bar until progress reaches 100, so a
			// partly loaded page is not shown.
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);// 加载完网页进度条消失
				webView.setVisibility(View.VISIBLE);
			} else {
				webView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);// 开始加载网页时显示进度条
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	/**
	 * 页面内的链接都在本页 WebView 中打开
	 */
	static class ExternalWebViewClient extends android.webkit.WebViewClient {
		private final ExternalWebActivity activity;

		ExternalWebViewClient(ExternalWebActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}


	/**
	 * 支付结果广播：重新载入页面
	 */
	static class PayResultReceiver extends android.content.BroadcastReceiver {
		private final ExternalWebActivity activity;

		PayResultReceiver(ExternalWebActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			// Any broadcast with the order-pay action reloads the page; the intent's contents are
			// not read.
			activity.loadUrl();
		}
	}

	/**
	 * 分享成功后重新载入页面，让活动页显示分享后的状态
	 */
	static class ShareResultListener implements ShareHelper.ShareResultListener {
		private final ExternalWebActivity activity;

		ShareResultListener(ExternalWebActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onShareResult(com.umeng.socialize.bean.SHARE_MEDIA platform, boolean success) {
			// A failed share leaves the page as it is.
			if (success) {
				activity.loadUrl();
			}
		}
	}
}
