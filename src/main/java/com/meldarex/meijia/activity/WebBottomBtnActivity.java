/*
 * Shows a web page with a native bottom button and a header right button, and both can be
 * configured by the caller. onCreate builds the url from the web_url extra plus common query
 * parameters and reads button names and target activity classes from the Intent. It then runs
 * initViews and initWebView in that order. Both buttons require login. When a name is supplied,
 * the button opens its given activity; otherwise the header button shares and the bottom button
 * starts a reservation. WebBottomChromeClient hides the page until it has loaded and bridges
 * JavaScript alert, confirm and prompt to native dialogs, which small static listeners complete.
 */
package com.meldarex.meijia.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.reserve.ReserveActivity;
import com.meldarex.meijia.utils.AppInfoUtils;
import com.meldarex.meijia.utils.LoginHelper;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.LocationHolder;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.ShareDialog;

/**
 * 承担底部有按钮的网页
 * */
public class WebBottomBtnActivity extends BaseActivity implements View.OnClickListener, CustomHeadLayout.OnHeadActionListener{

    private String title;   // 标题栏名态
	private String url;     // 网页的URL
    private String headRightName;   // 标题栏右边按钮名称
    private String bottomBtnName;   // 底部按钮的名称
	private Class<?> headRightIntent;    // 顶部右边按钮被按下触发的事件
    /**
     * Activity class the bottom button opens when a bottom button name was supplied; it is read
     * from a Serializable extra.
     */
    private Class<?> bottomBtnActivity;

    /**
     * Intent extra keys a caller uses to configure this screen.
     */
    public static final String KEY_WEB_URL = "web_url";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_HEAD_RIGHT_NAME = "key_head_right_name";
    public static final String KEY_HEAD_RIGHT_INTENT = "key_head_right_intent";
    public static final String KEY_BOTTOMBTN_NAME = "key_bottombtn_name";
    public static final String KEY_BOTTOMBTN_ACTIVITY = "key_bottombtn_activity";

    /**
     * Passed to ShareDialog when the header right button acts as share.
     */
    private UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

