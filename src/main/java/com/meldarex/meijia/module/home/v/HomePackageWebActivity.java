/*
 * Shows a package promotion web page in a WebView and drives a booking flow from native buttons
 * under it. The incoming URL gets channel and user-token query parameters, and links are either
 * loaded in place or handled natively (dialing, series pages), depending on the TAG extra. The
 * booking button runs a chain: reservation POST, then order-detail GET, then orderDataSuccess
 * builds the next-screen intent and starts a timer. The timer posts an RxBus event with code 12,
 * and this activity's own subscriber answers it with a success dialog whose confirm button
 * launches that intent. Pull-to-refresh reloads the page, and MyChromeClient ends the refresh once
 * progress reaches 100.
 */
package com.meldarex.meijia.module.home.v;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanSeries;
import com.meldarex.meijia.module.Bean.NBeanOrder;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.Bean.NBeanReservation;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.mine.v.ChatActivity;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;
import com.meldarex.meijia.utils.BdDialogUtil;
import com.meldarex.meijia.utils.BdUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.utils.Tool;
import com.meldarex.meijia.widget.mjbRefreshLayout.other.BGANormalRefreshViewHolder;
import com.meldarex.meijia.widget.mjbRefreshLayout.other.BGARefreshLayout;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 十系美家  666 777套餐活动页
 */
