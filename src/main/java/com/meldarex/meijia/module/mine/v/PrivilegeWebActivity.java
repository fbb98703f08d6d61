/*
 * Shows a campaign web page described by an NBeanWalletInfo passed in the Intent, with an optional
 * share button, a load progress bar and interception of in-page pay links. onCreate runs initData
 * (empty), then initView, which reads the extra and calls initNetData to configure the WebView and
 * load the URL; only then is the pay broadcast receiver registered. Pay links open
 * UserCashierActivity, and a later "broadcast_order_pay" broadcast reloads the same final URL.
 * onDestroy unregisters the receiver.
 */
package com.meldarex.meijia.module.mine.v;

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
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.NBeanWalletInfo;
import com.meldarex.meijia.network.Api;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.utils.BdUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.Tool;
import com.meldarex.meijia.widget.UMengShareDialog;

import java.net.URLDecoder;
import com.meldarex.meijia.activity.user.UserCashierActivity;

/**
 * 网页活动专享
 */

public class PrivilegeWebActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Intent extra key; initView casts its value to NBeanWalletInfo, so callers must put that
	 * Serializable type under this key.
	 */
	public static final String KEY_ACT_INFO = "act_info";

	private TextView mTvTitle;
	private ProgressBar mPbLoad;
	private WebView mWvBanner;
	private String shareTitle;
	private String shareContent;
	private String shareUrl;
	private String pic;

	private LinearLayout mLlShareLay;
	private NBeanWalletInfo mActInfo;
	/**
	 * Starts as the raw page URL; initNetData may append token parameters, and the pay receiver
	 * reloads this final value.
	 */
	private String mStrUrl;

	/**
	 * One controller is shared by the share dialog and onActivityResult, so SSO results reach the
	 * same service that started them.
	 */
	private UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
		// Registered after initView, so mWvBanner and the final mStrUrl already exist when a
		// broadcast arrives.
		registBrocast();
	}
	//注册广播
	private void registBrocast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("broadcast_order_pay");
		registerReceiver(mReceiver,filter);
	}


	@Override
	protected int getLayoutId() {
		return R.layout.activity_external_web;
	}

	@Override
	protected void initView() {
		mActInfo = (NBeanWalletInfo) getIntent().getSerializableExtra(KEY_ACT_INFO);
		mStrUrl = mActInfo.url;
		shareTitle = mActInfo.share_title;
		shareContent = mActInfo.share_content;
		shareUrl = mActInfo.share_url;
		// Without a share picture, the user's avatar URL is used, or an empty string if the user
		// has no avatar.
		if(!StringUtils.isEmpty(mActInfo.share_picture)){
			pic = mActInfo.share_picture;
		}else{
			pic = mSharedPreferMgr.getUserBeanInfo().getAvatar() == null ? "" : mSharedPreferMgr.getUserBeanInfo().getAvatar().getUrl();
		}
		findViewById(R.id.btnBack).setOnClickListener(this);
		mLlShareLay = (LinearLayout) findViewById(R.id.ll_sharecase);
		// The share bar shows only when share_btn is exactly "Yes"; the comparison is
		// case-sensitive.
		if(mActInfo.share_btn.equals("Yes")){
			mLlShareLay.setVisibility(View.VISIBLE);
		}else{
			mLlShareLay.setVisibility(View.GONE);
		}
		mLlShareLay.setOnClickListener(this);
		mTvTitle = (TextView) findViewById(R.id.indicator);
		mTvTitle.setText("活动详情");
		mPbLoad = (ProgressBar) findViewById(R.id.pb_loading);
		mWvBanner = (WebView) findViewById(R.id.wv_banner);
		initNetData();
	}

	@Override
	protected void initData() {
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initNetData() {
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		// Session cookies are dropped each time the page opens, so no earlier session carries
		// over.
		CookieManager.getInstance().removeSessionCookie();
		WebSettings settings = mWvBanner.getSettings();
		settings.setJavaScriptEnabled(true); // 可用JS
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(true); // 显示放大缩小
		settings.setDisplayZoomControls(false);
		// Online, the cache is cleared and loads use normal caching; offline, cached copies are
		// preferred over the network.
		if (BdUtil.isNetConnected(this)) {
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
			mWvBanner.clearCache(true);
		} else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		// Appends an app marker and the app version to the WebView's own user agent string so
		// pages can tell they run inside the app.
		String oldAgent = mWvBanner.getSettings().getUserAgentString();
		mWvBanner.getSettings().setUserAgentString(
				oldAgent
						+ " acmehome_app/owner"
						+ Tool.getInstance().getVersion(this));

		// 拦截支付链接，跳转收银台
		mWvBanner.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean result;
				if (url.contains("acmehome://pay/")) {
					url = url.replace("acmehome://pay/", "");
					String[] arr = url.split("/");
					Intent intent = new Intent(PrivilegeWebActivity.this, UserCashierActivity.class);
					intent.putExtra("type", arr[0]);

					String title = "";
					// If decoding fails, the title stays empty and the cashier still opens.
					try {
						title = URLDecoder.decode(arr[1], "utf-8");
					} catch (Exception e){

					}
					intent.putExtra("title", title);
					startActivity(intent);

					// Returning true keeps the WebView from trying to load the custom scheme
					// itself.
					result = true;
				} else {
					result = super.shouldOverrideUrlLoading(view, url);

				}
				return result;
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The page is hidden on error; MyChromeClient shows it again only once progress
				// reaches 100.
				mWvBanner.setVisibility(View.INVISIBLE);
			}
		});
		mWvBanner.setWebChromeClient(new MyChromeClient());
		String parmar;
		if(mStrUrl.contains("?")){
			parmar = "&user_token=";
		}else{
			parmar = "?user_token=";
		}
		// 用户token和手机号只经https发给自家H5页面, 外部页面不带
		if (Uri.parse(Api.BASE_HTML).getHost().equalsIgnoreCase(Uri.parse(mStrUrl).getHost())) {
			// Only when the host matches Api.BASE_HTML; a leading "http:" in any case becomes
			// "https:", then the token, app version and mobile are appended.
			mStrUrl = mStrUrl.replaceFirst("(?i)^http:", "https:") + parmar + SharedPreferMgr.getInstance().getUserBeanInfo().getUser_token()
					+ "&app_version=" + Tool.getInstance().getVersion(this)+"&mobile="+mSharedPreferMgr.getUserBeanInfo().getMobile();
		}

		mWvBanner.loadUrl(mStrUrl);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView history first and leaves the screen only when there is
		// none.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWvBanner.canGoBack()) {
			mWvBanner.goBack();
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
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.ll_sharecase:
			UMengShareDialog mDialogUMShare = new UMengShareDialog(this, this, mController, shareTitle, shareContent, pic, shareUrl, false, false );
			mDialogUMShare.show();
			break;
		}
	}

	public class MyChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Below 100 the bar shows and the page is hidden; at 100 the bar hides and the page
			// shows.
			mPbLoad.setProgress(newProgress);
			if (newProgress == 100) {
				mPbLoad.setVisibility(View.INVISIBLE);
				mWvBanner.setVisibility(View.VISIBLE);
			} else {
				mWvBanner.setVisibility(View.INVISIBLE);
				mPbLoad.setVisibility(View.VISIBLE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// WebView onResume and onPause are called by reflection, and any exception is
			// swallowed.
			mWvBanner.getClass()
					.getMethod("onResume")
					.invoke(mWvBanner, (Object[]) null);
		} catch (Exception e) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			mWvBanner.getClass()
					.getMethod("onPause")
					.invoke(mWvBanner, (Object[]) null);
		} catch (Exception e) {
		}
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
			@Override
		public void onReceive(Context context, Intent intent) {
			if ("broadcast_order_pay".equals(intent.getAction())) {
				// Reloads the page after payment so it can show the updated state.
				mWvBanner.loadUrl(mStrUrl);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mReceiver!=null)unregisterReceiver(mReceiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the Umeng SSO handler for this request code, if there is one.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
