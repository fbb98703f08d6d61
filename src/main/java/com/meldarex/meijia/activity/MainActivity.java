/*
 * Hosts the app's main tab screen: four tabs added to a TabHost in a fixed order (home, designer,
 * mall, user), switched by a bottom RadioGroup whose checked button is mirrored in
 * currentTabIndex. Checking a radio button fires TabCheckedListener, which updates currentTabIndex
 * and the visible tab. selectCurrentTab, the launch extra, onNewIntent and SwitchTabEvent all
 * change tabs by checking a button. On create the screen registers for EventBus and Easemob
 * message events and fetches Q-code settings into SharedPreferMgr. On resume it reports the last
 * login at most once a day and, for logged-in users, checks the login and then registers the chat
 * account; incoming chat messages are saved as local contacts and announced by broadcast.
 */
package com.meldarex.meijia.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.meldarex.meijia.manager.SharedPreferMgr;
import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.meldarex.meijia.utils.DeviceUtils;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.event.SwitchTabEvent;
import com.meldarex.meijia.activity.home.DesignerTabActivity;
import com.meldarex.meijia.activity.home.IndexTabActivity;
import com.meldarex.meijia.activity.user.UserDataActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.mall.MallActivity;
import com.meldarex.meijia.manager.ContactMgr;
import com.meldarex.meijia.module.Bean.LocalContact;
import com.meldarex.meijia.utils.LoginHelper;
import com.meldarex.meijia.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 主页版块页面
 *
 */
public class MainActivity extends TabActivity implements EMEventListener {
	/**
	 * Intent extra read in onCreate: values 1 to 3 open the designer, service or user tab, and any
	 * other value leaves the home tab.
	 */
	public static final String SPLASH_JUMP_INDEX = "splash_jump_index";
	
	private static final String TAB_INDEX = "index";
	private static final String TAB_SALE = "sale";
	private static final String TAB_INSPIRATION = "inspiration";
	private static final String TAB_DESIGNER = "designer";
	private static final String TAB_SERVICE = "service";
	private static final String TAB_USER = "user";
	
	private RadioButton indexRadio;
    RadioButton designerRadio;
	private RadioButton serviceRadio;
	private RadioButton userRadio;
    TabHost tabHost;

