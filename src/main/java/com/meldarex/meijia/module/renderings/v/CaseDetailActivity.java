/*
 * Shows a design case page in a WebView and drives sharing and booking from it. initData builds
 * Url from the intent's BeanDesign and the stored user id, then initView sets up and loads the
 * WebView. Share buttons inject JavaScript that reads page text and calls back into the bridge
 * objects, which build the share text; VR pages share at once with the page title. The appointment
 * button asks the presenter for order details, orderDataSuccess picks the next screen, and a timer
 * then posts a code 12 RxBus event that this activity receives to show a dialog.
 */
package com.meldarex.meijia.module.renderings.v;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.utils.Log;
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
import com.meldarex.meijia.module.home.v.AppointmentSuccessActivity;
import com.meldarex.meijia.module.home.v.MyOrderActivity;
import com.meldarex.meijia.module.home.v.PerfecInforActivity;
import com.meldarex.meijia.module.home.v.ReservationView;
import com.meldarex.meijia.module.mine.v.ChatActivity;
import com.meldarex.meijia.module.renderings.p.CaseDetailPresenterImpl;
import com.meldarex.meijia.utils.BdDialogUtil;
import com.meldarex.meijia.utils.NetWorkUtils;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.MJBWebView;
import com.meldarex.meijia.widget.UMengShareDialog;
import com.youzan.sdk.web.plugin.YouzanChromeClient;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 类描述： 案例详情页
 */
