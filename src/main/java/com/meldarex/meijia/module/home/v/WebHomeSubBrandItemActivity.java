/*
 * Shows a web page in a WebView, taking the address and a page style from the starting intent.
 * onCreate reads both extras, then initLayout finds the views, sets a fixed title and calls
 * getWebView. getWebView prepares cookies, settings, cache mode and user agent before loading the
 * address. After that, two callback objects drive the screen: the WebViewClient turns tel: links
 * into a call dialog and hides the page on load errors, while MyChromeClient swaps the loading bar
 * and the page according to progress. Page script can also reach the umevent bridge under that
 * same name.
 */
package com.meldarex.meijia.module.home.v;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.utils.BdDialogUtil;
import com.meldarex.meijia.utils.BdUtil;
import com.meldarex.meijia.utils.Tool;

/**
 * Tags:网页:官网品牌主材
 */
public class WebHomeSubBrandItemActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys: callers put the page address under URL and one of PAGE_NEW or PAGE_OLD
     * under PAGE_STYLE.
     */
    public static final String URL = "getUrl";
    public static final String PAGE_STYLE = "pagerStyle";
    private ImageView mImgReturn;
    private WebView mWebView;
    private TextView mTvTitle;
    private String mStrUrl;
    private ProgressBar mPbLoad;
    public static final int PAGE_NEW = 0;
    public static final int PAGE_OLD = 1;
    /**
     * Stays -1 when the starting intent has no PAGE_STYLE extra, which matches neither PAGE_NEW
     * nor PAGE_OLD.
     */
    private int pageStyle;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStrUrl = getIntent().getStringExtra(URL);
        pageStyle = getIntent().getIntExtra(PAGE_STYLE, -1);
        initLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        switch (pageStyle) {
            case PAGE_OLD:
                break;
            case PAGE_NEW:
                break;
        }
    }

    private void initLayout() {
        mImgReturn = (ImageView) findViewById(R.id.leftImg);
        mImgReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.indicator);
        mWebView = (WebView) findViewById(R.id.wv_customerEva);
        mPbLoad = (ProgressBar) findViewById(R.id.pb_loading);
        mTvTitle.setText("精选一线品牌主材");
        getWebView();
    }

    private void getWebView() {
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        // Drops session cookies left from earlier pages so each visit starts without them;
        // persistent cookies are kept.
        CookieManager.getInstance().removeSessionCookie();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (BdUtil.isNetConnected(this))// 当前有网络,缓存优先
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        else
            // 没有网络，则加载缓存里的数据
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // The cache is cleared only while online, so the offline
        // LOAD_CACHE_ELSE_NETWORK mode keeps its cached data to fall back on.
        if (BdUtil.isNetConnected(this))
            mWebView.clearCache(true);
        String ua = mWebView.getSettings().getUserAgentString();//返回的是一个类似于这样的字符串:Mozilla/5.0 (Linux; Android 4.1; Galaxy Nexus Build/JRO03C) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19
        // Appends an app marker and version to the platform user agent, so '... Mobile
        // Safari/535.19' becomes '... Mobile Safari/535.19 homedeco_app/owner' with the version
        // directly after 'owner' and no space between them.
        mWebView.getSettings().setUserAgentString(ua + " homedeco_app/owner" + Tool.getInstance().getVersion(getActivity()));
        mWebView.loadUrl(mStrUrl);
        // Page script sees this object as umevent and can call umevent.setvalue(...).
        mWebView.addJavascriptInterface(new umevent(), "umevent");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from handling tel: links itself and shows the
                // app's call dialog with a fixed number instead; any other URL gets the default
                // handling.
                if (url.startsWith("tel:")) {
                    BdDialogUtil.show_PhoneCall(WebHomeSubBrandItemActivity.this, "", "4000-0000-00");
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // GONE takes the page out of the layout; MyChromeClient makes it visible again
                // whenever progress reaches 100.
                mWebView.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new MyChromeClient());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webhomesubbranditem;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImg:
                // overridePendingTransition follows finish so the slide-left pair replaces the
                // default exit animation.
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

            default:
                break;
        }
    }

    public class MyChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Progress runs from 0 to 100: at 40 the bar shows and the page is hidden, and only at
            // 100 do the two swap.
            if (newProgress == 100) {
                mPbLoad.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
            } else {
                mWebView.setVisibility(View.GONE);
                mPbLoad.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean dialog,
                                      boolean userGesture, Message resultMsg) {
            return super.onCreateWindow(view, dialog, userGesture, resultMsg);
        }
    }

    public class umevent {
        // 与js交互的方法
        @JavascriptInterface
        public void setvalue(final String value) {
            // Bridge calls arrive on a WebView background thread, so any view work has to be
            // posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

}
