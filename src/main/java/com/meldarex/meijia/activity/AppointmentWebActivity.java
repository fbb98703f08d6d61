/*
 * Shows a web page for one of three appointment types and lets the user book it from a native
 * button under the page. onCreate reads title, url and type from the launching Intent, then
 * initViews records a page statistic chosen by type, sets up the header and calls initWebView,
 * which prepares cookies, cache mode and the user agent before loading the url.
 * AppointmentWebChromeClient hides the page behind a progress bar until loading finishes, and
 * turns JavaScript alert, confirm and prompt calls into native dialogs. Small static listener
 * classes complete each dialog's JsResult. The appointment button either submits at once for a
 * logged-in user or opens FreeAppointmentActivity with the same type and source-page values.
 */
package com.meldarex.meijia.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebViewClient;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.meldarex.meijia.R;
import com.meldarex.meijia.utils.AppInfoUtils;
import com.meldarex.meijia.utils.AppointmentUtils;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.widget.CustomHeadLayout;

public class AppointmentWebActivity extends BaseActivity implements View.OnClickListener, CustomHeadLayout.OnHeadActionListener{
    /**
     * Read once from the launching Intent in initViews. type also picks the statistics keys in
     * both initViews and onClick.
     */
    private String title;
    private String url;
    private String type;

    /**
     * Intent extra keys that callers use to pass the title, url and type to this activity.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TYPE = "type";

    /**
     * Set only in onClick from the matched type and sent with the appointment. An unmatched type
     * leaves them at their previous value, which is null before any match.
     */
    private String sourcePage;
    private String sourcePageName;

