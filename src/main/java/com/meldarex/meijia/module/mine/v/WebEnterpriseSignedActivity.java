/*
 * Shows one contract's PDF detail page in a WebView and lets the user go on to sign it. onCreate
 * reads the contract and category IDs from the launch intent, builds the page URL and publishes it
 * as a sticky broadcast, then binds the views, configures the WebView and loads the URL. A chrome
 * client switches between the progress bar and the page as loading advances. When the screen
 * restarts, the contract list is fetched again; if this contract's step is CONTRACT_BOTH, the
 * download button is hidden and the page reloads.
 */
package com.meldarex.meijia.module.mine.v;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.umeng.socialize.utils.Log;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanContract;
import com.meldarex.meijia.module.Bean.NBeanOrder;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.p.OrderListPresenterImpl;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.network.Api;
import com.meldarex.meijia.utils.BdUtil;
import com.meldarex.meijia.utils.Tool;
import com.meldarex.meijia.activity.orders.ConfirmPersonalInfoActivity;

import java.util.List;

/**
 * Web企业合同详情页
 */
public class WebEnterpriseSignedActivity extends BaseActivity implements View.OnClickListener, BaseView.OrderListView {

    private final static String EXTRA_CONTRACT_ID = "extra_contract_id";
    private final static String EXTRA_CATEGORY_ID = "extra_category_id";
    private ProgressBar mPbLoad;
    private WebView mWvBanner;
    private String mStrUrl;
    private String contractId;
    private String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: iniNetData needs mStrUrl from initData and mWvBanner from initView.
        super.onCreate(savedInstanceState);
        initData();
        initView();
        iniNetData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_enterprise_signed;
    }

    @Override
    protected void initView() {
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btn_download_file).setOnClickListener(this);
        mPbLoad = (ProgressBar) findViewById(R.id.pb_loading);
        mWvBanner = (WebView) findViewById(R.id.wv_banner);
    }

    @Override
    protected void initData() {
        contractId = getIntent().getStringExtra(EXTRA_CONTRACT_ID);
        categoryId = getIntent().getStringExtra(EXTRA_CATEGORY_ID);
        Log.e("返回值","contractId:"+contractId);
        Log.e("返回值","categoryId:"+categoryId);
        // Missing extras are concatenated as the text "null". For example, contractId "12" and
        // categoryId "3" give BASE_HTML + "/api/pdf/detail/?contract_id=12&category_id=3".
        mStrUrl = Api.BASE_HTML + "/api/pdf/detail/?contract_id=" + contractId + "&category_id=" + categoryId;
        android.util.Log.e("返回值", "mStrUrl:" + mStrUrl);
        Intent intent = new Intent();
        intent.setAction("com.meldarex.meijia.activity.orders.WebContractDetailActivity.action.H5_PDF_URL");
        intent.putExtra("com.meldarex.meijia.activity.orders.WebContractDetailActivity.extra.H5_PDF_URL",mStrUrl);
        // Addressed to this app. Sticky, so a receiver registered after this point, while this
        // screen is open, still gets the latest PDF URL for this contract; onDestroy removes it.
        intent.setPackage(getPackageName());
        sendStickyBroadcast(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void iniNetData() {
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        // Clears session cookies before the page loads, so no earlier session cookie goes with the
        // request.
        CookieManager.getInstance().removeSessionCookie();
        WebSettings ws = mWvBanner.getSettings();
        ws.setJavaScriptEnabled(true);//支持JS
        ws.setLoadWithOverviewMode(true);
        ws.setBuiltInZoomControls(true);//设置缩放按钮
        ws.setDisplayZoomControls(false);
        ws.setUseWideViewPort(true);
        //根据网络连接情况设置cache
        if (BdUtil.isNetConnected(this)) {
            ws.setCacheMode(WebSettings.LOAD_DEFAULT);//默认缓存模式
            mWvBanner.clearCache(true);
        } else {
            ws.setCacheMode(WebSettings.LOAD_CACHE_ONLY);//只使用缓存
        }
        String userAgent = mWvBanner.getSettings().getUserAgentString();
        // No separator is added between "owner" and the version. A version of "3.2.0" yields "...
        // mjbang_app/owner3.2.0".
        mWvBanner.getSettings().setUserAgentString(userAgent + " mjbang_app/owner" + Tool.getInstance().getVersion(this));
        mWvBanner.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns the default result, so the WebView follows links itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Hides the page on a load error. MyChromeClient shows it again whenever progress
                // later reaches 100.
                mWvBanner.setVisibility(View.INVISIBLE);
            }
        });
        mWvBanner.setWebChromeClient(new MyChromeClient());
        mWvBanner.loadUrl(mStrUrl);

    }

    /**
     * The extras are written under the same keys that initData reads, so both sides must change
     * together.
     */
    public static void actionStart(Context context, String contractId, String categoryId) {
        Intent intent = new Intent(context, WebEnterpriseSignedActivity.class);
        intent.putExtra(EXTRA_CONTRACT_ID, contractId);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        context.startActivity(intent);
    }

    public class MyChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only a value of exactly 100 reveals the page. Any other value hides the page behind
            // the visible progress bar.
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
    protected void onRestart() {
        super.onRestart();
        // Back from signing: the contract list says whether this contract is signed now.
        new OrderListPresenterImpl(this, this).getContractList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeStickyBroadcast(new Intent(WebContractDetailActivity.ACTION_H5_PDF_URL).setPackage(getPackageName()));
    }

    @Override
    public void contractsListSuccess(BaseBean<List<BeanContract>> data) {
        // Scans every returned contract and matches this one by string equality on its ID. Only a
        // step equal to CONTRACT_BOTH changes the screen.
        for (BeanContract contract : data.getData()) {
            if (contract.getId().equals(contractId) && NBeanOrder.CONTRACT_BOTH.equals(contract.getStep())) {
                findViewById(R.id.btn_download_file).setVisibility(View.GONE);
                mWvBanner.reload();
            }
        }
    }

    /**
     * Failures are ignored, so the button and page stay as they were.
     */
    @Override
    public void onFailureResponseBody(String message, String errorType) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, Back steps back a page and the event is consumed.
        // Otherwise the default Back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWvBanner.canGoBack()) {
                mWvBanner.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                // Runs after finish so the closing screen uses the slide-left animation.
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.btn_download_file:
                // Starts the signing flow for this contract. Coming back here triggers onRestart,
                // which checks whether the contract is now signed.
                ConfirmPersonalInfoActivity.start(WebEnterpriseSignedActivity.this,contractId);

                break;
        }
    }
}
