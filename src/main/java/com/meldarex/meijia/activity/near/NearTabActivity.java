/*
 * Hosts three tabs, each running its own child activity, and switches between them from a radio
 * group by the checked button's position. The header text shows the session's city name. It is
 * refreshed on create, on resume and after a site is picked. A picked city is stored in
 * SessionManager and announced with the broadcast action "broadcast_change_city". The publish
 * button requires a login and a nickname that does not start with the default prefix. It then
 * opens the message editor, or else offers to open the profile screen to set a name.
 */
package com.meldarex.meijia.activity.near;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.SiteActivity;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.manager.SessionManager;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.LoginHelper;
import com.meldarex.meijia.utils.StringUtils;

public class NearTabActivity  extends TabActivity implements OnClickListener{
	private SessionManager userInfo;
	/**
	 * Indicator labels for the tabs; tab selection goes by index through TabCheckedListener, not
	 * by these tags.
	 */
	private static final String TAB_ALL = "All";
	private static final String TAB_CITY = "city";
	private static final String TAB_COMMUNITY = "community";
	/**
	 * Request code that onActivityResult matches to know the result came from the site picker.
	 */
	private static final int REQUEST_SITE = 0;
	TextView locationView;
	TabHost tabHost;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found);
        userInfo = SessionManager.getInstance();
        initView();
	}
	private void initView() {
		findViewById(R.id.leftLayout).setOnClickListener(this);
		locationView = (TextView) findViewById(R.id.location);
		// The view stays hidden, but updateLocation still keeps its text current and its click
		// handler is still attached.
		locationView.setVisibility(View.GONE);//隐藏上面的切换地点
		updateLocation();
		locationView.setOnClickListener(this);
		tabHost = getTabHost(); // The activity TabHost
		
		TabHost.TabSpec spec;
		Intent intent;
		intent = new Intent(this, NearAllFragmentActivity.class);// Intent to Start NearAll Fragment
	    // Tabs get indexes 0, 1, 2 in the order they are added here, so the radio buttons in
	    // radioGroup must be laid out in the same order.
	    spec = tabHost.newTabSpec("All").setIndicator(TAB_ALL).setContent(intent);
	    tabHost.addTab(spec);

	  
		intent = new Intent(this, NearSameCityFragmentActivity.class);// Intent to Start NearSameCity Fragment
	    spec = tabHost.newTabSpec("city").setIndicator(TAB_CITY).setContent(intent);
	    tabHost.addTab(spec);
	   
		intent = new Intent(this, NearSameCellFragmentActivity.class);// Intent to Start NearSameCell Fragment
	    spec = tabHost.newTabSpec("community").setIndicator(TAB_COMMUNITY).setContent(intent);
	    tabHost.addTab(spec);

	    RadioGroup rg = (RadioGroup) findViewById(R.id.radioGroup);
	    // Must follow the addTab calls, because the listener switches to tab indexes that only
	    // exist once the tabs are added.
	    rg.setOnCheckedChangeListener(new TabCheckedListener(this));
	    
		findViewById(R.id.view_publish).setOnClickListener(this);
	}
	
	private void updateLocation(){
	
		// Falls back to a fixed city name when the session has none stored.
		if(!StringUtils.isEmpty(userInfo.getCityName())){
			locationView.setText(userInfo.getCityName());
		}else{
			locationView.setText("厦门");
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		//统计时长
        cn.jpush.android.api.JPushInterface.onResume(this);
		// Refreshes on every resume so a city changed on another screen shows here too.
		updateLocation();
	}
	

	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.leftLayout:
				finish();
				break;
			case R.id.location: // 跳转到地点
				intent.setClass(this, SiteActivity.class);
				intent.putExtra("SHOW_ALL", false);
				startActivityForResult(intent, REQUEST_SITE);
				break;
			case R.id.view_publish: 
				// A nickname beginning with "手机尾号" is treated as a name not yet chosen, so a
				// confirm dialog is shown instead of the editor. SetNameListener reuses this
				// still-classless Intent.
				if(userInfo.isLogin()){
					if(XBeanHelper.getInstance().getXBeanMember(userInfo.getMember()).getNickname().startsWith("手机尾号")){
						DialogUtils.showConfirmDialog(this, "您还没设置名字哦~", "请先去设置您的名字", "稍后设置", "立即设置"
								, new SetNameListener(this, intent));
					}else{
						intent.setClass(this,SendMessageActivity.class);
						startActivity(intent);
					}
					
				}else{
					// Logged-out users get the login prompt and nothing else happens.
					LoginHelper.getInstance(this).showLogin(false);
				}
				break;
			default:
				break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick leaves the stored city untouched.
		if(resultCode != RESULT_OK)
			return;
		switch (requestCode) {
			case REQUEST_SITE:
				String cityID = data.getStringExtra("cityID");
				String cityName = data.getStringExtra("cityName");
				// An empty city id changes nothing and sends no broadcast, even if a name came
				// back.
				if(!StringUtils.isEmpty(cityID)){
					userInfo.setCityId(cityID);
					userInfo.setCityName(cityName);
					updateLocation();
					Intent intent = new Intent();
					intent.setAction("broadcast_change_city");
					sendBroadcast(intent);
				}
			break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		//统计时长
        cn.jpush.android.api.JPushInterface.onPause(this);
	}
	


	/**
	 * 选中一个标签时切到同一序号的子页面
	 */
	static class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
		private final NearTabActivity activity;

		TabCheckedListener(NearTabActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Maps the checked id to its position among the group's children. An id that is not a
			// direct child gives -1 and the tab is left as it is.
			int index = group.indexOfChild(group.findViewById(checkedId));
			if (index != -1) {
				activity.tabHost.setCurrentTab(index);
			}
		}
	}

	/**
	 * "立即设置"：打开个人资料去设置名字
	 */
	static class SetNameListener implements View.OnClickListener {
		private final NearTabActivity activity;
		private final Intent intent;

		SetNameListener(NearTabActivity activity, Intent intent) {
			this.activity = activity;
			this.intent = intent;
		}

		@Override
		public void onClick(View v) {
			// Fills in the target on the Intent that onClick created empty, then starts the
			// profile screen.
			intent.setClass(activity, com.meldarex.meijia.activity.user.UserInfoActivity.class);
			activity.startActivity(intent);
		}
	}
}
