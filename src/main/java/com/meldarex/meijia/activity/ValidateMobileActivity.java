/*
 * Verifies a phone number by SMS code and logs the user in. onCreate reads the number, name,
 * avatar, type and openId from the Intent and immediately asks the server to send a code, which
 * starts a per-second countdown on the send button. Submitting posts the code with the other
 * Intent values to validateMobile. On status 200, ValidateCallback stores the returned user, marks
 * the session logged in and finishes with RESULT_OK. The nested helpers read and write the
 * activity's fields handler, codeButton, countdown, isCountingDown and validateButton.
 */
package com.meldarex.meijia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.helper.SmsContentObserver;
import com.meldarex.meijia.utils.InputUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.ClearEditText;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.UserBean;

/**
 * @Description: 验证手机
 */
public class ValidateMobileActivity extends BaseActivity implements View.OnClickListener, CustomHeadLayout.OnHeadClickListener {

	/** 传递openId的key */
	public static final String KEY_OPEN_ID = "key_openId";
	
	/**
	 * Intent key for the phone number that receives the code and is later sent with it to
	 * validateMobile.
	 */
	public static final String KEY_MOBILE = "key_mobile";
	
	/**
	 * Intent key for a type value that is only forwarded to validateMobile.
	 */
	public static final String KEY_TYPE = "key_type";
	
	private String avatar;
	private String type;
	
	private Runnable countdownTask;
	/**
	 * Set true by CountdownRunnable while a countdown is running, so requestCode does not post a
	 * second tick chain onto handler.
	 */
	boolean isCountingDown;

	private TextWatcher codeWatcher = new CodeTextWatcher(this);
	private SmsContentObserver smsObserver;

	/** 延时执行工具 */
	Handler handler;

