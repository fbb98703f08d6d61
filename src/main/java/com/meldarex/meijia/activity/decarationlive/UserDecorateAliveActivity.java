/*
 * Shows the signed-in user's own decoration live page: a header with the order's area, address,
 * nickname and avatar, above a pull-to-refresh list of decoration log entries. onCreate and
 * onRefresh each send three independent requests, for share content, the user's order and the log
 * album, and their handlers fill the activity's fields. The share entry appears only after both
 * shareContent and order are set. A DECORATE_REFRESH_ACTION broadcast, registered in onCreate and
 * unregistered in onDestroy, reloads only the album. Tapping the share entry opens a share dialog
 * that links to the order's live web page, and onActivityResult forwards login results to the
 * share service.
 */
package com.meldarex.meijia.activity.decarationlive;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loading.helper.ListLoadHelper;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.adapter.DecorateLogAdapter;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.newbean.NBeanLogInfo;
import com.meldarex.meijia.newbean.NBeanOrder;
import com.meldarex.meijia.newbean.NBeanShareContent;
import com.meldarex.meijia.widget.RoundedImageView;
import com.meldarex.meijia.widget.ShareDialog;
import com.meldarex.meijia.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人正在装修直播页面
 */
public class UserDecorateAliveActivity extends BaseActivity implements View.OnClickListener, XListView.OnXListViewListener {

	/**
	 * Broadcast action that makes this screen reload its album; the receiver listens from onCreate
	 * until onDestroy.
	 */
	public static final String DECORATE_REFRESH_ACTION = "decorate_data_refresh";
	XListView listView;
	DecorateLogAdapter adapter;
	ListLoadHelper listHelper;
	List<NBeanLogInfo> logs = new ArrayList<NBeanLogInfo>();
	HashMap<Integer, Integer> positions = new HashMap<Integer, Integer>();
	TextView areaText;
	TextView nicknameText;
	TextView addressText;
	RoundedImageView avatarImage;
	LinearLayout shareLayout;
	/**
	 * Null until MyOrderResponseHandler succeeds; the share link needs its id.
	 */
	NBeanOrder order;
	ImageView caseImage;
	/**
	 * Title and text used for sharing. It is null until ShareContentResponseHandler gets a 200
	 * status.
	 */
	NBeanShareContent shareContent;

	/**
	 * Built in the field initializer so it exists before registerRefreshReceiver runs. It holds
	 * this activity so it can call loadAlbum.
	 */
	private BroadcastReceiver refreshReceiver = new DecorateRefreshReceiver(this);

