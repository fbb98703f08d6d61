/*
 * Shows one decoration design in a WebView and lets the user book an appointment or chat with its
 * designer. initData reads the BeanDesign extra, builds the page URL from the design id and user
 * id, creates the presenter and subscribes to the "RxBusBean" bus channel. initView then sets up
 * the header, the buttons and the WebView, and loads the page. A booking click shows
 * ReservationView and requests order details; orderDataSuccess picks the next screen into
 * intentAppointment and starts a delay; timer dismisses the view and posts code 12, which the
 * subscriber turns into a success dialog that can open that screen.
 */
package com.meldarex.meijia.module.renderings.v;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanDesign;
import com.meldarex.meijia.module.Bean.NBeanOrder;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.chat.bean.NIMChatInfo;
import com.meldarex.meijia.module.chat.v.ChatActivity;
import com.meldarex.meijia.module.home.v.AppointmentSuccessActivity;
import com.meldarex.meijia.module.home.v.MyOrderActivity;
import com.meldarex.meijia.module.home.v.PerfecInforActivity;
import com.meldarex.meijia.module.home.v.ReservationView;
import com.meldarex.meijia.module.renderings.p.DesignerPresenterImpl;
import com.meldarex.meijia.utils.BdDialogUtil;
import com.meldarex.meijia.utils.NetWorkUtils;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.MJBWebView;
import com.meldarex.meijia.widget.NimReconnect;
import com.meldarex.meijia.widget.UMengShareDialog;
import com.youzan.sdk.web.plugin.YouzanChromeClient;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 装修效果图详情
 */
public class DesignerActivity extends BaseActivity implements View.OnClickListener, CustomHeadLayout.CustomClickListener, BaseView.DesignerView, RxBindingUtils.RxTimer {

    @Bind(R.id.topLayout)
    CustomHeadLayout mTopLayout;
    @Bind(R.id.wv_designer)
    MJBWebView mWvDesigner;
    /**
     * Share controller handed to the share dialog that the JavaScript bridge opens.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    @Bind(R.id.pb_loading)
    ProgressBar mPbLoading;
    @Bind(R.id.ly_design_bottom)
    LinearLayout mLyDesignBottom;
    @Bind(R.id.ll_consultationAction)
    LinearLayout ll_consultationAction;
    @Bind(R.id.tv_appointmentAction)
    TextView tv_appointmentAction;
    /**
     * Built in initData and reused as the link shared from the header and from the bridge dialog,
     * so initData must run before initView.
     */
    private String url;

    /**
     * Stays null until an order-details response succeeds with a non-null order; the code-12
     * handler shows no dialog while it is null.
     */
    private Intent intentAppointment;

