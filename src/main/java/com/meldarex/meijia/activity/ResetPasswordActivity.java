/*
 * Resets the account password for the mobile number passed in the intent, using an SMS code. On
 * open it shows any message passed under REG_KEY, then sends a code at once and starts a resend
 * countdown. A content observer on the SMS provider is given the code field. Two text watchers
 * enable submit only while both the code and password fields hold text. A successful reset
 * registers the push ID, returns RESULT_OK and closes the page. The countdown fields are shared by
 * requestSmsCode and CountdownRunnable and run on the one handler made in initCountdown.
 */
package com.meldarex.meijia.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.meldarex.meijia.R;
import com.meldarex.meijia.helper.SmsContentObserver;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.ClearEditText;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener, CustomHeadLayout.HeadLayoutListener {
    public static final String KEY_MOBILE = "key_mobile";
    public static final String KEY_OPEN_ID = "key_openId";
    /** 同 KEY_MOBILE(注册页发现号码已注册时用) */
    public static final String phoneKey = KEY_MOBILE;
    /** 进入本页时要提示的文字 */
    public static final String REG_KEY = "reg_key";
    /** 来源标记 */
    public static final String legal = "legal";
    /**
     * Posted on handler by requestSmsCode; it re-posts itself every second until the countdown
     * ends.
     */
    private Runnable countdownRunnable;
    Handler handler;
    /**
     * True while a countdown is in progress, so a new code request does not start a second
     * countdown alongside it. CountdownRunnable sets it, not requestSmsCode.
     */
    boolean counting;
    /**
     * Seconds left before a resend is allowed. It is decremented before it is shown, so the first
     * label reads 59. It is set back to 60 when a countdown ends.
     */
    int countdown = 60;

    ClearEditText codeEdit;
    TextView codeButton;

    String mobile;
    EditText passwordEdit;
    Button submitButton;

    private TextView mobileText;

    /**
     * Both watchers run the same check, so editing either field re-evaluates whether submit is
     * enabled.
     */
    private TextWatcher codeWatcher = new CodeTextWatcher(this);
    private TextWatcher passwordWatcher = new PasswordTextWatcher(this);
    /**
     * Kept as a field so onDestroy can unregister the same instance registered in initViews.
     */
    private SmsContentObserver smsObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // The number is read only here. Both code requests and the reset use this value.
        mobile = getIntent().getStringExtra(KEY_MOBILE);
        if (getIntent().getStringExtra(REG_KEY) != null) {
            BdToastUtil.show(getIntent().getStringExtra(REG_KEY));
        }
        // initViews and initCountdown must run first, because requestSmsCode uses mobileText,
        // codeButton and handler.
        initViews();
        initCountdown();
        requestSmsCode(mobile);
    }

    private void initCountdown() {
        handler = new Handler();
        countdownRunnable = new CountdownRunnable(this);
    }

    private void initViews() {

        CustomHeadLayout head = (CustomHeadLayout) findViewById(R.id.topLayout);
        head.setTitle("重置密码", false);
        head.setButtonsVisible(true, false, false, false, false);
        head.setOnHeadClickListener(this);

        passwordEdit = (EditText) findViewById(R.id.et_password);
        passwordEdit.addTextChangedListener(passwordWatcher);

        codeEdit = (ClearEditText) findViewById(R.id.et_code);
        codeEdit.addTextChangedListener(codeWatcher);
        codeButton = (TextView) findViewById(R.id.btn_code);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);

        mobileText = (TextView) findViewById(R.id.tv_mobile);

        //register SMS observer
        smsObserver = new SmsContentObserver(new Handler(), ResetPasswordActivity.this, codeEdit);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true,
                smsObserver);

    }

    @Override
    public void onHeadBackClick(int id) {
        switch (id) {
            case 0:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before either button's action, including a tap that only requests
        // a new code.
        NetworkUtils.hideKeyboard(mActivity, codeEdit);
        switch (v.getId()) {
            case R.id.btn_submit:
                // The password field is read twice and sent as both the password and its
                // confirmation, because the page has no separate confirm field.
                resetPassword(mobile, codeEdit.getText().toString(), passwordEdit.getText().toString(),
                        passwordEdit.getText().toString());
                break;
            case R.id.btn_code:
                requestSmsCode(mobile);
                break;
            default:
                break;

        }
    }

    /**
     * Called once from onCreate and again from the resend button. It disables the button before
     * the request is sent. SendCodeCallback re-enables it when sending fails.
     */
    private void requestSmsCode(String mobile) {
        NetworkUtils.hideKeyboard(mActivity, codeEdit);
        if (!counting) {
            // The 10 ms delay makes the first tick run almost at once. Later ticks are re-posted
            // by the runnable itself.
            handler.postDelayed(countdownRunnable, 10);
        }
        mobileText.setText(this.mobile);
        codeButton.setEnabled(false);
        mHttpApi.sendSmsCode(mobile, new SendCodeCallback(this));
    }

    private void resetPassword(String mobile, String code, String password, String rePassword) {

        // The progress dialog is shown before validation. Each failed check must therefore dismiss
        // it itself, and the request path leaves that to ResetPasswordCallback, which dismisses it
        // on success and on failure.
        DialogUtils.showProgress(mActivity);
        if (StringUtils.isEmpty(code)) {
            DialogUtils.dismissProgress();
            BdToastUtil.show("请输入验证码");
        } else if (StringUtils.isEmpty(password)) {
            DialogUtils.dismissProgress();
            BdToastUtil.show("请输入密码");
        } else {
            mHttpApi.resetPassword(mobile, password, rePassword, code, new ResetPasswordCallback(
                    this));
        }

    }

    /**
     * Called from ResetPasswordCallback after a successful reset. It stores the JPush registration
     * ID in mSp, then reads it back from mSp for the registration request.
     */
    final void bindPushId() {
        mSp.setPushId(
                JPushInterface.getRegistrationID(ResetPasswordActivity.this));

        mHttpApi.registerPushId(2, mSp.getPushId(), "Yes",
                new RegisterPushCallback(this));
    }


    /**
     * Without a network it shows a toast and returns before the progress dialog appears, so
     * nothing needs dismissing. Otherwise CheckCodeCallback dismisses the dialog.
     */
    final void checkCode(String mobile, final String code) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            BdToastUtil.show("无网络");
            return;
        }
        DialogUtils.showProgress(this);
        mHttpApi.checkSmsCode(mobile, code, new CheckCodeCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerContentObserver call in initViews.
        super.onDestroy();
        //注销短信监听者
        getContentResolver().unregisterContentObserver(smsObserver);
    }

    /** 验证码、密码都填写后才能提交 */

    static class CodeTextWatcher implements TextWatcher {
        private final ResetPasswordActivity activity;

        CodeTextWatcher(ResetPasswordActivity activity) {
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
            // Example: code "1234" with an empty password gives true && false, so submit stays
            // disabled until the password field gets a character.
            activity.submitButton.setEnabled(activity.codeEdit.getText().length() > 0 && activity.passwordEdit.getText().length() > 0);
        }
    }

    static class PasswordTextWatcher implements TextWatcher {
        private final ResetPasswordActivity activity;

        PasswordTextWatcher(ResetPasswordActivity activity) {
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
            activity.submitButton.setEnabled(activity.codeEdit.getText().length() > 0 && activity.passwordEdit.getText().length() > 0);
        }
    }

    /**
     * 验证码重发倒计时，每秒刷新按钮文字，结束后按钮可重新点击
     */
    static class CountdownRunnable implements Runnable {
        private final ResetPasswordActivity activity;

        CountdownRunnable(ResetPasswordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Setting counting here, not in requestSmsCode, means a request made before the first
            // tick still sees it as false.
            activity.counting = true;
            activity.countdown--;
            // When it reaches 0, the countdown field goes back to 60, counting is cleared and the
            // button reads 重新获取. From the first tick that takes 59 one-second steps.
            if (activity.countdown > 0) {
                activity.codeButton.setEnabled(false);
                activity.codeButton.setText(activity.countdown + "秒后重发");
                // Posts this same runnable again, which keeps the countdown going until it reaches
                // 0.
                activity.handler.postDelayed(this, 1000);
            } else {
                activity.counting = false;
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
        private final ResetPasswordActivity activity;

        SendCodeCallback(ResetPasswordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            JSONObject json = JSON.parseObject(responseString);
            // A null body or a missing code field leaves code null, and then nothing is shown.
            String code = json == null ? null : json.getString("code");
            // Codes 0 and -101 are both left alone: the button stays disabled and no message
            // appears. Any other code re-enables the button and shows the server's msg.
            if (code != null && !"0".equals(code) && !"-101".equals(code)) {
                activity.codeButton.setEnabled(true);
                BdToastUtil.show(json.getString("msg"));
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            activity.codeButton.setEnabled(true);
            BdToastUtil.showResource(R.string.tip_requestSendSMSFail);
        }
    }

    /**
     * 重置密码的结果：成功时注册推送ID，返回 RESULT_OK 并关闭本页；失败时提示服务器的信息
     */
    static class ResetPasswordCallback extends TextHttpResponseHandler {
        private final ResetPasswordActivity activity;

        ResetPasswordCallback(ResetPasswordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            DialogUtils.dismissProgress();
            JSONObject json = JSON.parseObject(responseString);
            // The status field is read with getIntValue, so a missing status counts as 0 and goes
            // to the error branch. A body that parses to null shows no message at all.
            if (json != null && json.getIntValue("status") == 200) {
                BdToastUtil.show("密码重置成功");
                // Push registration comes before finish. Its result is not awaited, and
                // RegisterPushCallback ignores it.
                activity.bindPushId();
                activity.setResult(RESULT_OK);
                activity.finish();
            } else if (json != null) {
                BdToastUtil.show(json.getString("message"));
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            DialogUtils.dismissProgress();
            BdToastUtil.show("网络异常");
        }
    }

    /** 推送ID注册的结果，不需要处理 */
    static class RegisterPushCallback extends TextHttpResponseHandler {
        private final ResetPasswordActivity activity;

        RegisterPushCallback(ResetPasswordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        }
    }

    /**
     * 校验验证码的结果：验证码不正确时提示服务器的信息
     */
    static class CheckCodeCallback extends TextHttpResponseHandler {
        private final ResetPasswordActivity activity;

        CheckCodeCallback(ResetPasswordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            DialogUtils.dismissProgress();
            JSONObject json = JSON.parseObject(responseString);
            // Only a non-200 status produces a message. A matching code gives no visible feedback
            // here beyond dismissing the progress dialog.
            if (json != null && json.getIntValue("status") != 200) {
                BdToastUtil.show(json.getString("message"));
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            DialogUtils.dismissProgress();
            BdToastUtil.show("网络异常");
        }
    }
}
