/*
 * Hosts the membership web page in a WebView and turns the page's custom links into native
 * screens. onCreate builds the presenter first, then asks it for the purchase config, builds the
 * views and loads the page. The price, original price and payment switch the cashier screen needs
 * come back through getCodeConfigSuccess and are kept in fields until the page sends a buy link.
 */
package com.meldarex.meijia.module.home.v;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.QcodeConfigBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.p.QCodeBuyH5PresenterImpl;
import com.meldarex.meijia.activity.user.GiftTicketActivity;
import com.meldarex.meijia.activity.user.QcodeCashierActivity;
import com.meldarex.meijia.network.Api;
import com.meldarex.meijia.utils.Tool;

/**
 * 会员页面
 *
 *
 */
public class QCodeBuyH5Activity extends BaseActivity implements BaseView.QCodeBuyH5View, View.OnClickListener {

    /**
     * 进度条
     */
    private ProgressBar mProgressBar;

    private WebView mWebView;

    /** 标题栏显示文字 */
    private TextView mTvTitleBarText;

    private BasePresenter.QCodeBuyH5Presenter qCodeBuyH5Presenter;

    /**
     * These three fields stay at their defaults (false, null) until a config reply with status 200
     * arrives, so a buy link before then passes those values on.
     */
    private boolean mAlipaySwitch;
    private String price;
    private String old_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before the config request because it creates the presenter that
        // qCodeConfigByPost is called on.
        initData();
        qCodeBuyH5Presenter.qCodeConfigByPost();
        initView();
        registerEvents();
        bindData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_awards_desc;
    }

    @Override
    protected void initView() {
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);// 进度条
        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);

        //设置User-Agent
        WebSettings webSettings = mWebView.getSettings();
        String ua = webSettings.getUserAgentString();
        // The app's own marker " mjbang_app/owner" plus the version is appended to the default
        // user agent string.
        webSettings.setUserAgentString(ua + " mjbang_app/" + "owner" + Tool.getInstance().getVersion(mMJBActivity));

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isSetSweet;
                Log.i("url", "url:" + url);
                // Buy links open the cashier screen with the cached price data, and wallet links
                // open the gift ticket screen; returning true keeps the WebView from loading these
                // custom URLs itself.
                if (url.contains("mjbang://buy_Q")) {
                    Intent intent = new Intent(mMJBActivity, QcodeCashierActivity.class);
                    intent.putExtra("money", price);
                    intent.putExtra("prime_money", old_price);
                    intent.putExtra("ali_pay_switch", mAlipaySwitch);
                    startActivity(intent);
                    isSetSweet = true;
                } else if (url.contains("mjbang://go_wallet")) {
                    Intent intent = new Intent(mMJBActivity, GiftTicketActivity.class);
                    startActivity(intent);
                    isSetSweet = true;
                } else {
                    // Any other URL gets WebViewClient's default handling, which lets the WebView
                    // load it.
                    isSetSweet = super.shouldOverrideUrlLoading(view, url);
                }

                return isSetSweet;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The page is kept hidden behind the progress bar until loading reaches 100.
                mProgressBar.setProgress(newProgress);
                if (100 == newProgress) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                    mWebView.setVisibility(View.VISIBLE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.INVISIBLE);
                }
            }
        });

        mTvTitleBarText = (TextView) findViewById(R.id.tv_titleBarText);
    }

    @Override
    protected void initData() {
        qCodeBuyH5Presenter = new QCodeBuyH5PresenterImpl(this, this);
    }

    private void registerEvents() {
        //设置返回到上一个界面
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void bindData() {
        mTvTitleBarText.setText("VIP会员");
        String mHtmlValue = Api.BASE_HTML + "/q-code/v-two/home";
        // The page URL carries the user token and the app version with its first three characters
        // dropped.
        mHtmlValue += "?user_token=" + SharedPreferMgr.getInstance().getUserBeanInfo().getUser_token() + "&app_version=" + Tool.getInstance().getVersion(mMJBActivity).substring(3, Tool.getInstance().getVersion(mMJBActivity).length());
        mWebView.loadUrl(mHtmlValue);

    }

    @Override
    public void getCodeConfigSuccess(BaseBean<QcodeConfigBean> data) {
        // A reply with any status other than 200 leaves the cached price fields unchanged.
        if (data.getStatus() == 200) {
            QcodeConfigBean qcodeConfig = data.getData();
            price = qcodeConfig.price;
            old_price = qcodeConfig.old_price;
            mAlipaySwitch = qcodeConfig.alipay;
        }

    }

    @Override
    public void onFailureResponseBody(String message, String errorType) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                // Applies the slide animation for leaving the screen after finish.
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
        }
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, QCodeBuyH5Activity.class);
        context.startActivity(intent);
    }

}
