/*
 * Shows a web page in a WebView and connects it to native sharing, booking, chat, image upload and
 * WeChat payment. initData reads the URL, titles, tag and flags from the launching Intent before
 * initView binds the views and getWebView configures and loads the page, so the order in onCreate
 * matters. Page scripts call the bridge objects registered in getWebView, which write shared
 * fields such as finalShareUrl, mImgUrl and mStrTitle that onClick and shareDialog read later.
 * CommonWebClient rewrites or diverts navigations and, on referral pages, runs scripts that call
 * back into those bridges, while MyChromeClient drives the progress bar and starts the image
 * picker whose result onActivityResult returns to the page.
 */
package com.meldarex.meijia.module.mine.v;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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
import com.meldarex.meijia.module.base.MJBangApp;
import com.meldarex.meijia.module.home.p.WebCommonPresenterImpl;
import com.meldarex.meijia.module.mine.contract.NewsDetailContract;
import com.meldarex.meijia.network.HttpApi;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.BdUtil;
import com.meldarex.meijia.utils.CheckUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.widget.UMengShareDialog;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * 活动页面
 */
public class HotHDActivity extends BaseActivity implements View.OnClickListener, BaseView.WebCommonView, NewsDetailContract.View {

    public static final String LOGTAG = "HotHDActivity";
    /**
     * Intent extra keys read in initData and initView; a caller starting this activity must put
     * its values under these exact strings.
     */
    public static final String TAG = "TAG";
    public static final String URL = "getUrl";
    public static final String SHAREURL = "getShareUrl";
    public static final String TITLE = "gettitle";
    public static final String SUBTITLE = "getsubtitle";
    public static final String SHOWSHARE = "showShare";
    public static final String IsShare = "isshare";
    public static final String SHAREIMAGE = "shareimageurl";
    private static boolean canshare = false;
    /**
     * Replaced in initData by the TAG extra, so it is null when the caller sets no tag; each use
     * below checks for null before comparing.
     */
    public String mTag = "default";

