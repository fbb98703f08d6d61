/*
 * Loads the web page passed in the launching intent into a WebView, with a title and source-page
 * tags chosen by one of two list types, and a bottom bar that hides while scrolling down and comes
 * back when scrolling up or at the page end. onCreate reads the extras and picks the tags and
 * title before initView builds the views and getWebView sets up and loads the page. The top and
 * bottom reservation buttons either send a free reservation through HttpApi when logged in, with
 * commitResult handling the reply, or open FreeAppointmentActivity with the same tags.
 * MyChromeClient swaps the progress bar and the page as loading progresses.
 */
package com.meldarex.meijia.module.home.v;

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
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.interfaces.FreeReservationListener;
import com.meldarex.meijia.interfaces.ResponseListener;
import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.mine.v.ChatActivity;
import com.meldarex.meijia.activity.FreeAppointmentActivity;
import com.meldarex.meijia.network.HttpApi;
import com.meldarex.meijia.utils.BdUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.Tool;
import com.meldarex.meijia.widget.MyWebView;

/** 
 * @ClassName: WebMaterialActivity 
 * @Description: 消费者网页版装修清单详情
 */

public class WebMaterialActivity extends BaseActivity implements View.OnClickListener{
	private MyWebView mWebView;
	private RelativeLayout mRlReturn;
	private RelativeLayout mRlButton;
	private TextView mTvTitle;
	/**
	 * Intent extra keys read in onCreate; callers put the page URL under KEY_URL and MATERIAL_LIST
	 * or INVENTORY_LIST under KEY_TYPE.
	 */
	public static final String KEY_URL = "url";
	public static final String KEY_TYPE = "type";		//装修清单类型

