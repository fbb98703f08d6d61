/*
 * Hosts a WebView page with a title bar, an optional share bar and an optional floating action
 * bar, and leaves subclasses to choose which bars show and what to load. onCreate runs initData,
 * initView and initWebView in that order, and initView calls initWebSetting to configure the
 * WebView and install three static listener classes. Those listeners hold the activity only
 * through a WeakReference and forward page events to the overridable onPageStarted,
 * shouldOverrideUrlLoading and onPageFinished hooks, skipping them once the activity is finishing.
 * A page's file request is parked in mUploadMessage or mUploadMessages and answered in
 * onActivityResult under request code PHOTOCLIP. Builder assembles the Intent that opens a
 * subclass.
 */
package com.meldarex.meijia.module.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.NewBaseActivity;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.CheckUtil;
import com.meldarex.meijia.utils.InstallAppUtils;
import com.meldarex.meijia.utils.NetWorkUtils;
import com.meldarex.meijia.utils.UMengUtil;
import com.meldarex.meijia.widget.UMengShareDialog;

import java.lang.ref.WeakReference;

public abstract class BaseWebActivity extends NewBaseActivity implements View.OnClickListener {

	/**
	 * onReceivedTitle shows mTitle in the title bar when isShowWebTitle is false and mTitle is not
	 * empty. Neither field is assigned in this class.
	 */
	protected String mUrl;
	protected String mTitle;

	/**
	 * 头部状态栏
	 */
	@Bind(R.id.ivBtn_back)
	ImageButton ivBtnBack;
	@Bind(R.id.tv_titlebar_text)
	protected TextView tvTitlebarText;

	@Bind(R.id.btn_weixin)
	protected RelativeLayout btnWeixin;// 微信btn

	@Bind(R.id.btn_cirle)
	protected RelativeLayout btnCirle;// 微信朋友圈btn

	@Bind(R.id.btnShare_caseDetail)
	protected LinearLayout btnShareCaseDetail;

	@Bind(R.id.top_bar)
	RelativeLayout topBar;

	@Bind(R.id.pb_loading)
	protected ProgressBar pbLoading;// 加载条

	@Bind(R.id.txt_consultationAction)
	TextView txtConsultationAction;// 我要咨询

	@Bind(R.id.tv_appointmentAction)
	TextView tvAppointmentAction;// 立即预约

	@Bind(R.id.ll_float)
	LinearLayout llFloat;
	@Bind(R.id.wv_web_content)
	protected WebView wvWebContent;

	@Bind(R.id.layout_person_order)    //云设计套系确认预约栏
			RelativeLayout layoutPersonOrder;
	@Bind(R.id.txt_see_detail)
	TextView txtSeeDetail;

	protected int MODED = 0;
	// 文件选择标记
	private static final int PHOTOCLIP = 1001;
	// 文件选择回调
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * mUploadMessage serves the single-Uri openFileChooser path and mUploadMessages serves the
	 * onShowFileChooser path. Each stays non-null from the request until onActivityResult answers
	 * it, and while it is set a second request of the same kind is turned away.
	 */
	private ValueCallback<Uri[]> mUploadMessages;
	/**
	 * Share service that every UMengUtil built by the share methods receives.
	 */
	protected UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private UMengUtil mUMengUtil;

	/**
	 * Told about each share click before sharing starts. When it is null, that reporting is
	 * skipped.
	 */
	private UMengShareDialog.OnShareClickStaticsListener mShareClickStaticsListener;

