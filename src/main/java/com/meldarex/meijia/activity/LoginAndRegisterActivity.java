/*
 * Shows the pre-login landing screen: an endlessly looping, auto-advancing carousel of four pages
 * with dot indicators, plus buttons for other login methods, registration and WeChat login. The
 * adapter reports Integer.MAX_VALUE pages and maps each position onto the four inflated views by
 * modulo. The page listener and the handler use the same modulo, so the dots stay in step with the
 * pages. WeChat login runs as a chain: authorize, read the profile for the avatar, submit to the
 * server, then either enter the main screen or open the phone-binding page. Any child screen that
 * returns RESULT_OK closes this one.
 */
package com.meldarex.meijia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.meldarex.meijia.R;
import com.meldarex.meijia.utils.InstallAppUtils;
import com.meldarex.meijia.utils.AppInfoUtils;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.BdToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.loopj.android.http.JsonHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;
import com.alibaba.fastjson.JSON;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.utils.LoginHelper;

/**
 * 登录之前的引导页页面
 *
 */
public class LoginAndRegisterActivity extends BaseActivity implements View.OnClickListener {

	// 自定义轮播图的资源
	private int[] guideImageIds = {
			R.drawable.img_denglu1,
			R.drawable.img_denglu2,
			R.drawable.img_denglu3,
			R.drawable.img_denglu4
	};
	/**
	 * The four carousel pages, inflated once and reused; the adapter maps every pager position
	 * onto this list by position % size.
	 */
	List<View> pageViews = new ArrayList<View>();
	ViewPager viewPager;
	private LoopPagerAdapter pagerAdapter;
	private LinearLayout indicatorLayout;
	private ImageView[] indicators;

	/**
	 * Drives auto-scroll by re-posting MSG_SWITCH_PAGE to itself. It keeps a strong reference to
	 * this activity, so pending messages must be removed in onDestroy.
	 */
	Handler autoScrollHandler = new LoginAutoScrollHandler(this);
	protected static final int MSG_SWITCH_PAGE = 1;
	/**
	 * Delay in milliseconds between automatic page turns, used both for the first post and for
	 * each repost.
	 */
	private static final int AUTO_SCROLL_DELAY = 3000;// 轮播图自动轮播切换时间
	protected static final int MSG_OTHER_LOGIN = 2;

