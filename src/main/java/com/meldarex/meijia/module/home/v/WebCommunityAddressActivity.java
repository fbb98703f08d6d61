/*
 * Shows the page passed in the "url" extra in a WebView titled as a map, with a progress bar that
 * replaces the page until loading reaches 100. Links containing "live-show/app-bespeak" are
 * intercepted as booking requests. A logged-in user is booked directly through
 * HttpApi.freeReservation behind a progress dialog, and the result is handled in commitResult.
 * Other users are sent to FreeAppointmentActivity. mTopSourcePage is set just before the request
 * and read again in commitResult, which decides on a toast, a broadcast and an optional QR-code
 * popup.
 */
package com.meldarex.meijia.module.home.v;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.interfaces.FreeReservationListener;
import com.meldarex.meijia.interfaces.ResponseListener;
import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.activity.FreeAppointmentActivity;
import com.meldarex.meijia.network.HttpApi;
import com.meldarex.meijia.utils.BdUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.Tool;

public class WebCommunityAddressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key under which callers pass the page address; it is read once in onCreate.
     */
    public static String KEY_URL = "url";
    private TextView mTvTitle;
    private ImageView mIvReturn;
    private WebView mWvCommunity;
    private ProgressBar mPbLoad;
    /**
     * 加载的网页
     */
    private String mStrUrl;
    /**
     * 预约入口来源
     */
    private String mTopSourcePage;
    /**
     * 请求工具类
     */
    private HttpApi mHttpApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHttpApi = new HttpApi();
        Intent intent = getIntent();
        // The URL must be read before initView, because getWebView loads mStrUrl immediately.
        mStrUrl = intent.getStringExtra(KEY_URL);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webcommunityaddress;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.indicator);
        mTvTitle.setText("装修地图");
        mIvReturn = (ImageView) findViewById(R.id.leftImg);
        mWvCommunity = (WebView) findViewById(R.id.wv_community);
        mPbLoad = (ProgressBar) findViewById(R.id.pb_loading);
        mIvReturn.setOnClickListener(this);
        getWebView();
    }

    @Override
    protected void initData() {

    }

    private void getWebView() {
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        // Session cookies are removed before loading, so each opening starts without the previous
        // session's cookies.
        CookieManager.getInstance().removeSessionCookie();
        WebSettings webSettings = mWvCommunity.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // When online, the normal cache policy is used; when offline, cached pages are preferred
        // and the network is used only if nothing is cached.
        if (BdUtil.isNetConnected(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // The false argument clears only the in-memory cache and keeps disk files.
        mWvCommunity.clearCache(false);
        //获取ua，加上我的东西，这样h5页面就能知道我从哪里来
        String ua = mWvCommunity.getSettings().getUserAgentString();
        // The version string from Tool is added directly after "owner" with no separator.
        mWvCommunity.getSettings().setUserAgentString(ua + " mjbang_app/owner"
                + Tool.getInstance().getVersion(this));

        mWvCommunity.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isReturn = false;
                // This is a substring match, so the marker may appear anywhere in the URL,
                // including its query.
                if (url.contains("live-show/app-bespeak")) {
                    if (mSharedPreferMgr.isLogin()) {
                        ProgressDialogUtil.show(WebCommunityAddressActivity.this);
                        mTopSourcePage = "777Package";
                        mHttpApi.freeReservation(
                                WebCommunityAddressActivity.this, mTopSourcePage,
                                mSharedPreferMgr.getUserBeanInfo().getMobile(), null, null,
                                "web_live_show_map", "装修直播地图页预约",
                                new FreeReservationListener() {
                                    @Override
                                    public void commitSuccess(NetWorkResult netWorkResult) {
                                        commitResult(netWorkResult);
                                    }

                                    @Override
                                    public void commitFail() {
                                        ProgressDialogUtil.dismiss();
                                    }
                                });
                    } else {
                        Intent intent = new Intent(WebCommunityAddressActivity.this,
                                FreeAppointmentActivity.class);
                        intent.putExtra("type", "777Package");
                        intent.putExtra("source_page", "web_live_show_map");
                        intent.putExtra("source_page_name", "装修直播地图页预约");
                        startActivity(intent);
                    }
                    // Returning true in both login branches keeps the WebView from navigating to
                    // the booking URL.
                    isReturn = true;
                } else {
                    isReturn = super.shouldOverrideUrlLoading(view, url);
                }
                return isReturn;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                mWvCommunity.setVisibility(View.INVISIBLE);
            }
        });
        mWvCommunity.setWebChromeClient(new MyChromeClient());
        mWvCommunity.loadUrl(mStrUrl);
    }

    /**
     * 处理预约结果
     *
     * @param netWorkResult
     */
    private void commitResult(NetWorkResult netWorkResult) {
        // Status 402 means already booked. Other statuses show no message; the progress dialog
        // opened before the request is dismissed first.
        ProgressDialogUtil.dismiss();
        // finish() does not end this method: the pageIndex reset and the source checks below still
        // run after a successful booking.
        if (netWorkResult.status == 200) {
            ShowToast("预约成功");
            Intent intent_bro = new Intent();
            intent_bro.setAction("broadcast_order_create");
            sendBroadcast(intent_bro);
            finish();
        } else if (netWorkResult.status == 402) {
            ShowToast("您已预约过该服务");
        }
        // pageIndex is reset to 0 on every result, and is set to 1 only for the soft-outfit
        // source.
        mHttpApi.pageIndex = 0;

        // Only these exact source values open the QR popup; the value set in
        // shouldOverrideUrlLoading, "777Package", matches neither, so that path ends after the
        // reset above.
        if (mTopSourcePage.equals("app_777_package")
                || mTopSourcePage.equals("app_777_package_foot")) {
            mHttpApi.pageIndex = 0;
            openQcode();
        } else if (mTopSourcePage.equals("web_free_soft_outfit")) {
            mHttpApi.pageIndex = 1;
            openQcode();
        }
    }

    /**
     * 预约后打开二维码
     */
    private void openQcode() {
        // The popup request is made only when the preference reports it open, and its result is
        // stored back through setQcodePopup: true on success and false on failure.
        if (mSharedPreferMgr.isQcodeOpen()) {
            mHttpApi.getQcodePopup(WebCommunityAddressActivity.this, "free_appointment_to_qcode",
                    new ResponseListener() {
                        @Override
                        public void commitFail() {
                            mSharedPreferMgr.setQcodePopup(false);
                        }

                        @Override
                        public void commitSucess() {
                            mSharedPreferMgr.setQcodePopup(true);
                        }
                    });
        }
    }

    public class MyChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Below 100 the page stays invisible behind the bar; at 100 the two views swap.
            mPbLoad.setProgress(newProgress);
            if (newProgress == 100) {
                mPbLoad.setVisibility(View.INVISIBLE);
                mWvCommunity.setVisibility(View.VISIBLE);
            } else {
                mWvCommunity.setVisibility(View.INVISIBLE);
                mPbLoad.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow closes the screen with the same slide-left animation used by
            // TenBrandActivity.
            case R.id.leftImg:
                this.finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            default:
                break;
        }
    }
}