    /**
     * Pending answers to the page's file input: the single-Uri callback comes from
     * openFileChooser, the array one from onShowFileChooser. While one is set, a second chooser
     * request is refused; onActivityResult delivers the picked image and clears both.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessages;

    /**
     * Start page and fallback share link; CommonWebClient also treats its host as the page's own
     * site.
     */
    private String mStrUrl = "";
    private String mShareUrl = "";
    private String mStrTitle = "";
    private String mStrSubTitle = "";
    private boolean mIsShare = false;
    private WebView mWebView;
    private LinearLayout mRlShare;
    private ProgressBar mPbLoad;
    private RelativeLayout btn_weixin;
    private RelativeLayout btn_crile;
    /**
     * Share thumbnail, written by onSuccessNewsDetail, imgBridge and tjyjBridge; whichever runs
     * last wins.
     */
    private String mImgUrl;
    private String mLoadUrl;
    /**
     * Set by bridge.getWebInfo with a string resource appended; shareDialog uses it as the title
     * only for the liveshowshare tag.
     */
    private String mTitle;
    private BasePresenter.WebCommonPresenter webCommonPresenter;
    /**
     * Umeng share service passed to every UMengShareDialog this activity opens.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private boolean showShare;
    private HttpApi mHttpApi;
    private LinearLayout ll_bottomAppointment;
    private TextView tv_appointmentAction;
    private boolean ispay;
    private RelativeLayout mRlBack;
    private LinearLayout mLlTopLayout;
    private TextView mTvTitle;
    private LinearLayout mLlConsultationAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must come first: initView shows mStrTitle and getWebView loads mStrUrl, both
        // read from the Intent there.
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the mine-visited preference flag on every resume.
        mSharedPreferMgr.setMineVistied(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the experienceHomeShare tag unregisters from the RxBusBean channel here.
        if (mTag != null && mTag.equals("experienceHomeShare")) {
            RxBus.get().unregister("RxBusBean", observable);
        }
        mWebView.destroy();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mHttpApi = new HttpApi();
        // Missing string extras come back as null, so mStrUrl, mShareUrl, mStrTitle and mTag may
        // be null; the boolean extras default to false.
        mStrUrl = intent.getStringExtra(URL);
        mShareUrl = intent.getStringExtra(SHAREURL);
        mStrTitle = intent.getStringExtra(TITLE);
        mTag = intent.getStringExtra(TAG);
        mIsShare = intent.getBooleanExtra(IsShare, false);
        mStrSubTitle = intent.getStringExtra(SUBTITLE);
        showShare = intent.getBooleanExtra(SHOWSHARE, false);
        // The activity is passed for both arguments; booking results come back through
        // orderDataSuccess and onFailureResponseBody.
        webCommonPresenter = new WebCommonPresenterImpl(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_hd;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        //顶部布局
        mLlTopLayout = (LinearLayout) findViewById(R.id.ll_top_webcommon);
        //顶部返回图标
        mRlBack = (RelativeLayout) findViewById(R.id.btnBack_webcommon);
        //底部咨询
        mLlConsultationAction = (LinearLayout) findViewById(R.id.ll_consultationAction);
        //添加监听
        mRlBack.setOnClickListener(this);
        mLlConsultationAction.setOnClickListener(this);
        //顶部分享图标
        mRlShare = (LinearLayout) findViewById(R.id.btnShare_webcommon);
        btn_weixin = (RelativeLayout) findViewById(R.id.btn_weixin);
        btn_weixin.setOnClickListener(this);

        btn_crile = (RelativeLayout) findViewById(R.id.btn_crile);
        btn_crile.setOnClickListener(this);

        mTvTitle = (TextView) findViewById(R.id.indicator_webcommon);
        // Header text is the TITLE extra; CommonWebClient and the bridges may later change
        // mStrTitle, but only shareDialog reads the new value.
        mTvTitle.setText(mStrTitle);

        mWebView = (WebView) findViewById(R.id.wv_webcommon);
        mPbLoad = (ProgressBar) findViewById(R.id.pb_loading_webcommon);
        //底部预约
        ll_bottomAppointment = (LinearLayout) findViewById(R.id.ll_bottomAppointment);
        tv_appointmentAction = (TextView) findViewById(R.id.tv_appointmentAction);
        tv_appointmentAction.setText("立即预约");
        // The booking bar is clickable only when the Intent has appoint=true and a non-empty id,
        // which onClick later sends to the presenter; otherwise the whole bar is hidden.
        if (getIntent().getBooleanExtra("appoint", false) && getIntent().getStringExtra("id") != null && !getIntent().getStringExtra("id").equals("")) {
            tv_appointmentAction.setOnClickListener(this);
        } else {
            ll_bottomAppointment.setVisibility(View.GONE);
        }
        // Runs last because the WebView clients use mWebView, mPbLoad and mRlShare, which must
        // already be found above.
        getWebView();
    }

    /**
     * 分享按钮显示状态的改变
     */
    private Handler myHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // what 0 shows the share button and 1 hides it; other values do nothing. TjYjJsBridge
            // posts these from the JavaScript thread, and the Handler runs them on the main thread
            // where it was created with the activity.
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


    /**
     * get webView
     */

    @SuppressLint({"JavascriptInterface", "NewApi"})
    private void getWebView() {
        // Starts cookie syncing and drops session cookies (those without an expiry) before the
        // first load.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie(); //移除
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        // Request code 1001 ties the file chooser launched by this client to the check in
        // onActivityResult.
        mWebView.setWebChromeClient(new MyChromeClient(this, 1001));
        mWebView.setDownloadListener(new MyWebViewDownLoadListener(this));
        /**--------------------- set web settings-----------------------*/
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        // Offline, the WebView reads only from its cache so a page loaded before can still show;
        // online it uses normal cache rules.
        if (BdUtil.isNetConnected(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }

        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(true);
        // Six objects are exposed to page JavaScript under these names, e.g.
        // window.tjyjBridge.isShare(...) as used in onPageFinished. Their methods run on a WebView
        // background thread, so bridges that touch views go through runOnUiThread or myHandler.
        mWebView.addJavascriptInterface(new JavaScriptBridge(), "bridge");
        mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "mjbangmethods");
        mWebView.addJavascriptInterface(new JavaScriptBridgeExperienceHome(), "bridgeExperienceHome");
        mWebView.addJavascriptInterface(new JavaScriptImgBridge(), "imgBridge");
        mWebView.addJavascriptInterface(new TjYjJsBridge(), "tjyjBridge");
        mWebView.addJavascriptInterface(new JavaScriptPayBridge(), "pay");
        // The client is set before loadUrl so redirects and links from the first page already pass
        // through its rules.
        mWebView.setWebViewClient(new CommonWebClient(this));
        mWebView.loadUrl(mStrUrl);
    }

