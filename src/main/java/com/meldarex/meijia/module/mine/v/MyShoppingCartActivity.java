/*
 * Shows a mall web page in a DWWebView and keeps the title bar in step with the pages the user
 * moves through. onCreate reads the page address from the intent, configures the web view and its
 * two clients, loads the page, and then registers a logged-in user with the Youzan SDK. The chrome
 * client pushes each reported page title onto titles and swaps the progress bar for the page at
 * 100 percent. The title-bar back button and the hardware back key pop that list while walking
 * back through the web history, and they finish the activity once no history is left.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.login.v.NewLoginActivity;
import com.meldarex.meijia.utils.BdUtil;
import com.meldarex.meijia.utils.LogUtils;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.widget.DWWebView;
import com.meldarex.meijia.utils.ScreenUtil;
import com.youzan.sdk.YouzanSDK;
import com.youzan.sdk.YouzanUser;
import com.youzan.sdk.http.engine.OnRegister;
import com.youzan.sdk.http.engine.QueryError;
import com.youzan.sdk.web.plugin.YouzanChromeClient;
import com.youzan.sdk.web.plugin.YouzanWebClient;

import java.util.ArrayList;
import java.util.List;

public class MyShoppingCartActivity extends BaseActivity implements RxBindingUtils.RxBindingView {
    @Bind(R.id.base_title)
    RelativeLayout base_title;
    @Bind(R.id.iv_base_title_close)
    ImageView iv_base_title_close;
    @Bind(R.id.pb_loading)
    ProgressBar mPbLoad;
    @Bind(R.id.wv_order)
    DWWebView mWvOrder;
    @Bind(R.id.tv_base_title_name)
    TextView tv_base_title_name;
    /**
     * Intent extra key under which the caller passes the address to load; initData reads it.
     */
    public static final String URL = "MALL_URL";
    private String mallUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void initData() {
        // Null when the extra is absent, in which case openWebview loads nothing.
        mallUrl = getIntent().getStringExtra(URL);
    }

    @Override
    protected void initView() {
        // Placeholder title until the first page reports its own through onReceivedTitle.
        tv_base_title_name.setText("载入中...");
        // Both the back arrow and the close icon send their taps to clicks(View).
        RxBindingUtils.clicks(findViewById(R.id.iv_base_title_back), this);
        RxBindingUtils.clicks(iv_base_title_close, this);
        // The page stays hidden behind the progress bar until onProgressChanged reports 100.
        mWvOrder.setVisibility(View.INVISIBLE);
        mPbLoad.setVisibility(View.VISIBLE);
        mWvOrder.setWebViewClient(new WebClient());
        mWvOrder.setWebChromeClient(new ChromeClient());
        WebSettings webSettings = mWvOrder.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // With a network, default caching is used and the stored cache is cleared so pages come
        // fresh; offline, cached copies are preferred and the network is tried only when nothing
        // is cached.
        if (BdUtil.isNetConnected(this)) {   //根据有无网络设置cache模式
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            mWvOrder.clearCache(true);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        /**
         * H5唤起原生JS
         */
        mWvOrder.addJavascriptInterface(new InJavaScriptLocalObj(), "mjbangmethods");
        mWvOrder.setDWChangedCallback(new DWWebView.DWChangedCallback() {
            @Override
            public void ChangedCallback(float y) {
                // Hides the first element with class footer; the result of the assignment is
                // passed to Displaydiv, which only logs the current address.
                mWvOrder.loadUrl("javascript:window.mjbangmethods.Displaydiv(document.getElementsByClassName('footer')[0].style.display='none');");
                // Rendered height in pixels: content height times the current scale.
                float webViewContentHeight = mWvOrder.getContentHeight()*mWvOrder.getScale();

                LogUtils.e("webViewContentHeight", "webViewContentHeight:"+ webViewContentHeight +",Height:"+ ScreenUtil.getScreenHeight(MyShoppingCartActivity.this));
                // Example: on a 1920-pixel screen the threshold is 2880, so content 3000 pixels
                // tall passes true and content 2000 pixels tall passes false; both calls hand over
                // the title bar with a 50dp height converted to pixels.
                if (webViewContentHeight >= ScreenUtil.getScreenHeight(MyShoppingCartActivity.this)* 1.5){
                    mWvOrder.setDWHeadview(base_title, ScreenUtil.dip2px(MyShoppingCartActivity.this,50.0F),true);
                }else {
                    mWvOrder.setDWHeadview(base_title,ScreenUtil.dip2px(MyShoppingCartActivity.this,50.0F),false);
                }
            }
        });
    }

    @Override
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.iv_base_title_back:
                // Example: with titles [A, B, C], going back shows B and leaves [A, B].
                if (mWvOrder.canGoBack()) {
                    mWvOrder.goBack();
                    // The previous title is restored only when at least two titles were recorded.
                    // A page that never reports a title leaves the list short.
                    if (titles.size() >= 2) {
                        tv_base_title_name.setText(titles.get(titles.size() - 2));
                    }
                    if (!titles.isEmpty()) {
                        titles.remove(titles.size() - 1);
                    }
                    // The close icon is offered only while history is still left to walk back
                    // through after this step.
                    if (mWvOrder.canGoBack()) {
                        iv_base_title_close.setVisibility(View.VISIBLE);
                    } else {
                        iv_base_title_close.setVisibility(View.GONE);
                    }
                }else {
                    // No web history is left, so back leaves the screen.
                    finish();
                }
                break;
            case R.id.iv_base_title_close:
                finish();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData has to run before openWebview, since openWebview loads mallUrl.
        initData();
        initView();
        openWebview();
        initUser();
    }

    private void initUser() {
        // A logged-in user is registered with the shop and the page is loaded again once that
        // succeeds. If the user is not logged in, the login screen is opened on top of this activity.
        if (mSharedPreferMgr.isLogin()) {
            YouzanUser youzanUser = new YouzanUser();
            youzanUser.setUserId("" + mSharedPreferMgr.getUserBeanInfo().getId());
            youzanUser.setGender(1);
            youzanUser.setNickName(mSharedPreferMgr.getUserBeanInfo().getNickname());
            youzanUser.setTelephone(mSharedPreferMgr.getUserBeanInfo().getMobile());
            youzanUser.setUserName(mSharedPreferMgr.getUserBeanInfo().getNickname());
            // Registration is asynchronous; a failure is only logged, and the page already loaded
            // by onCreate stays as it is.
            YouzanSDK.asyncRegisterUser(youzanUser, new OnRegister() {
                @Override
                public void onFailed(QueryError queryError) {
                    Log.e("onfailed", queryError.toString());
                }

                @Override
                public void onSuccess() {
                    openWebview();
                }
            });
        } else {
            Intent intent = new Intent();
            intent.setClass(this, NewLoginActivity.class);
            startActivity(intent);
        }
    }

    private void openWebview() {
        // Guards against an unbound web view and against an absent or empty address.
        if (mWvOrder != null) {
            if (!TextUtils.isEmpty(mallUrl)) {
                mWvOrder.loadUrl(mallUrl);
            }

        }
    }

    private void initBridge() {
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        initBridge();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class WebClient extends YouzanWebClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("login", "login:" + url);
            // Addresses the SDK handles itself are consumed here; any other address resets the
            // DWWebView and returns false so the web view loads it itself.
            if (super.shouldOverrideUrlLoading(view, url)) {
                return true;
            }

            mWvOrder.initDWWebView();
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs the footer-hiding script after every finished page, then shows the close icon
            // only when the page can go back.
            view.loadUrl("javascript:window.mjbangmethods.Displaydiv(document.getElementsByClassName('footer')[0].style.display='none');");

            if (mWvOrder.canGoBack()) {
                iv_base_title_close.setVisibility(View.VISIBLE);
            }else {
                iv_base_title_close.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    private class ChromeClient extends YouzanChromeClient {
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // Each reported title is shown and appended, so the last entry of titles belongs to
            // the current page.
            tv_base_title_name.setText(title);
            titles.add(title);

        }

        @CallSuper
        @Override
        public void onProgressChanged(WebView webview, int newProgress) {
            mPbLoad.setProgress(newProgress);
            // Only a full 100 reveals the page; any lower value hides it again and shows the bar.
            if (newProgress == 100) {
                mPbLoad.setVisibility(View.INVISIBLE);
                mWvOrder.setVisibility(View.VISIBLE);
            } else {
                mWvOrder.setVisibility(View.INVISIBLE);
                mPbLoad.setVisibility(View.VISIBLE);
            }
            // The superclass is still called after the views are updated, as @CallSuper demands.
            super.onProgressChanged(webview, newProgress);
        }

    }

    /**
     * Page titles in the order they were reported; both back handlers remove entries from the end.
     */
    private List<String> titles = new ArrayList<>();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is true whenever the back key is handled here, so the system does not also
        // act on it.
        boolean b = false;

        // Mirrors the title-bar back button, including how it restores the previous title.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWvOrder.canGoBack()) {
                mWvOrder.goBack();
                if (titles.size() >= 2) {
                    tv_base_title_name.setText(titles.get(titles.size() - 2));
                }
                if (!titles.isEmpty()) {
                    titles.remove(titles.size() - 1);
                }
                b = true;
            } else {
                finish();
                b = true;
            }
        } else {
            // Every other key gets the default handling.
            b = super.onKeyDown(keyCode, event);
        }

        return b;
    }

    /**
     * H5唤起原生JS返回数据
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void  Displaydiv(String value) {
            // JavaScript interface methods are called off the main thread, so the web view is read
            // on the UI thread; the passed value is not used.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("返回值","执行该方法==============>"+mWvOrder.getUrl());
                }
            });
        }
    }


}
