/*
 * Shows a web store page inside a fragment, using the Youzan SDK browser. onCreateView inflates
 * the layout, wires up the pull-to-refresh, the order button, the share event and a JavaScript
 * bridge, and then marks the fragment prepared. initData then configures the web view and
 * registers the stored user with the SDK, but only once and only while the fragment is visible. A
 * successful registration loads the store home page, and the chrome client drives the progress
 * bar, hides the page footer by script and reveals the browser at full progress. Links inside the
 * store home stay in this browser, while other links open a cart activity. Back presses walk web
 * history first.
 */
package com.meldarex.meijia.module.shoppingmall.v;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.BaseFragment;
import com.meldarex.meijia.module.mine.v.NewMyShoppingCartActivity;
import com.meldarex.meijia.utils.NetWorkUtils;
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

public class NewShopingMallFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent extra key under which the page address is handed to NewMyShoppingCartActivity. The
     * same string is used by ShopingMallFragment.URL.
     */
    public static final String URL = "MALL_URL";
    /**
     * Store home page, loaded by openWebview only after user registration succeeds.
     */
    private static final String SIGN_URL = "https://wap.koudaitong.com/v2/showcase/homepage?alias=11hg8m2u2";


    private YouzanBrowser browser;
    private RelativeLayout mOrderCar;

    private ProgressBar mProgressBar;
    private SwipeRefreshLayout mRefresh;
    private TextView mTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflate = null;
        if (inflate == null) {
            inflate = View.inflate(getActivity(), R.layout.fragment_new_shoping_mall, null);

            // 添加刷新事件
            mRefresh = (SwipeRefreshLayout) inflate.findViewById(R.id.refresh);
            mRefresh.setOnRefreshListener(this);

            // 标题
            mTitle = (TextView) inflate.findViewById(R.id.indicator);
            mTitle.setText("软装商城");

            mProgressBar = (ProgressBar) inflate.findViewById(R.id.pb_loading);
            // 初始化webview
            browser = (YouzanBrowser) inflate.findViewById(R.id.wv_mall);
            // 与js交互
            browser.addJavascriptInterface(new InJavaScriptLocalObj(),
                    "mjbangmethods");
            // The browser stays hidden and the progress bar shown until ChromeClient reports
            // progress 100, so a half-drawn page is never on screen.
            browser.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);

            // 我的订单
            mOrderCar = (RelativeLayout) inflate.findViewById(R.id.rl_order);

            // Opens the cart activity on the user-center address with CLICKTYPE "1", while links
            // routed from WebClient carry "0", so the activity can tell the two entry points
            // apart.
            mOrderCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mMJActivity, NewMyShoppingCartActivity.class);
                    intent.putExtra(URL, "https://wap.koudaitong.com/v2/showcase/usercenter?kdt_id=17008607&reft=1464749495733&spm=h15881858");
                    intent.putExtra("CLICKTYPE", "1");
                    startActivity(intent);
                }
            });

            // 订阅有赞分享事件
            this.browser.subscribe(new ShareDataEvent() {
                @Override
                public void call(IBridgeEnv iBridgeEnv, GoodsShareModel data) {
                    // Description and link are joined with no separator: a description "Sofa " and
                    // a link "L" give the text "Sofa L". The title becomes the subject of a
                    // plain-text send intent.
                    String content = data.getDesc() + data.getLink();
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, content);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, data.getTitle());
                    // FLAG_ACTIVITY_NEW_TASK is set on the share intent before it is passed to
                    // startActivity.
                    sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                }
            });

            // Lets initData proceed; until this is set the views it touches do not exist.
            isPrepared = true;
        }
        return inflate;
    }

    @Override
    protected View initView() {
        return null;
    }


    @Override
    protected void initData() {
        // isPrepared, isVisible and isLoad are fields of BaseFragment. Setting isLoad makes this
        // block run at most once, and onRefresh is the path that registers the user again later.
        if (isPrepared && isVisible && !isLoad) {
            initWebView();
            initYouZanUser();
            isLoad = true;
        }
    }

    private void initWebView() {
        WebSettings settings = browser.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The earlier LOAD_NO_CACHE is replaced here in both branches. Wi-Fi gets the normal cache
        // policy, and other networks prefer cached content, even stale, before going to the
        // network.
        if (NetWorkUtils.isWifi(mMJActivity)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // Passing true also clears disk files, so the first load after setup fetches from the
        // network even under LOAD_CACHE_ELSE_NETWORK.
        browser.clearCache(true);
        // initYouZanUser, called straight after this method, installs its own WebClient on the
        // same browser.
        browser.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in the same view, and returning true tells the WebView the
                // navigation is handled.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 隐藏底部bar
                browser.loadUrl("javascript:window.mjbangmethods.Displaydiv(document.getElementsByClassName('js-footer')[0].style.display='none');");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }
        });
    }

    /**
     * Installs the SDK clients, hides the SDK top bar and builds a user from the stored user bean,
     * then registers it asynchronously. It also runs on every refresh, so the clients are replaced
     * and registration repeats each time.
     */
    private void initYouZanUser() {// 虽然字段包含了必须性，但实际使用中请务必填写真实的用户信息
        YouzanUser user = new YouzanUser();
        // 设置WebClient
        this.browser.setWebViewClient(new WebClient());
        // 设置WebChromeClient
        this.browser.setWebChromeClient(new ChromeClient());
        this.browser.hideTopbar(true);

        // The numeric id is turned into text by string concatenation.
        user.setUserId(mSharedPreferMgr.getUserBeanInfo().getId() + "");
        user.setUserName(mSharedPreferMgr.getUserBeanInfo().getNickname());
        user.setGender(1);// 请取真实的用户性别
        user.setNickName(mSharedPreferMgr.getUserBeanInfo().getNickname());
        user.setTelephone(mSharedPreferMgr.getUserBeanInfo().getMobile());

        // The store page loads only once registration succeeds; on failure nothing loads and the
        // refresh spinner and progress bar are stopped.
        YouzanSDK.asyncRegisterUser(user, new OnRegister() {
            @Override
            public void onSuccess() {
                // Loads SIGN_URL, and ChromeClient ends the refresh spinner when progress hits
                // 100.
                openWebview();
            }

            @Override
            public void onFailed(QueryError queryError) {
                mRefresh.setRefreshing(false);
                mProgressBar.setVisibility(View.INVISIBLE);
            }
        });

    }

    private void openWebview() {
        if (this.browser != null) {
            if (!TextUtils.isEmpty(SIGN_URL)) {
                browser.loadUrl(SIGN_URL);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Steps back in web history when there is a page to go back to and consumes the press;
        // otherwise the press reaches the activity.
        if (this.browser.pageGoBack()) {
            return true;
        }
        return false;
    }

    /**
     * A single Intent is reused for every routed link, and its extras are overwritten because the
     * keys are the same each time.
     */
    private class WebClient extends YouzanWebClient {
        Intent intent = new Intent();

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links the SDK handles itself are left to it. Only links it does not handle are
            // routed here.
            if (!super.shouldOverrideUrlLoading(view, url)) {
                // Store home pages stay in this browser, and any other address opens the cart
                // activity with CLICKTYPE "0". The method always returns true, so the WebView
                // never loads the link on its own.
                if (url.contains("showcase/homepage")) {
                    browser.loadUrl(url);

                } else {
                    this.intent.setClass(mMJActivity, NewMyShoppingCartActivity.class);
                    this.intent.putExtra(URL, url);
                    this.intent.putExtra("CLICKTYPE", "0");
                    startActivity(this.intent);
                }
            }
            return true;
        }
    }


    private class ChromeClient extends YouzanChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }


        @Override
        @CallSuper
        public void onProgressChanged(WebView webview, int newProgress) {
            mProgressBar.setProgress(newProgress);
            // The footer script is injected on each progress callback above 50, since the footer
            // may appear before the page finishes. At 60 the script runs and the bar stays
            // visible; at 100 both branches run and the second one hides the bar, so the order of
            // the two checks matters.
            if (newProgress > 50) {
                webview.loadUrl("javascript:window.mjbangmethods.Displaydiv(document.getElementsByClassName('js-footer')[0].style.display='none');");
                mProgressBar.setVisibility(View.VISIBLE);
            }
            if (newProgress == 100) {
                mRefresh.setRefreshing(false);
                mProgressBar.setVisibility(View.INVISIBLE);
                // Reveals the browser that onCreateView hid.
                browser.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(webview, newProgress);
        }
    }

    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void Displaydiv(String strS) {
        }
    }

    @Override
    public void onRefresh() {
        // Only registration and the page load are repeated; the web settings from initWebView are
        // kept. On failure the spinner is stopped in onFailed, and otherwise it stops at progress
        // 100.
        initYouZanUser();
    }


}
