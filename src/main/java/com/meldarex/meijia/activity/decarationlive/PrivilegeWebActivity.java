/*
 * Shows a web page described by an NBeanWalletInfo passed in the launching intent, with a share
 * button that appears only when that info asks for it. onCreate reads the share fields, sets up
 * the WebView and loads the page. For pages on ApiConfig.WEB_HOST, it first switches the URL to
 * https and appends the user token, app version and mobile number. A broadcast with action
 * "broadcast_order_pay" reloads the same rewritten URL. The chrome client swaps between the
 * progress bar and the page while loading. Leaving the screen sets result code 100.
 */
package com.meldarex.meijia.activity.decarationlive;

import com.meldarex.meijia.module.Bean.NBeanWalletInfo;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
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

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.utils.AppInfoUtils;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.manager.UserManager;
import com.meldarex.meijia.widget.ShareDialog;

/**外链网页处理*/
public class PrivilegeWebActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Key of the NBeanWalletInfo extra; initViews casts it and reads its fields directly, so a
	 * launcher must always supply it.
	 */
	public static final String EXTRA_ACT_INFO = "act_info";

	private ProgressBar progressBar;
	/**
	 * Rewritten once in initWebView; the pay receiver and the error-view click reload this
	 * rewritten value, query parameters included.
	 */
	String url;

	private String shareTitle; // 分享标题
	private String shareContent; // 分享内容
	private String sharePicture; // 分享图片
	private String shareUrl; // 分享链接

	WebView webView;
	private TextView titleText;
	private NBeanWalletInfo activityInfo;
	private LinearLayout shareLayout;

	/**
	 * Shared by ShareDialog and by onActivityResult, which hands SSO results back to the same
	 * service.
	 */
	private UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share"); // 初始化UMeng分享控件

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_external_web);
		
		initViews();
		// Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerPayReceiver();
	}

	// 注册广播
	private void registerPayReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("broadcast_order_pay");
		registerReceiver(payReceiver, filter);
	}

	private BroadcastReceiver payReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("broadcast_order_pay".equals(intent.getAction())) {
				// Reloads the page after a payment broadcast so the page can show the new state.
				webView.loadUrl(url);
			}
		}
	};

	private void initViews() {
		activityInfo = (NBeanWalletInfo) getIntent().getSerializableExtra(EXTRA_ACT_INFO);
		url = activityInfo.url;
		shareTitle = activityInfo.share_title;
		shareContent = activityInfo.share_content;
		shareUrl = activityInfo.share_url;
		// Without a share picture, the user's avatar URL is used, or "" when the user has no
		// avatar.
		if (!StringUtils.isEmpty(activityInfo.share_picture)) {
			sharePicture = activityInfo.share_picture;
		} else
			sharePicture = mSp.getUserInfo().getAvatar() == null ? "" : mSp.getUserInfo().getAvatar().getUrl();

		findViewById(R.id.btnBack).setOnClickListener(this);
		shareLayout = (LinearLayout) findViewById(R.id.ll_sharecase);
		// Only the exact string "Yes" shows the share button; share_btn must not be null.
		if (activityInfo.share_btn.equals("Yes"))
			shareLayout.setVisibility(View.VISIBLE);
		else
			shareLayout.setVisibility(View.GONE);
		shareLayout.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.indicator);
		titleText.setText("活动详情");

		progressBar = (ProgressBar) findViewById(R.id.pb_loading);

		webView = (WebView) findViewById(R.id.wv_banner);

		initWebView();
	}

	@SuppressLint({ "SetJavaScriptEnabled" })
	private void initWebView() {
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();

		// Drops session cookies before the first load so the page does not reuse an earlier
		// session.
		CookieManager.getInstance().removeSessionCookie();

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
        if (NetworkUtils.isNetworkAvailable(this)) { //根据是否有网络选择缓存模式
        	webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        	webView.clearCache(true);// 首先清空html页面缓存 
        }else{
        	// 无网络时优先使用本地缓存
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
		
		// Appends " mjbang_app/owner" followed directly by the version name, so a default agent
		// "UA" becomes "UA mjbang_app/owner" plus the version.
		final String userAgent = webView.getSettings().getUserAgentString();
		webView.getSettings().setUserAgentString(userAgent + " mjbang_app/owner" + AppInfoUtils.getVersionName(mActivity));

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView follow every link itself instead of handing it
				// to another app.
				return false;
			}
		});

		webView.setWebChromeClient(new ProgressWebChromeClient());
		String temp = url.contains("?") ? "&user_token=":"?user_token=";
		// 用户token和手机号只经https发给自家H5页面, 外部页面不带
		if (Uri.parse(ApiConfig.WEB_HOST).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
			url = url.replaceFirst("(?i)^http:", "https:")+temp+UserManager.getInstance().getUserInfo().getUserToken()+"&app_version="+RequestParamsFactory.getInstance().getAppVersion()+"&mobile="+mSp.getUserInfo().getMobile();
		}
		webView.loadUrl(url);	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history first and leaves the activity only when no earlier page
		// exists.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		} else {
			setResult(100);
			return super.onKeyDown(keyCode, event);
		}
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
			webView.loadUrl(url);
			break;
		case R.id.ll_sharecase:
			ShareDialog share = new ShareDialog(this, shareService, shareTitle, shareContent, sharePicture, shareUrl,
					false, false);
			share.show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 随页面生命周期调用webview 的onResume/onPause
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			// Reflection calls the WebView's own onResume; any failure is swallowed so the
			// activity still resumes.
			webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
		} catch (Exception e) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (payReceiver != null)
			unregisterReceiver(payReceiver);
	}

	// 重写onActivityResult()方法来接受回调结果：
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/** 使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	public class ProgressWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Any progress below 100 hides the page again, so each reload shows the bar until the
			// load completes.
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

}