	private UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_decorate_alive);

		initViews();
		// The three requests are sent without waiting for each other, so their responses may
		// arrive in any order. For this reason both the share and order handlers call
		// updateShareEntry.
		loadShareContent();
		loadOrder();
		loadAlbum();
		// Registered once per creation and paired with unregisterReceiver in onDestroy.
		registerRefreshReceiver();
	}

	/** 加载分享内容 */
	private void loadShareContent() {
		RequestParams params = RequestParamsFactory.getInstance().getBaseParams();
		params.put("type", "live");
		String url = ApiConfig.API_BASE_URL + "/api/share_content/get_content";
		ApiClient.httpClient.get(url, params, new ShareContentResponseHandler(this));
	}

	private void registerRefreshReceiver() {
		IntentFilter filter = new IntentFilter(DECORATE_REFRESH_ACTION);
		registerReceiver(refreshReceiver, filter);
	}

	/** 加载我的订单 */
	private void loadOrder() {
		RequestParams params = RequestParamsFactory.getInstance().getBaseParams();
		String url = ApiConfig.API_BASE_URL + "/api/order/my_order";
		ApiClient.httpClient.get(url, params, new MyOrderResponseHandler(this));
	}

	private void initViews() {
		((TextView) findViewById(R.id.indicator)).setText("装修直播");
		findViewById(R.id.btnBack).setOnClickListener(this);
		shareLayout = (LinearLayout) findViewById(R.id.ll_sharecase);
		shareLayout.setOnClickListener(this);

		listView = (XListView) findViewById(R.id.xListView);
		// Created before loadAlbum, which calls showLoading on it.
		listHelper = new ListLoadHelper(this, listView);
		listHelper.setOnRetryClickListener(new DecorateAliveRetryListener(this));
		RelativeLayout headLayout = (RelativeLayout) LayoutInflater.from(mActivity).inflate(
				R.layout.item_decorate_alive_header, null);
		areaText = (TextView) headLayout.findViewById(R.id.tv_area);
		nicknameText = (TextView) headLayout.findViewById(R.id.tv_user_nickname);
		addressText = (TextView) headLayout.findViewById(R.id.tv_address);
		avatarImage = (RoundedImageView) headLayout.findViewById(R.id.img_user_avater);
		caseImage = (ImageView) headLayout.findViewById(R.id.img_case1);
		// The header is added before setAdapter, as older ListView versions require.
		listView.addHeaderView(headLayout);

		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		adapter = new DecorateLogAdapter(
				mActivity, logs, order);
		listView.setAdapter(adapter);
	}

	/**
	 * Package-visible for the receiver and the retry listener. It shows the loading state on every
	 * call, including refreshes and broadcasts.
	 */
	final void loadAlbum() {
		listHelper.showLoading();
		RequestParams params = RequestParamsFactory.getInstance().getBaseParams();
		String url = ApiConfig.API_BASE_URL + "/api/order/album";
		ApiClient.httpClient.get(url, params, new AlbumResponseHandler(this));
	}

	@Override
	public void onResume() {
		MobclickAgent.onEvent(mActivity, "decorationAliveActivityBrowse");
		super.onResume();
	}

	@Override
	public void onRefresh() {
		// Hidden until a reload succeeds. Because shareContent and order keep their earlier
		// values, the first of the two handlers to succeed shows the entry again.
		shareLayout.setVisibility(View.GONE);
		loadShareContent();
		loadOrder();
		loadAlbum();
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.ll_sharecase:
			// Reachable only while the entry is visible, which requires shareContent and order to
			// be set. The image is the user's avatar URL or null. The link is the web base URL
			// plus /live/<order id>.html; for example, order 42 gives .../live/42.html.
			new ShareDialog(this, socialService,
					shareContent.title, shareContent.content, mSp.getUserInfo().getAvatar() == null ?
					null : mSp.getUserInfo().getAvatar().getUrl(), ApiConfig.WEB_BASE_URL + "/live/" + order.id + ".html", false, false).show();
					break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Login flows of the share service return here, and the SSO handler for this request code,
		// if there is one, gets the result.
		UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}


	/**
	 * 装修直播刷新广播：重新载入相册
	 */
	static class DecorateRefreshReceiver extends android.content.BroadcastReceiver {
		private final UserDecorateAliveActivity activity;

		DecorateRefreshReceiver(UserDecorateAliveActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			activity.loadAlbum();
		}
	}


	/** 分享内容和订单都到了才显示分享入口(点分享要用到两者) */
	final void updateShareEntry() {
		if (shareContent != null && order != null) {
			shareLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 分享的标题和内容(data)
	 */
	static class ShareContentResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
		private final UserDecorateAliveActivity activity;

		ShareContentResponseHandler(UserDecorateAliveActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
			com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(responseString);
			// Non-200 responses and failures are ignored, so the share entry stays hidden until
			// share content arrives.
			if (json.getIntValue("status") == 200) {
				activity.shareContent = com.alibaba.fastjson.JSON.parseObject(json.getString("data"), NBeanShareContent.class);
				activity.updateShareEntry();
			}
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
		}
	}

	/**
	 * 我的订单(data)：头部显示面积、昵称、地址和头像
	 */
	static class MyOrderResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
		private final UserDecorateAliveActivity activity;

		MyOrderResponseHandler(UserDecorateAliveActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
			com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(responseString);
			// A non-200 status gives a null order, and so can unparsable data; then the server
			// message is shown and the header keeps its earlier values.
			NBeanOrder order = json.getIntValue("status") == 200
					? com.alibaba.fastjson.JSON.parseObject(json.getString("data"), NBeanOrder.class) : null;
			if (order == null) {
				com.meldarex.meijia.utils.BdToastUtil.show(json.getString("message"));
				return;
			}
			activity.order = order;
			// The area gets ㎡ appended; for example, acreage 90 shows as "90㎡".
			activity.areaText.setText(order.acreage_property + "㎡");
			activity.addressText.setText(order.address);
			// Nickname and avatar come from the stored user info, not from the order. A missing
			// avatar passes an empty URL.
			activity.nicknameText.setText(activity.mSp.getUserInfo().getNickname());
			com.meldarex.meijia.manager.ImageLoaderMgr.getInstance().displayImage(activity.mSp.getUserInfo().getAvatar() == null
					? "" : activity.mSp.getUserInfo().getAvatar().getUrl(), activity.avatarImage, false);
			activity.updateShareEntry();
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
			com.meldarex.meijia.utils.BdToastUtil.show("网络异常，请稍后再试");
		}
	}

	/**
	 * 加载失败后点重试：重新载入相册
	 */
	static class DecorateAliveRetryListener implements View.OnClickListener {
		private final UserDecorateAliveActivity activity;

		DecorateAliveRetryListener(UserDecorateAliveActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.loadAlbum();
		}
	}

	/**
	 * 装修日志相册(data)：替换列表；为空时显示空状态
	 */
	static class AlbumResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
		private final UserDecorateAliveActivity activity;

		AlbumResponseHandler(UserDecorateAliveActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
			// Stops the refresh indicator first, so it stops on error responses too.
			activity.listView.stopRefresh();
			com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(responseString);
			// A non-200 status shows the server message as an error and keeps the old logs.
			if (json.getIntValue("status") != 200) {
				activity.listHelper.showError(json.getString("message"));
				return;
			}
			List<NBeanLogInfo> list = com.alibaba.fastjson.JSON.parseArray(json.getString("data"), NBeanLogInfo.class);
			// The logs are replaced in place. An empty or missing array shows the empty state
			// instead of the content.
			activity.logs.clear();
			if (list != null) {
				activity.logs.addAll(list);
			}
			activity.adapter.notifyDataSetChanged();
			if (activity.logs.size() == 0) {
				activity.listHelper.showEmpty();
			} else {
				activity.listHelper.showContent();
			}
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
			// On a network failure the error state is shown, and its retry button calls loadAlbum.
			activity.listView.stopRefresh();
			activity.listHelper.showError();
		}
	}
}
