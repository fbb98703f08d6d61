/*
 * Shows one designer's case pages in a WebView and connects the page, the share buttons, the
 * appointment flow and chat. The share buttons record the target in MODED and refresh mUrl. They
 * then inject scripts that read text from the page and call back into the two JavaScript bridges,
 * which build mTitle and mContent and share from the UI thread. The appointment button shows the
 * reservation view and asks the presenter for order details. orderDataSuccess picks a destination
 * Intent and starts a timer, and the timer posts a code-12 bus event that this activity's own
 * subscriber turns into a dialog leading to that Intent.
 */
package com.meldarex.meijia.module.web;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanDesign;
import com.meldarex.meijia.module.Bean.NBeanOrder;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.chat.bean.NIMChatInfo;
import com.meldarex.meijia.module.chat.v.ChatActivity;
import com.meldarex.meijia.module.home.v.AppointmentSuccessActivity;
import com.meldarex.meijia.module.home.v.MyOrderActivity;
import com.meldarex.meijia.module.home.v.PerfecInforActivity;
import com.meldarex.meijia.module.home.v.ReservationView;
import com.meldarex.meijia.module.renderings.p.CaseDetailPresenterImpl;
import com.meldarex.meijia.module.renderings.v.DesignerActivity;
import com.meldarex.meijia.utils.BdDialogUtil;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.widget.NimReconnect;
import com.meldarex.meijia.widget.UMengShareDialog;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements CaseDetailView to receive the presenter's order result and RxTimer to receive the
 * delayed timer callback.
 */
public class NewCaseDetailActivity extends BaseWebActivity implements BaseView.CaseDetailView, RxBindingUtils.RxTimer {
    private BeanDesign mBeanDesign;
    /**
     * Intent extra key used both to read the BeanDesign in initData and to pass it on to
     * DesignerActivity.
     */
    public static final String NBeanCaseDesign = "NBeanCaseDesign";
    private BasePresenter.CaseDetailPresenter caseDetailPresenter;
    /**
     * One instance for the activity's lifetime: shown on an appointment tap and dismissed in
     * timer.
     */
    private ReservationView reservationView = new ReservationView();
    private Observable<RxBusBean> observable;

    private String mTitle;
    private String mContent;
    private String shareTitle;
    @Override
    public void initWebView() {
        // These names must match window.bridge and window.bridgeDesigner in the scripts injected
        // by onClick, or those calls find no object.
        wvWebContent.addJavascriptInterface(new JavaScriptBridge(), "bridge");
        wvWebContent.addJavascriptInterface(new JavaScriptDesignerBridge(), "bridgeDesigner");
        wvWebContent.loadUrl(mUrl);
    }

    @Override
    public boolean isShare() {
        return true;
    }

