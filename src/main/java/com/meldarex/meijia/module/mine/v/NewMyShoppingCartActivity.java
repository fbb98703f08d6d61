/*
 * Hosts a Youzan storefront page in a WebView and gates it behind the app's login. onCreate reads
 * the page URL and a click type from the intent, then sets up views and browser settings.
 * initBridge then registers the logged-in user with the Youzan SDK and loads the URL only once
 * that registration succeeds. If no user is logged in, it opens the login screen instead and
 * retries from onResume once a login is recorded. Page titles are kept in a list so that back
 * navigation can restore the previous title, and share buttons are shown or hidden per URL
 * according to the click type.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.ActivityNotFoundException;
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

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.login.v.NewLoginActivity;
import com.meldarex.meijia.utils.BdUtil;
import com.meldarex.meijia.utils.LogUtils;
import com.meldarex.meijia.utils.ScreenUtil;
import com.youzan.sdk.YouzanSDK;
import com.youzan.sdk.YouzanUser;
import com.youzan.sdk.http.engine.OnRegister;
import com.youzan.sdk.http.engine.QueryError;
import com.youzan.sdk.model.goods.GoodsShareModel;
import com.youzan.sdk.web.bridge.IBridgeEnv;
import com.youzan.sdk.web.event.ShareDataEvent;
import com.youzan.sdk.web.plugin.YouzanBrowser;
import com.youzan.sdk.web.plugin.YouzanChromeClient;
import com.youzan.sdk.web.plugin.YouzanWebClient;

import java.util.ArrayList;
import java.util.List;

public class NewMyShoppingCartActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack, mClose;
    private TextView mTitle;
    private ProgressBar mBar;
    private YouzanBrowser browser;
    private String mallUrl;
    private String mType;
    /**
     * Set only when the login screen is launched; onResume clears it and reruns initBridge once,
     * after the stored login state becomes true.
     */
    private boolean awaitingLogin;
    private RelativeLayout mSharecrile, mSharewx;
    /**
     * Intent extra keys that callers use to pass the page URL and the click type.
     */
    public static final String URL = "MALL_URL";
    public static final String TYPE = "CLICKTYPE";
    /**
     * Titles in the order onReceivedTitle reports them; both back handlers pop the last entry and
     * show the one before it.
     */
    private List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because initView dereferences mType, so the intent has to carry
        // the TYPE extra.
        initData();
        initView();
        // Runs last because it configures and loads the browser that initView looked up.
        initBridge();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_my_shopping_cart;
    }


    @Override
    protected void initView() {
        mBack = (ImageView) findViewById(R.id.iv_base_title_back);
        mBack.setOnClickListener(this);
        mClose = (ImageView) findViewById(R.id.iv_base_title_close);
        mClose.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.tv_base_title_name);
        mTitle.setText("载入中...");
        mSharewx = (RelativeLayout) findViewById(R.id.btn_weixin);
        mSharecrile = (RelativeLayout) findViewById(R.id.btn_crile);
        // Type "0" wires the share buttons; any other value hides them here, and showShare keeps
        // them hidden for "1".
        if (mType.equals("0")) {
            mSharewx.setOnClickListener(this);
            mSharecrile.setOnClickListener(this);
        } else {
            mSharewx.setVisibility(View.GONE);
            mSharecrile.setVisibility(View.GONE);
        }
        mBar = (ProgressBar) findViewById(R.id.pb_loading);
        mBar.setVisibility(View.VISIBLE);
        browser = (YouzanBrowser) findViewById(R.id.wv_order);
        // Stays invisible until ChromeClient reports progress 100.
        browser.setVisibility(View.INVISIBLE);
        WebSettings settings = browser.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        // Both branches below replace this mode: online uses the default policy after clearing the
        // cache, and offline prefers cached copies even when stale.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (BdUtil.isNetConnected(this)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            browser.clearCache(true);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // Exposes InJavaScriptLocalObj to page scripts as window.mjbangmethods, the name the
        // injected footer script calls.
        browser.addJavascriptInterface(new InJavaScriptLocalObj(), "mjbangmethods");

        // When logged in, initBridge replaces this client with a new ChromeClient and also sets
        // the WebClient.
        browser.setWebChromeClient(new ChromeClient());
        browser.setOnChooseFileCallback(new YouzanBrowser.OnChooseFile() {
            @Override
            public void onWebViewChooseFile(Intent intent, int requestCode) throws ActivityNotFoundException {
                // The script hides the first element with class footer and passes the assigned
                // value to Displaydiv; if the page has no such element, the script throws and
                // Displaydiv is not reached.
                browser.loadUrl("javascript:window.mjbangmethods.Displaydiv(document.getElementsByClassName('footer')[0].style.display='none');");
                // Content height in CSS pixels times the scale gives the on-screen height; it is
                // only logged next to the screen height.
                float webViewContentHeight = browser.getContentHeight() * browser.getScale();
                LogUtils.e("webViewContentHeight", "webViewContentHeight:" + webViewContentHeight + "," + "Height:" + ScreenUtil.getScreenHeight(NewMyShoppingCartActivity.this));
            }


        });
    }

    @Override
    protected void initData() {
        mallUrl = getIntent().getStringExtra(URL);
        mType = getIntent().getStringExtra(TYPE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_title_close:
                goBack();
                break;
            case R.id.iv_base_title_back:
                if (browser.canGoBack()) {
                    browser.goBack();
                    // Example: with titles [A, B, C], the label shows B and the list becomes [A,
                    // B].
                    if (titles.size() >= 2) {
                        mTitle.setText(titles.get(titles.size() - 2));
                    }
                    if (!titles.isEmpty()) {
                        titles.remove(titles.size() - 1);
                    }
                    // Rechecked after stepping back, so the close button disappears once history
                    // is empty.
                    if (browser.canGoBack()) {
                        mClose.setVisibility(View.VISIBLE);
                    } else {
                        mClose.setVisibility(View.GONE);
                    }
                } else {
                    goBack();
                }
                break;
            case R.id.btn_weixin:
                // sharePage asks the page for its share data, which arrives through the subscribed
                // ShareDataEvent and is forwarded to WeiXinShare with the chat target.
                browser.sharePage();
                browser.subscribe(new ShareDataEvent() {
                    @Override
                    public void call(IBridgeEnv env, GoodsShareModel data) {
                        WeiXinShare(NewMyShoppingCartActivity.this, WEIXINSHARE, data.getTitle(), data.getDesc(), data.getImgUrl(), data.getLink());
                    }
                });
                break;
            case R.id.btn_crile:
                // Same flow as above, but sends the data to WeiXinShare with the moments target,
                // WEIXINCIRCLE.
                browser.sharePage();
                browser.subscribe(new ShareDataEvent() {
                    @Override
                    public void call(IBridgeEnv env, GoodsShareModel data) {
                        WeiXinShare(NewMyShoppingCartActivity.this, WEIXINCIRCLE, data.getTitle(), data.getDesc(), data.getImgUrl(), data.getLink());
                    }
                });
                break;
        }
    }

    private class ChromeClient extends YouzanChromeClient {

        public ChromeClient() {
            super();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            mTitle.setText(title);
            titles.add(title);
        }

        @CallSuper
        @Override
        public void onProgressChanged(WebView webview, int newProgress) {
            // At 100 the page is revealed and the bar hidden; below 100 the page is hidden again.
            mBar.setProgress(newProgress);
            if (newProgress == 100) {
                mBack.setVisibility(View.VISIBLE);
                browser.setVisibility(View.VISIBLE);
                mBar.setVisibility(View.GONE);
            } else {
                browser.setVisibility(View.INVISIBLE);
                mBack.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(webview, newProgress);
        }
    }

    private class WebClient extends YouzanWebClient {

        public WebClient() {
            super();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Also called from shouldOverrideUrlLoading, so the share buttons update both on link
            // clicks and when a load begins.
            showShare(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            showShare(url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The footer is hidden again after every page finish, because each navigation loads a
            // fresh document.
            view.loadUrl("javascript:window.mjbangmethods.Displaydiv(document.getElementsByClassName('footer')[0].style.display='none');");
            if (browser.canGoBack()) {
                mClose.setVisibility(View.VISIBLE);
            } else {
                mClose.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Always returns false. For type "0", a URL containing "im?" or "cart", such as a cart page,
     * hides both buttons, while any other URL shows them.
     */
    public boolean showShare(String url) {
        Log.e("testurl1", url);
        if (mType.equals("0")) {
            if (url.contains("im?") || url.contains("cart")) {
                mSharewx.setVisibility(View.GONE);
                mSharecrile.setVisibility(View.GONE);
            } else {
                mSharewx.setVisibility(View.VISIBLE);
                mSharecrile.setVisibility(View.VISIBLE);
            }
        } else if (mType.equals("1")) {
            mSharewx.setVisibility(View.GONE);
            mSharecrile.setVisibility(View.GONE);
        }

        return false;
    }

    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void Displaydiv(String result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("返回值", "执行该方法==============>" + browser.getUrl());
                }
            });
        }
    }


    private void initBridge() {
        if (mSharedPreferMgr.isLogin()) {
            // Built from the stored profile: the id is concatenated with "" to make it a String,
            // and gender is fixed at 1.
            final YouzanUser user = new YouzanUser();

            browser.setWebViewClient(new WebClient());
            browser.setWebChromeClient(new ChromeClient());
            browser.hideTopbar(true);
            user.setUserId("" + mSharedPreferMgr.getUserBeanInfo().getId());
            user.setUserName(mSharedPreferMgr.getUserBeanInfo().getNickname());
            user.setGender(1);
            user.setNickName(mSharedPreferMgr.getUserBeanInfo().getNickname());
            user.setTelephone(mSharedPreferMgr.getUserBeanInfo().getMobile());
            // Loading waits for registration; on failure only the progress bar is hidden, so the
            // browser stays invisible and nothing loads.
            YouzanSDK.asyncRegisterUser(user, new OnRegister() {
                @Override
                public void onFailed(QueryError queryError) {
                    Log.e("onfailed", queryError.toString());
                    mBar.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess() {
                    Log.e("onsuccess", mallUrl);
                    openWebview();
                }
            });
        } else {
            awaitingLogin = true;
            Intent intent = new Intent();
            intent.setClass(NewMyShoppingCartActivity.this, NewLoginActivity.class);
            startActivity(intent);
        }

    }

    private void openWebview() {
        // Does nothing when no URL was passed in the intent.
        if (browser != null && !TextUtils.isEmpty(mallUrl)) {
            browser.loadUrl(mallUrl);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is inherited from BaseActivity and marks this screen as torn down.
        isDestroy = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also true on a normal resume if the user had been sent to login and is now logged in.
        if (awaitingLogin && mSharedPreferMgr.isLogin()) {
            awaitingLogin = false;
            initBridge();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // pageGoBack reports whether the browser stepped back; otherwise the screen closes.
            // Returning true consumes the key, so onBackPressed is not reached this way.
            if (browser.pageGoBack()) {
                // The title changes only when at least three titles are stored; e.g. with [A, B],
                // the list becomes [A] but the label keeps showing B.
                if (titles.size() - 2 >= 1) {
                    mTitle.setText(titles.get(titles.size() - 2));
                }

                if (!titles.isEmpty()) {
                    titles.remove(titles.size() - 1);
                }
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}
