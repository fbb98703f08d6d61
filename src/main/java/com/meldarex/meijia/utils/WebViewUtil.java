/*
 * Configures and loads the app's MJBWebView pages. initWebView enables JavaScript and overview
 * fitting, picks a cache mode by network type, clears the cache and keeps every clicked link
 * inside the same view. openWebview loads a URL only when both the view and the URL are present.
 * Two private Youzan SDK clients are also defined. One drives a progress bar and reveals views as
 * loading finishes; the other opens a given activity class with the URL under MALL_URL when the
 * SDK does not handle a link.
 */
package com.meldarex.meijia.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.CallSuper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.meldarex.meijia.widget.MJBWebView;
import com.youzan.sdk.web.plugin.YouzanChromeClient;
import com.youzan.sdk.web.plugin.YouzanWebClient;

public class WebViewUtil {
    /**
     * 初始化WebView
     *
     * @param activity
     */
    public void initWebView(Activity activity, MJBWebView mWebCaseDetail) {

        WebSettings settings = mWebCaseDetail.getSettings();

        // 支持JavaScript
        settings.setJavaScriptEnabled(true);

        settings.setLoadWithOverviewMode(true);
        // Overwritten at once by the branch below, so the effective mode is LOAD_DEFAULT on Wi-Fi
        // and LOAD_CACHE_ELSE_NETWORK otherwise.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (NetWorkUtils.isWifi(activity)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // Passing true also removes disk cache files, so the first load after setup comes from the
        // network in either cache mode.
        mWebCaseDetail.clearCache(true);

        mWebCaseDetail.setWebViewClient(new WebViewClient() {
            //页面开始加载
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Loads every clicked URL in this same view and returns true, so no link is handed
                // to another browser or app.
                webView.loadUrl(url);
                return true;
            }

            //页面加载结束
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    public void initYouZanBridge(ProgressBar prgressBar, View view, MJBWebView mWebCaseDetail, Activity activity, Class activityClass) {
    }

    /**
     * Mirrors page progress in the bar; above 50 it runs a script that hides the first element
     * with class js-footer, and at 100 it shows the extra view and the web view and hides the bar.
     */
    private class ChromeClient extends YouzanChromeClient {
        private ProgressBar mPbLoading;
        private View view;
        private MJBWebView mWebCaseDetail;

        public ChromeClient(ProgressBar prgressBar, View view, MJBWebView mWebCaseDetail) {
            mPbLoading = prgressBar;
            this.view = view;
            this.mWebCaseDetail = mWebCaseDetail;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        @CallSuper
        public void onProgressChanged(WebView webview, int newprogress) {
            mPbLoading.setProgress(newprogress);
            if (newprogress > 50) {
                // Runs on every progress update above 50, so it can run several times per page; it
                // relies on the page providing the called object and a js-footer element.
                webview.loadUrl("javascript:window.mjbangmethods.Displaydiv(document.getElementsByClassName('js-footer')[0].style.display='none');");
                mPbLoading.setVisibility(View.VISIBLE);
            }
            if (newprogress == 100) {
                // The extra view is optional; the web view itself is shown whether or not it
                // exists.
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                mPbLoading.setVisibility(View.INVISIBLE);
                mWebCaseDetail.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(webview, newprogress);
        }
    }

    /**
     * When the Youzan client does not handle a link, this opens mActivityClass with the URL in
     * MALL_URL; it returns true in every case, so this web view never loads links itself.
     */
    private class WebClient extends YouzanWebClient {
        /**
         * One Intent is reused across clicks, and setClass and putExtra overwrite the earlier
         * values each time.
         */
        Intent intent = new Intent();
        private Activity mActivity;
        private Class mActivityClass;

        public WebClient(Activity activity, Class activityClass) {
            mActivity = activity;
            mActivityClass = activityClass;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!super.shouldOverrideUrlLoading(view, url)) {
                if (mActivityClass != null) {
                    intent.setClass(mActivity, mActivityClass);
                    intent.putExtra("MALL_URL", url);
                    mActivity.startActivity(intent);
                }
            }
            return true;
        }
    }

    public void openWebview(MJBWebView mWebCaseDetail, String caseUrl) {
        if (mWebCaseDetail != null && !TextUtils.isEmpty(caseUrl)) {
            mWebCaseDetail.loadUrl(caseUrl);
        }
    }

}
