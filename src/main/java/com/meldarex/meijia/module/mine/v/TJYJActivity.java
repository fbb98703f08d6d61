/*
 * Hosts a WebView that opens the URL passed in the launching intent and rewrites each link the
 * page follows, adding a channel parameter and deciding whether the share bar is shown. mStrTitle,
 * mStrSubTitle and mShareUrl are shared state: the navigation callback and the chrome client write
 * them, and the btn_weixin and btn_cirle share buttons read them when tapped. initView has to look
 * up the views before getWebView installs the callbacks that use them, and the first page load is
 * the last step of that setup. Back, on screen or hardware, walks the WebView history before
 * closing the screen.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.utils.BdUtil;
import com.meldarex.meijia.widget.UMengShareDialog;

public class TJYJActivity extends BaseActivity implements View.OnClickListener {


    public static final String SUBTITLE = "getsubtitle";
    public static final String URL = "getUrl";
    public static final String TITLE = "gettitle";
    public static final String TAG = "TAG";
    public static final String IsShare = "isshare";
    public static final String SHOWSHARE = "showShare";
    private WebView mWebView;
    private String mStrUrl = "";
    private String mStrTitle = "";
    private String mStrSubTitle = "";
    private TextView mTvTitle;
    /**
     * URL passed to the share calls; it becomes the intercepted link when a ?tgid= link is
     * followed and is reset to the home address when other, non-login links are followed.
     */
    public String mShareUrl;
    public String mTag;
    private boolean mIsShare = false;
    /**
     * Share bar, made visible only when a ?tgid= link is intercepted and hidden on other links and
     * on every step back through history.
     */
    private LinearLayout mRlShare;
    private ProgressBar mPbLoad;
    private boolean showShare;
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private RelativeLayout mRlBack;
    private LinearLayout mLlTopLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tjyj);
        //获取从activity传来的链接, 内容相关数据
        Intent intent = getIntent();
        // Missing extras come back as null strings and false booleans, so a screen opened without
        // TITLE shows an empty title.
        mStrUrl = intent.getStringExtra(URL);
        mShareUrl = intent.getStringExtra(URL);
        mShareUrl = "https://i.homeservice.example/";
        mStrTitle = intent.getStringExtra(TITLE);
        mTag = intent.getStringExtra(TAG);
        mIsShare = intent.getBooleanExtra(IsShare, false);
        mStrSubTitle = intent.getStringExtra(SUBTITLE);
        showShare = intent.getBooleanExtra(SHOWSHARE, false);
        initView();


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tjyj;
    }

    @Override
    public void onResume() {
        super.onResume();
        mSharedPreferMgr.setMineVistied(false);
    }


    @Override
    public void initView() {
        mLlTopLayout = (LinearLayout) findViewById(R.id.ll_top);
        mRlBack = (RelativeLayout) findViewById(R.id.btnBack);
        mRlBack.setOnClickListener(this);
        mRlShare = (LinearLayout) findViewById(R.id.btnShare);
        mTvTitle = (TextView) findViewById(R.id.indicator);
        mTvTitle.setText(mStrTitle);
        mWebView = (WebView) findViewById(R.id.wv_customerEva);
//   进度条
        mPbLoad = (ProgressBar) findViewById(R.id.pb_loading);
        // 获取WebView
        getWebView();
    }

    @Override
    protected void initData() {

    }

    /**
     * 初始化WebView
     */
    private void getWebView() {
        //Cookie管理
        CookieSyncManager.createInstance(this);
        // createInstance on the line above has to run before getInstance, which otherwise throws;
        // removing session cookies means each opening of this screen starts without the previous
        // session's cookies.
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();

//  webView的设置
        final WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // With a connection the normal cache policy is used and the whole cache, disk files
        // included, is cleared so pages are fetched fresh; offline, cached copies are served first
        // and the network is used only when no copy exists.
        if (BdUtil.isNetConnected(this)) {
            // 设置WebView的缓存模式
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            mWebView.clearCache(true);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            // 设置 缓存模式
        }

// webView的加载网址
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Every link is redirected: for a/b?tgid=7 the share URL becomes that link, the
                // page loads a/b?tgid=7&channel=app_mjb and the share bar appears; any link
                // containing login goes to the fixed login page; any other link, such as a/c,
                // loads as a/c?channel=app_mjb and resets the title and share URL.
                String newUrl = url;
                if (url.contains("?tgid=")) {
                    mShareUrl = url;
                    newUrl += "&channel=app_mjb";
                    mRlShare.setVisibility(View.VISIBLE);
                    //分享到微信
                    btn_weixin = (RelativeLayout) findViewById(R.id.btn_weixin);
                    btn_weixin.setOnClickListener(TJYJActivity.this);
                    //分享到朋友圈
                    btn_cirle = (RelativeLayout) findViewById(R.id.btn_cirle);
                    btn_cirle.setOnClickListener(TJYJActivity.this);
                } else if (url.contains("login")) {
                    newUrl = "https://i.homeservice.example/member/login?channel=app_mjb";
                    mRlShare.setVisibility(View.GONE);
                } else {
                    mRlShare.setVisibility(View.GONE);
                    mStrTitle = "安居坊";
                    mShareUrl = "https://i.homeservice.example/";
                    newUrl += "?channel=app_mjb";
                    mRlShare.setVisibility(View.GONE);
                }

                // Checked independently of the branches above, so a URL carrying tgid=303 gets
                // this fixed title and subtitle for sharing, which a later onReceivedTitle call
                // can overwrite.
                if (url.contains("tgid=303")) {
                    mStrTitle = "【11系美家】史上最人性化的互联网智能家装！";
                    mStrSubTitle = "1188元/m²一站式全包，45天科学工期，妥妥地住新家。";
                }

                webView.loadUrl(newUrl);
                // Returning true stops the WebView loading the original URL; only the rewritten
                // newUrl from the line above is loaded.
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The page is hidden on error; MyChromeClient.onProgressChanged makes it visible
                // again once a load reports 100 percent.
                mWebView.setVisibility(View.INVISIBLE);
            }
        });
        // WebView的进度反映
        mWebView.setWebChromeClient(new MyChromeClient());
        /**
         * 如果有下载,进入一个外置的浏览器而下载,
         */
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());



