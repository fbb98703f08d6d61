/*
 * Shows a contract PDF page in a WebView. The page URL arrives by broadcast rather than through
 * the intent. initViews registers for ACTION_H5_PDF_URL, so the sticky intent
 * WebEnterpriseSignedActivity sends is delivered on registration. The receiver loads that URL only
 * if it lies under the H5 PDF detail path. The intent extra holds a separate PDF link, which the
 * download button hands to whatever app handles ACTION_VIEW. The WebView runs JavaScript, keeps
 * links inside itself, and swaps between progress bar and page while loading; leaving through
 * either back path starts the order list.
 */
package com.meldarex.meijia.activity.orders;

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
import android.widget.ProgressBar;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.utils.AppInfoUtils;
import com.meldarex.meijia.utils.NetworkUtils;

/**
 * Web界面，显示合同详情
 */
public class WebContractDetailActivity extends BaseActivity implements View.OnClickListener {
    WebView webView;
    private ProgressBar progressBar;

    private String pdfUrl;
    /**
     * Carries the link for the download button only; it is never loaded into the WebView.
     */
    public static final String EXTRA_CONTRACT_PDF = "extra_contract_pdf";
    /**
     * Action shared with WebEnterpriseSignedActivity, which sends it as a sticky broadcast and
     * removes it in its own onDestroy.
     */
    public static final String ACTION_H5_PDF_URL
            = "com.meldarex.meijia.activity.orders.WebContractDetailActivity.action.H5_PDF_URL";
    public static final String EXTRA_H5_PDF_URL
            = "com.meldarex.meijia.activity.orders.WebContractDetailActivity.extra.H5_PDF_URL";
    /**
     * Last URL accepted from a broadcast; it stays null until a matching one arrives.
     */
    String pageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_contract_detail);
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        pdfUrl = intent.getStringExtra(EXTRA_CONTRACT_PDF);

        IntentFilter intentFilter = new IntentFilter(ACTION_H5_PDF_URL);
        // Registering for a sticky action also delivers the last sticky intent with that action,
        // so a URL published before this page opened is still loaded. Delivery reaches onReceive
        // through the main thread after initViews has set webView.
        registerReceiver(stickyReceiver, intentFilter);

        View btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        View downloadPdf = findViewById(R.id.btn_download_file);
        downloadPdf.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        webView = (WebView) findViewById(R.id.wv_banner);

        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews; without it the receiver would outlive the
        // activity.
        unregisterReceiver(stickyReceiver);
    }

    private BroadcastReceiver stickyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_H5_PDF_URL.equals(intent.getAction())) {
                String url = intent.getStringExtra(EXTRA_H5_PDF_URL);
                // A null extra or any URL outside the detail path is ignored, and the page keeps
                // what it shows.
                if (isContractPdfUrl(url)) {
                    pageUrl = url;
                    webView.loadUrl(pageUrl);
                }
            }
        }
    };

    /**
     * Prefix test: with base B, B + "/api/pdf/detail/?contract_id=7" passes, while B +
     * "/api/other" fails. A null base rejects every URL.
     */
    private static boolean isContractPdfUrl(String url) {
        return url != null && ApiConfig.h5BaseUrl != null
                && url.startsWith(ApiConfig.h5BaseUrl + "/api/pdf/detail/");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Starts cookie sync and drops session cookies, so the page starts without cookies from an
        // earlier session.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        WebSettings set = webView.getSettings();
        set.setJavaScriptEnabled(true);

        set.setLoadWithOverviewMode(true);
        set.setBuiltInZoomControls(true);
        set.setDisplayZoomControls(false);
        set.setUseWideViewPort(true);

        // Online, the cache is cleared and normal caching applies, so pages are fetched fresh;
        // offline, cached copies are used even if stale, falling back to the network.
        if (NetworkUtils.isNetworkAvailable(this)) {
            set.setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.clearCache(true);
        } else {
            // 一次在线，永久有效
            set.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        String userAgent = webView.getSettings().getUserAgentString();
        // No space separates the marker from the version, e.g. version name 2.1 ends the string in
        // owner2.1.
        webView.getSettings().setUserAgentString(
                userAgent + " mjbang_app/owner" + AppInfoUtils.getVersionName(mActivity));
        webView.setWebViewClient(new ContractWebViewClient(this));

        webView.setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history first; only with no history left does super run, which
        // leads to onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Any value below 100 hides the page and shows the bar, so the page is hidden during
            // every navigation, not just the first.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                Intent intent = new Intent(this, OrderListActivity.class);
                startActivity(intent);
                OrderListActivity.start(this, true);
                break;
            case R.id.view_error:
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(pageUrl);
                break;
            case R.id.btn_download_file:
                // pdfUrl comes from the start() extra; Uri.parse throws on null, so the page must
                // be launched with a URL.
                Uri uri = Uri.parse(pdfUrl);
                Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(downloadIntent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and then the order list is started.
        super.onBackPressed();
        Intent intent = new Intent(this, OrderListActivity.class);
        startActivity(intent);
    }

    /**
     * The only extra written is the PDF link; the page URL must come from the sticky broadcast.
     */
    public static void start(Context context, String pdfUrl) {
        Intent intent = new Intent(context, WebContractDetailActivity.class);
        intent.putExtra(EXTRA_CONTRACT_PDF, pdfUrl);
        context.startActivity(intent);
    }

	/**
	 * 页面内的链接都在本页 WebView 中打开
	 */
	static class ContractWebViewClient extends android.webkit.WebViewClient {
		private final WebContractDetailActivity activity;

		ContractWebViewClient(WebContractDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
			// Loading the URL here and returning true keeps every clicked link inside this WebView
			// instead of an outside browser.
			view.loadUrl(url);
			return true;
		}
	}
}