    @Override
    public void orderDataSuccess(BaseBean<String> data) {
        // Closes the spinner opened when the booking button was tapped; status 200 shows the
        // returned data text, anything else the server message.
        ProgressDialogUtil.dismiss();
        if (data.getStatus() == 200) {
            BdToastUtil.show(data.getData());
        } else {

            BdToastUtil.show(data.getMessage());
        }
    }

    @Override
    public void onFailureResponseBody(String errMsg, String errCode) {
        // Network failures of the booking request end the same way: spinner closed, generic
        // network-error toast.
        ProgressDialogUtil.dismiss();
        BdToastUtil.show("网络异常");
    }

    @Override
    public void onSuccessNewsDetail(BeanNewShare newShare) {
        // Builds a share link from mLoadUrl by inserting share/ before the last path piece and
        // tagging it with the user id. Example: …/wap/news/123.html?channel=app_mjb gives
        // contentUrl 123.html?channel=app_mjb, split 123., base …/wap/news/, so
        // …/wap/news/share/123.html?channel=app_mjb, then ?tgid=42 replaces the channel query.
        finalShareTitle = newShare.getTitle();
        finalShareContent = newShare.getDescription();

        String[] strings = mLoadUrl.split("/");
        String contentUrl = strings[strings.length - 1];
        String split = contentUrl.split("html")[0];
        // split treats its argument as a regular expression, so the dot in a piece like 123.
        // matches any character.
        String baseUrl = mLoadUrl.split(split)[0];
        String shareUrl = baseUrl + "share/" + contentUrl;

        String param = "?tgid=" + SharedPreferMgr.getInstance()
                .getUserBeanInfo().getId();
        // When there is no channel query the tgid query is appended, so a link already holding a
        // query would end up with two ? marks.
        if (shareUrl.contains("?channel=app_mjb")) {
            shareUrl = shareUrl.replace("?channel=app_mjb", param);
        } else {
            shareUrl = shareUrl + param;
        }
        finalShareUrl = shareUrl;
        mImgUrl = newShare.getThumb();
    }

