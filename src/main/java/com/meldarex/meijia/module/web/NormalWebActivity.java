/*
 * Shows a titled web page, with no share or floating view, at the address passed as the intent's
 * "url" extra; initData must run before initWebView, which loads that address.
 */
package com.meldarex.meijia.module.web;

import android.view.View;

import com.meldarex.meijia.R;

public class NormalWebActivity extends BaseWebActivity {

    private String mUrl = "";

    @Override
    protected void initData() {
        mUrl = getIntent().getStringExtra("url");
    }

    @Override
    protected boolean isShowWebTitle() {
        return true;
    }

    @Override
    public void initWebView() {
        if ((!mUrl.contains("https://")) && !mUrl.contains("http://")) {
            mUrl = "http://" + mUrl;
        }

        wvWebContent.loadUrl(mUrl);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBtn_back:
                goBack();
                break;
        }
    }
}
