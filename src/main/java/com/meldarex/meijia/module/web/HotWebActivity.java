/*
 * Shows a hot activity passed in by intent and builds its load URL from the activity's share title
 * and the stored user. It exposes a JavaScript bridge that lets the page toggle the share button
 * and replace the share text, image and link. Every navigation gets a channel parameter, and one
 * invitation-card URL opens a share dialog instead of loading.
 */
package com.meldarex.meijia.module.web;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BeanHotActivity;
import com.meldarex.meijia.widget.UMengShareDialog;

/**
 * @名称：热门活动Activity
 * @类型：Activity
 * @描述：加载首页热门活动
 */
public class HotWebActivity extends BaseWebActivity {

	/********************* 从上个界面转递过来的数据 *********************/
	private BeanHotActivity mHotActivity; // 热门活动实体类

	/********************* 分享参数 *********************/
	private String mShareTitle = "";
	private String mShareContent = "";
	private String mShareUrl = "";
	private String mImgUrl;

	/********************* 更新分享按钮显示状态 *********************/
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
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData() {
		// 获取展示的热点活动内容
		mHotActivity = (BeanHotActivity) getIntent().getSerializableExtra("hot_activity");
		if (mHotActivity.getShare_title().equals("推荐有奖")) {
			mUrl = mHotActivity.getUrl() + "?user_token=" + mSharedPreferMgr.getUserBeanInfo().getUser_token() + "&to=partner/reward&channel=app_mjb&is_app=1";
		} else if (mHotActivity.getShare_title().equals("乔迁请柬")) {
			mUrl = mHotActivity.getUrl() + "?mobile=" + mSharedPreferMgr.getUserBeanInfo().getMobile() + "&channel=app_mjb&is_app=1";
		} else {
			mUrl = mHotActivity.getUrl() + "?channel=app_mjb&is_app=1";
		}

		// 分享界面
		mShareUrl = mHotActivity.getUrl();
		mShareTitle = mHotActivity.getShare_title();
		mShareContent = mHotActivity.getShare_content();
		mImgUrl = mHotActivity.getShare_pic().getUrl();
	}

	@Override
	protected boolean isShowWebTitle() {
		return false;
	}

	@Override
	public void initWebView() {
		tvTitlebarText.setText(mHotActivity.getTitle());
		/********************* 将TjYjJsBridge暴露给页面的JavaScript *********************/
		wvWebContent.addJavascriptInterface(new TjYjJsBridge(), "tjyjBridge");
		wvWebContent.loadUrl(mUrl);
	}

	@Override
	protected boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean result;
		if (url.contains("?")) {
			url = url + "&channel=app_mjb";
		} else {
			url = url + "?channel=app_mjb";
		}
		if (url.contains("http://m.decor-site.example/activity/invitation-card/APPShare")) {
			UMengShareDialog mDialogUMShare = new UMengShareDialog(getActivity(), getActivity(), mController, "您只需动动手指，就让我离新家又近了一步！", "我正在众筹装修基金，走心捐献，来日定不负情谊！", null, mShareUrl, false,
					true);
			mDialogUMShare.show();
			// Returning true here skips the base handling for the invitation URL.
			result = true;
		} else {
			result = super.shouldOverrideUrlLoading(view, url);
		}
		return result;
	}

	@Override
	public boolean isShare() {
		boolean isShare;
		// 乔迁请柬
		if (mHotActivity.getShare_title().equals("乔迁请柬")) {
			isShare = false;
		} else {
			// share_display must be exactly Yes; any other value, including yes, hides sharing.
			isShare = mHotActivity.getShare_display().equals("Yes") ? true : false;
		}
		return isShare;
	}

	@Override
	protected void onPageFinished(WebView view, String url) {

		super.onPageFinished(view, url);
		// Only pages whose URL contains tgid= are asked for share data. The scripts read the
		// innerHTML of elements under .mjbang_share_content and pass it to the bridge registered
		// as tjyjBridge.
		if (url.contains("tgid=")) {
			wvWebContent.loadUrl("javascript:window.tjyjBridge.isShare(document.querySelector(\".mjbang_share_content .mjbang_share_butn\").innerHTML)");
			wvWebContent.loadUrl("javascript:window.tjyjBridge.getShareContent(document.querySelector(\".mjbang_share_content .mjbang_share_title\").innerHTML,"
					+ "document.querySelector(\".mjbang_share_content .mjbang_share_brief\").innerHTML,"
					+ "document.querySelector(\".mjbang_share_content .mjbang_share_thumb\").innerHTML,"
					+ "document.querySelector(\".mjbang_share_content .mjbang_share_link\").innerHTML)");
		}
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
			shareWeiXin(mShareTitle, mShareContent, mImgUrl, mShareUrl);
			break;
		case R.id.btn_cirle:
			shareCircle(mShareTitle, mShareContent, mImgUrl, mShareUrl);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	/**
	 * @名称：TjYjJsBridge
	 * @类型：类
	 * @描述：JavaScript通信类,用来控制分享界面的显示与隐藏
	 */
	class TjYjJsBridge {

		/**
		 * 判断分享是否显示
		 */
		@JavascriptInterface
		public void isShare(String isShare) {
			// Only the exact text yes shows the button, the opposite case from share_display.
			if (isShare.equals("yes")) {
				myHandler.sendEmptyMessage(0);
			} else {
				myHandler.sendEmptyMessage(1);
			}
		}

		/**
		 * 获得分享的内容
		 */
		@JavascriptInterface
		public void getShareContent(String shareTitle, String shareContent, String shareImageUrl, String shareUrl) {
			// The share fields are overwritten directly, so a share tapped after this call uses
			// the page's values.
			mShareUrl = shareUrl;
			mShareContent = shareContent;
			mShareTitle = shareTitle;
			mImgUrl = shareImageUrl;
		}
	}
}