	TextView codeButton;
	/**
	 * Seconds left before the code can be resent; CountdownRunnable decrements it each tick and
	 * resets it to 60 when it reaches 0.
	 */
	int countdown = 60;
	private String mobile;
	private TextView mobileText;
	private ClearEditText codeEdit;
	private String name;
	private String openId = "";
	View validateButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_validate_mobile);
		Intent intent = getIntent();
		openId = intent.getStringExtra(KEY_OPEN_ID);
		mobile = intent.getStringExtra(KEY_MOBILE);
		// Name and avatar use literal keys rather than constants; callers must put them under
		// exactly these strings.
		name = intent.getStringExtra("key_name");
		avatar = intent.getStringExtra("key_avatar");
		type = intent.getStringExtra(KEY_TYPE);
		initViews();
		// Order matters: requestCode writes mobileText and codeButton, set up by initViews, and
		// posts countdownTask on handler, created by initHandler.
		initHandler();
		requestCode(mobile);
	}

	private void initHandler() {
		handler = new Handler();
		countdownTask = new CountdownRunnable(this);
	}
	
	private void initViews() {
		CustomHeadLayout topLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		topLayout.setTitle("验证手机", false);
		topLayout.setButtonsVisible(true, false, false, false, false);
		topLayout.setOnHeadClickListener(this);

		codeEdit = (ClearEditText) findViewById(R.id.et_code);
		codeEdit.addTextChangedListener(codeWatcher);
		codeButton = (TextView) findViewById(R.id.btn_code);
		validateButton = findViewById(R.id.btn_validate);
		validateButton.setOnClickListener(this);
		codeButton.setOnClickListener(this);
		mobileText = (TextView) findViewById(R.id.tv_mobile);

		// 获取短信观察者 (监听短信数据的变化)
		smsObserver = new SmsContentObserver(new Handler(), this, codeEdit);
		// Observes the SMS provider so an incoming code can be filled into codeEdit by
		// SmsContentObserver; it is unregistered in onDestroy.
		Uri uri = Uri.parse("content://sms/");
		// 注册短信观察者
		this.getContentResolver().registerContentObserver(uri, true, smsObserver);
	}

	@Override
	public void onHeadLeftClick(int requestCode) {
		switch (requestCode) {
		case 0:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		InputUtil.hideSoftInput(context, codeEdit);
		switch (v.getId()) {
		case R.id.btn_code:
			requestCode(mobile);
			break;

		case R.id.btn_validate:
			submitCode();
			break;
			
		default:
			break;
		}
	}

	private void submitCode() {
		String code = codeEdit.getText().toString();
		// An empty code only shows a toast and sends nothing.
		if (StringUtils.isEmpty(code)) {
			BdToastUtil.show("验证码不能为空");
		}else {
			// The dialog shown here is dismissed in both ValidateCallback paths.
			ProgressDialogUtil.show(this);
			apiService.validateMobile(mobile, code,type,avatar,name, openId,new	 ValidateCallback(this));
		}
	}

	private void requestCode(String mobile) {
		InputUtil.hideSoftInput(context, codeEdit);
		// isCountingDown only becomes true when the first tick runs 10 ms later; while a countdown
		// is running, a resend does not restart it.
		if (!isCountingDown) {
			handler.postDelayed(countdownTask, 10);
		}
		mobileText.setText(this.mobile);
		// The button stays disabled until the countdown ends or SendCodeCallback re-enables it
		// after an error.
		codeButton.setEnabled(false);
		apiService.sendVerifyCode(mobile, new SendCodeCallback(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(smsObserver);
	}

    /** 填写验证码后才能验证 */

    static class CodeTextWatcher implements TextWatcher {
        private final ValidateMobileActivity activity;

        CodeTextWatcher(ValidateMobileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            // Any character, even a space, enables validation; there is no trimming here.
            activity.validateButton.setEnabled(s.length() > 0);
        }
    }

    /**
     * 验证码重发倒计时，每秒刷新按钮文字，结束后按钮可重新点击
     */
    static class CountdownRunnable implements Runnable {
        private final ValidateMobileActivity activity;

        CountdownRunnable(ValidateMobileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.isCountingDown = true;
            // Trace from 60: the first tick shows "59秒后重发" and reposts every 1000 ms; the tick
            // that reaches 0 clears the flag, restores 60 and re-enables the button with "重新获取".
            activity.countdown--;
            if (activity.countdown > 0) {
                activity.codeButton.setEnabled(false);
                activity.codeButton.setText(activity.countdown + "秒后重发");
                activity.handler.postDelayed(this, 1000);
            } else {
                activity.isCountingDown = false;
                activity.countdown = 60;
                activity.codeButton.setEnabled(true);
                activity.codeButton.setText("重新获取");
            }
        }
    }


    /**
     * 发送验证码的结果：发送失败时按钮恢复可用并提示原因
     */
    static class SendCodeCallback extends TextHttpResponseHandler {
        private final ValidateMobileActivity activity;

        SendCodeCallback(ValidateMobileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            JSONObject json = JSON.parseObject(responseString);
            String code = json == null ? null : json.getString("code");
            // Codes "0" and "-101" are not treated as errors and leave the button to the
            // countdown; any other code re-enables it and shows msg, while a body that parses to
            // null or lacks code is ignored.
            if (code != null && !"0".equals(code) && !"-101".equals(code)) {
                activity.codeButton.setEnabled(true);
                BdToastUtil.show(json.getString("msg"));
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // A network or HTTP failure re-enables the button so the user can retry, with a fixed
            // resource message.
            activity.codeButton.setEnabled(true);
            BdToastUtil.showResource(R.string.tip_requestSendSMSFail);
        }
    }

    /**
     * 验证手机号的结果：成功时保存登录用户，返回 RESULT_OK 并关闭本页；失败时提示服务器的信息
     */
    static class ValidateCallback extends TextHttpResponseHandler {
        private final ValidateMobileActivity activity;

        ValidateCallback(ValidateMobileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            ProgressDialogUtil.dismiss();
            JSONObject json = JSON.parseObject(responseString);
            // Success needs status 200; a missing data object still logs in, only without saving a
            // UserBean.
            if (json != null && json.getIntValue("status") == 200) {
                JSONObject data = json.getJSONObject("data");
                if (data != null) {
                    SharedPreferMgr.getInstance().setUserBeanInfo(data.toJavaObject(UserBean.class));
                }
                SharedPreferMgr.getInstance().setIsLogin(true);
                activity.setResult(RESULT_OK);
                activity.finish();
            } else if (json != null) {
                // Non-200 statuses show the server's message; a body that parses to null only
                // dismisses the dialog.
                BdToastUtil.show(json.getString("message"));
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            ProgressDialogUtil.dismiss();
            BdToastUtil.show("网络异常");
        }
    }
}
