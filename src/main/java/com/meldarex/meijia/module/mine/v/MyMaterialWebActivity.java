/*
 * Shows the page whose URL and title arrive as intent extras, as sent by the two fragments' link
 * handlers. onCreate runs initData before initView, so title and mUrl are set before the title bar
 * and WebView are set up. getWebView loads the URL only after its settings and both clients are in
 * place. The back button steps through WebView history and finishes the activity only when no
 * history remains. The WebView and progress bar are static, so the static client classes act on
 * the views of the most recently created instance.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.utils.BdUtil;
import com.meldarex.meijia.utils.CheckUtil;

import java.lang.ref.WeakReference;

public class MyMaterialWebActivity extends BaseActivity {

    /**
     * Intent extra keys: callers put the title and URL under these, and initData reads them back.
     */
    public static String TITLE = "TITLE";
    public static String URL = "URL";
    private String title;
    private String mUrl;
    private RelativeLayout mBackLayout;
    private TextView mTitle;
    /**
     * Static so that the static chrome client can reach it; each initView replaces it with the
     * newest instance's view.
     */
    private static WebView mWebView;
    private static ProgressBar mBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_material_web;
    }

    @Override
    protected void initView() {
        mBackLayout = (RelativeLayout) findViewById(R.id.btnBack_webcommon);
        mBackLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Goes back through page history first; with none left, the activity closes and
                // the slide animation set right after finish is used.
                if (mWebView.canGoBack()) {
                    mWebView.goBack(); // goBack()表示返回WebView的上一页面
                } else {
                    finish();
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
            }
        });

        mTitle = (TextView) findViewById(R.id.indicator_webcommon);
        mTitle.setText(title);
        mWebView = (WebView) findViewById(R.id.wv_webcommon);
        mBar = (ProgressBar) findViewById(R.id.pb_loading_webcommon);

        getWebView();
    }

    private void getWebView() {
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        // Session cookies are cleared before this activity's first load, while persistent cookies
        // are kept.
        CookieManager.getInstance().removeSessionCookie();

        WebSettings websettings = mWebView.getSettings();
        websettings.setJavaScriptEnabled(true);
        websettings.setLoadWithOverviewMode(true);
        mWebView.setWebChromeClient(new MyChromeClient(this, 1001));

        websettings.setSupportZoom(true);
        websettings.setUseWideViewPort(true);
        websettings.setSupportMultipleWindows(true);
        websettings.setDomStorageEnabled(true);
        websettings.setAllowFileAccess(true);

        // Connectivity is sampled once per activity, and the chosen mode stays for every later
        // page in this WebView.
        if (BdUtil.isNetConnected(this)) {
            websettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 根据cache-control决定是否从网络上取数据。
        } else {
            websettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先从缓存中加载页面
        }
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(true);
        mWebView.setWebViewClient(new CommonWebClient(this));
        // Loaded last, so the first page already uses the settings and clients above; mUrl comes
        // from the extra read in initData.
        mWebView.loadUrl(mUrl);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra(TITLE);
        mUrl = intent.getStringExtra(URL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
    }

    /**
     * Intercepts tel: links and lets every other URL load in the WebView as normal.
     */
    private static class CommonWebClient extends WebViewClient {

        WeakReference<WebCommonActivity> mWeakReference;
        MyMaterialWebActivity activity;
        public CommonWebClient(MyMaterialWebActivity webCommonActivity) {
            this.activity = webCommonActivity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true consumes the URL, while false lets the WebView load it. Example:
            // tel:123 opens the dialer with that number and keeps the current page, whereas an
            // https link returns false and loads in place.
            boolean canBack = false;
            if (url.contains("tel:")) {
                if (!url.equals("")) {
                    // ACTION_DIAL only fills in the number and the user still places the call, so
                    // no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data;
                    if (url.contains("tel:")) {
                        data = Uri.parse(url);
                    } else {
                        data = Uri.parse("tel:" + url);
                    }
                    intent.setData(data);
                    activity.startActivity(intent);
                }
                canBack = true;
            } else {
                canBack = false;
            }
            return canBack;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // mWeakReference 从未赋值，需判空
            if (mWeakReference == null) {
                return;
            }
            WebCommonActivity activity = mWeakReference.get();
            if (CheckUtil.activityIsActive(activity)) {
                mWebView.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Keeps the progress bar and WebView visibility in step with loading; the constructor stores
     * only the request code.
     */
    public static class MyChromeClient extends WebChromeClient {

        WeakReference<MyMaterialActivity> mWeakReference;
        private int mRequestCode;

        public MyChromeClient(MyMaterialWebActivity webCommonActivity, int requestCode) {
            mRequestCode = requestCode;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Uses the static views, that is, those of the latest instance. The WebView is hidden
            // while progress is below 100, so the page appears only once it has fully loaded.
            mBar.setProgress(newProgress);
            if (newProgress == 100) {
                mBar.setVisibility(View.INVISIBLE);
                mWebView.setVisibility(View.VISIBLE);
            } else {
                mWebView.setVisibility(View.INVISIBLE);
                mBar.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }

        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
            return super.onCreateWindow(view, dialog, userGesture, resultMsg);
        }

    }
}