    private ProgressBar progressBar;
    /**
     * Package-private so the inner chrome client can swap its visibility with progressBar's.
     */
    WebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_web);
        // initViews looks views up by id, so it has to run after setContentView.
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        title = intent.getStringExtra(EXTRA_TITLE);
        url = intent.getStringExtra(EXTRA_URL);
        type = intent.getStringExtra(EXTRA_TYPE);

        String mobStatPage = null;

        // type must be present, because a missing EXTRA_TYPE leaves it null and equals would
        // throw. Only these three values map to a statistics page key; any other value leaves
        // mobStatPage null, and null is passed on as it is.
        if(type.equals("SecondHandHouse")){
            mobStatPage = "Web_SecondHandHouse_Page";
        } else if(type.equals("SoftLoadingDesign")){
            mobStatPage = "Web_SoftLoadingDesign_Page";
        } else if(type.equals("RenovationLoans")){
            mobStatPage = "Web_RenovationLoans_Page";
        }

        // UI层Web页面统计
        mHttpApi.statPage(mobStatPage);

        // 顶上大头
        CustomHeadLayout topLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        // A fixed default title is set first and replaced only when a non-empty title extra was
        // passed, so both null and "" keep the default.
        topLayout.setHeadTitle("安居通", false);
        topLayout.setButtonVisibility(true, false, false, false, false);
        topLayout.setOnHeadActionListener(AppointmentWebActivity.this);
        if(!TextUtils.isEmpty(title)){
            topLayout.setHeadTitle(title, false);
        }

        // 网页加载进度条
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        webView = (WebView) findViewById(R.id.wv_banner);

        // The activity itself handles the click and dispatches on the view id in onClick.
        findViewById(R.id.btn_appointment).setOnClickListener(this);

        // 网页加载
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // 网页初始化
        CookieSyncManager.createInstance(this);
        // Syncing starts and session cookies are removed before the first load, so the page opens
        // without session cookies from earlier WebView use.
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        WebSettings webSettings = webView.getSettings();
        // Without JavaScript the page's alert, confirm and prompt calls never reach the handlers
        // in AppointmentWebChromeClient.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);

        // When offline the WebView prefers cached pages, so something can still show without a
        // network. Online, the cache is cleared first.
        if(NetworkUtils.isNetworkConnected(this)){
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.clearCache(true);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // UA包
        String ua = webView.getSettings().getUserAgentString();
        // Appends a fixed app tag to the default user agent, with the version name placed directly
        // after it and no separator; for version 3.0 the agent ends in owner3.0.
        webView.getSettings().setUserAgentString(ua + " mjbang_app/owner" + AppInfoUtils.getVersionName(mActivity));

        // The view client keeps every link inside this WebView. The chrome client handles load
        // progress and script dialogs.
        webView.setWebViewClient(new AppointmentWebViewClient(AppointmentWebActivity.this));
        webView.setWebChromeClient(new AppointmentWebChromeClient());
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history. Only when there is no page to return to
        // does BaseActivity's handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onHeadAction(int id) {
        // Only header action id 0 is handled, and it closes the activity. Every other id does
        // nothing.
        switch (id) {
            case 0:
                AppointmentWebActivity.this.finish();
                break;
            default:
                break;
        }
    }


    /**
     * Inner (non-static) class because it reaches progressBar and webView of the enclosing
     * activity.
     */
    public class AppointmentWebChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Any value below 100 hides the WebView and shows the bar, so a partly loaded page is
            // never visible. At 100 the two swap back. A reload through view_error repeats this
            // cycle.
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
            // These overrides and the ones after onJsPrompt only delegate to WebChromeClient.
            // Window, icon, title and focus events keep the platform behavior, and a received page
            // title does not change the header.
            super.onCloseWindow(window);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
            // The dialog has a single OK button with no listener and cannot be cancelled. Its key
            // listener consumes every key, so OK is the only way to close it.
            AlertDialog.Builder b2 = new AlertDialog.Builder(view.getContext());
            b2.setTitle("安居通").setMessage(message).setPositiveButton("确定",
                    null);
            b2.setOnKeyListener(new AlertKeyListener(this));
            b2.setCancelable(false);
            b2.create().show();
            // The result is confirmed right after show, so the page's script goes on at once
            // instead of waiting for OK.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, android.webkit.JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final android.webkit.JsResult result) {
            // OK confirms the JsResult, so the page's confirm() returns true. Cancel, or
            // cancelling the dialog, cancels it and confirm() returns false.
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setTitle("安居通").setMessage(message).setPositiveButton("确定",
                    new PromptConfirmClickListener(this, result)).setNeutralButton(
                    "取消", new PromptCancelClickListener(this, result));
            b.setOnCancelListener(new ConfirmDismissListener(this, result));
            // Consumes every key, so back cannot dismiss the dialog while the script waits.
            b.setOnKeyListener(new ConfirmKeyListener(this));
            b.create().show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, final android.webkit.JsPromptResult result) {
            // The EditText starts with the page's default value. OK returns its current text to
            // the script; Cancel or dismissal cancels, and prompt() returns null.
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setTitle("安居通").setMessage(message);
            final EditText et = new EditText(view.getContext());
            et.setSingleLine();
            et.setText(defaultValue);
            b.setView(et).setPositiveButton("确定",
                    new PromptOkListener(this, result, et)).setNeutralButton(
                    "取消", new PromptNeutralListener(this, result));
            b.setOnCancelListener(new ConfirmDismissListener(this, result));
            b.setOnKeyListener(new PromptKeyListener(this));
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each known type picks a statistics key, a source-page code and a display name. An
            // unknown type leaves value null and keeps any earlier sourcePage values.
            case R.id.btn_appointment:
                String value = null;

                if(type.equals("SecondHandHouse")){
                    com.umeng.analytics.b.b(AppointmentWebActivity.this,
                            "secondhandHousingReserve");
                    value = "Web_SecondHandHouse_Free_Appointment";
                    sourcePage = "web_second_hand_house";
                    sourcePageName = "二手房页面预约";
                } else if(type.equals("SoftLoadingDesign")){
                    com.umeng.analytics.b.b(AppointmentWebActivity.this,
                            "freeDesignReserve");
                    value = "Web_SoftLoadingDesign_Free_Appointment";
                    sourcePage = "web_free_soft_outfit";
                    sourcePageName = "免费软装页面预约";
                } else if(type.equals("RenovationLoans")){
                    com.umeng.analytics.b.b(AppointmentWebActivity.this,
                            "renovationLoanReserve");
                    value = "Web_RenovationLoans_Free_Appointment";
                    sourcePage = "web_renovation_loans";
                    sourcePageName = "装修贷款页面预约";
                }

                // UI层Web预约统计
                mHttpApi.statAppointment(value);

                // A logged-in user starts AppointmentUtils and submits right away with the stored
                // mobile number. Anyone else goes to FreeAppointmentActivity.
                if(mSp.isLogin()){
                    AppointmentUtils.startAppointment(mActivity);
                    // 已经登录，进入预约直达
                    mHttpApi.submitAppointment(type, mSp.getUser().getMobile(), null, null, sourcePage, sourcePageName);
                } else {
                    // 进入免费预约
                    Intent appointmentIntent = new Intent(AppointmentWebActivity.this, FreeAppointmentActivity.class);
                    // type and both source-page values travel as extras, so the next screen can
                    // submit the same appointment details.
                    appointmentIntent.putExtra("type", type);
                    // 带入预约来源页
                    appointmentIntent.putExtra("source_page", sourcePage);
                    appointmentIntent.putExtra("source_page_name", sourcePageName);
                    startActivity(appointmentIntent);
                }
                break;
            case R.id.view_error:
                // Shows the WebView again and reloads the original url from the start.
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(url);
                break;
            default:
                break;
        }
    }


    /**
     * 网页弹框按键：屏蔽返回键，弹框只能通过按钮关闭
     */
    static class AlertKeyListener implements DialogInterface.OnKeyListener {
        /**
         * Held only for construction symmetry with the other listeners.
         */
        private final WebChromeClient client;

        AlertKeyListener(WebChromeClient client) {
            this.client = client;
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return true;
        }
    }

    /**
     * Same key handling as AlertKeyListener, applied to confirm dialogs.
     */
    static class ConfirmKeyListener implements DialogInterface.OnKeyListener {
        private final WebChromeClient client;

        ConfirmKeyListener(WebChromeClient client) {
            this.client = client;
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return true;
        }
    }

    /**
     * Same key handling again, applied to prompt dialogs.
     */
    static class PromptKeyListener implements DialogInterface.OnKeyListener {
        private final WebChromeClient client;

        PromptKeyListener(WebChromeClient client) {
            this.client = client;
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return true;
        }
    }

    /** 网页确认框“确定” */
    static class PromptConfirmClickListener implements DialogInterface.OnClickListener {
        private final WebChromeClient client;
        private final JsResult result;

        PromptConfirmClickListener(WebChromeClient client, JsResult result) {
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
    static class PromptCancelClickListener implements DialogInterface.OnClickListener {
        private final WebChromeClient client;
        private final JsResult result;

        PromptCancelClickListener(WebChromeClient client, JsResult result) {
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
    static class ConfirmDismissListener implements DialogInterface.OnCancelListener {
        private final WebChromeClient client;
        /**
         * Typed as JsResult so onJsPrompt can reuse this listener with a JsPromptResult, which is
         * a JsResult.
         */
        private final JsResult result;

        ConfirmDismissListener(WebChromeClient client, JsResult result) {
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
    static class PromptOkListener implements DialogInterface.OnClickListener {
        private final WebChromeClient client;
        private final JsPromptResult result;
        private final EditText editText;

        PromptOkListener(WebChromeClient client, JsPromptResult result, EditText editText) {
            this.client = client;
            this.result = result;
            this.editText = editText;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The text is read at click time, so edits made in the dialog are what the script
            // receives. An empty field gives "" rather than null.
            result.confirm(editText.getText().toString());
        }
    }

    /** 网页输入框“取消” */
    static class PromptNeutralListener implements DialogInterface.OnClickListener {
        private final WebChromeClient client;
        private final JsPromptResult result;

        PromptNeutralListener(WebChromeClient client, JsPromptResult result) {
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
    static class AppointmentWebViewClient extends WebViewClient {
        private final AppointmentWebActivity activity;

        AppointmentWebViewClient(AppointmentWebActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation, whatever its scheme or host, is loaded in this same WebView and
            // reported as handled, so nothing opens outside the app.
            view.loadUrl(url);
            return true;
        }
    }
}
