/*
 * Shows a web page in a WebView, using the URL, titles, tag and share flags passed in the starting
 * Intent, and routes the page's links, sharing and payment through native code. initData must read
 * the extras before initView finds the views and getWebView sets up and loads the page.
 * shouldOverrideUrlLoading decides each navigation: it may reload with a channel parameter, open
 * chat, the dialer, a video screen or the system browser, or show a share dialog. After each page
 * loads, injected JavaScript calls the bridge objects to supply share titles and images, and the
 * pay bridge starts a WeChat payment. The share fields are written by bridges, parmas and
 * onSuccessNewsDetail and are read when a share button is clicked.
 */
package com.meldarex.meijia.module.renderings.v;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.R;
import com.meldarex.meijia.interfaces.PayAlipayQcodelistener;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanNewShare;
import com.meldarex.meijia.module.Bean.BeanPayInfo;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.base.MJBangApp;
import com.meldarex.meijia.module.home.p.WebCommonPresenterImpl;
import com.meldarex.meijia.module.mine.contract.NewsDetailContract;
import com.meldarex.meijia.module.mine.p.NewsDetailPresenterImpl;
import com.meldarex.meijia.module.mine.v.ChatActivity;
import com.meldarex.meijia.module.web.LiveVideoActivity;
import com.meldarex.meijia.network.HttpApi;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.BdUtil;
import com.meldarex.meijia.utils.CheckUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.widget.UMengShareDialog;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 样板间页面
 */
public class ModelHomeActivity extends BaseActivity implements View.OnClickListener, BaseView.WebCommonView, NewsDetailContract.View {

    /**
     * Chooses the per-page behaviour: the RxBus subscription, the injected scripts, the share
     * texts and the chat source label. initData overwrites it with the TAG extra, which is null
     * when that extra is missing, so every comparison first checks for null.
     */
    public String mTag = "default";         // 点击跳转不同样式Tag（根据Tag来处理逻辑关系）
    /**
     * Callback from the legacy openFileChooser while an image picker is open. onActivityResult
     * answers it and then clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Callback from onShowFileChooser while an image picker is open. While it is non-null, a
     * second chooser request is refused.
     */
    private ValueCallback<Uri[]> mUploadMessages;
    /**
     * These constants are Intent extra keys, not values; callers put their data under these names
     * and initData reads it back.
     */
    public static final String URL = "getUrl";                     // 点击跳转打开指定Url
    public static final String SHAREURL = "getShareUrl";
    public static final String TITLE = "gettitle";                 // 点击跳转打开指定Url 标题
    public static final String TYJID = "tyjid";
    public static final String SUBTITLE = "getsubtitle";           // 点击跳转打开指定Url 副标题
    public static final String SHAREIMAGE = "shareimageurl";
    public static final String TAG = "TAG";
    /**
     * When the extra under this key is true, initView shows the share bar and wires up both WeChat
     * buttons at startup.
     */
    public static final String IsShare = "isshare";
    public static final String SHOWSHARE = "showShare";             // 是否显示顶部分享按钮
    /**
     * Created only for the tags "experienceHomeShare" and "other". onDestroy unregisters it under
     * the same condition.
     */
    private Observable<RxBusBean> observable;
    private Subscriber subscriber;
    /**
     * Used by the pay bridge to request WeChat payment parameters from the server.
     */
    private HttpApi mHttpApi;
    private LinearLayout mRlShare;
    private RelativeLayout mRlBack;
    private TextView mTvTitle;
    private RelativeLayout btn_weixin, btn_crile;
    private LinearLayout mLlTopLayout, mLlConsultationAction;
    private WebView mWebView;
    private ProgressBar mPbLoad;
    // WebView控件传值部分信息（用于分享部分信息）
    private String mStrUrl = "";                  // 加载WebView的URL
    /**
     * The link used by the crowdfunding share dialog that opens when that page's share URL is
     * intercepted.
     */
    private String mShareUrl = "";                  // 分享的URL
    /**
     * Starts as the TITLE extra. JavaScriptBridgeExperienceHome can replace it with the banner
     * image's alt text. shareDialog puts a fixed prefix in front of it.
     */
    private String mStrTitle = "";                // 分享标题
    private String mStrSubTitle = "";             // 分享子标题
    /**
     * Share image. The imgBridge callbacks set it from page scripts, or onSuccessNewsDetail sets
     * it from the article thumbnail. It stays null until one of them runs.
     */
    private String mImgUrl;                         // 分享图标URL
    /**
     * Built by JavaScriptBridge.getWebInfo from the page's presenter name. shareDialog reads it
     * for the "liveshowshare" tag.
     */
    private String mTitle;                          // 直播分享标题
    private boolean mIsShare = false;             // 是否显示分享按钮
    private boolean showShare;                   //是否需要显示头部分享
    /**
     * Passed to every UMengShareDialog that this screen creates.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * The three finalShare fields are what the WeChat buttons hand to WeiXinShare. For news
     * articles onSuccessNewsDetail fills them; otherwise parmas fills them just before the share.
     */
    private String finalShareTitle = "";
    private String finalShareContent = "";
    private String finalShareUrl = "";
    /**
     * Last intercepted news-article URL. onSuccessNewsDetail derives the share link from it, and
     * onClick uses it to skip parmas.
     */
    private String mLoadUrl;
    private LinearLayout ll_bottomAppointment;
    private TextView tv_appointmentAction;
    /**
     * Defaults to 0 when the extra is absent. It is sent as a decimal string to orderDetailInfo.
     */
    private int tyjid;
    /**
     * Results come back through orderDataSuccess or onFailureResponseBody.
     */
    private BasePresenter.WebCommonPresenter webCommonPresenter;
    /**
     * Set by the pay bridge. The RxBus code 17 handler acts only when it is true, so a code 17
     * event without a prior pay call is ignored.
     */
    private boolean ispay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must come first: initView reads mIsShare, and getWebView loads mStrUrl, and
        // both are only set here.
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the mine-visited flag in shared preferences on every resume of this screen.
        this.mSharedPreferMgr.setMineVistied(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same tag condition as the registration in initData, so only an observable that
        // was actually registered is unregistered.
        if (mTag != null && (mTag.equals("experienceHomeShare") || mTag.equals("other"))) {
            RxBus.get().unregister("RxBusBean", observable);
        }
        // Releases the WebView together with the activity.
        this.mWebView.destroy();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        this.mHttpApi = new HttpApi();
        // getStringExtra returns null for a missing key. This URL is loaded as-is at the end of
        // getWebView.
        this.mStrUrl = intent.getStringExtra(URL);                      // 点击跳转打开指定Url
        this.mShareUrl = intent.getStringExtra(SHAREURL);
        this.mStrTitle = intent.getStringExtra(TITLE);                  // 点击跳转打开指定Url 标题
        this.mTag = getIntent().getStringExtra(TAG);
        // 0 when the caller passed no id.
        this.tyjid = intent.getIntExtra(TYJID, 0);
        this.mIsShare = intent.getBooleanExtra(IsShare, false);
        this.mStrSubTitle = intent.getStringExtra(SUBTITLE);            // 点击跳转打开指定Url 副标题
        this.showShare = intent.getBooleanExtra(SHOWSHARE, false);      // 是否显示顶部分享

        // The activity serves as both context and view for the presenter's callbacks.
        this.webCommonPresenter = new WebCommonPresenterImpl(this, this);
        // Only these two tags listen on the shared "RxBusBean" channel.
        if (mTag != null && (mTag.equals("experienceHomeShare") || mTag.equals("other"))) {
            this.observable = RxBus.get().register("RxBusBean", RxBusBean.class);
            this.subscriber = new Subscriber<RxBusBean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(RxBusBean msg) {
                    // Code 4 is posted by JavaScriptBridgeExperienceHome.getWebInfo after it
                    // stores the banner title; here the visible title text is cleared.
                    if (msg.getCode() == 4) {
                        ModelHomeActivity.this.mTvTitle.setText("");
                    } else if (msg.getCode() == 17 && ispay) {
                        // 支付成功后跳转抽奖页
                        Intent intent = new Intent(ModelHomeActivity.this, ModelHomeActivity.class);
                        // Opens a fresh instance of this activity with the tag "paySuccess" and
                        // then finishes this one. That tag is not one of the subscription tags, so
                        // the new screen does not listen on the bus.
                        intent.putExtra(TAG, "paySuccess");
                        // The lottery page URL carries the signed-in user's token taken from
                        // SharedPreferMgr.
                        intent.putExtra(URL, "https://m.homeapp.example/zhuanti/luckdraw.html?type=znq&user_token=" + SharedPreferMgr.getInstance().getUserBeanInfo().getUser_token());
                        intent.putExtra(TITLE, "幸运大转盘");
                        startActivity(intent);
                        finish();
                    }
                }
            };
            // Subscribes on an IO thread but delivers on the main thread, so onNext can touch
            // views directly.
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }

