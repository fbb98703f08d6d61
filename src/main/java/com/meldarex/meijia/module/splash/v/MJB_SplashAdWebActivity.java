/*
 * Shows a splash advertisement's web page in a WebView, with back navigation, WeChat sharing and a
 * hook into an in-app QR-code payment screen. onCreate asks the presenter for payment
 * configuration. initView reads the ad bean and builds the share helper. initData sets up the
 * WebView and the RxBus subscription, then loads the ad URL with query parameters added. The price
 * fields set by the asynchronous config callback are read only when the page follows a buy link,
 * and the ispay flag set there gates the bus handler that opens the follow-up page.
 */
package com.meldarex.meijia.module.splash.v;

import android.annotation.SuppressLint;
import android.content.Intent;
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

import butterknife.Bind;

import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.QcodeConfigBean;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.Bean.SplashAdBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.login.v.MJB_LoginAndRegisterActivity;
import com.meldarex.meijia.module.main.v.MJB_MainActivity;
import com.meldarex.meijia.activity.user.QcodeCashierActivity;
import com.meldarex.meijia.module.mine.v.WebCommonActivity;
import com.meldarex.meijia.module.splash.p.SplashAdWebPresenterImpl;
import com.meldarex.meijia.network.Api;
import com.meldarex.meijia.utils.DeviceUtils;
import com.meldarex.meijia.utils.LogUtils;
import com.meldarex.meijia.utils.NetWorkUtils;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.utils.ShareHelper;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.UMengUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the view for the splash-ad presenter's callbacks and as the click target registered
 * through RxBindingUtils.
 */
public class MJB_SplashAdWebActivity extends BaseActivity implements BaseView.SplashAdWebPageView, RxBindingUtils.RxBindingView {
    @Bind(R.id.btnBack)
    RelativeLayout mRlBack;
    @Bind(R.id.img_shareWeiXin)
    RelativeLayout mRlShareWeiXin;
    @Bind(R.id.img_shareFriend)
    RelativeLayout mRlShareFriend;
    @Bind(R.id.ll_sharecase)
    LinearLayout mLlShareCase;
    @Bind(R.id.wv_banner)
    WebView mWvBanner;
    @Bind(R.id.pb_loading)
    ProgressBar mProgressBar;

    /**
     * Holds the ad URL; initData rewrites it in place with query parameters, and the share buttons
     * check only that it is non-empty.
     */
    private String mStrUrl;
    private String shareTitle;
    private String shareContent;
    private String pic;
    private UMengUtil mUMengUtil;
    private ShareHelper shareHelper;
    private BasePresenter.SplashAdWebPresenter splashAdWebPresenter;
    /**
     * Together with old_price and mAlipaySwitch, set only by a successful config response; until
     * then they stay null and false and are passed to the cashier as they are.
     */
    private String price;
    private String old_price;
    private boolean mAlipaySwitch;
    /**
     * Set when the page follows a buy link; bus messages are acted on only after that.
     */
    private boolean ispay = false;