public class HomePackageWebActivity extends BaseActivity implements
        BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener, RxBindingUtils.RxBindingView, RxBindingUtils.RxTimer {

    /**
     * Intent extra keys read in onCreate. TITLE and SUBTITLE become the share title and share
     * text, while TVTITLE sets the header text.
     */
    public static final String SHOWSHARE = "showShare";
    public static final String TITLE = "gettitle";
    public static final String TVTITLE = "gettvtitle";
    public static final String SUBTITLE = "getsubtitle";
    public static final String SHAREIMAGE = "shareimg";
    public static final String SHAREURL = "getShareUrl";
    public static final String URL = "getUrl";
    public static final String TAG = "TAG";
    public static final String CanShare = "isshare";
    /**
     * Taken from the TAG extra. It picks the link handling in shouldOverrideUrlLoading ("price",
     * "h5" or anything else) and the source label sent to the chat screen.
     */
    public String mTag;
    private TextView mTvTitle;
    private RelativeLayout mRlBack;
    private LinearLayout mLlTopLayout;
    /**
     * Holds the page address with channel and token appended. Both the first load and
     * pull-to-refresh use it.
     */
    private String mUrl = "";
    private RelativeLayout btn_cirle;
    private RelativeLayout btn_weixin;
    private String mTitle = "";
    private boolean isTwo = false;
    private ProgressBar mPbLoad;
    private WebView mWebView;
    private LinearLayout mShareLayout;
    private boolean mCanShare;
    private String mShareUrl;
    private String mShareimg;
    private String mShareTitle = "";
    private String mShareContent = "";
    private BGARefreshLayout bga_newHomeRefreshLayout;
    private LinearLayout mLlConsultationAction;
    private TextView tv_appointmentAction;
    /**
     * Built only by orderDataSuccess and launched from the success dialog's confirm button, so the
     * booking chain decides which screen comes next.
     */
    private Intent intentAppointment;
    /**
     * order_id and order_money come from the reservation response. They are used when the order
     * detail holds no order, and order_money is reused in the zero-deposit case.
     */
    private String order_id;
    private String order_money;
    private String order_schedule;
    private Subscriber subscriber;
    private Observable<RxBusBean> observable;
    /**
     * Set to true only by timer() after it posts the booking event, and cleared by the subscriber.
     * Each booking round therefore opens at most one dialog.
     */
    private boolean islockClick;
    /**
     * Series value parsed from a clicked link. It is kept in a field because the asynchronous
     * series request reads it later.
     */
    private String type;

    /**
     * Progress dialog shown when booking starts. Every failure path and timer() dismiss it, so it
     * never stays on screen after the chain ends.
     */
    private ReservationView reservationView = new ReservationView();
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        mUrl = intent.getStringExtra(URL);
        // Picks the separator by whether a query string already exists. For example, "page.html"
        // becomes "page.html?channel=app_mjb&user_token=T", and "page.html?p=1" becomes
        // "page.html?p=1&channel=app_mjb&user_token=T". The URL extra must be present, because
        // contains is called on it.
        if (mUrl.contains("?")){
            mUrl = mUrl + "&channel=app_mjb&user_token=" + mSharedPreferMgr.getUserBeanInfo().getUser_token();
        }else{
            mUrl = mUrl + "?channel=app_mjb&user_token=" + mSharedPreferMgr.getUserBeanInfo().getUser_token();
        }
        mTag = intent.getStringExtra(TAG);
        mCanShare = intent.getBooleanExtra(SHOWSHARE, false);
        //分享部分
        mShareUrl = intent.getStringExtra(SHAREURL);
        mShareimg = intent.getStringExtra(SHAREIMAGE);
        mShareTitle = intent.getStringExtra(TITLE);
        mShareContent = intent.getStringExtra(SUBTITLE);
        mTitle = intent.getStringExtra(TVTITLE);
        // Must run after the extras are read, because initView uses mTitle for the header and
        // mCanShare to show the share buttons.
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_package_web;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the mine-visited preference flag each time this screen comes to the front.
        mSharedPreferMgr.setMineVistied(false);
    }

    @Override
    public void initView() {
        bga_newHomeRefreshLayout = (BGARefreshLayout) this.findViewById(R.id.bga_newHomeRefreshLayout);
        mLlTopLayout = (LinearLayout) findViewById(R.id.ll_top);
        mRlBack = (RelativeLayout) findViewById(R.id.btnBack);
        mRlBack.setOnClickListener(this);
        mShareLayout = (LinearLayout) findViewById(R.id.layoutShare);
        mTvTitle = (TextView) findViewById(R.id.indicator);
        mTvTitle.setText(mTitle);
        mWebView = (WebView) findViewById(R.id.wv_customerEva);
        mPbLoad = (ProgressBar) findViewById(R.id.pb_loading);

        // 如果需要显示分享按钮
        if (mCanShare) {
            // The share buttons are found and wired only when sharing is enabled. Otherwise
            // btn_weixin and btn_cirle stay null.
            mShareLayout.setVisibility(View.VISIBLE);// 显示
            btn_weixin = (RelativeLayout) findViewById(R.id.btn_weixin);
            btn_weixin.setOnClickListener(this);
            btn_cirle = (RelativeLayout) findViewById(R.id.btn_cirle);
            btn_cirle.setOnClickListener(this);
        }

        tv_appointmentAction = (TextView) findViewById(R.id.tv_appointmentAction);
        tv_appointmentAction.setText("预约享豪礼");
        // Clicks bound through RxBindingUtils arrive in clicks(View), not onClick(View). The back
        // and share buttons use onClick instead.
        RxBindingUtils.clicks(tv_appointmentAction, this);

        mLlConsultationAction = (LinearLayout) findViewById(R.id.ll_consultationAction);
        RxBindingUtils.clicks(mLlConsultationAction, this);

        //下拉刷新
        bga_newHomeRefreshLayout.setDelegate(this);
        // 为BGARefreshLayout设置自定义的下拉刷新和上拉加载更多的刷新控件
        bga_newHomeRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, false));

        //注册RxBus，接收预约完成事件
        observable = RxBus.get().register("RxBusBean", RxBusBean.class);
        subscriber = new Subscriber<RxBusBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("tesz12", e.toString());
            }

            @Override
            public void onNext(RxBusBean msg) {
                // Reacts only to code 12 while islockClick is true, and clears the flag first so
                // repeated events cannot stack dialogs.
                if (msg.getCode() == 12 && islockClick) {
                    islockClick = false;
                    BdDialogUtil.showCommonDialog(HomePackageWebActivity.this, "恭喜,您已预约成功", "限时抢装修特权会员，立享9大装修特权，拿3999元豪华装修大礼包。", "取消", "查看特权", null, null, false,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BdDialogUtil.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The source extras follow the launching intent's "type" extra
                                    // ("777Package", "666Package", or a default), not the type
                                    // field parsed from links.
                                    if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("777Package")) {
                                        intentAppointment.putExtra("source", "777预约");
                                        intentAppointment.putExtra("source_page", "index_service_777");
                                    } else if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("666Package")) {
                                        intentAppointment.putExtra("source", "拎包美家");
                                        intentAppointment.putExtra("source_page", "index_service_package");
                                    } else {
                                        intentAppointment.putExtra("source", "10系美家");
                                        intentAppointment.putExtra("source_page", "index_service_10s");
                                    }
                                    // islockClick only becomes true in timer(), and that timer is
                                    // started only after orderDataSuccess assigns
                                    // intentAppointment. So the intent is set whenever this runs.
                                    startActivity(intentAppointment);
                                    BdDialogUtil.dismiss();
                                }
                            });
                }
            }
        };
        // Delivery is moved onto the main thread because the handler builds a dialog.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

        // Called last, because the WebView and progress views must already be found.
        getWebView();
    }

    @Override
    protected void initData() {

    }

    private void getWebView() {
        //清除Cookie
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        // This LOAD_NO_CACHE setting is always replaced below. Online, the page loads with
        // LOAD_DEFAULT after the cache is cleared. Offline, LOAD_CACHE_ELSE_NETWORK lets a cached
        // copy show.
        settings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);//设置缓存模式
        if (BdUtil.isNetConnected(this)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            mWebView.clearCache(true);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            //	shouldOverrideUrlLoading
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("testurl1", url);
                // With tag "price", three kinds of link are handled. With "h5", the WebView
                // follows every link itself. With any other tag, true is returned, so link clicks
                // never navigate.
                if (mTag.equals("price")) {
                    if (url.contains("tiyanguan")) {
                        // Adds only the channel parameter, always with "?", and loads the result
                        // in this WebView.
                        view.loadUrl(url + "?channel=app_mjb");
                        return false;
                    } else if (url.contains("tel://4006")) {
                        Log.e("test", "teliphone");
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        if (url.contains("tel:")) {
                            intent.setData(Uri.parse(getString(url, "//")));
                        } else {
                            intent.setData(Uri.parse("tel:" + getString(url, "//")));
                        }
                        startActivity(intent);
                        return true;
                    } else if (url.contains("?series")) {//含有 series 的链接跳转到对应的套餐页
                        // Cuts the id and series out of the link. For
                        // ".../package/42.html?series=abc", the id starts 8 characters after
                        // "package/" (that string's length) and ends at ".html", giving "42". The
                        // type runs from 7 characters after "series=" to the end, giving "abc".
                        int begin_page = url.indexOf("package/");
                        int end_page = url.indexOf(".html");
                        int begin_series = url.indexOf("series=");
                        int end_series = url.length();//截取到最后的出来
                        String id = url.substring(begin_page + 8, end_page);
                        type = url.substring(begin_series + 7, end_series);
                        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(HomePackageWebActivity.this);
                        map.put("id", id);
                        // Fetches the series by id, and on success opens ProductLabelPageActivity
                        // with the bean serialized in a Bundle. True is returned at once, so the
                        // page stays put while the request runs.
                        NetWorkRequest.getToApp(map, new BaseSubscriber<BaseBean<BeanSeries>>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onNext(BaseBean<BeanSeries> data) {
                                super.onNext(data);
                                BeanSeries design = data.getData();
                                Intent intent = new Intent(mMJBActivity, ProductLabelPageActivity.class);
                                intent.putExtra("id", design.getId());
                                intent.putExtra("isshowmore", true);
                                intent.putExtra("shareimageurl", design.getPic_url());
                                intent.putExtra("type", type);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("BeanSeries", design);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                        return true;
                    }
                } else if (mTag.equals("h5")) {
                    return false;
                }
                return true;
            }

            //	shouldInterceptRequest
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            //	onPageFinished
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            //	onReceivedError
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        mWebView.setWebChromeClient(new MyChromeClient());
        // The first load. Later loads come from pull-to-refresh or from link handling.
        mWebView.loadUrl(mUrl);
    }

    //拎包美家活动预约
    public void LINBAOPackage() {
        HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(this);
        NetWorkRequest.postLINBAOPacReservation(params, new BaseSubscriber<BaseBean<NBeanReservation>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                reservationView.dismiss();
                if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
                    ShowToast("网络异常");
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<NBeanReservation> mData) {
                super.onNext(mData);
                if (mData.getStatus() == 200) {
                    NBeanReservation data = mData.getData();
                    if (data != null) {
                        order_id = data.order_id;
                        order_money = data.money;
                        order_schedule = data.status;
                    }
                    orderDetailInfo();
                } else {
                    reservationView.dismiss();
                    ShowToast(mData.getMessage());
                }
            }
        });
    }

    //拎包美家订单 请求接口
    public void orderDetailInfo() {
        HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(this);
        NetWorkRequest.getOrderDetail(params, new BaseSubscriber<BaseBean<NBeanOrderDetails>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                reservationView.dismiss();
                if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
                    ShowToast("网络异常");
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<NBeanOrderDetails> data) {
                super.onNext(data);
                orderDataSuccess(data);
            }
        });
    }

    /**
     * Chooses the next screen from the order. With no order, it goes to AppointmentSuccessActivity
     * using the ids from step one. If the deposit parses to 0 (for example "0.00"), it goes to
     * AppointmentSuccessActivity with order.id. If the address or detail address is empty, it goes
     * to PerfecInforActivity. Otherwise it goes to MyOrderActivity, with no isActivity extra. The
     * deposit must be a numeric string.
     */
    public void orderDataSuccess(BaseBean<NBeanOrderDetails> data) {
        if (data.getStatus() == 200) {
            NBeanOrder order = data.getData().order;
            if (order == null) {
                intentAppointment = new Intent(this, AppointmentSuccessActivity.class);
                intentAppointment.putExtra("orderId", order_id);
                intentAppointment.putExtra("money", order_money);
                intentAppointment.putExtra("isActivity", true);
            } else if (Double.valueOf(order.deposit) == 0) {
                intentAppointment = new Intent(this, AppointmentSuccessActivity.class);
                intentAppointment.putExtra("orderId", order.id);
                intentAppointment.putExtra("money", order_money);
                intentAppointment.putExtra("num", "" + order.reserve_num);
                intentAppointment.putExtra("isActivity", true);
            } else if (order.address == null || order.address.equals("")) {
                intentAppointment = new Intent(this, PerfecInforActivity.class);
                intentAppointment.putExtra("orderId", order.id);
                intentAppointment.putExtra("money", order.deposit);
                intentAppointment.putExtra("num", "" + order.reserve_num);
                intentAppointment.putExtra("isActivity", true);
            } else if(order.detail_address == null || order.detail_address.equals("")){
                intentAppointment = new Intent(this, PerfecInforActivity.class);
                intentAppointment.putExtra("orderId", order.id);
                intentAppointment.putExtra("money", order.deposit);
                intentAppointment.putExtra("num", "" + order.reserve_num);
                intentAppointment.putExtra("isActivity", true);
            }else {
                intentAppointment = new Intent(this, MyOrderActivity.class);
                intentAppointment.putExtra("address", order.address);
                intentAppointment.putExtra("detail_address", order.detail_address);
                intentAppointment.putExtra("room_type", order.renovation_status);
                intentAppointment.putExtra("time", order.store_at);
                intentAppointment.putExtra("orderId", order.id);
                intentAppointment.putExtra("money", order.deposit);
                intentAppointment.putExtra("num", "" + order.reserve_num);
            }
            // Starts an RxBindingUtils timer that calls timer(String) back. The dialog stays up
            // until then.
            RxBindingUtils.timer(2, RxBindingUtils.SPLASH_AD_DISPLAY, this);
        } else {
            reservationView.dismiss();
            ShowToast(data.getMessage());
        }

    }

    @Override
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.tv_appointmentAction://去预约
                reservationView.show(getSupportFragmentManager(), "");
                LINBAOPackage();
                break;
            case R.id.ll_consultationAction:
                //设计咨询xiaomei
                Intent intent = new Intent();
                intent.setClass(this, ChatActivity.class);
                intent.putExtra("userId", "xiaomei");
                intent.putExtra("chat_activity", "来源首页套餐页面");
                // Three tags replace the default chat source label with a shorter one. A null or
                // empty tag keeps the default.
                if (mTag != null && !mTag.equals("")){
                    if (mTag.equals("free_measurehouse") || mTag.equals("free_lookhouse") || mTag.equals("softDesign")){
                        intent.putExtra("chat_activity", "来源首页");
                    }
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mWebView.loadUrl(mUrl);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void timer(String methodName) {
        reservationView.dismiss();
        RxBusBean rxBusBean = new RxBusBean();
        rxBusBean.setCode(12);
        RxBus.get().post("RxBusBean", rxBusBean);
        islockClick = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                if (mWebView.canGoBack()) {
                    mShareLayout.setVisibility(View.GONE);
                    isTwo = false;
                    mWebView.goBack();
                } else {
                    finish();
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
                break;
//			分享部分
            case R.id.btn_weixin:
                WeiXinShare(HomePackageWebActivity.this, WEIXINSHARE, mShareTitle, mShareContent, mShareimg, mShareUrl);
                break;
            case R.id.btn_cirle:
                WeiXinShare(HomePackageWebActivity.this, WEIXINCIRCLE, mShareTitle, mShareContent, mShareimg, mShareUrl);
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isTopKeyDown = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mShareLayout.setVisibility(View.GONE);
                mWebView.goBack();
            } else {
                goBack();
            }
        } else {
            isTopKeyDown = super.onKeyDown(keyCode, event);
        }

        return isTopKeyDown;
    }


    /**
     * 更新加载进度条，加载完成后结束下拉刷新
     */
    public class MyChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mPbLoad.setProgress(newProgress);
            // At 100 percent the bar is hidden and refreshing ends. Below that the bar shows, and
            // the WebView stays visible either way.
            if (newProgress == 100){
                mPbLoad.setVisibility(View.INVISIBLE);
                mWebView.setVisibility(View.VISIBLE);
                bga_newHomeRefreshLayout.endRefreshing();
            }else {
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
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister("RxBusBean", observable);
        Log.e("test", "--------");
    }

    public String getString(String orginal, String chars) {
        int lastIndexOfChars = orginal.indexOf(chars);
        int charslength = chars.length();
        int endIndex = orginal.length();
        return orginal.substring(0, lastIndexOfChars) + orginal.substring(lastIndexOfChars + charslength, endIndex);
    }

}