    //效果图预约
    private ReservationView reservationView = new ReservationView();
    //预约效果话需要网络请求
    private BasePresenter.DesignerPresenter designerPresenter;
    /**
     * The bus observable is kept so onDestroy can pass the same instance to unregister.
     */
    private Observable<RxBusBean> observable;
    private Subscriber subscriber;
    /**
     * Supplies the design id for the URL and the designer's account and name for chat.
     */
    private BeanDesign mCaseDesign;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_designer;
    }

    @Override
    protected void initData() {
        // The caller must put a BeanDesign under this key; the next line dereferences it at once.
        mCaseDesign = (BeanDesign) getIntent().getSerializableExtra("NBeanCaseDesign");
        // For example, design id 7 and user id 42 give a path ending in
        // "/design/7.net?user_id=42".
        url = "http://m.designer-app.example/activity/design/" + mCaseDesign.getDesign().getId() + ".net?user_id=" + mSharedPreferMgr.getUserBeanInfo().getId();//拼接Url
        designerPresenter = new DesignerPresenterImpl(this, this);
        //RxBus
        observable = RxBus.get().register("RxBusBean", RxBusBean.class);
        subscriber = new Subscriber<RxBusBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(RxBusBean msg) {
                // Only code 12 is handled; any other code is ignored.
                switch (msg.getCode()) {//RxBusCode
                    case 12://Appointment成功
                        if (intentAppointment == null) break;
                        // Arguments are title, message, cancel label and confirm label; the first
                        // listener only dismisses, and the second dismisses and opens the screen
                        // chosen in orderDataSuccess.
                        BdDialogUtil.showCommonDialog(DesignerActivity.this,
                                "恭喜,您已预约成功",
                                "限时抢装修特权会员，立享9大装修特权，拿3999元豪华装修大礼包。",
                                "取消",
                                "查看特权", null, null, false, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Log.e("test", "dismiss456");
                                        BdDialogUtil.dismiss();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        BdDialogUtil.dismiss();
                                        startActivity(intentAppointment);
                                    }
                                });
                        break;
                }
            }
        };
        // Results are delivered on the main thread, which onNext needs because it shows a dialog
        // and starts an activity.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before initView, which uses the bound header, buttons and WebView.
        ButterKnife.bind(this);

        // initData must run first, because initView passes url to the share listener and
        // openWebview skips loading when url is empty.
        initData();
        initView();
        // The bottom bar is hidden after setup, and nothing in this class makes it visible again.
        mLyDesignBottom.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        mTopLayout.setMidLeftTvTitle("", false);
        mTopLayout.setOnClickListener(true, false, false, false, false);
        mTopLayout.setCustomClickListener(this);
        mTopLayout.setShareOnClickListener(this, true, true, "撩粉是天生的，宠你是认真的！", "多年家装设计经验，撩我可免费获得3D全景设计方案。", null, url);//TODO 分享出去的页面跟着变化
        ll_consultationAction.setOnClickListener(this);
        tv_appointmentAction.setOnClickListener(this);
        initWebView();
        openWebview();
    }

    @Override
    public void orderDataSuccess(BaseBean<NBeanOrderDetails> data) {
        // Only status 200 counts as success; any other status shows the server's message.
        if (data.getStatus() == 200) {
            NBeanOrder order = data.getData().order;
            // Default target, replaced by one of the branches below whenever order is non-null.
            intentAppointment = new Intent(this, PerfecInforActivity.class);
            // With no order, the toast is shown, no delay starts and no code 12 is posted, so
            // timer never dismisses the reservation view.
            if (order == null) {
                ShowToast("网络异常");
            } else {
                // The deposit text is parsed as a number, so "0" and "0.00" both take this
                // free-booking path, which passes "0" as the money; text that is not a number
                // throws NumberFormatException.
                if (Double.valueOf(order.deposit) == 0) {
                    intentAppointment = new Intent(this, AppointmentSuccessActivity.class);
                    intentAppointment.putExtra("orderId", order.id);
                    intentAppointment.putExtra("money", "0");
                    intentAppointment.putExtra("num", "" + order.reserve_num);
                    intentAppointment.putExtra("isActivity", true);
                } else if (order.address != null && !order.address.equals("")) {
                    // 已经填地址
                    if (order.detail_address != null && !order.detail_address.equals("")) {
                        // 已填写详细地址
                        intentAppointment = new Intent(this, MyOrderActivity.class);
                        // Both address fields are filled, so the user goes straight to the order
                        // screen with the stored address, room status and store time; no
                        // "isActivity" flag is added on this path.
                        intentAppointment.putExtra("address", order.address);
                        intentAppointment.putExtra("detail_address", order.detail_address);
                        intentAppointment.putExtra("room_type", order.renovation_status);
                        intentAppointment.putExtra("time", order.store_at);
                        intentAppointment.putExtra("orderId", order.id);
                        intentAppointment.putExtra("money", order.deposit);
                        intentAppointment.putExtra("num", "" + order.reserve_num);
                    } else {
                        // An address without a detail line still sends the user to the
                        // complete-information screen.
                        intentAppointment = new Intent(this, PerfecInforActivity.class);
                        intentAppointment.putExtra("orderId", order.id);
                        intentAppointment.putExtra("money", order.deposit);
                        intentAppointment.putExtra("num", "" + order.reserve_num);
                        intentAppointment.putExtra("isActivity", true);
                    }
                } else {
                    // No address at all, so the same complete-information target is used as for a
                    // missing detail line.
                    intentAppointment = new Intent(this, PerfecInforActivity.class);
                    intentAppointment.putExtra("orderId", order.id);
                    intentAppointment.putExtra("money", order.deposit);
                    intentAppointment.putExtra("num", "" + order.reserve_num);
                    intentAppointment.putExtra("isActivity", true);
                }
                //延时后再执行timer回调,让dialog先出来
                RxBindingUtils.timer(2, RxBindingUtils.SPLASH_AD_DISPLAY, this);
            }
        } else {
            ShowToast(data.getMessage());
        }
    }

    @Override
    public void onFailureResponseBody(String message, String errorType) {
        // Any failure shows a generic network toast and leaves intentAppointment unchanged.
        ShowToast("网络异常");
    }

    /**
     * Runs after the two-unit delay set in orderDataSuccess, which only starts it once
     * intentAppointment is non-null. It tags whichever intent was chosen with its source, closes
     * the reservation view, and posts code 12, which the subscriber in initData turns into the
     * success dialog. methodName is not read.
     */
    @Override
    public void timer(String methodName) {
        intentAppointment.putExtra("source", "免费设计");
        intentAppointment.putExtra("source_page", "design_home_detail");

        reservationView.dismiss();
        RxBusBean rxBusBean = new RxBusBean();
        rxBusBean.setCode(12);
        RxBus.get().post("RxBusBean", rxBusBean);
    }

    /**
     * “返回”
     */
    @Override
    public void onBackPressed() {
        // The back key first walks the WebView history before it closes the screen.
        webViewBack();
    }

    private void webViewBack() {
        if (mWvDesigner.canGoBack()) {//判断web是否可以回退
            mWvDesigner.goBack();
        } else {
            finish();
            // The slide animation replaces the default exit transition and is applied right after
            // finish.
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }

    private void openWebview() {
        // Nothing is loaded if the view is unbound or url is empty.
        if (mWvDesigner != null && !TextUtils.isEmpty(url)) {
            Log.e("fsdfasdfas", url);
            mWvDesigner.loadUrl(url);//loadView
        }
    }

    private void initWebView() {
        WebSettings webSettings = mWvDesigner.getSettings();
        // JavaScript is needed for the bridge below and for the footer-hiding script injected by
        // ChromeClient.
        webSettings.setJavaScriptEnabled(true);//设置JavaScript可用。
        webSettings.setLoadWithOverviewMode(true);//加载页面适配当前机器尺寸
        // This replaces the whole user-agent string, not just a suffix.
        webSettings.setUserAgentString("mjbang_app");//设置UserAgent
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存：
        // Page scripts can call getWebInfo through the global object "bridgeDesigner".
        mWvDesigner.addJavascriptInterface(new JavaScriptDesignerBridge(), "bridgeDesigner");
        // This overrides the LOAD_NO_CACHE set above: Wi-Fi uses the default policy, and any other
        // network prefers cached content.
        if (NetWorkUtils.isWifi(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // Passing true also deletes the cached files on disk, not only those in memory.
        mWvDesigner.clearCache(true);//清除缓存
        mWvDesigner.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeping every link inside this WebView adds it to the history that webViewBack
                // walks.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        // 设置WebChromeClient对象
        mWvDesigner.setWebChromeClient(new ChromeClient());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_appointmentAction:
                // The reservation dialog is shown before the request, so it stays up until timer
                // dismisses it after a successful order response.
                reservationView.show(getSupportFragmentManager(), "");
                designerPresenter.orderDetailInfo();
                break;
            case R.id.ll_consultationAction:
                StatusCode code = NIMClient.getStatus();
                // A reconnect dialog is shown if the saved login flag is false or the client is
                // not LOGINED; chat opens only after it reports success.
                if (!mSharedPreferMgr.getIsNimLogin() || code != StatusCode.LOGINED) {
                    NimReconnect nimReconnect = new NimReconnect(this, getSupportFragmentManager(), new NimReconnect.NimReconnectListener() {
                        @Override
                        public void onNimReconnectSuccess() {
                            toChat();
                        }
                    });
                    nimReconnect.show();
                } else {
                    toChat();
                }
                break;
        }
    }

    private void toChat() {
        Intent intent = new Intent(this, ChatActivity.class);
        NIMChatInfo chatInfo = new NIMChatInfo();
        // The designer's account is the peer of a one-to-one session, and the user's nickname is
        // sent as the local name.
        chatInfo.setAccount(mCaseDesign.getDesign().getAccid());
        chatInfo.setFriendName(mCaseDesign.getDesign().getName());
        chatInfo.setName(mSharedPreferMgr.getUserBeanInfo().getNickname());
        chatInfo.setSessionTypeEnum(SessionTypeEnum.P2P);
        intent.putExtra("chatinfo", chatInfo);
        startActivity(intent);
    }

    @Override
    public void clickCustomHead(int CODE_CLICK) {
        switch (CODE_CLICK) {
            // Code 0 is the header's back action and takes the same path as the back key.
            case 0:
                webViewBack();
                break;
        }
    }

    /**
     * 执行JavaScript脚本 设置自定义的chromeClient对象 最好在使用webview中 先覆盖WebChromeClient
     */
    private class ChromeClient extends YouzanChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        @CallSuper
        public void onProgressChanged(WebView webview, int newProgress) {
            mPbLoading.setProgress(newProgress);
            // The script is injected on every progress update above 10, so it can run several
            // times for a single page load.
            if (newProgress > 10) {//加载进度超过10%时执行脚本隐藏底部导航栏
                String javascript = "javascript:window.mjbangmethods.Displaydiv(document.getElementsByClassName('js-footer')[0].style.display='none');";//隐藏底部导航栏
                webview.loadUrl(javascript);
                mPbLoading.setVisibility(View.VISIBLE);
            }
            // At 100 the bar is hidden but keeps its layout space, and the WebView is made
            // visible.
            if (newProgress == 100) {
                mPbLoading.setVisibility(View.INVISIBLE);
                mWvDesigner.setVisibility(View.VISIBLE);
            }
            // The parent is called last, as the @CallSuper annotation on this override requires.
            super.onProgressChanged(webview, newProgress);
        }
    }

    /**
     * 調用js分享-》原生分享
     */
    class JavaScriptDesignerBridge {
        /**
         * WebView calls this on a background thread, so the dialog is built inside runOnUiThread.
         * The share title is the page title followed by a fixed tagline.
         */
        @JavascriptInterface
        public void getWebInfo(String imgUrl, String shareTitle) {
            String mTitle;
            String mContent;
            String mImgUrl = null;
            mTitle = shareTitle + "他们说我色艺双绝，脑洞大无边际，想什么出什么！";
            mContent = "多年家装设计经验，撩我可免费获得3D全景设计方案。";
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The share uses a null image, fixed content, and the page URL as the link.
                    UMengShareDialog mDialogUMShare = new UMengShareDialog(DesignerActivity.this, DesignerActivity.this, mController, mTitle, mContent, mImgUrl, url, false, true);
                    mDialogUMShare.show();
                }
            });
        }
    }

    /**
     * 注销RxBus订阅
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering this observable stops the bus from delivering code 12 to the subscriber
        // after the activity is gone.
        RxBus.get().unregister("RxBusBean", observable);
    }
}
