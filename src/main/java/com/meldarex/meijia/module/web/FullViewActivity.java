/*
 * Shows a web page whose URL, title, share title, share text and image URL all arrive as intent
 * extras. It hides the loading bar once the page finishes, and shares the loaded page URL itself
 * to WeChat friends or Moments.
 */
package com.meldarex.meijia.module.web;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.meldarex.meijia.R;

/**
 * @名称：全景/实景推送详情
 * @类型：Activity
 */
public class FullViewActivity extends BaseWebActivity {
	private static final String TAG = "FullViewActivity";
	private String mShareTitle;
	private String mShareContent;
	private String mImgUrl;

	@Override
	protected void initData() {
		// Each extra is read without a fallback, so a missing key leaves its field null; the keys
		// must match what the launching screen puts in.
		mTitle = getIntent().getStringExtra("gettitle");
		mUrl = getIntent().getStringExtra("getUrl");
		mShareContent = getIntent().getStringExtra("getsubtitle");
		mShareTitle = getIntent().getStringExtra("ShareTitle");
		mImgUrl = getIntent().getStringExtra("imgUrl");
	}

	@Override
	protected boolean isShowWebTitle() {
		return false;
	}

	@Override
	protected void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Log.e(TAG, "finish");
		pbLoading.setVisibility(View.GONE);
	}

	@Override
	public void initWebView() {
		Log.e(TAG, mUrl);
		tvTitlebarText.setText(mTitle);
		wvWebContent.loadUrl(mUrl);
	}

	@Override
	public boolean isShare() {
		return true;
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
		case R.id.btn_weixin:
			shareWeiXin(mShareTitle, mShareContent, mImgUrl, mUrl);
			break;
		case R.id.btn_crile:
			shareCircle(mShareTitle, mShareContent, mImgUrl, mUrl);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (wvWebContent != null) {
			// destroy() releases the WebView before the rest of teardown runs; the view cannot be
			// used after this call.
			wvWebContent.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
