/*
 * Shows a web page in a WebView under a title bar; both the page address and the title come from
 * intent extras, and a progress bar is shown while the page loads. onCreate reads the extras
 * before building views because initView sets the title and loads mUrl at once. Every link opens
 * inside the same WebView. The title-bar back icon and the hardware back key both go through
 * back(), which walks the WebView history before closing the screen.
 */
package com.meldarex.meijia.module.home.v;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.BaseActivity;

/**
 * 装修偏好选择（首次登录后打开的问卷网页）。
 * 标题取自"gettitle"，网址取自"getUrl"。
 */
public class WebPreferenceChoiceActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebView;
    private ProgressBar mPbLoading;
    private TextView mTvTitle;
    private String mUrl;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView uses mTitle and mUrl right away, so the extras must already be
        // read.
        initData();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_preference_choice;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("gettitle");
        mUrl = intent.getStringExtra("getUrl");
    }

    @Override
    protected void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_base_title_back);
        ivBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_base_title_name);
        mTvTitle.setText(mTitle);
        mPbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        mWebView = (WebView) findViewById(R.id.wv_preference);

        // JavaScript and DOM storage are on for the page; overview mode with a wide viewport
        // scales the page width to fit the screen.
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // 加载完成后隐藏进度条
                if (newProgress == 100) {
                    mPbLoading.setVisibility(View.GONE);
                } else {
                    // Any value below 100 shows the bar again, so a new navigation brings it back
                    // after an earlier load hid it.
                    mPbLoading.setVisibility(View.VISIBLE);
                    mPbLoading.setProgress(newProgress);
                }
            }
        });
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_title_back:
                back();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key lets back() step through page history first; all other keys keep
        // their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 网页有上一页时先回退网页，否则关闭页面
     */
    private void back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            goBack();
        }
    }
}
