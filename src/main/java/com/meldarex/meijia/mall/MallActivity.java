/*
 * Shows the shop's home page in a MyWebView handled through the Youzan SDK, with a progress bar in
 * its place until loading reaches 100 percent. onCreate finds the views, configures the web view,
 * creates youzanSdk from it, and only then loads, because each step uses the web view prepared by
 * the one before. Links opened from the page are not followed here. MallUrlClient sends each one
 * to MyShoppingCartActivity as the MALL_URL extra, and the order button sends a fixed user-center
 * page the same way. Pull to refresh recreates youzanSdk and reloads the home page.
 */
package com.meldarex.meijia.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.a.h;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.widget.MyWebView;
import com.youzan.sdk.YouzanCallback;

/**
 * 软装商城
 */
public class MallActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
                                                                    View.OnClickListener {
	
	private static final String HOME_URL = "https://wap.koudaitong.com/v2/showcase/homepage?alias=SHOP_ALIAS";

	private com.youzan.sdk.e youzanSdk;
	private TextView titleView;
	private ProgressBar progressBar;
	private SwipeRefreshLayout refreshLayout;
	
	MyWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mall);
		initViews();
		initWebView();
		initYouzan();
		loadHomeUrl();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void initViews(){
		titleView = (TextView) findViewById(R.id.indicator);
		titleView.setText("软装商城");
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		findViewById(R.id.rl_order).setOnClickListener(this);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
		refreshLayout.setOnRefreshListener(this);
		webView = (MyWebView) findViewById(R.id.wv_mall);
		// Exposed as mjbangmethods because the footer script injected in MallChromeClient calls
		// window.mjbangmethods.Displaydiv.
		webView.addJavascriptInterface(new MallJsBridge(), "mjbangmethods");
		webView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}
	
	private void initWebView(){
		WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        // The branch below always replaces this mode: online it uses the default mode and drops
        // cached content, offline it prefers the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if(NetworkUtils.isNetworkAvailable(this)){
        	settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        	webView.clearCache(true);
        }else{
        	settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.setWebViewClient(new MallPageClient(this));
	}
	
	private void loadHomeUrl(){
		if (webView != null && !TextUtils.isEmpty(HOME_URL)) {
			webView.loadUrl(HOME_URL);
		}
	}
	
	private void initYouzan(){
		// Runs again on each refresh, so youzanSdk and its client objects are replaced by new
		// instances every time.
		youzanSdk = com.youzan.sdk.e.a(mActivity, webView)
				.a(new MallUrlClient())
				.a(new MallChromeClient())
				.a();

        youzanSdk.a(true);
        youzanSdk.a(new MallYouzanCallback());
	}
	
	@Override
	public void onBackPressed() {
		// The default back behaviour runs only when there is no youzanSdk or its b() returns
		// false.
		if (youzanSdk==null || !youzanSdk.b()) {
	           super.onBackPressed();
	       }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (youzanSdk.a(requestCode, data)) {
	       }
	}

	@Override
	public void onClick(View v) {
		Intent intent  = new Intent();
		switch (v.getId()) {
		case R.id.rl_order:
			intent.setClass(mActivity, MyShoppingCartActivity.class);
			intent.putExtra("MALL_URL", "https://wap.koudaitong.com/v2/showcase/usercenter?kdt_id=SHOP_ID&reft=1464749495733&spm=h15881858");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	private class MallUrlClient extends com.youzan.sdk.web.plugin.b {
		/**
		 * One Intent is reused for every link; putExtra overwrites the previous MALL_URL.
		 */
		Intent intent = new Intent();
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {
			if (super.shouldOverrideUrlLoading(view, requestUrl)) {

               return true;
            }
			
            // URLs the superclass does not claim open in the cart screen instead, and returning
            // true keeps this view on the home page.
            intent.setClass(mActivity, MyShoppingCartActivity.class);
			intent.putExtra("MALL_URL", requestUrl);
			startActivity(intent);
            return true;
		}
	}
	
	private class MallChromeClient extends com.youzan.sdk.web.plugin.a_2 {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}
		@Override
        @h
        public void onProgressChanged(WebView view, int newProgress) {
            // Every progress callback above 50 injects the script again, so it can run several
            // times per load; evaluating the Displaydiv argument hides the first js-footer
            // element.
            if (newProgress > 50) {
            	// hide the page footer
            	view.loadUrl("javascript:window.mjbangmethods.Displaydiv(document.getElementsByClassName('js-footer')[0].style.display='none');");
            }
            // Only a complete load reveals the page and stops the refresh spinner, undoing the
            // hidden state set in initViews.
            if (newProgress == 100) {
            	refreshLayout.setRefreshing(false);
            	progressBar.setVisibility(View.GONE);
    			webView.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
	}
	
	/**
	 * Displaydiv does nothing itself, because the footer is hidden while the page evaluates its
	 * argument; the call only needs the method to exist.
	 */
	final class MallJsBridge {
    	@JavascriptInterface
        public void Displaydiv(String obj) {
     }
    }
	@Override
	public void onRefresh() {
		// The refresh indicator is cleared either at progress 100 or by MallPageClient when the
		// page finishes.
		initYouzan();
		loadHomeUrl();
	}


	/**
	 * 页面加载完成时收起下拉刷新
	 */
	static class MallPageClient extends WebViewClient {
		/**
		 * Kept so this static nested class can reach the activity's refreshLayout.
		 */
		private final MallActivity activity;

		MallPageClient(MallActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			activity.refreshLayout.setRefreshing(false);
		}
	}

	/**
	 * 有赞页面事件回调
	 */
	private class MallYouzanCallback implements YouzanCallback {
	}
}