    /**
     * Kept as fields so onDestroy can unregister the same observable from RxBus.
     */
    private Observable<RxBusBean> observable;
    private Subscriber<RxBusBean> subscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("返回值","加载情况：==============》");
        // The presenter must exist before getQcodeConfig, which calls it.
        splashAdWebPresenter = new SplashAdWebPresenterImpl(this);
        getQcodeConfig();
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mjb_activity_splash_ad_web;
    }

    @Override
    protected void initView() {
        // The launching intent must carry a serializable SplashAdBean under this key.
        SplashAdBean splashAd = (SplashAdBean) getIntent().getExtras().getSerializable("SplashAdBean");
        mStrUrl = splashAd.url;
        shareTitle = splashAd.share_title;
        shareContent = splashAd.share_content;
        if (splashAd != null) {
            pic = splashAd.picture.url;
        }
        // The helper receives mStrUrl before initData rewrites it, so shares use the ad's original
        // URL, without the token or source parameters.
        shareHelper = new ShareHelper(this, UMServiceFactory.getUMSocialService("com.umeng.share"), shareTitle, shareContent, pic, mStrUrl, false);

        RxBindingUtils.clicks(mRlBack, this);
        RxBindingUtils.clicks(mRlShareWeiXin, this);
        RxBindingUtils.clicks(mRlShareFriend, this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData() {
        // Starts cookie sync and drops session cookies so the page opens without earlier session
        // cookies.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();

        WebSettings webSettings = mWvBanner.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true); //适应屏幕
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false); //隐藏zoom控件
        // Exposes DaiJsInterface to page scripts as window.daiBtn; the script injected in
        // onPageFinished calls its getPhone.
        mWvBanner.addJavascriptInterface(new DaiJsInterface(), "daiBtn");
        // Online, the default cache mode is used and the cache is cleared so fresh content loads;
        // offline, cached content is preferred.
        if (DeviceUtils.isNetworkConnected(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            mWvBanner.clearCache(true);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // subscribeOn io and observeOn mainThread deliver onNext on the main thread, where
        // starting activities and finishing are done.
        observable = RxBus.get().register("RxBusBean", RxBusBean.class);
        subscriber = new Subscriber<RxBusBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RxBusBean msg) {
                // Only a message with code 17 that arrives after a buy link was followed opens
                // WebCommonActivity with the user token and closes this screen; all other messages
                // are ignored.
                if (msg.getCode() == 17 && ispay == true) {
                    Intent paySuccess = new Intent(MJB_SplashAdWebActivity.this, WebCommonActivity.class);
                    paySuccess.putExtra("TAG", "paySuccess");
                    paySuccess.putExtra("getUrl", "https://m.shop.example/zhuanti/luckdraw.html?type=znq" + "&user_token=" + SharedPreferMgr.getInstance().getUserBeanInfo().getUser_token());
                    paySuccess.putExtra("gettitle", "幸运大转盘");
                    startActivity(paySuccess);
                    finish();
                }
            }
        };
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

        String ua = mWvBanner.getSettings().getUserAgentString();
        // The app marker and version name are appended to the existing user agent, so the loaded
        // page receives them with each request.
        mWvBanner.getSettings().setUserAgentString(ua + " mjbang_app/owner版本号" + DeviceUtils.getVersionName(getActivity()));
        mWvBanner.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.i("url", "url:" + url);
                // A buy link is not loaded: ispay is set and the cashier opens with the config
                // values. A URL containing the fixed tel string is also absorbed with no action.
                // Both return true, which stops the WebView from navigating.
                if (url.contains("mjbang://buy_Q")) {

                    ispay = true;
                    Intent intent = new Intent(getActivity(), QcodeCashierActivity.class);
                    intent.putExtra("money", price);
                    intent.putExtra("prime_money", old_price);
                    intent.putExtra("ali_pay_switch", mAlipaySwitch);
                    startActivity(intent);
                } else if (url.contains("tel://4000-0000-00")) {

                } else {
                    // Every other URL gets the WebViewClient default behaviour.
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error the WebView is hidden, but later progress callbacks in
                // MyChromeClient can make it visible again.
                mWvBanner.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The injected script assumes the page has an element with class "copy" with that
                // child structure; otherwise the handler is not attached.
                super.onPageFinished(view, url);
                // 将页面上电话链接的点击交给 daiBtn.getPhone 处理
                mWvBanner.loadUrl("javascript:document.getElementsByClassName(\"copy\")[0].children[1].children[1].onclick=function()\n" +
                        "{window.daiBtn.getPhone(document.getElementsByClassName(\"copy\")[0].children[1].children[1].text)}");
            }
        });
        mWvBanner.setWebChromeClient(new MyChromeClient());
        String params;
        if (mStrUrl.contains("?")) {
            params = "&user_token=";
        } else {
            params = "?user_token=";
        }
        // 用户 token 和手机号只经 https 发给自家 H5 页面，外部广告页不带
        if (Uri.parse(Api.BASE_HTML).getHost().equalsIgnoreCase(Uri.parse(mStrUrl).getHost())) {
            mStrUrl = mStrUrl.replaceFirst("(?i)^http:", "https:") + params + SharedPreferMgr.getInstance().getUserBeanInfo().getUser_token() + "&app_version=" + DeviceUtils.getVersionName(getActivity()) + "&mobile=" + mSharedPreferMgr.getUserBeanInfo().getMobile();
        }
        if (mStrUrl.contains("?")) {
            mStrUrl = mStrUrl + "&source=app_banner";
        } else {
            mStrUrl = mStrUrl + "?source=app_banner";
        }

        mWvBanner.loadUrl(mStrUrl);
    }

    /**
     * 请求二维码支付配置信息
     */
    private void getQcodeConfig() {
        // When offline, a toast is shown and no request is made, so the price fields stay unset.
        if (!DeviceUtils.isNetworkConnected(this)) {
            ShowToast("无网络");
        } else {
            Map<String, String> maps = new HashMap<>();
            // The empty map is replaced by the shared common request parameters.
            maps = NetWorkUtils.getCommonRequestParams(getApplicationContext());
            LogUtils.i("MJB_SplashAdWebActivity initQcodeConfigure", "start");
            splashAdWebPresenter.requestQCodeConfigureInfo(maps);
            LogUtils.i("MJB_SplashAdWebActivity initQcodeConfigure", "end");
        }
    }

    @Override
    public void onSuccessQCodeConfigure(BaseBean<QcodeConfigBean> responseBody) {
        // Fields change only when the response passes isTrue; otherwise earlier values are kept.
        if (NetWorkUtils.isTrue(responseBody)) {
            QcodeConfigBean qcodeConfig = responseBody.getData();
            price = qcodeConfig.price;
            old_price = qcodeConfig.old_price;
            mAlipaySwitch = qcodeConfig.alipay;
        }
    }

    @Override
    public void onFailureResponseBody(String message, String errorType) {

    }

    /**
     * Its getPhone opens the dialer prefilled with "tel:" plus the link text from the page;
     * ACTION_DIAL does not place the call itself.
     */
    class DaiJsInterface {
        @JavascriptInterface
        public void getPhone(String phone) {

            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);


        }
    }

    /**
     * Hides the WebView and shows the progress bar while loading, and swaps them when progress
     * reaches 100.
     */
    public class MyChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);

            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
                mWvBanner.setVisibility(View.VISIBLE);
            } else {
                mWvBanner.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    @Override
    public void clicks(View view) {
        // Handles the back button and the two share buttons registered in initView.
        switch (view.getId()) {
            case R.id.btnBack:
                // Steps back through WebView history first, and leaves the screen only when there
                // is none.
                if (mWvBanner.canGoBack()) {
                    mWvBanner.goBack();
                } else {
                    switchToLoginOrMain();
                }
                break;
            case R.id.img_shareWeiXin:
                // Sharing uses the URL captured by shareHelper in initView, not the rewritten
                // mStrUrl.
                if (!StringUtils.isEmpty(mStrUrl)) {
                    shareHelper.share(SHARE_MEDIA.WEIXIN);
                }
                break;
            case R.id.img_shareFriend:
                if (!StringUtils.isEmpty(mStrUrl)) {
                    shareHelper.share(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, the key is consumed here; otherwise switchToLoginOrMain finishes the
        // activity and the event still goes on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWvBanner.canGoBack()) {
                mWvBanner.goBack();
                return true;
            } else {
                switchToLoginOrMain();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 判断用户是否登录了
     */
    private void switchToLoginOrMain() {
        // Routes by login state, then finishes this screen so it does not stay in the back stack,
        // and applies the slide animation.
        if (mSharedPreferMgr.isLogin()) {
            Intent intent = new Intent();
            intent.setClass(this, MJB_MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, MJB_LoginAndRegisterActivity.class);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen's registration from the "RxBusBean" topic, which initData always
        // creates once the activity is set up.
        if (observable != null) {
            RxBus.get().unregister("RxBusBean", observable);
        }
    }
}
