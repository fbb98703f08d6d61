/*
 * Shows a web page whose title, address and type come from the launching Intent, and lets the user
 * share content from it through the btn_weixin and btn_cirle buttons. initData reads the extras
 * first, then initWebView adds city, token, version and user parameters for two of the types,
 * loads the page and registers the JavaScript bridge. After each page load, injected scripts send
 * share data back through the bridge. The bridge stores that data in the share fields and signals
 * myHandler to show or hide the share button, and onClick passes the fields to the base class
 * share methods.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.web.BaseWebActivity;

public class NewTJYJActivity extends BaseWebActivity {

    /**
     * Share title, text, image and link read by onClick. The page fills them through
     * TjYjJsBridge.getShareContent, or, for the designer type, onPageFinished sets them.
     */
    private String mShareTITLE;
    private String mShareCONTENT;
    private String mShareIMGURL;
    /**
     * Link and image taken from the Intent for the designer type only, and copied into the share
     * fields after each page load.
     */
    protected String mShareUrl;
    protected String mShareImg;
    private String mShareURL;
    private String mType;
    private LinearLayout mShareLayout;
    /**
     * Intent extra keys that callers use to pass the page address, title, type and designer share
     * data.
     */
    public static final String URL = "GETURL";
    public static final String TITLE = "GETTITLE";
    public static final String TYPE = "GETTYPE";
    public static final String SHAREURL = "SHAREURL";
    public static final String SHAREIMG = "SHAREIMG";
    private String designername;


    @Override
    protected void initData() {
        mTitle = getIntent().getStringExtra(TITLE);
        mUrl = getIntent().getStringExtra(URL);
        mType = getIntent().getStringExtra(TYPE);
        // Share extras are read only for this type; for the other types mShareUrl and mShareImg
        // stay null.
        if (mType.equals("设计师详情")) {
            mShareUrl = getIntent().getStringExtra(SHAREURL);
            mShareImg = getIntent().getStringExtra(SHAREIMG);
            designername = getIntent().getStringExtra("DESIGNERNAME");
        }

    }

    @Override
    public void initWebView() {

        tvTitlebarText.setText(mTitle);
        Log.e("pdd1",mUrl);
        UserBean userBean = SharedPreferMgr.getInstance().getUserBeanInfo();
        // Strips a label prefix from the stored version so only the bare value is sent.
        String version = SharedPreferMgr.getInstance().getVersion().replace("版本号", "");
        if (mType.equals("分享优惠券")) {
            if (SharedPreferMgr.getInstance().getBeanMemberCityId() + "" != null) {
                // For a base address U this yields
                // U?city_id=C&user_token=T&version=V&channel=app_mjb&tgid=ID&app=android, with the
                // city from SharedPreferMgr and the token and id from the stored user.
                mUrl = mUrl + "?city_id=" + SharedPreferMgr.getInstance().getBeanMemberCityId();
            }
            mUrl = mUrl + "&" + "user_token" + "=" + userBean.getUser_token() + "&version=" + version + "&channel=app_mjb" + "&tgid=" + userBean.getId() + "&app=android";
        }else if (mType.equals("我的奖励")) {
            if (SharedPreferMgr.getInstance().getBeanMemberCityId() + "" != null) {
                mUrl = mUrl + "?city_id=" + SharedPreferMgr.getInstance().getBeanMemberCityId();
            }
            mUrl = mUrl + "&" + "user_token" + "=" + userBean.getUser_token() + "&version=" + version + "&channel=app_mjb" + "&tgid=" + userBean.getId() + "&app=android";
            // The rewards type also hides the share button before the first load.
            btnShareCaseDetail.setVisibility(View.GONE);
        }


        wvWebContent.loadUrl(mUrl);
        // Registers the bridge under the name that the scripts in onPageFinished call as
        // window.tjyjBridge.
        wvWebContent.addJavascriptInterface(new TjYjJsBridge(), "tjyjBridge");


    }

    @Override
    protected boolean isShowWebTitle() {
        return false;
    }


    @Override
    protected void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        // Hides the share button while a page whose address contains any of these fragments loads;
        // a later isShare callback can show it again.
        if (url.contains("partner/reward") || url.contains("partner/index") || url.contains("login") || url.contains("about:blank") || url.contains("partner/incomes") || url.contains("partner/detail") || url.contains("partner/alipay")) {
            btnShareCaseDetail.setVisibility(View.GONE);

        }

    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.contains("channel=app_mjb")) {
            if (url.contains("?")) {
                url = url + "&channel=app_mjb";
            } else {
                url = url + "?channel=app_mjb";
            }
        }
        // Links on this shop host open in NewMyShoppingCartActivity with type 0; returning true
        // keeps the WebView from loading them here.
        if (url.contains("h5.youzan.com")) {
            Intent intent = new Intent();
            intent.setClass(NewTJYJActivity.this, NewMyShoppingCartActivity.class);
            intent.putExtra(NewMyShoppingCartActivity.URL, url);
            intent.putExtra(NewMyShoppingCartActivity.TYPE, "0");
            startActivity(intent);
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    protected void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Asks the page whether it offers sharing by passing the inner HTML of its share button
        // element to the bridge.
        wvWebContent.loadUrl("javascript:window.tjyjBridge.isShare(document.querySelector(\".mjbang_share_content .mjbang_share_butn\").innerHTML)");
        // Reads the title, brief, thumbnail and link from the page's share elements into the share
        // fields.
        wvWebContent.loadUrl("javascript:window.tjyjBridge.getShareContent(document.querySelector(\".mjbang_share_content .mjbang_share_title\").innerHTML,document.querySelector(\".mjbang_share_content .mjbang_share_brief\").innerHTML,document.querySelector(\".mjbang_share_content .mjbang_share_thumb\").innerHTML,document.querySelector(\".mjbang_share_content .mjbang_share_link\").innerHTML)");
        // For the designer type the share fields get fixed text with the designer name, plus the
        // Intent's link and image, and the button is shown.
        if (mType.equals("设计师详情")) {

            mShareTITLE = designername + "他们说我色艺双绝，脑洞大无边，想什么出什么";
            mShareCONTENT = "多年家装设计经验，撩我可免费获得3D全境设计方案";
            mShareURL = mShareUrl;
            mShareIMGURL = mShareImg;
            btnShareCaseDetail.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public boolean isShare() {
        return false;
    }

    @Override
    public boolean isFloatView() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBtn_back:
                goBack();
                break;
            case R.id.btn_weixin:
                // With no share link yet, the button is disabled for three seconds and a toast is
                // shown instead of sharing.
                if (mShareURL == null || mShareURL.isEmpty()) {
                    setcanClick(btnWeixin);
                    return;
                }
                // innerHTML escapes & as &amp;, so the channel parameter and its escaped separator
                // are removed from the link before sharing.
                mShareURL = mShareURL.replace("channel=app_mjb&amp;", "");
                shareWeiXin(mShareTITLE, mShareCONTENT, mShareIMGURL, mShareURL);
                break;
            case R.id.btn_cirle:
                if (mShareURL == null || mShareURL.isEmpty()) {
                    setcanClick(btnCirle);
                    return;
                }
                mShareURL = mShareURL.replace("channel=app_mjb&amp;", "");
                shareCircle(mShareTITLE, mShareCONTENT, mShareIMGURL, mShareURL);
                break;
        }
    }

    /**
     * Disables the given button, shows a short message and re-enables the button after 3000 ms
     * through a delayed post on the view.
     */
    public void setcanClick(final RelativeLayout layout) {
        layout.setEnabled(false);
        Toast.makeText(NewTJYJActivity.this, "网络有点问题~", Toast.LENGTH_SHORT).show();
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.setEnabled(true);
            }
        }, 3000);
    }

    /**
     * Page JavaScript calls these methods on a thread other than the UI thread, so view changes go
     * through myHandler.
     */
    class TjYjJsBridge {
        @JavascriptInterface
        public void isShare(String isShare) {
            // Only the exact text yes shows the share button; any other value hides it.
            if (isShare.equals("yes")) {
                myHandler.sendEmptyMessage(0);
            } else {
                myHandler.sendEmptyMessage(1);
            }
        }

        @JavascriptInterface
        public void getShareContent(String shareTitle, String shareContent, String shareImageUrl, String shareUrl) {
            mShareTITLE = shareTitle;
            mShareCONTENT = shareContent;
            mShareURL = shareUrl;
            mShareIMGURL = shareImageUrl;
        }
    }

    /**
     * Created with the activity, so it runs on the UI thread and may change the button's
     * visibility: what 0 shows the button and 1 hides it.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 0:
                    btnShareCaseDetail.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    btnShareCaseDetail.setVisibility(View.GONE);
                    break;
            }
        }
    };
}
