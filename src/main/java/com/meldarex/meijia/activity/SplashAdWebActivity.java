/*
 * Shows a splash ad's web page in a WebView, with a share bar that the ad can hide. onCreate first
 * sends a request for the q-code configuration, whose result is posted to EventBus. It then reads
 * the NBeanSplashAd extra, builds the ShareHelper, and configures and loads the WebView. For pages
 * on the app's own web host, the url is upgraded to https and gets the user token, app version and
 * mobile number appended; other hosts load unchanged. The back button, and the back key when the
 * WebView has no history, set RESULT_SKIP for the caller.
 */
package com.meldarex.meijia.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.manager.UserManager;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.newbean.NBeanAcceptOrderInfo;
import com.meldarex.meijia.newbean.NBeanSplashAd;
import com.meldarex.meijia.newbean.RespData;
import com.meldarex.meijia.utils.AppInfoUtils;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.util.RespUtils;
import com.meldarex.meijia.utils.ShareHelper;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;

import de.greenrobot.event.EventBus;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * Splash Ad Web Page Display and Share Function
 * 应用启动广告活动H5界面展示用页面
 */
public class SplashAdWebActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * The intent extra key under which the caller passes the NBeanSplashAd; loadIntentData reads
     * it.
     */
    public static final String KEY_SPLASH_AD = "splash_ad";
    private ProgressBar progressBar;

    /**
     * Starts as the ad's url and may be rewritten in configWebView. The share checks and the error
     * reload both use the rewritten value.
     */
    private String url;
    WebView webView;
    private UMSocialService socialService = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    private ShareHelper shareHelper;
    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;
    String pageTitle, redirectUrl;
    boolean loaded;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        loadQCodeConfig();
        loadIntentData();
    }

    private void loadIntentData() {
        NBeanSplashAd splashAd = (NBeanSplashAd) getIntent().getSerializableExtra(KEY_SPLASH_AD);
        this.url = splashAd.url;
        shareTitle = splashAd.share_title;
        shareContent = splashAd.share_content;
        if (splashAd != null) {
            shareImageUrl = splashAd.picture.url;
        }
        // ShareHelper receives url before configWebView appends the token, so shared links carry
        // the ad's plain url. Strings are immutable, so the later rewrite does not reach the
        // helper.
        shareHelper = new ShareHelper(mActivity, socialService, shareTitle,
                shareContent, shareImageUrl, url, false);
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.img_shareWeiXin).setOnClickListener(this);
        findViewById(R.id.img_shareFriend).setOnClickListener(this);

        LinearLayout share_layout = (LinearLayout) findViewById(R.id.ll_sharecase);
        // Only an exact "No" hides the share bar; any other value, including a different case,
        // shows it.
        if (splashAd.share_display.equals("No")) {
            share_layout.setVisibility(View.GONE);
        } else {
            share_layout.setVisibility(View.VISIBLE);
        }

        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        webView = (WebView) findViewById(R.id.wv_banner);

        configWebView();
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void configWebView() {
        // Cookie syncing starts and session cookies are removed before the first load, so the page
        // opens without an earlier session's cookies.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();

        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);
        // When online, the cache is cleared and pages are fetched normally, so no stale copy is
        // shown. When offline, cached copies are used and the network only when nothing is cached.
        if (NetworkUtils.isConnected(this)) {
            mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.clearCache(true);
        } else {
            mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        //webView设置userAgent
        String ua = webView.getSettings().getUserAgentString();
        // Appends a marker and the version name to the default user agent, with no space between
        // the marker and the version.
        webView.getSettings().setUserAgentString(ua + " decor_app/owner" + AppInfoUtils.getVersionName(mActivity));
        //如果不设置WebViewClient，请求会跳转系统浏览器
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loaded = false;
            }

            // Every navigation stays in this WebView: the url is loaded here, and returning true
            // stops the WebView from handling it itself.
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            //加载出错时显示的界面
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // On a load error the WebView is hidden. The view_error case in onClick shows it
                // again and reloads.
                view.setVisibility(View.GONE);
            }
        });

        //页面加载时显示进度条
        webView.setWebChromeClient(new ProgressWebChromeClient());
        // The separator depends on whether the url already has a query: "page?id=5" gets
        // "&user_token=", while "page" gets "?user_token=". The app_version and mobile pairs
        // always follow with "&".
        String params = url.contains("?") ? "&user_token=" : "?user_token=";
        //用户token和手机号只经https发给自家H5页面，外部广告页不带
        if (Uri.parse(ApiConfig.WEB_HOST).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
            // The (?i)^http: pattern rewrites only a leading http: in any case, so an https url is
            // left unchanged.
            url = url.replaceFirst("(?i)^http:", "https:") + params + UserManager.getInstance().getUser().getUserToken() + "&app_version=" + RequestParamsFactory.getInstance().getAppVersion() + "&mobile=" + mSp.getUser().getMobile();
        }
        webView.loadUrl(url);


    }

    public class ProgressWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Below 100 the progress bar covers the page; at 100 the page is shown and the bar
            // hidden.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through WebView history first. Only when there is no history, or
        // for any other key, is RESULT_SKIP set before the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            setResult(SplashActivity.RESULT_SKIP);
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnBack:
                setResult(SplashActivity.RESULT_SKIP);
                finish();
                break;
            case R.id.img_shareFriend:
                // Sharing is tried only when url is non-empty. The friend button maps to
                // WEIXIN_CIRCLE and the WeiXin button to WEIXIN.
                if (!StringUtils.isEmpty(this.url))
                    shareHelper.share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.img_shareWeiXin:
                if (!StringUtils.isEmpty(this.url))
                    shareHelper.share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.view_error:
                // Shows the hidden WebView again and reloads url, which for the app's own host
                // already carries the token parameters.
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(this.url);
                break;
        }
    }

    private void loadQCodeConfig() {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // Sent from onCreate before the page loads. The request is asynchronous, so its result can
        // arrive at any later point.
        ApiClient.client.get(ApiConfig.BASE_URL + "/api/q-code/q-code-configure", params, new
                JsonHttpResponseHandler() {

                    @Override public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        Type type = new TypeToken<RespData<NBeanAcceptOrderInfo>>() {
                        }.getType();
                        RespData<NBeanAcceptOrderInfo> respData0 = RespUtils.parse(response, type);
                        if (respData0.meta.success) {
                            NBeanAcceptOrderInfo acceptOrderInfo = respData0.data;
                            // The parsed info, which may be null, is posted to the default
                            // EventBus for whichever subscribers are registered.
                            EventBus.getDefault().post(acceptOrderInfo);
                        } else {
                            // When the server reports failure, its desc text is shown as a toast.
                            BdToastUtil.show(mActivity, respData0.meta.desc);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        // A network failure shows a fixed message asking the user to check the
                        // network.
                        BdToastUtil.show(mActivity, "请检查网络");
                    }
                });
    }
}
