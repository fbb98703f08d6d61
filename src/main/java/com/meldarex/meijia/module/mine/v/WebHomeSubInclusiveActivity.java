/*
 * Shows a renovation-package web page in a WebView and lets the user book that package from a
 * native bottom bar. onCreate calls initData first, which reads the Intent extras, builds the
 * presenter and subscribes to RxBus. It then calls initView, which binds the views, asks the
 * presenter for the user's service state and loads the page. Tapping the appointment button shows
 * a ReservationView and sends reservationByType. When that succeeds, reservationResult asks for
 * the order details, and orderDataSuccess builds the Intent for the next screen. After
 * RxBindingUtils.timer calls back timer(), a code-12 RxBusBean is posted to this activity's own
 * subscriber, which offers a dialog that opens that Intent.
 */
package com.meldarex.meijia.module.mine.v;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanOrder;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.Bean.NBeanReservation;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.v.AppointmentSuccessActivity;
import com.meldarex.meijia.module.home.v.MyOrderActivity;
import com.meldarex.meijia.module.home.v.PerfecInforActivity;
import com.meldarex.meijia.module.home.v.ReservationView;
import com.meldarex.meijia.module.mine.p.WebHomeSubInclusivePresenterImpl;
import com.meldarex.meijia.utils.ApkUtil;
import com.meldarex.meijia.utils.BdDialogUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.widget.UMengShareDialog;

import java.io.IOException;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The presenter reports back through serviceOrpackageResult, reservationResult, orderDataSuccess
 * and onFailureResponseBody, and RxBindingUtils calls timer() once order details have arrived.
 */
public class WebHomeSubInclusiveActivity extends BaseActivity implements View.OnClickListener, BaseView.WebHomeSubInclusiveView, RxBindingUtils.RxTimer {

    /**
     * These are Intent extra keys read in initData; TAG carries the column identifier that the
     * share button maps to an analytics event.
     */
    public static final String TAG = "TAG";
    public static final String IsShare = "isshare";
    public static final String URL = "getUrl";
    public static final String TITLE = "gettitle";
    public static final String SUBTITLE = "getsubtitle";
    /**
     * Holds the same string as PAGER_STYLE, so both constants address the same extra; initData
     * reads it through PAGER_STYLE.
     */
    public static final String PAGE_STYLE = "pagerStyle";
    /**
     * PAGE_NEW and PAGE_OLD pick the title, the reservation type string and the chat source text;
     * any other value matches none of the switches.
     */
    public static final int PAGE_NEW = 0; //全包装修777元/M
    public static final int PAGE_OLD = 1; //二手房精装
    public static final String PAGER_STYLE = "pagerStyle";
    public static final String KEY_PUSH = "isPushIn";

    /**
     * Stays -1 when the extra is absent, which leaves every pageStyle switch without a matching
     * branch.
     */
    private int pageStyle; //页面风格
    public String mTag = ""; //判断哪个栏目进来的

    private RelativeLayout mImgReturn;//返回
    private TextView mTvTitle; //标题
    private WebView mWebView;
    private RelativeLayout mShare; //分享
    // 加载进度条
    private ProgressBar mPbLoad;
    private BasePresenter.WebHomeSubInclusivePresenter webHomeSubInclusivePresenter;

    private LinearLayout mLlBottom; //底部
    private LinearLayout mLlConsultation; //咨询
    private Button mBtnAppointment; //预约

    private String mStrUrl = ""; //地址
    private String mStrTitle = "";
    private String mStrSubTitle = "";
    private boolean mIsShare = false;
    /**
     * Registered under the "RxBusBean" key in initData and unregistered with the same key in
     * onDestroy.
     */
    private Observable<RxBusBean> observable;
    private Subscriber subscriber;

    private UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");

    /**
     * Shown when the appointment button is tapped, and dismissed either in timer() or in
     * onFailureResponseBody.
     */
    private ReservationView reservationView = new ReservationView();
    /**
     * Stays null until orderDataSuccess assigns it, so the RxBus handler ignores code-12 events
     * that arrive earlier.
     */
    private Intent intentAppointment; // 预约成功之后跳转的Activity

    private String OrderNum; //订单编号
    private String money; //订金
    /**
     * Copied into order_schedule when a reservation succeeds.
     */
    private String schedule = "No";
    private String order_id;
    private String order_money;
    private String order_schedule;

