/*
 * Lets a signed-in member fill in nickname, city and community before going home. Each row opens
 * an editor or picker screen for a result, and onActivityResult writes the returned value into
 * that row's text view. A shared text watcher makes the confirm button clickable only while all
 * three views hold non-blank text. submitProfile sends the nickname, a parsed city id and the
 * stored member's address through apiService and goes home on a 200 status; the back key and both
 * head buttons also go home.
 */
package com.meldarex.meijia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.user.MarkMapActivity;
import com.meldarex.meijia.bean.BeanMember;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.bean.XBeanMember;
import com.meldarex.meijia.util.ActivityNavigator;
import com.meldarex.meijia.util.DataLoader;
import com.meldarex.meijia.util.LoadListener;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.CustomHeadLayout.OnHeadClickListener;

/**
 * 填写资料
 * 
 */
public class FillFormActivity extends BaseActivity implements OnClickListener,OnHeadClickListener {

	/**
	 * Request codes let onActivityResult tell which of the three screens is returning.
	 */
	private static final int REQUEST_NAME = 5;		// 昵称
	private static final int REQUEST_CITY = 6;		// 城市
	private static final int REQUEST_COMMUNITY = 7;	// 小区
	
	TextView nameTextView;		// 昵称
	TextView cityTextView;		// 城市
	TextView communityTextView;	// 小区
	Button confirmButton;		// 确认
	