    @Override
    protected int getLayoutId() {
        // BaseActivity inflates this layout.
        return R.layout.activity_model_home;
    }

    @Override
    protected void initView() {
        // These views exist in every layout state. The share bar and WeChat buttons are looked up
        // only when needed.
        mLlTopLayout = (LinearLayout) findViewById(R.id.ll_top_webcommon);
        mRlBack = (RelativeLayout) findViewById(R.id.btnBack_webcommon);
        mLlConsultationAction = (LinearLayout) findViewById(R.id.ll_consultationAction);
        mRlBack.setOnClickListener(this);
        mLlConsultationAction.setOnClickListener(this);
        // Without the isshare extra, mRlShare stays null until a news-article link is intercepted.
        // That is why onPageFinished checks it for null.
        if (mIsShare) {
            mRlShare = (LinearLayout) findViewById(R.id.btnShare_webcommon);
            mRlShare.setVisibility(View.VISIBLE);
            btn_weixin = (RelativeLayout) findViewById(R.id.btn_weixin);
            btn_weixin.setOnClickListener(this);
            btn_crile = (RelativeLayout) findViewById(R.id.btn_crile);
            btn_crile.setOnClickListener(this);
        }
        this.mTvTitle = (TextView) findViewById(R.id.indicator_webcommon);
        // The title starts empty, and the RxBus code 4 handler clears it again.
        mTvTitle.setText("");
        this.mWebView = (WebView) findViewById(R.id.wv_webcommon);
        this.mPbLoad = (ProgressBar) findViewById(R.id.pb_loading_webcommon);
        this.ll_bottomAppointment = (LinearLayout) findViewById(R.id.ll_bottomAppointment);
        this.tv_appointmentAction = (TextView) findViewById(R.id.tv_appointmentAction);
        // Tapping this button sends the appointment request through webCommonPresenter, using
        // tyjid.
        this.tv_appointmentAction.setText("预约体验");
        this.tv_appointmentAction.setOnClickListener(this);
        // Runs last, so that every view the WebView callbacks touch has already been found.
        getWebView();
    }

