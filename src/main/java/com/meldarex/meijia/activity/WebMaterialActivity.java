/*
 * Shows a material or inventory list page from EXTRA_URL in a custom MyWebView, with the title and
 * the top and bottom reservation source fields chosen by EXTRA_TYPE. The two reservation buttons
 * send a logged-out user to FreeAppointmentActivity carrying the matching source. For a logged-in
 * user they show a loading dialog and call mHttpApi.reserve with the stored mobile number. A
 * scroll listener hides the bottom appointment bar while the page moves down and brings it back on
 * upward scrolling or at the bottom. The chat button opens ChatActivity.
 */
package com.meldarex.meijia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.module.mine.v.ChatActivity;
import com.umeng.analytics.b;
import com.meldarex.meijia.R;
import com.meldarex.meijia.utils.AppInfoUtils;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.widget.MyWebView;

public class WebMaterialActivity extends BaseActivity implements
		View.OnClickListener {

	public static final String EXTRA_URL = "url";
	public static final String EXTRA_TYPE = "type";
	/**
	 * Values of EXTRA_TYPE; each fixes the title and the source_page and source_page_name pairs
	 * sent with reservations.
	 */
	public static final int TYPE_STAGE_LIST = 0;
	public static final int TYPE_INVENTORY_LIST = 1;

	MyWebView webView;
	RelativeLayout freeAppointLayout;
	private RelativeLayout backLayout;
	private LinearLayout topRightLayout;
	private TextView titleText;
	private ProgressBar progressBar;
	Animation showAnimation;
	Animation hideAnimation;
	private int pageState = 0;
	private int type;
	private String pageTitle;
	private String topSourcePage;
	private String topSourcePageName;
	private String bottomSourcePage;
	private String bottomSourcePageName;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webmaterial);
		Intent intent = getIntent();
		url = intent.getStringExtra(EXTRA_URL);
		
		// A missing extra means the stage list; any other unknown value leaves the title and
		// source fields null.
		type = intent.getIntExtra(EXTRA_TYPE, TYPE_STAGE_LIST);
		switch (type) {
		case TYPE_STAGE_LIST:
			topSourcePage = "web_live_show_stage_list_top";
			topSourcePageName = "web_live_show_stage_list_top";
			bottomSourcePage = "web_live_show_inventory_list_foot";
			bottomSourcePageName = "装修直播材料清单页底部预约";
			pageTitle = "材料清单";
			break;
		case TYPE_INVENTORY_LIST:
			topSourcePage = "web_live_show_inventory_list_top";
			topSourcePageName = "装修直播材料清单页顶部预约";
			bottomSourcePage = "web_live_show_stage_list_foot";
			bottomSourcePageName = "装修直播阶段材料清单页底部预约";
			pageTitle = "装修清单";
			break;
		default:
			break;
		}
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the inventory type sends a browse event on resume.
		if (type == TYPE_INVENTORY_LIST) {
			b.b(this, "materialListBrowse");
		}
	}

	private void initViews() {
		webView = (MyWebView) findViewById(R.id.wv_material);
		titleText = (TextView) findViewById(R.id.indicator);
		titleText.setText(pageTitle);
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);

		backLayout = (RelativeLayout) findViewById(R.id.btnBack);
		freeAppointLayout = (RelativeLayout) findViewById(R.id.btn_free_appoint);
		topRightLayout = (LinearLayout) findViewById(R.id.ll_topRight);
		topRightLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		findViewById(R.id.btn_bottomOrder).setOnClickListener(this);
		findViewById(R.id.leftImg).setOnClickListener(this);
		findViewById(R.id.on_line_request).setOnClickListener(this);
		initWebView();
		
		// Both animations are loaded before the scroll listener is registered, because the
		// listener reads them on its first callback.
		showAnimation = AnimationUtils.loadAnimation(this, R.anim.actionbar_up);
		hideAnimation = AnimationUtils.loadAnimation(this, R.anim.actionbar_down);
		
		webView.setLoadListener(new MaterialWebLoadListener(this));
	}
	
	private void initWebView() {
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);

		if (NetworkUtils.isNetworkAvailable(WebMaterialActivity.this)) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			webView.clearCache(true);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		// Mark requests as coming from the app so the page can adapt
		String ua = webView.getSettings().getUserAgentString();
		String uaSue = ua + " homedecor_app/owner" + AppInfoUtils.getChannel(mActivity);
	    webView.getSettings().setUserAgentString(uaSue);
	    
		webView.setWebViewClient(new WebMaterialWebViewClient(
				WebMaterialActivity.this));
		webView.setWebChromeClient(new ProgressChromeClient());
		webView.loadUrl(url);

	}

	public class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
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
		switch (v.getId()) {
		case R.id.leftImg:
		case R.id.btnBack:
			b.b(this, "materialListBack ");
			finish();
			break;
		case R.id.btn_bottomOrder:
			if (type == TYPE_INVENTORY_LIST) {
				b.b(this, "materialListRightTopAppointment");
			}
			// Both reservation buttons follow the same rule and differ only in which source pair
			// they send: without login a form screen is opened, and with login the reservation is
			// sent straight away using the saved mobile number.
			if (!mSp.isLogin()) {
				Intent intent = new Intent(this, FreeAppointmentActivity.class);
				intent.putExtra("type", "777Package");
				intent.putExtra("source_page", bottomSourcePage);
				intent.putExtra("source_page_name", bottomSourcePageName);
				startActivity(intent);
			} else {
				DialogUtils.showLoadingDialog(mActivity);
				mHttpApi.reserve("777Package", mSp.getUserInfo().getMobile(), null, null, bottomSourcePage, bottomSourcePageName);
			}
			break;
		case R.id.ll_topRight:	
			if (type == TYPE_INVENTORY_LIST) {
				b.b(this, "materialListBottomAppointment");
			}
			if (!mSp.isLogin()) {
				Intent intent = new Intent(this, FreeAppointmentActivity.class);
				intent.putExtra("type", "777Package");
				intent.putExtra("source_page", topSourcePage);
				intent.putExtra("source_page_name", topSourcePageName);
				startActivity(intent);
			} else {
				DialogUtils.showLoadingDialog(mActivity);
				mHttpApi.reserve("777Package", mSp.getUserInfo().getMobile(), null, null, topSourcePage, topSourcePageName);	
			}
			break;
		case R.id.on_line_request:
			// Declared inside the switch, this intent's scope is the whole switch block, so the
			// other cases create theirs in their own inner blocks.
			Intent intent = new Intent(this, ChatActivity.class);
		    intent.putExtra("userId", "service_agent");
		    intent.putExtra("chat_activity", "来源装修直播页面");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 页面内的链接都在本页 WebView 中打开
	 */
	static class WebMaterialWebViewClient extends android.webkit.WebViewClient {
		private final WebMaterialActivity activity;

		WebMaterialWebViewClient(WebMaterialActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
			// Every link, whatever its scheme, stays in this WebView; returning true suppresses
			// the default handling.
			view.loadUrl(url);
			return true;
		}
	}


	/**
	 * 页面向下滚动时隐藏底部预约栏，向上滚动或到达页面底部时重新显示
	 */
	static class MaterialWebLoadListener implements MyWebView.OnScrollChangedCallback {
		private final WebMaterialActivity activity;

		MaterialWebLoadListener(WebMaterialActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onScroll(int dx, int dy, int oldx, int oldy) {
			RelativeLayout button = activity.freeAppointLayout;
			// Scrolling that raises dy above oldy, for example from 300 to 340, hides the bar; any
			// other change, including an equal value, shows it again.
			if (dy > oldy) {
				if (button.getVisibility() == View.VISIBLE) {
					button.startAnimation(activity.hideAnimation);
					button.setVisibility(View.GONE);
				}
			} else {
				if (button.getVisibility() == View.GONE) {
					button.startAnimation(activity.showAnimation);
					button.setVisibility(View.VISIBLE);
				}
			}
			// 网页内容的高度与当前 WebView 显示到的位置相等时已到底部
			float contentHeight = activity.webView.getContentHeight() * activity.webView.getScale();
			float currentHeight = activity.webView.getHeight() + activity.webView.getScrollY();
			// At the bottom, view height plus scroll offset equals that product, e.g. 1000 + 2000
			// = 3000, giving exactly 0, so a bar hidden by the final downward scroll reappears.
			if (contentHeight - currentHeight == 0 && button.getVisibility() == View.GONE) {
				button.startAnimation(activity.showAnimation);
				button.setVisibility(View.VISIBLE);
			}
		}
	}
}