	/**
	 * initView reads isShare and isFloatView and touches the bound views, so the views must
	 * already be bound when super.onCreate returns. Because initWebSetting runs inside initView,
	 * the clients are installed before initWebView, so anything loaded there gets the progress,
	 * title and link handling.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
		initWebView();
	}

	/**
	 * 加载布局
	 *
	 * @return
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_base_web;
	}

	/**
	 * Both bars stay hidden and disabled unless the subclass flag turns them on. Using GONE rather
	 * than INVISIBLE also removes their layout space.
	 */
	@Override
	protected void initView() {
		if (isShare()) {
			btnShareCaseDetail.setVisibility(View.VISIBLE);
			btnShareCaseDetail.setEnabled(true);
		} else {
			btnShareCaseDetail.setVisibility(View.GONE);
			btnShareCaseDetail.setEnabled(false);
		}

		if (isFloatView()) {
			llFloat.setVisibility(View.VISIBLE);
			llFloat.setEnabled(true);
		} else {
			llFloat.setVisibility(View.GONE);
			llFloat.setEnabled(false);
		}

		// All six views route clicks to this activity. This class implements View.OnClickListener
		// but defines no onClick, so each concrete subclass has to provide it.
		btnWeixin.setOnClickListener(this);
		btnCirle.setOnClickListener(this);
		txtConsultationAction.setOnClickListener(this);
		tvAppointmentAction.setOnClickListener(this);
		ivBtnBack.setOnClickListener(this);
		txtSeeDetail.setOnClickListener(this);
		// Starts hidden whatever the subclass is. Nothing in this class shows it again.
		txtSeeDetail.setVisibility(View.GONE);

		initWebSetting();

	}

	protected void initWebSetting() {
		WebSettings webSettings = wvWebContent.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);

		// On wifi the cache is bypassed and pages are fetched fresh. On any other connection, or
		// with none, cached copies are used before the network.
		if (NetWorkUtils.isWifi(this)) {
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			if (NetWorkUtils.hasNet(this)) {
				webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			} else {
				webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}
		}

		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		// With multiple windows on, window.open and target links go through onCreateWindow, which
		// here just defers to the default WebChromeClient.
		webSettings.setSupportMultipleWindows(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		// Download links leave the WebView and are offered to other apps through ACTION_VIEW.
		wvWebContent.setDownloadListener(new MyWebViewDownLoadListener(this));
		// Wipes the WebView cache, disk files included, each time settings are applied, and before
		// the clients are installed.
		wvWebContent.clearCache(true);
		wvWebContent.setWebViewClient(new MyWebViewClient(this));
		wvWebContent.setWebChromeClient(new MyWebChromeClient(this, PHOTOCLIP));
	}

	/**
	 * Holding the activity weakly lets it be collected even while the WebView keeps this listener.
	 * If the activity is cleared or finishing, the download is ignored.
	 */
	private static class MyWebViewDownLoadListener implements DownloadListener {
		WeakReference<BaseWebActivity> mWeakReference;

		public MyWebViewDownLoadListener(BaseWebActivity activity) {
			mWeakReference = new WeakReference<>(activity);
		}


