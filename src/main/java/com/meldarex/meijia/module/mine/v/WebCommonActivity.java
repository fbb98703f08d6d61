/*
 * Hosts an H5 page in a WebView and connects it to native features: sharing, WeChat payment, image
 * picking, chat and booking an appointment. initData reads the URL, title, tag and share flags
 * from the Intent. initView then binds the views, and getWebView configures the WebView, registers
 * six JavaScript interfaces and loads the URL. CommonWebClient routes each navigation by URL
 * pattern, and after every page load it injects scripts that call back into those interfaces. The
 * interfaces fill the share fields that the WeChat buttons and share dialogs read. For the tags
 * "experienceHomeShare" and "other", an RxBus subscription carries events back to the main thread.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.meldarex.meijia.module.home.p.WebCommonPresenterImpl;
import com.meldarex.meijia.module.mine.contract.NewsDetailContract;
import com.meldarex.meijia.module.mine.p.NewsDetailPresenterImpl;
import com.meldarex.meijia.module.web.LiveVideoActivity;
import com.meldarex.meijia.network.HttpApi;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.BdUtil;
import com.meldarex.meijia.utils.CheckUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.widget.UMengShareDialog;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通用 H5 页面
 */
public class WebCommonActivity extends BaseActivity implements View.OnClickListener, BaseView.WebCommonView, NewsDetailContract.View {

    public static final String LOGTAG = "WebCommonActivity";

    /**
     * Intent extra keys. Callers put values under these keys and initData reads them back.
     */
    public static final String URL = "getUrl";
    public static final String TITLE = "gettitle";//标题
    public static final String SHAREURL = "getShareUrl";//分享链接
    public static final String TAG = "TAG";//标签
    public static final String IsShare = "isshare";//是否分享
    public static final String SUBTITLE = "getsubtitle";
    public static final String SHOWSHARE = "showShare";//判断页面的分享按钮是否显示
    public static final String SHAREIMAGE = "shareimageurl";

    /**
     * Picks per-page behaviour: share text, whether RxBus is subscribed, and which scripts run
     * after load. initData overwrites the default with the TAG extra, so it can be null, and every
     * check tests for null first.
     */
    public  String mTag = "default";
    /**
     * Start URL. It is loaded first, supplies the default share link in parmas and shareDialog,
     * and its host is the one foreign host CommonWebClient lets the WebView open itself.
     */
    private String mStrUrl = "";
    /**
     * Link for the crowdfunding share dialog opened from CommonWebClient; this is the only place
     * it is read.
     */
    private String mShareUrl = "";//h5分享的链接
    private String mStrTitle = "";
    private String mStrSubTitle = "";
    /**
     * From the isshare extra. It sets the share button's first visibility, and when true it stops
     * news list pages from hiding that button.
     */
    private boolean mIsShare = false;
    private boolean showShare;
    private RelativeLayout btn_weixin;
    private RelativeLayout btn_crile;

    private WebView mWebView;
    private TextView mTvTitle;
    private RelativeLayout mRlBack;
    private LinearLayout mRlShare;

    private ProgressBar mPbLoad;
    private LinearLayout mLlTopLayout;

    /**
     * Pending callback for the one-Uri openFileChooser path. onActivityResult answers it and
     * clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback for onShowFileChooser. While it is non-null, a second chooser request is
     * refused.
     */
    private ValueCallback<Uri[]> mUploadMessages;
    private HttpApi mHttpApi;
    private BasePresenter.WebCommonPresenter webCommonPresenter;
    /**
     * Set to true by the pay bridge and never reset here. It gates the code-17 RxBus redirect to
     * the lucky-draw page.
     */
    private boolean ispay;

    private LinearLayout ll_bottomAppointment;
    private TextView tv_appointmentAction;

    //分享相关
    private Observable<RxBusBean> observable;
    private Subscriber subscriber;
    /**
     * Social service handed to every UMengShareDialog built here.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * Share image. It is filled by the image bridge, the share-content bridge or the news detail
     * result, and passed to WeiXinShare.
     */
    private String mImgUrl;
    /**
     * Live-show share title built by JavaScriptBridge.getWebInfo and read by shareDialog for the
     * "liveshowshare" tag.
     */
    private String mTitle;

    private LinearLayout mLlConsultationAction;