    private void getWebView() {
        // createInstance must run before getInstance. Session cookies are then removed each time
        // this screen opens, so each visit starts without the previous session's cookies.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);                //打开页面时， 自适应屏幕
        // Request code 1001 must match the check in onActivityResult, or picked files are never
        // delivered to the page.
        mWebView.setWebChromeClient(new MyChromeClient(this, 1001));
        // Downloads are not saved by the WebView. They are handed to whatever app handles the URL.
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        // Online, the normal cache rules apply. Offline, a cached copy is used even if it is
        // stale, and the network is tried only when no copy exists.
        if (BdUtil.isNetConnected(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(true);
        // The second argument to each addJavascriptInterface call becomes a window property that
        // the injected scripts call, for example window.pay.pay(). Renaming either side breaks
        // those calls.
        mWebView.addJavascriptInterface(new JavaScriptBridge(), "bridge");
        mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "mjbangmethods");
        mWebView.addJavascriptInterface(new JavaScriptBridgeExperienceHome(), "bridgeExperienceHome");
        mWebView.addJavascriptInterface(new JavaScriptImgBridge(), "imgBridge");
        mWebView.addJavascriptInterface(new JavaScriptPayBridge(), "pay");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The branches are tested in order, and the first match wins. A news-article URL
                // contains "wap/news/" and ".html". It shows the share bar and asks the server for
                // the article's share details.
                if (url.contains("wap/news/") && url.contains(".html")) {
                    // Saved before the request, because onSuccessNewsDetail reads it when the
                    // reply arrives.
                    mLoadUrl = url;//保存url

                    mRlShare = (LinearLayout) findViewById(R.id.btnShare_webcommon);
                    mRlShare.setVisibility(View.VISIBLE);
                    btn_weixin = (RelativeLayout) findViewById(R.id.btn_weixin);
                    btn_weixin.setOnClickListener(ModelHomeActivity.this);
                    btn_crile = (RelativeLayout) findViewById(R.id.btn_crile);
                    btn_crile.setOnClickListener(ModelHomeActivity.this);
                    // Extracts the article id. For example, ".../wap/news/123.html" gives the last
                    // segment "123.html"; splitting on "html" gives "123.", and dropping the last
                    // character leaves "123".
                    String[] strings = url.split("/");
                    String[] newsID = strings[strings.length - 1].split("html");
                    String substring = newsID[0].substring(0, newsID[0].length() - 1);


                    NewsDetailContract.Presenter presenter = new NewsDetailPresenterImpl(ModelHomeActivity.this);
                    RequestParams params = new RequestParams();
                    params.put("id", substring);
                    params.put("user_token", SharedPreferMgr.getInstance().getUserBeanInfo().getUser_token());
                    // Asynchronous. onSuccessNewsDetail or onFailedNewsDetail receives the result
                    // later.
                    presenter.requestNewsDetail(params);

                    // Loads the link in this WebView; returning true stops the default navigation,
                    // so the page is not loaded twice.
                    mWebView.loadUrl(url);
                    return true;
                } else if (url.contains("wap/news") && !mIsShare) {
                    mRlShare = (LinearLayout) findViewById(R.id.btnShare_webcommon);
                    mRlShare.setVisibility(View.GONE);
                    mWebView.loadUrl(url);
                    return true;
                } else if (url.equals("http://m.homeapp.example/activity/crowdfunding/APPShare")) {
                    // The crowdfunding share link opens a share dialog with fixed texts and
                    // mShareUrl instead of navigating.
                    UMengShareDialog mDialogUMShare = new UMengShareDialog(ModelHomeActivity.this, ModelHomeActivity.this, mController, "您只需动动手指，就让我离新家又近了一步！", "我正在众筹装修基金，走心捐献，来日定不负情谊！", null, mShareUrl, false, true);
                    mDialogUMShare.show();
                    return true;
                } else if (url.contains("login")) {
                    String mLoginUrl = url + "&channel=app_mjb";
                    mWebView.loadUrl(mLoginUrl);
                    return true;
                } else if (url.equals("http://m.homeapp.example/activity/after-sale/lxkf")) {
                    Intent intent = new Intent();
                    MobclickAgent.onEvent(mMJBActivity, "NewIndexHeadView_Phone");
                    intent.setClass(mMJBActivity, ChatActivity.class);
                    intent.putExtra("userId", "xiaomei");
                    intent.putExtra("chat_activity", "来源首页");
                    startActivity(intent);
                    return true;
                } else if (url.contains("http://m.homeapp.example/activity/invitation-card/APPShare")) {
                    // The invitation-card share link opens a share dialog with fixed texts and the
                    // page's own URL.
                    UMengShareDialog mDialogUMShare = new UMengShareDialog(ModelHomeActivity.this, ModelHomeActivity.this, mController, "我搬新家啦！有事没事都来串门呦~", "万万没想到这么快就住上了新家，论选择装修公司的重要性！", null, mStrUrl, false, true);
                    mDialogUMShare.show();
                    return true;
                } else if (url.contains("http://m.homeapp.example/activity/design")) {
                    // 免费设计，点立即申请
                    mWebView.loadUrl(url);
                    // Design pages load in place, which keeps them in this WebView rather than
                    // reaching the host checks below.
                    return true;
                } else if (url.equals("http://m.jr.jd.com/whitenotechannel/mjbang.html")) {
                    // 分享时添加副标题  刷白条
                    mStrSubTitle = "来乐居坊，装修也能刷白条，利息低至0.5%";
                } else if (url.contains("invitation-card")) {
                    // 请柬期间，分享时添加标题
                    mStrTitle = "我搬新家啦！有事没事都来串门呦~";
                    // This branch and the one before it only change the share texts and do not
                    // return, so the URL then goes through the host checks below.
                    mStrSubTitle = "万万没想到这么快就住上了新家，论选择装修公司的重要性！";
                } else if (url.contains("cn/oauth")) {
                    // These three branches reload the URL with the channel parameter. "?" is used
                    // where the URL is treated as having no query, and "&" where it already has
                    // tgid in the query.
                    String mLoginUrl = url + "?channel=app_mjb";
                    mWebView.loadUrl(mLoginUrl);
                    return true;
                } else if (url.contains("tgid=")) {
                    String mLoginUrl = url + "&channel=app_mjb";
                    mWebView.loadUrl(mLoginUrl);
                    return true;
                } else if (url.contains("cn/partner")) {
                    String mLoginUrl = url + "?channel=app_mjb";
                    mWebView.loadUrl(mLoginUrl);
                    return true;
                } else if (url.contains("tel:")) {
                    // ACTION_DIAL opens the dialer with the number filled in, without placing the
                    // call.
                    if (url != null && !url.equals("")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data;
                        if (url.contains("tel:")) {
                            data = Uri.parse(url);
                        } else {
                            data = Uri.parse("tel:" + url);
                        }
                        intent.setData(data);
                        startActivity(intent);
                    }
                    return true;
                } else if (url.contains("mjbang://buy_Q")) {
                    // This custom scheme calls the pay bridge through JavaScript instead of
                    // navigating.
                    mWebView.loadUrl("javascript:window.pay.pay()");
                    return true;
                }
                // Null for URLs without a host, for example non-hierarchical ones. The next checks
                // treat a null host as not external.
                String host = Uri.parse(url).getHost();
                // Live-video links open in LiveVideoActivity, which receives the URL under "url".
                if (url.contains("jia.360.cn")) {
                    Intent intent = new Intent(ModelHomeActivity.this, LiveVideoActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("http") && host != null && !host.endsWith(".example")
                        && !host.equals(Uri.parse(mStrUrl).getHost())) {
                    // 本页挂着支付等 JS 接口，只加载自家（.example 下）或本页打开时那个网站的页面，别家的页面交给系统浏览器
                    try {
                        // An http(s) link opens in the system browser when its host neither ends
                        // in ".example" nor equals the host of the starting URL. For example,
                        // starting on a.example, a link to b.org opens outside. If no app can view
                        // it, the exception is swallowed and the tap does nothing.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                    }
                    return true;
                } else {
                    // Everything else is left to the default client, which lets the WebView load
                    // the URL itself.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              String url) {
                // Requests are not altered.
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Hides the WebView when a load fails.
                mWebView.setVisibility(View.INVISIBLE);//如果加载失败，则隐藏webview
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // On news list pages, which have no ".html", the share bar is hidden unless the
                // caller asked for it.
                if (url.contains("wap/news") && !url.contains(".html")) {
                    if (mRlShare != null && !mIsShare) {
                        mRlShare.setVisibility(View.GONE);
                    }
                }
                // The Displaydiv call does nothing itself. The hiding happens while its argument
                // is evaluated, because that argument assigns display='none' to the first
                // "live-fix " element. It runs when there is no TITLE extra, or when the title is
                // neither "装修直播" nor "新房装修".
                if (getIntent().getStringExtra(TITLE) == null) {
                    mWebView.loadUrl("javascript:window.mjbangmethods.Displaydiv(document.getElementsByClassName('live-fix ')[0].style.display='none');");
                } else if (!getIntent().getStringExtra(TITLE).equals("装修直播") && !getIntent().getStringExtra(TITLE).equals("新房装修")) {
                    mWebView.loadUrl("javascript:window.mjbangmethods.Displaydiv(document.getElementsByClassName('live-fix ')[0].style.display='none');");
                }
                // For "experienceHomeShare", the banner image's alt text is sent to
                // bridgeExperienceHome. That bridge stores it as mStrTitle and posts code 4.
                if (mTag != null && !mTag.equals("")) {
                    // 常规样式处理
                    if (mTag.equals("experienceHomeShare")) {
                        // 样式图分享, 获得分享标题
                        mWebView.loadUrl("javascript:window.bridgeExperienceHome.getWebInfo( document.querySelector('.banner img').alt)");
                    }
                }
                // The banner image URL becomes the share image through imgBridge.getImgInfo.
                if (mTag != null && mTag.equals("experienceHomeShare")) {
                    // 样式图分享, 获得分享标题图片
                    mWebView.loadUrl("javascript:window.imgBridge.getImgInfo( document.querySelector('.banner img').src)");
                } else if (mTag != null && mTag.equals("liveshowshare")) {
                    // For live-show pages, the first child of the header banner supplies the share
                    // image.
                    mWebView.loadUrl("javascript:window.imgBridge.getImgInfo( document.getElementsByClassName(\"live-headerBanner live-lazy\")[0].children[0].src)");
                }
                if (url.contains("newqcode-pay")) {
                    // Replaces the page's #pay click handler, so that tapping it starts the native
                    // WeChat payment instead of the page's own action.
                    mWebView.loadUrl("javascript:document.getElementById(\"pay\").onclick=function(){window.pay.pay()}");
                }
                // The "live" tag reads the same header banner image as "liveshowshare".
                if (!CheckUtil.isStringEmpty(mTag) && mTag.equals("live")) {
                    mWebView.loadUrl("javascript:window.imgBridge.getImgInfo(document.getElementsByClassName(\"live-headerBanner live-lazy\")[0].children[0].src)");
                }
            }
        });
        // Loaded only after every client and bridge is attached, so the first page already goes
        // through all the callbacks above.
        mWebView.loadUrl(mStrUrl);
    }


    @Override
    public void orderDataSuccess(BaseBean<String> data) {
        // Closes the progress dialog opened by the appointment click. Status 200 shows the
        // returned data text; any other status shows the server message.
        ProgressDialogUtil.dismiss();
        if (data.getStatus() == 200) {
            BdToastUtil.show(data.getData());
        } else {
            BdToastUtil.show(data.getMessage());
        }
    }

    @Override
    public void onFailureResponseBody(String message, String errorType) {
        // Any network failure of the appointment request shows a generic message.
        ProgressDialogUtil.dismiss();
        BdToastUtil.show("网络异常");
    }

    /**
     * 获取分享详情
     */
    @Override
    public void onSuccessNewsDetail(BeanNewShare newShare) {
        // Builds the article's share link from mLoadUrl. For example, ".../wap/news/123.html"
        // gives contentUrl "123.html" and splitKey "123.". Splitting the URL on that key leaves
        // ".../wap/news/", so the link becomes ".../wap/news/share/123.html?tgid=<user id>".
        finalShareTitle = newShare.getTitle();
        finalShareContent = newShare.getDescription();
        String[] strings = mLoadUrl.split("/");
        String contentUrl = strings[strings.length - 1];
        String splitKey = contentUrl.split("html")[0];
        // split treats splitKey as a regular expression, so the trailing "." matches any single
        // character.
        String[] split = mLoadUrl.split(splitKey);
        String baseURL = split[0];
        String shareUrl = baseURL + "share/" + contentUrl;
        String memberId = "" + SharedPreferMgr.getInstance().getUserBeanInfo().getId();
        String shareUrl1 = "?tgid=" + memberId;
        // When the URL already carries "?channel=app_mjb", the tgid parameter takes its place
        // instead of being appended.
        if (shareUrl.contains("?channel=app_mjb")) {
            shareUrl = shareUrl.replace("?channel=app_mjb", shareUrl1);
        } else {
            shareUrl = shareUrl + shareUrl1;
        }
        finalShareUrl = shareUrl;
        // The thumbnail replaces any image that the page bridges set earlier.
        mImgUrl = newShare.getThumb();

    }

    @Override
    public void onFailedNewsDetail(int errCode, String errMsg) {
        // Only a toast is shown, and the share fields keep their previous values.
        BdToastUtil.show(errMsg);
    }

    // 文件选择结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the file-chooser request code is handled here. Other codes fall through to the
        // clearing at the end.
        if (requestCode == 1001) {
            // Null when the user cancelled or the picker returned no data. The waiting page still
            // receives this null, so it can finish its upload.
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();

            // At most one of the two callbacks is set at a time, depending on which chooser entry
            // point the WebView used.
            if (null != mUploadMessage) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;

            } else if (null != mUploadMessages) {// android5.0+ 才有該回掉
                // The array callback receives null on cancel and a one-element array when a file
                // was picked.
                try {
                    if (result == null) {// 取消
                        mUploadMessages.onReceiveValue(null);
                    } else {
                        mUploadMessages.onReceiveValue(new Uri[]{result});
                    }
                    mUploadMessages = null;

                } catch (Exception e) {
                }
            } else {
                // Nothing was waiting, so there is nothing to clear.
                return;
            }
        }

