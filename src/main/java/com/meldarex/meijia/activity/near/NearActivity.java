/*
 * Hosts a three-page pager (AskFragment, AllPostsFragment, MyPostsFragment) under a radio-group
 * tab bar, together with a city label and a publish entry. TabCheckedChangeListener and
 * NearPageChangeListener keep the tab and the page in step by pairing a child index with a page
 * position. Choosing a city stores it in UserManager and sends the broadcast_change_city
 * broadcast. Publishing requires a login and a nickname that does not start with the default
 * prefix.
 */
package com.meldarex.meijia.activity.near;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.SiteActivity;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.fragment.AllPostsFragment;
import com.meldarex.meijia.fragment.AskFragment;
import com.meldarex.meijia.fragment.MyPostsFragment;
import com.meldarex.meijia.manager.UserManager;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.LoginHelper;
import com.meldarex.meijia.utils.StringUtils;

import java.util.ArrayList;

public class NearActivity extends BaseActivity implements OnClickListener {

	/**
	 * The city picker's request code, and the only code onActivityResult handles.
	 */
	private static final int REQUEST_CITY = 0;

	TextView tvLocation;

	RadioGroup radioGroup;

	ViewPager viewPager;

	/**
	 * The index order here is the page order. It must match the order of the radio group's
	 * children, because tabs and pages are paired by position.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_found);
		// userManager must be assigned before initViews, which calls updateCityName and so reads
		// it.
		userManager = UserManager.getInstance();
		initFragments();
		initViews();
	}

	private void initFragments() {
		// Clearing first means a repeat call does not add a second set of pages.
		fragments.clear();
		fragments.add(0, new AskFragment());
		fragments.add(1, new AllPostsFragment());
		fragments.add(2, new MyPostsFragment());
	}

	private void initViews() {
		findViewById(R.id.leftLayout).setOnClickListener(this);

		tvLocation = (TextView) findViewById(R.id.location);
		// The label is hidden, but it is still filled in and given a click listener.
		tvLocation.setVisibility(View.GONE);
		updateCityName();
		tvLocation.setOnClickListener(this);

		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
		
		viewPager = (ViewPager) findViewById(R.id.comment_pager);
		// pageChangeListener is a field initialised at construction, so it already exists here
		// even though it is declared further down.
		viewPager.addOnPageChangeListener(pageChangeListener);
		viewPager.setAdapter(new NearFragmentAdapter(getSupportFragmentManager()));
		
		//发表说说
		findViewById(R.id.view_publish).setOnClickListener(this);
		
	}

	public OnPageChangeListener pageChangeListener = new NearPageChangeListener(this);

	private UserManager userManager;

	/**
	 * Shows a fixed default city name when the stored name is empty, and the stored name
	 * otherwise.
	 */
	private void updateCityName() {
		if (StringUtils.isEmpty(userManager.getCityName())) {
			tvLocation.setText("厦门");
		} else {
			tvLocation.setText(userManager.getCityName());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshed on each resume, so a city changed on another screen shows here.
		updateCityName();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.leftLayout:
			finish();
			break;
		case R.id.location:
			intent.setClass(this, SiteActivity.class);
			intent.putExtra("SHOW_ALL", false);
			startActivityForResult(intent, REQUEST_CITY);
			break;
		case R.id.view_publish:	//跳转到发表说说界面
			// Without a login, the login prompt appears and the editor does not open.
			if (!userManager.isLogin()) {
				LoginHelper.getInstance(this).showLogin(false);
				return;
			}
			
			//判断用户的名字是否设置..
			//初始名字是手机尾号结尾的，就提示用户给自己起个名字
			if(XBeanHelper.getInstance().getXBeanMember(userManager.getUserId()).getNickname().startsWith("手机尾号")){
				DialogUtils.showDialog(this, "您还没设置名字哦~", "请先去设置您的名字", "稍后设置", "立即设置", new SetNameDialogListener(this, intent));
				return;
			}
			
			intent.setClass(this, SendMessageActivity.class);
			startActivity(intent);
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CITY:
				String cityId = data.getStringExtra("cityID");
				String cityName = data.getStringExtra("cityName");
				// An empty cityId changes nothing. Otherwise the id is stored as an int with its
				// name, and the label is refreshed.
				if (!StringUtils.isEmpty(cityId)) {
					userManager.setCityId(Integer.valueOf(cityId));
					userManager.setCityName(cityName);
					updateCityName();
					// 分发更新城市名称的广播
					Intent intent = new Intent();
					intent.setAction("broadcast_change_city");
					sendBroadcast(intent);
				}
				break;
			}
		}
	}

	/**
	 * Serves the pre-built fragments by position. As an inner class it reads the activity's
	 * fragments list directly.
	 */
	class NearFragmentAdapter extends FragmentPagerAdapter {

		public NearFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}


	/**
	 * 选中一个标签时切到同一序号的页
	 */
	static class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
		private final NearActivity activity;

		TabCheckedChangeListener(NearActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Converts the checked button's id to its child index. A result of -1, meaning the
			// view is not a direct child, is ignored.
			int index = group.indexOfChild(group.findViewById(checkedId));
			if (index != -1) {
				activity.viewPager.setCurrentItem(index);
			}
		}
	}

	/**
	 * 翻页时选中同一序号的标签
	 */
	static class NearPageChangeListener implements OnPageChangeListener {
		private final NearActivity activity;

		NearPageChangeListener(NearActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Uses the same child index as the tab listener. A position with no RadioButton at it
			// changes no tab.
			View tab = activity.radioGroup.getChildAt(position);
			if (tab instanceof android.widget.RadioButton) {
				((android.widget.RadioButton) tab).setChecked(true);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * "立即设置"：打开个人资料去设置名字
	 */
	static class SetNameDialogListener implements View.OnClickListener {
		private final NearActivity activity;
		private final Intent intent;

		SetNameDialogListener(NearActivity activity, Intent intent) {
			this.activity = activity;
			this.intent = intent;
		}

		@Override
		public void onClick(View v) {
			// Reuses the Intent built in onClick, now aimed at the user info screen.
			intent.setClass(activity, com.meldarex.meijia.activity.user.UserInfoActivity.class);
			activity.startActivity(intent);
		}
	}
}
