/*
 * Shows one web page in a WebView under a title bar, with the address and title taken from intent
 * extras. Loading runs through three helpers: MyWebViewClient keeps every link inside the same
 * view, ProgressChromeClient swaps the page and progress bar until progress reaches 100, and
 * FileDownloadListener hands downloads to another app. Both the title-bar back button and the
 * hardware back key step back through page history before closing the screen.
 */
package com.meldarex.meijia.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.utils.NetworkUtils;

/**
 * 功能：自定义跳转界面
 */
public class WebCommonActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Keys the caller fills; EXTRA_SHOW_SHARE defaults to false when absent.
     */
    public static final String EXTRA_URL = "getUrl";
    public static final String EXTRA_TITLE = "gettitle";
    public static final String EXTRA_SHOW_SHARE = "showShare";

    WebView webView;
    private ProgressBar progressBar;
    private LinearLayout topLayout;

    private String url, title;
    private TextView titleView;

    private RelativeLayout backLayout;

    private boolean showShareButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webjdious);
        Intent intent = getIntent();
        url = intent.getStringExtra(EXTRA_URL);
        title = intent.getStringExtra(EXTRA_TITLE);
        showShareButton = intent.getBooleanExtra(EXTRA_SHOW_SHARE, false);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews() {
        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        backLayout = (RelativeLayout) findViewById(R.id.btnBack);
        backLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.indicator);
        titleView.setText(title);
        webView = (WebView) findViewById(R.id.wv_customerEva);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        initWebView();
    }

    @SuppressWarnings("deprecation")
    private void initWebView() {
        // Session cookies are removed before the first load, so each opening starts without the
        // previous visit's session cookies while persistent cookies remain.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE is always overwritten below: online, the whole cache including disk files
        // is cleared and normal caching used; offline, cached copies are preferred so previously
        // stored pages can still show.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (NetworkUtils.isNetworkAvailable(this)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.clearCache(true);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // The clients are attached before loadUrl so the first load already goes through them.
        webView.setWebViewClient(new MyWebViewClient(this));
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.setDownloadListener(new FileDownloadListener());

        Log.i("url", url);
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // The title-bar back and the hardware back key share this rule: go back in history
                // while possible, otherwise finish.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 拦截返回键：网页可后退时后退，否则关闭界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            // Returning true consumes the key, so the default back handling never runs for this
            // screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class FileDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Download links are opened with ACTION_VIEW on their URL; when no app handles it the
            // exception is swallowed and nothing happens.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    public class ProgressChromeClient extends WebChromeClient {
        public ProgressChromeClient() {
        }

        @Override
        public void onCloseWindow(WebView view) {
            super.onCloseWindow(view);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
            return super.onCreateWindow(view, dialog, userGesture, resultMsg);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The page stays hidden until progress reaches 100, e.g. at 60 only the bar shows;
            // each later navigation hides the page again while it loads.
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(View.INVISIBLE);
                webView.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

	/**
	 * 页面内的链接都在本页 WebView 中打开
	 */
	static class MyWebViewClient extends android.webkit.WebViewClient {
		private final WebCommonActivity activity;

		MyWebViewClient(WebCommonActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
			// Every URL, whatever its scheme, is loaded in this same WebView, and returning true
			// tells the WebView the navigation is handled here.
			view.loadUrl(url);
			return true;
		}
	}
}
