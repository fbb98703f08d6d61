package com.meldarex.meijia.module.mine.v;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.utils.OauthHelper;
import com.meldarex.meijia.R;
import com.meldarex.meijia.http.HttpCallBack;
import com.meldarex.meijia.http.HttpRequest;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBaseBean;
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
import com.meldarex.meijia.module.web.CapacityOsActivity;
import com.meldarex.meijia.utils.ApkUtil;
import com.meldarex.meijia.utils.BdDialogUtil;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.InstallAppUtils;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.utils.UMengUtil;
import com.meldarex.meijia.widget.UMengShareDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description：分享
 */
public class ShareAwardActivity extends BaseActivity implements View.OnClickListener, BaseView.WebHomeSubInclusiveView, RxBindingUtils.RxTimer {
    public static final String SHAREIMAGEURL = "shareimageurl";
    public static final String SHARETITLE = "sharetitle";
    public static final String TAG = "TAG";
    public static final String SHARESUBTITLE = "sharesubtitle";
    public static final String SHAREURL = "shareurl";
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final int PAGE_NEW = 0;
    public static final int PAGE_OLD = 1;
    public static final int PAGE_CAPACITY = 2;
    public static final String PAGE_STYLE = "pagerStyle";
    private String mTitle = "";
    private String mUrl = "";
    private String mShareUrl = "";
    private String mShareTitle = "";
    private String mShareSubTitle = "";
    private boolean mIsFirst = true;
    private ProgressBar mPbLoad;
    private WebView mWebView;
    private RelativeLayout mBack;
    private TextView mTvTitle;
    private LinearLayout mShareBtn;
    public String mTag = "";
    public static String SHARE_POST = "postShare";
    public static String SHARE_DIRECT = "directShare";
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private RelativeLayout btn_weixin, btn_cirle, mShareCashBtn;

    private LinearLayout mLlConsultation;
    private Button mBtnAppointment;
    private ShareMultiThread mShareThread;
    private UMengUtil mUMengUtil;
    private ReservationView reservationView = new ReservationView();
    private RelativeLayout cashsharelayout;
    private ImageView imgxx;

    //微信分享到朋友圈
    private TextView tvshare;


    public static final String ISSHARE = "isshare";
    public static final String ALIAS = "alias";
    public static final String CASH = "cash";
    private String mAlias;
    private String mCash;
    private String mIsShare;
    private LinearLayout sharenormallayout;
    private RelativeLayout sharecashlayout;
    private TextView mTvCash;

    private int pageStyle;
    private LinearLayout mLlBottom;
    private String state;
    private BasePresenter.WebHomeSubInclusivePresenter webHomeSubInclusivePresenter;
    private String OrderNum;
    private String money;
    private Intent intentAppointment;
    private String applyContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mUrl = intent.getStringExtra(URL);
        mTitle = intent.getStringExtra(TITLE);
        mShareUrl = intent.getStringExtra(SHAREURL);
        mShareTitle = intent.getStringExtra(SHARETITLE);
        mShareSubTitle = intent.getStringExtra(SHARESUBTITLE);
        mImgUrl = intent.getStringExtra(SHAREIMAGEURL);
        mTag = intent.getStringExtra(TAG);
        pageStyle = intent.getIntExtra(PAGE_STYLE, -1);

        webHomeSubInclusivePresenter = new WebHomeSubInclusivePresenterImpl(this);