    private long backPressTime;
    long lastClickTime;
    private TextView unreadCountView;
    /**
     * Whatever the message, its handling only refreshes the unread badge.
     */
    Handler handler = new MainHandler(this);

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Undone in onDestroy; without that the bus would keep a reference to this finished
		// activity.
		EventBus.getDefault().register(this);//EventBus注册
		userManager = com.meldarex.meijia.manager.UserManager.getInstance();
		//注册新消息和离线消息的监听
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage });
		new IntentFilter().addAction("broadcast_mine_clear");

		initViews();
		loadQCodeConfig();
		loadSettingsDetail();

        // Indices follow the addTabs order: 0 home, 1 designer, 2 mall, 3 user. 0 and unknown
        // values fall to default because initViews already selected tab 0.
        int targetIndex = getIntent().getIntExtra(SPLASH_JUMP_INDEX, 0);
        switch (targetIndex)
        {
            case 1:
            {
                tabHost.setCurrentTab(targetIndex);
                designerRadio.setChecked(true);

                break;
            }
            case 2:
            {
                tabHost.setCurrentTab(targetIndex);
                serviceRadio.setChecked(true);
                break;
            }
            case 3:
            {
                tabHost.setCurrentTab(targetIndex);
                userRadio .setChecked(true);
                break;
            }
            default:
                break;
        }
	}

	private void loadSettingsDetail() {
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		// SettingsDetailCallback reads the server setting stored under this alias and stores true
		// only for the value "1".
		params.put("alias", "free_appointment_to_qcode");

		String url = ApiConfig.BASE_URL + "/api/settings/detail";
		ApiClient.httpClient.post(url, params, new SettingsDetailCallback(this));
	}

	private void loadQCodeConfig() {
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		String url = ApiConfig.BASE_URL + "/api/q-code/q-code-configure";
		ApiClient.httpClient.get(url, params, new QCodeConfigCallback(this));
	}

	/**
	 * 把用户名转发给环信注册
	 */
	com.meldarex.meijia.manager.UserManager userManager;
	final void registerHxAccount() {
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		// The chat account is keyed by the user's mobile number; this runs only after
		// LoginCheckCallback confirms the login.
		params.put("username", userManager.getUserInfo().getMobile());
		String url = ApiConfig.BASE_URL + "/api/user/hx-register";
		ApiClient.httpClient.post(url, params, new HxRegisterCallback(this));
	}
	
	private void initViews() {
		tabHost = getTabHost();
		addTabs();
		unreadCountView = (TextView) findViewById(R.id.tv_total_unread_count);
		RadioGroup bottomGroup = (RadioGroup) findViewById(R.id.radioGroup);
		indexRadio = (RadioButton) findViewById(R.id.radioButton0);
		designerRadio = (RadioButton) findViewById(R.id.radioButton1);
		designerRadio.setOnClickListener(new DesignerRadioClickListener(this));
		serviceRadio = (RadioButton) findViewById(R.id.radioButton2);
		userRadio = (RadioButton) findViewById(R.id.radioButton3);
		bottomGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
		// Runs after the listener is attached, so checking the radio button for currentTabIndex
		// also shows that tab.
		selectCurrentTab();
	}

	public void onEvent(SwitchTabEvent event) {
        // Checking the button already switches to tab 2 through TabCheckedListener. The explicit
        // calls still set the tab and index when the button was already checked and no change
        // event fires.
        serviceRadio.setChecked(true);
        tabHost.setCurrentTab(2);
        currentTabIndex = 2;
	}

	/**
	 * 选中当前的tab
	 */
	int currentTabIndex = 0;
	/**
	 * Only 0 to 3 are handled; any other index leaves the radio group and the tab unchanged.
	 */
	final void selectCurrentTab() {
		switch (currentTabIndex) {
			case 0:
				indexRadio.setChecked(true);
				break;
			case 1:
				designerRadio.setChecked(true);
				break;
			case 2:
				serviceRadio.setChecked(true);
				break;
			case 3:
				userRadio.setChecked(true);
		}
	}
	
	private void addTabs() {
		// TAB_INDEX
		Intent intent1 = new Intent(this, IndexTabActivity.class);
		tabHost.addTab(tabHost.newTabSpec(TAB_INDEX).setIndicator(TAB_INDEX).setContent(intent1));

		// TAB_DESIGNER
		Intent intent3 = new Intent(this, DesignerTabActivity.class);
		tabHost.addTab(tabHost.newTabSpec(TAB_DESIGNER).setIndicator(TAB_DESIGNER).setContent(intent3));

		// TAB_SERVICE
		Intent intent4 = new Intent(this, MallActivity.class);
		tabHost.addTab(tabHost.newTabSpec(TAB_SERVICE).setIndicator(TAB_SERVICE).setContent(intent4));

		// TAB_USER
		Intent intent5 = new Intent(this, UserDataActivity.class);
		// Only the user tab's intent carries FLAG_ACTIVITY_CLEAR_TOP.
		tabHost.addTab(tabHost.newTabSpec(TAB_USER).setIndicator(TAB_USER).setContent(intent5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls see the new extras; a missing
		// "tab" extra selects tab 0.
		setIntent(intent);
		currentTabIndex = getIntent().getIntExtra("tab", 0);
		selectCurrentTab();
	};
	
	@Override
	protected void onResume() {
		// Reports when nothing is stored yet, or when the first eight characters of the stored
		// value differ from today's. The stored value must have at least eight characters, or
		// substring throws. LastLoginCallback stores getToday() after HTTP 200, so later resumes
		// that day skip the request.
		if (StringUtils.isEmpty(userManager.getLastLoginTime())) {
			updateLastLoginTime();
		} else if (!userManager.getLastLoginTime().substring(0, 8).equals(StringUtils.getToday().substring(0, 8))) {
			updateLastLoginTime();
		}
		if (userManager.isLoggedIn()) {
			LoginHelper.checkLogin(this, userManager, new LoginCheckCallback(this));
		}

		super.onResume();
		 JPushInterface.onResume(this);
	}

	/*更新未读消息数目*/
	private void updateUnreadCount() {
		// The badge shows how many entries getConversationsUnread returns and is hidden at zero.
		int count = EMChatManager.getInstance().getConversationsUnread().size();
		if (count == 0) {
			unreadCountView.setVisibility(View.GONE);
		} else {
			unreadCountView.setVisibility(View.VISIBLE);
			unreadCountView.setText(Integer.toString(count));
		}
	}

	private void updateLastLoginTime() {
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		params.put("user_token", userManager.getUserInfo().getUserToken());
		String url = ApiConfig.BASE_URL + "/api/user/last-login-time";
		ApiClient.httpClient.post(url, params, new LastLoginCallback(this));
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	@Override
	public void onEvent(EMNotifierEvent arg0) {
		// Offline deliveries carry a list of messages and new-message events a single one; every
		// element is cast to EMMessage.
		if (arg0.getData() instanceof List) {
			for (Object item : (List<?>) arg0.getData()) {
				saveMessageContact((EMMessage) item);
			}
		} else {
			saveMessageContact((EMMessage) arg0.getData());
		}
	}

	private void saveMessageContact(EMMessage message) {
		LocalContact contact = new LocalContact();
		contact.HX_ID = message.getFrom();
		// Each custom attribute defaults to an empty string when the sender did not set it.
		contact.Head = message.getStringAttribute("motion", "");
		contact.LastCall = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		contact.Name = message.getStringAttribute("nickname", "");
		contact.Member_ID = message.getStringAttribute("memberID", "");
		contact.Partner_ID = message.getStringAttribute("partner_id", "");
		// For group chats the contact is keyed by the groupid attribute instead of the sender, so
		// all members' messages update one group contact.
		if (message.getChatType() == EMMessage.ChatType.GroupChat) {
			contact.is_group = true;
			contact.HX_ID = message.getStringAttribute("groupid", "");
		}
		if (message.getType() == EMMessage.Type.TXT) {
			// Bracketed tokens of two or three characters become the emoji label; for example,
			// "ok[微笑]" turns into "ok[表情]".
			contact.LastMessage = DeviceUtils.getMessageDigest(message, this)
					.replaceAll("\\[.{2,3}\\]", "[表情]");
		} else if (message.getType() == EMMessage.Type.IMAGE) {
			contact.LastMessage = "[图片]";
		} else {
			contact.LastMessage = "";
		}

		ContactMgr.getInstance(this).saveContact(contact);
		Intent broadcastIntent = new Intent();
		// Sent after the contact is saved, so listeners reloading contacts see the new entry.
		broadcastIntent.setAction("broadcast_contact_refresh");
		sendBroadcast(broadcastIntent);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press, not only back, sets result code 100 before the normal handling.
		setResult(100);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		EMChatManager.getInstance().unregisterEventListener(this);
	}

	/**
	 * 主线程消息：刷新未读消息数
	 */
	static class MainHandler extends Handler {
		private final MainActivity activity;

		MainHandler(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			activity.updateUnreadCount();
		}
	}

	/**
	 * 底部导航切换：按 addTabs 的顺序切换 tab
	 */
	static class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
		private final MainActivity activity;

		TabCheckedListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
				case R.id.radioButton0:
					activity.currentTabIndex = 0;
					break;
				case R.id.radioButton1:
					activity.currentTabIndex = 1;
					break;
				case R.id.radioButton2:
					activity.currentTabIndex = 2;
					break;
				case R.id.radioButton3:
					activity.currentTabIndex = 3;
					break;
				default:
					// Unknown ids return early, so the tab is never switched to a stale index.
					return;
			}
			activity.tabHost.setCurrentTab(activity.currentTabIndex);
		}
	}

	/**
	 * 设计师 tab：记录点击时间
	 */
	static class DesignerRadioClickListener implements View.OnClickListener {
		private final MainActivity activity;

		DesignerRadioClickListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Sets the tab directly as well, so a click on the already checked designer button
			// still shows that tab.
			activity.lastClickTime = System.currentTimeMillis();
			activity.tabHost.setCurrentTab(1);
			activity.currentTabIndex = 1;
		}
	}

	/**
	 * 登录校验：登录有效时向环信注册账号
	 */
	static class LoginCheckCallback implements LoginHelper.LoginCallback {
		private final MainActivity activity;

		LoginCheckCallback(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResult(boolean isLogin) {
			if (isLogin) {
				activity.registerHxAccount();
			}
		}
	}

	/**
	 * 环信注册结果
	 */
	static class HxRegisterCallback extends JsonHttpResponseHandler {
		private final MainActivity activity;

		HxRegisterCallback(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			super.onSuccess(statusCode, headers, response);
		}
	}

	/**
	 * 上报最后登录时间成功后记下今天，当天不再上报
	 */
	static class LastLoginCallback extends JsonHttpResponseHandler {
		private final MainActivity activity;

		LastLoginCallback(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// Stores today only on HTTP 200, which stops further reports from onResume for the
			// rest of the day.
			if (statusCode == 200) {
				activity.userManager.setLastLoginTime(StringUtils.getToday());
			}
		}
	}

	/**
	 * Q码配置：记下是否开放、是否走 H5 购买页和价格
	 */
	static class QCodeConfigCallback extends JsonHttpResponseHandler {
		private final MainActivity activity;

		QCodeConfigCallback(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			JSONObject data = response.optJSONObject("data");
			if (data == null) {
				return;
			}
			SharedPreferMgr sp = SharedPreferMgr.getInstance();
			// Any status other than 1, including a missing one, turns the Q-code feature off.
			// price and old_price are overwritten only when present, so missing keys keep the last
			// stored values.
			sp.setQcodeOpen(data.optInt("status") == 1);
			if (data.has("price")) {
				sp.setQcodePrice(data.optString("price"));
			}
			if (data.has("old_price")) {
				sp.setQcodeOldPrice(data.optString("old_price"));
			}
		}
	}

	/**
	 * 免费预约是否跳转到Q码页面的设置
	 */
	static class SettingsDetailCallback extends JsonHttpResponseHandler {
		private final MainActivity activity;

		SettingsDetailCallback(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// A missing value or a non-200 code leaves the stored flag unchanged.
			if (statusCode == 200 && response.has("value")) {
				SharedPreferMgr.getInstance().setQcodePage("1".equals(response.optString("value")));
			}
		}
	}
}
