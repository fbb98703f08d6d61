package com.meldarex.meijia.module.web;

import android.view.View;

import com.meldarex.meijia.R;

/**
 * 聊天里的门店、项目卡片打开的网页，地址由 link_url 传入
 */
public class ChatWebActivity extends BaseWebActivity {

    private String mLinkUrl = "";

    @Override
    protected void initData() {
        mLinkUrl = getIntent().getStringExtra("link_url");
    }

    @Override
    protected boolean isShowWebTitle() {
        return true;
    }

    @Override
    public void initWebView() {
        wvWebContent.loadUrl(mLinkUrl);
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
