/*
 * Shows the signed-in user's pause-time list page, titled, with no share or floating view;
 * initData builds the address from the stored user token, so it must run before initWebView loads
 * it.
 */
package com.meldarex.meijia.module.web;

import android.view.View;

import com.meldarex.meijia.R;

public class StopProjectActivity extends BaseWebActivity {

    private String mUrl;

    @Override
    protected void initData() {
        String baseHttpUrl = "https://m.homebuild.example";
        mUrl = baseHttpUrl + "/pause_time/list?user_token=" + mSharedPreferMgr.getUserBeanInfo().getUser_token();
    }

    @Override
    protected boolean isShowWebTitle() {
        return true;
    }

    @Override
    public void initWebView() {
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
