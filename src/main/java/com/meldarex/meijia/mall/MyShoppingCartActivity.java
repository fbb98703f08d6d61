/*
 * Loads the URL passed as the MALL_URL extra into a DWWebView, but only after the stored user has
 * been sent to g.a with a YouzanLoginCallback. If nobody is logged in, checkLogin opens
 * LoginActivity and sets awaitingLogin, and onResume retries once mSp reports a login. The web
 * view stays hidden behind a progress bar while a navigation is under way. CartWebClient signals
 * each new URL through the page listener, and CartChromeClient reveals the page at 100 percent.
 * Both the title-bar back button and the hardware back key step back through the web history
 * before finishing.
 */
package com.meldarex.meijia.mall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.LoginActivity;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.widget.DWWebView;
import com.youzan.sdk.g;
import com.youzan.sdk.h;
import com.youzan.sdk.YouzanCallback;
import com.youzan.sdk.http.engine.OnRegister;
import com.youzan.sdk.http.engine.QueryError;

public class MyShoppingCartActivity extends BaseActivity implements View.OnClickListener {
	public static final String EXTRA_MALL_URL = "MALL_URL";
	DWWebView webView;
	RelativeLayout titleBar;
	private TextView titleView;
	private com.youzan.sdk.e youzanSdk;
	
    private ProgressBar progressBar;
    private String url;
    /**
     * Set only when LoginActivity is launched and cleared before the retry, so a return with a
     * login checks once; a return without one leaves it set for the next resume.
     */
    private boolean awaitingLogin;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_cart);
		url = getIntent().getStringExtra(EXTRA_MALL_URL);
		initViews();
		checkLogin();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first, so youzanSdk is rebuilt each time the screen
		// comes back; the first login request from onCreate goes out before it exists.
		initYouzan();
		if(awaitingLogin && mSp.isLogin()){
			awaitingLogin = false;
			checkLogin();
		}
	}
	
	private void initViews(){
		titleView = (TextView) findViewById(R.id.indicator);
		titleBar = (RelativeLayout) findViewById(R.id.rl_titlebar);
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		findViewById(R.id.btnBack).setOnClickListener(this);
		findViewById(R.id.rl_home).setOnClickListener(this);
		webView = (DWWebView) findViewById(R.id.wv_order);
		webView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if(NetworkUtils.isNetworkAvailable(this)){
        	settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        	webView.clearCache(true);
        }else{
        	settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
		// Named mjbangmethods to match the footer script CartWebClient injects after each page
		// finishes.
		webView.addJavascriptInterface(new CartJsBridge(), "mjbangmethods");
		// DWWebView calls this listener from notifyUrlLoading, which CartWebClient triggers for
		// each URL it lets the view load.
		webView.setPageListener(new CartPageClient(this));
	}
	
	final void loadUrl(){
		// Without a MALL_URL extra nothing loads, and the progress bar shown in initViews stays
		// up.
		if(webView!=null && !TextUtils.isEmpty(url)){
			webView.loadUrl(url);
		}
	}
	
	final void initYouzan(){
		youzanSdk = com.youzan.sdk.e.a(mActivity, webView)
				.a(new CartWebClient())
				.a(new CartChromeClient())
				.a();

        youzanSdk.a(true);
        youzanSdk.a(new CartYouzanCallback(this));
	}
	
	@Override
	public void onBackPressed() {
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
		switch (v.getId()) {
		case R.id.btnBack:
			// The title-bar back walks the web history first, while rl_home closes the screen at
			// once.
			if(webView.canGoBack()){
				webView.goBack();
			}else{
				finish();
			}
			break;
		case R.id.rl_home:
			finish();
		default:
			break;
		}
	}
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Handles back here and returns true, so the key steps through the web history before the
	    // activity finishes.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	if(webView.canGoBack()){
				webView.goBack();
			}else{
				finish();
			}
	        return true;
	    } else {
	        return super.onKeyDown(keyCode, event);
	    }
	}
	
	private class CartWebClient extends com.youzan.sdk.web.plugin.b{
		
		@Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {
	        super.onPageStarted(view, url, favicon);
	    }
	    
		@Override
        public boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {
     	   Log.i("login", "login:"+requestUrl);
 	       	// Returning false lets the web view load the URL itself after notifyUrlLoading has
 	       	// hidden the page; URLs the superclass claims skip that step.
 	       	if (super.shouldOverrideUrlLoading(view, requestUrl)) {
	               return true;
	           }else{
	        	   webView.notifyUrlLoading();
	           }
 	       return false;
        }
		
		/**
		 * Runs a footer-hiding script like the mall screen's, but on the class footer and after
		 * every finished page rather than on progress.
		 */
		@Override
	    public void onPageFinished(WebView view, String url) {
	        super.onPageFinished(view, url);
	        // hide the page footer
	        view.loadUrl("javascript:window.mjbangmethods.Displaydiv(document.getElementsByClassName('footer')[0].style.display='none');");
	    }
		
		@Override
	    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	        super.onReceivedError(view, errorCode, description, failingUrl);
	    }

	}
	
	private class CartChromeClient extends com.youzan.sdk.web.plugin.a_2 {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// The title bar follows the title of whatever page is showing.
			titleView.setText(title);
		}
		
		@Override
        @android.support.a.h
        public void onProgressChanged(WebView view, int newProgress) {
            // Any progress below 100 hides the page again, so each navigation stays covered until
            // it completes.
            if (newProgress == 100) {
            	progressBar.setVisibility(View.GONE);
    			webView.setVisibility(View.VISIBLE);
            }else{
            	webView.setVisibility(View.GONE);
            	progressBar.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
	}
	
	final class CartJsBridge {
    	@JavascriptInterface
        public void Displaydiv(String obj) {
     }
    }
	
	private void checkLogin(){
		if(mSp.isLogin()){
			// The request is filled from the stored user: the id converted to a string, the
			// nickname twice, the mobile number and the constant 1.
			h request = new h();
			request.d(""+mSp.getUserInfo().getId());
			request.a(1);
			request.b(mSp.getUserInfo().getNickname());
			request.c(mSp.getUserInfo().getMobile());
			request.e(mSp.getUserInfo().getNickname());
			g.a(request, new YouzanLoginCallback(this));
		}else{
			// The flag is set before leaving so onResume knows to retry when the user comes back
			// logged in.
			awaitingLogin = true;
			Intent intent = new Intent();
			intent.setClass(mActivity, LoginActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 有赞页面事件回调
	 */
	static class CartYouzanCallback implements YouzanCallback {
		private final MyShoppingCartActivity activity;

		CartYouzanCallback(MyShoppingCartActivity activity) {
			this.activity = activity;
		}
	}

	/**
	 * 新链接在本页打开时，先盖上进度条，等 CartChromeClient 报告加载完再显示页面
	 */
	static class CartPageClient implements DWWebView.PageListener {
		private final MyShoppingCartActivity activity;

		CartPageClient(MyShoppingCartActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onUrlLoading() {
			activity.webView.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 有赞用户登录成功后加载页面，失败只记日志
	 */
	static class YouzanLoginCallback implements OnRegister {
		private final MyShoppingCartActivity activity;

		YouzanLoginCallback(MyShoppingCartActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onFailed(QueryError error) {
			// After a failure the page is not loaded, and the progress bar stays over the hidden
			// web view.
			Log.e("onfailed", error.toString());
		}

		@Override
		public void onSuccess() {
			// WebView must be used on the UI thread, so the load is posted there; runOnUiThread
			// runs it immediately when already on that thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.loadUrl();
				}
			});
		}
	}
}