		@Override
		public void onDownloadStart(String url, String userAgent,
		                            String contentDisposition, String mimetype, long contentLength) {
			BaseWebActivity activity = mWeakReference.get();
			if (activity != null && !activity.isFinishing()) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// Downloads are handed to whichever app handles ACTION_VIEW for the URL; when no app
				// can handle it, the page stays as it is.
				try {
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}
			}
		}
	}

	/**
	 * Handles title, progress and file picking for the page. requestCode is passed to
	 * startActivityForResult, and onActivityResult answers the callbacks only when that code is
	 * PHOTOCLIP, which is the value initWebSetting supplies.
	 */
	private static class MyWebChromeClient extends WebChromeClient {

		private WeakReference<BaseWebActivity> webActivityWeakReference;
		private int mRequestCode;

		MyWebChromeClient(BaseWebActivity activity, int requestCode) {
			this.webActivityWeakReference = new WeakReference<>(activity);
			this.mRequestCode = requestCode;
		}


		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			BaseWebActivity webActivity;

			if ((webActivity = webActivityWeakReference.get()) == null) return;

			// When isShowWebTitle is true, the page's own title is shown. Otherwise mTitle is
			// shown, and if mTitle is empty the title bar keeps its current text.
			if (webActivity.isShowWebTitle() && !webActivity.isFinishing()) {
				webActivity.tvTitlebarText.setText(title);
			} else {
				if (!webActivity.isFinishing() && !CheckUtil.isStringEmpty(webActivity.mTitle)) {
					webActivity.tvTitlebarText.setText(webActivity.mTitle);
				}
			}

		}


		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			BaseWebActivity webCaseEffectActivity;
			if ((webCaseEffectActivity = webActivityWeakReference.get()) == null) return;

			if (!webCaseEffectActivity.isFinishing()) {
				// Progress runs from 0 to 100. At 40 the bar is visible and set to 40; at 100 it
				// is hidden until a later load reports less.
				if (newProgress == 100) {
					webCaseEffectActivity.pbLoading.setVisibility(View.GONE);
				} else {
					webCaseEffectActivity.pbLoading.setVisibility(View.VISIBLE);
					webCaseEffectActivity.pbLoading.setProgress(newProgress);
				}
			}
		}

		/**
		 * When the activity is gone or finishing, this returns true without opening a chooser or
		 * storing the callback.
		 */
		@Override
		public boolean onShowFileChooser(WebView webView,
		                                 ValueCallback<Uri[]> filePathCallback,
		                                 FileChooserParams fileChooserParams) {
			BaseWebActivity webCaseEffectActivity;
			if ((webCaseEffectActivity = webActivityWeakReference.get()) == null) return true;

			if (webCaseEffectActivity == null || webCaseEffectActivity.isFinishing()) return true;

			// While an earlier chooser is pending, its callback is kept. The new request gets
			// false and its callback is not stored.
			if (webCaseEffectActivity.mUploadMessages != null) {
				return false;
			}
			webCaseEffectActivity.mUploadMessages = filePathCallback;

			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			// Only image types are offered, whatever fileChooserParams asks for.
			i.setType("image/*");
			webCaseEffectActivity.startActivityForResult(
					Intent.createChooser(i, "文件选择"), mRequestCode);

			return true;
		}

		/**
		 * Not an override. Older WebViews look up openFileChooser by name, which is why three
		 * overloads exist; all of them funnel into this one, and acceptType is not used.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
		                            String acceptType) {
			BaseWebActivity webCaseEffectActivity;
			if ((webCaseEffectActivity = webActivityWeakReference.get()) == null) return;

			if (webCaseEffectActivity == null || webCaseEffectActivity.isFinishing()) return;

			if (webCaseEffectActivity.mUploadMessage != null) {
				return;
			}
			webCaseEffectActivity.mUploadMessage = uploadMsg;

			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			webCaseEffectActivity.startActivityForResult(
					Intent.createChooser(i, "文件选择"), mRequestCode);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooser(uploadMsg, "");
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
		                            String acceptType, String capture) {
			openFileChooser(uploadMsg, acceptType);
		}

		@Override
		public void onCloseWindow(android.webkit.WebView window) {
			super.onCloseWindow(window);
		}

		@Override
		public boolean onCreateWindow(android.webkit.WebView view, boolean dialog,
		                              boolean userGesture,
		                              Message resultMsg) {
			return super.onCreateWindow(view, dialog, userGesture, resultMsg);
		}
	}

	/**
	 * 接收文件数据
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 文件选择返回
		Uri result = null;
		// Only PHOTOCLIP results reach the file callbacks. A cancelled pick or a missing Intent
		// leaves result as null, and that null is still delivered. The single-Uri slot is served
		// before the array slot.
		if (PHOTOCLIP == requestCode) {
			if (null != data && resultCode == Activity.RESULT_OK) {
				result = data.getData();
			}
			if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(result);
				mUploadMessage = null;
			} else if (mUploadMessages != null) {
				// An exception thrown by the callback is swallowed. mUploadMessages is still
				// cleared further down.
				try {

					if (result == null) {
						mUploadMessages.onReceiveValue(null);
					} else {
						// The array callback takes Uri[]. One picked Uri becomes a one-element
						// array, while a cancelled pick passes null rather than an empty array.
						Uri[] uriArr = {result};
						mUploadMessages.onReceiveValue(uriArr);
					}
					mUploadMessages = null;
				} catch (Exception ignore) {

				}
			} else {
				// Reached for PHOTOCLIP when no callback is pending; it returns before the clears
				// below.
				return;
			}
		}
		// Reached for any other request code and after a PHOTOCLIP answer. It empties both slots
		// so the next page request can be stored.
		mUploadMessages = null;
		mUploadMessage = null;

	}

	public abstract boolean isShare();

	public abstract boolean isFloatView();

	public abstract void initWebView();

	/**
	 * 控制是否显示网页中title
	 *
	 * @return
	 */
	protected abstract boolean isShowWebTitle();

	/**
	 * Forwards page start, link clicks and page finish to the activity's hooks while the activity
	 * is alive and not finishing. Otherwise the WebViewClient defaults apply.
	 */
	private static class MyWebViewClient extends WebViewClient {
		private WeakReference<BaseWebActivity> webActivityWeakReference;

		MyWebViewClient(BaseWebActivity activity) {
			webActivityWeakReference = new WeakReference<>(activity);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			BaseWebActivity webActivity;
			if ((webActivity = webActivityWeakReference.get()) == null) return;

			if (webActivity != null && !webActivity.isFinishing()) {
				webActivity.onPageStarted(view, url, favicon);
			}

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			BaseWebActivity webActivity;
			if ((webActivity = webActivityWeakReference.get()) == null) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			if (webActivity != null && !webActivity.isFinishing()) {
				// The hook's return value decides: true means the activity dealt with the URL and
				// the WebView does not load it itself.
				return webActivity.shouldOverrideUrlLoading(view, url);
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			BaseWebActivity webActivity;
			if ((webActivity = webActivityWeakReference.get()) == null) return;

			if (!webActivity.isFinishing()) {
				webActivity.onPageFinished(view, url);
			}

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
		                            String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

		}
	}

	protected void onPageStarted(WebView view, String url, Bitmap favicon) {

	}

	/**
	 * By default every link stays in this WebView: it is loaded here and true is returned. A
	 * subclass can override this and return false to let the WebView load the URL instead.
	 */
	protected boolean shouldOverrideUrlLoading(WebView view, String url) {
		wvWebContent.loadUrl(url);
		return true;
	}

	protected void onPageFinished(WebView view, String url) {
	}

	protected void onReceivedTitle(String title) {

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this the view fields are null, so nothing may read them once the activity is
		// destroyed.
		ButterKnife.unbind(this);
	}

	/**
	 * Pauses the WebView along with the activity, and onResume below resumes it.
	 */
	@Override
	public void onPause() {
		super.onPause();
		wvWebContent.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		wvWebContent.onResume();
	}

	/**
	 * Goes through goBack so that the back key and any subclass back button share one path.
	 */
	@Override
	public void onBackPressed() {
		goBack();
	}

	/**
	 * Steps back through the page history first. The activity closes only when the WebView has no
	 * earlier page.
	 */
	protected void goBack() {
		if (wvWebContent.canGoBack()) {
			wvWebContent.goBack();
		} else {
			finish();
			// Applied right after finish, so the closing transition uses the slide-left
			// animations.
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}

	/**
	 * 微信分享
	 */
	protected void shareWeiXin(String shareTitle, String shareContent, String shareImageUrl, String shareUrl) {
		// Every share method first checks that the client app is installed and shows a toast if it
		// is not. Otherwise it reports the click, builds a new UMengUtil with this content and
		// calls oauthAndShare for the target.
		if (!InstallAppUtils.getInstance().isWXAppInstalled(BaseWebActivity.this)) {
			BdToastUtil.show("你还没有安装微信");
		} else {
			if (mShareClickStaticsListener != null) {
				mShareClickStaticsListener.shareWXStatic();
			}
			mUMengUtil = new UMengUtil(BaseWebActivity.this, mController, shareTitle, shareContent, shareImageUrl, shareUrl);
			mUMengUtil.oauthAndShare(SHARE_MEDIA.WEIXIN);
		}
	}

	/**
	 * 微信分享设置图片
	 *
	 * @param shareTitle
	 * @param shareContent
	 * @param shareImageRes
	 * @param shareUrl
	 */
	protected void shareWeiXin(String shareTitle, String shareContent, int shareImageRes, String shareUrl) {
		if (!InstallAppUtils.getInstance().isWXAppInstalled(BaseWebActivity.this)) {
			BdToastUtil.show("你还没有安装微信");
		} else {
			if (mShareClickStaticsListener != null) {
				mShareClickStaticsListener.shareWXStatic();
			}
			// The image comes from a drawable resource, so the image URL is passed empty and
			// setShareImageRedId supplies the picture.
			mUMengUtil = new UMengUtil(BaseWebActivity.this, mController, shareTitle, shareContent, "", shareUrl);
			mUMengUtil.setShareImageRedId(shareImageRes);
			mUMengUtil.oauthAndShare(SHARE_MEDIA.WEIXIN);
		}
	}

	/**
	 * 朋友圈分享
	 */
	protected void shareCircle(String shareTitle, String shareContent, String shareImageUrl, String shareUrl) {
		if (!InstallAppUtils.getInstance().isWXAppInstalled(BaseWebActivity.this)) {
			BdToastUtil.show("你还没有安装微信");
		} else {
			if (mShareClickStaticsListener != null) {
				mShareClickStaticsListener.shareWXCicleStatic();
			}
			mUMengUtil = new UMengUtil(BaseWebActivity.this, mController,
					shareTitle, shareContent, shareImageUrl, shareUrl);
			// Same flow as shareWeiXin, but the click is reported through shareWXCicleStatic and
			// the share goes to WEIXIN_CIRCLE.
			mUMengUtil.oauthAndShare(SHARE_MEDIA.WEIXIN_CIRCLE);
		}
	}

	/**
	 * setActivity must be called first, because it creates mIntent and stores the context. The
	 * other setters write extras into that Intent, and start launches it.
	 */
	public static class Builder {

		private Context mContext;
		private Intent mIntent;

		public Builder() {
		}

		public Builder setTitle(String title) {
			mIntent.putExtra("title", title);
			return this;
		}

		public Builder setUrl(String url) {
			mIntent.putExtra("url", url);
			return this;
		}

		public Builder setShareContent(String shareContent) {
			mIntent.putExtra("share_content", shareContent);
			return this;
		}

		public Builder setShareTitle(String shareTitle) {
			mIntent.putExtra("share_title", shareTitle);
			return this;
		}

		/**
		 * putExtras merges the bundle into the Intent, so its keys replace any same-named extras
		 * set earlier, such as title or url.
		 */
		public Builder setBundle(Bundle bundle) {
			mIntent.putExtras(bundle);
			return this;
		}

		public Builder setActivity(Context context,
		                           Class<? extends BaseWebActivity> activity) {
			mContext = context;
			mIntent = new Intent(context, activity);
			return this;
		}

		/**
		 * Launches the Intent from the context given to setActivity.
		 */
		public void start() {
			mContext.startActivity(mIntent);
		}
	}

	/**
	 * Lays content under the status bar and asks for dark status bar icons. The annotation does no
	 * check at run time, and the light-icon flag has effect only from API 23 on.
	 */
	@TargetApi(23)
	protected void setStatueBarColor() {
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}

}