    @Override
    public void onFailedNewsDetail(int errCode, String errMsg) {
        BdToastUtil.show(errMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // result is null when the picker was cancelled or returned no Intent.
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();

            // The single-Uri callback takes precedence; passing null on cancel still completes the
            // page's request.
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            } else if (mUploadMessages != null) {
                try {
                    if (result == null) {
                        mUploadMessages.onReceiveValue(null);
                    } else {
                        mUploadMessages.onReceiveValue(new Uri[]{result});
                    }
                    mUploadMessages = null;
                } catch (Exception ignored) {

                }
            }
        }
        // Both callbacks are cleared after any result, whatever the request code, so the next
        // chooser request is accepted.
        mUploadMessages = null;
        mUploadMessage = null;
    }

    /**
     * 分享内容
     */
    private String finalShareTitle = "";
    /**
     * Share text and link for the WeChat buttons, empty until onSuccessNewsDetail or
     * tjyjBridge.getShareContent fills them.
     */
    private String finalShareContent = "";
    private String finalShareUrl = "";
    private String finalShareImageUrl = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_weixin:
            // Friend share from the WeChat button or the header share button: isOneYear normalizes
            // finalShareUrl, then the inherited WeiXinShare sends the current share fields to the
            // WEIXINSHARE target.
            case R.id.btnShare_webcommon:
                if (CheckUtil.isStringEmpty(mLoadUrl) || !mLoadUrl.contains("wap/news/")
                        || !mLoadUrl.contains(".html")) {
                    isOneYear();
                    WeiXinShare(this, WEIXINSHARE, finalShareTitle, finalShareContent, mImgUrl,
                            finalShareUrl);
                } else {
                    isOneYear();
                    WeiXinShare(this, WEIXINSHARE, finalShareTitle, finalShareContent, mImgUrl,
                            finalShareUrl);
                }
                break;
            // Same as the friend share but aimed at the WEIXINCIRCLE target.
            case R.id.btn_crile:
                if (CheckUtil.isStringEmpty(mLoadUrl) || !mLoadUrl.contains("wap/news/")
                        || !mLoadUrl.contains(".html")) {
                    isOneYear();
                    WeiXinShare(this, WEIXINCIRCLE, finalShareTitle, finalShareContent, mImgUrl,
                            finalShareUrl);
                } else {
                    isOneYear();
                    WeiXinShare(this, WEIXINCIRCLE, finalShareTitle, finalShareContent, mImgUrl,
                            finalShareUrl);
                }
                break;
            case R.id.tv_appointmentAction:
                // The spinner stays up until orderDataSuccess or onFailureResponseBody dismisses
                // it; the id is non-empty because this listener is only set when initView found
                // one.
                ProgressDialogUtil.show(this);
                webCommonPresenter.orderDetailInfo(getIntent().getStringExtra("id"));
                break;
            case R.id.btnBack_webcommon:
                // The header back button walks WebView history first, like the back key in
                // onKeyDown.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.ll_consultationAction:
                // Opens chat with the fixed xiaomei user and a source label; the default label is
                // replaced by the home-page label for the free_measurehouse, free_lookhouse and
                // softDesign tags.
                Intent intent = new Intent();
                intent.setClass(mMJBActivity, ChatActivity.class);
                intent.putExtra("userId", "xiaomei");
                MobclickAgent.onEvent(mMJBActivity, "NewHomeSubInclusiveActivity_Consultation");
                intent.putExtra("chat_activity", "来源样板家页面");
                if (mTag != null && !mTag.equals("")) {
                    if (mTag.equals("free_measurehouse") || mTag.equals("free_lookhouse") || mTag.equals("softDesign")) {
                        intent.putExtra("chat_activity", "来源首页");
                    }
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * Cuts the festival link down to its bare page when it carries user_token, then removes the
     * channel parameter written as channel=app_mjb&amp;. Links read through innerHTML have &
     * escaped as &amp;, so x?channel=app_mjb&amp;id=5 becomes x?id=5.
     */
    private void isOneYear() {
        if (finalShareUrl.contains("http://m.homeapp.example/zhuanti/festival.html?user_token=")) {
            finalShareUrl = "http://m.homeapp.example/zhuanti/festival.html";
        }
        finalShareUrl = finalShareUrl.replace("channel=app_mjb&amp;", "");
    }

    private Observable<RxBusBean> observable;
    private Subscriber subscriber;

    /**
     * Opens the Umeng share dialog from the Intent title, subtitle and start URL, with overrides
     * chosen by mTag.
     */
    private void shareDialog() {
        String shareImg = "";
        // The fixed prefix is joined to mStrTitle, which CommonWebClient or bridgeExperienceHome
        // may have changed since the page opened.
        String shareTitle = "【安居宝】 ";
        String shareBrief = mStrSubTitle;
        String shareUrl = mStrUrl;

        shareTitle = shareTitle + mStrTitle;
        // Same festival-link trimming as isOneYear, applied to the start URL.
        if (shareUrl.contains("zhuanti/festival.html?user_token")) {
            shareUrl = "http://m.homeapp.example/zhuanti/festival.html";
        }
        // The three free-service tags replace the link with fixed paths on html_BaseUrl; the other
        // tags replace the title and brief, and most also log a Umeng event. Unknown tags keep the
        // defaults.
        if (mTag != null && !mTag.equals("")) {
            if (mTag.equals("free_lookhouse")) {
                MobclickAgent.onEvent(mMJBActivity, "free_lookhouse");
                shareUrl = com.meldarex.meijia.widget.HttpApi.html_BaseUrl + "/activity/free-service/checkDesign?&source=0_check_app";//测房
            } else if (mTag.equals("free_measurehouse")) {
                MobclickAgent.onEvent(mMJBActivity, "free_measurehouse");
                shareUrl = com.meldarex.meijia.widget.HttpApi.html_BaseUrl + "/activity/free-service/design?id=0&is_app=1&source=0_design_app";//量房
            } else if (mTag.equals("free_allhouse")) {
                MobclickAgent.onEvent(mMJBActivity, "free_allhouse");
                shareUrl = com.meldarex.meijia.widget.HttpApi.html_BaseUrl + "/activity/free-service/soft-design?id=0&is_app=1&source=0_soft_design_app";//全屋
            } else if (mTag.equals("liveshowshare")) {
                MobclickAgent.onEvent(mMJBActivity, "liveshowshare");
                shareTitle = mTitle;
            } else if (mTag.equals("vip")) {
                shareTitle = getIntent().getStringExtra("ShareTitle");
            } else if (mTag.equals("design_scheme")) {//免费家装效果图设计
                shareTitle = "我家的设计方案出来了！";
                shareBrief = "我在安居宝申请了免费全屋效果图设计，快来给我点赞哦";
                // Shares the page currently shown in the WebView instead of the start URL.
                shareUrl = mWebView.getUrl();
            } else if (mTag.equals("walletActivity")) {
                MobclickAgent.onEvent(getActivity(), "NewIndexHeadView_Loan");
                shareTitle = "100%中奖！安居宝双11，万份豪礼免费领，幸运大转盘，千年等一回，还不快戳>>";
                shareBrief = "互联网透明装修，777元/平，一线主材，40天工期，年轻人的装修选择!";
            } else if (mTag.equals("loan")) {
                MobclickAgent.onEvent(getActivity(), "LOAN_MJB");
                shareTitle = "来安居宝，装修也能刷白条，利息低至0.5%";
                shareBrief = "在线申请装修贷款，自由分期，还款无压力";
            } else if (mTag.equals("experienceHomeShare")) {
                // Stores the tag in preferences before the dialog opens.
                mSharedPreferMgr.setShareTag(mTag);
                MobclickAgent.onEvent(getActivity(), "EXPERIENCE_HOME_SHARE");
                shareTitle = "我的美家刚刚落成，欢迎围观呦~";
                shareBrief = "实在是太开心了！只花了40天，就住上了新家。";
            } else if (mTag.equals("viewAll")) {
                shareTitle = getIntent().getStringExtra("ShareTitle");
                // viewAll is the only tag that supplies its own share image.
                shareImg = getIntent().getStringExtra("imgUrl");
            }
        }
        UMengShareDialog mDialogUMShare;
        // A null or empty image makes the dialog get null; the two constructor calls differ only
        // in that argument.
        if (shareImg == null || shareImg.equals("")) {
            mDialogUMShare = new UMengShareDialog(this, this, mController,
                    shareTitle, shareBrief, null, shareUrl,
                    false, true);
        } else {
            mDialogUMShare = new UMengShareDialog(this, this, mController,
                    shareTitle, shareBrief, shareImg, shareUrl,
                    false, true);
        }

        mDialogUMShare.show();
    }

    /**
     * WebView React to the back key to return to the previous page
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through WebView history and finishes only at the first page; returning true
        // stops the default back handling from also closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 自定义的WebViewClient
     */
    private static class CommonWebClient extends WebViewClient {
        /**
         * A weak reference keeps the WebView's client from holding the activity alive; each
         * callback fetches it again and checks activityIsActive before touching views.
         */
        WeakReference<HotHDActivity> mWeakReference;

        public CommonWebClient(HotHDActivity mBaseActivity) {
            mWeakReference = new WeakReference<>(mBaseActivity);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            HotHDActivity mBaseActivity = mWeakReference.get();
            Log.e("test12", url);
            if (CheckUtil.activityIsActive(mBaseActivity)) {
                // Rules are checked in order and the first one that returns true wins. Login links
                // get &channel=app_mjb appended and are reloaded here, so the original load is
                // cancelled; for example …/login?from=x becomes …/login?from=x&channel=app_mjb.
                if (url.contains("login")) {
                    url = url + "&channel=app_mjb";
                    Logger.e(url);
                    mBaseActivity.mWebView.loadUrl(url);
                    return true;
                }
                // The invitation-card APPShare link opens the share dialog with fixed text and the
                // start URL instead of navigating; it is caught here before the general
                // invitation-card rule below.
                if (url.contains("http://m.homeapp.example/activity/invitation-card/APPShare")) {
                    UMengShareDialog mDialogUMShare = new UMengShareDialog(mBaseActivity, mBaseActivity, mBaseActivity.mController,
                            "我搬新家啦！有事没事都来串门呦~", "万万没想到这么快就住上了新家，论选择装修公司的重要性！",
                            null, mBaseActivity.mStrUrl,
                            false, true);
                    mDialogUMShare.show();
                    return true;
                }

                // Referral pages hide the share button on navigation; onPageFinished then asks the
                // page whether to show it again.
                if (url.contains("tgid=")) {//请推荐有奖 直接隐藏掉分享按钮
                    mBaseActivity.mRlShare.setVisibility(View.GONE);
                }

                // Later invitation-card pages change the title and subtitle that shareDialog
                // reads.
                if (url.contains("invitation-card")) {
                    mBaseActivity.mStrTitle = "我搬新家啦！有事没事都来串门呦~";
                    mBaseActivity.mStrSubTitle = "万万没想到这么快就住上了新家，论选择装修公司的重要性！";
                }
                // Referral links are reloaded with the channel parameter joined by &.
                if (url.contains("tgid=")) {//请推荐有奖
                    url = url + "&channel=app_mjb";
                    mBaseActivity.mWebView.loadUrl(url);
                    return true;
                }
                // Partner links get the channel parameter as a new query, joined by ?.
                if (url.contains("cn/partner")) {
                    url = url + "?channel=app_mjb";
                    mBaseActivity.mWebView.loadUrl(url);
                    return true;
                }
                //本页挂着支付、分享等 JS 接口，只加载自家（.example 下）或本页打开时那个网站的页面，别家的页面交给系统浏览器
                String host = Uri.parse(url).getHost();
                // For example a host outside .example and different from the start page's host
                // goes to ACTION_VIEW; a missing handler is ignored and true still stops the
                // WebView. Non-http schemes and null hosts fall through.
                if (url.startsWith("http") && host != null && !host.endsWith(".example")
                        && !host.equals(Uri.parse(mBaseActivity.mStrUrl).getHost())) {
                    try {
                        mBaseActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                    }
                    return true;
                }

            }
            // Reached when the activity is gone or no rule matched, so the WebView handles the URL
            // itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            HotHDActivity mBaseActivity = mWeakReference.get();
            if (CheckUtil.activityIsActive(mBaseActivity)) {
                // A failed load hides the WebView; MyChromeClient shows it again once a later load
                // reaches 100.
                mBaseActivity.mWebView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            HotHDActivity mBaseActivity = mWeakReference.get();
            if (CheckUtil.activityIsActive(mBaseActivity)) {
                // After a referral page loads, two scripts read the share button text and the
                // title, brief, thumb and link elements under .mjbang_share_content and pass them
                // to tjyjBridge. If an element is absent, querySelector yields null, the script
                // stops and the bridge is not called.
                if (url.contains("tgid=")) {
                    mBaseActivity.mWebView.loadUrl("javascript:window.tjyjBridge.isShare(document.querySelector(\".mjbang_share_content .mjbang_share_butn\").innerHTML)");
                    mBaseActivity.mWebView.loadUrl("javascript:window.tjyjBridge.getShareContent(document.querySelector(\".mjbang_share_content .mjbang_share_title\").innerHTML,document.querySelector(\".mjbang_share_content .mjbang_share_brief\").innerHTML,document.querySelector(\".mjbang_share_content .mjbang_share_thumb\").innerHTML,document.querySelector(\".mjbang_share_content .mjbang_share_link\").innerHTML)");
                }
            }

        }
    }

    /**
     * 自定义的下载监听事件
     */
    private static class MyWebViewDownLoadListener implements DownloadListener {
        WeakReference<HotHDActivity> mWeakReference;

        public MyWebViewDownLoadListener(HotHDActivity mBaseActivity) {
            mWeakReference = new WeakReference<>(mBaseActivity);
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            HotHDActivity mBaseActivity = mWeakReference.get();
            // Downloads are not saved in-app; the URL is handed to any app that can view it, and a
            // missing handler is ignored.
            if (mBaseActivity != null && !mBaseActivity.isFinishing()) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    mBaseActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        }
    }

    /**
     * 自定义的支持文件上传的WebChromeClient
     */
    public static class MyChromeClient extends WebChromeClient {
        /**
         * The request code comes from getWebView and must match the check in onActivityResult.
         */
        WeakReference<HotHDActivity> mWeakReference;
        private int mRequestCode;

        public MyChromeClient(HotHDActivity mBaseActivity, int requestCode) {
            mWeakReference = new WeakReference<>(mBaseActivity);
            this.mRequestCode = requestCode;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            HotHDActivity mBaseActivity = mWeakReference.get();
            if (mBaseActivity != null && !mBaseActivity.isFinishing()) {
                // The WebView stays hidden with the bar showing until progress hits 100, so partly
                // loaded pages are never shown.
                mBaseActivity.mPbLoad.setProgress(newProgress);
                if (newProgress == 100) {
                    mBaseActivity.mPbLoad.setVisibility(View.INVISIBLE);
                    mBaseActivity.mWebView.setVisibility(View.VISIBLE);
                } else {
                    mBaseActivity.mWebView.setVisibility(View.INVISIBLE);
                    mBaseActivity.mPbLoad.setVisibility(View.VISIBLE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            HotHDActivity mBaseActivity = mWeakReference.get();
            if (mBaseActivity != null && !mBaseActivity.isFinishing()) {
                // Only one request may be pending; returning false leaves this new callback
                // unused.
                if (mBaseActivity.mUploadMessages != null) {
                    return false;
                }
                mBaseActivity.mUploadMessages = filePathCallback;
                // Always asks for an image, whatever types the page's input accepts.
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                mBaseActivity.startActivityForResult(
                        Intent.createChooser(i, "文件选择"),
                        mRequestCode);
            }
            return true;
        }

        /**
         * Single-Uri entry point; acceptType is ignored and images are always requested, with the
         * same one-pending-request rule as onShowFileChooser.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            HotHDActivity mBaseActivity = mWeakReference.get();
            if (mBaseActivity != null && !mBaseActivity.isFinishing()) {
                if (mBaseActivity.mUploadMessage != null) {
                    return;
                }
                mBaseActivity.mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                mBaseActivity.startActivityForResult(Intent.createChooser(
                        i, "文件选择"), mRequestCode);
            }
        }

        /**
         * Both other overloads route here with their extra arguments dropped.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        @Override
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
     * Webview JavaScript
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void Displaydiv(String content) {


        }

        @JavascriptInterface
        public void shareCard() {

        }

    }

    class JavaScriptBridgeExperienceHome {
        @JavascriptInterface
        public void getWebInfo(String title) {
            // Runs on the bridge thread: stores the page title, then posts code 4 on the RxBusBean
            // channel for any subscriber.
            mStrTitle = title;
            RxBusBean rxBusBean = new RxBusBean();
            rxBusBean.setCode(4);
            RxBus.get().post("RxBusBean", rxBusBean);
        }
    }

    class JavaScriptImgBridge {
        @JavascriptInterface
        public void getImgInfo(String url) {
            // Null or empty values are ignored so an earlier thumbnail is kept.
            if (url != null && !url.equals("")) {
                mImgUrl = url;
            }
        }
    }

    class TjYjJsBridge {
        @JavascriptInterface
        public void isShare(String shareContent) {
            // Exactly yes shows the share button and any other text hides it; the change goes
            // through myHandler because this call is off the main thread.
            if (shareContent.equals("yes")) {
                myHandler.sendEmptyMessage(0); //发送这则消息
            } else {
                myHandler.sendEmptyMessage(1); //发送这则消息
            }
        }

        @JavascriptInterface
        public void getShareContent(String shareTitle, String shareContent, String shareImageUrl, String shareUrl) {
            // Values come from innerHTML, so the link may hold &amp;, which isOneYear strips
            // together with the channel parameter before sharing.
            finalShareUrl = shareUrl;
            finalShareContent = shareContent;
            finalShareTitle = shareTitle;
            mImgUrl = shareImageUrl;
        }

    }

    class JavaScriptBridge {
        @JavascriptInterface
        public void getWebInfo(String imgUrl, String title) {
            // The title gets a string resource appended, then shareDialog runs on the UI thread,
            // where it uses mTitle for the liveshowshare tag.
            mTitle = title + getResources().getString(R.string.share_live_h5_title);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareDialog();
                }
            });
        }
    }

    class JavaScriptPayBridge {

        @JavascriptInterface
        public void pay() {
            Logger.e("原生支付");

            // Marks that the page started a payment.
            ispay = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressDialogUtil.show(HotHDActivity.this);
                    MobclickAgent.onEvent(HotHDActivity.this, "ReservationServiceActivity_Click_Pay_WeiXin");
                    // Without the WeChat app the spinner is closed and a toast asks to install it;
                    // no order is requested.
                    if (!MJBangApp.iwxapi.isWXAppInstalled()) {
                        ProgressDialogUtil.dismiss();
                        BdToastUtil.show("请先安装微信");
                        return;
                    }

                    ProgressDialogUtil.show(HotHDActivity.this);
                    // The server reply holds its WeChat payment parameters as a JSON string in the
                    // link field.
                    mHttpApi.getPayWeixinQcode(HotHDActivity.this, new PayAlipayQcodelistener() {

                        @Override
                        public void getSuccessful(BeanPayInfo payInfo) {
                            ProgressDialogUtil.dismiss();
                            if (payInfo != null && payInfo instanceof BeanPayInfo) {
                                String link = payInfo.getLink();
                                try {
                                    // All seven fields are required; if one is missing, getString
                                    // throws JSONException, which is only logged, so no payment
                                    // starts after the spinner was already closed.
                                    JSONObject jsonObject = new JSONObject(link);
                                    String appId = jsonObject.getString("appid");
                                    String noncestr = jsonObject.getString("noncestr");
                                    String package_ = jsonObject.getString("package");
                                    String partnerid = jsonObject.getString("partnerid");
                                    String prepayid = jsonObject.getString("prepayid");
                                    String timestamp = jsonObject.getString("timestamp");
                                    String sign = jsonObject.getString("sign");
                                    // The API is created without an app id and then registered
                                    // with the one returned by the server.
                                    IWXAPI api = WXAPIFactory.createWXAPI(HotHDActivity.this, null);
                                    api.registerApp(appId);
                                    PayReq req = new PayReq();
                                    //微信开放平台appid
                                    req.appId = appId;
                                    //商户号（微信支付商户号）
                                    req.partnerId = partnerid;
                                    //微信支付返回prepay_id
                                    req.prepayId = prepayid;
                                    req.packageValue = package_;
                                    //随机字符串
                                    req.nonceStr = noncestr;
                                    //时间戳
                                    req.timeStamp = timestamp;
                                    // extData comes back in WeChat's pay response, so a result
                                    // handler can tell this payment apart.
                                    req.extData = "reservation";
                                    req.sign = sign;
                                    //提交参数向微信发起订单
                                    api.sendReq(req);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void getFail(int status, String msg) {
                            // On failure the server message is shown and the spinner closed.
                            ShowToast(msg);
                            ProgressDialogUtil.dismiss();
                        }
                    });
                }
            });
        }

    }
}