	/**
	 * Set only when the city screen returns RESULT_OK; if the user keeps the prefilled city it
	 * stays null and submitProfile sends a null city id.
	 */
	private String cityId = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fillform);
		initViews();
	}
	private void loadData(){
		DataLoader loader = new DataLoader(this);
		loader.load();
		loader.setLoadListener(new LoadListener() {
			
			@Override
			public void onScucess(String s) {
				
			}
			
			@Override
			public void onReconnect() {
				
			}
			
			@Override
			public void onFaild() {
				
			}
		});
	}
	
	/**
	 * 提交表单信息
	 */
	final void submitForm(int city_id){
		
		apiService.updateMember(null, nameTextView.getText().toString(), Integer.valueOf(city_id), null, null, null, new ApiCallback<XBeanMember>() {

			@Override
			public void onSuccess(XBeanMember container) {
				
				ActivityNavigator.goHome(context);
			}
			
			@Override
			public void onRespstatusError(XBeanMember container) {
				
			}
			
			@Override
			public void onFailure(Exception error) {
				
			}
		});
	}
	
	private void initViews() {
		
		CustomHeadLayout headTitleLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		headTitleLayout.setTitle("填写资料", false);
		headTitleLayout.setRightText("跳过此步");
		headTitleLayout.showRightText();
		headTitleLayout.showButtons(true, false, false, true, false);
		headTitleLayout.setOnHeadClickListener(this);
		
		nameTextView = (TextView) findViewById(R.id.tv_name);
		cityTextView = (TextView) findViewById(R.id.tv_city);
		communityTextView = (TextView) findViewById(R.id.tv_circle);
		
		confirmButton = (Button) findViewById(R.id.btn_sure);
		confirmButton.setClickable(false);
		
		nameTextView.addTextChangedListener(textWatcher);
		cityTextView.addTextChangedListener(textWatcher);
		communityTextView.addTextChangedListener(textWatcher);
		
		findViewById(R.id.view_name).setOnClickListener(this);
		findViewById(R.id.view_city).setOnClickListener(this);
		findViewById(R.id.view_circle).setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		
		// Prefills from the stored member; each setText fires the watcher, so confirm becomes
		// clickable at once when all three stored values are non-blank.
		BeanMember beanMember = userManager.getMember();
		XBeanMember xBeanMember = XBeanHelper.getInstance().getXBeanMember(beanMember);
		nameTextView.setText(xBeanMember.getNickname());
		cityTextView.setText(xBeanMember.getCity_name());
		communityTextView.setText(xBeanMember.getAddress());
		
	}

	@Override
	public void onHeadClick(int id) {
		
		switch(id){
		
		case 0:
			ActivityNavigator.goHome(context);
			break;
			
		// Head button 3 reports RESULT_OK before going home, while button 0 goes home without
		// setting a result.
		case 3:
			setResult(RESULT_OK);
			ActivityNavigator.goHome(context);
			break;
			
		}
	}

	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent();
		
		switch (v.getId()) {
		
		case R.id.view_name:
			intent.setClass(this, TextEnterActivity.class);
			intent.putExtra("title", "昵称");
			// The editor is seeded with the current nickname and given a length of 10; type 1 and
			// the hint are passed through as they are.
			intent.putExtra("value", nameTextView.getText().toString().trim());
			intent.putExtra("type", 1);
			intent.putExtra("length", 10);
			intent.putExtra("hint", "建议使用真实姓名");
			startActivityForResult(intent, REQUEST_NAME);
			break;
			
		case R.id.view_city:
			intent.setClass(this, SiteActivity.class);
			intent.putExtra("SHOW_ALL", false);
			startActivityForResult(intent, REQUEST_CITY);
			break;
			
		case R.id.view_circle:
			String city = cityTextView.getText().toString();
			// The community picker is driven by the city name, so a blank city row blocks it with
			// a prompt instead of opening it.
			if (StringUtils.isEmpty(city)) {
				BdToastUtil.show("请先选择所在城市");
				return;
			}
			intent.setClass(this, MarkMapActivity.class);
			intent.putExtra("community", communityTextView.getText().toString());
			intent.putExtra("city_name", city);
			startActivityForResult(intent, REQUEST_COMMUNITY);
			break;
		case R.id.btn_sure:
			submitProfile();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	
		super.onActivityResult(requestCode, resultCode, data);
		
		// Handled before and apart from resultCode: the address is re-read from the stored member
		// rather than from data, so the row is refreshed even when the picker returns without
		// RESULT_OK.
		if (requestCode == REQUEST_COMMUNITY) {
			
			
			BeanMember beanMember = userManager.getMember();
			XBeanMember xBeanMember = XBeanHelper.getInstance().getXBeanMember(beanMember);
			communityTextView.setText(xBeanMember.getAddress());
		}
		
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_NAME :
				String name = data.getStringExtra("value");
				nameTextView.setText(name);
				break;
			case REQUEST_CITY :
				Bundle bundle = data.getExtras();
				// The cast needs the cityID extra to be a String; the city name is only displayed,
				// while the id is kept for submitProfile.
				cityId = (String) bundle.get("cityID");
				String cityName = data.getStringExtra("cityName");
				cityTextView.setText(cityName);
				break;
			}
		}
	}
	
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			// All three rows are re-read on every change, since any one of them emptying must
			// disable confirm.
			String name = nameTextView.getText().toString().trim();
			String city = cityTextView.getText().toString().trim();
			String community = communityTextView.getText().toString().trim();
			if (StringUtils.isEmpty(name) || StringUtils.isEmpty(city) ||
					StringUtils.isEmpty(community)) {
				confirmButton.setClickable(false);
			} else {
				confirmButton.setClickable(true);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
	@Override
	public void onBackPressed() {
		
		// Home is started before super.onBackPressed finishes this screen, so back leads to the
		// same place as the head buttons.
		ActivityNavigator.goHome(context);
		super.onBackPressed();
	}
	
	private void submitProfile() {
		
		ProgressDialogUtil.show(this);
		
		String name = nameTextView.getText().toString();
		// A blank nickname row falls back to the stored member's nickname.
		if (StringUtils.isEmpty(name)) {
			name = userManager.getMember().getNickname();
		}
		Integer city_id = null;
		if (!StringUtils.isEmpty(cityId)) {
			// If toInteger throws NumberFormatException the id is dropped and city_id stays null,
			// so the other fields are still submitted.
			try {
				city_id = StringUtils.toInteger(cityId);
			} catch (NumberFormatException e) {
				
			}
		}
		// The address sent is the stored member's, not the community row's text; the progress
		// dialog shown above is dismissed in each of the three callbacks.
		apiService.updateMember(null, name, city_id, userManager.getMember().getAddress(), null, null, new ApiCallback<XBeanMember>() {

			@Override
			public void onSuccess(XBeanMember xBeanMember) {
				
				ProgressDialogUtil.dismiss();
				 
				// Only status 200 counts as success; any other status shows the server's error
				// text and keeps the form open.
				if (xBeanMember.getStatus() == 200) {
					
					setResult(RESULT_OK);
					ActivityNavigator.goHome(context);
				} else {
					
					BdToastUtil.show(xBeanMember.getError());
				}
			}

			@Override
			public void onFailure(Exception error) {
				
				ProgressDialogUtil.dismiss();
				BdToastUtil.show(T_MSg);
			}

			@Override
			public void onRespstatusError(XBeanMember container) {
				
				ProgressDialogUtil.dismiss();
				BdToastUtil.show(container.getError());
			}
		});
	}
}
