/*
 * Loads a fixed test-questions page into the inherited WebView and turns sharing and the floating
 * view off. Any navigation whose URL contains tel: also starts a phone call.
 */
package com.meldarex.meijia.module.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.meldarex.meijia.R;

/**
 * @名称：能力测试档案界面
 * @类型：Activity
 */
public class CapacityOsActivity extends BaseWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected boolean isShowWebTitle() {
		return true;
	}

	@Override
	public void initWebView() {
		mUrl = "http://m.decor-site.example/h5/smart/answer?app=android";
		wvWebContent.loadUrl(mUrl);
	}

	@Override
	protected boolean shouldOverrideUrlLoading(WebView view, String url) {

		// A URL containing tel: starts an ACTION_CALL intent, which places the call directly. The
		// URL is still passed on to the base handling afterwards, so the base return value decides
		// what the WebView does with it.
		if (url.contains("tel:")) {
			Intent tellIntent = new Intent(Intent.ACTION_CALL);
			Uri data = Uri.parse(url);
			tellIntent.setData(data);
			startActivity(tellIntent);
		}

		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBtn_back:
			goBack();
			break;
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

}
