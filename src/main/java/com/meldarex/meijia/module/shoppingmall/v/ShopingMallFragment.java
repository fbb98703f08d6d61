/*
 * Shows the same web store page in a plain custom web view and loads it directly, with no user
 * registration step. initView inflates the layout once and keeps it in a field, wires up the
 * title, refresh, order button and JavaScript bridge, and marks the fragment prepared. initData
 * then sets up the web view and loads the store home page once, while the fragment is visible. The
 * anonymous WebViewClient ends the loading state in onPageFinished and hides the page footer by
 * script. Refresh simply reloads the home page.
 */
package com.meldarex.meijia.module.shoppingmall.v;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.CallSuper;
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
import com.meldarex.meijia.module.base.BaseFragment;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.v.MyShoppingCartActivity;
import com.meldarex.meijia.utils.NetWorkUtils;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.widget.MyWebView;
import com.youzan.sdk.web.plugin.YouzanChromeClient;
import com.youzan.sdk.web.plugin.YouzanWebClient;

public class ShopingMallFragment extends BaseFragment implements
		BaseView.ShoppingPagePageView, SwipeRefreshLayout.OnRefreshListener, RxBindingUtils.RxBindingView {
	/**
	 * Intent extra key for the page address handed to MyShoppingCartActivity.
	 */
	public static final String URL = "MALL_URL";
	private static final String SIGN_URL = "https://wap.koudaitong.com/v2/showcase/homepage?alias=11hg8m2u2";
	private BaseFragment mBaseFragment;
	private View inflate = null;
	private MyWebView mWvMall;
	private ProgressBar mProgressBar;
	// 刷新控件
	private SwipeRefreshLayout mSwipeLayout;
	private TextView mTvTitle;

	@Override
	protected View initView() {

		// The view is cached in a field, so later calls return the same view and the listeners and
		// bridge are not registered twice.
		if (inflate == null) {
			inflate = View.inflate(getActivity(),
					R.layout.mjb_fragment_shopping_mall, null);

			// 标题
			mTvTitle = (TextView) inflate.findViewById(R.id.indicator);
			mTvTitle.setText("软装商城");

			mProgressBar = (ProgressBar) inflate.findViewById(R.id.pb_loading);
			// 添加刷新事件
			mSwipeLayout = (SwipeRefreshLayout) inflate
					.findViewById(R.id.refresh);
			mSwipeLayout.setOnRefreshListener(this);
			// 初始化webview
			mWvMall = (MyWebView) inflate.findViewById(R.id.wv_mall);
			// 与js交互
			mWvMall.addJavascriptInterface(new InJavaScriptLocalObj(),
					"mjbangmethods");
			mWvMall.setVisibility(View.INVISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
			// 我的订单
			RxBindingUtils.clicks(inflate.findViewById(R.id.rl_order), this);

			// Lets initData proceed once the views exist.
			isPrepared = true;

		}
		return inflate;
	}

	@Override
	protected void initData() {

		// isPrepared, isVisible and isLoad come from BaseFragment; setting isLoad keeps setup and
		// the first load to a single run.
		if (isPrepared && isVisible && !isLoad) {
			initWebView();
			initYouZanBridge();
			openWebview();
			isLoad = true;
		}
	}

	@Override
	public boolean onBackPressed() {
		// Never consumes the press, so web history is not walked back here.
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onRefresh() {
		// 重新加载
		initYouZanBridge();
		// initYouZanBridge is empty, so a refresh just reloads SIGN_URL; the spinner is stopped
		// when the page finishes loading.
		openWebview();
	}

	@Override
	public void onFailureResponseBody(String body, String apiFlag) {

	}

	/**
	 * RxBindingUtils callback; only the rl_order id is handled and any other view id is ignored.
	 * Unlike the other fragment, no CLICKTYPE extra is sent.
	 */
	@Override
	public void clicks(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_order:

			intent.setClass(mMJActivity, MyShoppingCartActivity.class);
			intent.putExtra(URL,"https://wap.koudaitong.com/v2/showcase/usercenter?kdt_id=17008607&reft=1464749495733&spm=h15881858");

			startActivity(intent);
			break;
		}

	}

	private void initWebView() {
		WebSettings webSettings = mWvMall.getSettings();
		webSettings.setJavaScriptEnabled(true);// 允许js代码
		webSettings.setLoadWithOverviewMode(true);// 适应分辨率
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Both branches replace the LOAD_NO_CACHE set above: normal caching on Wi-Fi, and cache
		// first otherwise.
		if (NetWorkUtils.isWifi(mMJActivity)) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		mWvMall.clearCache(true);
		mWvMall.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// All links are loaded inside this view, and returning true marks them handled.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Fires for each finished page, including pages reached by links, and each time
				// stops the spinner, hides the bar and shows the view hidden in initView.
				mSwipeLayout.setRefreshing(false);
				mProgressBar.setVisibility(View.INVISIBLE);
				mWvMall.setVisibility(View.VISIBLE);
				// 隐藏底部bar
				mWvMall.loadUrl("javascript:window.mjbangmethods.Displaydiv(document.getElementsByClassName('js-footer')[0].style.display='none');");
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);

			}
		});
	}

	/**
	 * Exposed to page scripts as mjbangmethods so the footer script's call resolves; the empty
	 * method just receives the result of the hiding assignment.
	 */
	final class InJavaScriptLocalObj {
		@JavascriptInterface
		public void Displaydiv(String strS) {
		}

	}

	/**
	 * Called from initData and onRefresh; a reload restarts the cycle that onPageFinished ends.
	 */
	private void openWebview() {
		if (mWvMall != null) {
			if (!TextUtils.isEmpty(SIGN_URL)) {
				mWvMall.loadUrl(SIGN_URL);
			}
		}
	}

	private void initYouZanBridge() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private class WebClient extends YouzanWebClient {
		Intent intent = new Intent();

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (!super.shouldOverrideUrlLoading(view, url)) {
				if (url.contains("showcase/homepage")) {
					mWvMall.loadUrl(url);

				} else {
					intent.setClass(mMJActivity, MyShoppingCartActivity.class);
					intent.putExtra(URL, url);
					startActivity(intent);
				}
				
			}
			return true;
		}
	}

	private class ChromeClient extends YouzanChromeClient {

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		@Override
		@CallSuper
		public void onProgressChanged(WebView webview, int newProgress) {
			mProgressBar.setProgress(newProgress);
			if (newProgress > 50) {
				webview.loadUrl("javascript:window.mjbangmethods.Displaydiv(document.getElementsByClassName('js-footer')[0].style.display='none');");
				mProgressBar.setVisibility(View.VISIBLE);
			}
			if (newProgress == 100) {
				mSwipeLayout.setRefreshing(false);
				mProgressBar.setVisibility(View.INVISIBLE);
				mWvMall.setVisibility(View.VISIBLE);
			}
			super.onProgressChanged(webview, newProgress);
		}
	}

}