public class CaseDetailActivity extends BaseActivity implements
		View.OnClickListener, CustomHeadLayout.CustomClickListener
		,BaseView.CaseDetailView,RxBindingUtils.RxTimer
{
	/**
	 * Share title and text, overwritten by whichever bridge callback ran last.
	 */
	private String mTitle;
	private String mContent;

	@Bind(R.id.pb_loading)
	ProgressBar mPbLoading;

	@Bind(R.id.web_case_detail)
	MJBWebView mWebCaseDetail;

	@Bind(R.id.indicator_caseDetail)
	TextView indicator_caseDetail;
	@Bind(R.id.btnBack_caseDetail)
	RelativeLayout btnBack_caseDetail;
	@Bind(R.id.btnShare_caseDetail)
	LinearLayout btnShare_caseDetail;
	private RelativeLayout btn_cirle, btn_weixin;
	@Bind(R.id.ll_topview)
	LinearLayout mLlTopview;

	@Bind(R.id.ll_consultationAction)
	LinearLayout ll_consultationAction;
	@Bind(R.id.tv_appointmentAction)
	TextView tv_appointmentAction;

	/**
	 * Next screen for the booking flow, chosen in orderDataSuccess and started from the dialog
	 * raised by the RxBus subscriber.
	 */
	private Intent intentAppointment;
	/**
	 * Page title from ChromeClient.onReceivedTitle; used as the share title for VR pages.
	 */
	private String shareTitle;
	/**
	 * Starts as the case list page built in initData; each share click replaces it with the
	 * WebView's current URL, which the bridges then share.
	 */
	private String Url;
	/**
	 * Intent extra key that carries the BeanDesign into this screen and on to DesignerActivity.
	 */
	public static final String NBeanCaseDesign = "NBeanCaseDesign";
	private BeanDesign mCaseDesign;

	private BasePresenter.CaseDetailPresenter caseDetailPresenter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_case_detail;
	}

	@Override
	protected void initView() {
		// Settings and clients must be in place before the first load, so initWebView runs before
		// openWebview.
		initWebView();
		openWebview();
		ll_consultationAction.setOnClickListener(this);
		tv_appointmentAction.setOnClickListener(this);
		btnBack_caseDetail.setOnClickListener(this);
		btnShare_caseDetail = (LinearLayout) findViewById(R.id.btnShare_caseDetail);
		btn_weixin = (RelativeLayout)findViewById(R.id.btn_weixin);
		btn_weixin.setOnClickListener(this);
		btn_cirle = (RelativeLayout)findViewById(R.id.btn_cirle);
		btn_cirle.setOnClickListener(this);
		mLlTopview.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		// The extra must be present and hold a design, since its member id is read at once to
		// build the URL.
		mCaseDesign = (BeanDesign) getIntent().getSerializableExtra(NBeanCaseDesign);
		Url = "https://m.zhumengju.example/activity/design/designList?id="+mCaseDesign.getDesign().getMember_id()+"&user_id="+mSharedPreferMgr.getUserBeanInfo().getId();
		Log.e("test",Url);
		caseDetailPresenter = new CaseDetailPresenterImpl(this,this);
		// Subscribes to the same "RxBusBean" tag that timer() posts to, so this activity listens
		// to its own events; onDestroy unregisters it.
		observable = RxBus.get().register("RxBusBean",RxBusBean.class);
		subscriber = new Subscriber<RxBusBean>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(RxBusBean msg) {
				// Only code 12 opens the dialog, and only while isLock is false; setting it true
				// at once keeps repeat events from stacking dialogs until timer() clears it again.
				if(msg.getCode() == 12 && !isLock){
					isLock = true;
					BdDialogUtil.showCommonDialog(CaseDetailActivity.this,"恭喜,您已预约成功",
							"限时抢装修特权会员，立享9大装修特权，拿3999元豪华装修大礼包。",
							"取消","查看特权",null,null,false,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									BdDialogUtil.dismiss();
								}
							},new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// Normally already set by orderDataSuccess; when null, the
									// profile screen is the fallback.
									if(intentAppointment == null){
										intentAppointment = new Intent(CaseDetailActivity.this, PerfecInforActivity.class);
									}
									// Passes this screen's own source extras on to the next
									// screen.
									intentAppointment.putExtra("source",getIntent().getStringExtra("source"));
									intentAppointment.putExtra("source_page",getIntent().getStringExtra("source_page"));
									BdDialogUtil.dismiss();
									startActivity(intentAppointment);
								}
							});
				}
			}
		};
		// Events are delivered on the main thread, which the dialog code needs.
		observable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
		// Runs after Url is set, so openWebview finds a non-empty URL and loads it.
		initView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be bound before initData, since initView touches the bound fields.
		ButterKnife.bind(this);
		initData();
	}

	/**
	 * Social service handed to UMengShareDialog by the designer bridge.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	/**
	 * Share target chosen by the last click: 0 none, 1 friend share (WEIXINSHARE), 2 circle share
	 * (WEIXINCIRCLE); JavaScriptBridge reads it when the page calls back.
	 */
	private int MODED = 0;
	private Observable<RxBusBean> observable;
	private Subscriber subscriber;

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_weixin:     //微信好友
				MODED =1;
				// Share the page now on screen, not the list page first loaded.
				Url = mWebCaseDetail.getUrl();
				// Reads the case image, address, area, price and designer name from the page and
				// passes them to JavaScriptBridge.getWebInfo, which shares once it has them.
				mWebCaseDetail.loadUrl("javascript:window.bridge.getWebInfo(" +
						"document.querySelector('.plan-model img').src," +
						"document.querySelector('.plan-Info p:nth-child(2)').textContent," +
						"document.querySelector('.plan-Info p:nth-child(4)').textContent," +
						"document.querySelector('.plan-Info p:nth-child(5)').textContent," +
						"document.querySelector('.plan-Designer dd b').textContent);");
				// Also asks for the designer's photo and name, which JavaScriptDesignerBridge
				// turns into a share dialog.
				mWebCaseDetail.loadUrl("javascript:window.bridgeDesigner.getWebInfo(document.querySelector('.Designer-head img').src," +
						"document.querySelector('.Designer-head-name').textContent);");

				//判断是否为VR分享
				if (Url.contains("vr")){
					// VR pages skip the page-text route and share at once with the page title and
					// fixed text.
					WeiXinShare(this, WEIXINSHARE, shareTitle, "多年设计装修经验，24小时等你来撩，现在还可让我为您免费出3D全景设计方案", null,Url);
				}

				break;
			case R.id.btn_cirle:     //朋友圈
				MODED = 2;
				Url = mWebCaseDetail.getUrl();
				mWebCaseDetail.loadUrl("javascript:window.bridge.getWebInfo(" +
						"document.querySelector('.plan-model img').src," +
						"document.querySelector('.plan-Info p:nth-child(2)').textContent," +
						"document.querySelector('.plan-Info p:nth-child(4)').textContent," +
						"document.querySelector('.plan-Info p:nth-child(5)').textContent," +
						"document.querySelector('.plan-Designer dd b').textContent);");
				mWebCaseDetail.loadUrl("javascript:window.bridgeDesigner.getWebInfo(document.querySelector('.Designer-head img').src," +
						"document.querySelector('.Designer-head-name').textContent);");

				mWebCaseDetail.loadUrl("javascript:window.bridgeDesigner.getWebInfo(document.querySelector('.Designer-head img').src," +
						"document.querySelector('.Designer-head-name').textContent);");

				//判断是否为VR分享
				if (Url.contains("vr")){
					WeiXinShare(CaseDetailActivity.this, WEIXINCIRCLE, shareTitle, "多年设计装修经验，24小时等你来撩，现在还可让我为您免费出3D全景设计方案" , null, Url);
				}
				break;
			case R.id.tv_appointmentAction:
				// Shows the booking view while the presenter fetches order details; the reply
				// arrives in orderDataSuccess or onFailureResponseBody.
				reservationView.show(getSupportFragmentManager(), "");
				caseDetailPresenter.orderDetailInfo();
				break;
			case R.id.btnBack_caseDetail:
				webViewBack();
				break;
			case R.id.ll_consultationAction:
				//与小美聊天
				Intent intent = new Intent();
				// Opens a chat with the fixed user id "xiaomei", logging an analytics event first.
				intent.setClass(mMJBActivity, ChatActivity.class);
				intent.putExtra("userId", "xiaomei");
				MobclickAgent.onEvent(mMJBActivity, "NewHomeSubInclusiveActivity_Consultation");
				intent.putExtra("chat_activity", "来源样板家页面");
				intent.putExtra("chat_activity", "来源首页");
				startActivity(intent);
				break;
			case R.id.iv_appointmentImg:
				// Opens the designer screen with the same BeanDesign this screen got.
				Intent intent1 = new Intent(this, DesignerActivity.class);
				intent1.putExtra(NBeanCaseDesign,mCaseDesign);
				startActivity(intent1);
				break;

			case R.id.title_left_btn:
				webViewBack();
				break;

		}
	}

	/**
	 * Builds a one-to-one chat session with the case's designer, named by its accid and name, with
	 * the user's nickname as own name.
	 */
	private void toChat() {
		Intent intent = new Intent(this, ChatActivity.class);

		NIMChatInfo info = new NIMChatInfo();
		info.setAccount(mCaseDesign.getDesign().getAccid());
		info.setFriendName(mCaseDesign.getDesign().getName());
		info.setName(mSharedPreferMgr.getUserBeanInfo().getNickname());
		info.setSessionTypeEnum(SessionTypeEnum.P2P);
		intent.putExtra("chatinfo", info);
		startActivity(intent);
	}

	private void webViewBack(){
		// Steps back through the WebView's history first; the activity closes only when no history
		// is left.
		if (mWebCaseDetail.canGoBack()) {
			mWebCaseDetail.goBack();
			// Returning from a page may leave a VR page, which hid the share button, so it is
			// shown again.
			btnShare_caseDetail.setVisibility(View.VISIBLE);
		} else {
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}

	@Override
	public void onBackPressed() {
		webViewBack();
	}

	private void initWebView() {
		WebSettings webSettings = mWebCaseDetail.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUserAgentString("zhumengju_app");
		// This mode is replaced straight away: Wi-Fi uses the default policy, other networks use
		// the cache first and the network only on a miss.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		if (NetWorkUtils.isWifi(this)) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		mWebCaseDetail.clearCache(true);
		mWebCaseDetail.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			// Hides the share button on VR viewer links and shows it otherwise; design page links
			// open DesignerActivity natively, and the rest load in this WebView.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				//判断是否为VR链接
				if (url.contains("vr.justeasy.cn/view")){
					btnShare_caseDetail.setVisibility(View.GONE);
				}else {
					btnShare_caseDetail.setVisibility(View.VISIBLE);
				}
				if(url.contains("https://m.zhumengju.example/activity/design")){
					Intent intent = new Intent(CaseDetailActivity.this,DesignerActivity.class);
					intent.putExtra(NBeanCaseDesign,mCaseDesign);
					startActivity(intent);
				}else{
					view.loadUrl(url);
				}


				// True tells the WebView this client handled the URL, so nothing else loads it.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		mWebCaseDetail.setWebChromeClient(new ChromeClient());

		// Names match the window.bridge and window.bridgeDesigner calls in the injected JavaScript
		// of onClick.
		mWebCaseDetail.addJavascriptInterface(new JavaScriptBridge(), "bridge");
		mWebCaseDetail.addJavascriptInterface(new JavaScriptDesignerBridge(), "bridgeDesigner");
	}

	@Override
	public void clickCustomHead(int CODE_CLICK) {
		// Only click code 0 counts; it acts as the back button.
		if(CODE_CLICK == 0){
			webViewBack();
		}

	}


	private class ChromeClient extends YouzanChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// Each title the WebView reports becomes the title for VR shares.
			CaseDetailActivity.this.shareTitle = title;
		}

		@Override
		@CallSuper
		public void onProgressChanged(WebView webview, int newProgress) {
			mPbLoading.setProgress(newProgress);
			// Low progress keeps the bar as it is; for example 5 changes nothing, 60 shows it, and
			// 100 hides it and reveals the WebView.
			if (newProgress>10) {
				mPbLoading.setVisibility(View.VISIBLE);
			}
			if (newProgress == 100) {
				mPbLoading.setVisibility(View.INVISIBLE);
				mWebCaseDetail.setVisibility(View.VISIBLE);
			}
			super.onProgressChanged(webview, newProgress);
		}

	}

	class JavaScriptDesignerBridge {
		@JavascriptInterface
		public void getWebInfo(String imgUrl, String shareTitle) {
			// Bridge methods are called off the UI thread, so the dialog is built and shown on it.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mTitle = shareTitle + "，筑梦居装修又一位艺术才华爆表的主案设计师！！";
					mContent = "多年设计装修经验，24小时等您来撩，现在还可让我为您免费出3D全景设计方案。";
					UMengShareDialog mDialogUMShare = new UMengShareDialog(CaseDetailActivity.this, CaseDetailActivity.this,
							mController, mTitle, mContent, imgUrl, Url, false, true);
					mDialogUMShare.show();
				}
			});
		}
	}

	class JavaScriptBridge {
		@JavascriptInterface
		public void getWebInfo(String imgUrl, String address, String area, String price, String content) {

			// Each page text must hold a full-width colon, since the part after the first one is
			// taken; for example an area text "面积：90㎡" gives "90㎡". Text with no colon makes index
			// 1 out of range.
			mTitle = "【筑梦居】" + address.split("：")[1] + "业主最新装修设计方案," + area.split("：")[1] + "只要" + price.split("：")[1] + "是啥样的呢？";
			mContent = "受邀设计师" + content.split("：")[1] + "给业主出新案例啦，大家快来围观啊。";
			// MODED picks friend or circle sharing; with 0, nothing is shared.
			if (MODED == 1) {
				WeiXinShare(CaseDetailActivity.this, WEIXINSHARE, mTitle, mContent, null, Url);
			} else if (MODED == 2) {
				WeiXinShare(CaseDetailActivity.this, WEIXINCIRCLE, mTitle, mContent, null, Url);
			}
		}
	}

	private void openWebview() {
		// Skips the load when the view is unbound or no URL was built.
		if (null != mWebCaseDetail && !TextUtils.isEmpty(Url)) {
			mWebCaseDetail.loadUrl(Url);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this screen's listener from the shared RxBus.
		RxBus.get().unregister("RxBusBean",observable);
	}
	@Override
	public void onResume() {
		super.onResume();

	}
	/**
	 * One booking view per activity, shown on the appointment click and dismissed in every
	 * orderDataSuccess path and in timer().
	 */
	private ReservationView reservationView = new ReservationView();
	@Override
	public void orderDataSuccess(BaseBean<NBeanOrderDetails> data) {
		// Only status 200 with an order goes on; otherwise the booking view closes and a message
		// is shown.
		if (data.getStatus() == 200) {
			NBeanOrder order = data.getData().order;
			intentAppointment = new Intent(this,PerfecInforActivity.class);
			if(order!=null){
				// A zero deposit (for example "0.00") goes to the success screen with money "0";
				// otherwise MyOrderActivity needs both address and detail address, and any gap
				// goes to the profile screen.
				if(Double.valueOf(order.deposit) == 0){
					intentAppointment = new Intent(this,AppointmentSuccessActivity.class);
					intentAppointment.putExtra("orderId", order.id);
					intentAppointment.putExtra("money","0");
					intentAppointment.putExtra("num",""+order.reserve_num);
					intentAppointment.putExtra("isActivity",true);
				}else{
					if(order.address !=null && !order.address.equals("")){
						if(order.detail_address!=null && !order.detail_address.equals("")){
							intentAppointment = new Intent(this,MyOrderActivity.class);
							intentAppointment.putExtra("address",order.address);
							intentAppointment.putExtra("detail_address",order.detail_address);
							intentAppointment.putExtra("room_type",order.renovation_status);
							intentAppointment.putExtra("time",order.store_at);
							intentAppointment.putExtra("orderId", order.id);
							intentAppointment.putExtra("money",order.deposit);
							intentAppointment.putExtra("num",""+order.reserve_num);
						}else{
							intentAppointment = new Intent(this,PerfecInforActivity.class);
							intentAppointment.putExtra("orderId", order.id);
							intentAppointment.putExtra("money",order.deposit);
							intentAppointment.putExtra("num",""+order.reserve_num);
							intentAppointment.putExtra("isActivity",true);
						}
					}else{
						intentAppointment = new Intent(this,PerfecInforActivity.class);
						intentAppointment.putExtra("orderId", order.id);
						intentAppointment.putExtra("money",order.deposit);
						intentAppointment.putExtra("num",""+order.reserve_num);
						intentAppointment.putExtra("isActivity",true);
					}

				}
				// Calls timer() after a delay, with the booking view still open until then.
				RxBindingUtils.timer(2, RxBindingUtils.SPLASH_AD_DISPLAY,this);
			}else{
				reservationView.dismiss();
				ShowToast("网络异常");
			}
		}else{
			reservationView.dismiss();
			ShowToast(data.getMessage());
		}
	}


	@Override
	public void onFailureResponseBody(String message, String errorType) {
		ShowToast("网络异常");
	}

	@Override
	public void timer(String methodName) {
		// Closes the booking view and posts code 12, which the subscriber in initData turns into
		// the confirmation dialog.
		reservationView.dismiss();
		RxBusBean rxBusBean = new RxBusBean();
		rxBusBean.setCode(12);
		RxBus.get().post("RxBusBean",rxBusBean);
		// Unlocks the subscriber, so code 12 can open the dialog again.
		isLock = false;
	}

	/**
	 * Starts locked, so code 12 opens nothing until this screen's own timer() has run at least
	 * once.
	 */
	private boolean isLock = true;
}
