/*
 * Loads a page from the "Web_url" intent extra into a MyWebView with JavaScript on. onCreate reads
 * the URL and calls initViews, which sets the progress client and settings and starts the load. It
 * then calls initListeners, which wires the back button, exposes JsBridge to the page under the
 * name "mjbangmethods" and installs a client that keeps links in the same view. Progress updates
 * show the page in place of the spinner once loading completes.
 */
package com.meldarex.meijia.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.MyWebView;

public class WebDirectSeedingActivity extends BaseActivity {
	MyWebView webView;
	private String url;

	private ProgressBar progressBar;

	private RelativeLayout backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webdirectseeding);
		// This key differs from the URL_EXTRA keys used by the other web screens, so callers must
		// put the url under "Web_url".
		url = getIntent().getStringExtra("Web_url");
		Log.e("1", url);
		initViews();
		initListeners();

	}

	private void initViews() {
		webView = (MyWebView) findViewById(R.id.wv_material);
		backButton = (RelativeLayout) findViewById(R.id.btnBack);
		progressBar = (ProgressBar) this.findViewById(R.id.pb_loading);
		webView.setWebChromeClient(new WebDirectSeedingProgressClient());
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setLoadWithOverviewMode(true);
		// The load starts before initListeners attaches the JavaScript bridge and the
		// WebViewClient.
		webView.loadUrl(url);
	}

	private void initListeners() {
		backButton.setOnClickListener(new DirectSeedingBackClickListener(this));

		webView.addJavascriptInterface(new JsBridge(), "mjbangmethods");
		webView.setWebViewClient(new DirectSeedingWebViewClient(this));
	}

	public class WebDirectSeedingProgressClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Until progress reaches 100, only the spinner is visible.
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
			return super.onCreateWindow(view, isDialog, isUserGesture,
					resultMsg);

		}
	}

	final class JsBridge {
		/**
		 * The annotation lets page scripts call this method through the bridge object.
		 */
		@JavascriptInterface
		public void a(String plan_url) {

		}
	}

	/**
	 * 页面内的链接都在本页 WebView 中打开
	 */
	static class DirectSeedingWebViewClient extends android.webkit.WebViewClient {
		private final WebDirectSeedingActivity activity;

		DirectSeedingWebViewClient(WebDirectSeedingActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
			// Each followed link is loaded here and true is returned, so navigation stays in this
			// view.
			view.loadUrl(url);
			return true;
		}
	}


	/**
	 * 返回：关闭本页
	 */
	static class DirectSeedingBackClickListener implements View.OnClickListener {
		private final WebDirectSeedingActivity activity;

		DirectSeedingBackClickListener(WebDirectSeedingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Closes the activity this listener was built with.
			activity.finish();
		}
	}
}
