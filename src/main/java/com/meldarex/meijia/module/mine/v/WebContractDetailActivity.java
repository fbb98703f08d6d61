/*
 * Shows a contract page in a WebView and lets the user open the contract's PDF link in another
 * app. onCreate runs initData, initView and initNetData in that order: initData takes the download
 * URL from the launching intent and registers a receiver, initView binds the views, and
 * initNetData configures the WebView. The page URL itself arrives by an ACTION_H5_PDF_URL
 * broadcast, and its receiver loads that URL into the WebView. MyChromeClient swaps the progress
 * bar and the WebView as loading advances, and the receiver stays registered until onDestroy.
 */
package com.meldarex.meijia.module.mine.v;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.utils.BdUtil;
import com.meldarex.meijia.utils.Tool;

public class WebContractDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_PDF_URL = "extra_contract_pdf";
    private WebView mWvBanner;
    private ProgressBar mPbLoad;
    private String mPDFDownloadUrl;
    public static final String EXTRA_H5_PDF_URL = "com.meldarex.meijia.activity.orders.WebContractDetailActivity" +
            ".extra.H5_PDF_URL";
    public static final String ACTION_H5_PDF_URL = "com.meldarex.meijia.activity.orders.WebContractDetailActivity" +
            ".action.H5_PDF_URL";
    private String mHtml5PDFUrl;
    /**
     * Takes the page URL from the ACTION_H5_PDF_URL broadcast. Registering for that action also
     * delivers a sticky copy sent earlier, so the page can load even if the broadcast went out
     * before this screen opened.
     */
    private BroadcastReceiver stickyReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each new broadcast replaces the stored URL and reloads the WebView with it.
            mHtml5PDFUrl = intent.getStringExtra(EXTRA_H5_PDF_URL);
            mWvBanner.loadUrl(mHtml5PDFUrl);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initNetData();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_contract_detail;
    }

    @Override
    protected void initView() {
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btn_download_file).setOnClickListener(this);
        mPbLoad = (ProgressBar) findViewById(R.id.pb_loading);
        mWvBanner = (WebView) findViewById(R.id.wv_banner);
    }

    @Override
    protected void initData() {
        // This is null when the activity is started without the extra, and it is read only when
        // the download button is clicked.
        mPDFDownloadUrl = getIntent().getStringExtra(EXTRA_PDF_URL);

        IntentFilter filter = new IntentFilter(ACTION_H5_PDF_URL);
        // Not exported from API 34 on, so only this app's URL is loaded. Earlier the flag does not
        // serve: on API 33 the app's own sticky does not reach a not-exported receiver, and below
        // 33 there is no such flag.
        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(stickyReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(stickyReceiver, filter);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initNetData() {
        // Starts cookie syncing and drops session cookies, so a session cookie from an earlier
        // page is not sent with this one.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();

        WebSettings webSettings = mWvBanner.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);

        // When online, the default cache mode is used and the cache is wiped so the contract is
        // fetched fresh. When offline, cached copies are served even if stale, with the network
        // only as a fallback.
        if (BdUtil.isNetConnected(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            mWvBanner.clearCache(true);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        String ua = mWvBanner.getSettings().getUserAgentString();
        // Appends an app marker and the app version after the stock user agent, separated by a
        // space, so pages can tell requests come from this app.
        mWvBanner.getSettings().setUserAgentString(ua + " mjbang_app/owner" + Tool.getInstance().getVersion(this));
        mWvBanner.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Hides the WebView on a load error; a later progress update of 100 in
                // MyChromeClient makes it visible again.
                mWvBanner.setVisibility(View.GONE);
            }
        });
        mWvBanner.setWebChromeClient(new MyChromeClient());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's own history. Only when there is no page to return
        // to does the key go to the activity's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWvBanner.canGoBack()) {
            mWvBanner.goBack();   //后退
            return true;    //已处理
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                startActivity(new Intent(this,OrderListActivity.class));
                OrderListActivity.actionStart(this,true);
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.btn_download_file:
                // Hands the PDF URL to whichever app handles ACTION_VIEW for it, such as a
                // browser.
                Uri uri = Uri.parse(mPDFDownloadUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling has finished this activity, and opens the order
        // list.
        startActivity(new Intent(this,OrderListActivity.class));
    }

    /**
     * Entry point for other screens. Only the PDF URL travels in the intent; the page URL must
     * come from the broadcast.
     */
    public static void actionStart(Context context, String pdfUrl) {
        Intent intent = new Intent(context, WebContractDetailActivity.class);
        intent.putExtra(EXTRA_PDF_URL, pdfUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        unregisterReceiver(stickyReceiver);
    }

    public class MyChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mPbLoad.setProgress(newProgress);
            // For example, progress 40 shows the bar and hides the WebView, and at 100 the bar is
            // hidden and the WebView shown.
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
}
