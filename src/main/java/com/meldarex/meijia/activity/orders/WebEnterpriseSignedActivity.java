/*
 * Builds the contract PDF detail URL from the contract and category ids in the intent and loads it
 * in a configured WebView. It also publishes the URL as a sticky ACTION_H5_PDF_URL broadcast,
 * which WebContractDetailActivity receives when it registers. onDestroy removes that sticky
 * broadcast, so receivers registering after this page is gone no longer get it. The download
 * button moves on to ConfirmPersonalInfoActivity with the contract id. The WebView setup matches
 * WebContractDetailActivity's.
 */
package com.meldarex.meijia.activity.orders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
public class WebEnterpriseSignedActivity extends BaseActivity implements View.OnClickListener {
    WebView webView;
    private ProgressBar progressBar;

    private String contractId;
    private String categoryId;
    private static final String EXTRA_CONTRACT_ID = "extra_contract_id";
    private static final String EXTRA_CATEGORY_ID = "extra_category_id";
    private String pageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_enterprise_signed);
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        contractId = intent.getStringExtra(EXTRA_CONTRACT_ID);
        categoryId = intent.getStringExtra(EXTRA_CATEGORY_ID);
        // The ids are joined without encoding, e.g. contract 12 and category 3 give h5BaseUrl +
        // "/api/pdf/detail/?contract_id=12&category_id=3", which passes
        // WebContractDetailActivity's prefix check; a null id becomes the text null.
        pageUrl = ApiConfig.h5BaseUrl + "/api/pdf/detail/?contract_id=" + contractId + "&category_id=" + categoryId;

        Intent mIntent = new Intent();
        mIntent.setAction(WebContractDetailActivity.ACTION_H5_PDF_URL);
        mIntent.putExtra(WebContractDetailActivity.EXTRA_H5_PDF_URL, pageUrl);
        // A sticky send replaces any earlier sticky intent with the same action, so receivers
        // always see the most recent page URL.
        sendStickyBroadcast(mIntent);

        View btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        View downloadPdf = findViewById(R.id.btn_download_file);
        downloadPdf.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        webView = (WebView) findViewById(R.id.wv_banner);

        initWebView();

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        // Session cookies are dropped before loading, so the page starts without an earlier
        // session's cookies.
        CookieManager.getInstance().removeSessionCookie();


        WebSettings set = webView.getSettings();
        set.setJavaScriptEnabled(true);


        set.setLoadWithOverviewMode(true);
        set.setBuiltInZoomControls(true);
        set.setDisplayZoomControls(false);
        set.setUseWideViewPort(true);


        // Online, the cache is cleared and normal caching applies; offline, cached copies are used
        // even if stale, falling back to the network.
        if (NetworkUtils.isNetworkAvailable(this)) {
            set.setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.clearCache(true);
        } else {
            // 一次在线，永久有效
            set.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        String userAgent = webView.getSettings().getUserAgentString();
        // The app marker and version name are appended with no space between them, as in the
        // contract detail page.
        webView.getSettings().setUserAgentString(
                userAgent + " mjbang_app/owner" + AppInfoUtils.getVersionName(mActivity));
        webView.setWebViewClient(new EnterpriseWebViewClient(this));

        webView.setWebChromeClient(new ProgressChromeClient());

        // Loading starts only after both clients are set, so progress and in-page links are
        // handled from the first request.
        webView.loadUrl(pageUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks web history first and reaches super only when there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the sticky intent stops receivers that register later from loading this page's
        // URL.
        removeStickyBroadcast(new Intent(WebContractDetailActivity.ACTION_H5_PDF_URL));
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Any value below 100 hides the page and shows the bar; at 100 they swap back.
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
                finish();
                break;
            case R.id.view_error:
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(pageUrl);
                break;
            case R.id.btn_download_file:
                // The download button does not download anything here; it opens
                // ConfirmPersonalInfoActivity for the same contract.
                ConfirmPersonalInfoActivity.start(this, contractId);
                break;
        }
    }


    /**
     * Both ids end up in the page URL built in initViews.
     */
    public static void start(Context context, String contractId, String categoryId) {
        Intent intent = new Intent(context, WebEnterpriseSignedActivity.class);
        intent.putExtra(EXTRA_CONTRACT_ID, contractId);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        context.startActivity(intent);
    }

	/**
	 * 页面内的链接都在本页 WebView 中打开
	 */
	static class EnterpriseWebViewClient extends android.webkit.WebViewClient {
		private final WebEnterpriseSignedActivity activity;

		EnterpriseWebViewClient(WebEnterpriseSignedActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
			// Loading the URL here and returning true keeps every clicked link inside this
			// WebView.
			view.loadUrl(url);
			return true;
		}
	}
}
