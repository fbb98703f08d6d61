/*
 * Binds a WeChat sign-in to a phone number: the name, avatar and openId extras from the caller are
 * sent with the phone and an SMS code to apiService.bindMobile. The code button requests a code
 * and starts a countdown on itself, driven by handler and countdownRunnable, which initTimer must
 * create before any click. A 200 reply saves the member, clears the first-login flag and returns
 * RESULT_OK.
 */
package com.meldarex.meijia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.meldarex.meijia.R;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.bean.XBeanMember;
import com.meldarex.meijia.newbean.NBeanMember;
import com.meldarex.meijia.utils.InputUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.ClearEditText;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.CustomHeadLayout.OnHeadClickListener;

/**
 * 微信登录时，绑定手机
 * 
 */
public class RegisteredWeiXinActivity extends BaseActivity implements OnClickListener,OnHeadClickListener {

	public static final String KEY_NAME = "key_name";
	public static final String KEY_AVATAR = "key_avatar";
	public static final String KEY_OPEN_ID = "key_openId";
	
	private ClearEditText phoneEditText;
	private ClearEditText codeEditText;
	Button codeButton;
	
	private Handler handler;
	/**
	 * Seconds left on the code button; reset to 60 whenever the countdown ends.
	 */
	int countdown = 60;
	/**
	 * True while the runnable is rescheduling itself, so a second send does not start a parallel
	 * countdown.
	 */
	boolean countingDown;
	private Runnable countdownRunnable;
	
	private String name = "";
	private String avatar = "";
	private String openId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registered_wx);
		
		Intent intent = getIntent();
		name = intent.getStringExtra(KEY_NAME);
		avatar = intent.getStringExtra(KEY_AVATAR);
		openId = intent.getStringExtra(KEY_OPEN_ID);
		
		initViews();
		initTimer();
	}
	
	private void initTimer() {
		handler = new Handler();
		countdownRunnable = new Runnable() {
			
			@Override
			public void run() {
				
				// Each run decrements before showing, so the first tick, 10 ms after sending,
				// shows 59秒, then one tick follows per second. When the count reaches 0 the button
				// reads 重新发送, is re-enabled, and the runnable stops posting itself.
				countdown--;
				if (countdown <= 0) {
					countingDown = false;
					countdown = 60;
					codeButton.setText("重新发送");
					codeButton.setEnabled(true);
					return;
				}
				countingDown = true;
				if(countdown==60){
					codeButton.setText("验证码已发送");
				}else{
					codeButton.setText(countdown+"秒");
				}
				handler.postDelayed(this, 1000);
			}
		};
	}
	private void initViews() {
		
		CustomHeadLayout headTitleLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		headTitleLayout.setTitle("绑定手机", false);
		headTitleLayout.showButtons(true, false, false, false, false);
		headTitleLayout.setOnHeadClickListener(this);
		
		phoneEditText = (ClearEditText) findViewById(R.id.et_phone);
		codeEditText = (ClearEditText) findViewById(R.id.et_code);
		codeButton = (Button) findViewById(R.id.btn_code);
		findViewById(R.id.btn_login).setOnClickListener(this);
		codeButton.setOnClickListener(this);
	}

	@Override
	public void onHeadClick(int id) {
		
		switch(id){
		case 0:
			finish();
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		
		// The keyboard is hidden on either button.
		InputUtil.hideSoftInput(context, codeEditText);
		switch (v.getId()) {

		case R.id.btn_login: // 绑定
			submitBind();
			break;
			
		case R.id.btn_code: // 发送验证码
			String phone = phoneEditText.getText().toString();
			// Only emptiness is checked before asking for a code.
			if (StringUtils.isEmpty(phone)) {
				BdToastUtil.show("请输入手机号码");
				return;
			}
			sendVerifyCode(phone);
			break;
		}
	}
	
	/**
	 * 提交绑定
	 */
	private void submitBind(){
		
		String phone = phoneEditText.getText().toString();
		String code = codeEditText.getText().toString();
		
		if (StringUtils.isEmpty(phone)) {
			BdToastUtil.show("请输入手机号码");
			return;
		}
		if (StringUtils.isEmpty(code)) {
			BdToastUtil.show("验证码不能为空");
			return;
		}
		ProgressDialogUtil.show(RegisteredWeiXinActivity.this);
		
		// "WeChat" is the login type sent along with the caller's avatar, name and openId.
		apiService.bindMobile(phone, code, "WeChat", avatar, name, openId, new ApiCallback<XBeanMember>() {

			@Override
			public void onSuccess(XBeanMember beanMember) {
				
				ProgressDialogUtil.dismiss();
				// Any non-200 status, network failure or status error shows the same 验证失败 message.
				if(beanMember.getStatus()==200) {
					
					// The reply is converted to NBeanMember because that is the type passed to
					// userManager.saveMember.
					NBeanMember member = (NBeanMember) XBeanHelper.getInstance().convert(beanMember, NBeanMember.class);
					userManager.saveMember(member);
					
					userManager.setFirstLogin(false);
					
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					finish();
				} else {
					BdToastUtil.show("验证失败");
				}
			}

			@Override
			public void onFailure(Exception error) {
				
				ProgressDialogUtil.dismiss();
				BdToastUtil.show("验证失败");
			}

			@Override
			public void onRespstatusError(XBeanMember container) {
				
				ProgressDialogUtil.dismiss();
				BdToastUtil.show("验证失败");
			}
		});
	}
	
	/**
	 * 发送验证码
	 * @param phone                     手机号
	 */
	private void sendVerifyCode(String phone) {
		
		InputUtil.hideSoftInput(context, codeEditText);
		// The countdown starts only if none is running, but the button is disabled in every case;
		// the request callbacks are empty, so the button comes back only when the countdown ends.
		if (!countingDown) {
			handler.postDelayed(countdownRunnable, 10L);
		}
		codeButton.setEnabled(false);
		apiService.requestVerifyCode(phone, new M17Callback() {
			
			@Override
			public void onSuccess(M17Container arg0) {
			}
			
			@Override
			public void onRespstatusError(M17Container arg0) {
				
			}
			
			@Override
			public void onFailure(Exception arg0) {
			
			}
		});
	}
}
