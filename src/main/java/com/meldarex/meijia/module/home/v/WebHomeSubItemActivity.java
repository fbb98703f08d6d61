/*
 * Shows a service web page chosen by item id and, when the intent asks for it, a bottom
 * appointment bar. onCreate runs initData before initView. initData reads the extras, builds the
 * presenter and subscribes to the RxBus "RxBusBean" channel. initView then sets titles from
 * itemId, shows or hides the bottom sections and loads the page. Tapping the appointment button
 * shows reservationView and asks the presenter for order details. orderDataSuccess picks the next
 * screen into intentAppointment and starts a timer whose callback posts code 12 on the bus, and
 * this screen's own subscriber answers that post with a success dialog that opens the chosen
 * screen. onDestroy unregisters from the bus.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanOrder;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.p.WebHomeSubItemPresenterImpl;
import com.meldarex.meijia.module.mine.v.ChatActivity;
import com.meldarex.meijia.module.mine.v.WebHomeSubInclusiveActivity;
import com.meldarex.meijia.utils.ApkUtil;
import com.meldarex.meijia.utils.BdDialogUtil;
import com.meldarex.meijia.utils.BdUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.RxBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商家服务详情web版:
 * isAppointment：true为预约，false为点击，
 * ItemId：1：255道工艺，2：产业工人，3：腾讯入股，4：上市公司
 */