        if (intent.getStringExtra(ALIAS) == null || intent.getStringExtra(CASH) == null || intent.getStringExtra(ISSHARE) == null) {

            Log.e(ALIAS, "null!");
        } else {
            mAlias = intent.getStringExtra(ALIAS);
            mCash = intent.getStringExtra(CASH);
            mIsShare = intent.getStringExtra(ISSHARE);
            sharenormallayout = (LinearLayout) findViewById(R.id.normalshare);
            sharecashlayout = (RelativeLayout) findViewById(R.id.cashshare);
            sharenormallayout.setOnClickListener(this);
            sharecashlayout.setOnClickListener(this);
            if (mSharedPreferMgr.getIsShareOver(mAlias).equals("YES")) {
                sharenormallayout.setVisibility(View.VISIBLE);
                sharecashlayout.setVisibility(View.GONE);
    
            } else {
                mTvCash = (TextView) findViewById(R.id.tv_cash);
    
                if (mIsShare != null) {
                    if (mIsShare.equals("0")) {
                        sharenormallayout.setVisibility(View.GONE);
                        sharecashlayout.setVisibility(View.VISIBLE);
                        mTvCash.setText("赚¥" + mCash + ".0");
                    } else if (mIsShare.equals("1")) {
                        sharenormallayout.setVisibility(View.VISIBLE);
                        sharecashlayout.setVisibility(View.GONE);
                    }
                }
                
            }

          
        }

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
                if (mTag != null && mTag.equals("ten") && msg.getCode() == 5) {
                    mTvTitle.setText(mTitle);
                } else if (msg.getCode() == 12 && intentAppointment != null) {
                    BdDialogUtil.showCommonDialog(ShareAwardActivity.this, "恭喜,您已预约成功", "限时抢装修特权会员，立享9大装修特权，拿3999元豪华装修大礼包。", "取消", "查看特权", null, null, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BdDialogUtil.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intentAppointment.putExtra("source", getIntent().getStringExtra("source"));
                            intentAppointment.putExtra("source_page", getIntent().getStringExtra("source_page"));
                            startActivity(intentAppointment);
                            BdDialogUtil.dismiss();
                        }
                    });
                }
            }
        };
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_award;
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.title);
        mTvTitle.setText(mTitle);
        mLlBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        switch (pageStyle) {
            case PAGE_NEW:
                mTvTitle.setText("新房装修");
                mLlBottom.setVisibility(View.VISIBLE);
                break;
            case PAGE_OLD:
                mTvTitle.setText("二手房精装");
                mLlBottom.setVisibility(View.VISIBLE);
                break;
            case PAGE_CAPACITY:
                mTvTitle.setText("二手房精装");
                mLlBottom.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        if (mTag != null && !mTag.equals("")) {
            if (mTag.equals("free_measurehouse") || mTag.equals("free_lookhouse") || mTag.equals("softDesign") || mTag.equals("ten")) {
                mLlBottom.setVisibility(View.VISIBLE);
            }
        }
        
        mShareBtn = (LinearLayout) findViewById(R.id.normalshare);

        btn_weixin = (RelativeLayout) findViewById(R.id.btn_weixin);
        btn_weixin.setOnClickListener(this);

        btn_cirle = (RelativeLayout) findViewById(R.id.btn_cirle);
        btn_cirle.setOnClickListener(this);

        mShareCashBtn = (RelativeLayout) findViewById(R.id.cashshare);
        mShareCashBtn.setOnClickListener(this);

        mWebView = (WebView) findViewById(R.id.wv_webcommon);
        mPbLoad = (ProgressBar) findViewById(R.id.pb_loading_webcommon);
        mBack = (RelativeLayout) findViewById(R.id.btnback);
        mBack.setOnClickListener(this);

        cashsharelayout = (RelativeLayout) findViewById(R.id.cashsharelayout);
        cashsharelayout.setOnClickListener(this);

        imgxx = (ImageView) findViewById(R.id.imgxx);
        imgxx.setOnClickListener(this);

        //微信分享到朋友圈
        tvshare = (TextView) this.findViewById(R.id.tvshare);
        tvshare.setOnClickListener(this);

        mLlConsultation = (LinearLayout) findViewById(R.id.ll_consultation);
        mLlConsultation.setOnClickListener(this);

        mBtnAppointment = (Button) findViewById(R.id.btn_appointment);
        mBtnAppointment.setOnClickListener(this);
        
        webHomeSubInclusivePresenter.serviceorpackage(this);
        
        getWebView();

    }

    @Override
    public void onResume() {
        super.onResume();
        //设置MineFragment不刷新
        mSharedPreferMgr.setMineVistied(false);
    }

    private void getWebView() {
        /**
         * 同步缓存中的sessionID
         * */
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        WebSettings webSettings = mWebView.getSettings();
        //设置WebView属性，运行执行js脚本
        webSettings.setJavaScriptEnabled(true);
        //自适应
        webSettings.setLoadWithOverviewMode(true);

        //禁用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 扩展JavaScript的调用，这里表示name的值，为JavaScript调用本地方法时的名称
        mWebView.addJavascriptInterface(new JavaScriptBridge(), "bridge");

        mWebView.addJavascriptInterface(new JavaScriptImgBridge(), "imgBridge");

        mWebView.clearCache(true);

        //扩展UserAgent
        String ua = mWebView.getSettings().getUserAgentString();
        mWebView.getSettings().setUserAgentString(ua + " decorapp_app/owner" + ApkUtil.getVersion(mMJBActivity));

        //js调用友盟
        mWebView.addJavascriptInterface(new umevent(), "umevent");
        mWebView.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.equals("http://m.decorapp.example/activity/crowdfunding/APPShare")) {
                    UMengShareDialog mDialogUMShare = new UMengShareDialog(ShareAwardActivity.this, ShareAwardActivity.this, mController,
                            "帮我众筹装修基金，要啥好处尽管说！", "朕的装修基金靠你了，来日定不负你，必有重谢！！", null, mUrl,
                            false, true);
                    mDialogUMShare.show();
                    return true;
                }
                if (url.equals("http://m.decorapp.example/activity/after-sale/lxkf")) {
                    Intent intent = new Intent();
                    MobclickAgent.onEvent(mMJBActivity, "NewIndexHeadView_Phone");
                    intent.setClass(mMJBActivity, ChatActivity.class);
                    intent.putExtra("userId", "xiaomei");
                    intent.putExtra("chat_activity", "来源首页");
                    startActivity(intent);
                    return true;
                }

                if (url.contains("principal")) {
                    url += "?is_app=1";
                    view.loadUrl(url);
                    return true;
                }
                if (url.contains("tel://4000-0000-00")) {
                    return true;
                }
                if (url.startsWith("tel:")) {
                    BdDialogUtil.showCommonDialog(ShareAwardActivity.this, "", "4000-0000-00", "取消", "呼叫", null, null, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BdDialogUtil.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BdDialogUtil.callTo(ShareAwardActivity.this, "4000-0000-00");
                        }
                    });
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                return super.shouldInterceptRequest(view, url);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                mWebView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mTag != null && mTag.equals("ten")) {
                    if (mTag.equals("ten")) {
                        mWebView.loadUrl("javascript:window.imgBridge.getImgInfo( document.querySelector('.banner img').src)");
                        mWebView.loadUrl("javascript:window.imgBridge.getImgInfo( document.querySelector('.topic img').src)");
                    }
                } else if (mTag != null && mTag.equals("newhouse")) {
                    mWebView.loadUrl("javascript:window.imgBridge.getImgInfo( document.querySelector('.m_one img').src)");
                } else if (mTag != null && mTag.equals("oldhouse")) {
                    mWebView.loadUrl("javascript:window.imgBridge.getImgInfo( document.querySelector('.m_one img').src)");
                }
                mWebView.loadUrl("javascript:document.getElementsByClassName(\"copy\")[0].children[1].children[1].onclick=function(){window.bridge.getPhone(document.getElementsByClassName(\"copy\")[0].children[1].children[1].text)}");

                super.onPageFinished(view, url);
            }
        });

        mWebView.setWebChromeClient(new MyChromeClient());

        mWebView.setDownloadListener(new MyWebViewDownLoadListener());

        mWebView.loadUrl(mUrl);
    }

    /**
     * 是否为套餐方案选中服务
     */
    @Override
    public void serviceOrpackageResult(ResponseBody responseBody) {
        try {
            JSONObject jsonObject;
            jsonObject = (JSONObject) JSONObject.parse(responseBody.string());
            if (jsonObject.getInteger("status") == 200) {
                state = jsonObject.getString("data");
                if ("package".equals(state)) {
                    stateId = 1;
                    mBtnAppointment.setText("预约享豪礼");
                } else if ("paid".equals(state)) {
                    stateId = 2;
                    mBtnAppointment.setText("预约享豪礼");
                } else if ("service".equals(state)) {
                    stateId = 0;
                    mBtnAppointment.setText("预约享豪礼");
                } else {
                    stateId = 0;
                    mBtnAppointment.setText("预约享豪礼");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String schedule = "No";

    /**
     * 预约
     */
    @Override
    public void reservationResult(BaseBean<NBeanReservation> result) {
        if (result.getStatus() == 200) {
            NBeanReservation data = result.getData();
            if (data != null) {
                OrderNum = data.order_id;
                money = data.money;
                schedule = data.status;
                webHomeSubInclusivePresenter.orderDetailInfo(this);
            }
        } else {
            ShowToast(result.getMessage());
        }
    }

    @Override
    public void onFailureResponseBody(String message, String errorType) {
        reservationView.dismiss();
        if (applyContent != null) {
            if (applyContent.equals("reservationByType")) {
                ShowToast("服务请求失败");
            }
        }
    }

    private int stateId = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_weixin:
                WeiXinShare(this, WEIXINSHARE, mShareTitle, mShareSubTitle, mImgUrl, mShareUrl);
                break;
            case R.id.btn_cirle:
                WeiXinShare(this, WEIXINCIRCLE, mShareTitle, mShareSubTitle, mImgUrl, mShareUrl);
                break;
            case R.id.ll_consultation:
                Intent intent = new Intent();
                intent.setClass(mMJBActivity, ChatActivity.class);
                intent.putExtra("userId", "xiaomei");
                switch (pageStyle) {
                    case PAGE_NEW:
                        intent = new Intent(getActivity(), CapacityOsActivity.class);
                        break;
                    case PAGE_OLD:
                        MobclickAgent.onEvent(mMJBActivity, "NewHomeSubInclusiveActivity_Renovate_Consultation");
                        intent.putExtra("chat_activity", "来源88+777旧房装修套餐内容页面");
                        break;
                    case PAGE_CAPACITY:
                        intent = new Intent(getActivity(), CapacityOsActivity.class);
                        break;
                    default:
                        MobclickAgent.onEvent(mMJBActivity, "NewHomeSubInclusiveActivity_Consultation");
                        intent.putExtra("chat_activity", "来源88+777旧房装修套餐内容页面");
                        break;
                }
                if (mTag != null && !mTag.equals("")) {
                    if (mTag.equals("free_measurehouse") || mTag.equals("free_lookhouse") || mTag.equals("softDesign")) {
                        intent.putExtra("chat_activity", "来源首页");
                    }
                }
                startActivity(intent);
                break;
            case R.id.btnShare_webcommon:
                shareDialog();
                break;
            case R.id.btnback:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
                break;
            case R.id.btn_appointment:
                reservationView.show(getSupportFragmentManager(), "");
                appointmentFree();
                break;
            case R.id.cashshare:
                cashsharelayout.setVisibility(View.VISIBLE);
                break;
            case R.id.imgxx:
            case R.id.cashsharelayout:
                cashsharelayout.setVisibility(View.GONE);
                break;

            case R.id.tvshare:
                mUMengUtil = new UMengUtil(this, mController, mShareTitle, mShareSubTitle, null, mShareUrl);
                if (!InstallAppUtils.getInstance().isWXAppInstalled(this)) {
                    BdToastUtil.show("你还没有安装微信");
                } else {
                    if (mShareClickStaticsListener != null) {
                        mShareClickStaticsListener.shareWXCicleStatic();
                    }
                    oauthAndShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            default:
                break;
        }
    }

    public void appointmentFree() {
        String s = "";
        switch (pageStyle) {
            case PAGE_NEW:
                s = "777Package";
                break;
            case PAGE_OLD:
                s = "SecondHandHouse";
                break;
            case PAGE_CAPACITY:
                break;
            default:
                break;
        }
        if (s == null || s.equals("")) {
            s = "777Package";
        }
        applyContent = "reservationByType";
        webHomeSubInclusivePresenter.reservationByType(this, s);
    }

    public void setShareWay(String shareWay) {
        if (shareWay.equals(SHARE_DIRECT)) {
            isDirectShare = true;
        } else {
            isDirectShare = false;
        }
    }

    private void oauthAndShare(final SHARE_MEDIA shareMedia) {

        if (shareMedia == SHARE_MEDIA.WEIXIN || shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE || shareMedia == SHARE_MEDIA.SMS) {
            if (isDirectShare) {
                directShare(shareMedia);
            } else {
                postShare(shareMedia);
            }

        } else {
            //其他平台需先通过授权验证才能分享
            if (!OauthHelper.isAuthenticated(ShareAwardActivity.this, shareMedia)) {
                mController.doOauthVerify(ShareAwardActivity.this, shareMedia, new SocializeListeners.UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onError(SocializeException e, SHARE_MEDIA platform) {
                        if (mShareThread != null && mShareThread.isAlive()) { //多途径分享的时候，某个分享出现错误，会导致无限循环分享
                            stopShareThread = true;
                        }
                        if (mUMShareListener != null) {
                            mUMShareListener.shareResult(true, false);
                        }
                    }

                    @Override
                    public void onComplete(Bundle value, SHARE_MEDIA platform) {
                        if (isDirectShare) {
                            directShare(shareMedia);
                        } else {
                            postShare(shareMedia);
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {//取消授权
                        if (mShareThread != null && mShareThread.isAlive()) {
                            stopShareThread = true;
                        }
                        if (mUMShareListener != null) {
                            mUMShareListener.shareResult(true, false);
                        }
                    }
                });
            } else {
                if (isDirectShare) {
                    directShare(shareMedia);
                } else {
                    postShare(shareMedia);
                }

            }
        }


    }

    private boolean isDirectShare = true;

    private void directShare(SHARE_MEDIA shareMedia) {
        mController.directShare(ShareAwardActivity.this, shareMedia, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
                Toast.makeText(ShareAwardActivity.this, "分享中", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                if (eCode == 200) {
                    if (isMutiShare) {
                        continueMultiShare();
                    }

                    //赚X百元的按钮隐藏，分享两百元按钮显示
                    cashsharelayout.setVisibility(View.GONE);
                    if (sharenormallayout != null && sharecashlayout != null) {
                        sharenormallayout.setVisibility(View.VISIBLE);
                        sharecashlayout.setVisibility(View.GONE);
                   
                        //分享后将分享信息本地存储
                        mSharedPreferMgr.setIsShareOver(mAlias);
                    }

                    if (mUMShareListener != null) {
                        mUMShareListener.shareResult(true, true);
                    }
                    SaveShareResult();
                } else {
                    if (mShareThread != null && mShareThread.isAlive()) {
                        stopShareThread = true;
                    }
                    Toast.makeText(ShareAwardActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                    if (mUMShareListener != null) {
                        mUMShareListener.shareResult(true, false);
                    }
                }
            }
        });
    }

    /**
     * 分享成功，将分享信息传递给后台
     */

    private void SaveShareResult() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("alias", mAlias);
        requestParams.put("price", mCash);
        HttpRequest.post(requestParams, "/api/global/save-share-cash", new HttpCallBack() {
            @Override
            public void onSuccess(NBaseBean beanBase) {

            }

            @Override
            public void onError(String errMessage) {
                BdToastUtil.show(errMessage);
            }

            @Override
            public void onDataEmpty() {

            }

            @Override
            public void onUserTokenOverTime() {

            }
        });
    }

    private void postShare(SHARE_MEDIA shareMedia) {
        mController.postShare(ShareAwardActivity.this, shareMedia, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
                Toast.makeText(ShareAwardActivity.this, "分享中", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                if (eCode == 200) {
                    Toast.makeText(ShareAwardActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    if (mUMShareListener != null) {
                        mUMShareListener.shareResult(true, true);
                    }
                } else {
                    if (mShareThread != null && mShareThread.isAlive()) {
                        stopShareThread = true;
                    }
                    Toast.makeText(ShareAwardActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                    if (mUMShareListener != null) {
                        mUMShareListener.shareResult(true, false);
                    }
                }
            }
        });
    }

    private void continueMultiShare() {
        if (list_shareType.size() > 0) {
            String type = list_shareType.get(0);
            if (type.endsWith("WX")) {
                oauthAndShare(SHARE_MEDIA.WEIXIN_CIRCLE);
            } else if (type.endsWith("QZone")) {
                oauthAndShare(SHARE_MEDIA.QZONE);
            } else if (type.endsWith("Sina")) {
                oauthAndShare(SHARE_MEDIA.SINA);
            }
            list_shareType.remove(0);
        }
    }

    private boolean isMutiShare = false;

    public void shareMulti(boolean WX, boolean QZone, boolean Sina) {

        if (WX) {
            list_shareType.add("WX");
        }
        if (QZone) {
            list_shareType.add("QZone");
        }
        if (Sina) {
            list_shareType.add("Sina");
        }
        stopShareThread = false;
        mShareThread = new ShareMultiThread();
        mShareThread.start();

    }

    public List<String> list_shareType = new ArrayList<>();
    private volatile boolean stopShareThread = false;

    class ShareMultiThread extends Thread {
        @Override
        public void run() {
            Looper.prepare();
            while (!stopShareThread && !list_shareType.isEmpty()) {
                continueMultiShare();
            }
            super.run();
        }
    }

    private void shareDialog() {
        if (mTag.equals("free_lookhouse")) {
            MobclickAgent.onEvent(mMJBActivity, "free_lookhouse");
        } else if (mTag.equals("free_measurehouse")) {
            MobclickAgent.onEvent(mMJBActivity, "free_measurehouse");
        } else if (mTag.equals("free_allhouse")) {
            MobclickAgent.onEvent(mMJBActivity, "free_allhouse");
        } else if (mTag.equals("liveshowshare")) {
            MobclickAgent.onEvent(mMJBActivity, "liveshowshare");
        } else if (mTag.equals("default")) {
        }

        UMengShareDialog mDialogUMShare = new UMengShareDialog(ShareAwardActivity.this, ShareAwardActivity.this, mController, mShareTitle, mShareSubTitle, null, mShareUrl,
                false, true);

        mDialogUMShare.show();
    }

    private UMengUtil.UMShareListener mUMShareListener;

    @Override
    public void orderDataSuccess(BaseBean<NBeanOrderDetails> data) {
        if (data.getStatus() == 200) {
            NBeanOrderDetails dataOrder = data.getData();
            NBeanOrder order = dataOrder.order;
            intentAppointment = new Intent(ShareAwardActivity.this, PerfecInforActivity.class);
            
            if (order == null) {
                intentAppointment = new Intent(ShareAwardActivity.this, AppointmentSuccessActivity.class);
                intentAppointment.putExtra("orderId", OrderNum);
                intentAppointment.putExtra("money", money);
            } else if (Double.valueOf(order.deposit) == 0) {
                intentAppointment = new Intent(ShareAwardActivity.this, AppointmentSuccessActivity.class);
                intentAppointment.putExtra("orderId", order.id);
                intentAppointment.putExtra("money", money);
                intentAppointment.putExtra("num", order.reserve_num + "");
                intentAppointment.putExtra("isActivity", true);
                
            } else if (order.address == null || order.address.equals("")) {
                intentAppointment = new Intent(ShareAwardActivity.this, PerfecInforActivity.class);
                intentAppointment.putExtra("orderId", order.id);
                intentAppointment.putExtra("money", order.deposit);
                intentAppointment.putExtra("num", order.reserve_num + "");
                intentAppointment.putExtra("isActivity", true);
            } else if (order.detail_address == null || order.detail_address.equals("")) {
                intentAppointment = new Intent(ShareAwardActivity.this, PerfecInforActivity.class);
                intentAppointment.putExtra("orderId", order.id);
                intentAppointment.putExtra("money", order.deposit);
                intentAppointment.putExtra("num", order.reserve_num + "");
                intentAppointment.putExtra("isActivity", true);
            } else {
                intentAppointment = new Intent(ShareAwardActivity.this, MyOrderActivity.class);
                intentAppointment.putExtra("address", order.address);
                intentAppointment.putExtra("detail_address", order.detail_address);
                intentAppointment.putExtra("room_type", order.renovation_status);
                intentAppointment.putExtra("time", order.store_at);
                intentAppointment.putExtra("orderId", order.id);
                intentAppointment.putExtra("money", order.deposit);
                intentAppointment.putExtra("num", order.reserve_num + "");
            }
            RxBindingUtils.timer(2, RxBindingUtils.SPLASH_AD_DISPLAY, this);
        } else {
            ShowToast(data.getMessage());
        }
    }

    @Override
    public void timer(String methodName) {
        reservationView.dismiss();
        RxBusBean rxBusBean = new RxBusBean();
        rxBusBean.setCode(12);
        RxBus.get().post("RxBusBean", rxBusBean);
    }

    private UMengShareDialog.OnShareClickStaticsListener mShareClickStaticsListener;

    public class umevent {
        Intent intent = new Intent();

        @JavascriptInterface
        public void setvalue(final String eventName) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Log.i("UM", "统计：" + eventName);
                    MobclickAgent.onEvent(mMJBActivity, eventName);
                    if ("HardcoverNewHome_Click_Online".equals(eventName)) {
                        intent.setClass(mMJBActivity, ChatActivity.class);
                        intent.putExtra("userId", "xiaomei");
                        intent.putExtra("chat_activity", "来源777套餐内容页面");
                        startActivity(intent);
                    } else if ("OldhouseNewHome__Click_Consultation".equals(eventName)) {
                        intent.setClass(mMJBActivity, ChatActivity.class);
                        intent.putExtra("userId", "xiaomei");
                        intent.putExtra("chat_activity", "来源88+777旧房装修套餐内容页面");
                        startActivity(intent);
                    } else if ("HardcoverNewHome_Click_Problem".equals(eventName)) {
                        intent.setClass(mMJBActivity, QuestionActivity.class);
                        intent.putExtra("service_state", stateId);
                        startActivity(intent);
                    } else if ("OldhouseNewHome__Click_Problem".equals(eventName)) {
                        intent.setClass(mMJBActivity, QuestionActivity.class);
                        intent.putExtra("service_state", stateId);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /* 供页面进行分享的静态的图片 */
    private String mImgUrl;

    /**
     * 用来获取网页的图片的js类
     */
    class JavaScriptImgBridge {
        @JavascriptInterface
        public void getImgInfo(String imgUrl) {
            if (imgUrl != null && !imgUrl.equals("")) {
                mImgUrl = imgUrl;
            }
        }
    }

    private Observable<RxBusBean> observable;
    private Subscriber subscriber;

    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }


    public class MyChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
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
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

    }

    /**
     * 用来获取网页标题的js类
     */
    class JavaScriptBridge {
        @JavascriptInterface
        public void getWebInfo(String title) {
            mTitle = title;
            mShareTitle = title;
            mShareSubTitle = title;
            RxBusBean rxBusBean = new RxBusBean();
            rxBusBean.setCode(5);
            RxBus.get().post("RxBusBean", rxBusBean);
        }

        @JavascriptInterface
        public void getPhone(String phone) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override

    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister("RxBusBean", observable);
    }
}
