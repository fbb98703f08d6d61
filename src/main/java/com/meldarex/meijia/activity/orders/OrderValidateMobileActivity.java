/*
 * Lets the signed-in user confirm a contract with an SMS code. On creation it requests a code for
 * the user's stored mobile, and the validate button posts the typed code with the contract id to
 * the seal endpoint. The send request puts a timestamp-derived value in a form field. It also
 * joins that value to the mobile, RSA-encrypts the result and places it in a cookie on the shared
 * client's cookie store. Nested static classes handle the responses: a successful send starts a
 * one-second countdown that locks the resend button, and a successful seal shows a dialog whose
 * two buttons each close the page. The countdown works directly on the activity's counting,
 * countdownSeconds, handler and codeButton fields.
 */
package com.meldarex.meijia.activity.orders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.helper.SmsContentObserver;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.ClearEditText;
import com.meldarex.meijia.widget.CustomDialog;
import com.meldarex.meijia.widget.CustomHeadLayout;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;

import javax.crypto.Cipher;

import cz.msebera.android.httpclient.client.CookieStore;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;

/**
 * 验证手机号
 */
public class OrderValidateMobileActivity extends BaseActivity implements View.OnClickListener, CustomHeadLayout.HeadLayoutListener {
    /**
     * Intent extra key that start() writes and onCreate reads back; both sides must use this
     * constant or contractId arrives as null.
     */
    private static final String CONTRACT_ID_EXTRA = "EXTRA_Validate_CONTRACT_ID";

    public static final String KEY_MOBILE = "key_mobile";
    public static final String KEY_OPEN_ID = "key_openId";
    public static final String KEY_TYPE = "key_type";

    /**
     * Contract id taken from the launching intent; it is sent as contract_id on seal and passed on
     * to the success dialog.
     */
    private String contractId;
    private TextView mobileText;
    private ClearEditText codeInput;
    TextView codeButton;
    View validateButton;