public class WebHomeSubItemActivity extends BaseActivity implements View.OnClickListener, BaseView.WebHomeSubItemView,
        RxBindingUtils.RxTimer {

    /**
     * Intent extra keys for the page address, the item id (1 to 4) and a tag that is passed on to
     * the full-package page.
     */
    public static final String URL = "getUrl";
    public static final String ITEM = "ItemId";
    public static final String TAG = "TAG";

    @Bind(R.id.ll_webHomeSubitemAppoint)
    LinearLayout ll_webHomeSubitemAppoint;
    @Bind(R.id.ll_webHomeSubitemService)
    LinearLayout ll_webHomeSubitemService;

    @Bind(R.id.ll_consultationAction)
    LinearLayout ll_consultationAction;//底部在线咨询
    @Bind(R.id.tv_appointmentAction)
    TextView tv_appointmentAction;//底部立即预约
    @Bind(R.id.ll_webHomeSubitemBottom)
    RelativeLayout ll_webHomeSubitemBottom;
    private ImageView mImgReturn;
    private WebView mWebView;
    private TextView mTvTitle;
    private String mStrUrl;
    private Button mBtnService;
    private ProgressBar mPbTop;
    public String mTag="";
    /**
     * -1 until initData reads the ITEM extra, which falls back to 1 when absent.
     */
    private int itemId = -1;
    /**
     * Registered under the "RxBusBean" tag in initData and unregistered with that same tag in
     * onDestroy.
     */
    private Observable<RxBusBean> observable;
    private Subscriber subscriber;
    /**
     * Null except between a successful order lookup and the moment the success dialog takes it.
     */
    private Intent intentAppointment;//预约成功后跳转的intent
    /**
     * Shown while the order lookup runs; each lookup outcome (success, error status, network
     * failure) dismisses it.
     */
    private ReservationView reservationView = new ReservationView();
    private BasePresenter.WebHomeSubItemPresenter webHomeSubItemPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run first: initView's title switch reads itemId, and getWebView loads
        // mStrUrl.
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webhomesubitem;
    }

    @Override
    protected void initView() {
        mImgReturn = (ImageView) findViewById(R.id.leftImg);
        mImgReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.indicator);
        mBtnService = (Button) findViewById(R.id.btn_service);
        mBtnService.setOnClickListener(this);
        // Any itemId outside 1 to 4 leaves the title and button text as the layout defines them.
        switch (itemId) {
            case 1:
                mTvTitle.setText("255道工艺");
                mBtnService.setText("查看更多特色服务");
                break;
            case 2:
                mTvTitle.setText("产业工人");
                mBtnService.setText("查看更多特色服务");
                break;
            case 3:
                mTvTitle.setText("腾讯入股");
                mBtnService.setText("了解更多详情");
                break;
            case 4:
                mTvTitle.setText("上市公司");
                mBtnService.setText("了解更多详情");
                break;
        }

        // 如果为true为预约，false为点击.默认为点击
        boolean isAppointment = getIntent().getBooleanExtra("isAppointment", false);
        // The appointment branch leaves ll_webHomeSubitemBottom at its layout visibility and wires
        // both bottom actions to onClick; the other branch hides that bar and the service section.
        if (isAppointment) {
            ll_webHomeSubitemAppoint.setVisibility(View.VISIBLE);
            ll_consultationAction.setOnClickListener(this);
            tv_appointmentAction.setOnClickListener(this);
        } else {
            ll_webHomeSubitemBottom.setVisibility(View.GONE);
            ll_webHomeSubitemService.setVisibility(View.GONE);
        }
        mWebView = (WebView) findViewById(R.id.wv_customerEva);
        mPbTop = (ProgressBar) findViewById(R.id.progressbar);
        getWebView();
    }

    @Override
    protected void initData() {
        mStrUrl = getIntent().getStringExtra(URL);
        itemId = getIntent().getIntExtra(ITEM, 1);
        mTag = getIntent().getStringExtra(TAG);
        webHomeSubItemPresenter = new WebHomeSubItemPresenterImpl(this, this);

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
                // Code 12 is ours only after this screen's own lookup set intentAppointment; other
                // screens post it too. The dialog takes it, however it closes.
                if (msg.getCode() == 12 && intentAppointment != null) {
                    // The listener keeps its own copy because the field is cleared on the next
                    // line, which also makes a repeated code 12 skip the dialog.
                    final Intent appointment = intentAppointment;
                    intentAppointment = null;
                    BdDialogUtil.showCommonDialog(WebHomeSubItemActivity.this,
                            "恭喜,您已预约成功", "限时抢装修特权会员，立享9大装修特权，拿3999元豪华装修大礼包。"
                            , "取消", "查看特权", null, null, false, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BdDialogUtil.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Forwards this screen's own source and source_page extras to
                                    // the chosen screen for attribution.
                                    appointment.putExtra("source", getIntent().getStringExtra("source"));
                                    appointment.putExtra("source_page", getIntent().getStringExtra("source_page"));
                                    startActivity(appointment);
                                    BdDialogUtil.dismiss();
                                }
                            }
                    );
                }
            }
        };
        // Bus events are subscribed on the io scheduler and delivered on the main thread, so
        // onNext may show the dialog directly.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs one browse event per visible resume for items 1 to 4; any other id logs nothing.
        switch (itemId) {
            case 1:
                MobclickAgent.onEvent(mMJBActivity, "WebHomeSubItemActivity_technology_browse");
                break;
            case 2:
                MobclickAgent.onEvent(mMJBActivity, "WebHomeSubItemActivity_worker_browse");
                break;
            case 3:
                MobclickAgent.onEvent(mMJBActivity, "WebHomeSubItemActivity_tencent_browse");
                break;
            case 4:
                MobclickAgent.onEvent(mMJBActivity, "WebHomeSubItemActivity_listed_browse");
                break;
        }
    }

    /**
     * The WebView client and chrome client are set before loadUrl, so the first load already gets
     * the error and progress handling.
     */
    private void getWebView() {
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        if (BdUtil.isNetConnected(this))// 当前有网络
            //缓存优先
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        else
            // 没有网络，则加载缓存里的数据
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // The cache is cleared only while online, so offline loads keep their cached copy.
        if (BdUtil.isNetConnected(this))
            mWebView.clearCache(true);
        String ua = mWebView.getSettings().getUserAgentString();//返回的是一个类似于这样的字符串:Mozilla/5.0 (Linux; Android 4.1; Galaxy Nexus Build/JRO03C) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19
        mWebView.getSettings().setUserAgentString(ua + " homedeco_app/owner" + ApkUtil.getVersion(mMJBActivity));//设置当前app版本号传给服务器
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // INVISIBLE keeps the WebView's layout space, unlike GONE, so the bottom bars stay
                // in place.
                mWebView.setVisibility(View.INVISIBLE);
            }
        });
        mWebView.setWebChromeClient(new MyChromeClient());
        mWebView.loadUrl(mStrUrl);

    }

    @Override
    public void orderDataSuccess(BaseBean<NBeanOrderDetails> data) {
        if (data.getStatus() == 200) {
            NBeanOrder order = data.getData().order;
            intentAppointment = new Intent(WebHomeSubItemActivity.this, PerfecInforActivity.class);
            // A null order counts as a failed lookup: nothing is queued, and the loading view
            // closes with a network-error toast.
            if (order == null) {
                intentAppointment = null;
                reservationView.dismiss();
                ShowToast("网络异常");
            } else {
                if (Double.valueOf(order.deposit) == 0) {
                    intentAppointment = new Intent(WebHomeSubItemActivity.this, AppointmentSuccessActivity.class);
                    intentAppointment.putExtra("orderId", order.id);
                    intentAppointment.putExtra("money", "0");
                    intentAppointment.putExtra("num", "" + order.reserve_num);
                    intentAppointment.putExtra("isActivity", true);
                } else if (order.address != null && !order.address.equals("")) {
                    if (order.detail_address != null && !order.detail_address.equals("")) {
                        intentAppointment = new Intent(WebHomeSubItemActivity.this, MyOrderActivity.class);
                        intentAppointment.putExtra("address", order.address);
                        intentAppointment.putExtra("detail_address", order.detail_address);
                        intentAppointment.putExtra("room_type", order.renovation_status);
                        intentAppointment.putExtra("time", order.store_at);
                        intentAppointment.putExtra("orderId", order.id);
                        intentAppointment.putExtra("money", order.deposit);
                        intentAppointment.putExtra("num", "" + order.reserve_num);
                    } else {
                        intentAppointment = new Intent(WebHomeSubItemActivity.this, PerfecInforActivity.class);
                        intentAppointment.putExtra("orderId", order.id);
                        intentAppointment.putExtra("money", order.deposit);
                        intentAppointment.putExtra("num", "" + order.reserve_num);
                        intentAppointment.putExtra("isActivity", true);
                    }
                } else {
                    intentAppointment = new Intent(WebHomeSubItemActivity.this, PerfecInforActivity.class);
                    intentAppointment.putExtra("orderId", order.id);
                    intentAppointment.putExtra("money", order.deposit);
                    intentAppointment.putExtra("num", "" + order.reserve_num);
                    intentAppointment.putExtra("isActivity", true);
                }
                // Fires timer() through RxBindingUtils after the delay given by 2 and
                // SPLASH_AD_DISPLAY; the loading view stays up until then.
                RxBindingUtils.timer(2, RxBindingUtils.SPLASH_AD_DISPLAY, this);
            }
        } else {
            // Any non-200 status closes the loading view and shows the server's own message.
            reservationView.dismiss();
            ShowToast(data.getMessage());
        }

    }

    @Override
    public void onFailureResponseBody(String errorMessage, String errorType) {
        // Network failure leaves intentAppointment as it was and only closes the loading view with
        // a toast.
        reservationView.dismiss();
        ShowToast("网络异常");
    }

    @Override
    public void timer(String methodName) {
        // Dismisses the loading view first, then posts code 12, which this screen's subscriber
        // turns into the success dialog because intentAppointment is now set.
        reservationView.dismiss();
        RxBusBean rxBusBean = new RxBusBean();
        rxBusBean.setCode(12);
        RxBus.get().post("RxBusBean", rxBusBean);
    }

    @Override
    public void onClick(View v) {
        // One Intent is reused by the service branch; the chat branch builds a fresh one.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.leftImg:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.btn_service:
                //更多服务
                switch (itemId) {
                    case 1:
                        MobclickAgent.onEvent(mMJBActivity, "WebHomeSubItemActivity_technology_service");
                        break;
                    case 2:
                        MobclickAgent.onEvent(mMJBActivity, "WebHomeSubItemActivity_worker_service");
                        break;
                    case 3:
                        MobclickAgent.onEvent(mMJBActivity, "WebHomeSubItemActivity_tencent_service");
                        break;
                    case 4:
                        MobclickAgent.onEvent(mMJBActivity, "WebHomeSubItemActivity_listed_service");
                        break;
                }
                //查看全包服务
                intent.setClass(mMJBActivity, WebHomeSubInclusiveActivity.class);
                intent.putExtra("pagerStyle", 1);
                intent.putExtra("gettitle", "二手房装修，高性价比精装改造");
                intent.putExtra("getsubtitle", "二手房拆改全包服务99+777/m2");
                intent.putExtra("isshare", true);
                intent.putExtra("TAG", mTag);
                intent.putExtra("getUrl", "https://m.homedeco.example/api/package/old-house");
                startActivity(intent);
                break;
            case R.id.tv_appointmentAction://点击
                // The loading view is shown before the request starts so it covers the whole
                // lookup.
                reservationView.show(getSupportFragmentManager(), "");
                webHomeSubItemPresenter.orderDetailInfo();
                break;
            case R.id.ll_consultationAction:
                intent= new Intent();
                intent.setClass(mMJBActivity, ChatActivity.class);
                // Chat always opens with the same fixed userId and a fixed source label.
                intent.putExtra("userId", "xiaomei");
                intent.putExtra("chat_activity", "来源首页");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops bus delivery to this destroyed screen so later code 12 posts from other screens do
        // not reach it.
        RxBus.get().unregister("RxBusBean", observable);
    }

    public class MyChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar tracks each step, but the page only becomes visible at 100, so it stays
            // hidden during partial loads.
            mPbTop.setProgress(newProgress);
            if (newProgress == 100) {
                mPbTop.setVisibility(View.INVISIBLE);
                mWebView.setVisibility(View.VISIBLE);
            } else {
                mWebView.setVisibility(View.INVISIBLE);
                mPbTop.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean dialog,
                                      boolean userGesture, Message resultMsg) {
            return super.onCreateWindow(view, dialog, userGesture, resultMsg);
        }
    }

}
