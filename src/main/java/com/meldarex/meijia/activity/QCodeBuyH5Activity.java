/*
 * Shows a web page for buying Q codes inside a WebView, addressed by the web base URL plus the
 * user's token and a trimmed app version as query parameters. onCreate runs its steps in a fixed
 * order: it sets the layout, sends the configuration request, wires the WebView and title view,
 * binds the back button, and only then loads the page, because loading needs the views found
 * earlier. Page progress drives a progress bar, which is hidden once a page finishes. The
 * configuration reply arrives asynchronously and only fills the title and url fields.
 */
package com.meldarex.meijia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.utils.AppInfoUtils;
import com.meldarex.meijia.manager.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义H5页面
 */
public class QCodeBuyH5Activity extends BaseActivity implements View.OnClickListener {
    private TextView titleText;
    ProgressBar progressBar;
    WebView webView;
    String url;
    String title;
    /**
     * Becomes true when a page finishes loading and is never reset in this class.
     */
    boolean loaded;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout();
        fetchConfigure();
        initWebView();
        bindBackClick();
        loadHomeUrl();
    }

    private void setContentLayout() {
        setContentView(R.layout.activity_awards_desc);
    }

    private void initWebView() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        String defaultUserAgent = webView.getSettings().getUserAgentString();
        // Keeps the default agent string and appends a marker followed by the app version name, so
        // the page sees both.
        webView.getSettings().setUserAgentString(defaultUserAgent + " mjbang_app/owner" + AppInfoUtils.getVersionName(mActivity));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs on every finished page, so the bar stays hidden after the first load
                // completes.
                progressBar.setVisibility(View.GONE);
                loaded = true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // WebChromeClient reports progress from 0 to 100, and that value goes straight
                // into the bar.
                progressBar.setProgress(newProgress);
            }
        });
        titleText = (TextView) findViewById(R.id.tv_titleBarText);
    }

    private void bindBackClick() {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void loadHomeUrl() {
        titleText.setText("购买Q码");
        // This local url shadows the field of the same name, so the address built here does not
        // depend on the url read in fetchConfigure.
        String url = ApiConfig.WEB_BASE_URL + "/q-code/v-two/home";
        url += "?user_token=" + UserManager.getInstance().getUser().getUserToken();
        // Drops the first three characters of the version name, e.g. a name "xyz4.5.0" sends
        // app_version=4.5.0.
        url += "&app_version=" + AppInfoUtils.getVersionName(mActivity).substring(3, AppInfoUtils.getVersionName(mActivity).length());
        webView.loadUrl(url);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Starts this screen with no extras; the address is built from config and the current user
     * instead.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, QCodeBuyH5Activity.class);
        context.startActivity(intent);
    }

    private void fetchConfigure() {
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // The GET reply is handled asynchronously, and the page load in onCreate does not wait for
        // it.
        ApiClient.httpClient.get(ApiConfig.API_BASE_URL + "/api/q-code/q-code-configure", params, new AbstractPostRequest() {
            @Override
            public void onCorrect(JSONObject response) {
                try {
                    // A missing or non-object data entry throws JSONException, which is only
                    // printed; optString does not throw for absent keys.
                    JSONObject data = response.getJSONObject("data");
                    title = data.optString("title");
                    url = data.optString("url");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
