/*
 * Shows one of two web pages, an awards description or a decoration list, in a WebView under a
 * title bar. The start methods store a URL, and sometimes an order id, in the launching intent.
 * initData compares the URL against the two known ones to pick the title and, for the decoration
 * list, appends the order id as a query parameter. WebPageClient keeps link taps inside the view,
 * and WebChromeClientImpl drives the progress bar.
 */
package com.meldarex.meijia.activity.consult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;

/**
 * 用于加载 “奖励说明” “装修清单”
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Accepted by start(Context, int); any other value stores no URL, and initData then needs one.
     */
    public static final int TYPE_AWARDS = 1;
    public static final int TYPE_DECORATION_LIST = 2;

    private static final String URL_KEY = "com.meldarex.meijia.webview.url";
    private static final String ORDER_ID_KEY = "com.meldarex.meijia.webview.orderId";

    private TextView titleText;

    ProgressBar progressBar;
    WebView webView;

    /**
     * Set only by start(Context, String); the type-based start leaves it null.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initWebView();
        setListeners();
        initData();
    }

    private void initLayout() {
        setContentView(R.layout.activity_awards_desc);
    }

    private void initWebView() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webView);
        // JavaScript must be on for the loaded pages' scripts to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebChromeClientImpl(this));

        titleText = (TextView) findViewById(R.id.tv_titleBarText);
    }

    private void setListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void initData() {
        orderId = getIntent().getStringExtra(ORDER_ID_KEY);
        String url = getIntent().getStringExtra(URL_KEY);
        // Matched by string equality against the same values the start methods store. The URL
        // extra must be present, because equals is called on it.
        if (url.equals("http://m.partner-portal.example/h5/partner/home")) {
            titleText.setText("奖励说明");
        } else if (url.equals(ApiConfig.decorationListUrl)) {
            titleText.setText("装修清单");
            // When opened with TYPE_DECORATION_LIST, orderId is null, and string joining writes
            // the text "null" as the order_id value.
            url = url + "?order_id=" + orderId;
        }

        // A URL matching neither case loads unchanged, with the title left as the layout sets it.
        webView.loadUrl(url);
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, WebViewActivity.class);
        if (type == TYPE_AWARDS) {
            intent.putExtra(URL_KEY, "http://m.partner-portal.example/h5/partner/home");
        } else if (type == TYPE_DECORATION_LIST) {
            intent.putExtra(URL_KEY, ApiConfig.decorationListUrl);
        }
        context.startActivity(intent);
    }

    /**
     * Always opens the decoration list, with the order id that initData appends to the URL.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL_KEY, ApiConfig.decorationListUrl);
        intent.putExtra(ORDER_ID_KEY, orderId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    /** Keeps links inside this web view. */
    static class WebPageClient extends WebViewClient {
        private final WebViewActivity activity;

        WebPageClient(WebViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading in this same view and returning true keeps navigation inside the activity
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

    /** Shows the page's load progress in the bar and hides it when loading is done. */
    static class WebChromeClientImpl extends WebChromeClient {
        private final WebViewActivity activity;

        WebChromeClientImpl(WebViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs 0 to 100; at 100 the bar hides, and any lower value shows it at that
            // level, so a reload shows it again.
            if (newProgress == 100) {
                activity.progressBar.setVisibility(View.GONE);
            } else {
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
