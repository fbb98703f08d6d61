/*
 * Takes a mobile number to bind, prefilled from the SIM's line number when the device reports one,
 * checks it, and hands it to ValidateMobileActivity along with the openId, name, avatar and type
 * extras this screen was started with. A success result from that screen is passed back up by
 * finishing with RESULT_OK. The text watcher toggles whether the next button is clickable as the
 * field empties or fills.
 */
package com.meldarex.meijia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.meldarex.meijia.R;
import com.meldarex.meijia.utils.InputUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.widget.ClearEditText;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.CustomHeadLayout.OnHeadClickListener;

/**
 *  绑定手机号
 *
 */
public class BindMobileNumberActivity extends BaseActivity implements OnClickListener, OnHeadClickListener {

	public static final String KEY_NAME = "key_name";
	public static final String KEY_AVATAR = "key_avatar";
	public static final String KEY_OPEN_ID = "key_openId";
	
	private String name;
	private String avatar;
	private String openId = "";
	
	private ClearEditText phoneEditText;
	Button nextButton;
	
	private String type;
	private String linePhoneNumber;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_mobile);

		Intent intent = getIntent();
		openId = intent.getStringExtra(KEY_OPEN_ID);
		name = intent.getStringExtra(KEY_NAME);
		avatar = intent.getStringExtra(KEY_AVATAR);
		// The type extra has no constant here; its key has to match the one submitPhone forwards.
		type = intent.getStringExtra("key_type");
		
		TelephonyManager telephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);        
		// getLine1Number can give null or an empty string, and initViews checks for both; it is
		// read before initViews runs because initViews uses it.
		linePhoneNumber = telephonyManager.getLine1Number();
		initViews();
	}
	
	private void initViews() {

		CustomHeadLayout headTitleLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		headTitleLayout.setTitle("绑定手机", false);
		headTitleLayout.showButtons(true, false, false, false, false);
		headTitleLayout.setOnHeadClickListener(this);
		
		phoneEditText = (ClearEditText) findViewById(R.id.et_phone);
		nextButton = (Button) findViewById(R.id.btn_to_next);
		
		// The watcher is attached before the prefill below, so setting the SIM number fires
		// onTextChanged and marks the button clickable.
		phoneEditText.addTextChangedListener(textWatcher);
		if (linePhoneNumber != null && !linePhoneNumber.equals("")) {
			phoneEditText.setText(linePhoneNumber);
		}
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onHeadClick(int id) {

		switch (id) {
		case 0:
			finish();
			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_to_next:
			submitPhone();
			break;
		}
	}

	//校验手机号并进入验证页面
	private void submitPhone() {

		String mobile = phoneEditText.getText().toString();
		
		// Checks run from cheapest to strictest: empty, then shorter than 11 characters, then the
		// RequestParamsFactory format check.
		if (StringUtils.isEmpty(mobile)) {
			BdToastUtil.show("请输入手机号码");
			return;
		}
		
		// Eleven characters is the floor: a ten-character entry stops here, while anything of
		// length 11 or more still has to pass isMobile.
		if (mobile.length() < 11) {
			BdToastUtil.show("请输入正确的手机号码");
			return;
		}
		
		if (!RequestParamsFactory.getInstance().isMobile(mobile)) {
			BdToastUtil.show("对不起，您输入的手机号码不合法");
			return;
		}
		
		InputUtil.hideSoftInput(context, phoneEditText);
		Intent intent = new Intent(BindMobileNumberActivity.this, ValidateMobileActivity.class);
		intent.putExtra("key_mobile", mobile);
		intent.putExtra("key_openId", openId);
		intent.putExtra("key_name", name);
		intent.putExtra("key_avatar", avatar);
		intent.putExtra("key_type", type);
		// onActivityResult does not check request code 0, so any RESULT_OK coming back closes this
		// screen.
		startActivityForResult(intent, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == RESULT_OK) {
			// -1 is the value of RESULT_OK, so the caller sees the same success this screen
			// received.
			setResult(-1);
			finish();
		}
	}
	
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Reads the field itself rather than s and trims it, so a field holding only spaces
			// leaves the button unclickable.
			String content = phoneEditText.getText().toString().trim();
			if (content.equals("") || content == null)
				nextButton.setClickable(false);
			else
				nextButton.setClickable(true);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	
}