    private ProgressBar progressBar;
    WebView webView;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_sub2);

        Intent intent = getIntent();
        // Common parameters always follow a literal '?'. For example, a/b becomes a/b? followed by
        // the parameters, and a missing extra is concatenated as the text null.
        url = intent.getStringExtra(KEY_WEB_URL) + "?" + StringUtils.getCommonParams();
        title = intent.getStringExtra(KEY_TITLE);
        headRightName = intent.getStringExtra(KEY_HEAD_RIGHT_NAME);
        // Class implements Serializable, so the caller puts the Class object itself. A missing
        // extra yields null.
        headRightIntent = (Class<?>) intent.getSerializableExtra(KEY_HEAD_RIGHT_INTENT);
        bottomBtnName = intent.getStringExtra(KEY_BOTTOMBTN_NAME);
        bottomBtnActivity = (Class<?>) intent.getSerializableExtra(KEY_BOTTOMBTN_ACTIVITY);

        // initViews must come first, because it assigns webView and progressBar, which initWebView
        // and the chrome client use.
        initViews();
        initWebView();
    }

    // 控件初始化
    private void initViews() {
        CustomHeadLayout topLayout = (CustomHeadLayout)findViewById(R.id.topLayout);
        // Two header buttons are enabled here, and onHeadAction handles action ids 0 and 3.
        topLayout.setButtonVisibility(true, false, false, true, false);
        topLayout.setOnHeadActionListener(WebBottomBtnActivity.this);

        if(!StringUtils.isEmpty(title)){
            topLayout.setHeadTitle(title, false);
        }

        // A supplied name turns the right button into text for a specific function. Without one it
        // shows the share image, matching the share branch in onHeadAction.
        if(!StringUtils.isEmpty(headRightName)){
            topLayout.setRightText(headRightName);
        } else {
            // 有没有分享的一般就是分享
            topLayout.setRightImage(R.drawable.btn_tab_share);
        }

        Button bt_reserve = (Button)findViewById(R.id.bt_reserve);
        // Without a name the button keeps its layout text, and onClick treats it as the
        // reservation button.
        if(!StringUtils.isEmpty(bottomBtnName)){
            bt_reserve.setText(bottomBtnName);
        }

        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        webView = (WebView) findViewById(R.id.wv_banner);

        // 按钮监听器
        bt_reserve.setOnClickListener(this);
    }

    // 加载网页
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // 网页初始化
        CookieSyncManager.createInstance(mActivity);
        // Syncing starts and session cookies are removed before the first load, so the page opens
        // without earlier session cookies.
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        // 网路状态
        if(NetworkUtils.isNetworkConnected(this)){
            // Online, the default cache mode is used and the cache, disk files included, is wiped
            // first. Offline, cached copies are preferred, so a page loaded before can still show.
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            // 清除
            webView.clearCache(true);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // UA包
        String ua = webView.getSettings().getUserAgentString();
        // Appends a fixed app tag directly followed by the version name; version 3.0 makes the
        // agent end in owner3.0.
        webView.getSettings().setUserAgentString(ua + " mjbang_app/owner" + AppInfoUtils.getVersionName(mActivity));

        // The view client keeps every link in this WebView.
        webView.setWebViewClient(new WebBottomViewClient(WebBottomBtnActivity.this));
        // 进度条状态监听
        webView.setWebChromeClient(new WebBottomChromeClient());
        webView.loadUrl(url);
    }

    // WebView的返回事件处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first, and only falls through to BaseActivity
        // when there is no page to return to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 标题栏按钮监听处理
     * */
    @Override
    public void onHeadAction(int id) {
        // Id 0 closes the screen. Id 3 is the right-hand action, and any other id is ignored.
        switch (id) {
            case 0:
                finish();
                break;
            case 3:
                // 未登录，请登录
                if(!mSp.isLogin()){
                    // Not logged in: login is started and this tap does nothing more.
                    LoginHelper.getInstance(this).startLogin(false);
                    return;
                }

                // 给了名字就是特定功能
                if(!StringUtils.isEmpty(headRightName)){
                    // Opens headRightIntent only when a right-button name was given, the same
                    // condition initViews used to show text.
                    startActivity(new Intent(WebBottomBtnActivity.this, headRightIntent));
                } else {
                    // 其他情况作为分享
                    new ShareDialog(mActivity, shareService, LocationHolder.getInstance().shareTitle,
                            LocationHolder.getInstance().shareContent, null, getResources().getString(R.string.APP_LOADURL),
                            false, false).show();
                }
                break;
            default:
                break;
        }
    }

    // 进度条处理
    public class WebBottomChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Anything below 100 keeps the page hidden behind the bar, and at 100 the two swap
            // back.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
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

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final android.webkit.JsResult result) {
            // Single OK button with no listener, not cancellable, and every key is consumed, so OK
            // is the only way out.
            AlertDialog.Builder b2 = new AlertDialog.Builder(view.getContext());
            b2.setTitle("安居通").setMessage(message).setPositiveButton("确定",
                    null);
            b2.setOnKeyListener(new AlertDismissKeyListener(this));
            b2.setCancelable(false);
            b2.create().show();
            // Confirmed right after show, so the page's script continues without waiting for OK.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url,
                                        String message, android.webkit.JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final android.webkit.JsResult result) {
            // OK makes the page's confirm() return true. Cancel, or cancelling the dialog, makes
            // it return false.
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setTitle("安居通").setMessage(message).setPositiveButton("确定",
                    new ConfirmOkListener(this, result)).setNeutralButton("取消",
                    new ConfirmCancelListener(this, result));
            b.setOnCancelListener(new ConfirmDismissCancelListener(this, result));
            // Consumes every key, so back cannot close the dialog while the script waits.
            b.setOnKeyListener(new ConfirmDialogKeyListener(this));
            b.create().show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, final android.webkit.JsPromptResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setTitle("安居通").setMessage(message);
            final EditText et = new EditText(view.getContext());
            et.setSingleLine();
            // Prefilled with the page's default value. OK sends the current text back, and Cancel
            // or dismissal makes prompt() return null.
            et.setText(defaultValue);
            b.setView(et).setPositiveButton("确定",
                    new PromptOkDialogListener(this, result, et))
                    .setNeutralButton("取消",
                            new PromptCancelDialogListener(this, result));
            b.setOnCancelListener(new ConfirmDismissCancelListener(this, result));
            b.setOnKeyListener(new PromptDialogKeyListener(this));
            b.create().show();
            return true;
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onRequestFocus(WebView view) {
            super.onRequestFocus(view);
        }
    }

    // 底部按钮或错误页被按下，触发运行
    @Override
    public void onClick(View v) {
		// One Intent is shared by the branches below, and each branch sets its own target class
		// before starting it.
		Intent intent = new Intent();

        switch (v.getId()) {
            // Login comes first; a logged-out user is sent to login and the tap ends there.
            case R.id.bt_reserve:
                // 未登录，请登录
                if(!mSp.isLogin()){
                    LoginHelper.getInstance(this).startLogin(false);
                    return;
                }

				// 给了名称就是特定功能
				if(!StringUtils.isEmpty(bottomBtnName)){

					// A bottom button name selects the caller's bottomBtnActivity.
					intent.setClass(this, bottomBtnActivity);
                    startActivity(intent);
				} else {
					// 其他情况作为预约
					if("Yes".equals(mSp.getUser().getOrdered())){
						BdToastUtil.show("只能创建一个订单");
					} else {
						intent.setClass(this, ReserveActivity.class);
                        startActivity(intent);
					}
				}
                break;
            case R.id.view_error:
            	// Shows the WebView again and reloads the full url, query parameters included.
            	webView.setVisibility(View.VISIBLE);
                webView.loadUrl(url);
                break;
            default:
                break;
        }
    }


    private class WebViewUrlClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
    }


    /**
     * 网页弹框按键：屏蔽返回键，弹框只能通过按钮关闭
     */
    static class AlertDismissKeyListener implements DialogInterface.OnKeyListener {
        private final WebChromeClient client;

        AlertDismissKeyListener(WebChromeClient client) {
            this.client = client;
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning true consumes every key event, back included.
            return true;
        }
    }

    static class ConfirmDialogKeyListener implements DialogInterface.OnKeyListener {
        private final WebChromeClient client;

        ConfirmDialogKeyListener(WebChromeClient client) {
            this.client = client;
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Same key handling, applied to confirm dialogs.
            return true;
        }
    }

    static class PromptDialogKeyListener implements DialogInterface.OnKeyListener {
        private final WebChromeClient client;

        PromptDialogKeyListener(WebChromeClient client) {
            this.client = client;
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Same key handling, applied to prompt dialogs.
            return true;
        }
    }

    /** 网页确认框“确定” */
    static class ConfirmOkListener implements DialogInterface.OnClickListener {
        private final WebChromeClient client;
        private final JsResult result;

        ConfirmOkListener(WebChromeClient client, JsResult result) {
            this.client = client;
            this.result = result;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Makes the page's confirm() return true.
            result.confirm();
        }
    }

    /** 网页确认框“取消” */
    static class ConfirmCancelListener implements DialogInterface.OnClickListener {
        private final WebChromeClient client;
        private final JsResult result;

        ConfirmCancelListener(WebChromeClient client, JsResult result) {
            this.client = client;
            this.result = result;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Makes the page's confirm() return false.
            result.cancel();
        }
    }

    /** 网页确认框被取消 */
    static class ConfirmDismissCancelListener implements DialogInterface.OnCancelListener {
        private final WebChromeClient client;
        /**
         * Typed as JsResult so onJsPrompt can reuse it for a JsPromptResult.
         */
        private final JsResult result;

        ConfirmDismissCancelListener(WebChromeClient client, JsResult result) {
            this.client = client;
            this.result = result;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Covers closing without a button, so the waiting script still gets an answer.
            result.cancel();
        }
    }

    /** 网页输入框“确定”：把输入内容交给网页 */
    static class PromptOkDialogListener implements DialogInterface.OnClickListener {
        private final WebChromeClient client;
        private final JsPromptResult result;
        private final EditText editText;

        PromptOkDialogListener(WebChromeClient client, JsPromptResult result, EditText editText) {
            this.client = client;
            this.result = result;
            this.editText = editText;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Reads the text at click time; an empty field sends "" rather than null.
            result.confirm(editText.getText().toString());
        }
    }

    /** 网页输入框“取消” */
    static class PromptCancelDialogListener implements DialogInterface.OnClickListener {
        private final WebChromeClient client;
        private final JsPromptResult result;

        PromptCancelDialogListener(WebChromeClient client, JsPromptResult result) {
            this.client = client;
            this.result = result;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Makes the page's prompt() return null.
            result.cancel();
        }
    }

    /**
     * 页面内的链接都在本页打开
     */
    static class WebBottomViewClient extends WebViewClient {
        private final WebBottomBtnActivity activity;

        WebBottomViewClient(WebBottomBtnActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation, whatever its scheme or host, loads in this same WebView and is
            // reported as handled.
            view.loadUrl(url);
            return true;
        }
    }
}