    /**
     * True while the countdown is running; WheelItem checks it so a second successful send does
     * not post a second runnable, which would make the display tick twice per second.
     */
    boolean counting;
    /**
     * Seconds left before a resend is allowed. CountdownRunnable decrements before displaying, so
     * the first tick shows 59, and it resets the value to 60 when it reaches 0.
     */
    int countdownSeconds = 60;
    Handler handler;
    Runnable countdownTask;
    private SmsContentObserver helper;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_validate_mobile);
        //获取相关数据
        Intent intent = getIntent();
        contractId = intent.getStringExtra(CONTRACT_ID_EXTRA);
        initViews();
        initHandlers();
        // initViews and initHandlers must run first: sendSmsCode hides the keyboard via codeInput,
        // and its response handler posts countdownTask on handler.
        String mobile = mSp.getUser().getMobile();
        sendSmsCode(mobile);
    }

    /**
     * Launch helper; the contract id goes under CONTRACT_ID_EXTRA, the only extra onCreate reads.
     */
    public static void start(Context context, String contractId) {
        Intent intent = new Intent(context, OrderValidateMobileActivity.class);
        intent.putExtra(CONTRACT_ID_EXTRA, contractId);
        context.startActivity(intent);
    }

    private void initHandlers() {
        handler = new Handler();
        // The runnable holds the activity directly; onDestroy removes it from the handler queue so
        // no tick runs after the page is gone.
        countdownTask = new CountdownRunnable(this);
    }

    private void initViews() {
        //顶部布局
        CustomHeadLayout top = (CustomHeadLayout) findViewById(R.id.topLayout);
        top.setTitle("", false);
        top.setButtons(true, false, false, false, false);
        top.setHeadListener(this);
        codeInput = (ClearEditText) findViewById(R.id.et_code);
        codeInput.addTextChangedListener(textWatcher);
        codeButton = (TextView) findViewById(R.id.btn_code);
        validateButton = findViewById(R.id.btn_validate);
        validateButton.setClickable(false);
        //验证说明
        mobileText = (TextView) findViewById(R.id.tv_number);
        mobileText.setText(mSp.getUser().getMobile());
        validateButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Any non-empty text, including spaces only, makes validate clickable again; clearing the
        // field turns it off.
        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                validateButton.setClickable(true);
            } else {
                validateButton.setClickable(false);
            }
        }
    };


    @Override
    public void onHeadButtonClick(int id) {
        // Only header button id 0 is handled, and it just finishes the page; other ids are
        // ignored.
        switch (id) {
            case 0:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click before the view id is dispatched.
        NetworkUtils.hideKeyboard(mActivity, codeInput);
        switch (v.getId()) {
            case R.id.btn_code:
                // Resend uses the same stored mobile as onCreate; while the countdown runs the
                // button is disabled, so clicks cannot reach here.
                String mobile = mSp.getUser().getMobile();
                sendSmsCode(mobile);
                break;
            case R.id.btn_validate:
                submitCode();
                break;
        }
    }

    /**
     * Empty input only shows a toast. Otherwise it shows the loading dialog, which
     * HourChangeListener2.onFinish dismisses, and posts the contract id, the trimmed code and the
     * mobile to the seal endpoint.
     */
    private void submitCode() {
        String code = codeInput.getText().toString();
        if (StringUtils.isEmpty(code)) {
            BdToastUtil.showToast("验证码不能为空");
        } else {
            DialogUtils.showLoading(mActivity);
            RequestParams params = RequestParamsFactory.getInstance().createParams();
            params.put("contract_id", contractId);
            params.put("smsvcode", codeInput.getText().toString().trim());
            params.put("mobile", mSp.getUser().getMobile());
            ApiClient.client.post(ApiConfig.baseUrl + "/api/contracts/seal", params, new HourChangeListener2(this));
        }
    }

    //签约成功提示
    public void showSuccessDialog(final String contractId) {

        // Builds the success dialog from its own layout; touches outside do not close it, and each
        // button both dismisses it and finishes this activity.
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.sign_success_dialog, null);
        Button dialogCancel = (Button) view.findViewById(R.id.btn_dialogCancel);
        Button viewContract = (Button) view.findViewById(R.id.btn_view_contract);

        final CustomDialog dialog = new CustomDialog(this, R.style.MyDialog, view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        dialogCancel.setOnClickListener(new MinuteChangeListener(this, dialog));
        viewContract.setOnClickListener(new ViewContractListener(this, dialog, contractId));

        dialog.show();
    }

    private void sendSmsCode(String mobile) {

        // The loading dialog shown here is dismissed in WheelItem.onFinish, whether the send
        // succeeds or fails.
        NetworkUtils.hideKeyboard(mActivity, codeInput);
        DialogUtils.showLoading(mActivity);

        RequestParams params = RequestParamsFactory.getInstance().createParams();

        // The timestamp is captured once, so the form field and the cookie value are both built
        // from the same millisecond value.
        long timeStamp = new Date().getTime();

        params.put("mobile", com.alipay.sdk.c.c.a(timeStamp + "NotRepeated"));
        params.put("smscode_version", 1);

        // A new DefaultHttpClient is created only for its cookie store. Setting that store on
        // ApiClient.client replaces the store the shared client uses for every later request, not
        // just this one.
        DefaultHttpClient httpClient = new DefaultHttpClient();
        CookieStore cookieStore = httpClient.getCookieStore();
        // The cookie value is the mobile, a dash and the same derived value as the form field,
        // encrypted by encryptMobile; it is null when the key cannot be parsed.
        BasicClientCookie c = new BasicClientCookie("", encryptMobile(mobile + "-" + com.alipay.sdk.c.c.a(timeStamp + "NotRepeated")));

        // Version 0 makes this a Netscape-style cookie; the domain comes from
        // ApiConfig.cookieDomain and path "/" covers every path on it.
        c.setVersion(0);
        c.setDomain(ApiConfig.cookieDomain);
        c.setPath("/");
        cookieStore.addCookie(c);
        ApiClient.client.setCookieStore(cookieStore);
        ApiClient.client.post(ApiConfig.baseUrl + "", params, new WheelItem(this));
    }

    /**
     * Encodes the input as UTF-8, RSA-encrypts it with the parsed key and returns Base64 text. The
     * caller passes mobile-dash-value, not a bare timestamp. Any exception in encoding or key
     * parsing is swallowed, and null is returned.
     */
    private String encryptMobile(String timestamp) {
        byte[] encodeByte = null;
        PublicKey publicKey = null;
        try {
            encodeByte = timestamp.getBytes("UTF-8");
            publicKey = parsePublicKey("");
        } catch (Exception e) {

        }
        if (encodeByte != null && publicKey != null) {
            // Base64.DEFAULT wraps the output with a newline every 76 characters and ends it with
            // one.
            String result = new String(Base64.encode(rsaEncrypt(encodeByte, publicKey), Base64.DEFAULT));
            return result.replaceAll("", "");
        }
        return null;
    }

    /**
     * Decodes Base64 text into X.509 SubjectPublicKeyInfo bytes and asks the RSA KeyFactory for a
     * key; it returns null if the factory rejects them. Base64.decode sits outside the try, so bad
     * Base64 throws to the caller, where encryptMobile's catch absorbs it.
     */
    private PublicKey parsePublicKey(String publicKey) {
        byte[] buffer = Base64.decode(publicKey, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        RSAPublicKey key = null;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            key = (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (Exception e) {

        }
        return key;
    }

    private byte[] rsaEncrypt(byte[] content, PublicKey publicKey) {
        try {
            // PKCS#1 v1.5 padding allows at most key-bytes minus 11 of input, e.g. 245 bytes for a
            // 2048-bit key; longer input throws, and null is returned.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(content);
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick so CountdownRunnable never updates views of a destroyed
        // activity.
        if (handler != null && countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }
        NetworkUtils.hideKeyboard(mActivity, codeInput);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 验证码重发倒计时
     */
    static class CountdownRunnable implements Runnable {
        private final OrderValidateMobileActivity activity;

        CountdownRunnable(OrderValidateMobileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Each run is one tick. WheelItem posts it once, and it then reposts itself every 1000
            // ms. Starting at 60, ticks show 59 down to 1, and the 60th tick, about 59 s after the
            // first, re-enables the button and resets the state for the next send.
            activity.counting = true;
            activity.countdownSeconds--;
            if (activity.countdownSeconds > 0) {
                activity.codeButton.setEnabled(false);
                activity.codeButton.setText(activity.countdownSeconds + "秒后重发");
                activity.handler.postDelayed(this, 1000);
            } else {
                activity.counting = false;
                activity.countdownSeconds = 60;
                activity.codeButton.setEnabled(true);
                activity.codeButton.setText("重新获取");
            }
        }
    }

    /**
     * 短信验证码发送结果：成功后开始倒计时
     */
    static class WheelItem extends com.loopj.android.http.JsonHttpResponseHandler {
        private final OrderValidateMobileActivity activity;

        WheelItem(OrderValidateMobileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, org.json.JSONObject response) {
            // A sent code is signalled by the string code "0" in the body. Only then is a
            // countdown started, and only if none is running. Any other code re-enables the button
            // and toasts the server's msg.
            if ("0".equals(response.optString("code"))) {
                if (!activity.counting) {
                    activity.handler.post(activity.countdownTask);
                }
            } else {
                activity.codeButton.setEnabled(true);
                BdToastUtil.show(response.optString("msg"));
            }
        }

        @Override
        public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, org.json.JSONObject errorResponse) {
            activity.codeButton.setEnabled(true);
            BdToastUtil.showResource(R.string.tip_requestSendSMSFail);
        }

        /**
         * onFinish follows both success and failure, so the loading dialog from sendSmsCode always
         * closes.
         */
        @Override
        public void onFinish() {
            DialogUtils.dismissLoading();
        }
    }

    /**
     * 合同签章结果：成功后弹出签约成功框
     */
    static class HourChangeListener2 extends com.loopj.android.http.JsonHttpResponseHandler {
        private final OrderValidateMobileActivity activity;

        HourChangeListener2(OrderValidateMobileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, org.json.JSONObject response) {
            // Seal success uses a numeric status of 200 in the body rather than the HTTP code, a
            // different convention from the send response's code "0"; otherwise the message field
            // is toasted.
            if (response.optInt("status") == 200) {
                activity.showSuccessDialog(activity.contractId);
            } else {
                BdToastUtil.show(response.optString("message"));
            }
        }

        @Override
        public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, org.json.JSONObject errorResponse) {
            BdToastUtil.show("请检查网络");
        }

        @Override
        public void onFinish() {
            DialogUtils.dismissLoading();
        }
    }

    /**
     * 签约成功框“关闭”
     */
    static class MinuteChangeListener implements View.OnClickListener {
        private final OrderValidateMobileActivity activity;
        private final CustomDialog dialog;

        MinuteChangeListener(OrderValidateMobileActivity activity, CustomDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // The dialog is dismissed before the activity finishes so its window is not left
            // attached to a finishing activity.
            dialog.dismiss();
            activity.finish();
        }
    }

    /**
     * 签约成功框“查看合同”：回到合同页查看
     */
    static class ViewContractListener implements View.OnClickListener {
        private final OrderValidateMobileActivity activity;
        private final CustomDialog dialog;
        private final String contractId;

        ViewContractListener(OrderValidateMobileActivity activity, CustomDialog dialog, String contractId) {
            this.activity = activity;
            this.dialog = dialog;
            this.contractId = contractId;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            activity.finish();
        }
    }
}
