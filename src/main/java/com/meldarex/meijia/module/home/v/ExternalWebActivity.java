/*
 * Shows a banner's web page in a WebView, adds app query parameters to some URLs, and turns
 * custom-scheme links into native screens for login, payment, sharing or orders. A JavaScript
 * bridge also lets the page open the phone dialer. onCreate reads the banner from the intent,
 * derives the URL and share flag, registers a payment broadcast receiver, builds the views and
 * WebView settings, and loads the URL. This order matters: initView reads fields set by setValue,
 * and loadUrl needs the WebView that initView finds. The page reloads after a payment broadcast or
 * a successful login result.
 */
package com.meldarex.meijia.module.home.v;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.NBeanAppBanner;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.login.v.MJB_LoginAndRegisterActivity;
import com.meldarex.meijia.module.login.v.NewLoginActivity;
import com.meldarex.meijia.module.mine.v.RenovationOrderActivity;
import com.meldarex.meijia.activity.user.UserCashierActivity;
import com.meldarex.meijia.utils.ApkUtil;
import com.meldarex.meijia.utils.BdUtil;
import com.meldarex.meijia.utils.Tools;
import com.meldarex.meijia.utils.UMengUtil;
import com.meldarex.meijia.widget.HttpApi;
import com.meldarex.meijia.widget.UMengShareDialog;

import java.net.URLDecoder;

/**
 * H5页面
 */
public class ExternalWebActivity extends BaseActivity implements View.OnClickListener, UMengShareDialog.OnShareClickStaticsListener {
    /**
     * Intent extra key. When it is true, leaving the page goes to the main screen or to login
     * instead of simply finishing.
     */
    public static final String KEY_PUSH = "isPushIn";
    public static String BANNER_DATA = "banner_data";
    /**
     * Request code used when a nologin link opens the login screen. onActivityResult does not
     * check it, so any OK result reloads the page.
     */
    private static final int KEY_NEW_PEOPLE_COUPONS = 0x0;