	private TextView otherLoginButton;
	private TextView registerButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_register);
		mHttpApi.trackPage("Owner_Index");
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "loginAndRegisterBrowse");
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		indicatorLayout = (LinearLayout) findViewById(R.id.index_product_images_indicator);
		LayoutInflater inflater = getLayoutInflater();
		View image1 = inflater.inflate(R.layout.pager_login_item_1, null);
		View image2 = inflater.inflate(R.layout.pager_login_item_2, null);
		View image3 = inflater.inflate(R.layout.pager_login_item_3, null);
		View image4 = inflater.inflate(R.layout.pager_login_item_4, null);
		pageViews.add(image1);
		pageViews.add(image2);
		pageViews.add(image3);
		pageViews.add(image4);

		// 填充轮播图适配器
        pagerAdapter = new LoopPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
		// Starts in the middle of the virtual page range so the user can swipe backwards right
		// away. 1073741824 % 4 is 0, so the first picture matches the first dot, which is selected
		// below.
		viewPager.setCurrentItem(1073741824);
		findViewById(R.id.btn_register).setOnClickListener(this);
		otherLoginButton = (TextView) findViewById(R.id.btn_login);// 其他方式登录按钮
		registerButton = (TextView)findViewById(R.id.goto_main);
		registerButton.setOnClickListener(new GotoMainClickListener(this));
		otherLoginButton.setOnClickListener(this);
		otherLoginButton.setText("其他方式登录");
		registerButton.setText("注册新账号");

		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		// One dot per entry of guideImageIds. This length must equal pageViews.size(), because the
		// page listener picks the dot with position % indicators.length while the adapter picks
		// the page with position % pageViews.size().
		indicators = new ImageView[guideImageIds.length];
		// 轮播图小圆点初始化
		for (int i = 0; i < indicators.length; i++) {
			ImageView imageView = new ImageView(mActivity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 5;
			params.rightMargin = 5;
			imageView.setLayoutParams(params);
			indicators[i] = imageView;
			if (i == 0) {
				indicators[i].setBackgroundResource(R.drawable.hot_item_selected_red_login);
			} else {
				indicators[i].setBackgroundResource(R.drawable.hot_item_normal_login);
			}
			indicatorLayout.addView(imageView);
		}

		// 轮播图自动轮播
		autoScrollHandler.removeMessages(MSG_SWITCH_PAGE);
		autoScrollHandler.sendEmptyMessageDelayed(MSG_SWITCH_PAGE, AUTO_SCROLL_DELAY);
	}

	public class LoopPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// A practically endless count makes the carousel loop; the real content is only
			// pageViews.size() views.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Removing the view first means addView never receives a view that already has a
			// parent, which would throw. With only four views reused by modulo, the same view
			// comes back every fourth position.
			viewPager.removeView(pageViews.get(position % pageViews.size()));
			viewPager.addView(pageViews.get(position % pageViews.size()));
			return pageViews.get(position % pageViews.size());

		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			viewPager.removeView(pageViews.get(position % pageViews.size()));
		}

	}

	// 填充小圆点的SELECT STATE
	final void updateIndicator(int page) {
		for (int j = 0; j < indicators.length; j++) {
			if (j == page) {
				indicators[j].setBackgroundResource(R.drawable.hot_item_selected_red_login);
			} else {
				indicators[j].setBackgroundResource(R.drawable.hot_item_normal_login);
			}
		}
	}

	private long lastBackPressTime;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Two back presses within 2000 ms exit. A press at t shows the toast and stores t; a
			// second press at t+1500 finishes, while one at t+2500 shows the toast again. Back is
			// always consumed here.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {// 前后两次按键操作间隔大于2s，重新赋值
				BdToastUtil.show("再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		autoScrollHandler.removeMessages(MSG_SWITCH_PAGE);
		initUserManager();
	}

	private com.meldarex.meijia.manager.AppManager sessionManager;
	private void initUserManager() {
		sessionManager = com.meldarex.meijia.manager.AppManager.getInstance();
		sessionManager.addListener(this);
		sessionManager.setAppInfo(AppInfoUtils.getInfo(this));
		sessionManager.setDebugMode(false);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		String eventId = null;
		switch (v.getId()) {
			case R.id.btn_login:
				MobclickAgent.onEvent(this,"LoginAndRegisterActivityOtherLogin");
				intent.setClass(this, LoginActivity.class);
				intent.putExtra("pager_state",0);
				eventId = "Owner_Index_Login";
				// Request code 0 is shared by every child screen; onActivityResult only looks at
				// the result code.
				startActivityForResult(intent, 0);
				break;
			case R.id.btn_register:
				MobclickAgent.onEvent(this,"LoginAndRegisterActivityWeixin");
			// Without WeChat installed the method returns before trackEvent, so no event is sent
			// for this tap.
			if (!InstallAppUtils.getInstance().isInstalled(this)) {
				BdToastUtil.show("您尚未安装微信");
				return;
			}
			loginWithWeixin();
				break;
		}
		mHttpApi.trackEvent(eventId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child login, registration or binding screen finishing with RESULT_OK means the user is
		// in, so this landing screen closes as well.
		if (resultCode == RESULT_OK) {
			finish();
		}
	}

	/**
	 * 微信快速注册登录
	 */
	private com.umeng.socialize.weixin.a.a_2 mWeixinHandler;

	// 第三方登录类型
	String loginType;

	UMSocialService socialService = com.umeng.socialize.controller.i.a("com.umeng.login");

	public void loginWithWeixin() {
		mWeixinHandler = new com.umeng.socialize.weixin.a.a_2(this, getResources().getString(R.string.WX_APPID), getResources()
				.getString(R.string.WX_APPSECRET));
		mWeixinHandler.e();
		// Must be set before the asynchronous chain reaches submitThirdPartyLogin; the server
		// request and the 402 binding intent both read it.
		loginType = "WeChat";
		// Every outcome of the chain dismisses the loading dialog shown here: each failure branch
		// in WeixinLoginListener and each branch of ThirdPartyLoginCallback2.
		DialogUtils.showLoading(this);
		socialService.a(this, SHARE_MEDIA.WEIXIN, new WeixinLoginListener(this));
	}
	/**
	 * 提交第三方登录请求
	 */
	public void submitThirdPartyLogin(String uid, String token, String expiresIn, String iconUrl) {
		// Only uid and the avatar URL go into the request; token and expiresIn are carried into
		// the callback.
		mHttpApi.thirdPartyLogin(loginType, uid, null, iconUrl, new ThirdPartyLoginCallback2(this, uid, token,
				expiresIn, iconUrl));
	}
	final void syncPushRegistrationId() {
		// Stores the current JPush registration id locally, then tells the server that push is
		// enabled for the stored user token.
		mSp.setPushId(JPushInterface.getRegistrationID(this));
		mHttpApi.registerPush(Integer.valueOf(2), mSp.getUserToken(), "Yes", new PushRegisterCallback(this));
	}
	

	/**
	 * 轮播图自动轮播：每隔 AUTO_SCROLL_DELAY 翻到下一页
	 */
	static class LoginAutoScrollHandler extends Handler {
		private final LoginAndRegisterActivity activity;

		LoginAutoScrollHandler(LoginAndRegisterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_SWITCH_PAGE) {
				// Advances one virtual page and schedules the next turn, so scrolling repeats
				// every AUTO_SCROLL_DELAY ms until onDestroy removes the message.
				activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
				sendEmptyMessageDelayed(MSG_SWITCH_PAGE, AUTO_SCROLL_DELAY);
			}
		}
	}

	/**
	 * 翻页时更新小圆点(每个位置按 position % 4 对应一张图)
	 */
	static class PageChangeListener implements ViewPager.OnPageChangeListener {
		private final LoginAndRegisterActivity activity;

		PageChangeListener(LoginAndRegisterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Reduces the virtual position to a dot index; for example, 1073741829 % 4 = 1 selects
			// the second dot.
			activity.updateIndicator(position % activity.indicators.length);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * 注册新账号：打开注册页，注册成功后关闭本页
	 */
	static class GotoMainClickListener implements View.OnClickListener {
		private final LoginAndRegisterActivity activity;

		GotoMainClickListener(LoginAndRegisterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(activity, "LoginAndRegisterActivityRegisterNew");
			Intent intent = new Intent(activity, LoginActivity.class);
			// Opens the shared login screen in registration mode; its RESULT_OK closes this screen
			// through onActivityResult.
			intent.putExtra(LoginActivity.EXTRA_PAGER_STATE, LoginActivity.MODE_REGISTER);
			activity.startActivityForResult(intent, 0);
		}
	}

	/**
	 * 微信授权：成功后取微信头像，再提交第三方登录
	 */
	static class WeixinLoginListener implements SocializeListeners.UMAuthListener {
		private final LoginAndRegisterActivity activity;

		WeixinLoginListener(LoginAndRegisterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onComplete(Bundle value, SHARE_MEDIA platform) {
			// A missing uid counts as failed authorization; the dialog is dismissed here because
			// no later step will run.
			if (value == null || value.getString("uid") == null) {
				DialogUtils.dismissLoading();
				BdToastUtil.show("授权失败");
				return;
			}
			final String uid = value.getString("uid");
			final String token = value.getString("access_token");
			final String expiresIn = value.getString("expires_in");
			// uid, token and expiresIn are captured as finals so the inner listener can pass them
			// on together with the avatar from its info map.
			activity.socialService.b(activity, platform, new SocializeListeners.UMDataListener() {
				@Override
				public void onStart() {
				}

				@Override
				public void onComplete(int status, Map<String, Object> info) {
					if (info == null) {
						DialogUtils.dismissLoading();
						BdToastUtil.show("授权失败");
						return;
					}
					// headimgurl from the info map becomes the avatar sent to the server, and is
					// null if the map lacks that key.
					activity.submitThirdPartyLogin(uid, token, expiresIn, (String) info.get("headimgurl"));
				}
			});
		}

		@Override
		public void onError(SocializeException e, SHARE_MEDIA platform) {
			DialogUtils.dismissLoading();
			BdToastUtil.show("授权失败");
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			DialogUtils.dismissLoading();
			BdToastUtil.show("取消授权");
		}
	}


	/**
	 * 微信登录认证的结果：成功时保存用户、注册推送ID并进入首页；
	 * 微信账号还没绑定手机号(402)时打开绑定手机号页面
	 */
	static class ThirdPartyLoginCallback2 extends JsonHttpResponseHandler {
		private final LoginAndRegisterActivity activity;
		private final String uid;
		private final String token;
		private final String expiresIn;
		private final String iconUrl;

		ThirdPartyLoginCallback2(LoginAndRegisterActivity activity, String uid, String token, String expiresIn,
				String iconUrl) {
			this.activity = activity;
			this.uid = uid;
			this.token = token;
			this.expiresIn = expiresIn;
			this.iconUrl = iconUrl;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			DialogUtils.dismissLoading();
			// The status field in the JSON body, not the HTTP code, selects the branch. A missing
			// status reads as 0 and falls through to the message toast.
			int status = response.optInt("status");
			if (status == 200) {
				JSONObject data = response.optJSONObject("data");
				// A response without a data object stores a null user while the login flag is
				// still set to true.
				UserBean user = data == null ? null : JSON.parseObject(data.toString(), UserBean.class);
				SharedPreferMgr.getInstance().setUserBeanInfo(user);
				SharedPreferMgr.getInstance().setIsLogin(true);
				// Order matters: the user data and login flag are saved before the push sync reads
				// the user token and before the main screen starts.
				activity.syncPushRegistrationId();
				LoginHelper.startMainActivity(activity);
				activity.setResult(RESULT_OK);
				activity.finish();
			} else if (status == 402) {
				Intent intent = new Intent(activity, LoginActivity.class);
				intent.putExtra(LoginActivity.EXTRA_PAGER_STATE, LoginActivity.MODE_BIND);
				intent.putExtra(LoginActivity.EXTRA_OPEN_ID, uid);
				intent.putExtra(LoginActivity.EXTRA_AVATAR, iconUrl);
				intent.putExtra(LoginActivity.EXTRA_TYPE, activity.loginType);
				activity.startActivityForResult(intent, 0);
			} else {
				BdToastUtil.show(response.optString("message"));
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			DialogUtils.dismissLoading();
			BdToastUtil.show("网络异常");
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			DialogUtils.dismissLoading();
			BdToastUtil.show("网络异常");
		}
	}

	/** 推送ID注册的结果，不需要处理 */
	static class PushRegisterCallback extends JsonHttpResponseHandler {
		private final LoginAndRegisterActivity activity;

		PushRegisterCallback(LoginAndRegisterActivity activity) {
			this.activity = activity;
		}
	}
}
