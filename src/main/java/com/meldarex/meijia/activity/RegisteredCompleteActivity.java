/*
 * Second sign-up step, with the form built in code. It sends a verification code to the phone from
 * the extra as soon as it opens and submits phone, password and code to register. Results come
 * back through two static callback classes that hold the activity. CodeCallback starts the
 * countdown that CountdownTask runs on countdownHandler, and RegisterCallback closes the page with
 * RESULT_OK on status 200. countdownSeconds and codeButton are shared state that these nested
 * classes change directly, and onDestroy removes any pending tick.
 */
package com.meldarex.meijia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.data.BaseCallback;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.StringUtils;

/**
 * 注册第二步(2/2)：给上一步填写的手机号(extra phoneKey)发送验证码，填写验证码和密码后完成注册；
 * 注册成功时返回 RESULT_OK
 */
public class RegisteredCompleteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the caller passes the phone number.
     */
    public static final String phoneKey = "phone";

    String phone;
    EditText codeEdit;
    EditText passwordEdit;
    Button codeButton;
    private Button submitButton;

    /**
     * Created during field setup on the main thread, so the countdown ticks run on the main thread
     * and may touch the button.
     */
    Handler countdownHandler = new Handler();
    Runnable countdownTask = new CountdownTask(this);
    /**
     * Remaining seconds. The first tick decrements before showing, so the button starts at 59; the
     * value is reset to 60 when the countdown ends.
     */
    int countdownSeconds = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("注册 2/2");
        phone = getIntent().getStringExtra(phoneKey);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);

        TextView phoneText = new TextView(this);
        phoneText.setText("验证码将发送到 " + phone);
        content.addView(phoneText);

        codeEdit = new EditText(this);
        codeEdit.setHint("请输入验证码");
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        content.addView(codeEdit);

        codeButton = new Button(this);
        codeButton.setText("获取验证码");
        codeButton.setOnClickListener(this);
        content.addView(codeButton);

        passwordEdit = new EditText(this);
        passwordEdit.setHint("请设置密码");
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        content.addView(passwordEdit);

        submitButton = new Button(this);
        submitButton.setText("完成注册");
        submitButton.setOnClickListener(this);
        content.addView(submitButton);

        setContentView(content);
        // Called after codeButton exists, because requestCode disables it right away.
        requestCode();
    }

    @Override
    public void onClick(View v) {
        if (v == codeButton) {
            requestCode();
        } else if (v == submitButton) {
            // Both inputs are trimmed, so spaces around the password are dropped before the empty
            // check and the request.
            String code = codeEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString().trim();
            if (StringUtils.isEmpty(code)) {
                BdToastUtil.show("请输入验证码");
            } else if (StringUtils.isEmpty(password)) {
                BdToastUtil.show("请输入密码");
            } else {
                // Both RegisterCallback paths dismiss this progress dialog.
                DialogUtils.showProgress(this);
                ApiClient.getInstance().register(phone, password, code, null, new RegisterCallback(this));
            }
        }
    }

    private void requestCode() {
        // Disabled before sending so repeated taps cannot send again while waiting. CodeCallback
        // re-enables it on error, and the countdown re-enables it at the end.
        codeButton.setEnabled(false);
        ApiClient.getInstance().requestValidateCode(phone, new CodeCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending tick so it does not fire after the page is destroyed.
        countdownHandler.removeCallbacks(countdownTask);
    }

    /**
     * 验证码倒计时：每秒更新一次按钮文字，结束后可重新获取
     */
    static class CountdownTask implements Runnable {
        private final RegisteredCompleteActivity activity;

        CountdownTask(RegisteredCompleteActivity activity) {
            this.activity = activity;
        }

        /**
         * Each tick decrements first, then either schedules the next one 1000 ms later or ends.
         * Trace: the first tick runs at once and shows 59, and the tick near 58 s shows 1. The
         * next tick drops the count to 0, resets it and enables the button, about 59 s after the
         * code was sent.
         */
        @Override
        public void run() {
            activity.countdownSeconds--;
            if (activity.countdownSeconds > 0) {
                activity.codeButton.setEnabled(false);
                activity.codeButton.setText(activity.countdownSeconds + "秒后重发");
                activity.countdownHandler.postDelayed(this, 1000);
            } else {
                // Reset so the next countdown again starts from 60.
                activity.countdownSeconds = 60;
                activity.codeButton.setEnabled(true);
                activity.codeButton.setText("重新获取");
            }
        }
    }

    /**
     * 发送验证码的结果：发送成功(code 为 0 或 -101)时开始倒计时，否则按钮恢复可用并提示原因
     */
    static class CodeCallback extends BaseCallback<String> {
        private final RegisteredCompleteActivity activity;

        CodeCallback(RegisteredCompleteActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String response) {
            // A null parse result leaves code null. The else branch then re-enables the button
            // without any toast.
            JSONObject json = JSON.parseObject(response);
            String code = json == null ? null : json.getString("code");
            // This reply uses the keys code and msg, not status and message. getString returns a
            // numeric code as text, so 0 and "0" both match.
            if ("0".equals(code) || "-101".equals(code)) {
                // post, not postDelayed, so the first tick updates the button immediately.
                activity.countdownHandler.post(activity.countdownTask);
            } else {
                activity.codeButton.setEnabled(true);
                if (json != null) {
                    BdToastUtil.show(json.getString("msg"));
                }
            }
        }

        @Override
        public void onFailure(String message) {
            // Re-enabled before the base handling so the user can retry.
            activity.codeButton.setEnabled(true);
            super.onFailure(message);
        }
    }

    /**
     * 注册结果：成功时返回 RESULT_OK 并关闭本页，失败时提示服务器的信息
     */
    static class RegisterCallback extends BaseCallback<String> {
        private final RegisteredCompleteActivity activity;

        RegisterCallback(RegisteredCompleteActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String response) {
            // Dismissed first, so the dialog closes whichever branch follows.
            DialogUtils.dismissProgress();
            JSONObject json = JSON.parseObject(response);
            // getIntValue yields 0 when status is missing, which counts as failure.
            if (json != null && json.getIntValue("status") == 200) {
                BdToastUtil.show("注册成功");
                // The result is set before finish so the calling screen receives RESULT_OK.
                activity.setResult(RESULT_OK);
                activity.finish();
            } else if (json != null) {
                BdToastUtil.show(json.getString("message"));
            }
        }

        @Override
        public void onFailure(String message) {
            DialogUtils.dismissProgress();
            super.onFailure(message);
        }
    }
}