    private ProgressBar mPbLoad;
    private WebView mWvBanner;
    private TextView mTvTitle;
    private NBeanAppBanner mBanner;
    private boolean isPushIn;
    private String mWebUrl;
    private String isCanShare;
    private LinearLayout mLlShareLay;
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private UMengShareDialog.OnShareClickStaticsListener mShareClickStaticsListener;
    private UMengUtil mUMengUtil;
    private RelativeLayout btn_weixin;
    private RelativeLayout btn_circle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry the banner, because setValue, initView and onResume all
        // dereference mBanner.
        initData();
        setValue();
        registBrocast();
        initView();
        loadUrl();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_external_web;
    }

    /**
     * Reloads the current URL whenever a broadcast_order_pay action arrives. It is registered in
     * onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("broadcast_order_pay".equals(intent.getAction())) {
                loadUrl();
            }
        }
    };

    @Override
    protected void initView() {
        // 设置分享控制器
        mUMengUtil = new UMengUtil(mMJBActivity, mController, mBanner.share_title, mBanner.share_content, mBanner.share_pic, mBanner.url);
        mUMengUtil.setUMShareListener(new UMengUtil.UMShareListener() {

            @Override
            public void shareResult(boolean isfinish, boolean isSuccess) {
                if (isfinish && isSuccess) {
                    // 加载滴滴链接,传递参数(电话,token)
                    mWvBanner.loadUrl(HttpApi.html_BaseUrl + getResources().getString(R.string.DIDI_SHARE_COUPONS) + "?share=1" + "&mobile="
                            + mSharedPreferMgr.getUserBeanInfo().getMobile() + "&user_token=" + mSharedPreferMgr.getUserBeanInfo().getUser_token());
                    // 一键分享后,将保存新用户状态改为false
                    mSharedPreferMgr.setNewUserCoupons(false);
                }
            }
        });
        mLlShareLay = (LinearLayout) findViewById(R.id.ll_sharecase);
        btn_weixin = (RelativeLayout) findViewById(R.id.btn_weixin);
        btn_weixin.setOnClickListener(this);
        btn_circle = (RelativeLayout) findViewById(R.id.btn_crile);
        btn_circle.setOnClickListener(this);

        // Only the exact string "Yes" shows the share bar. A null share_btn would throw here.
        if (isCanShare.equals("Yes")) {
            mLlShareLay.setVisibility(View.VISIBLE);
        } else {
            mLlShareLay.setVisibility(View.GONE);
        }
        mTvTitle = (TextView) findViewById(R.id.indicator);
        // When the banner has no title, the layout's default text stays.
        if (mBanner.title != null) {
            mTvTitle.setText(mBanner.title);
        }
        findViewById(R.id.btnBack).setOnClickListener(this);
        mPbLoad = (ProgressBar) findViewById(R.id.pb_loading);
        mWvBanner = (WebView) findViewById(R.id.wv_banner);
        // Must come after the WebView lookup above, because initNetData configures mWvBanner.
        initNetData();
    }


    @Override
    protected void initData() {
        Intent int1 = getIntent();
        // getSerializableExtra returns null when the extra is absent.
        mBanner = (NBeanAppBanner) int1.getSerializableExtra(BANNER_DATA);
        isPushIn = int1.getBooleanExtra(KEY_PUSH, false);
    }

    /**
     * 注册order支付成功广播
     */
    private void registBrocast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_order_pay");
        registerReceiver(mReceiver, filter);

    }

    /**
     * A URL containing "tiyanjia.html" gets "?channel=app_mjb" appended, even if it already has a
     * query string.
     */
    private void setValue() {
        mWebUrl = mBanner.url;
        // 若进入页面连接含"tiyanjia.html"加上参数app_mjb,其他不加
        if (mWebUrl.contains("tiyanjia.html")) {
            mWebUrl = mWebUrl + "?" + "channel=app_mjb";
        }
        isCanShare = mBanner.share_btn;
        Log.e("mWebUrl",mWebUrl);
        Log.e("isCanShare",isCanShare);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The event id is the banner alias plus a fixed suffix, so each banner is counted
        // separately.
        MobclickAgent.onEvent(mMJBActivity, mBanner.alias + "PageH5WebBrowse");
    }

    /**
     * Only the payment page gets channel and app_version appended, joined with '&' when a '?' is
     * already present. For example, "payment.html?id=5" becomes
     * "payment.html?id=5&channel=app_mjb&app_version=" plus the version. All other URLs load
     * unchanged.
     */
    private void loadUrl() {
        String newUrl;
        if (mWebUrl.contains("http://i.mjbang.cn/zhuanti/payment.html")) {
            if (mWebUrl.contains("?")) {
                newUrl = mWebUrl + "&channel=app_mjb&app_version=" + ApkUtil.getVersion(this);
            } else {
                newUrl = mWebUrl + "?channel=app_mjb&app_version=" + ApkUtil.getVersion(this);
            }
            mWvBanner.loadUrl(newUrl);
        } else {
            mWvBanner.loadUrl(mWebUrl);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initNetData() {
        // Session cookies are removed each time this screen sets up its WebView, so the page does
        // not start with an earlier session's cookies.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();

        WebSettings webSettings = mWvBanner.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);// 设置是否支持缩放
        webSettings.setDomStorageEnabled(true);
        // This initial mode is always replaced by one of the two branches below.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBlockNetworkImage(false);

        // 设置滚动条
        mWvBanner.setVerticalScrollBarEnabled(true);
        mWvBanner.setHorizontalScrollBarEnabled(true);

        // 如果有网
        if (BdUtil.isNetConnected(this)) {
            // we must obey the http cache header
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            // With a network connection, the cache is cleared (disk files included) and normal
            // HTTP caching applies from then on.
            mWvBanner.clearCache(true);
        } else {
            // not obey ,forced to access the cache
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // Exposes JavaScriptBridge to page scripts as window.jsBridge; the script injected in
        // onPageFinished calls it.
        mWvBanner.addJavascriptInterface(new JavaScriptBridge(), "jsBridge");

        String userAgent = mWvBanner.getSettings().getUserAgentString();
        // Appends an app marker and the version to the user agent, so pages can tell they run
        // inside this app.
        mWvBanner.getSettings().setUserAgentString(userAgent + " mjbang_app/owner" + ApkUtil.getVersion(mMJBActivity));

        mWvBanner.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result;
                MobclickAgent.onEvent(mMJBActivity, "newMemberPackageReceiveCoupon");
                Log.e("返回值", "url:" + url);
                if (url.contains("mjb://nologin")) {
                    Intent intent = new Intent();
                    intent.setClass(ExternalWebActivity.this, NewLoginActivity.class);
                    startActivityForResult(intent, KEY_NEW_PEOPLE_COUPONS);
                    result = true;
                } else if (url.contains("mjbang://didi-share")) {
                    mUMengUtil.oauthAndShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                    result = true;
                } else if (url.startsWith(HttpApi.html_BaseUrl + getResources().getString(R.string.DIDI_SHARE_COUPONS))) {
                    // Reloads the coupon page with the user's mobile and token appended after a
                    // '?', and hides the share bar.
                    mWvBanner.loadUrl(url + "?mobile=" + mSharedPreferMgr.getUserBeanInfo().getMobile() + "&user_token="
                            + mSharedPreferMgr.getUserBeanInfo().getUser_token());
                    mLlShareLay.setVisibility(View.GONE);
                    result = true;
                } else if (url.contains("mjbang://pay/")) {
                    String string = url.replace("mjbang://pay/", "");
                    String arr[] = string.split("/");
                    Intent intent = new Intent(mMJBActivity, UserCashierActivity.class);
                    intent.putExtra("type", arr[0]);
                    String string2 = "";
                    try {
                        string2 = URLDecoder.decode(arr[1], "utf-8");
                    } catch (Exception e) {
                    }

                    intent.putExtra("title", string2);
                    startActivity(intent);
                    result = true;
                } else if (url.contains("http://a.app.qq.com/o/simple.jsp?pkgname=com.meldarex.meijia")) {
                    // An app-store link for this app opens the order screen instead of the store
                    // page.
                    Intent mIntentPobangshou = new Intent(ExternalWebActivity.this, RenovationOrderActivity.class);
                    startActivity(mIntentPobangshou);
                    result = true;
                } else {
                    // 电话链接由页面脚本处理,不交给WebView加载
                    result = url.contains("tel://") ? true : super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page load, injects a script that makes the second child of the second
                // child of the first "copy" element call jsBridge.getPhone with its text. If that
                // element is missing, the script fails inside the page only.
                mWvBanner.loadUrl("javascript:document.getElementsByClassName(\"copy\")[0].children[1].children[1].onclick=" +
                        "function(){window.jsBridge.getPhone(document.getElementsByClassName(\"copy\")[0].children[1].children[1].text)}");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The WebView is hidden on a load error. MyChromeClient shows it again once
                // progress reaches 100.
                mWvBanner.setVisibility(View.INVISIBLE);
            }
        });
        mWvBanner.setWebChromeClient(new MyChromeClient());
    }

    class JavaScriptBridge {
        @JavascriptInterface
        public void getPhone(String phone) {
            // 读取网页传过来的手机号,拨号
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
        }
    }

    public class MyChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Until progress reaches 100, the WebView stays hidden behind the progress bar, so
            // half-loaded pages are never shown.
            mPbLoad.setProgress(newProgress);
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


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history, and leaves the screen only when there is
        // none. Returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回
            if (mWvBanner.canGoBack()) {
                mWvBanner.goBack();
            } else {
                // When opened from a push, a logged-in user goes to the main screen. Otherwise the
                // login screen opens and this screen finishes.
                if (isPushIn) {
                    if (mSharedPreferMgr.isLogin()) {
                        Tools.toMainActivity(this);
                    } else {
                        Intent intent = new Intent(this, MJB_LoginAndRegisterActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    finish();
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
            }
            return true;
        }
        // 不是返回就按之前的逻辑走
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same exit rules as the back key, but with a slide animation when the user is not
            // logged in.
            case R.id.btnBack:
                if (isPushIn) {
                    if (mSharedPreferMgr.isLogin()) {
                        Tools.toMainActivity(this);
                    } else {
                        Intent intent = new Intent(this, MJB_LoginAndRegisterActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                } else {
                    finish();
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
                break;

            case R.id.btn_weixin:

                // 微信分享
                MobclickAgent.onEvent(mMJBActivity, mBanner.alias + "WebAdvertiseShareBtnClick");
                // Logs a share click for this banner, then shares its title, text, picture and
                // URL.
                WeiXinShare(this, WEIXINSHARE, mBanner.share_title, mBanner.share_content, mBanner.share_pic,
                        mBanner.url);
                break;

            case R.id.ll_sharecase:
                // 设置分享
                MobclickAgent.onEvent(mMJBActivity, mBanner.alias + "WebAdvertiseShareBtnClick");
                // The dialog reports which platform was chosen through the share*Static callbacks
                // below.
                UMengShareDialog mDialogUMShare = new UMengShareDialog(this, this, mController,
                        mBanner.share_title, mBanner.share_content, mBanner.share_pic, mBanner.url, false, false);
                mDialogUMShare.setOnShareClickStaticsListener(this);
                mDialogUMShare.show();

                break;
            case R.id.btn_crile:
                // 微信朋友圈分享
                MobclickAgent.onEvent(mMJBActivity, mBanner.alias + "WebAdvertiseShareBtnClick");
                WeiXinShare(this, WEIXINCIRCLE, mBanner.share_title, mBanner.share_content, mBanner.share_pic,
                        mBanner.url);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever the request code, passes OK back to the caller and reloads the
        // page, so a completed login is shown.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            loadUrl();
        }
    }

    @Override
    public void shareWXStatic() {
        // Each share callback logs the banner alias plus a platform-specific suffix.
        MobclickAgent.onEvent(mMJBActivity, mBanner.alias + "WebAdvertiseWXShareBtnClick");
    }

    @Override
    public void shareWXCicleStatic() {
        MobclickAgent.onEvent(mMJBActivity, mBanner.alias + "WebAdvertiseWXCircleShareBtnClick");

    }

    @Override
    public void shareQZoneStatic() {
        MobclickAgent.onEvent(mMJBActivity, mBanner.alias + "WebAdvertiseQzoneShareBtnClick");

    }

    @Override
    public void shareSinaStatic() {
        MobclickAgent.onEvent(mMJBActivity, mBanner.alias + "WebAdvertiseSinaShareBtnClick");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate. mReceiver is assigned at construction and never
        // cleared, so this check always passes.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }
}