    /**
     * JavaScript interface methods are not called on the main thread, so TjYjJsBridge posts here
     * to change the share button. The handler is built during activity construction, so it runs on
     * the main looper. what 0 shows the button and what 1 hides it.
     */
    private Handler myHandler = new Handler() {

        @Override
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 0:
                    mRlShare.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mRlShare.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must come first because initView reads mIsShare and mStrTitle, and getWebView
        // loads mStrUrl.
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets a shared-preference flag each time the page returns to the foreground.
        mSharedPreferMgr.setMineVistied(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same tag test as in initData, so unregister is only called when an observable was
        // registered.
        if (mTag != null && (mTag.equals("experienceHomeShare") || mTag.equals("other"))) {
            RxBus.get().unregister("RxBusBean", observable);
        }
        // Releases the WebView's native resources when the activity goes away.
        mWebView.destroy();
        Log.e(LOGTAG,"onDestroy");
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mHttpApi = new HttpApi();
        mStrUrl = intent.getStringExtra(URL);
        Log.e("testgaga", mStrUrl);
        mShareUrl = intent.getStringExtra(SHAREURL);
        mStrTitle = intent.getStringExtra(TITLE);
        // Replaces the "default" tag with the extra; it is null when the caller gave no tag.
        mTag = intent.getStringExtra(TAG);
        mIsShare = intent.getBooleanExtra(IsShare, false);
        mStrSubTitle = intent.getStringExtra(SUBTITLE);
        showShare = intent.getBooleanExtra(SHOWSHARE, false);
        webCommonPresenter = new WebCommonPresenterImpl(this, this);

        // Only these two tags subscribe to "RxBusBean"; onDestroy repeats this exact test when
        // unregistering.
        if (mTag != null && (mTag.equals("experienceHomeShare") || mTag.equals("other"))) {
            observable = RxBus.get().
                    register("RxBusBean", RxBusBean.class);
            subscriber = new Subscriber<RxBusBean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(RxBusBean msg) {
                    // Code 4 is posted by JavaScriptBridgeExperienceHome after it stores the page
                    // title in mStrTitle. The title view is set here because this runs on the main
                    // thread.
                    if (msg.getCode() == 4) {
                        mTvTitle.setText(mStrTitle);
                    } else if (msg.getCode() == 17 && ispay) {
                        Intent intent = new Intent(WebCommonActivity.this, WebCommonActivity.class);
                        intent.putExtra(TAG, "paySuccess");
                        intent.putExtra(URL,"https://m.homesite.example/zhuanti/luckdraw.html?type=znq&user_token="
                                + SharedPreferMgr.getInstance().getUserBeanInfo().getUser_token());
                        intent.putExtra(TITLE, "幸运大转盘");
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                }
            };
            // observeOn(mainThread) makes onNext run where views may be touched, even when the
            // event was posted from a bridge thread.
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webcommon;
    }

    @Override
    protected void initView() {
        mLlTopLayout = (LinearLayout) findViewById(R.id.ll_top_webcommon);
        mRlBack = (RelativeLayout) findViewById(R.id.btnBack_webcommon);
        mLlConsultationAction = (LinearLayout) findViewById(R.id.ll_consultationAction);
        mRlBack.setOnClickListener(this);
        mLlConsultationAction.setOnClickListener(this);
        mRlShare = (LinearLayout) findViewById(R.id.btnShare_webcommon);
        btn_weixin = (RelativeLayout) findViewById(R.id.btn_weixin);
        btn_weixin.setOnClickListener(this);
        btn_crile = (RelativeLayout) findViewById(R.id.btn_crile);
        btn_crile.setOnClickListener(this);
        // First visibility only. CommonWebClient and TjYjJsBridge may show or hide the share
        // button later.
        if (mIsShare) {
            mRlShare.setVisibility(View.VISIBLE);
        } else {
            mRlShare.setVisibility(View.GONE);
        }

        mTvTitle = (TextView) findViewById(R.id.indicator_webcommon);
        mTvTitle.setText(mStrTitle);
        mWebView = (WebView) findViewById(R.id.wv_webcommon);
        mPbLoad = (ProgressBar) findViewById(R.id.pb_loading_webcommon);

        ll_bottomAppointment = (LinearLayout) findViewById(R.id.ll_bottomAppointment);
        tv_appointmentAction = (TextView) findViewById(R.id.tv_appointmentAction);
        tv_appointmentAction.setText("立即预约");
        // The appointment bar stays visible only when "appoint" is true and a non-empty "id" extra
        // exists; otherwise it is hidden and gets no click listener.
        if (getIntent().getBooleanExtra("appoint", false) && getIntent().getStringExtra("id") != null && !getIntent().getStringExtra("id").equals("")) {
            tv_appointmentAction.setOnClickListener(this);
        } else {
            ll_bottomAppointment.setVisibility(View.GONE);
        }
        getWebView();
    }

    private void getWebView() {

        // Starts cookie syncing, then drops session cookies, so each opening of this page begins
        // without session-only cookies.
        CookieSyncManager.createInstance(this);  //Create a singleton CookieSyncManager within a context
        CookieSyncManager.getInstance().startSync(); // sync the cookie manager
        CookieManager cookieManager = CookieManager.getInstance(); // the singleton cookie manager

        cookieManager.removeSessionCookie();// 移除

        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // Request code 1001 must match the check in onActivityResult, or picked files never reach
        // the page.
        mWebView.setWebChromeClient(new MyChromeClient(this, 1001));
        mWebView.setDownloadListener(new MyWebViewDownLoadListener(this));
        mWebSettings.setSupportZoom(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSupportMultipleWindows(true);

        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        // Online, the cache follows normal HTTP rules; offline, cached copies are used even when
        // stale, so pages seen before can still open.
        if (BdUtil.isNetConnected(this)) {
            mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//默认的cache模式
        } else {
            mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存
        }
        // 设置可以显示垂直滚动条
        mWebView.setVerticalScrollBarEnabled(true);
        // 设置可以显示水平滚动条
        mWebView.setHorizontalScrollBarEnabled(true);
        //定义JS接口桥梁
        mWebView.addJavascriptInterface(new JavaScriptBridge(), "bridge");
        // The second argument is the global name that injected scripts use, for example
        // window.mjbangmethods or window.pay; renaming one breaks the matching javascript: URLs
        // below.
        mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "mjbangmethods");
        mWebView.addJavascriptInterface(new JavaScriptBridgeExperienceHome(), "bridgeExperienceHome");
        mWebView.addJavascriptInterface(new JavaScriptImgBridge(), "imgBridge");
        mWebView.addJavascriptInterface(new TjYjJsBridge(), "tjyjBridge");
        mWebView.addJavascriptInterface(new JavaScriptPayBridge(), "pay");
        // Set before loadUrl so that the first page's links and load callbacks already go through
        // CommonWebClient.
        mWebView.setWebViewClient(new CommonWebClient(this));
        mWebView.loadUrl(mStrUrl);
    }

    @Override
    public void orderDataSuccess(BaseBean<String> data) {
        ProgressDialogUtil.dismiss();
        if (data.getStatus() == 200) {
            BdToastUtil.show(data.getData());
        } else {
            BdToastUtil.show(data.getMessage());
        }
    }

    @Override
    public void onFailureResponseBody(String s, String errorType) {
        ProgressDialogUtil.dismiss();
        BdToastUtil.show("网络异常");
    }

    @Override
    public void onSuccessNewsDetail(BeanNewShare newsDetail) {
        finalShareTitle = newsDetail.getTitle();
        finalShareContent = newsDetail.getDescription();
        String[] strings = mLoadUrl.split("/");
        String s = strings[strings.length - 1];
        String s1 = s.split("html")[0];
        String baseUrl = mLoadUrl.split(s1)[0];
        String id_url = baseUrl + "share/" + s;

        String upId_url;
        // If the channel marker is present, it is swapped for tgid so the link keeps a single
        // query string; otherwise tgid starts a new query.
        if (id_url.contains("?channel=app_mjb")) {
            upId_url = id_url.replace("?channel=app_mjb", "?tgid=" + SharedPreferMgr.getInstance().getUserBeanInfo().getId());
        } else {
            upId_url = id_url + "?tgid=" + SharedPreferMgr.getInstance().getUserBeanInfo().getId();
        }
        finalShareUrl = upId_url;
        mImgUrl = newsDetail.getThumb();
    }

    @Override
    public void onFailedNewsDetail(int status, String message) {
        BdToastUtil.show(message);
    }

    /**
     * 重写 onActivityResult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1001) {
            Uri result = null;
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            } else if (mUploadMessages != null) {
                // 最终将结果回传给 JS
                try {
                    if (result == null) {
                        mUploadMessages.onReceiveValue(null);
                    } else {
                        Uri[] uris = new Uri[1];
                        uris[0] = result;
                        mUploadMessages.onReceiveValue(uris);
                    }
                    mUploadMessages = null;
                } catch (Exception e) {

                }

            }
        }
        // Both callbacks are cleared whatever the request code, so the next onShowFileChooser or
        // openFileChooser call is accepted again.
        mUploadMessages = null;
        mUploadMessage = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_weixin:
                // With no news page opened (mLoadUrl empty), parmas builds the fields from the
                // Intent and tag. On a news detail URL it keeps the fields set by
                // onSuccessNewsDetail. Any other URL rebuilds them with parmas. isOneYear then
                // strips the festival token before sending to the chat share.
                if (CheckUtil.isStringEmpty(mLoadUrl)) {
                    parmas();
                    isOneYear();
                    WeiXinShare(this, WEIXINSHARE, finalShareTitle, finalShareContent, mImgUrl, finalShareUrl);

                } else if (mLoadUrl.contains("wap/news/") && mLoadUrl.contains(".html")) {
                    isOneYear();
                    WeiXinShare(this, WEIXINSHARE, finalShareTitle, finalShareContent, mImgUrl, finalShareUrl);
                } else {
                    parmas();
                    isOneYear();
                    WeiXinShare(this, WEIXINSHARE, finalShareTitle, finalShareContent, mImgUrl, finalShareUrl);

                }
                break;
            // Same field choice as the chat button, but it shares with WEIXINCIRCLE instead of
            // WEIXINSHARE.
            case R.id.btn_crile:
                if (CheckUtil.isStringEmpty(mLoadUrl)) {
                    parmas();
                    isOneYear();
                    WeiXinShare(this, WEIXINCIRCLE, finalShareTitle, finalShareContent, mImgUrl, finalShareUrl);

                } else if (mLoadUrl.contains("wap/news/") && mLoadUrl.contains(".html")) {
                    isOneYear();
                    WeiXinShare(this, WEIXINCIRCLE, finalShareTitle, finalShareContent, mImgUrl, finalShareUrl);
                } else {
                    parmas();
                    isOneYear();
                    WeiXinShare(this, WEIXINCIRCLE, finalShareTitle, finalShareContent, mImgUrl, finalShareUrl);

                }

                break;
            case R.id.tv_appointmentAction:
                // The dialog is closed in orderDataSuccess or onFailureResponseBody, whichever
                // answer arrives.
                ProgressDialogUtil.show(this);
                webCommonPresenter.orderDetailInfo(getIntent().getStringExtra("id"));
                break;
            case R.id.btnBack_webcommon:
                // Same rule as the hardware back key: step back through WebView history first, and
                // close with the slide animation only when no history is left.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
                break;
            case R.id.btnShare_webcommon:
                //直播分享
                if (mTag != null && mTag.equals("liveshowshare")) {
                    mWebView.loadUrl("javascript:window.bridge.getWebInfo( document.querySelector('.live-headerPortrait img').src,document.querySelector('.live-headerInfo strong').textContent);");
                } else {
                    shareDialog();
                }
                break;
            case R.id.ll_consultationAction:
                //小美顾问
                Intent intent = new Intent();
                intent.setClass(mMJBActivity, ChatActivity.class);
                intent.putExtra("userId", "xiaomei");
                MobclickAgent.onEvent(mMJBActivity, "NewHomeSubInclusiveActivity_Consultation");
                intent.putExtra("chat_activity", "来源样板家页面");
                if (mTag != null && !mTag.equals("") &&(mTag.equals("free_measurehouse")
                        || mTag.equals("free_lookhouse") || mTag.equals("softDesign"))) {
                    intent.putExtra("chat_activity", "来源首页");
                }
                startActivity(intent);
                break;
        }
    }

    private String finalShareTitle = "";
    private String finalShareContent = "";
    private String finalShareUrl = "";
    private String finalShareImageUrl = "";

    /**
     * Replaces a festival link carrying user_token with the bare page URL, so the shared link does
     * not include the current user's token.
     */
    private void isOneYear(){
        if (finalShareUrl.contains("http://m.homesite.example/zhuanti/festival.html?user_token=")) {
            finalShareUrl = "http://m.homesite.example/zhuanti/festival.html";
        }
    }
    /**
     * Static, so it is shared by every instance and outlives this activity; CommonWebClient sets
     * it when a tgid URL is opened.
     */
    private static boolean isHot = false;
    private void isHotActivity(boolean ishot){
        if (ishot){
            finalShareTitle = "";
            finalShareContent = "";
            finalShareUrl = "";
        }
    }

    /**
     * Rebuilds the share fields used by the WeChat buttons. It sets a prefixed default title,
     * keeps any existing content (for example from getShareContent) and uses mStrUrl as the link,
     * then each known tag overrides some of these and may log an analytics event. Unknown tags
     * keep the defaults.
     */
    private void parmas(){
        finalShareTitle = "【安居坊】 " + mStrTitle;
        // Content falls back to the subtitle only when it is still empty, so a brief already
        // supplied by the page survives.
        if ("".equals(finalShareContent))
            finalShareContent = mStrSubTitle;
        finalShareUrl = mStrUrl;
        if (mTag != null && !mTag.equals("")) {
            if (mTag.equals("free_lookhouse")) {
                MobclickAgent.onEvent(mMJBActivity, "free_lookhouse");
                finalShareUrl = com.meldarex.meijia.widget.HttpApi.html_BaseUrl + "/activity/free-service/checkDesign?&source=0_check_app";
            } else if (mTag.equals("free_measurehouse")) {
                MobclickAgent.onEvent(mMJBActivity, "free_measurehouse");
                finalShareUrl = com.meldarex.meijia.widget.HttpApi.html_BaseUrl + "/activity/free-service/design?id=0&is_app=1&source=0_design_app";
            } else if (mTag.equals("free_allhouse")) {
                MobclickAgent.onEvent(mMJBActivity, "free_allhouse");
                finalShareUrl = com.meldarex.meijia.widget.HttpApi.html_BaseUrl + "/activity/free-service/soft-design?id=0&is_app=1&source=0_soft_design_app";
            } else if (mTag.equals("liveshowshare")) {
                MobclickAgent.onEvent(mMJBActivity, "liveshowshare");
                finalShareTitle = "说起“直播劳模”，我只服安居坊的家装工人！";
                finalShareContent = "24小时工地全程直播，很多人都在强势围观他们匠心筑造精装美家。";
            } else if (mTag.equals("vip")) {
                finalShareTitle = getIntent().getStringExtra("ShareTitle");
            } else if (mTag.equals("design_scheme")) {
                finalShareTitle = "我家的设计方案出来了！";
                finalShareContent = "我在安居坊申请了免费全屋效果图设计，快来给我点赞哦";
                finalShareUrl = mWebView.getUrl();
            } else if (mTag.equals("walletActivity")) {
                MobclickAgent.onEvent(getActivity(), "NewIndexHeadView_Loan");
                finalShareTitle = "100%中奖！美家帮双11，万份豪礼免费领，幸运大转盘，千年等一回，还不快戳>>".replace("美家帮", "安居坊");
                finalShareContent = "互联网透明装修，888元/平，一线主材，40天工期，年轻人的装修选择!";

            } else if (mTag.equals("loan")) {
                MobclickAgent.onEvent(getActivity(), "LOAN_MJB");
                finalShareTitle = "装修钱不够？刷白条快速补血！利息低至0.5%";
                finalShareContent = "在线申请，高额放款，自由分期，还款无压力！";
            } else if (mTag.equals("experienceHomeShare")) {
                // Stores the tag in shared preferences before logging the event.
                mSharedPreferMgr.setShareTag(mTag);
                MobclickAgent.onEvent(getActivity(), "EXPERIENCE_HOME_SHARE");
                finalShareTitle = "我的美家刚刚落成，欢迎预约参观呦~";
                finalShareContent = "新房装修别蒙圈，且让过来人指点一二！";
                // Removes the in-app channel marker so the shared link looks like an outside
                // visit.
                if (finalShareUrl.contains("?channel=app_mjb")) {
                    finalShareUrl = finalShareUrl.replace("?channel=app_mjb", "").trim();
                }
            } else if (mTag.equals("live")) {
                //直播分享
                finalShareTitle = "独家爆料！我家装修到这个阶段了，点此进入施工现场。";
                finalShareContent = "随时随地看直播，掌上监工，坐享其成，就是这么任性~";
                if (finalShareUrl.contains("?channel=app_mjb")) {
                    finalShareUrl = finalShareUrl.replace("?channel=app_mjb", "").trim();
                }
            }
        }
    }

    /**
     * Builds its own local title, content and link that shadow the fields of the same names. The
     * dialog therefore does not change what the WeChat buttons share later. Tag handling mirrors
     * parmas with different texts, and "viewAll" also takes an image from the Intent.
     */
    private void shareDialog() {
        String mShareLiveImgUrl = "";
        String finalShareTitle = "【安居坊】 " + mStrTitle;
        String finalShareContent = mStrSubTitle;
        String finalShareUrl = mStrUrl;
        // Same token stripping as isOneYear, applied to the local link.
        if (finalShareUrl.contains("zhuanti/festival.html?user_token")) {
            finalShareUrl = "http://m.homesite.example/zhuanti/festival.html";
        }
        if (mTag != null && !mTag.equals("")) {
            if (mTag.equals("free_lookhouse")) {
                MobclickAgent.onEvent(mMJBActivity, "free_lookhouse");
                finalShareUrl = com.meldarex.meijia.widget.HttpApi.html_BaseUrl + "/activity/free-service/checkDesign?&source=0_check_app";
            } else if (mTag.equals("free_measurehouse")) {
                MobclickAgent.onEvent(mMJBActivity, "free_measurehouse");
                finalShareUrl = com.meldarex.meijia.widget.HttpApi.html_BaseUrl + "/activity/free-service/design?id=0&is_app=1&source=0_design_app";
            } else if (mTag.equals("free_allhouse")) {
                MobclickAgent.onEvent(mMJBActivity, "free_allhouse");
                finalShareUrl = com.meldarex.meijia.widget.HttpApi.html_BaseUrl + "/activity/free-service/soft-design?id=0&is_app=1&source=0_soft_design_app";
            } else if (mTag.equals("liveshowshare")) {
                MobclickAgent.onEvent(mMJBActivity, "liveshowshare");
                finalShareTitle = mTitle;
            } else if (mTag.equals("vip")) {
                finalShareTitle = getIntent().getStringExtra("ShareTitle");
            } else if (mTag.equals("design_scheme")) {
                finalShareTitle = "我家的设计方案出来了！";
                finalShareContent = "我在安居坊申请了免费全屋效果图设计，快来给我点赞哦";
                finalShareUrl = mWebView.getUrl();
            } else if (mTag.equals("walletActivity")) {
                MobclickAgent.onEvent(getActivity(), "NewIndexHeadView_Loan");
                finalShareTitle = "100%中奖！安居坊双11，万份豪礼免费领，幸运大转盘，千年等一回，还不快戳>>";
                finalShareContent = "互联网透明装修，777元/平，一线主材，40天工期，年轻人的装修选择!";
            } else if (mTag.equals("loan")) {
                MobclickAgent.onEvent(getActivity(), "LOAN_MJB");
                finalShareTitle = "来安居坊，装修也能刷白条，利息低至0.5%";
                finalShareContent = "在线申请装修贷款，自由分期，还款无压力";
            } else if (mTag.equals("experienceHomeShare")) {
                mSharedPreferMgr.setShareTag(mTag);
                MobclickAgent.onEvent(getActivity(), "EXPERIENCE_HOME_SHARE");
                finalShareTitle = "我的美家刚刚落成，欢迎围观呦~";
                finalShareContent = "实在是太开心了！只花了40天，就住上了新家。";
            } else if (mTag.equals("viewAll")) {
                finalShareTitle = getIntent().getStringExtra("ShareTitle");
                mShareLiveImgUrl = getIntent().getStringExtra("imgUrl");
            }
        }

        UMengShareDialog mDialogUMShare;
        // An empty image string becomes null before the dialog is built; otherwise both branches
        // build the same dialog.
        if (mShareLiveImgUrl != null && !mShareLiveImgUrl.equals("")){
            mDialogUMShare = new UMengShareDialog(this, this, mController,
                    finalShareTitle, finalShareContent, mShareLiveImgUrl, finalShareUrl, false, true);
        }else {
            mShareLiveImgUrl = null;
            mDialogUMShare = new UMengShareDialog(this, this, mController,
                    finalShareTitle, finalShareContent, mShareLiveImgUrl, finalShareUrl, false, true);
        }

        mDialogUMShare.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks WebView history and closes the activity only when none is left; true
        // reports the key as consumed. Other keys go to the default handling.
        boolean pressFlag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        } else {
            pressFlag = super.onKeyDown(keyCode, event);
        }
        return pressFlag;
    }

    /**
     * 供页面调用的空实现接口
     */
    final class InJavaScriptLocalObj {

        @JavascriptInterface
        public void Displaydiv(final String s) {

        }

        @JavascriptInterface
        public void shareCard() {

        }
    }

    /**
     * 分享
     */
    class JavaScriptBridge {
        /**
         * Called by the script injected from the share button for "liveshowshare". The image
         * argument is ignored; the title plus a fixed resource suffix goes into mTitle. The dialog
         * is posted to the UI thread because bridge calls arrive off the main thread.
         */
        @JavascriptInterface
        public void getWebInfo(String img, String title) {

            mTitle = title + getResources().getString(R.string.share_live_h5_title);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareDialog();
                }
            });
        }
    }

    /**
     * 分享
     */
    class JavaScriptBridgeExperienceHome {
        @JavascriptInterface
        public void getWebInfo(String title) {
            mStrTitle = title;
            RxBusBean rxBusBean = new RxBusBean();
            rxBusBean.setCode(4);
            RxBus.get().post("RxBusBean", rxBusBean);
        }
    }

    /**
     * 分享图片
     */
    class JavaScriptImgBridge {
        @JavascriptInterface
        public void getImgInfo(String img) {
            // A null or empty source keeps the image that was already stored.
            if (img != null && !img.equals("")) {
                mImgUrl = img;
            }
        }
    }

    class TjYjJsBridge {
        @JavascriptInterface
        public void isShare(String result) {
            // The page's button text decides visibility: "yes" shows the share button and any
            // other text hides it, routed through myHandler because views must change on the main
            // thread.
            if (result.equals("yes")) {
                myHandler.sendEmptyMessage(0);
            } else {
                myHandler.sendEmptyMessage(1);
            }
        }

        @JavascriptInterface
        public void getShareContent(String title, String brief, String imgUrl, String link) {

            finalShareUrl = link;
            finalShareContent = brief;
            finalShareTitle = title;
            mImgUrl = imgUrl;
        }
    }

    /**
     * 支付
     */
    class JavaScriptPayBridge {
        @JavascriptInterface
        public void pay() {
            Logger.e("原生支付");
            ispay = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressDialogUtil.show(WebCommonActivity.this);
                    MobclickAgent.onEvent(WebCommonActivity.this, "ReservationServiceActivity_Click_Pay_WeiXin");
                    // 判断是否安装了微信
                    if (!mMJBangApp.iwxapi.isWXAppInstalled()) {
                        ProgressDialogUtil.dismiss();
                        BdToastUtil.show("请先安装微信");
                    } else {
                        ProgressDialogUtil.show(WebCommonActivity.this);
                        mHttpApi.getPayWeixinQcode(WebCommonActivity.this, new PayAlipayQcodelistener() {
                            @Override
                            public void getSuccessful(BeanPayInfo data) {
                                ProgressDialogUtil.dismiss();
                                if (data != null && data instanceof BeanPayInfo) {
                                    // The link field carries a JSON object with the seven payment
                                    // keys. If a key is missing, getString throws, the exception
                                    // is printed, and no request is sent; the dialog is already
                                    // closed.
                                    String payInfo = data.getLink();
                                    try {
                                        JSONObject jsonObject = new JSONObject(payInfo);
                                        String appid = jsonObject.getString("appid");
                                        String noncestr = jsonObject.getString("noncestr");
                                        String packange = jsonObject.getString("package");
                                        String partnerid = jsonObject.getString("partnerid");
                                        String prepayid = jsonObject.getString("prepayid");
                                        String timestamp = jsonObject.getString("timestamp");
                                        String sign = jsonObject.getString("sign");
                                        IWXAPI msgApi;
                                        // A separate API instance is registered with the appid
                                        // from the server response rather than reusing the
                                        // app-wide instance.
                                        msgApi = WXAPIFactory.createWXAPI(WebCommonActivity.this, null);
                                        msgApi.registerApp(appid);
                                        PayReq request = new PayReq();
                                        request.appId = appid;
                                        request.partnerId = partnerid;
                                        request.prepayId = prepayid;
                                        request.packageValue = packange;
                                        request.nonceStr = noncestr;
                                        request.timeStamp = timestamp;
                                        request.extData = "reservation";
                                        request.sign = sign;
                                        msgApi.sendReq(request);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }


                                }
                            }

                            @Override
                            public void getFail(int status, String message) {
                                // A server failure shows its message and closes the progress
                                // dialog.
                                ShowToast(message);
                                ProgressDialogUtil.dismiss();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 自定义 WebViewClient
     */
    private static class CommonWebClient extends WebViewClient {

        WeakReference<WebCommonActivity> mWeakReference;

        public CommonWebClient(WebCommonActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String finalUrl;
            WebCommonActivity mActivity = mWeakReference.get();
            Log.e("返回值", url);
            if (CheckUtil.activityIsActive(mActivity)) {
                // A news detail page records mLoadUrl, shows the share button, asks for the
                // article data for onSuccessNewsDetail, and loads the page with the channel
                // marker.
                if (url.contains("wap/news/") && url.contains(".html")) {
                    mActivity.mLoadUrl = url;
                    mActivity.mRlShare = (LinearLayout) mActivity.findViewById(R.id.btnShare_webcommon);
                    mActivity.mRlShare.setVisibility(View.VISIBLE);
                    mActivity.btn_weixin = (RelativeLayout) mActivity.findViewById(R.id.btn_weixin);
                    mActivity.btn_weixin.setOnClickListener(mActivity);
                    mActivity.btn_crile = (RelativeLayout) mActivity.findViewById(R.id.btn_crile);
                    mActivity.btn_crile.setOnClickListener(mActivity);
                    String[] split = url.split("/");
                    String s = split[split.length - 1];
                    String[] ss = s.split("html");
                    // Extracts the article id. Example: ".../wap/news/12.html" gives the segment
                    // "12.html", split on "html" gives "12.", and dropping the last character
                    // leaves "12".
                    String id = ss[0].substring(0,ss[0].length()-1);
                    NewsDetailContract.Presenter detailPresenter = new NewsDetailPresenterImpl(mActivity);
                    RequestParams params = new RequestParams();
                    params.put("id", id);
                    params.put("user_token", SharedPreferMgr.getInstance().getUserBeanInfo().getUser_token());
                    detailPresenter.requestNewsDetail(params);
                    // The marker is added only once: ".../12.html" becomes
                    // ".../12.html?channel=app_mjb", and a URL that already has the marker is
                    // loaded unchanged.
                    if (url.contains("channel=app_mjb")) {
                        finalUrl = url;
                    } else {
                        finalUrl = url + "?channel=app_mjb";
                    }

                    mActivity.mWebView.loadUrl(finalUrl);
                    return true;
                }else if(url.contains("wap/news") && !mActivity.mIsShare){
                    mActivity.mRlShare = (LinearLayout) mActivity.findViewById(R.id.btnShare_webcommon);
                    mActivity.mRlShare.setVisibility(View.GONE);//隐藏分享按钮
                    mActivity.mWebView.loadUrl(url);
                    return true;
                }
                else if (url.equals("http://m.homesite.example/activity/crowdfunding/APPShare")) {
                    UMengShareDialog crowdDialog = new UMengShareDialog(mActivity, mActivity, mActivity.mController,
                            "您只需动动手指，就让我离新家又近了一步！", "我正在众筹装修基金，走心捐献，来日定不负情谊！", null, mActivity.mShareUrl, false, true);
                    crowdDialog.show();
                    return true;
                }else if(url.contains("login")){
                    // Login URLs get the marker with "&", because they are treated as already
                    // having a query; the oauth and partner branches below append it with "?".
                    finalUrl = url + "&channel=app_mjb";
                    mActivity.mWebView.loadUrl(finalUrl);
                    return true;
                }else if(url.contains("m.homesite.example/activity/after-sale/lxkf")){
                    Intent intent = new Intent();
                    MobclickAgent.onEvent(mActivity, "NewIndexHeadView_Phone");
                    intent.setClass(mActivity, ChatActivity.class);
                    intent.putExtra("userId", "xiaomei");
                    intent.putExtra("chat_activity", "来源首页");
                    mActivity.startActivity(intent);

                    return true;
                } else if (url.contains("http://m.homesite.example/activity/invitation-card/APPShare")) {
                    UMengShareDialog crowdDialog = new UMengShareDialog(mActivity, mActivity, mActivity.mController,
                            "我搬新家啦！有事没事都来串门呦~", "万万没想到这么快就住上了新家，论选择装修公司的重要性！", null, mActivity.mStrUrl, false, true);
                    crowdDialog.show();
                    return true;
                } else if (url.contains("http://m.homesite.example/activity/design")) {
                    mActivity.mWebView.loadUrl(url);
                    return true;
                }else if(url.equals("http://m.jr.jd.com/whitenotechannel/homedeco.html")){
                    mActivity.mStrSubTitle = "来安居坊，装修也能刷白条，利息低至0.5%";
                }else if(url.contains("invitation-card")){
                    mActivity.mStrTitle = "我搬新家啦！有事没事都来串门呦~";
                    mActivity.mStrSubTitle = "万万没想到这么快就住上了新家，论选择装修公司的重要性！";
                }else if(url.contains("cn/oauth")) {
                    finalUrl = url + "?channel=app_mjb";
                    mActivity.mWebView.loadUrl(finalUrl);
                    return true;
                } else if (url.contains("tgid=")) {//邀约分享
                    // Invitation links set the static flag and get the channel marker;
                    // onPageFinished later reads the page's share block for these URLs.
                    WebCommonActivity.isHot = true;
                    finalUrl = url + "&channel=app_mjb";
                    mActivity.mWebView.loadUrl(finalUrl);
                    return true;
                } else if (url.contains("cn/partner")) {
                    finalUrl = url + "?channel=app_mjb";
                    mActivity.mWebView.loadUrl(finalUrl);
                    return true;
                } else if (url.contains("tel:")) {
                    // Opens the dialer with the tel URI instead of loading it, and returns true in
                    // every case.
                    if (!url.equals("")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = null;
                        if (!url.contains("tel:")) {
                            data = Uri.parse("tel:" + url);
                        } else {
                            data = Uri.parse(url);
                        }
                        intent.setData(data);
                        mActivity.startActivity(intent);
                    }
                    return true;

                } else if (url.contains("mjbang://buy_Q")) {
                    // The custom buy scheme is turned into a call to the pay bridge.
                    mActivity.mWebView.loadUrl("javascript:window.pay.pay()");
                    return true;
                }
                // Pages from this video host open in LiveVideoActivity instead of the WebView.
                if (url.contains("jia.360.cn")) {
                    Intent intent = new Intent(mActivity, LiveVideoActivity.class);
                    intent.putExtra("url", url);
                    mActivity.startActivity(intent);
                    return true;
                }
                //本页挂着支付、分享等 JS 接口，只加载自家（.example 下）或本页打开时那个网站的页面，别家的页面交给系统浏览器
                String host = Uri.parse(url).getHost();
                if (url.startsWith("http") && host != null && !host.endsWith(".example")
                        && !host.equals(Uri.parse(mActivity.mStrUrl).getHost())) {
                    try {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                    }
                    return true;
                }
            }
            // Anything unmatched, or any URL seen after the activity is gone, is left for the
            // WebView to load normally.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Hides the page on a load error; onProgressChanged makes it visible again once a
            // later load reaches 100.
            super.onReceivedError(view, errorCode, description, failingUrl);
            WebCommonActivity mActivity = mWeakReference.get();
            if (CheckUtil.activityIsActive(mActivity)) {
                mActivity.mWebView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            WebCommonActivity mActivity = mWeakReference.get();
            if (CheckUtil.activityIsActive(mActivity)) {
                //保证新闻分享不重复出现
                if (url.contains("wap/news") && !url.contains(".html")) {
                    if (mActivity.mRlShare != null && !mActivity.mIsShare) {
                        mActivity.mRlShare.setVisibility(View.GONE);//隐藏分享按钮
                    }
                }

                //这两个标题的页面不隐藏
                if(mActivity.getIntent().getStringExtra(WebCommonActivity.TITLE) ==null)
                {
                    // A missing title also hides the first "live-fix " element; only the two
                    // listed titles keep it.
                    mActivity.mWebView.loadUrl("javascript:window.mjbangmethods.Displaydiv(document.getElementsByClassName('live-fix ')[0].style.display='none');");
                }
                else if(!mActivity.getIntent().getStringExtra(WebCommonActivity.TITLE).equals("装修直播") && !mActivity.getIntent().getStringExtra(WebCommonActivity.TITLE).equals("新房装修"))
                {
                    mActivity.mWebView.loadUrl("javascript:window.mjbangmethods.Displaydiv(document.getElementsByClassName('live-fix ')[0].style.display='none');");
                }
                if (mActivity.mTag != null && !mActivity.mTag.equals("")) {
                    //体验馆分享
                    if (mActivity.mTag != null && mActivity.mTag.equals("experienceHomeShare")) {
                        // Reads the banner image's alt text and passes it to bridgeExperienceHome,
                        // which updates the title through RxBus.
                        mActivity.mWebView.loadUrl("javascript:window.bridgeExperienceHome.getWebInfo( document.querySelector('.banner img').alt)");
                    }
                }
                //体验馆分享图片
                if (mActivity.mTag != null && mActivity.mTag.equals("experienceHomeShare")) {
                    // Only the first matching branch in this chain runs, so a tagged page never
                    // also gets the payment or invitation scripts.
                    mActivity.mWebView.loadUrl("javascript:window.imgBridge.getImgInfo( document.querySelector('.banner img').src)");
                }else if(mActivity.mTag != null && mActivity.mTag.equals("liveshowshare")){
                    mActivity.mWebView.loadUrl("javascript:window.imgBridge.getImgInfo( document.getElementsByClassName(\"live-headerBanner live-lazy\")[0].children[0].src)");
                } else if (url.contains("newqcode-pay")) {
                    // Wires the page's #pay element to the native pay bridge.
                    mActivity.mWebView.loadUrl("javascript:document.getElementById(\"pay\").onclick=function(){window.pay.pay()}");
                } else if (!CheckUtil.isStringEmpty(mActivity.mTag) && mActivity.mTag.equals("live")) {
                    mActivity.mWebView.loadUrl("javascript:window.imgBridge.getImgInfo(document.getElementsByClassName(\"live-headerBanner live-lazy\")[0].children[0].src)");
                } else if (url.contains("tgid=")) {
                    // Two separate scripts: the first decides share button visibility, the second
                    // copies the page's title, brief, thumbnail and link into the share fields.
                    mActivity.mWebView.loadUrl("javascript:window.tjyjBridge.isShare(document.querySelector(\".mjbang_share_content .mjbang_share_butn\").innerHTML)");
                    mActivity.mWebView.loadUrl("javascript:window.tjyjBridge.getShareContent(document.querySelector(\".mjbang_share_content .mjbang_share_title\").innerHTML,document.querySelector(\".mjbang_share_content .mjbang_share_brief\").innerHTML,document.querySelector(\".mjbang_share_content .mjbang_share_thumb\").innerHTML,document.querySelector(\".mjbang_share_content .mjbang_share_link\").innerHTML)");
                }
            }

        }

    }

    private String mLoadUrl;


    /**
     * 自定义 WebChromeClient
     */
    public static class MyChromeClient extends WebChromeClient {

        /**
         * Replaced by the constructor argument. It must equal the code that onActivityResult
         * checks, which is 1001.
         */
        private int mRequestCode = 1001;

        WeakReference<WebCommonActivity> mWeakReference;

        public MyChromeClient(WebCommonActivity webCommonActivity, int requestCode) {
            mWeakReference = new WeakReference<>(webCommonActivity);
            mRequestCode = requestCode;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            WebCommonActivity mActivity = mWeakReference.get();
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.mPbLoad.setProgress(newProgress);
                if (newProgress == 100) {
                    mActivity.mPbLoad.setVisibility(View.INVISIBLE);
                    mActivity.mWebView.setVisibility(View.VISIBLE);
                } else {
                    mActivity.mWebView.setVisibility(View.INVISIBLE);
                    mActivity.mPbLoad.setVisibility(View.VISIBLE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            WebCommonActivity mActivity = mWeakReference.get();
            if (mActivity != null && !mActivity.isFinishing()) {
                if (mActivity.mUploadMessages != null) {
                    return false;
                }
                mActivity.mUploadMessages = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                mActivity.startActivityForResult(Intent.createChooser(i, "文件选择"), mRequestCode);
            }
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            WebCommonActivity mActivity = mWeakReference.get();
            if (mActivity != null && !mActivity.isFinishing()) {
                // A request that arrives while one is pending is dropped without answering its
                // callback.
                if(mActivity.mUploadMessage ==null){
                    mActivity.mUploadMessage = uploadMsg;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");
                    mActivity.startActivityForResult(Intent.createChooser(i, "文件选择"), mRequestCode);
                }
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

    }

    /**
     * 自定义 DownloadListener
     */

    private static class MyWebViewDownLoadListener implements DownloadListener {
        WeakReference<WebCommonActivity> mWeakReference;

        public MyWebViewDownLoadListener(WebCommonActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            WebCommonActivity mActivity = mWeakReference.get();
            if (mActivity != null && !mActivity.isFinishing()) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    mActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        }
    }

}