        // Reached for other request codes and after a delivery. Both pending callbacks are dropped
        // here.
        mUploadMessage = null;
        mUploadMessages = null;
    }

    /**
     * Shows loading progress and opens an image picker for the page's file inputs. The picker is
     * started through the stored activity with the stored request code, so results return to this
     * activity's onActivityResult.
     */
    public class MyChromeClient extends WebChromeClient {
        private Activity mActivity;
        private int mRequestCode;

        public MyChromeClient(Activity activity, int requestCode) {
            this.mActivity = activity;
            this.mRequestCode = requestCode;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The WebView stays invisible until progress reaches 100, and the progress bar is
            // shown in the meantime.
            mPbLoad.setProgress(newProgress);
            if (newProgress == 100) {
                mPbLoad.setVisibility(View.INVISIBLE);
                mWebView.setVisibility(View.VISIBLE);
            } else {
                mWebView.setVisibility(View.INVISIBLE);
                mPbLoad.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Returns false while a picker is already open, so the second request is refused
            // instead of replacing the pending callback.
            if (mUploadMessages != null) {
                return false;
            }
            mUploadMessages = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            // Only images are offered, whatever the page's accept attribute or fileChooserParams
            // ask for.
            i.setType("image/*");
            mActivity.startActivityForResult(Intent.createChooser(i, "文件选择"), mRequestCode);

            return true;
        }

        /**
         * Legacy entry point that older WebView versions call by name. The one- and three-argument
         * overloads forward to it, and a second call is ignored while one is pending.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            if (mUploadMessage != null) {
                return;
            }
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            mActivity.startActivityForResult(Intent.createChooser(i, "文件选择"), mRequestCode);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            this.openFileChooser(uploadMsg, "");
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            this.openFileChooser(uploadMsg, acceptType);
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        /**
         * Default handling: no new window is created here, even though multiple windows are
         * enabled.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture,
                    resultMsg);
        }
    }

    /**
     * Hands any download URL to an app that can view it. If none exists, the download is silently
     * ignored.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles all of this screen's clickable views.
        switch (v.getId()) {
            // On a news article, the fields filled by onSuccessNewsDetail are shared as they are.
            // Otherwise parmas rebuilds them first. If the article reply has not arrived yet, the
            // previous values, or empty strings, are shared.
            case R.id.btn_weixin:
                if (!CheckUtil.isStringEmpty(mLoadUrl) && mLoadUrl.contains("wap/news/") && mLoadUrl.contains(".html")) {
                    WeiXinShare(this, WEIXINSHARE, finalShareTitle, finalShareContent, mImgUrl, finalShareUrl);
                } else {
                    parmas();
                    WeiXinShare(this, WEIXINSHARE, finalShareTitle, finalShareContent, mImgUrl, finalShareUrl);
                }
                break;
            // The progress dialog stays up until orderDataSuccess or onFailureResponseBody
            // dismisses it.
            case R.id.tv_appointmentAction:
                ProgressDialogUtil.show(this);
                this.webCommonPresenter.orderDetailInfo(tyjid + "");
                break;
            // Same as the WeChat button, but WEIXINCIRCLE is passed as the target.
            case R.id.btn_crile:
                if (!CheckUtil.isStringEmpty(mLoadUrl) && mLoadUrl.contains("wap/news/") && mLoadUrl.contains(".html")) {
                    WeiXinShare(this, WEIXINCIRCLE, finalShareTitle, finalShareContent, mImgUrl, finalShareUrl);
                } else {
                    parmas();
                    WeiXinShare(this, WEIXINCIRCLE, finalShareTitle, finalShareContent, mImgUrl, finalShareUrl);
                }
                break;
            // Steps back through the WebView history first, and leaves the screen only when there
            // is none.
            case R.id.btnBack_webcommon:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    goBack();
                }
                break;
            case R.id.btnShare_webcommon:
                // For live shows, the page is asked for the presenter's avatar and name.
                // JavaScriptBridge.getWebInfo then opens the share dialog; other tags open it
                // directly.
                if (mTag != null && mTag.equals("liveshowshare")) {
                    mWebView.loadUrl("javascript:window.bridge.getWebInfo( document.querySelector('.live-headerPortrait img').src,document.querySelector('.live-headerInfo strong').textContent);"); // 样式图分享, 获得分享标题
                } else {
                    shareDialog();
                }
                break;
            case R.id.ll_consultationAction:
                // 点击咨询
                Intent intent = new Intent();
                intent.setClass(mMJBActivity, ChatActivity.class);
                intent.putExtra("userId", "xiaomei");
                MobclickAgent.onEvent(mMJBActivity, "NewHomeSubInclusiveActivity_Consultation");
                intent.putExtra("chat_activity", "来源样板家页面");
                // These three tags overwrite the chat source label set just above.
                if (mTag != null && !mTag.equals("") && (mTag.equals("free_measurehouse") || mTag.equals("free_lookhouse") || mTag.equals("softDesign"))) {
                    intent.putExtra("chat_activity", "来源首页");
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * 分享初始
     */
    private void parmas() {
        // Sets the default share texts and link, then lets the tag override them. A tag not listed
        // here keeps the defaults. Called only from the WeChat buttons, and only when the current
        // page is not a news article.
        finalShareTitle = "我的美家刚刚落成，欢迎预约参观呦~";
        finalShareContent = mStrSubTitle;
        finalShareUrl = mStrUrl;
        if (mTag != null && !mTag.equals("")) {
            // 常规样式处理
            if (mTag.equals("free_lookhouse")) {
                // 免费查看装修预算
                MobclickAgent.onEvent(mMJBActivity, "free_lookhouse");
                // The free-service share links are built from html_BaseUrl and fixed paths,
                // instead of the page URL.
                finalShareUrl = com.meldarex.meijia.widget.HttpApi.html_BaseUrl + "/activity/free-service/checkDesign?" + "&source=0_check_app";
            } else if (mTag.equals("free_measurehouse")) {
                // 免费量房
                MobclickAgent.onEvent(mMJBActivity, "free_measurehouse");
                finalShareUrl = com.meldarex.meijia.widget.HttpApi.html_BaseUrl + "/activity/free-service/design?id=0&is_app=1&source=0_design_app";
            } else if (mTag.equals("free_allhouse")) {
                // 免费全屋设计
                MobclickAgent.onEvent(mMJBActivity, "free_allhouse");
                finalShareUrl = com.meldarex.meijia.widget.HttpApi.html_BaseUrl + "/activity/free-service/soft-design?id=0&is_app=1&source=0_soft_design_app";
            } else if (mTag.equals("liveshowshare")) {
                MobclickAgent.onEvent(mMJBActivity, "liveshowshare");
                finalShareTitle = "说起“直播劳模”，我只服乐居坊的家装工人！";
                finalShareContent = "24小时工地全程直播，很多人都在强势围观他们匠心筑造精装美家。";
            } else if (mTag.equals("vip")) {
                // Uses the "ShareTitle" extra, which is null if the caller did not set it.
                finalShareTitle = getIntent().getStringExtra("ShareTitle");
            } else if (mTag.equals("design_scheme")) {
                finalShareTitle = "我家的设计方案出来了！";
                finalShareContent = "我在乐居坊申请了免费全屋效果图设计，快来给我点赞哦";
                finalShareUrl = mWebView.getUrl();
            } else if (mTag.equals("walletActivity")) {
                MobclickAgent.onEvent(getActivity(), "NewIndexHeadView_Loan");
                finalShareTitle = "100%中奖！乐居坊双11，万份豪礼免费领，幸运大转盘，千年等一回，还不快戳>>";
                finalShareContent = "互联网透明装修，888元/平，一线主材，40天工期，年轻人的装修选择!";
            } else if (mTag.equals("loan")) {
                MobclickAgent.onEvent(getActivity(), "LOAN_MJB");
                finalShareTitle = "装修钱不够？刷白条快速补血！利息低至0.5%";
                finalShareContent = "在线申请，高额放款，自由分期，还款无压力！";
            } else if (mTag.equals("experienceHomeShare")) {
                // Stores the tag in preferences before sharing.
                mSharedPreferMgr.setShareTag(mTag);
                MobclickAgent.onEvent(getActivity(), "EXPERIENCE_HOME_SHARE");
                finalShareTitle = "我的美家刚刚落成，欢迎预约参观呦~";
                finalShareContent = "新房装修别蒙圈，且让过来人指点一二！";
                // Removes the channel parameter, so "x?channel=app_mjb" becomes "x".
                if (finalShareUrl.contains("?channel=app_mjb")) {
                    finalShareUrl = finalShareUrl.replace("?channel=app_mjb", "").trim();
                }
            } else if (mTag.equals("live")) {
                finalShareTitle = "独家爆料！我家装修到这个阶段了，点此进入施工现场。";
                finalShareContent = "随时随地看直播，掌上监工，坐享其成，就是这么任性~";
                if (finalShareUrl.contains("?channel=app_mjb")) {
                    finalShareUrl = finalShareUrl.replace("?channel=app_mjb", "").trim();
                }
            }
        }
    }

    /**
     * 分享弹框
     */
    private void shareDialog() {
        // These locals have the same names as the fields and hide them, so this dialog never
        // changes the values that the WeChat buttons share.
        String finalShareImgUrl = "";
        String finalShareTitle = "【乐居坊】 " + mStrTitle;
        String finalShareContent = mStrSubTitle;
        String finalShareUrl = mStrUrl;
        // Any festival URL that carries a user token is shared as the fixed festival page without
        // the token.
        if (finalShareUrl.contains("zhuanti/festival.html?user_token")) {
            finalShareUrl = "http://m.homeapp.example/zhuanti/festival.html";
        }
        if (mTag != null && !mTag.equals("")) {
            // 常规样式处理
            if (mTag.equals("free_lookhouse")) {
                // 免费查看装修预算
                MobclickAgent.onEvent(mMJBActivity, "free_lookhouse");
                finalShareUrl = com.meldarex.meijia.widget.HttpApi.html_BaseUrl + "/activity/free-service/checkDesign?" + "&source=0_check_app";
            } else if (mTag.equals("free_measurehouse")) {
                // 免费量房
                MobclickAgent.onEvent(mMJBActivity, "free_measurehouse");
                finalShareUrl = com.meldarex.meijia.widget.HttpApi.html_BaseUrl + "/activity/free-service/design?id=0&is_app=1&source=0_design_app";
            } else if (mTag.equals("free_allhouse")) {
                // 免费全屋设计
                MobclickAgent.onEvent(mMJBActivity, "free_allhouse");
                finalShareUrl = com.meldarex.meijia.widget.HttpApi.html_BaseUrl + "/activity/free-service/soft-design?id=0&is_app=1&source=0_soft_design_app";
            } else if (mTag.equals("liveshowshare")) {
                MobclickAgent.onEvent(mMJBActivity, "liveshowshare");
                // Set by JavaScriptBridge.getWebInfo just before this runs on the UI thread.
                finalShareTitle = mTitle;
            } else if (mTag.equals("vip")) {
                finalShareTitle = getIntent().getStringExtra("ShareTitle");
            } else if (mTag.equals("design_scheme")) {
                finalShareTitle = "我家的设计方案出来了！";
                finalShareContent = "我在乐居坊申请了免费全屋效果图设计，快来给我点赞哦";
                finalShareUrl = mWebView.getUrl();
            } else if (mTag.equals("walletActivity")) {
                MobclickAgent.onEvent(getActivity(), "NewIndexHeadView_Loan");
                finalShareTitle = "100%中奖！乐居坊双11，万份豪礼免费领，幸运大转盘，千年等一回，还不快戳>>";
                finalShareContent = "互联网透明装修，777元/平，一线主材，40天工期，年轻人的装修选择!";
            } else if (mTag.equals("loan")) {
                MobclickAgent.onEvent(getActivity(), "LOAN_MJB");
                finalShareTitle = "来乐居坊，装修也能刷白条，利息低至0.5%";
                finalShareContent = "在线申请装修贷款，自由分期，还款无压力";
            } else if (mTag.equals("experienceHomeShare")) {
                mSharedPreferMgr.setShareTag(mTag);
                MobclickAgent.onEvent(getActivity(), "EXPERIENCE_HOME_SHARE");
                finalShareTitle = "我的美家刚刚落成，欢迎围观呦~";
                finalShareContent = "实在是太开心了！只花了40天，就住上了新家。";
            } else if (mTag.equals("viewAll")) {
                // "viewAll" is the only tag that supplies a share image, taken from the "imgUrl"
                // extra.
                finalShareTitle = getIntent().getStringExtra("ShareTitle");
                finalShareImgUrl = getIntent().getStringExtra("imgUrl");
            }
        }

        UMengShareDialog mDialogUMShare;
        // A null or empty image URL is passed to the dialog as null.
        if (finalShareImgUrl != null && !finalShareImgUrl.equals("")) {
            mDialogUMShare = new UMengShareDialog(this, this, mController, finalShareTitle, finalShareContent, finalShareImgUrl, finalShareUrl, false, true);
        } else {
            finalShareImgUrl = null;
            mDialogUMShare = new UMengShareDialog(this, this, mController, finalShareTitle, finalShareContent, finalShareImgUrl, finalShareUrl, false, true);
        }
        mDialogUMShare.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key steps back through the WebView history like the back button does,
        // but when there is none it calls finish directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                finish();
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    class JavaScriptPayBridge {
        @JavascriptInterface
        public void pay() {
            // JavaScript calls this method on a WebView background thread, which is why the UI
            // work below is posted with runOnUiThread.
            Logger.e("原生支付");
            // Set before the payment starts, so the RxBus code 17 that follows is handled as a
            // payment success.
            ispay = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                        ProgressDialogUtil.show(ModelHomeActivity.this);
                        MobclickAgent.onEvent(ModelHomeActivity.this, "ReservationServiceActivity_Click_Pay_WeiXin");

                        MJBangApp app = mMJBangApp;
                        // Without WeChat installed, the progress dialog is closed and no request
                        // is made.
                        if (!MJBangApp.iwxapi.isWXAppInstalled()) {
                            ProgressDialogUtil.dismiss();
                            BdToastUtil.show("请先安装微信");
                        } else {
                            ProgressDialogUtil.show(ModelHomeActivity.this);
                            mHttpApi.getPayWeixinQcode(ModelHomeActivity.this, new PayAlipayQcodelistener() {

                                @Override
                                public void getSuccessful(BeanPayInfo payInfoBean) {
                                    ProgressDialogUtil.dismiss();
                                    // 根据服务端返回的参数，通过微信API发起支付请求
                                    if (payInfoBean != null) {
                                        if (payInfoBean instanceof BeanPayInfo) { // 微信支付

                                            // The link holds a JSON object with seven string
                                            // fields. If any field is missing, getString throws,
                                            // the exception is only printed, and no payment
                                            // request is sent.
                                            String payInfo = payInfoBean.getLink();
                                            try {
                                                JSONObject jsonObject = new JSONObject(payInfo);
                                                String appid = jsonObject.getString("appid");//应用ID
                                                String noncestr = jsonObject.getString("noncestr");//随机字符串
                                                String package_ = jsonObject.getString("package");
                                                String partnerid = jsonObject.getString("partnerid");//商户号
                                                String prepayid = jsonObject.getString("prepayid");//预支付交易会话标志
                                                String timestamp = jsonObject.getString("timestamp");//时间戳
                                                String sign = jsonObject.getString("sign");//签名

                                                // A WeChat API instance is created and registered
                                                // with the appid returned by the server, not a fixed
                                                // one, before the request is sent.
                                                IWXAPI api = WXAPIFactory.createWXAPI(ModelHomeActivity.this, null);
                                                api.registerApp(appid);

                                                PayReq req = new PayReq();
                                                req.appId = appid;
                                                req.partnerId = partnerid;
                                                req.prepayId = prepayid;
                                                req.packageValue = package_;
                                                req.nonceStr = noncestr;
                                                req.timeStamp = timestamp;
                                                req.extData = "reservation";
                                                req.sign = sign;
                                                api.sendReq(req);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void getFail(int stasues, String msg) {
                                    // Shows the server's failure message and closes the progress
                                    // dialog.
                                    ShowToast(msg);
                                    ProgressDialogUtil.dismiss();
                                }
                            });
                        }
                }
            });
        }
    }

    /**
     * WebView 传值
     */
    class JavaScriptImgBridge {
        @JavascriptInterface
        public void getImgInfo(String shareImgUrl) {
            // Null or empty values are ignored, so a previously found image is kept.
            if (shareImgUrl == null || shareImgUrl.equals("")) {
                return;
            }
            mImgUrl = shareImgUrl;
        }
    }

    final class InJavaScriptLocalObj {
        /**
         * Empty, but it must exist so that calls to window.mjbangmethods from the page resolve.
         * The injected hiding script does its work while its argument is evaluated.
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void Displaydiv(String data) {
            // 页面脚本调用，无需处理
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void shareCard() {
            // 页面脚本调用，无需处理
        }
    }

    /**
     * WebView 传值
     */
    class JavaScriptBridge {
        @JavascriptInterface
        public void getWebInfo(String shareImgUrl, String title) {
            // The title is the page's name plus a fixed string resource. The dialog is opened on
            // the UI thread, because bridge calls arrive on another thread.
            mTitle = title + getResources().getString(R.string.share_live_h5_title);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareDialog();
                }
            });
        }

    }

    class JavaScriptBridgeExperienceHome {
        @JavascriptInterface
        public void getWebInfo(String shareTitle) {
            // Stores the banner title for shareDialog, then posts code 4 on the shared bus. Only
            // the subscription from initData clears the title TextView in response.
            mStrTitle = shareTitle;
            RxBusBean rxBusBean = new RxBusBean();
            rxBusBean.setCode(4);
            RxBus.get().post("RxBusBean", rxBusBean);
        }
    }
}
