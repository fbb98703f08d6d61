/*
 * Shows a live-stream detail page in a WebView and links it to native sharing, chat and an
 * appointment flow. onCreate runs initData, then initView, then webSettings, so the URL and
 * presenter exist before the page loads. When a page finishes loading, injected javascript: calls
 * report values back through the registered bridge objects, and the share buttons use what they
 * report. Tapping appointment shows ReservationView and asks the presenter for order details.
 * orderDataSuccess then builds intentAppointment and starts a timer, timer posts code 12 on RxBus,
 * and the subscriber set up in initData shows a dialog that launches that intent.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanOrder;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.p.WebDirectSeedingPresenterImpl;
import com.meldarex.meijia.module.home.v.AppointmentSuccessActivity;
import com.meldarex.meijia.module.home.v.MyOrderActivity;
import com.meldarex.meijia.module.home.v.PerfecInforActivity;
import com.meldarex.meijia.module.home.v.ReservationView;
import com.meldarex.meijia.utils.BdDialogUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.widget.MyWebView;
import com.meldarex.meijia.widget.UMengShareDialog;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 直播详情
 */
public class WebDirectSeedingActivity extends BaseActivity implements RxBindingUtils.RxBindingView, BaseView.WebDirectSeedingView, RxBindingUtils.RxTimer, View.OnClickListener {
    private final static String TAG = "WebDirectSeedingActivity";
    @Bind(R.id.wv_material)
    MyWebView mWebView;
    @Bind(R.id.pb_loading)
    ProgressBar mPbLoad;
    @Bind(R.id.iv_base_title_back)
    ImageView iv_base_title_back;
    @Bind(R.id.ll_bottomAppointment)
    LinearLayout ll_bottomAppointment;
    @Bind(R.id.ll_consultationAction)
    LinearLayout ll_consultationAction;
    @Bind(R.id.tv_appointmentAction)
    TextView tv_appointmentAction;
    @Bind(R.id.tv_base_title_name)
    TextView tv_base_title_name;
    /**
     * Page address from the "Web_url" extra; it is loaded with the user id appended, and it is the
     * fallback share link when shareUrl is empty.
     */
    private String mStrUrl;
    /**
     * Stays null until the page's banner script calls getImgInfo, and it is passed to WeiXinShare
     * as it is, even when null.
     */
    private String mImgUrl; //分享图片的地址
    private BasePresenter.WebDirectSeedingPresenter webDirectSeedingPresenter;
    /**
     * Built in orderDataSuccess and null until a successful order reply; the bus subscriber does
     * nothing while it is null.
     */
    private Intent intentAppointment;
    /**
     * Shown when appointment is tapped and dismissed in timer once the order reply has been
     * handled.
     */
    private ReservationView reservationView = new ReservationView();
    /**
     * Umeng share service handed to UMengShareDialog in getWebInfo.
     */
    private UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    /**
     * From the "web_share_url" extra; the share buttons use it only when it is non-null and
     * non-empty.
     */
    private String shareUrl;// 分享的URL
    private RelativeLayout btn_weixin;
    private RelativeLayout btn_cirle;
    /**
     * Registered under the tag "RxBusBean", the same tag that timer posts to and onDestroy
     * unregisters with, so all three must stay in step.
     */
    private Observable<RxBusBean> observable;
    private Subscriber subscriber; // 消息总线

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must come first: initView reads mStrUrl and clicks() uses the presenter it
        // creates.
        initData();
        initView();
        webSettings();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webdirectseeding;
    }

    @Override
    protected void initData() {

        mStrUrl = getIntent().getStringExtra("Web_url");
        shareUrl = getIntent().getStringExtra("web_share_url"); //分享的URL
        // The activity is passed in as the view, so replies arrive in orderDataSuccess or
        // onFailureResponseBody.
        webDirectSeedingPresenter = new WebDirectSeedingPresenterImpl(this, this);
        //接受消息总线
        observable = RxBus.get().register("RxBusBean", RxBusBean.class);

        // Only onNext does anything; completion and errors are ignored.
        subscriber = new Subscriber<RxBusBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RxBusBean msg) {
                // Reacts only to code 12, which timer posts after an order reply, and only once
                // intentAppointment has been built; other codes are ignored.
                if (msg.getCode() == 12 && intentAppointment != null) {
                    BdDialogUtil.showCommonDialog(WebDirectSeedingActivity.this, "恭喜,您已预约成功", "限时抢装修特权会员，立享9大装修特权，拿3999元豪华装修大礼包。", "取消", "查看特权", null, null, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BdDialogUtil.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // These extras are added at launch time, on top of the ones
                            // orderDataSuccess put on the chosen intent.
                            intentAppointment.putExtra("source", "免费设计");
                            intentAppointment.putExtra("source_page", "decor_live_detail");
                            startActivity(intentAppointment);
                            BdDialogUtil.dismiss();
                        }
                    });
                }
            }
        };
        //订阅事件源
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    protected void initView() {

        // Uses the "titleName" extra when it is non-null and non-empty; otherwise it shows the
        // default string resource.
        if (getIntent().getStringExtra("titleName") != null && !getIntent().getStringExtra("titleName").equals("")) {
            tv_base_title_name.setText(getIntent().getStringExtra("titleName"));
        } else {
            tv_base_title_name.setText(R.string.activity_web_direct_seeding);
        }

        // Hides the bottom appointment bar that holds tv_appointmentAction and
        // ll_consultationAction.
        ll_bottomAppointment.setVisibility(View.GONE);
        // The two share buttons are looked up here rather than bound, and they go to onClick. The
        // other buttons go through RxBindingUtils to clicks(View).
        btn_weixin = (RelativeLayout) findViewById(R.id.btn_weixin);
        btn_cirle = (RelativeLayout) findViewById(R.id.btn_cirle);

        btn_weixin.setOnClickListener(this);
        btn_cirle.setOnClickListener(this);

        mWebView.setWebChromeClient(new MyChromeClient());

        // The names "bridge", "imgBridge" and "testImageBridge" must match the window.* objects
        // named in the javascript: URLs in onPageFinished and clicks.
        mWebView.addJavascriptInterface(new JavaScriptBridge(), "bridge");
        mWebView.addJavascriptInterface(new JavaScriptImgBridge(), "imgBridge");
        mWebView.addJavascriptInterface(new TestJavaScriptImageBridge(), "testImageBridge");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setVisibility(View.VISIBLE);
        // For example, mStrUrl "P" and user id 42 load "P?userid=42"; the id comes from the stored
        // user bean.
        mWebView.loadUrl(mStrUrl + "?userid=" + mSharedPreferMgr.getUserBeanInfo().getId());
        Logger.e(mStrUrl);
        RxBindingUtils.clicks(iv_base_title_back, this);
        RxBindingUtils.clicks(ll_consultationAction, this);
        RxBindingUtils.clicks(tv_appointmentAction, this);
    }

    private void webSettings() {
        // Exposes Displaydiv as window.mjbangmethods before the WebViewClient is installed.
        mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "mjbangmethods");
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Loads every link in this same WebView and returns true, so taps inside the page
            // never hand the URL to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                /**
                 * 防止加载网页时调起系统浏览器
                 */
                view.loadUrl(url);
                return true;


            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Runs after every load. The first script hides the first "live-fix " element, and
                // the other three send the banner image src, the body width and the first two
                // gallery links to the bridges. If an element is missing, that script throws
                // inside the page and its callback is skipped, so mImgUrl keeps its earlier value.
                Logger.e(url);
                mWebView.loadUrl("javascript:window.mjbangmethods.Displaydiv(document.getElementsByClassName('live-fix ')[0].style.display='none');");
                //图片分享回调
                mWebView.loadUrl("javascript:window.imgBridge.getImgInfo( document.getElementsByClassName(\"live-headerBanner live-lazy\")[0].children[0].src)");
                mWebView.loadUrl("javascript:window.imgBridge.getWebWidth(document.getElementsByTagName(\"body\")[0].offsetWidth)");
                mWebView.loadUrl("javascript:window.testImageBridge.getTestImage(document.getElementsByClassName(\"live-galleryPic\")[0].href,document.getElementsByClassName(\"live-galleryPic\")[1].href)");
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }
        });
    }


    /**
     * Takes the first two gallery links from onPageFinished; the method body is empty.
     */
    class TestJavaScriptImageBridge {
        @JavascriptInterface
        public void getTestImage(String imageUrl1, String imageUrl2) {
        }
    }

    /**
     * Android 和JavaScrip交互
     */
    class JavaScriptImgBridge {
        /**
         * 分享图片回调
         */
        @JavascriptInterface
        public void getImgInfo(String imgUrl) {
            // Null or empty values are ignored, so a share image found earlier is kept. Like any
            // JavascriptInterface method, this runs on a WebView thread, not the UI thread.
            if (imgUrl != null && !imgUrl.equals("")) {
                mImgUrl = imgUrl;
                Log.e("返回值", "mImgUrl:" + mImgUrl);
            }
        }

        @JavascriptInterface
        public void getWebWidth(int width) {
            // Only logs the body width sent from onPageFinished.
            Logger.e(String.valueOf(width));
        }
    }

    /**
     * Android 和JavaScrip交互
     */
    class JavaScriptBridge {

        /**
         * 分享回调
         */
        @JavascriptInterface
        public void getWebInfo(String imgUrl, String title) {
            // Called by the script that clicks() runs for iv_base_share. The page title gets the
            // share_live_h5_title resource appended, and the dialog is built through runOnUiThread
            // because bridge calls arrive off the UI thread. The dialog links to mStrUrl, not
            // shareUrl.
            final String mTitle = title + getResources().getString(R.string.share_live_h5_title);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UMengShareDialog mDialogUMShare = new UMengShareDialog(
                            WebDirectSeedingActivity.this, WebDirectSeedingActivity.this, mController,
                            mTitle,
                            "优居装修直播，方便掌握施工进度，装修随时掌控，就是这么任性~",
                            null,
                            // 分享跳转URL
                            mStrUrl, false, true);
                    mDialogUMShare.show();
                }
            });
        }
    }

    /**
     * Target of the hiding script in onPageFinished; Displaydiv gets the result of the style
     * assignment, and its body is empty.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void Displaydiv(String content) {
        }
    }

    @Override
    public void onClick(View v) {
        // Both share cases differ only in WEIXINSHARE and WEIXINCIRCLE; each sends shareUrl when
        // it is non-empty and mStrUrl otherwise, with mImgUrl as the image.
        switch (v.getId()) {
            case R.id.btn_weixin:

                if (shareUrl != null && !shareUrl.equals("")) {
                    WeiXinShare(this, WEIXINSHARE, "正在直播新家装修，一起来看看吧!",
                            "优居装修直播，方便掌握施工进度，装修随时掌控，就是这么任性~",
                            mImgUrl, shareUrl);
                } else {
                    WeiXinShare(this, WEIXINSHARE, "正在直播新家装修，一起来看看吧!",
                            "优居装修直播，方便掌握施工进度，装修随时掌控，就是这么任性~",
                            mImgUrl, mStrUrl);
                }


                break;

            case R.id.btn_cirle:
                if (shareUrl != null && !shareUrl.equals("")) {
                    WeiXinShare(this, WEIXINCIRCLE, "正在直播新家装修，一起来看看吧!",
                            "优居装修直播，方便掌握施工进度，装修随时掌控，就是这么任性~",
                            mImgUrl, shareUrl);
                } else {
                    WeiXinShare(this, WEIXINCIRCLE, "正在直播新家装修，一起来看看吧!",
                            "优居装修直播，方便掌握施工进度，装修随时掌控，就是这么任性~",
                            mImgUrl, mStrUrl);
                }


                break;

            default:
                break;
        }

    }

    public class MyChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // The bar shows and tracks progress below 100 and is hidden at exactly 100; the
            // WebView is made visible either way.
            mPbLoad.setProgress(newProgress);
            if (newProgress == 100) {
                mPbLoad.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
            } else {
                mWebView.setVisibility(View.VISIBLE);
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
            // Both window callbacks just use the default behaviour.
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
    }


    @Override
    public void clicks(View view) {
        // Reached through RxBindingUtils.clicks for the views registered at the end of initView.
        switch (view.getId()) {
            case R.id.tv_appointmentAction:

                // Shows the waiting dialog first, then asks for order details; the flow goes on in
                // orderDataSuccess or onFailureResponseBody.
                reservationView.show(getSupportFragmentManager(), "");
                webDirectSeedingPresenter.orderDetailInfo();

                break;
            case R.id.iv_base_title_back:
                finish();
                // Back slides out with the left animations after finishing.
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.iv_base_share:

                MobclickAgent.onEvent(mMJBActivity, "NEIGHBORHOOD_MORE_LIVE_SHARE");

                // Reads the header portrait src and the header title text, then calls
                // bridge.getWebInfo, which opens the share dialog.
                mWebView.loadUrl("javascript:window.bridge.getWebInfo( document.querySelector('.live-headerPortrait img').src,document.querySelector('.live-headerInfo strong').textContent);");

                break;
            case R.id.ll_consultationAction:

                //联系管家
                Intent intent = new Intent();
                intent.setClass(mMJBActivity, ChatActivity.class);
                // Opens a chat with the fixed user "xiaomei", tagged with a source label.
                intent.putExtra("userId", "xiaomei");
                intent.putExtra("chat_activity", "来源首页");
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    public void orderDataSuccess(BaseBean<NBeanOrderDetails> data) {
        // Only status 200 is handled; any other status shows the server's message, and no intent
        // or timer is set up.
        if (data.getStatus() == 200) {

            NBeanOrder order = data.getData().order;

            // Set before the null check, so a null order still leaves a non-null intent, but no
            // timer starts and no dialog appears.
            intentAppointment = new Intent(this, PerfecInforActivity.class);
            if (order == null) {
                ShowToast("网络异常");

            } else {
                // The deposit string is parsed with Double.valueOf, so a null or non-numeric
                // deposit throws. Examples: "0.00" gives 0.0 and goes to the success page; "99"
                // with address "A" and detail_address "B" goes to MyOrderActivity; "99" with an
                // empty detail_address goes to PerfecInforActivity.
                if (Double.valueOf(order.deposit) == 0) { //定金为0,跳转到预约成功界面

                    intentAppointment = new Intent(this, AppointmentSuccessActivity.class);
                    intentAppointment.putExtra("orderId", order.id);
                    intentAppointment.putExtra("money", "0");
                    intentAppointment.putExtra("num", order.reserve_num + "");
                    intentAppointment.putExtra("isActivity", true);

                } else if (order.address != null && !order.address.equals("")) {
                    if (order.detail_address != null && !order.detail_address.equals("")) {

                        intentAppointment = new Intent(this, MyOrderActivity.class);
                        intentAppointment.putExtra("address", order.address);
                        intentAppointment.putExtra("detail_address", order.detail_address);
                        intentAppointment.putExtra("room_type", order.renovation_status);
                        intentAppointment.putExtra("time", order.store_at);
                        intentAppointment.putExtra("orderId", order.id);
                        intentAppointment.putExtra("money", order.deposit);
                        intentAppointment.putExtra("num", order.reserve_num + "");
                    } else {

                        intentAppointment = new Intent(this, PerfecInforActivity.class);
                        intentAppointment.putExtra("orderId", order.id);
                        intentAppointment.putExtra("money", order.deposit);
                        intentAppointment.putExtra("num", order.reserve_num + "");
                        intentAppointment.putExtra("isActivity", true);

                    }
                } else {

                    // With no address, the order goes to PerfecInforActivity, the same as the
                    // missing-detail case.
                    intentAppointment = new Intent(this, PerfecInforActivity.class);
                    intentAppointment.putExtra("orderId", order.id);
                    intentAppointment.putExtra("money", order.deposit);
                    intentAppointment.putExtra("num", order.reserve_num + "");
                    intentAppointment.putExtra("isActivity", true);
                }

                // After 2 units the timer calls timer(String) with the SPLASH_AD_DISPLAY name;
                // that is what dismisses the dialog and shows the success prompt.
                RxBindingUtils.timer(2, RxBindingUtils.SPLASH_AD_DISPLAY, this);
            }

        } else {
            ShowToast(data.getMessage());
        }

    }

    @Override
    public void onFailureResponseBody(String str, String errorByType) {
        // Every failure shows the same network toast and leaves reservationView on screen, since
        // only timer dismisses it.
        ShowToast("网络异常");
    }

    @Override
    public void timer(String methodName) {

        // Closes the waiting dialog, then posts code 12 so that the subscriber from initData shows
        // the success dialog on the main thread.
        reservationView.dismiss();
        RxBusBean rxBusBean = new RxBusBean();
        rxBusBean.setCode(12);
        RxBus.get().post("RxBusBean", rxBusBean);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData and uses the same tag and observable.
        RxBus.get().unregister("RxBusBean", observable);
    }

}
