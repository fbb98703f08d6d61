/*
 * Hosts a live-show web page, taking its address and title from the launching intent in initData.
 * initWebView registers JavaScriptImgBridge as imgBridge before loading, so onPageFinished can
 * inject script that sends the first banner image address back into mImgUrl. Each finished page
 * also refreshes the share link and picks the title and share texts by whether its address
 * contains live/project. The share buttons send whatever those fields hold at click time.
 */
package com.meldarex.meijia.module.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.mine.v.NewMyOrderActivity;

public class NewLiveShowActivity extends BaseWebActivity {
    private String mShareUrl;
    /**
     * Default share texts; onPageFinished restores these same values on any page outside
     * live/project.
     */
    private String mShareTitle = "独家爆料！我家装修到这个阶段了，点此进入施工现场。";
    private String mShareContent = "随时随地看直播，掌上监工，坐享其成，就是这么任性~";
    private String mImgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isShowWebTitle() {
        return false;
    }

    @Override
    public void initWebView() {
        txtConsultationAction.setVisibility(View.GONE);
        txtSeeDetail.setVisibility(View.VISIBLE);
        tvAppointmentAction.setText("装修阶段验收与评价");
        tvTitlebarText.setText(mTitle);
        // Registered before loadUrl so the bridge already exists when the first page finishes and
        // onPageFinished calls it.
        wvWebContent.addJavascriptInterface(new JavaScriptImgBridge(), "imgBridge");
        wvWebContent.loadUrl(mUrl);
    }

    @Override
    public boolean isShare() {
        return true;
    }

    @Override
    public boolean isFloatView() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBtn_back:
                goBack();
                break;
            case R.id.btn_weixin:
                shareWeiXin(mShareTitle, mShareContent, mImgUrl, mShareUrl);
                break;
            case R.id.btn_cirle:
                shareCircle(mShareTitle, mShareContent, mImgUrl, mShareUrl);
                break;
            case R.id.tv_appointmentAction: {
                Intent intent = new Intent(this, NewMyOrderActivity.class);
                // Tells NewMyOrderActivity that it was opened from this screen.
                intent.putExtra("from_live_show", true);
                startActivity(intent);
            }
            break;
            case R.id.txt_see_detail: {
                Intent intent = new Intent(getActivity(), StopProjectActivity.class);
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result;
        // Returning true stops the WebView from loading the address itself, so these links open
        // only in LiveVideoActivity.
        if (url.contains("jia.360.cn")) {
            Intent intent = new Intent(this, LiveVideoActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            result = true;
        } else {
            result = super.shouldOverrideUrlLoading(view, url);
        }
        return result;
    }


    private void shareParams() {
        // Taken from mUrl, the launch address, not the page that just finished, so every page
        // shares the same link; for a/b?id=3 the link becomes a/b.
        mShareUrl = mUrl;
        Log.e("返回值", "shareParams===>" + mUrl);
        int index = mShareUrl.indexOf("?");
        // Share the page address without its query string, if it has one
        if (index >= 0) {
            mShareUrl = mShareUrl.substring(0, index);
        }
    }

    @Override
    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Pages outside live/project show the launch title as soon as they start, while
        // live/project pages wait for onPageFinished to set theirs.
        if (!url.contains("live/project")) tvTitlebarText.setText(mTitle);
    }

    @Override
    protected void onPageFinished(WebView view, String url) {
        // Passes the src of the first child of the first element carrying both banner classes to
        // getImgInfo; on a page without that element the script fails and the bridge is not
        // called.
        wvWebContent.loadUrl("javascript:window.imgBridge.getImgInfo(" + "document.getElementsByClassName(\"live-headerBanner live-lazy\")[0].children[0].src)");
        if (isShare()) {
            shareParams();
        }
        llFloat.setVisibility(View.VISIBLE);
        if (url.contains("live/project")) {
            tvTitlebarText.setText("计划工期表");
            mShareTitle = "计划工程表";
            mShareContent = "您的爱家施工进度已更新！很快就要住新家咯，快来看看，提前规划！";
        } else {
            tvTitlebarText.setText(mTitle);
            mShareTitle = "独家爆料！我家装修到这个阶段了，点此进入施工现场。";
            mShareContent = "随时随地看直播，掌上监工，坐享其成，就是这么任性~";
        }
        super.onPageFinished(view, url);
    }

    @Override
    protected void initData() {
        mUrl = getIntent().getStringExtra("url");
        mTitle = getIntent().getStringExtra("title");
    }

    class JavaScriptImgBridge {
        @JavascriptInterface
        public void getImgInfo(String imgUrl) {
            // Null or empty values are ignored, so an image from an earlier page stays in use for
            // sharing.
            if (imgUrl != null && !imgUrl.equals("")) mImgUrl = imgUrl;
        }
    }
}