    @Override
    public boolean isFloatView() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBtn_back:
                onBackPressed();
                break;
            case R.id.btn_weixin:
                // The inherited MODED field is read later by JavaScriptBridge: 1 shares through
                // shareWeiXin, 2 through shareCircle.
                MODED = 1;
                // Refreshed to the page now shown, so the shared link is the current page rather
                // than the list URL built in initData.
                mUrl = wvWebContent.getUrl();
                // Reads five values from the page's DOM and passes them to
                // JavaScriptBridge.getWebInfo; if any selector matches nothing, querySelector
                // returns null, the script throws and the bridge is never called.
                wvWebContent.loadUrl("javascript:window.bridge.getWebInfo(document.querySelector('.plan-model img').src,document.querySelector('.plan-Info p:nth-child(2)').textContent,document.querySelector('.plan-Info p:nth-child(4)').textContent,document.querySelector('.plan-Info p:nth-child(5)').textContent,document.querySelector('.plan-Designer dd b').textContent);");
                // Sends the designer's avatar URL and name to JavaScriptDesignerBridge, which
                // opens a share dialog; on a page where both scripts succeed, both bridges run.
                wvWebContent.loadUrl("javascript:window.bridgeDesigner.getWebInfo(document.querySelector('.Designer-head img').src,document.querySelector('.Designer-head-name').textContent);");
                // URLs containing "vr" are also shared at once with the fixed text and no image,
                // without waiting for the bridges.
                if (mUrl.contains("vr")) {
                    shareWeiXin(shareTitle, "多年设计装修经验，24小时等你来撩，现在还可让我为您免费出3D全景设计方案", null, mUrl);
                }
                break;
            case R.id.btn_cirle:
                MODED = 2;
                mUrl = wvWebContent.getUrl();
                wvWebContent.loadUrl("javascript:window.bridge.getWebInfo(document.querySelector('.plan-model img').src,document.querySelector('.plan-Info p:nth-child(2)').textContent,document.querySelector('.plan-Info p:nth-child(4)').textContent,document.querySelector('.plan-Info p:nth-child(5)').textContent,document.querySelector('.plan-Designer dd b').textContent);");
                wvWebContent.loadUrl("javascript:window.bridgeDesigner.getWebInfo(document.querySelector('.Designer-head img').src,document.querySelector('.Designer-head-name').textContent);");
                wvWebContent.loadUrl("javascript:window.bridgeDesigner.getWebInfo(document.querySelector('.Designer-head img').src,document.querySelector('.Designer-head-name').textContent);");
                if (mUrl.contains("vr")) {
                    shareCircle(shareTitle, "多年设计装修经验，24小时等你来撩，现在还可让我为您免费出3D全景设计方案", null, mUrl);
                }
                break;
            case R.id.tv_appointmentAction:
                reservationView.show(getSupportFragmentManager(), "");
                // Opens the reservation view first; the presenter's answer arrives later in
                // orderDataSuccess or onFailureResponseBody.
                caseDetailPresenter.orderDetailInfo();
                break;
            case R.id.ll_consultationAction:
                /**
                 * 未登录的时候进入聊天页面
                 * */
                StatusCode code = NIMClient.getStatus();
                // Chat opens directly only when the stored flag and the live NIM status both say
                // logged in; otherwise NimReconnect is shown and toChat runs from its success
                // callback.
                if (mSharedPreferMgr.getIsNimLogin() && code == StatusCode.LOGINED) {
                    toChat();
                } else {
                    NimReconnect reconnect = new NimReconnect(this, getSupportFragmentManager(), new NimReconnect.NimReconnectListener() {
                        @Override
                        public void onNimReconnectSuccess() {
                            toChat();
                        }
                    });
                    reconnect.show();
                }
                break;
            case R.id.iv_appointmentImg:
                Intent intent = new Intent(this, DesignerActivity.class);
                intent.putExtra(NBeanCaseDesign, mBeanDesign);
                startActivity(intent);
                break;
        }
    }

    private void toChat() {
        Intent intent = new Intent(this, ChatActivity.class);
        NIMChatInfo nimChatInfo = new NIMChatInfo();
        // The peer is the designer's NIM account from the BeanDesign; the local display name comes
        // from the stored user's nickname.
        nimChatInfo.setAccount(mBeanDesign.getDesign().getAccid());
        nimChatInfo.setFriendName(mBeanDesign.getDesign().getName());
        nimChatInfo.setName(mSharedPreferMgr.getUserBeanInfo().getNickname());
        nimChatInfo.setSessionTypeEnum(SessionTypeEnum.P2P);
        //    聊天的对象nim账号
        intent.putExtra("chatinfo", nimChatInfo);
        startActivity(intent);
    }

    @Override
    protected boolean isShowWebTitle() {
        return false;
    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.e("dfasdfas", url);
        // The share button is hidden only while a URL containing this viewer path is loading and
        // is shown again for any other URL.
        if (url.contains("vr.justeasy.cn/view")) {
            btnShareCaseDetail.setVisibility(View.GONE);
        } else {
            btnShareCaseDetail.setVisibility(View.VISIBLE);
        }

        // A prefix match: the designList URL built in initData also contains this string, so
        // following a link to it opens DesignerActivity instead of loading.
        if (url.contains("https://m.decorapp.example/activity/design")) {
            Intent intent = new Intent(this, DesignerActivity.class);
            intent.putExtra(NBeanCaseDesign, mBeanDesign);
            startActivity(intent);
        } else {
            view.loadUrl(url);
        }
        // Returning true tells the WebView the app handled the navigation, which is why
        // non-matching URLs are loaded explicitly above.
        return true;
    }

    @Override
    protected void onReceivedTitle(String title) {
        super.onReceivedTitle(title);
        // Keeps the page title; the bridges overwrite mTitle with their share text before sharing.
        mTitle = title;
    }

    @Override
    protected void initData() {
        // The BeanDesign extra is required: without it getDesign() on null throws before any URL
        // is built.
        mBeanDesign = (BeanDesign) getIntent().getSerializableExtra(NBeanCaseDesign);
        mUrl = "https://m.decorapp.example/activity/design/designList?id=" + mBeanDesign.getDesign().getMember_id() + "&user_id=" + mSharedPreferMgr.getUserBeanInfo().getId();
        caseDetailPresenter = new CaseDetailPresenterImpl(this, this);
        // The key "RxBusBean" must match the one used by the post in timer and the unregister in
        // onDestroy.
        observable = RxBus.get().register("RxBusBean", RxBusBean.class);
        Subscriber<RxBusBean> subscriber = new Subscriber<RxBusBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(RxBusBean rxBusBean) {
                switch (rxBusBean.getCode()) {
                    case 12:
                        // Code 12 is the event posted by timer; while no order response has set
                        // intentAppointment, nothing is shown.
                        if (intentAppointment == null) break;
                        BdDialogUtil.showCommonDialog(NewCaseDetailActivity.this, "恭喜,您已预约成功", "限时抢装修特权会员，立享9大装修特权，拿3999元豪华装修大礼包。", "取消", "查看特权", null, null, false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BdDialogUtil.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The launching intent's source values are forwarded to the chosen
                                // destination.
                                intentAppointment.putExtra("source", getIntent().getStringExtra("source"));
                                intentAppointment.putExtra("source_page", getIntent().getStringExtra("source_page"));
                                startActivity(intentAppointment);
                                BdDialogUtil.dismiss();
                            }
                        });
                        break;
                }
            }
        };
        // Delivery is switched to the main thread because the handler shows a dialog.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Destination chosen in orderDataSuccess and opened from the code-12 dialog.
     */
    private Intent intentAppointment;

    @Override
    public void orderDataSuccess(BaseBean<NBeanOrderDetails> body) {
        // Only status 200 is handled as success; any other status shows the server's message and
        // starts no timer.
        if (body.getStatus() == 200) {
            NBeanOrder orderData = body.getData().order;
            intentAppointment = new Intent(this, PerfecInforActivity.class);
            // This return skips the timer, so no code-12 event follows this response even though
            // intentAppointment already holds the default Intent.
            if (orderData == null) {
                BdToastUtil.show("网络异常");
                return;
            } else if (Double.valueOf(orderData.deposit) == 0) {
                intentAppointment = new Intent(this, AppointmentSuccessActivity.class);
                intentAppointment.putExtra("orderId", orderData.id);
                intentAppointment.putExtra("money", "0");
                intentAppointment.putExtra("num", "" + orderData.reserve_num);
                //特权活动 参数 isActivity为true
                intentAppointment.putExtra("isActivity", true);
            } else if (orderData.address != null && !orderData.address.equals("")) {
                if (orderData.detail_address == null || orderData.detail_address.equals("")) {
                    intentAppointment = new Intent(this, PerfecInforActivity.class);
                    intentAppointment.putExtra("orderId", orderData.id);
                    intentAppointment.putExtra("money", orderData.deposit);
                    intentAppointment.putExtra("num", "" + orderData.reserve_num);
                    //特权活动 参数 isActivity为true
                    intentAppointment.putExtra("isActivity", true);
                } else {
                    intentAppointment = new Intent(this, MyOrderActivity.class);
                    intentAppointment.putExtra("address", orderData.address);
                    intentAppointment.putExtra("detail_address", orderData.detail_address);
                    intentAppointment.putExtra("room_type", orderData.renovation_status);
                    intentAppointment.putExtra("time", orderData.store_at);
                    intentAppointment.putExtra("orderId", orderData.id);
                    intentAppointment.putExtra("money", orderData.deposit);
                    intentAppointment.putExtra("num", "" + orderData.reserve_num);
                }
            } else {
                intentAppointment = new Intent(this, PerfecInforActivity.class);
                intentAppointment.putExtra("orderId", orderData.id);
                intentAppointment.putExtra("money", orderData.deposit);
                intentAppointment.putExtra("num", "" + orderData.reserve_num);
                //特权活动 参数 isActivity为true
                intentAppointment.putExtra("isActivity", true);
            }
            // Delays the hand-off: RxBindingUtils calls back timer(String) on this activity.
            RxBindingUtils.timer(2, RxBindingUtils.SPLASH_AD_DISPLAY, this);
        } else {
            BdToastUtil.show(body.getMessage());
        }
    }

    @Override
    public void onFailureResponseBody(String msg, String path) {
        BdToastUtil.show("网络异常");
    }

    @Override
    public void timer(String methodName) {
        // The posted event reaches this activity's own subscriber and also any other subscriber
        // registered under the same key.
        reservationView.dismiss();
        RxBusBean rxBusBean = new RxBusBean();
        rxBusBean.setCode(12);
        RxBus.get().post("RxBusBean", rxBusBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wvWebContent.destroy();
        // Drops this activity's bus subscription so events posted after it is destroyed are not
        // delivered to it.
        RxBus.get().unregister("RxBusBean", observable);
    }

    class JavaScriptBridge{
        @JavascriptInterface
        public void getWebInfo(String imgUrl,String address,String area,String price,String content) {

            // Each argument is split on the full-width colon "：" and element [1] is kept, so
            // "label：X" yields "X"; text without that colon throws ArrayIndexOutOfBoundsException.
            mTitle = "【美家帮】"+address.split("：")[1] + "业主最新装修设计方案," + area.split("：")[1] + "只要" + price.split("：")[1] + "是啥样的呢？";
            mContent = "受邀设计师" + content.split("：")[1] + "给业主出新案例啦，大家快来围观啊。";
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any other MODED value builds the text but shares nothing.
                    if (MODED == 1) {
                        shareWeiXin(mTitle, mContent, null, mUrl);
                    } else if (MODED == 2) {
                        shareCircle(mTitle, mContent, null, mUrl);
                    }
                }
            });
        }
    }

    class JavaScriptDesignerBridge{
        @JavascriptInterface
        public void getWebInfo(final String imgUrl,String title){
            // mTitle and mContent are also written by JavaScriptBridge, so when both bridges fire,
            // the text each share uses depends on which call ran last.
            mTitle = title + "，美家帮装修又一位艺术才华爆表的主案设计师！！";
            mContent = "多年设计装修经验，24小时等您来撩，现在还可让我为您免费出3D全景设计方案。";
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog receives the designer's avatar as the image and the current mUrl
                    // as the link.
                    UMengShareDialog mDialogUMShare = new UMengShareDialog(NewCaseDetailActivity.this, NewCaseDetailActivity.this, mController, mTitle, mContent, imgUrl, mUrl, false, true);
                    mDialogUMShare.show();
                }
            });
        }
    }
}