//第一次进去加载的界面
        mWebView.loadUrl(mStrUrl);

    }

    /**
     * Both are looked up inside shouldOverrideUrlLoading and stay null until a ?tgid= link is
     * intercepted.
     */
    private RelativeLayout btn_cirle;
    private RelativeLayout btn_weixin;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                // Stepping back through page history hides the share bar; only when there is no
                // history does the screen close, with a slide animation.
                if (mWebView.canGoBack()) {
                    mRlShare.setVisibility(View.GONE);
                    mWebView.goBack();
                } else {
                    finish();
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
                break;
            case R.id.btn_weixin:
                // Both share targets send the title, subtitle and mShareUrl as they stand at tap
                // time, so they reflect the last intercepted link and the last received page
                // title.
                WeiXinShare(this, WEIXINSHARE, mStrTitle, mStrSubTitle, null, mShareUrl);
                break;
            case R.id.btn_cirle:
                WeiXinShare(this, WEIXINCIRCLE, mStrTitle, mStrSubTitle, null, mShareUrl);
                break;

            default:
                break;
        }

    }

    /**
     * 友盟分享
     */

    private void shareDialog() {

        UMengShareDialog mDialogUMShare = new UMengShareDialog(this, this, mController, mStrTitle, mStrSubTitle, null
                , mShareUrl, false, true);
        mDialogUMShare.show();
    }

    /**
     * 设置 backBtn
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The back key is consumed here in both branches by returning true; unlike the on-screen
        // back, closing from here uses no slide animation. Other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebView.canGoBack()) {
                mRlShare.setVisibility(View.GONE);
                mWebView.goBack();
            } else {
                finish();
            }
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }
        return true;
    }

    /**
     * 内部 类: downloadListener
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            //如果存在下载的文件, 意外的跳转
            Uri uri = Uri.parse(url);
            // A download is handed to any app that handles ACTION_VIEW for its URL; when no app
            // can handle it, nothing happens.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    /**
     * 内部类: 获取webView加载的进度
     */
    public class MyChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // Each page title overwrites mStrTitle, which the share buttons then use.
            mStrTitle = title;
        }

        /**
         * 设置加载进度
         *
         * @param newProgress
         */
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            //设置进度
            mPbLoad.setProgress(newProgress);
            //设置进度条的隐藏
            if (newProgress == 100) {
                // The page stays hidden and the bar visible for every value below 100, so a partly
                // loaded page is never shown; at 100 they swap.
                mPbLoad.setVisibility(View.INVISIBLE);
                mWebView.setVisibility(View.VISIBLE);
            } else {
                mWebView.setVisibility(View.INVISIBLE);
                mPbLoad.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(webView, newProgress);
        }

        @Override
        public void onCloseWindow(WebView webView) {
            super.onCloseWindow(webView);
        }

        @Override
        public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(webView, isDialog, isUserGesture, resultMsg);
        }
    }

}