	public static final int MATERIAL_LIST = 0; 		//所有施工主材清单
	public static final int INVENTORY_LIST = 1;		//按空间施工清单
	private String mStrUrl;
	private ProgressBar mPbLoad;
	private LinearLayout mLlTopRight;
	private int mType;	//类型
	/**
	 * The top and bottom tags are sent as source page and name, in the reservation request or as
	 * extras to FreeAppointmentActivity, so each booking carries which button and list type it
	 * came from.
	 */
	private String mTopSourcePage;                     //预约的来源页面
	private String mTopSourcePageName;               
	private String mBottomSourcePage;                  //预约的来源页面
	private String mBottomSourcePageName;             //来源页面名称
	private String mTitle;
	/**
	 * Loaded once in initView and reused on every show or hide of mRlButton.
	 */
	private Animation up;
	private Animation dowm;
	private int y = 0;
    private HttpApi mHttpApi;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_webmaterial;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHttpApi = new HttpApi();
		Intent intent = getIntent();
		mStrUrl = intent.getStringExtra(KEY_URL);
		// A missing type falls back to MATERIAL_LIST.
		mType = intent.getIntExtra(KEY_TYPE, MATERIAL_LIST);
		switch (mType) {
		case MATERIAL_LIST:
			mTopSourcePage = "web_live_show_stage_list_top";
			mTopSourcePageName = "web_live_show_stage_list_top";
			mBottomSourcePage = "web_live_show_inventory_list_foot";
			mBottomSourcePageName = "\u88c5\u4fee\u76f4\u64ad\u6750\u6599\u6e05\u5355\u9875\u5e95\u90e8\u9884\u7ea6";
			mTitle = "\u6750\u6599\u6e05\u5355";
			break;
		case INVENTORY_LIST:
			mTopSourcePage = "web_live_show_inventory_list_top";
			mTopSourcePageName = "\u88c5\u4fee\u76f4\u64ad\u6750\u6599\u6e05\u5355\u9875\u9876\u90e8\u9884\u7ea6";
			mBottomSourcePage = "web_live_show_stage_list_foot";
			mBottomSourcePageName = "\u88c5\u4fee\u76f4\u64ad\u9636\u6bb5\u6750\u6599\u6e05\u5355\u9875\u5e95\u90e8\u9884\u7ea6";
			mTitle = "\u88c5\u4fee\u6e05\u5355";
			break;
		// Any other type leaves the four tags and mTitle null, so the title view shows empty.
		default:
			break;
		}
		// Runs after the switch because it writes mTitle into the title view and starts loading
		// mStrUrl.
		initView();
	}
	@Override
	public void onResume() {
		super.onResume();
		if (mType == INVENTORY_LIST) {}
	}

	@Override
	protected void initView() {
		mWebView = (MyWebView) findViewById(R.id.wv_material);
		mTvTitle = (TextView) findViewById(R.id.indicator);	
		mTvTitle.setText(mTitle);
		mPbLoad = (ProgressBar) findViewById(R.id.pb_loading);
		mRlReturn = (RelativeLayout) findViewById(R.id.btnBack);
		mRlButton = (RelativeLayout) findViewById(R.id.btn_free_appoint);
		mLlTopRight = (LinearLayout) findViewById(R.id.ll_topRight);
		
		mLlTopRight.setOnClickListener(this);
		mRlReturn.setOnClickListener(this);
		findViewById(R.id.btn_bottomOrder).setOnClickListener(this);
		findViewById(R.id.leftImg).setOnClickListener(this);
		findViewById(R.id.on_line_request).setOnClickListener(this);
		getWebView();
		
	    up = AnimationUtils.loadAnimation(this,R.anim.actionbar_up);
        dowm = AnimationUtils.loadAnimation(this,R.anim.actionbar_down);
        mWebView.setOnScrollChangedCallback(new MyWebView.OnScrollChangedCallback() {
			@Override
			public void onScroll(int dx, int dy, int oldx, int oldy) {

				// A larger new y means the page moved toward its bottom, e.g. dy 300 against oldy
				// 250 hides the bar; the visibility checks make each animation play only on a
				// change of state, not on every scroll event.
				if(dy > oldy){
					if(mRlButton.getVisibility() == View.VISIBLE){
						mRlButton.startAnimation(dowm);
						mRlButton.setVisibility(View.GONE);
					}
				}else{
					if(mRlButton.getVisibility() == View.GONE){
						mRlButton.startAnimation(up);
						mRlButton.setVisibility(View.VISIBLE);
					}
				}
				 // Content height times scale gives on-screen pixels, and subtracting view height
				 // plus scrollY gives the distance left to the bottom: content 1000 at scale 2.0
				 // is 2000, height 1600 plus scrollY 400 is 2000, so dd is 0 and the bar shows
				 // again even after a downward scroll.
				 float webViewContentHeight = mWebView.getContentHeight() * mWebView.getScale();// 网页内容的高度   
		         float webViewCurrentHeight = (mWebView.getHeight() + mWebView.getScrollY());// 当前webview的高度   
		         float dd = webViewContentHeight - webViewCurrentHeight; 
				if (dd == 0 && mRlButton.getVisibility() == View.GONE) {
					mRlButton.startAnimation(up);
					mRlButton.setVisibility(View.VISIBLE);
				}
			}
		});
		
	}

	@Override
	protected void initData() {
		
	}

	private void getWebView() {
		// createInstance has to run before getInstance; session cookies are removed before the
		// page loads.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		// Online, LOAD_DEFAULT follows the cache headers and the cache is cleared below so a fresh
		// copy loads; offline, any cached copy is used even if expired.
		if (BdUtil.isNetConnected(this))
			// 根据cache-control获取数据。
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		else
			// 加载本地缓存，无论时候过期
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		if (BdUtil.isNetConnected(this))
			mWebView.clearCache(true);
		String ua = mWebView.getSettings().getUserAgentString();
		// Appends an app marker and the app version to the user agent so the page can tell it runs
		// inside the app.
		mWebView.getSettings().setUserAgentString(ua + " mjbang_app/owner" + Tool.getInstance().getVersion(this));
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads the followed link in this same WebView.
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Hides the page on a load error; MyChromeClient can make it visible again once
				// progress reaches 100.
				mWebView.setVisibility(View.INVISIBLE);
			}

		});
		mWebView.setWebChromeClient(new MyChromeClient());
		mWebView.loadUrl(mStrUrl);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftImg:
		case R.id.btnBack:
			// Both back views close the screen, with the slide transition set right after finish.
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.btn_bottomOrder:
			if (mType == INVENTORY_LIST) {}
            // Logged in, the reservation is sent with the stored mobile number and the progress
            // dialog stays up until commitResult or commitFail dismisses it; otherwise the form
            // screen opens with the same type and bottom tags.
            if (mSharedPreferMgr.isLogin()) {
				ProgressDialogUtil.show(this);
                mHttpApi.freeReservation(this, "777Package", mSharedPreferMgr.getUserBeanInfo().getMobile(),
                		null, null, mBottomSourcePage, mBottomSourcePageName, new FreeReservationListener() {

					@Override
					public void commitSuccess(NetWorkResult netWorkResult) {
						commitResult(netWorkResult);
					}
					
					@Override
					public void commitFail() {
		    			ProgressDialogUtil.dismiss();
		    		}
				});
			} else {
				Intent intent = new Intent(this, FreeAppointmentActivity.class);
				intent.putExtra("type", "777Package");
                intent.putExtra("source_page", mBottomSourcePage);
                intent.putExtra("source_page_name", mBottomSourcePageName);
				startActivity(intent);
			}
			break;
		case R.id.ll_topRight:
			if (mType == INVENTORY_LIST) {}
            // Same flow as the bottom button, but with the top tags.
            if (mSharedPreferMgr.isLogin()) {
				ProgressDialogUtil.show(this);
                mHttpApi.freeReservation(this, "777Package",
                		mSharedPreferMgr.getUserBeanInfo().getMobile(), null, null, mTopSourcePage, mTopSourcePageName, new FreeReservationListener() {

					@Override
					public void commitSuccess(NetWorkResult netWorkResult) {
						commitResult(netWorkResult);
					}
					
					@Override
					public void commitFail() {
		    			ProgressDialogUtil.dismiss();
		    		}
				});
			} else {
				Intent intent = new Intent(this, FreeAppointmentActivity.class);
				intent.putExtra("type", "777Package");
                intent.putExtra("source_page", mTopSourcePage);
                intent.putExtra("source_page_name", mTopSourcePageName);
				startActivity(intent);
			}
			break;
		case R.id.on_line_request:{
			// 在线咨询的点击事件
			Intent intent = new Intent(this,ChatActivity.class);
        	intent.putExtra("userId", "xiaomei");
        	intent.putExtra("chat_activity", "\u6765\u6e90\u88c5\u4fee\u76f4\u64ad\u9875\u9762");
        	startActivity(intent);
        	break;
		}
		default:
			break;
		}
	}
	
	//预约之后
	private void commitResult(NetWorkResult netWorkResult) {
		// The dialog is dismissed first for every status.
		ProgressDialogUtil.dismiss();

		// On 200 a toast shows, a "broadcast_order_create" broadcast lets listeners react to the
		// new order, and the screen closes; on 402 the toast says the service was already
		// reserved; other statuses show nothing.
		if (netWorkResult.status == 200) {
            ShowToast("\u9884\u7ea6\u6210\u529f");
            Intent intent_bro = new Intent();
            intent_bro.setAction("broadcast_order_create");
            sendBroadcast(intent_bro);
			finish();
		} else if (netWorkResult.status == 402) {
            ShowToast("您已预约过该服务");
		}
		
		// pageIndex is set by the top tag before the QR popup opens: 0 for the two package tags, 1
		// for the soft outfit tag.
		mHttpApi.pageIndex = 0;
        if (mTopSourcePage.equals("app_777_package") || mTopSourcePage.equals("app_777_package_foot")) {
            mHttpApi.pageIndex = 0;
            openQcode();
		}else if(mTopSourcePage.equals("web_free_soft_outfit")){
            mHttpApi.pageIndex = 1;
            openQcode();
		}
	}
	
    /***
     * 打开二维码弹窗
     * **/
	private void openQcode() {
		// Only asks for the popup when the preference flag is on, then stores in preferences
		// whether the request succeeded.
		if (mSharedPreferMgr.isQcodeOpen()) {
            mHttpApi.getQcodePopup(WebMaterialActivity.this, "free_appointment_to_qcode", new ResponseListener() {

				@Override
				public void commitSucess() {
					mSharedPreferMgr.setQcodePopup(true);
				}

				@Override
				public void commitFail() {
					mSharedPreferMgr.setQcodePopup(false);
				}
			});
		}
	}

	/**
	 * Keeps the page hidden with the progress bar showing until progress reaches 100, then swaps
	 * the two; the window callbacks keep the default behaviour.
	 */
	public class MyChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			mPbLoad.setProgress(newProgress);
			if (newProgress == 100) {
				mPbLoad.setVisibility(View.INVISIBLE);
				mWebView.setVisibility(View.VISIBLE);
			} else {
				mWebView.setVisibility(View.INVISIBLE);
				mPbLoad.setVisibility(View.VISIBLE);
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

}