    private String state; // 服务状态
    /**
     * Set from the service state: 1 for "package", 2 for "paid", 0 otherwise; it is sent to
     * QuestionActivity as "service_state".
     */
    private int stateId = 0; //服务状态

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run before initView, because initView reads pageStyle and mIsShare and
        // calls the presenter that initData creates.
        initData();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webhomesubinclusive;
    }

    @Override
    protected void initView() {
        mImgReturn = (RelativeLayout) findViewById(R.id.btnBack);
        mImgReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.indicator);
        mWebView = (WebView) findViewById(R.id.wv_customerEva);
        mPbLoad = (ProgressBar) findViewById(R.id.pb_loading);
        // This title is only the first one shown; onReceivedTitle replaces it with the page's own
        // title once the page reports one.
        switch (pageStyle) {
            case PAGE_NEW:
                mTvTitle.setText("新房装修");
                break;
            case PAGE_OLD:
                mTvTitle.setText("二手房精装");
                break;
        }
        // The share button is looked up, shown and wired only when the extra asked for sharing, so
        // mShare stays unassigned otherwise.
        if (mIsShare) {
            mShare = (RelativeLayout) findViewById(R.id.btnShare);
            mShare.setVisibility(View.VISIBLE);
            mShare.setOnClickListener(this);
        }
        mLlBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        mLlConsultation = (LinearLayout) findViewById(R.id.ll_consultation);
        mLlConsultation.setOnClickListener(this);
        mBtnAppointment = (Button) findViewById(R.id.btn_appointment);
        mBtnAppointment.setOnClickListener(this);

        // The answer arrives in serviceOrpackageResult, which sets stateId and the button label.
        webHomeSubInclusivePresenter.serviceorpackage(this);

        getWebView();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mStrTitle = intent.getStringExtra(TITLE);
        mStrSubTitle = intent.getStringExtra(SUBTITLE);
        mIsShare = intent.getBooleanExtra(IsShare, false);
        mTag = intent.getStringExtra(TAG);
        // Appends the query is_app=1 to the passed URL; this full string is both loaded and
        // shared.
        mStrUrl = intent.getStringExtra(URL) + "?is_app=1";
        // Defaults to -1, so a missing extra matches neither PAGE_NEW nor PAGE_OLD.
        pageStyle = intent.getIntExtra(PAGER_STYLE, -1);

        webHomeSubInclusivePresenter = new WebHomeSubInclusivePresenterImpl(this);

        // The same key is used by timer() when posting and by onDestroy when unregistering.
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
                // Code 12 is the value timer() posts; the dialog's second button opens the screen
                // chosen in orderDataSuccess.
                if (msg.getCode() == 12 && intentAppointment != null) {
                    BdDialogUtil.showCommonDialog(WebHomeSubInclusiveActivity.this, "恭喜,您已预约成功", "限时抢装修特权会员，立享9大装修特权，拿3999元豪华装修大礼包。", "取消", "查看特权", null, null, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BdDialogUtil.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(intentAppointment);
                            BdDialogUtil.dismiss();
                        }
                    });
                }
            }
        };

        // observeOn the main thread lets onNext build and show a dialog directly.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /***
     * 获取网页
     */
    private void getWebView() {
        // Starts cookie syncing and drops session cookies, so each visit begins without earlier
        // session cookies.
        CookieSyncManager.createInstance(WebHomeSubInclusiveActivity.this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 添加JS脚本的支持
        webSettings.setLoadWithOverviewMode(true); //图片自适应屏幕
        // Combined with clearCache(true), the no-cache mode makes the page come from the network
        // on every visit.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存，
        mWebView.clearCache(true); //每次都清除
        // The suffix is joined to the version with no space, giving the default agent followed by
        // " mjbang_app/owner" and then the version string.
        String ua = mWebView.getSettings().getUserAgentString() + " mjbang_app/owner" + ApkUtil.getVersion(mMJBActivity);
        mWebView.getSettings().setUserAgentString(ua);
        mWebView.loadUrl(mStrUrl);
        // Page scripts reach the umevent instance as the JavaScript object "umevent".
        mWebView.addJavascriptInterface(new umevent(), "umevent"); //+统计

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret;
                // A tel: link never navigates; it opens a confirmation dialog whose call button
                // dials the fixed number shown there, not the number in the link.
                if (url.startsWith("tel:")) {
                    BdDialogUtil.showCommonDialog(WebHomeSubInclusiveActivity.this, "", "4000-0000-00", "取消", "呼叫", null, null, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BdDialogUtil.dismiss();

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BdDialogUtil.callTo(WebHomeSubInclusiveActivity.this, "4000-0000-00");

                        }
                    });
                    ret = true;
                } else if (url.startsWith("http://wpa.qq.com")) {
                    ret = true;
                } else if (url.startsWith("mjbang://")) {
                    ret = true;
                } else {
                    // All other URLs get the default WebViewClient handling.
                    ret = super.shouldOverrideUrlLoading(view, url);
                }
                return ret;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The WebView is hidden on a load error; onProgressChanged shows it again only
                // when progress reaches 100.
                mWebView.setVisibility(View.INVISIBLE);
            }
        });
        mWebView.setWebChromeClient(new MyChromeClient());
    }


    //  WebChromeClient主要处理解析，渲染网页等浏览器做的事情
    public class MyChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Progress runs from 0 to 100; below 100 the bar is visible and the page hidden, and
            // at exactly 100 the two swap.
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

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

            super.onReceivedTitle(view, title);
            // Each title the page reports overwrites the header text.
            mTvTitle.setText(title);
        }

    }

    @Override
    public void serviceOrpackageResult(ResponseBody responseBody) {

        try {
            // Expects a JSON body with an integer "status" and a string "data"; a non-200 status
            // leaves stateId and the button label unchanged.
            JSONObject jsonObject = (JSONObject) JSONObject.parse(responseBody.string());
            if (jsonObject.getInteger("status") == 200) {
                state = jsonObject.getString("data");

                // Every branch sets the same label; only stateId differs: "package" gives 1,
                // "paid" gives 2, and "service" or anything else gives 0.
                if ("package".equals(state)) {
                    stateId = 1;
                    mBtnAppointment.setText("我要装修");
                } else if ("paid".equals(state)) {  //已支付
                    stateId = 2;
                    mBtnAppointment.setText("我要装修");
                } else if ("service".equals(state)) {
                    stateId = 0;
                    mBtnAppointment.setText("我要装修");
                } else {
                    stateId = 0;
                    mBtnAppointment.setText("我要装修");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void reservationResult(BaseBean<NBeanReservation> response) {
        // On status 200 with data, this stores the order number and deposit and then requests
        // order details, which arrive in orderDataSuccess. On any other status it shows the server
        // message.
        if (response.getStatus() == 200) {
            NBeanReservation reservation = response.getData();
            if (reservation != null) {
                OrderNum = reservation.order_id;
                money = reservation.money;
                order_id = OrderNum;
                order_money = money;
                order_schedule = schedule;
                webHomeSubInclusivePresenter.orderDetailInfo(this);
            }
        } else {
            ShowToast(response.getMessage());
        }
    }

    @Override
    public void orderDataSuccess(BaseBean<NBeanOrderDetails> nBeanBaseBean) {

        if (nBeanBaseBean.getStatus() == 200) {
            // Chooses the follow-up screen. With no order, or an order whose deposit is 0, it
            // opens AppointmentSuccessActivity. When both address fields are filled it opens
            // MyOrderActivity; otherwise it opens PerfecInforActivity.
            NBeanOrder tag_Order = nBeanBaseBean.getData().order;
            if (tag_Order == null) {
                intentAppointment = new Intent(this, AppointmentSuccessActivity.class);
                // With no order object, the id and money come from the reservation values saved in
                // reservationResult.
                intentAppointment.putExtra("orderId", order_id);
                intentAppointment.putExtra("money", order_money);
            } else {
                // The deposit is parsed as text, so "0" and "0.00" both count as zero and lead to
                // the success screen.
                if (Double.valueOf(tag_Order.deposit) == 0) {
                    intentAppointment = new Intent(this, AppointmentSuccessActivity.class);
                    intentAppointment.putExtra("orderId", tag_Order.id);
                    intentAppointment.putExtra("money", order_money);
                    intentAppointment.putExtra("num", "" + tag_Order.reserve_num);
                    intentAppointment.putExtra("isActivity", true);
                } else {
                    // Both address and detail_address must be non-null and non-empty to count as
                    // already filled in; if either is missing, the user is sent to complete the
                    // details.
                    if (tag_Order.address != null && !tag_Order.address.equals("")) {
                        if (tag_Order.detail_address != null && !tag_Order.detail_address.equals("")) {
                            //已经填写地址
                            intentAppointment = new Intent(this, MyOrderActivity.class);
                            intentAppointment.putExtra("address", tag_Order.address);
                            intentAppointment.putExtra("detail_address", tag_Order.detail_address);
                            intentAppointment.putExtra("room_type", tag_Order.renovation_status);
                            intentAppointment.putExtra("time", tag_Order.store_at);
                            intentAppointment.putExtra("orderId", tag_Order.id);
                            intentAppointment.putExtra("money", tag_Order.deposit);
                            intentAppointment.putExtra("num", "" + tag_Order.reserve_num);
                        } else {
                            intentAppointment = new Intent(this, PerfecInforActivity.class);
                            intentAppointment.putExtra("orderId", tag_Order.id);
                            intentAppointment.putExtra("money", tag_Order.deposit);
                            intentAppointment.putExtra("num", "" + tag_Order.reserve_num);
                            intentAppointment.putExtra("isActivity", true);
                        }
                    } else {


                        intentAppointment = new Intent(this, PerfecInforActivity.class);
                        intentAppointment.putExtra("orderId", tag_Order.id);
                        intentAppointment.putExtra("money", tag_Order.deposit);
                        intentAppointment.putExtra("num", "" + tag_Order.reserve_num);
                        intentAppointment.putExtra("isActivity", true);
                    }
                }
            }

            // When this timer calls back timer(), the reservation view is closed and the code-12
            // event is posted.
            RxBindingUtils.timer(2, RxBindingUtils.SPLASH_AD_DISPLAY, WebHomeSubInclusiveActivity.this);
        } else
            ShowToast(nBeanBaseBean.getMessage());

    }

    /**
     * 预约成功之后，跳转
     *
     * @param methodName 方法名字
     */

    @Override
    public void timer(String methodName) {
        // Closes the reservation view, then posts code 12 on the "RxBusBean" key, which this
        // activity's own subscriber turns into the follow-up dialog.
        reservationView.dismiss();
        RxBusBean rxBusBean = new RxBusBean();
        rxBusBean.setCode(12);
        RxBus.get().post("RxBusBean", rxBusBean);
    }


    /**
     * Set only in appointmentFree, so the failure toast appears only once a reservation request
     * has been sent; earlier failures just dismiss the view.
     */
    private String applyContent;

    @Override
    public void onFailureResponseBody(String error, String failure) {
        reservationView.dismiss();
        if (applyContent != null && applyContent.equals("reservationByType"))
            ShowToast("服务请求失败");
    }


    /***
     * 预约接口
     */
    public void appointmentFree() {
        String type = "";
        // pageStyle picks the package type sent to the server; any other value sends the empty
        // string.
        switch (pageStyle) {
            case PAGE_NEW:
                type = "777Package";
                break;
            case PAGE_OLD:
                type = "SecondHandHouse";
                break;
        }
        applyContent = "reservationByType";
        webHomeSubInclusivePresenter.reservationByType(this, type);

    }

    @Override
    public void onClick(View v) {
        // One fresh Intent per click; only the consultation branch uses it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btnBack:
                // Back first walks the WebView history and resets the header to a fixed label. The
                // activity finishes with a slide animation only when there is no history left.
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                    switch (pageStyle) {
                        case PAGE_NEW:
                            mTvTitle.setText("全包装修777元/M²");
                            break;
                        case PAGE_OLD:
                            mTvTitle.setText("二手房精装");
                            break;
                    }
                    return;
                }
                this.finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.btnShare:
                // Maps each known tag to its own analytics event before sharing; unknown tags log
                // nothing.
                if (mTag.equals("0")) {
                    MobclickAgent.onEvent(mMJBActivity, "circle_radio_button1");
                } else if (mTag.equals("1")) {
                    MobclickAgent.onEvent(mMJBActivity, "circle_radio_button2");
                } else if (mTag.equals("2")) {
                    MobclickAgent.onEvent(mMJBActivity, "circle_radio_button3");
                } else if (mTag.equals("3")) {
                    MobclickAgent.onEvent(mMJBActivity, "circle_radio_button4");
                } else if (mTag.equals("4")) {
                    MobclickAgent.onEvent(mMJBActivity, "circle_radio_button5");
                } else if (mTag.equals("newhouse")) {
                    MobclickAgent.onEvent(mMJBActivity, "newhouseshare");
                } else if (mTag.equals("oldhouse")) {
                    MobclickAgent.onEvent(mMJBActivity, "oldhouseshare");
                }
                // The shared link is mStrUrl, which already carries the is_app=1 query added in
                // initData.
                UMengShareDialog mDialogUMShare = new UMengShareDialog(this, this, mController,
                        "【安居坊】 " + mStrTitle, mStrSubTitle,
                        null, mStrUrl, false, true);
                mDialogUMShare.show();
                break;
            case R.id.ll_consultation:
                intent.setClass(mMJBActivity, ChatActivity.class);
                // Sets the analytics event and chat source text for the page style; for any other
                // style the chat opens without these extras.
                switch (pageStyle) {
                    case PAGE_NEW:
                        MobclickAgent.onEvent(mMJBActivity, "NewHomeSubInclusiveActivity_Consultation");
                        intent.putExtra("userId", "xiaomei");
                        intent.putExtra("chat_activity", "来源777套餐内容页面");
                        break;
                    case PAGE_OLD:
                        MobclickAgent.onEvent(mMJBActivity, "NewHomeSubInclusiveActivity_Renovate_Consultation");
                        intent.putExtra("userId", "xiaomei");
                        intent.putExtra("chat_activity", "来源88+777旧房装修套餐内容页面");
                        break;
                }
                startActivity(intent);
                break;
            case R.id.btn_appointment:
                // The reservation view is shown before the request, so it stays up until timer()
                // or onFailureResponseBody dismisses it.
                reservationView.show(getSupportFragmentManager(), "");
                appointmentFree();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back mirrors the header back button, but the old-house label here is "旧房精装".
        // When there is no history, the key goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            switch (pageStyle) {
                case PAGE_NEW:
                    mTvTitle.setText("全包装修777元/M²");
                    break;
                case PAGE_OLD:
                    mTvTitle.setText("旧房精装");
                    break;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /***
     * 定义一个JavaScript辅助类，js与android交互
     */
    public class umevent {

        /**
         * A single Intent instance is reused for every call; setClass and putExtra overwrite the
         * target and same-named extras each time.
         */
        Intent intent = new Intent();

        @JavascriptInterface
        public void setvalue(final String content) {

            // WebView calls @JavascriptInterface methods off the main thread, so the analytics
            // call and activity start are moved onto the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("UM", "统计：" + content);
                    //上传采集到的统计信息
                    MobclickAgent.onEvent(mMJBActivity, content);
                    if ("HardcoverNewHome_Click_Online".equals(content)) {


                        intent.setClass(mMJBActivity, ChatActivity.class);
                        intent.putExtra("userId", "xiaomei");
                        intent.putExtra("chat_activity", "来源777套餐内容页面");
                        startActivity(intent);

                    } else if ("OldhouseNewHome__Click_Consultation".equals(content)) {

                        intent.setClass(mMJBActivity, ChatActivity.class);
                        intent.putExtra("userId", "xiaomei");
                        intent.putExtra("chat_activity", "来源88+777旧房装修套餐内容页面");
                        startActivity(intent);
                    } else if ("HardcoverNewHome_Click_Problem".equals(content)) {
                        // The question screen receives the page style and the stateId last set by
                        // serviceOrpackageResult.
                        intent.setClass(mMJBActivity, QuestionActivity.class);
                        intent.putExtra(PAGER_STYLE, pageStyle);
                        intent.putExtra("service_state", stateId);
                        startActivity(intent);
                    } else if ("OldhouseNewHome__Click_Problem".equals(content)) {
                        intent.setClass(mMJBActivity, QuestionActivity.class);
                        intent.putExtra(PAGER_STYLE, pageStyle);
                        intent.putExtra("service_state", stateId);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering with the same key and observable stops RxBus from delivering events to
        // this finished activity.
        RxBus.get().unregister("RxBusBean", observable);
    }
}
