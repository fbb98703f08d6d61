/*
 * Opens a campaign page whose URL carries the current user's id, sets its own title, and offers a
 * fixed share title, text and link for WeChat friends or Moments.
 */
package com.meldarex.meijia.module.web;

import android.view.View;

import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;

/**
 * @名称：样板家WebActivity
 * @类型：Activity
 */
public class ExperienceBannerWebActivity extends BaseWebActivity {
	private String mShareUrl = "http://i.decor-site.example/zhuanti/tiyanjia.html";
	private String mShareTitle = "优居样板家召集令,新家开放参观赚回装修款";
	private String mShareContent = "100%返利，成单越多，返利越多，轻松赚回软装全款。";
	private int mShareImageRes = R.drawable.share;

	@Override
	protected void initData() {
		// getUserBeanInfo() must return a stored user here, or building the URL throws. The id is
		// appended as is: id 42 gives ...tiyanjia.html?channel=app_mjb&user_id=42.
		mUrl = "http://i.decor-site.example/zhuanti/tiyanjia.html?channel=app_mjb&user_id=" + SharedPreferMgr.getInstance().getUserBeanInfo().getId();
		mTitle = "样板家召集令";
	}

	@Override
	protected boolean isShowWebTitle() {
		return false;
	}

	@Override
	public void initWebView() {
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
		// Both share buttons post the same title, text and link: to a WeChat friend, or to Moments.
		case R.id.btn_weixin:
			shareWeiXin(mShareTitle, mShareContent, mShareImageRes, mShareUrl);
			break;
		case R.id.btn_cirle:
			// The Moments share passes null for the image, while the friend share above passes the
			// drawable resource.
			shareCircle(mShareTitle, mShareContent, null, mShareUrl);
			break;
		}
	}
}
