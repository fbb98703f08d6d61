/*
 * Shows an invitation-card web page in a WebView and keeps a progress bar in front of it until the
 * page finishes loading. The page address comes from the intent, and the user's mobile number is
 * appended to it. Links containing "fenxiang" open a share dialog instead of loading. A finished,
 * successful share sets result code 2, retitles the screen and loads the guest-reply page. File
 * picks the page asks for pass through mUploadMessage to onActivityResult, which also forwards
 * every result to the Umeng SSO handler.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.network.Api;
import com.meldarex.meijia.utils.BdUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.Tool;
import com.meldarex.meijia.widget.UMengShareDialog;

/**
 * 邀请函
 */

public class WebInvitationCardActivity extends BaseActivity implements RxBindingUtils.RxBindingView {
    @Bind(R.id.wv_invitationcard)
    WebView mWebView;
    @Bind(R.id.pb_loading)
    ProgressBar mPbLoad;
    @Bind(R.id.invitationcard_leftImg)
    ImageView mImgReturn;
    @Bind(R.id.indicator)
    TextView mTvTitle;
    /**
     * Intent extra key for the base page address; getWebView appends "?mobile=" and the user's
     * mobile number to it before loading.
     */
    public static final String URL = "getUrl";
    /**
     * Intent extra key for the screen title; the value "制作请柬" also turns on wide-viewport scaling
     * in getWebView.
     */
    public static final String INVITATIONG_STATE = "invitationg_state";

    private String mStrUrl;
    private UMengShareDialog mDialogUMShare;
    private String titleStr;

    /**
     * Request code that lets onActivityResult recognise a result coming back from a chooser
     * started by MyChromeClient.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;

    /**
     * Pending page callback for a file pick; openFileChooser sets it and onActivityResult clears
     * it after delivering one result, so a later result with nothing pending is ignored.
     */
    private ValueCallback<Uri> mUploadMessage;

    /**
     * Shared with the share dialog and used in onActivityResult to look up the SSO handler for a
     * request code.
     */
    private UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first, because initView sets the title from titleStr and getWebView
        // loads mStrUrl.
        initData();
        initView();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitationcard;
    }


    @Override
    protected void initView() {
        mTvTitle.setText(titleStr);
        RxBindingUtils.clicks(mImgReturn, this);
        // The share text is fixed. The thumbnail is the avatar URL, or null when the user has no
        // avatar. The shared link is the card list page for this user's mobile.
        mDialogUMShare = new UMengShareDialog(this, this, mController, "我搬新家啦，快来给我的新家添把火吧！", "新家落成，有事没事来家串串门！", ((mSharedPreferMgr.getUserBeanInfo().getAvatar() == null) ? null : mSharedPreferMgr.getUserBeanInfo().getAvatar().getUrl()), Api.BASE_HTML + "/activity/invitation-card/list?mobile=" + mSharedPreferMgr.getUserBeanInfo().getMobile(), false, false);
        mDialogUMShare.setInfoCompleteListener(new UMengShareDialog.getShareCompleteListener() {
            @Override
            public void shareResult(boolean isFinish, boolean isSuccess) {
                Log.i("ShareResult", "isFinish:" + isFinish + ",isSuccess" + isSuccess);
                // Only a share that is both finished and successful switches pages; a cancelled or
                // failed share leaves the current page showing.
                if (isFinish && isSuccess) {
                    // Result code 2 tells the calling screen that a share completed.
                    setResult(2);
                    mTvTitle.setText("宾客回复");
                    mWebView.loadUrl(Api.BASE_HTML + "/activity/invitation-card/detail?mobile=" + mSharedPreferMgr.getUserBeanInfo().getMobile());
                }
            }
        });
        getWebView();
    }

    @Override
    protected void initData() {
        mStrUrl = getIntent().getStringExtra(URL);
        titleStr = getIntent().getStringExtra(INVITATIONG_STATE);
    }

    private void getWebView() {
        // Cookie sync starts and session cookies are dropped before anything loads, so the page
        // begins without the previous session's cookies.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();  //同步  cookie
        CookieManager.getInstance().removeSessionCookie(); //移除
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLoadWithOverviewMode(true);//设置在加载html页面的时候会将页面缩放至适合屏幕
        webSettings.setJavaScriptEnabled(true);
        // Only the card-making screen gets a wide viewport and a fixed initial scale of 170
        // percent; other titles keep the default scaling.
        if ("制作请柬".equals(titleStr)) {
            webSettings.setUseWideViewPort(true); //将图片调整到适合htmlweb的大小
            WindowManager wm = (WindowManager)
                    getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            mWebView.setInitialScale(170);//设置webview的缩放比例
        }

        // When online, the cache is cleared and loads follow cache-control headers. When offline,
        // only cached content is served, so a page seen before can still appear.
        if (BdUtil.isNetConnected(this)) {
            //根据cache-control获取数据。
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            // 清除缓存
            mWebView.clearCache(true);

        } else {
            // 没网，避免html加载不出来
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        String ua = mWebView.getSettings().getUserAgentString();
        // Adds an app marker and the app version to the user agent, so the page can tell it is
        // running inside this app.
        mWebView.getSettings().setUserAgentString(ua + " mjbang_app/owner" + Tool.getInstance().getVersion(this));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isOverride = false;
                // Any URL containing "fenxiang" is treated as a share request and consumed here;
                // it is never loaded.
                if (url.contains("fenxiang")) {
                    mDialogUMShare.show();
                    isOverride = true;
                } else {
                    // Every other URL is loaded in this same WebView, and the method returns
                    // whatever the base class returns.
                    view.loadUrl(url);
                    isOverride = super.shouldOverrideUrlLoading(view, url);
                }
                return isOverride;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A load error hides the WebView; onProgressChanged makes it visible again once a
                // later load reaches 100.
                mWebView.setVisibility(View.INVISIBLE);
            }
        });

        mWebView.setWebChromeClient(new MyChromeClient());
        mWebView.loadUrl(mStrUrl + "?mobile=" + mSharedPreferMgr.getUserBeanInfo().getMobile());
    }

    public class MyChromeClient extends WebChromeClient {
        /**
         * 进度条
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100, and the page is shown only at 100. For example, at 60
            // the WebView is hidden and the bar shows 60.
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

        /**
         * 关闭界面
         */
        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        /**
         * Each openFileChooser overload stores the callback and opens a system chooser for
         * openable content; this one-argument form offers images only.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            // The two-argument form ignores acceptType and offers any file type.
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        /**
         * The three-argument form ignores acceptType and capture and offers images only.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {//选择文件回调
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // If no callback is pending, there is nothing to deliver for this request code.
            if (null == mUploadMessage) return;
            // A cancelled pick or a missing intent yields null, and null is still passed on so the
            // page's pending request completes.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            // Cleared so each callback receives exactly one value.
            mUploadMessage = null;
        }
        /**使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
        }
    }

    @Override
    public void clicks(View view) {
        switch (view.getId()) {
            // The back image closes the screen and plays a slide-left animation.
            case R.id.invitationcard_leftImg:
                this.finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            default:
                break;
        }
    }
}
